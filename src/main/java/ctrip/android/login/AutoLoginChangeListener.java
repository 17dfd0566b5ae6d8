package ctrip.android.login;

/**
 * Registered with CtripLoginManager to hear, once, whether the automatic login finished with
 * success (CtripLoginManager.sendAutoLoginChangeMessage).
 */
public interface AutoLoginChangeListener {
    void autoLoginFinish(boolean success);
}
