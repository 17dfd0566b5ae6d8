/*
 * Base of the IM screens' presenters: holds the view they drive.
 */
package ctrip.android.imkit.contract;

public class BasePresenter<V extends BaseView> {

    public V mView;

    public BasePresenter(V view) {
        this.mView = view;
    }

    public V getView() {
        return mView;
    }
}
