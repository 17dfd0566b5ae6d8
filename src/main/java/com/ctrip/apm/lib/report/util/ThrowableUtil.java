package com.ctrip.apm.lib.report.util;

import java.util.List;

public class ThrowableUtil {
    /**
     * The sampled stack lines as one text, a line each.
     */
    public static String parseStackTraceElements(List<String> stackTraceElements) {
        StringBuilder builder = new StringBuilder();
        for (String element : stackTraceElements) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(element);
        }
        return builder.toString();
    }
}
