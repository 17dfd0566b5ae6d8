/*
 * A view that waits for a rule / description text to load.
 */
package ctrip.android.pay.view.iview;

public interface IGoDescriptionView {

    void startLoading();

    void closeLoading();
}
