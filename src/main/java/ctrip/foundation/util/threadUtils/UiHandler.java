package ctrip.foundation.util.threadUtils;

/**
 * Posts work to the main thread's shared Handler.
 */
public class UiHandler {

    public static void post(Runnable runnable) {
        ThreadUtils.getMainHandler().post(runnable);
    }
}
