/*
 * Keeps a rolling record of the client IP addresses seen in the last three hours, stored one
 * "ip,timestamp" line per address in a file under the app's files directory. saveClientIP is the
 * only entry point. When it gets a new, non-empty address, it reads the file, keeps at most the
 * last 100 lines that are still inside the window, appends the new address, passes the list to
 * UBTBusinessManager and then overwrites the file with it. The field currentIp remembers the last
 * address saved, so repeated reports of the same address do nothing. Every method first offers its
 * call to an ASMUtils handler and runs its own body only when none is returned.
 */
package com.ctrip.ubt.mobile.metric.worm;

import android.content.Context;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTBusinessManager;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.UBTFileUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ClientIPCheck
{

    /**
     * Only the last 100 stored lines are read before filtering, so with the new entry the
     * rewritten file holds at most 101 lines.
     */
    private static final int IP_COUNT_LIMIT = 100;

    /**
     * The window in milliseconds is 3*60*60*1000 = 10,800,000; entries older than this, measured
     * from the current save, are dropped.
     */
    private static final long IP_CHECK_TIME_LIMIT = 3 * 60 * 60 * 1000;// 3 hours

    private static final String tag = "UBTMobileAgent-ClientIPCheck";

    private static final String CLIENTIPFILENAME = "clientip_file_ubt";

    /**
     * Starts empty, so the first non-empty address always counts as a change; it lives only in
     * memory, so after a restart the first address is processed again.
     */
    private String currentIp = "";

    /**
     * Yields an empty path when DispatcherContext has no Context yet.
     */
    private String getClientIpSaveFilePath()
    {
        if (ASMUtils.getInterface("8bf96855131955b4059357f8e480c488", 3) != null) {
            return (String)ASMUtils.getInterface("8bf96855131955b4059357f8e480c488", 3).accessFunc(3, new Object[0], this);
        }
        Context mContext = DispatcherContext.getInstance().getContext();
        return mContext != null ? mContext.getFilesDir().getAbsolutePath() + File.separator + CLIENTIPFILENAME : "";
    }

    public static ClientIPCheck getInstance()
    {
        if (ASMUtils.getInterface("8bf96855131955b4059357f8e480c488", 1) != null) {
            return (ClientIPCheck)ASMUtils.getInterface("8bf96855131955b4059357f8e480c488", 1).accessFunc(1, new Object[0], null);
        }
        // The holder's INSTANCE is created when ClientIPCheckHolder is first loaded, giving one
        // shared object without explicit locking.
        return ClientIPCheckHolder.INSTANCE;
    }

    public void saveClientIP(String ip)
    {
        if (ASMUtils.getInterface("8bf96855131955b4059357f8e480c488", 2) != null) {
            ASMUtils.getInterface("8bf96855131955b4059357f8e480c488", 2).accessFunc(2, new Object[] {ip }, this);
            return;
        }
        // Null, empty, or same-as-last addresses return without touching the file or notifying
        // anyone.
        if (!TextUtils.isEmpty(ip) && !currentIp.equals(ip))
        {
            try
            {
                // currentIp is updated before any file work, so if reading or writing throws, the
                // same address is not processed again on the next call.
                currentIp = ip;
                long ts = System.currentTimeMillis();
                ClientIPModel ipModel = new ClientIPModel(currentIp, ts);
                List<ClientIPModel> ipModeList = new ArrayList<ClientIPModel>();

                String fileContent = UBTFileUtil.readFile(getClientIpSaveFilePath());
                String[] ipModels = fileContent.split("\n");

                if (ipModels != null && ipModels.length > 0)
                {
                    int startIndex = 0;
                    if (ipModels.length > IP_COUNT_LIMIT)
                    {
                        startIndex = ipModels.length - IP_COUNT_LIMIT;
                    }

                    for (int i = startIndex; i < ipModels.length; i++)
                    {
                        if (TextUtils.isEmpty(ipModels[i]))
                        {
                            continue;
                        }
                        String[] model = ipModels[i].split(",");
                        if (model != null && model.length >= 2)
                        {
                            long modelts = 0;
                            try
                            {
                                // An unparsable timestamp leaves modelts at 0, and the check below
                                // then drops the line.
                                modelts = Long.parseLong(model[1]);
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            // Example: now 20,000,000 and stored 5,000,000 gives 15,000,000 >
                            // 10,800,000, so the entry is dropped; zero or negative timestamps are
                            // always dropped.
                            if (modelts <= 0 || ts - modelts > IP_CHECK_TIME_LIMIT)
                            {
                                continue;
                            }
                            ipModeList.add(new ClientIPModel(model[0], modelts));
                        }
                    }
                }
                // The new entry goes last, so the list keeps the file's oldest-first order.
                ipModeList.add(ipModel);// add current ip
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < ipModeList.size(); i++)
                {
                    if (ipModeList.get(i) != null)
                    {
                        builder.append(ipModeList.get(i).toString());
                        builder.append("\n");
                    }
                }
                // Listeners get the pruned list, including the new entry, before the file is
                // rewritten.
                UBTBusinessManager.getInstance().triggerClientIPChangeAction(ipModeList);

                // The false flag replaces the file, which discards expired and over-limit lines.
                UBTFileUtil.writeToFile(builder.toString(), getClientIpSaveFilePath(), false);
            } catch (Exception e)
            {
                LogCatUtil.d(tag, "saveClientIP exception..");
                e.printStackTrace();
            }
        }
    }

    public static class ClientIPCheckHolder
    {
        private static ClientIPCheck INSTANCE = new ClientIPCheck();

        private ClientIPCheckHolder()
        {
        }
    }
}
