package com.ctrip.ct.ad;

/**
 * Told when the launch ad flow has ended, and whether an ad was shown.
 */
public interface AfterShowAdListener {
    void showAdFinish(boolean adShown);
}
