/*
 * What every IM screen presenter is to its fragment (BasePresenterFragment.mPresenter); the
 * view-holding base class is ctrip.android.imkit.presenter.BasePresenter.
 */
package ctrip.android.imkit.contract;

public interface BasePresenter {
}
