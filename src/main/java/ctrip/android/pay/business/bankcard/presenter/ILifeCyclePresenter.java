/*
 * A presenter that follows its screen's lifecycle.
 */
package ctrip.android.pay.business.bankcard.presenter;

public interface ILifeCyclePresenter {

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
