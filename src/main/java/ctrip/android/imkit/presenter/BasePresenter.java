/*
 * Base of the IM screens' presenters: holds the view they drive.
 */
package ctrip.android.imkit.presenter;

import ctrip.android.imkit.contract.BaseView;

public class BasePresenter<V extends BaseView> implements ctrip.android.imkit.contract.BasePresenter {

    public V mView;

    public BasePresenter(V view) {
        this.mView = view;
    }

    public V getView() {
        return mView;
    }
}
