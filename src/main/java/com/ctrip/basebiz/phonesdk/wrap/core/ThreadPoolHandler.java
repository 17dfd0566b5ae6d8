package com.ctrip.basebiz.phonesdk.wrap.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's worker threads: one serial executor for listener (un)registration and event delivery,
 * so they keep their order, and a pool for blocking client operations.
 */
public class ThreadPoolHandler {
    private static final ExecutorService INNER_CALLBACK = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "phone-client-callback");
        t.setDaemon(true);
        return t;
    });
    private static final ExecutorService ACTION = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "phone-client-action");
        t.setDaemon(true);
        return t;
    });

    public static ExecutorService getInnerCallbackExecutor() {
        return INNER_CALLBACK;
    }

    public static ExecutorService getActionExecutor() {
        return ACTION;
    }
}
