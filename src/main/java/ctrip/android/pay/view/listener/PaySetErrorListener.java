/*
 * Shows an error of the password / phone setting pages.
 */
package ctrip.android.pay.view.listener;

public interface PaySetErrorListener {

    void showErrorMessage(String error);
}
