/*
 * Base fragment that adds shared behaviour on top of the AndroidX Fragment. It keeps its Context
 * and Activity, owns an optional CTLoadingView and a BadNetworkView built on first use, forwards
 * GIF loading requests to a BaseCorpActivity, and shows IOSConfirm dialogs. A page code is fixed
 * in onCreate from generatePageCode and sent to CtripActionLogUtil.logPage whenever the fragment
 * resumes while visible or becomes visible again. Most UI helpers return early once isFinishing
 * reports that the fragment is detached or its activity is finishing. Every method first asks
 * ASMUtils.getInterface for a handler under its own index; if one exists, the call is handed to it
 * and the body below is skipped.
 */
package com.ctrip.ct.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.ui.IOSConfirm;
import com.ctrip.ct.model.protocol.NoNetRetryListener;
import com.ctrip.ct.model.protocol.OnLoadingViewListener;
import com.ctrip.ct.ui.widget.BadNetworkView;
import com.ctrip.ct.ui.widget.CTLoadingView;
import com.ctrip.ct.util.LogUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BaseFragment extends Fragment {

    /**
     * Uses the runtime subclass's simple name, so errors logged by showAlert name the concrete
     * fragment rather than this base class.
     */
    private String TAG = this.getClass().getSimpleName();

    /**
     * Set in onAttach, filled from getActivity in onCreate if still null, and replaceable through
     * setContext. The loading view and showAlert are built on it.
     */
    public Context mContext;
    public Activity mActivity;
    /**
     * Stays null until initLoadingView is called. isLoading then reports false, and showLoading
     * and hideLoading do nothing.
     */
    private CTLoadingView ctLoadingView;
    /**
     * Built on the first showBadNetworkView call and reused afterwards. Listeners and the padding
     * flag passed to later calls are therefore ignored.
     */
    private BadNetworkView splashView;

    /**
     * An empty value means no page log is sent. onCreate fills it only while it is still empty, so
     * a code generated on an earlier onCreate of the same instance is kept.
     */
    private String PageCode = "";

    @Override
    public void onAttach(@NonNull Context activity) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 1) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 1).accessFunc(1, new Object[]{activity}, this);
            return;
        }
        super.onAttach(activity);
        // Stored at attachment, so mContext is already usable when onCreate and later callbacks
        // run.
        mContext = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 3) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Subclasses override generatePageCode to return a non-empty code, which is what turns on
        // page logging in actionLogPage.
        if (TextUtils.isEmpty(PageCode)) PageCode = generatePageCode();
        if (mContext == null) {
            mContext = getActivity();
        }
        // mActivity is refreshed on every onCreate, even when mContext was already set by onAttach
        // or setContext.
        mActivity = getActivity();

    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean onBackPressed() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 2) != null) {
            return (boolean) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 2).accessFunc(2, new Object[0], this);
        }
        return false;
    }

    /**
     * Same as the two-argument form with a null listener.
     */
    public void initLoadingView(ViewGroup container) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 4) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 4).accessFunc(4, new Object[]{container}, this);
            return;
        }
        initLoadingView(container, null);
    }

    public void initLoadingView(ViewGroup container, OnLoadingViewListener listener) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 5) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 5).accessFunc(5, new Object[]{container, listener}, this);
            return;
        }
        // Each call replaces any earlier loading view. The view is built with mContext, so calling
        // this before onAttach or setContext passes a null context.
        ctLoadingView = new CTLoadingView(container, mContext, listener);
    }

    public boolean isLoading() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 6) != null) {
            return (boolean) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 6).accessFunc(6, new Object[0], this);
        }
        // Reports false when no loading view has been set up yet.
        return ctLoadingView != null && ctLoadingView.isLoading();
    }

    public void showLoading() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 7) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Nothing is shown once the fragment is finishing. The isLoading check makes repeated
        // calls no-ops instead of updating an already visible loader.
        if (isFinishing()) return;
        if (ctLoadingView != null && !isLoading()) {
            ctLoadingView.updateLoading(true, true);
        }
    }

    public void hideLoading() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 8) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // Mirrors showLoading: this is skipped when finishing, and the loader is updated only if
        // it is currently loading.
        if (isFinishing()) return;
        if (ctLoadingView != null && isLoading()) {
            ctLoadingView.updateLoading(false, true);
        }
    }

    /**
     * The overloads default isCancelable to false and clickListener to null, and all end in the
     * three-argument form.
     */
    public void showGifLoadingView(BaseCorpActivity activity) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 9) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 9).accessFunc(9, new Object[]{activity}, this);
            return;
        }
        showGifLoadingView(activity, false);
    }

    public void showGifLoadingView(BaseCorpActivity activity, boolean isCancelable) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 10) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 10).accessFunc(10, new Object[]{activity, new Byte(isCancelable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        showGifLoadingView(activity, isCancelable, null);
    }

    public void showGifLoadingView(BaseCorpActivity activity, boolean isCancelable, View.OnClickListener clickListener) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 11) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 11).accessFunc(11, new Object[]{activity, new Byte(isCancelable ? (byte) 1 : (byte) 0), clickListener}, this);
            return;
        }
        // The GIF loader belongs to the given activity, not to this fragment, so a null or
        // finishing activity simply makes this a no-op.
        if (activity != null && !activity.isFinishing()) {
            activity.showGifLoadingView(isCancelable, clickListener);
        }
    }

    public void hideGifLoadingView(BaseCorpActivity activity) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 12) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 12).accessFunc(12, new Object[]{activity}, this);
            return;
        }
        // Like showGifLoadingView, this does nothing for a null or finishing activity.
        if (activity != null && !activity.isFinishing()) {
            activity.hideGifLoadingView();
        }
    }

    public boolean isFinishing() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 13) != null) {
            return (boolean) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 13).accessFunc(13, new Object[0], this);
        }
        // The checks short-circuit in order. After detachment getActivity returns null, so the
        // first test is true and getActivity().isFinishing() is never called on null.
        return getActivity() == null || !this.isAdded() || getActivity().isFinishing();
    }

    public Context context() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 14) != null) {
            return (Context) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 14).accessFunc(14, new Object[0], this);
        }
        // May differ from getContext() when setContext has supplied another context.
        return mContext;
    }

    public void setContext(Context context) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 15) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 15).accessFunc(15, new Object[]{context}, this);
            return;
        }
        this.mContext = context;
    }

    public String getFragmentName() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 16) != null) {
            return (String) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 16).accessFunc(16, new Object[0], this);
        }
        // Always returns the base class name, not the subclass's, unless a subclass overrides this
        // method.
        return BaseFragment.class.getSimpleName();
    }


    @NonNull
    public String getPageCode() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 17) != null) {
            return (String) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 17).accessFunc(17, new Object[0], this);
        }
        return PageCode;
    }

    @NonNull
    public String generatePageCode() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 18) != null) {
            return (String) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 18).accessFunc(18, new Object[0], this);
        }
        // The default empty code keeps page logging off for fragments that do not override this
        // method.
        return "";
    }

    public Map<String, Object> generatePageInfo() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 19) != null) {
            return (Map<String, Object>) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 19).accessFunc(19, new Object[0], this);
        }
        // The default null map is passed unchanged to logPage as the page's extra data.
        return null;
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 20) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 20).accessFunc(20, new Object[0], this);
            return;
        }
        super.onResume();
        // onResume also runs for fragments hidden in a show/hide stack. The check stops logging a
        // page the user cannot see; onHiddenChanged logs it once it is shown.
        if (!isHidden()) {
            actionLogPage();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 21) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 21).accessFunc(21, new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.onHiddenChanged(hidden);
        // Logs on every change to visible. For example, a fragment hidden and then shown twice
        // produces two page logs, in addition to the one from onResume.
        if (!hidden) {
            actionLogPage();
        }
    }

    private void actionLogPage() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 22) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 22).accessFunc(22, new Object[0], this);
            return;
        }
        // Goes through getPageCode rather than the field, so a subclass override of getPageCode
        // takes effect.
        String pageCode = getPageCode();

        // generatePageInfo is called even when the code is empty and nothing is logged.
        Map<String, Object> map = generatePageInfo();
        if (!TextUtils.isEmpty(pageCode))
            CtripActionLogUtil.logPage(pageCode, map);
    }

    @Override
    public void onStop() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 23) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 23).accessFunc(23, new Object[0], this);
            return;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 24) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 24).accessFunc(24, new Object[0], this);
            return;
        }
        super.onDestroy();
    }

    /**
     * The overloads fill in a null backClickListener and a false bottomPaddingEnable before
     * reaching the four-argument form.
     */
    public void showBadNetworkView(NoNetRetryListener retryListener) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 25) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 25).accessFunc(25, new Object[]{retryListener}, this);
            return;
        }
        showBadNetworkView(retryListener, null, false);
    }

    public void showBadNetworkView(NoNetRetryListener retryListener, boolean bottomPaddingEnable) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 26) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 26).accessFunc(26, new Object[]{retryListener, new Byte(bottomPaddingEnable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        showBadNetworkView(retryListener, null, bottomPaddingEnable);
    }

    public void showBadNetworkView(NoNetRetryListener retryListener, BadNetworkView.OnBackClickListener backClickListener) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 27) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 27).accessFunc(27, new Object[]{retryListener, backClickListener}, this);
            return;
        }
        showBadNetworkView(retryListener, backClickListener, false);
    }

    public void showBadNetworkView(NoNetRetryListener retryListener, BadNetworkView.OnBackClickListener backClickListener, boolean bottomPaddingEnable) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 28) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 28).accessFunc(28, new Object[]{retryListener, backClickListener, new Byte(bottomPaddingEnable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The finishing check comes first, so no view is ever created for a detached fragment.
        if (isFinishing()) return;
        if (splashView == null) {
            splashView = new BadNetworkView<>(this, retryListener, backClickListener, bottomPaddingEnable);
        }
        // An already visible view is reset instead of being shown a second time.
        if (splashView.isShowing()) {
            splashView.reset(0);
        } else {
            splashView.show(0);
        }
    }

    public void hideBadNetworkView() {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 29) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 29).accessFunc(29, new Object[0], this);
            return;
        }
        // Hides immediately, with a delay of zero.
        hideBadNetworkView(0);
    }

    public void hideBadNetworkView(long delayMillis) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 30) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 30).accessFunc(30, new Object[]{new Long(delayMillis)}, this);
            return;
        }
        if (isFinishing()) return;
        // Only a view that exists and is showing is hidden, so calling this before any
        // showBadNetworkView, or twice, does nothing.
        if (splashView != null && splashView.isShowing()) {
            splashView.hide(delayMillis);
        }
    }

    public void showAlert(String message, String positiveBtn, String negativeBtn, boolean cancelable, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 31) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 31).accessFunc(31, new Object[]{message, positiveBtn, negativeBtn, new Byte(cancelable ? (byte) 1 : (byte) 0), positiveListener, negativeListener}, this);
            return;
        }
        // Delegates with a null title, which the full form treats as having no title.
        showAlert(null, message, positiveBtn, negativeBtn, cancelable, positiveListener, negativeListener);
    }

    public void showAlert(String title, String message, String positiveBtn, String negativeBtn, boolean cancelable, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 32) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 32).accessFunc(32, new Object[]{title, message, positiveBtn, negativeBtn, new Byte(cancelable ? (byte) 1 : (byte) 0), positiveListener, negativeListener}, this);
            return;
        }
        // Any exception while building or showing the dialog is logged under TAG and swallowed.
        // The caller gets no result or error either way.
        try {
            IOSConfirm.Builder builder = new IOSConfirm.Builder(mContext);
            // The title is set only when it is non-empty. The message, button texts and listeners
            // are passed through even when they are null.
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            builder.setMessage(message);
            builder.setPositiveButton(positiveBtn, positiveListener);
            builder.setNegativeButton(negativeBtn, negativeListener);
            Dialog dialog = builder.createConfirm();
            // cancelable is applied to the created Dialog before it is shown.
            dialog.setCancelable(cancelable);
            dialog.show();
        } catch (Exception e) {
            LogUtils.logE(TAG, e);
        }
    }

    public IOSConfirm showIOSConfirmDialog(String message) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 33) != null) {
            return (IOSConfirm) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 33).accessFunc(33, new Object[]{message}, this);
        }
        // The explicit cast picks the listener overload rather than the boolean one. The chain
        // ends with default OK text, not cancelable, and a button that only dismisses.
        return showIOSConfirmDialog(message, null, (DialogInterface.OnClickListener) null);
    }

    public IOSConfirm showIOSConfirmDialog(String message, DialogInterface.OnClickListener onClickListener) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 34) != null) {
            return (IOSConfirm) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 34).accessFunc(34, new Object[]{message, onClickListener}, this);
        }
        return showIOSConfirmDialog(message, null, onClickListener);
    }

    public IOSConfirm showIOSConfirmDialog(String message, String positiveText) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 35) != null) {
            return (IOSConfirm) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 35).accessFunc(35, new Object[]{message, positiveText}, this);
        }
        return showIOSConfirmDialog(message, positiveText, (DialogInterface.OnClickListener) null);
    }

    public IOSConfirm showIOSConfirmDialog(String message, String positiveText, boolean cancelable) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 36) != null) {
            return (IOSConfirm) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 36).accessFunc(36, new Object[]{message, positiveText, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this);
        }
        // Passing null here means the four-argument form installs the dismiss-only button.
        return showIOSConfirmDialog(message, positiveText, cancelable, null);
    }

    public IOSConfirm showIOSConfirmDialog(String message, String positiveText, DialogInterface.OnClickListener onClickListener) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 37) != null) {
            return (IOSConfirm) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 37).accessFunc(37, new Object[]{message, positiveText, onClickListener}, this);
        }
        // Non-cancelable by default.
        return showIOSConfirmDialog(message, positiveText, false, onClickListener);
    }

    public IOSConfirm showIOSConfirmDialog(String message, String positiveText, boolean cancelable, DialogInterface.OnClickListener onClickListener) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 38) != null) {
            return (IOSConfirm) ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 38).accessFunc(38, new Object[]{message, positiveText, new Byte(cancelable ? (byte) 1 : (byte) 0), onClickListener}, this);
        }
        // A null or empty positiveText falls back to the dialog_ok string resource.
        if (TextUtils.isEmpty(positiveText))
            positiveText = getString(R.string.dialog_ok);

        // Unlike showAlert, this uses getContext rather than mContext and has no try block, so a
        // failure here reaches the caller.
        IOSConfirm.Builder builder = new IOSConfirm.Builder(getContext());
        builder.setMessage(message);
        if (onClickListener != null) {
            builder.setPositiveButton(positiveText, onClickListener);
        } else {
            // Without a listener, the positive button only dismisses. The lambda has its own
            // handler check under index 42 and passes no receiver.
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 42) != null) {
                    ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 42).accessFunc(42, new Object[]{dialog, new Integer(which)}, null);
                    return;
                }
                dialog.dismiss();
            });
        }
        IOSConfirm confirm = builder.createAlert();
        confirm.setCancelable(cancelable);
        confirm.show();
        // The shown IOSConfirm is returned, so the caller can keep it and dismiss it later.
        return confirm;
    }

    @Deprecated
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void sendLogTrace(String traceCode) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 39) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 39).accessFunc(39, new Object[]{traceCode}, this);
            return;
        }
        // Sends an empty map rather than null as the extra data.
        CtripActionLogUtil.logTrace(traceCode, new HashMap<>());
    }

    public void sendLogTrace(String traceCode, String extParam) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 40) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 40).accessFunc(40, new Object[]{traceCode, extParam}, this);
            return;
        }
        // The String and Map overloads pass extParam straight to the matching
        // CtripActionLogUtil.logTrace without checking it.
        CtripActionLogUtil.logTrace(traceCode, extParam);
    }

    public void sendLogTrace(String traceCode, Map<String, Object> extParam) {
        if (ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 41) != null) {
            ASMUtils.getInterface("d3fa91f5ace80530d89a92d0b5fd6853", 41).accessFunc(41, new Object[]{traceCode, extParam}, this);
            return;
        }
        CtripActionLogUtil.logTrace(traceCode, extParam);
    }

}
