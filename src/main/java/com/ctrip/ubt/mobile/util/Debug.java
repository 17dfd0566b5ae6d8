/*
 * A singleton Observable that appends timestamped lines to a log file on external storage, but
 * only while UBTInitiator reports debug mode. Both methods forward to a hook's accessFunc when
 * ASMUtils.getInterface returns one.
 */
package com.ctrip.ubt.mobile.util;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTInitiator;
import com.hotfix.patchdispatcher.ASMUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;

public class Debug extends Observable {
    public static final String DEBUGFILE_DIR_NAME = "UBTTest";
    public static final String DEBUGFILE_NAME = "UBTtestLogFile.txt";

    /**
     * Holder idiom: INSTANCE is created the first time DebugHolder is touched, which is the first
     * getInstance call.
     */
    public static class DebugHolder{
        private static final Debug INSTANCE = new Debug();

        private DebugHolder(){}
    }

    private Debug(){};

    public static Debug getInstance(){
        if (ASMUtils.getInterface("d05d6a26c66cb3e2a911d3dda5e96939", 1) != null) {
            return (Debug)ASMUtils.getInterface("d05d6a26c66cb3e2a911d3dda5e96939", 1).accessFunc(1, new Object[]{}, null);
        }

        return DebugHolder.INSTANCE;
    }

    public void addLog(String what){
        if (ASMUtils.getInterface("d05d6a26c66cb3e2a911d3dda5e96939", 2) != null) {
            ASMUtils.getInterface("d05d6a26c66cb3e2a911d3dda5e96939", 2).accessFunc(2, new Object[]{what}, this);
            return;
        }

        // Null or empty messages are dropped.
        if (UBTInitiator.getInstance().getUBTDebugMode() && !TextUtils.isEmpty(what)) {
            // A new formatter is made on each call; "SSSS" pads milliseconds to four digits, so 7
            // ms prints as 0007.
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss.SSSS");
            String time = df.format(new Date());
            // Appends, as the last argument is true, one CRLF-terminated line with the time and
            // the message separated by five spaces.
            TestLogFile.writeToSDCardFile(Debug.DEBUGFILE_DIR_NAME, Debug.DEBUGFILE_NAME, time + "     " + what+"\r\n", true);
        }
    }

}
