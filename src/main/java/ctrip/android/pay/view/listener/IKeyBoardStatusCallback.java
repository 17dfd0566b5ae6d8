/*
 * Told when the soft keyboard is shown or hidden, with the height it covers.
 */
package ctrip.android.pay.view.listener;

public interface IKeyBoardStatusCallback {

    void onKeyBoardStatus(boolean visible, int heightDifference);
}
