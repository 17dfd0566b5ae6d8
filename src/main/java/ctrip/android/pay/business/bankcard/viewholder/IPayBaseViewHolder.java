/*
 * A row of a pay form: builds its view once and refreshes it.
 */
package ctrip.android.pay.business.bankcard.viewholder;

import android.view.View;

public interface IPayBaseViewHolder {

    View getView();

    View initView();

    void refreshView();
}
