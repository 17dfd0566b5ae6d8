/*
 * Builds a SpecifyPaymentViewHolder over a root that already holds a VIP discount row and checks
 * that getView, called from a background thread, returns that row. The callback does nothing,
 * because only the view lookup matters here. initView runs before getView is asked, and the wait
 * is bounded, so a getView that blocks fails the test instead of hanging it.
 */
package ctrip.android.pay.view.viewholder;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import ctrip.android.pay.R;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.presenter.DiscountPresenter;
import ctrip.android.pay.presenter.PayDiscountPresenter;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.commonview.PayDiscountVipLayout;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.viewmodel.DiscountCacheModel;
import ctrip.android.pay.view.viewmodel.RecommendViewModel;

/**
 * Discounts: the specified-brand discount block, built again over a cashier that already
 * shows its VIP row, hands that row back instead of waiting for a row that is never inflated.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecifyPaymentViewHolderTest {

    /**
     * Every method ignores its arguments, and getCurrentDiscountInformationModel returns null, so
     * the holder sees no current discount.
     */
    private static final IPayTypeCallback CALLBACK = new IPayTypeCallback() {
        public void go2CardBinWithDiscount(PDiscountInformationModel discount, CharSequence content, String bindCardPageChannel, boolean isAllowFinancialCardPay) {
        }

        public void clickDiscountPayType(Integer payTypeID, Object viewModel, PDiscountInformationModel informationModel, boolean clickFromAll) {
        }

        public void clickRecommendThird(RecommendViewModel viewModel, boolean clickFromAll) {
        }

        public PDiscountInformationModel getCurrentDiscountInformationModel() {
            return null;
        }

        public void showDiscountAlert(CharSequence errorMessage, ArrayList<PDiscountInformationModel> rcMessages,
                                      PayDiscountPresenter.DiscountCallback callback, int source, int code) {
        }
    };

    @Test
    public void vipRowAlreadyShownIsHandedBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        PayDiscountVipLayout vipRow = new PayDiscountVipLayout(context);
        vipRow.setId(R.id.pay_vip_new_user_layout);   // the new user's row, as selectPayType 0 picks
        root.addView(vipRow);
        DiscountCacheModel data = new DiscountCacheModel();
        data.specifyRecommendBrand = "VIP";
        SpecifyPaymentViewHolder holder = new SpecifyPaymentViewHolder(false, CALLBACK, null, new PaymentCacheBean(),
                new DiscountPresenter(data, CALLBACK), data, null, root);
        holder.initView();

        FutureTask<View> view = new FutureTask<>(holder::getView);
        Thread logging = new Thread(view);   // first-show logging asks for the view off the UI thread
        // As a daemon, the thread cannot keep the JVM alive if getView never returns after the
        // timeout.
        logging.setDaemon(true);
        logging.start();
        // assertSame checks identity, so only the very row added to root passes, not a copy; after
        // 30 seconds without an answer, get throws a TimeoutException and the test fails.
        assertSame(vipRow, view.get(30, TimeUnit.SECONDS));
    }
}
