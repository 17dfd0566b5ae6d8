package com.ctrip.ibu.localization.cfg;

import java.util.Map;

/**
 * Where the localization library sends its own events: traces, reported (handled) errors and
 * booms (errors that should not happen).
 */
public interface LogIntercepter {
    void trace(String key, Map<String, ?> data);

    void report(String key, Throwable throwable);

    void report(String key, Throwable throwable, Map<String, ?> data);

    void boom(String key, Throwable throwable);

    void boom(String key, Throwable throwable, Map<String, ?> data);
}
