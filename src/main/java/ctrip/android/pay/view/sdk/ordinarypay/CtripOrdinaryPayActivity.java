/*
 * Runs the ordinary-order pay flow. On creation it checks the pay transaction and its cache bean,
 * picks a theme and settles cacheBean.stageCount before showing the pay-type fragment. When the
 * default pay type is 512 and that option is usable, it first queries stage info and adjusts the
 * count from the reply; every other path sets the count directly. reloadOrdinaryPayActivity resets
 * the entry model, sets mIsReload and re-requests pay info, and the reply either lands on the
 * no-pay-type page or reruns the stage decision, so the next goToPayTypeFragment replaces the
 * fragment instead of pushing it. Back keys and new intents are routed to the top fragment or to
 * the pay-type fragment.
 */
package ctrip.android.pay.view.sdk.ordinarypay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.bankcard.utils.CardDataStorageUtil;
import ctrip.android.pay.business.viewmodel.StageInfoModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.enumModel.BasicBusinessTypeEnum;
import ctrip.android.pay.foundation.server.model.StageInformationModel;
import ctrip.android.pay.foundation.server.service.PayListSearchResponse;
import ctrip.android.pay.foundation.server.service.StageInfoQueryServiceResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper;
import ctrip.android.pay.foundation.util.PayCommonUtilKt;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.sender.sotp.PayRequestSOTPClient;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.fragment.PayTypeFragment;
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.base.component.CtripBaseFragment;
import ctrip.business.comm.SOTPClient;
import ctrip.business.sotp.CtripServerManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 前置收银台——通用订单Activity
 */

public class CtripOrdinaryPayActivity extends CtripPayBaseActivity {

    /**
     * Set only by reloadOrdinaryPayActivity and cleared by goToPayTypeFragment, so it switches
     * exactly one navigation from push to replace; it is also read through isReload and passed
     * negated to goToNoPayTypeFragment.
     */
    private boolean mIsReload = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When ASMUtils returns an interface for this method's index, the call and its arguments
        // go to accessFunc and none of the body below runs; every method here starts with the same
        // check under its own index.
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 1) != null) {
            ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // The static theme is reset to 1 on every creation before init may raise it to 2, so a
        // value left by an earlier page does not carry over.
        CodeBasedThemeHelper.sTheme = 1;
        init(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 2) != null) {
            ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        // A missing transaction or cache bean leaves nothing to show, so leavePay(0) ends the flow
        // before any fragment work.
        CtripOrdinaryPayTransaction ctripPayTransaction = (CtripOrdinaryPayTransaction) getCtripPayTransaction();
        if (ctripPayTransaction == null || ctripPayTransaction.getCacheBean() == null) {
            leavePay(0);
            return;
        }
        //当页面非首次创建走这里
        if (savedInstanceState != null) {
            // On recreation the half-screen fragments are removed first; if the fragment manager
            // has restored the pay-type fragment under its tag, init stops there so it is not
            // added a second time.
            PayHalfScreenUtilKt.removeHalfScreenAllFragment(getSupportFragmentManager());
            String fragmentTag = PayHandle.getTagName(PayTypeFragment.class);
            if (!StringUtil.isEmpty(fragmentTag)) {
                PayTypeFragment payTypeFragment = (PayTypeFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if (payTypeFragment != null) {
                    return;
                }
            }
        }

        PaymentCacheBean cacheBean = (PaymentCacheBean) ctripPayTransaction.getCacheBean();
        // Only version "B" of this test key, compared case-insensitively, counts; any other value,
        // including null since the constant is the receiver, leaves the flag false.
        boolean isSpecialAbTest = "B".equalsIgnoreCase(PayCommonUtilKt.getABTestVersion("180730_fli_txrn")) ? true : false;
        // Theme 2 needs both the international flight bus type and the test flag; either alone
        // keeps theme 1.
        if (cacheBean.busType == BasicBusinessTypeEnum.FlightInternational.getValue() && isSpecialAbTest) {
            CodeBasedThemeHelper.sTheme = 2;
        }

        go2PayTypeFragmentWithTakeSpend(cacheBean);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 8) != null) {
            return (boolean) ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 8).accessFunc(8, new Object[]{keyCode, event}, this);
        }
        // Back is offered first to onPayPageBackEvent, and the base class handles it only when
        // that method declines.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (onPayPageBackEvent()) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public boolean onPayPageBackEvent() {
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 9) != null) {
            return (boolean) ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 9).accessFunc(9, new Object[0], this);
        }
        // Handling starts only once a pay-type or no-pay-type fragment exists under its tag; the
        // last entry from getAllFragments then gets the key if it implements IOnKeyBackEvent and
        // is both resumed and visible.
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("PayTypeFragment");
        if (fragment == null) {
            fragment = fragmentManager.findFragmentByTag("NoPayTypeFragment");
        }
        List<Fragment> fragments = CtripFragmentExchangeController.getAllFragments(this);
        if (fragment != null && fragments != null && fragments.size() > 0) {
            Fragment last = fragments.get(fragments.size() - 1);
            if (last instanceof IOnKeyBackEvent && last.isResumed() && last.isVisible()) {
                boolean eventConsumed = ((IOnKeyBackEvent) last).consumeKeyBackEvent();
                // If that fragment does not consume the key, a fresh ACTION_DOWN back event goes
                // to super.onKeyDown, which skips this class's override and so does not loop back
                // here; true is still returned so onKeyDown does not handle the key again.
                if (!eventConsumed) {
                    super.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                }
                return true;
            }
        }
        // False makes onKeyDown fall back to the base class handling.
        return false;
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 12) != null) {
            ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 12).accessFunc(12, new Object[0], this);
            return;
        }
        super.onDestroy();
        // Stored card data is cleared whenever the activity is destroyed, after the base teardown.
        CardDataStorageUtil.INSTANCE.clearCardData();
    }

    /**
     * Settles cacheBean.stageCount and always ends in goToPayTypeFragment, either at once or from
     * the stage-info callback.
     */
    private void go2PayTypeFragmentWithTakeSpend(PaymentCacheBean cacheBean) {
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 10) != null) {
            ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 10).accessFunc(10, new Object[]{cacheBean}, this);
            return;
        }

        // 512: 默认选中的支付方式为白条
        if (cacheBean.defaultPayInfo == null || cacheBean.defaultPayInfo.selectPayType != 512) {
            // Example: stageCount 0 becomes -1; stageCount 3 becomes -2 when canActivate is false
            // and -1 when it is true.
            if (cacheBean.stageCount <= 0 || cacheBean.takeSpendViewModel.canActivate) {
                cacheBean.stageCount = -1;
            } else {
                cacheBean.stageCount = -2;
            }
            goToPayTypeFragment(cacheBean);
        } else {
            // The stage query is skipped when the switch flag is on or the info says it cannot be
            // used, and the count is then forced to -1 before navigating.
            boolean isTKCanNotUseOrNotLocate = cacheBean.isTakeSpendSwitch || !cacheBean.takeSpendViewModel.info.isCanUse;

            if (isTKCanNotUseOrNotLocate) {
                //不可用或有切换开关时，直接走后面的流程
                cacheBean.stageCount = -1;
                goToPayTypeFragment(cacheBean);
            } else {
                // Copies the requested count into takeSpendViewModel before the query, keeping it
                // even if the callback below resets cacheBean.stageCount to -1.
                cacheBean.takeSpendViewModel.takeSpendStageCount = cacheBean.stageCount;

                // The reply arrives asynchronously, and every callback path, success or failure,
                // navigates exactly once.
                PayTypeFragmentUtil.sendQueryQunarStageInfo(this, null, new PaySOTPCallback<StageInfoQueryServiceResponse>() {
                    @Override
                    public void onFailed(@Nullable SOTPClient.SOTPError errorInfo) {
                        //白条查询失败后，会走默认值-1
                        if (ASMUtils.getInterface("4d65fe20accb3001f7de1c7a5256d5af", 2) != null) {
                            ASMUtils.getInterface("4d65fe20accb3001f7de1c7a5256d5af", 2).accessFunc(2, new Object[]{errorInfo}, this);
                            return;
                        }
                        handleFailedTakeSpend(cacheBean);
                    }

                    @Override
                    public void onSucceed(@NotNull StageInfoQueryServiceResponse result) {
                        if (ASMUtils.getInterface("4d65fe20accb3001f7de1c7a5256d5af", 1) != null) {
                            ASMUtils.getInterface("4d65fe20accb3001f7de1c7a5256d5af", 1).accessFunc(1, new Object[]{result}, this);
                            return;
                        }
                        // A non-zero result code is handled the same way as a failed request.
                        if (result.result != 0) {
                            //失败情况的处理
                            handleFailedTakeSpend(cacheBean);
                            return;
                        }

                        //白条分期查询接口走完，分期得到的结果
                        StageInfoModel stageInfo = cacheBean.stageInfoModel;

                        // A negative count is passed through unchanged without looking at the
                        // returned status.
                        if (cacheBean.stageCount < 0) {
                            //指定分期无效，当作不是白条跳入
                            goToPayTypeFragment(cacheBean);
                            return;
                        }

                        // 状态位1：分期可用；状态位2：可激活
                        if ((stageInfo.currentStatus & 1) == 1) {
                            //在可用的情况下，判断能不能拿到指定的分期
                            boolean isExistStage = false;
                            // Example: with stageCount 6 and listed counts 3, 6 and 12 the loop
                            // stops at 6 and the count stays 6; with only 3 and 12 it becomes -1,
                            // and an empty list also gives -1.
                            List list = stageInfo.stageInformationList;
                            if (!CommonUtil.isListEmpty(list)) {
                                Iterator iterator = list.iterator();
                                while (iterator.hasNext()) {
                                    StageInformationModel item = (StageInformationModel) iterator.next();
                                    if (item.stageCount == cacheBean.stageCount) {
                                        isExistStage = true;
                                        break;
                                    }
                                }
                            }
                            //拿不到指定分期时重置为-1
                            if (!isExistStage) {
                                cacheBean.stageCount = -1;
                            }
                        } else if ((stageInfo.currentStatus & 2) == 2) {
                            // Example: currentStatus 2 has bit 1 clear and bit 2 set, so the count
                            // becomes -1; 3 takes the first branch and keeps the count only if it
                            // is listed; 0 leaves it unchanged.
                            cacheBean.stageCount = -1;
                        }

                        goToPayTypeFragment(cacheBean);
                    }
                }, cacheBean, true, true, null, cacheBean.originAbTestInfo, cacheBean.takeSpendViewModel.financeExtendPayWayInformationModel.status);

            }

        }

    }

    private void goToPayTypeFragment(PaymentCacheBean cacheBean) {
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 5) != null) {
            ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 5).accessFunc(5, new Object[]{cacheBean}, this);
            return;
        }
        // A normal entry pushes through CtripServerManager.goNext; after a reload the flag is
        // cleared first and the fragment is built by hand and replaced into place.
        if (!mIsReload) {
            CtripServerManager.goNext(PayTypeFragment.class, cacheBean, null, null, this);
        } else {
            mIsReload = false;
            Bundle mBundle = new Bundle();
            if (null != cacheBean) {
                // The cache bean travels in the arguments under the key CtripBaseExchangeModel; a
                // null bean gives an empty bundle.
                CtripPageExchangeModel ctripBaseExchangeModel = new CtripPageExchangeModel();
                ctripBaseExchangeModel.setViewData(cacheBean);
                mBundle.putParcelable("CtripBaseExchangeModel", ctripBaseExchangeModel);
            }
            try {
                // Only IllegalArgumentException is caught and printed; the flag is already false
                // by then, so a failed build does not leave reload mode on.
                CtripBaseFragment ff = (CtripBaseFragment) Fragment.instantiate(FoundationContextHolder.context, PayTypeFragment.class.getName());
                ff.setArguments(mBundle);
                // The presenter is registered before the replace, so the fragment has it when it
                // is attached.
                if (ff instanceof PayTypeFragment) {
                    ((PayTypeFragment) ff).registerPresenter();
                }
                String tag = ff.getTagName();
                CtripFragmentExchangeController.replaceFragment(getSupportFragmentManager(), ff, tag);

            } catch (IllegalArgumentException e) {
                e.printStackTrace();

            }
        }
    }

    private void handleFailedTakeSpend(PaymentCacheBean cacheBean) {
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 11) != null) {
            ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 11).accessFunc(11, new Object[]{cacheBean}, this);
            return;
        }
        //白条分期查询失败后续的处理
        cacheBean.stageCount = -1;
        // Shared by both failure paths of the stage query: the count falls back to -1 and
        // navigation still happens, so a failed query still reaches the pay-type page.
        goToPayTypeFragment(cacheBean);
    }

    //只有当是重新加载Ordinary页面的时候才为true，跳转后重置为false
    public static boolean isReload(CtripOrdinaryPayActivity ctripOrdinaryPayActivity) {
        // Read by the pay-info callback in sendUpdatePayInfo while a reload is in progress.
        return ctripOrdinaryPayActivity.mIsReload;
    }

    public static void callGo2PayTypeFragmentWithTakeSpend(CtripOrdinaryPayActivity ctripOrdinaryPayActivity, PaymentCacheBean cacheBean) {
        // These static wrappers let code outside this class run the private navigation methods on
        // a given activity.
        ctripOrdinaryPayActivity.go2PayTypeFragmentWithTakeSpend(cacheBean);
    }

    public static void callHandleFailedTakeSpend(CtripOrdinaryPayActivity ctripOrdinaryPayActivity, PaymentCacheBean cacheBean) {
        ctripOrdinaryPayActivity.handleFailedTakeSpend(cacheBean);
    }

    public static void callGoToPayTypeFragment(CtripOrdinaryPayActivity ctripOrdinaryPayActivity, PaymentCacheBean cacheBean) {
        ctripOrdinaryPayActivity.goToPayTypeFragment(cacheBean);
    }

    private void sendUpdatePayInfo(CtripOrdinaryPayTransaction transaction) {
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 4) != null) {
            ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 4).accessFunc(4, new Object[]{transaction}, this);
            return;
        }
        PaymentCacheBean cacheBean = (PaymentCacheBean) transaction.getCacheBean();
        // With no cache bean nothing is sent, and mIsReload, already set by the caller, stays true
        // until a later goToPayTypeFragment.
        if (cacheBean == null) {
            return;
        }
        PaySOTPCallback callback = new PaySOTPCallback<PayListSearchResponse>() {

            @Override
            public void onFailed(@Nullable SOTPClient.SOTPError errorInfo) {
                if (ASMUtils.getInterface("024bb4e1c5e4a1e0e78ef48b2607321b", 2) != null) {
                    ASMUtils.getInterface("024bb4e1c5e4a1e0e78ef48b2607321b", 2).accessFunc(2, new Object[]{errorInfo}, this);
                    return;
                }
                // A failure only shows the error text as a toast and does not navigate, so
                // mIsReload stays set.
                if (errorInfo != null) {
                    CommonUtil.showToast(errorInfo.errorInfo);
                }
            }

            @Override
            public void onSucceed(@NotNull PayListSearchResponse result) {
                if (ASMUtils.getInterface("024bb4e1c5e4a1e0e78ef48b2607321b", 1) != null) {
                    ASMUtils.getInterface("024bb4e1c5e4a1e0e78ef48b2607321b", 1).accessFunc(1, new Object[]{result}, this);
                    return;
                }
                //判断是否land无支付方式页面
                if (PayUtil.isNoPayType(cacheBean)) {
                    //只有当reload的时候才是false，有stack
                    PayHandle.goToNoPayTypeFragment(getSupportFragmentManager(), cacheBean, !CtripOrdinaryPayActivity.isReload(CtripOrdinaryPayActivity.this));
                } else {
                    //重新请求分期信息，对于有支付方式的情况
                    go2PayTypeFragmentWithTakeSpend(cacheBean);
                }
            }
        };

        // CtripOrdinaryPayTransaction2 requests pay order info through PaymentSOTPClient; any
        // other transaction uses PayRequestSOTPClient's pay info request, with the same callback
        // either way.
        if (transaction instanceof CtripOrdinaryPayTransaction2) {
            PaymentSOTPClient.INSTANCE.sendGetPayOrderInfo(getSupportFragmentManager(), cacheBean, this, callback);
        } else {
            PayRequestSOTPClient.INSTANCE.sendGetPayInfo(getSupportFragmentManager(), cacheBean, this, callback);
        }

    }

    /**
     * 暴露供外部调用的渠道接口，用于刷新本页面
     */
    public void reloadOrdinaryPayActivity() {
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 3) != null) {
            ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 3).accessFunc(3, new Object[0], this);
            return;
        }
        CtripOrdinaryPayTransaction ctripPayTransaction = (CtripOrdinaryPayTransaction) getCtripPayTransaction();
        if (ctripPayTransaction != null) {
            //清空model数据以便于更新payInfo
            ctripPayTransaction.initPaymentEntryModel();
            // The flag is set before sending so both reply paths see it: goToPayTypeFragment
            // replaces instead of pushing, and goToNoPayTypeFragment receives false as its last
            // argument.
            mIsReload = true;
            sendUpdatePayInfo(ctripPayTransaction);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 6) != null) {
            ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 6).accessFunc(6, new Object[]{intent}, this);
            return;
        }
        super.onNewIntent(intent);
        // With no registered intent listeners the pay-type fragment handles the intent; otherwise
        // it is only stored with setIntent.
        if (CommonUtil.isListEmpty(mIntentListeners)) {
            handlePayTypeFragmentOnNewIntent(intent);
        } else {
            setIntent(intent);
        }
    }

    private void handlePayTypeFragmentOnNewIntent(Intent intent) {
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 7) != null) {
            ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 7).accessFunc(7, new Object[]{intent}, this);
            return;
        }
        // The intent is stored first because the fragment's onNewIntent takes no argument; nothing
        // happens when no PayTypeFragment is found under that tag.
        Fragment payTypeFragment = getSupportFragmentManager().findFragmentByTag("PayTypeFragment");
        if (payTypeFragment != null && payTypeFragment instanceof PayTypeFragment) {
            setIntent(intent);
            ((PayTypeFragment) payTypeFragment).onNewIntent();
        }
    }
}
