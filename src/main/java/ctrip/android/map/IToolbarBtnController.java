package ctrip.android.map;

import android.view.View;

/**
 * The map's toolbar buttons: what the map view asks of its toolbar.
 */
public interface IToolbarBtnController {
    void enableReviewBtn(View.OnClickListener onClickListener);

    void disableReviewBtn();

    void enableChangeBtn(View.OnClickListener onClickListener);

    void disableChangeBtn();
}
