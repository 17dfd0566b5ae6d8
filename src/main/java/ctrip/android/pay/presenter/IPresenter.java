/*
 * A presenter of the pay part. The verification presenters also start and report the password /
 * fingerprint check through it; the others keep the defaults.
 */
package ctrip.android.pay.presenter;

import ctrip.android.pay.view.fragment.IPayPasswordCallback;

public interface IPresenter {

    default void initFingerStatus() {
    }

    default boolean isWillUseFingerPay() {
        return false;
    }

    default void passwordVerifySucceed() {
    }

    default void setPayPasswordDelegateNull() {
    }

    default void setVerifyCallback(IPayPasswordCallback callback) {
    }

    default void startPayVerify() {
    }

    default void startPayVerify(boolean isPay) {
    }

    /** Sends the presenter's request (a presenter that has one). */
    default void request() {
    }
}
