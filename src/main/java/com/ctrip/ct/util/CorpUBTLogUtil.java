package com.ctrip.ct.util;

import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;

/**
 * Dev traces of the page plugins: the code and the data as the page gave it.
 */
public class CorpUBTLogUtil {

    public static void logDevTrace(String code, Object data) {
        if (data == null) {
            CtripActionLogUtil.logDevTrace(code);
        } else {
            CtripActionLogUtil.logDevTrace(code, data);
        }
    }
}
