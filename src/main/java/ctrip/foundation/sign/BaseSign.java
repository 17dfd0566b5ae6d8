package ctrip.foundation.sign;

import android.content.Context;

import ctrip.foundation.FoundationContextHolder;

/**
 * Request signing through the handler the app registers (backed by its security library).
 * Signing can be switched off by remote config; then no handler is started and there is no token.
 */
public class BaseSign {

    /**
     * The app's signing engine.
     */
    public interface IBaseSignHandler {
        void initSign(Context context);

        String getSimpleSign(byte[] data, String type);

        String getToken();
    }

    private static IBaseSignHandler baseSignHandler;
    private static boolean disableSign;
    private static boolean initialized;

    public static void setBaseSignHandler(IBaseSignHandler handler) {
        baseSignHandler = handler;
    }

    public static void setDisableSign(boolean disable) {
        disableSign = disable;
    }

    /** Starts the handler once with the application context, unless signing is off. */
    public static synchronized void baseSignInit() {
        if (disableSign || initialized || baseSignHandler == null) {
            return;
        }
        baseSignHandler.initSign(FoundationContextHolder.getContext());
        initialized = true;
    }

    /** The handler's current token; null while signing is off or not started. */
    public static String getToken() {
        if (disableSign || !initialized || baseSignHandler == null) {
            return null;
        }
        return baseSignHandler.getToken();
    }
}
