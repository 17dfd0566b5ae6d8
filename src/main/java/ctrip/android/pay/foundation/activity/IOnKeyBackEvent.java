/*
 * A fragment that handles the back key itself; true: the key is consumed.
 */
package ctrip.android.pay.foundation.activity;

public interface IOnKeyBackEvent {

    boolean consumeKeyBackEvent();
}
