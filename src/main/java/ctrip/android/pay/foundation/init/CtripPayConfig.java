package ctrip.android.pay.foundation.init;

/**
 * What the host app lends the payment module: opening a URL the payment pages hand back
 * (CtripPayInit keeps the config given to init; H5PayBaseAdapter passes URLs to it).
 */
public interface CtripPayConfig {

    void openUrl(String url);
}
