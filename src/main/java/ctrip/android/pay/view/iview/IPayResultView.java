/*
 * A result page (icon, texts, one button) that OperateResultPresenter fills.
 */
package ctrip.android.pay.view.iview;

import ctrip.android.pay.business.fragment.view.PayBottomView;
import ctrip.android.pay.view.commonview.PayResultView;

public interface IPayResultView {

    PayBottomView getBottomView();

    PayResultView getContentView();
}
