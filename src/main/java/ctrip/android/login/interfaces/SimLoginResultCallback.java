package ctrip.android.login.interfaces;

/**
 * Result of one SIM quick-login HTTP step (ThirdBindManager): onSuccess with the reply bean, or
 * onFailed when the request failed.
 */
public abstract class SimLoginResultCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailed();
}
