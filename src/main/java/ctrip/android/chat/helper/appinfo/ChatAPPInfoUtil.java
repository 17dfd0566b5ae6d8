/*
 * Answers the chat bridge's app-information queries from the host app's own sources. The source ID
 * comes from CtripConfig, the application context from CorpConfig, the client ID from ClientID and
 * the version name from AppInfoUtil. Each method first asks ASMUtils for a dispatcher and, if one
 * exists, returns its result cast to the declared type instead of computing locally.
 */
package ctrip.android.chat.helper.appinfo;

import android.content.Context;

import com.ctrip.ct.config.CorpConfig;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imbridge.helper.CTIMAPPInfoHelper;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.config.CtripConfig;
import ctrip.business.util.AppInfoUtil;

public class ChatAPPInfoUtil extends CTIMAPPInfoHelper{

    @Override
    public String currentSourceID(String hybridLogSourceID) {
        // hybridLogSourceID reaches a dispatcher but is otherwise ignored; the local path returns
        // the global CtripConfig.SOURCEID regardless of the argument.
        if (ASMUtils.getInterface("2dd19fd7894c4f2d8c03c993ee674965", 2) != null) {
            return (String) ASMUtils.getInterface("2dd19fd7894c4f2d8c03c993ee674965", 2)
                    .accessFunc(2, new Object[]{hybridLogSourceID}, this);
        }
        return CtripConfig.SOURCEID;
    }

    @Override
    public Context getApplicationContext() {
        if (ASMUtils.getInterface("2dd19fd7894c4f2d8c03c993ee674965", 4) != null) {
            return (Context) ASMUtils.getInterface("2dd19fd7894c4f2d8c03c993ee674965", 4)
                    .accessFunc(4, new Object[0], this);
        }
        return CorpConfig.appContext;
    }

    @Override
    public String getClientID() {
        if (ASMUtils.getInterface("2dd19fd7894c4f2d8c03c993ee674965", 3) != null) {
            return (String) ASMUtils.getInterface("2dd19fd7894c4f2d8c03c993ee674965", 3)
                    .accessFunc(3, new Object[0], this);
        }
        return ClientID.getClientID();
    }

    @Override
    public String currentHttpVersion(String previousVersion) {
        // A pass-through: without a dispatcher the caller's previousVersion comes back unchanged,
        // so "1.1" returns "1.1".
        if (ASMUtils.getInterface("2dd19fd7894c4f2d8c03c993ee674965", 1) != null) {
            return (String) ASMUtils.getInterface("2dd19fd7894c4f2d8c03c993ee674965", 1)
                    .accessFunc(1, new Object[]{previousVersion}, this);
        }
        return previousVersion;
    }

    @Override
    public String getVersionName(Context context) {
        if (ASMUtils.getInterface("2dd19fd7894c4f2d8c03c993ee674965", 5) != null) {
            return (String) ASMUtils.getInterface("2dd19fd7894c4f2d8c03c993ee674965", 5)
                    .accessFunc(5, new Object[]{context}, this);
        }
        return AppInfoUtil.getVersionName(context);
    }

    @Override
    public boolean useNewIMList() {
        if (ASMUtils.getInterface("2dd19fd7894c4f2d8c03c993ee674965", 6) != null) {
            // The dispatcher's Object result is cast to Boolean and unboxed, so a null result
            // would throw NullPointerException here.
            return (Boolean) ASMUtils.getInterface("2dd19fd7894c4f2d8c03c993ee674965", 6)
                    .accessFunc(6, new Object[0], this);
        }
        // The new IM list stays off unless a dispatcher answers otherwise.
        return false;
    }
}
