package ctrip.android.pay.business.bankcard.callback;

/** A step of the card page asks whether it may go on; false stops it. */
public interface ICTPayCallback {

    boolean onCallback();
}
