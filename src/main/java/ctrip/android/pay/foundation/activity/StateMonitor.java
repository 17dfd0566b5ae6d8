package ctrip.android.pay.foundation.activity;

/** Tells the pay worker whether its page is in front, so it knows when it may show results. */
public interface StateMonitor {

    boolean isTargetResumed();
}
