/*
 * The card-number page as CardBinPresenter sees it: the number typed, the soft keyboard, and the
 * fragment to show discount alerts and loading on.
 */
package ctrip.android.pay.view.iview;

import ctrip.base.component.CtripServiceFragment;

public interface ICardBinView {

    String getCardNum();

    void clearEditText();

    void hideSoftInput();

    void showSoftInput();

    CtripServiceFragment getFragment();
}
