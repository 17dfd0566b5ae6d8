/*
 * What the payment-password page reports: the password entered, "forgot password", cancel or back.
 */
package ctrip.android.pay.view.fragment;

public interface IPayPasswordCallback {

    default void passwordPage() {
    }

    void commitPassword(String password);

    void forgetPassword();

    default void cancel() {
    }

    default void backPressed() {
    }
}
