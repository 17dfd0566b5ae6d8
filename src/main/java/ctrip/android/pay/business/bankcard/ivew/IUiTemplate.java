/*
 * The steps every pay half-screen page goes through: read its data, make its presenter, build its
 * views; goBack leaves it.
 */
package ctrip.android.pay.business.bankcard.ivew;

import android.os.Bundle;

public interface IUiTemplate {

    void initData(Bundle savedInstanceState);

    void initPresenter();

    void initView();

    /** Leaves the page (the pay fragments take it from CtripBaseFragment: off its fragment manager). */
    void goBack();
}
