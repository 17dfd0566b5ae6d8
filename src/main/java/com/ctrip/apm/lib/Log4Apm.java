/*
 * A static front for logging and tracing that forwards to whichever Logger and Tracer were set
 * last; while none is set, calls are dropped silently. Each call reads the volatile field once
 * into a local, so a concurrent setLogger(null) cannot clear it between the null check and the
 * call.
 */
package com.ctrip.apm.lib;

import java.util.Map;

/**
 * The APM library's log and trace sink; the host installs the Logger and Tracer through
 * CTApmConfig. Messages with arguments are formatted with String.format.
 */
public class Log4Apm {

    public interface Logger {
        void d(String message);

        void e(String message);
    }

    public interface Tracer {
        void trace(String key, Map<String, ?> tags);
    }

    private static volatile Logger sLogger;
    private static volatile Tracer sTracer;

    public static void setLogger(Logger logger) {
        sLogger = logger;
    }

    public static void setTracer(Tracer tracer) {
        sTracer = tracer;
    }

    public static void d(String message, Object... args) {
        Logger logger = sLogger;
        if (logger != null) {
            logger.d(format(message, args));
        }
    }

    public static void e(String message, Object... args) {
        Logger logger = sLogger;
        if (logger != null) {
            logger.e(format(message, args));
        }
    }

    public static void trace(String key, Map<String, ?> tags) {
        Tracer tracer = sTracer;
        if (tracer != null) {
            tracer.trace(key, tags);
        }
    }

    private static String format(String message, Object... args) {
        // The message is returned unformatted when there are no arguments, so a literal % in a
        // plain message never reaches String.format.
        if (message == null || args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (Exception e) {
            return message;
        }
    }
}
