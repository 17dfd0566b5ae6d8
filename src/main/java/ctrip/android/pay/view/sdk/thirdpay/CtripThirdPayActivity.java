/*
 * On its first resume this screen reads the third-party payment data from its transaction's cache
 * bean and hands it to the Ali or WeChat interpolator, which starts the payment. Every later
 * resume, typically when the user comes back from the payment app, simply finishes the activity.
 * The isPayStarted flag is the only state that separates these two phases.
 */
package ctrip.android.pay.view.sdk.thirdpay;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.sender.cachebean.ThirdPayCacheBean;
import ctrip.android.pay.view.interpolator.AliPayInterpolator;
import ctrip.android.pay.view.interpolator.WeChatPayInterpolator;
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel;

public class CtripThirdPayActivity extends CtripPayBaseActivity {
    /**
     * Set after the first resume and never cleared, so the payment can be launched at most once
     * per activity instance.
     */
    private boolean isPayStarted = false;

    @Override
    public void onResume() {
        // When ASMUtils returns a handler for this key, the whole method is delegated to it and
        // the code below does not run.
        if (ASMUtils.getInterface("33bb4eabe73d5eedc6fb8e0663a776b9", 1) != null) {
            ASMUtils.getInterface("33bb4eabe73d5eedc6fb8e0663a776b9", 1).accessFunc(1, new Object[0], this);
            return;
        }
        super.onResume();
        if (!isPayStarted) {
            // The cast assumes the transaction given to this activity is a
            // CtripThirdPayTransaction; any other type throws here.
            CtripThirdPayTransaction ctripThirdPayTransaction = (CtripThirdPayTransaction) getCtripPayTransaction();
            CacheBean cacheBean = ctripThirdPayTransaction.getCacheBean();
            if (cacheBean != null && (cacheBean instanceof ThirdPayCacheBean)) {
                ThirdPayCacheBean thirdPayCacheBean = (ThirdPayCacheBean) cacheBean;
                ThirdPayRequestViewModel thirdModel = new ThirdPayRequestViewModel(new LogTraceViewModel(0L, "", 0));
                thirdModel.setJumpUrl(thirdPayCacheBean.url);
                thirdModel.setUrlType(thirdPayCacheBean.alipayType);
                // Three Ali variants share one interpolator, and the trailing true is passed to
                // both interpolators; any other thridPartyType starts nothing.
                switch (thirdPayCacheBean.thridPartyType) {
                    case AliCounterPay:
                    case AliWapPay:
                    case AliQuickPay:
                        new AliPayInterpolator(ctripThirdPayTransaction.getPayWorker(), thirdModel, this, true).goPay();
                        break;
                    case WxPay:
                        new WeChatPayInterpolator(ctripThirdPayTransaction.getPayWorker(), thirdModel, true).goPay();
                        break;
                    default:
                        break;
                }
            }
            // Set even when no payment was started, so a missing cache bean or an unmatched type
            // still ends the activity on the next resume.
            isPayStarted = true;
        } else {
            finish();
        }
    }

}
