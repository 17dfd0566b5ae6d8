/*
 * Receives the content (payment password or token) entered on a verification page; callBack:
 * the page was closed without one.
 */
package ctrip.android.pay.business.risk.verify.pwd;

public interface IPayContentCallback {

    void onCallback(String content);

    default void callBack() {
    }
}
