/*
 * Records occasional location samples to a file and checks whether any two stored samples lie far
 * apart. saveGPS runs on UBTThreadPool. When more than five hours have passed since the timestamp
 * kept in ConfigService under "gps_ts", it writes a "lon,lat,ts" line and keeps the file at about
 * ten lines. check reads the same file, turns each well-formed line into a GPSModel and compares
 * every pair with GPSModel.getDistance, returning false once a pair is 3000 metres or more apart;
 * getMaxDistance reports the largest distance it measured. Each method defers to an ASMUtils
 * handler when one is returned.
 */
package com.ctrip.ubt.mobile.metric.worm;

import android.content.Context;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.service.ConfigService;
import com.ctrip.ubt.mobile.util.UBTFileUtil;
import com.ctrip.ubt.mobile.util.UBTThreadPool;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GPSCheck
{

    private static final String tag = "UBTMobileAgent-GPSCheck";

    /**
     * Metres, the unit that GPSModel.getDistance returns.
     */
    private static final double configDistance = 3000d;

    private static final String GPSFILENAME = "gps_file_ubt";

    private static final String GPSTS_KEY = "gps_ts";

    /**
     * Five hours in milliseconds: 5*60*60*1000 = 18,000,000.
     */
    private static final long interval = 5 * 60 * 60 * 1000;

    /**
     * Static and shared by all save tasks; each task reloads it from settings before comparing.
     */
    private static long lastTs = 0;

    /**
     * Only check ever raises this value, and it is never reset, so it holds the largest distance
     * measured across all checks on this instance.
     */
    private double maxDistance = 0.0;

    /**
     * Yields an empty path when DispatcherContext has no Context.
     */
    private String getGPSSaveFilePath()
    {
        if (ASMUtils.getInterface("40759651675ee7c3eedba217b333463a", 5) != null) {
            return (String)ASMUtils.getInterface("40759651675ee7c3eedba217b333463a", 5).accessFunc(5, new Object[0], this);
        }
        Context mContext = DispatcherContext.getInstance().getContext();
        return mContext != null ? mContext.getFilesDir().getAbsolutePath() + File.separator + GPSFILENAME : "";
    }

    public static GPSCheck getInstance()
    {
        if (ASMUtils.getInterface("40759651675ee7c3eedba217b333463a", 1) != null) {
            return (GPSCheck)ASMUtils.getInterface("40759651675ee7c3eedba217b333463a", 1).accessFunc(1, new Object[0], null);
        }
        return GPSCheckHolder.INSTANCE;
    }

    /**
     * Returns true when fewer than two samples parse, and also when reading or parsing throws, so
     * missing or damaged data passes the check.
     */
    public boolean check()
    {
        if (ASMUtils.getInterface("40759651675ee7c3eedba217b333463a", 3) != null) {
            return (Boolean)ASMUtils.getInterface("40759651675ee7c3eedba217b333463a", 3).accessFunc(3, new Object[0], this);
        }
        try
        {
            String fileContent = UBTFileUtil.readFile(getGPSSaveFilePath());
            String[] gpsModels = fileContent.split("\n");
            if (gpsModels == null || gpsModels.length < 1)
            {
                return true;
            }

            List<GPSModel> gpsList = new ArrayList<GPSModel>();
            for (int i = 0; i < gpsModels.length; i++)
            {
                if (!TextUtils.isEmpty(gpsModels[i]) && gpsModels[i].contains(","))
                {
                    String[] model = gpsModels[i].split(",");
                    if (model != null && model.length >= 3)
                    {
                        // A line with a non-numeric field throws NumberFormatException; the outer
                        // catch then abandons the remaining lines and returns true.
                        gpsList.add(new GPSModel(Double.valueOf(model[0]), Double.valueOf(model[1]), Long
                                .valueOf(model[2])));
                    }
                }
            }

            if (gpsList.size() < 2) return true;

            // Each unordered pair is compared once, so n samples give n(n-1)/2 comparisons, for
            // example 45 for ten lines.
            for (int i = 0; i < gpsList.size(); i++)
            {
                for (int j = i + 1; j < gpsList.size(); j++)
                {
                    double distance = gpsList.get(i).getDistance(gpsList.get(j));
                    if (distance > maxDistance)
                    {
                        // The maximum is updated before the threshold test, so it includes the
                        // distance that caused a false result.
                        maxDistance = distance;
                    }
                    if (distance >= configDistance)
                    {
                        // The early return leaves later pairs unmeasured, so maxDistance may be
                        // below the true largest distance.
                        return false;
                    }
                }
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;
    }

    public double getMaxDistance()
    {
        if (ASMUtils.getInterface("40759651675ee7c3eedba217b333463a", 4) != null) {
            return (Double)ASMUtils.getInterface("40759651675ee7c3eedba217b333463a", 4).accessFunc(4, new Object[0], this);
        }
        return maxDistance;
    }

    /**
     * Returns at once and does the file work on the thread pool; empty coordinates or a missing
     * Context skip the save entirely.
     */
    public void saveGPS(final String lon, final String lat)
    {
        if (ASMUtils.getInterface("40759651675ee7c3eedba217b333463a", 2) != null) {
            ASMUtils.getInterface("40759651675ee7c3eedba217b333463a", 2).accessFunc(2, new Object[] { lon, lat }, this);
            return;
        }

        if (TextUtils.isEmpty(lon) || TextUtils.isEmpty(lat)
                || DispatcherContext.getInstance().getContext() == null)
        {
            return;
        }
        UBTThreadPool.execute(new Runnable()
        {

            @Override
            public void run()
            {
                if (ASMUtils.getInterface("6c2923852ed2246bbbb0ae6589ab8605", 1) != null) {
                    ASMUtils.getInterface("6c2923852ed2246bbbb0ae6589ab8605", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                try
                {
                    lastTs = Math.max(lastTs, ConfigService.getSettingsLongValue(DispatcherContext.getInstance().getContext(),
                            GPSTS_KEY, 0));
                    long ts = System.currentTimeMillis();
                    // Example: a last save at 1,000,000 and now 15,000,000 gives 14,000,000 <=
                    // 18,000,000, so the sample is skipped.
                    if (ts - lastTs <= interval)
                    {
                        return;
                    }
                    double log = 0;
                    double lat1 = 0;
                    try
                    {
                        // If either value fails to parse, that coordinate stays 0 and the sample
                        // is still stored.
                        log = Double.valueOf(lon);
                        lat1 = Double.valueOf(lat);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    GPSModel gpsModel = new GPSModel(log, lat1, ts);
                    String fileContent = UBTFileUtil.readFile(getGPSSaveFilePath());
                    String[] gpsModels = fileContent.split("\n");
                    // With fewer than ten lines, the new sample is appended and nothing is
                    // removed.
                    if (gpsModels == null || gpsModels.length < 10)
                    {
                        UBTFileUtil.writeToFile(gpsModel.toString(), getGPSSaveFilePath(), true);
                    } else
                    {
                        // drop the oldest entry and rewrite the file with the new one appended
                        StringBuilder sb = new StringBuilder();
                        for (int i = 1; i < gpsModels.length; i++)
                        {
                            if (TextUtils.isEmpty(gpsModels[i]))
                            {
                                continue;
                            }
                            sb.append(gpsModels[i]).append("\n");
                        }

                        sb.append(gpsModel.toString());
                        UBTFileUtil.writeToFile(sb.toString(), getGPSSaveFilePath(), false);
                    }
                    lastTs = ts;
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    public static class GPSCheckHolder
    {
        private static GPSCheck INSTANCE = new GPSCheck();

        private GPSCheckHolder()
        {
        }
    }
}
