/*
 * Shows a prompt asking whether to leave the order payment page, and records tracking codes for
 * how the prompt was shown and which button was pressed. showGoBackPrompt must fill the content
 * and title first, because the button texts depend on whether a title exists; it then passes texts
 * and callbacks to AlertUtils.showExcute. Every text field is filled only while it is empty, so
 * the first prompt's wording stays for the life of the object. The cancel callback also calls
 * PayReSubmitUtil.goBack on the constructor's fragment, while the continue callback only logs.
 */
package ctrip.android.pay.view.handle;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.view.utils.PayReSubmitUtil;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.foundation.util.StringUtil;

/**
 * 订单支付页返回提示弹框逻辑
 */
public class ShowGoBackAlertHandle {

    private Fragment mFragment = null;//当前主页面Fragment
    private LogTraceViewModel mLogTraceViewModel = null;//UBT投放

    /**
     * Set only by initContent, and true only when the caller passed non-blank content; it switches
     * the title, button texts, callback order and every tracking code to the "_new" variants.
     */
    private boolean mHasTitle = false;
    private String mContent = "";
    private String mTitle = "";
    private String mLeftText = "";
    private String mRightText = "";

    //构造方法
    public ShowGoBackAlertHandle(Fragment fragment, LogTraceViewModel logTraceViewModel){
        mFragment = fragment;
        mLogTraceViewModel = logTraceViewModel;
    }

    /**
     * 弹框点击左按钮回调
     */
    private CtripDialogHandleEvent mLeftCallback = new CtripDialogHandleEvent() {
        @Override
        public void callBack() {
            // When ASMUtils returns a handler for this key and index, the call goes to that
            // handler and the body below is skipped; every method in this file opens with the same
            // guard.
            if(ASMUtils.getInterface("75135ecc1ab77e9c26c91d54b1741259", 1) != null) {
                ASMUtils.getInterface("75135ecc1ab77e9c26c91d54b1741259", 1).accessFunc(1, new Object[0], this);
                return;
            }
            //UBT投放 点击返回继续支付
            logCode(mLogTraceViewModel,mHasTitle ? "c_pay_payway_back_continue_new" : "c_pay_payway_back_continue");
        }
    };

    /**
     * 弹框点击右按钮回调
     */
    private CtripDialogHandleEvent mRightCallback = new CtripDialogHandleEvent() {
        @Override
        public void callBack() {
            if(ASMUtils.getInterface("971bd12926f9efc7847c2b70c5cde050", 1) != null) {
                ASMUtils.getInterface("971bd12926f9efc7847c2b70c5cde050", 1).accessFunc(1, new Object[0], this);
                return;
            }
            //UBT投放 点击返回取消支付
            logCode(mLogTraceViewModel, mHasTitle ? "c_pay_payway_back_cancel_new" : "c_pay_payway_back_cancel");
            // Only the cancel path leaves the page; the continue callback does nothing but log.
            PayReSubmitUtil.goBack(mFragment);
        }
    };

    /**
     * 初始化弹框按钮文案
     */
    private void initButtonText() {
        if(ASMUtils.getInterface("db84a982d22fdf295f3eb56dd8351465", 3) != null) {
            ASMUtils.getInterface("db84a982d22fdf295f3eb56dd8351465", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Must run after initContent, because mHasTitle picks the defaults: with a title, left is
        // cancel_pay_remind and right is continue_pay; without one, left is continue_pay and right
        // is cancel_pay.
        if (StringUtil.isEmpty(mLeftText)) {
            mLeftText = PayResourcesUtilKt.getString(mHasTitle ? R.string.cancel_pay_remind : R.string.continue_pay);
        }

        if (StringUtil.isEmpty(mRightText)) {
            mRightText = PayResourcesUtilKt.getString(mHasTitle ? R.string.continue_pay : R.string.cancel_pay);
        }
    }

    /**
     * 初始化弹框内容
     */
    private void initContent(String inputContent) {
        if(ASMUtils.getInterface("db84a982d22fdf295f3eb56dd8351465", 2) != null) {
            ASMUtils.getInterface("db84a982d22fdf295f3eb56dd8351465", 2).accessFunc(2, new Object[]{inputContent}, this);
            return;
        }
        // Once mContent holds text, later calls return here, so the first content, title and alert
        // trace are kept and a new argument is ignored.
        if (!StringUtil.isEmpty(mContent)) {
            return;
        }

        // Example: "  abc " trims to "abc", which gets the fixed title and becomes the content. A
        // null or "   " argument gives an empty message, no title, and the resource text below.
        String message = StringUtil.emptyOrNull(inputContent) ? "" : inputContent.trim();
        mTitle = StringUtil.emptyOrNull(message) ? "" : "是否取消支付？";
        mHasTitle = !StringUtil.emptyOrNull(mTitle);

        //托管投放
        logCode(mLogTraceViewModel,mHasTitle ? "pay_payway_back_alert_new" : "pay_payway_back_alert");

        String resContent = "您的订单尚未完成支付，确定要离开？";
        try {
            // If this lookup throws NotFoundException, the built-in default sentence stays as the
            // content.
            resContent = PayResourcesUtilKt.getString(R.string.creditcard_back_info);
        } catch (Resources.NotFoundException e) {
        }
        mContent = StringUtil.emptyOrNull(message) ? resContent : message;
    }

    /**
     * UBT托管点
     */
    private void logCode(LogTraceViewModel viewModel,String traceCode){
        if(ASMUtils.getInterface("db84a982d22fdf295f3eb56dd8351465", 4) != null) {
            ASMUtils.getInterface("db84a982d22fdf295f3eb56dd8351465", 4).accessFunc(4, new Object[]{viewModel, traceCode}, this);
            return;
        }
        // A null view model skips tracking without error.
        if (viewModel != null){
            PayLogTraceUtil.INSTANCE.logCode(viewModel, traceCode);
        }
    }

    /**
     * 展示弹框
     */
    public void showGoBackPrompt(String content) {
        if(ASMUtils.getInterface("db84a982d22fdf295f3eb56dd8351465", 1) != null) {
            ASMUtils.getInterface("db84a982d22fdf295f3eb56dd8351465", 1).accessFunc(1, new Object[]{content}, this);
            return;
        }
        //初始化文案
        initContent(content);
        initButtonText();
        FragmentActivity activity = mFragment.getActivity();
        // Texts go in right-then-left order while the callbacks swap on mHasTitle, so each text
        // keeps its own handler. With a title, continue_pay pairs with mLeftCallback and
        // cancel_pay_remind with mRightCallback, which goes back. Without one, cancel_pay pairs
        // with mRightCallback and continue_pay with mLeftCallback.
        AlertUtils.showExcute(
                activity,
                mContent,
                mRightText,
                mLeftText,
                mHasTitle ? mLeftCallback: mRightCallback,
                mHasTitle ? mRightCallback: mLeftCallback,
                mHasTitle,
                mTitle);
    }
}
