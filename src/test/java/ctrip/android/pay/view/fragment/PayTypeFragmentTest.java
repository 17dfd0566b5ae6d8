/*
 * Builds the payment cache bean by hand, with no pay server involved, and hands it to
 * PayServerSetUp.openCashier; the test then reads the shown fragment's views back, checking the
 * amount text, the remind text and the pay-type rows against the values put into the bean.
 */
package ctrip.android.pay.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.pay.PayServerSetUp;
import ctrip.android.pay.R;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity;
import ctrip.business.pay.bus.model.PayRemindModel;
import ctrip.foundation.FoundationContextHolder;

/**
 * Show the cashier: the ordinary-pay transaction opens CtripOrdinaryPayActivity, which
 * shows PayTypeFragment with the order amount, the order remind and one row per supported pay type.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTypeFragmentTest {

    @Test
    public void cashierShowsOrderAmountAndPayTypeRows() {
        // The application context goes into FoundationContextHolder before the bean is built or
        // the cashier opens.
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        PaymentCacheBean bean = new PaymentCacheBean();
        bean.orderInfoModel.mainCurrency = "CNY";
        // The amount is held in cents: 12850 / 100 gives the 128.50 that the total price text must
        // contain.
        bean.orderInfoModel.mainOrderAmount.priceValue = 12850;
        bean.supportPayType = 3;
        bean.supportPayList = new ArrayList<>(Arrays.asList(1, 2, 5));
        // With isNeedShowMore false, every listed type is expected as its own row, which the row
        // checks below rely on.
        bean.isNeedShowMore = false;
        PayRemindModel remind = new PayRemindModel();
        remind.text = "Pay within 30 minutes";
        bean.payRemindModels = new ArrayList<>(Arrays.asList(remind));

        PayTypeFragment fragment = PayServerSetUp.openCashier(bean);
        assertNotNull(fragment.getView());
        TextView total = fragment.getView().findViewById(R.id.includeCommonPriceContainer).findViewById(R.id.tvTotalPrice);
        // The actual text is passed as the failure message, and only containment is checked, so
        // currency signs or other text around the amount do not matter.
        assertTrue(total.getText().toString(), total.getText().toString().contains("128.50"));
        assertEquals("Pay within 30 minutes", ((TextView) fragment.getView().findViewById(R.id.vs_order_remind)).getText().toString());
        LinearLayout rows = fragment.getView().findViewById(R.id.llPayType);
        // Only a lower bound on the row count is checked; the bottom row must carry the list's
        // last type, 5, as its tag.
        assertTrue(rows.getChildCount() >= 3);
        assertEquals(5, rows.getChildAt(rows.getChildCount() - 1).getTag());
    }
}
