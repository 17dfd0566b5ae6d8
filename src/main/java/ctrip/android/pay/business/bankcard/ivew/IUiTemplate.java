/*
 * The steps every pay half-screen page goes through: read its data, make its presenter, build its
 * views; goBack leaves it.
 */
package ctrip.android.pay.business.bankcard.ivew;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;

public interface IUiTemplate {

    void initData(Bundle savedInstanceState);

    void initPresenter();

    void initView();

    /** Leaves the page: a fragment page is taken off its fragment manager. */
    default void goBack() {
        if (this instanceof Fragment) {
            Fragment fragment = (Fragment) this;
            CtripFragmentExchangeController.removeFragment(fragment.getFragmentManager(), fragment);
        }
    }
}
