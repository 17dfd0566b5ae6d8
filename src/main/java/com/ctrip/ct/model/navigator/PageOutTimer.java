/*
 * Keeps one shared BaseTimer for page-out countdowns and logs when a countdown starts or is
 * cancelled.
 */
package com.ctrip.ct.model.navigator;

import com.ctrip.ct.corpfoundation.base.CorpLog;

public class PageOutTimer extends BaseTimer {
    private static PageOutTimer instance;

    public PageOutTimer(Runnable action) {
        super(action);
    }

    /**
     * Reuses the shared instance by cancelling its pending run and swapping in the new action, so
     * only the latest action can fire.
     */
    public static PageOutTimer prepareTimer(Runnable action) {
        if (instance != null) {
            instance.cancelExecuting();
            instance.setAction(action);
        } else {
            instance = new PageOutTimer(action);
        }
        return instance;
    }

    /**
     * Created with a null action, so it fires nothing until prepareTimer or setAction supplies
     * one.
     */
    public static PageOutTimer getInstance() {
        if (instance == null) {
            instance = new PageOutTimer(null);
        }
        return instance;
    }

    public static void destory() {
        if (instance != null) {
            instance.cancelExecuting();
        }
        instance = null;
    }

    /**
     * The inherited scheduling calls the overridden cancelExecuting when a timer already exists,
     * so a restart also logs a cancel line.
     */
    @Override
    public void executeAfterSeconds(int seconds) {
        super.executeAfterSeconds(seconds);
        CorpLog.e("PagOut", "start counting down");
    }

    @Override
    public void cancelExecuting() {
        super.cancelExecuting();
        CorpLog.e("PagOut", "counting down canceled");
    }
}
