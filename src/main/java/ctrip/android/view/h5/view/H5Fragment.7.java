/*
 * Hosts an H5WebView under a title bar, drives it through the fragment lifecycle, and restyles the
 * title bar on request. onPause and onResume pause and resume the web view and track the isVisible
 * flag. onResume also rebuilds the web view when it was marked destroyed. CtripEventBus
 * registration lasts from onStart to onStop. When a page finishes, onPageFinishedForSubClass
 * switches between the page and a load-failure state, then tells the optional
 * H5WebViewEventListener. Every method first asks ASMUtils for a dispatcher under the class key
 * and its own number. When one exists, the call and its boxed arguments go to accessFunc and the
 * method's body is skipped.
 */
package ctrip.android.view.h5.view;
import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.android.basebusiness.OnFullScreenSetListener;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.permission.PermissionsDispatcher;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.view.h5.R;
import ctrip.android.view.h5.interfaces.H5BusinessEventListener;
import ctrip.android.view.h5.interfaces.H5HyAppEventListener;
import ctrip.android.view.h5.interfaces.H5HyBusinessEventListener;
import ctrip.android.view.h5.interfaces.H5HyToolEventListener;
import ctrip.android.view.h5.interfaces.H5NavEventListener;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.interfaces.IH5OperInterface;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEventBase;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

/**
 * 顶部TitleBar、含导航以及WebView
 */
public class H5Fragment extends Fragment implements LoadingViewInterface, CtripHandleDialogFragmentEventBase, IH5OperInterface {

    /**
     * The public title-bar views below are recolored, shown or hidden by setNavBarStyle and
     * setNavBarLineAndShadow. They must be bound before either call, because neither method checks
     * them for null.
     */
    public IconFontView mBackArrowBtn;

    public ImageView mLeftBtn;
    public IconFontView mLeftIconfont;
    /**
     * Used only by the TRANSPARENT_TITLE_BAR style, where it takes that style's icon color in
     * place of the normal back icons.
     */
    public IconFontView mTransparentLeftIconfont;
    public TextView mCenterTitle;
    public LinearLayout mWebViewContainer;
    /** 顶部白色bar,分享按钮 */
    public IconFontView mRighT1Iconfont;
    /**
     * The transparent styles hide mTitleView, and no other branch of setNavBarStyle makes it
     * visible again. Only a failed page load in onPageFinishedForSubClass forces it back to
     * VISIBLE.
     */
    public ViewGroup mTitleView;
    public ViewGroup mTransparentTitleView;
    /**
     * Its background is set only by setNavBarLineAndShadow, and only while the gray style is
     * active.
     */
    public ViewGroup mLayoutShadowBg;

    /**
     * Each of these holds whatever its matching setter last passed in, null included. A later call
     * replaces the earlier listener.
     */
    private H5BusinessEventListener mBusinessEventListener;
    private H5HyAppEventListener mHyAppEventListener;
    private H5HyBusinessEventListener mHyBusinessEventListener;
    private H5HyToolEventListener mHyToolEventListener;
    private H5NavEventListener mNavEventListener;


    /**
     * removeFullScreenSetListener hands this to CtripStatusBarUtil to unregister it.
     */
    private OnFullScreenSetListener onFullScreenSetListener;

    private View mH5TitleLine;
    private View mH5TitleShadow;

    /**
     * Null until setNavBarStyle runs, then the style that call chose. The TRANSPARENT_STATUS_BAR
     * branch leaves it as it was. setNavBarLineAndShadow acts only when it is WHITE_TITLE_BAR or
     * GRAY_TITLE_BAR.
     */
    private H5TitleBarEnum mH5TitleBarEnum;

    /**
     * Optional. onPageFinishedForSubClass calls its onWebViewPageFinished after the page and
     * failure views have been switched.
     */
    private H5WebViewEventListener h5WebViewEventListener;

    private boolean isHideNavBar;

    /**
     * Callbacks an embedding screen can supply for load failures, page completion and URL
     * overriding.
     */
    public interface H5WebViewEventListener {
        void showLoadFailViewWithCode(int code);

        void onWebViewPageFinished();

        boolean shouldOverrideUrlLoading(String urlOrigin);
    }


    /**
     * Runs after a page load. The failure decision comes from mWebView.isWebPageLoadFailed, not
     * from the view argument. The listener is told in both the success and failure cases, and
     * always after the visibility change.
     */
    public void onPageFinishedForSubClass(WebView view, String url) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 60) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 60).accessFunc(60, new Object[]{view, url}, this);
            return;
        }

        // On failure, the page view and its container are hidden, the title becomes "load failed"
        // and mTitleView is forced visible, even if a transparent style had hidden it.
        // netErrorCode is still 0 unless it was set elsewhere.
        if (mWebView.isWebPageLoadFailed) {
            showLoadFailViewWithCode(netErrorCode);
            view.setVisibility(View.GONE);
            mWebViewContainer.setVisibility(View.GONE);
            mCenterTitle.setText("加载失败");
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            // Both the page view and the container are made visible again, so a success after an
            // earlier failure clears the hidden state.
            view.setVisibility(View.VISIBLE);
            mWebViewContainer.setVisibility(View.VISIBLE);
        }

        if(h5WebViewEventListener!=null){
            h5WebViewEventListener.onWebViewPageFinished();
        }
    }

    /**
     * When this is true and mWebView is null, onResume adds, shows and reloads the web view, then
     * clears the flag.
     */
    private boolean isWebViewDestroyed = false;
    private String invoiceTitleFragmentTAG = "";

    /**
     * Null until a web view is created. onPause and onResume check it before using it.
     */
    public H5WebView mWebView = null;
    /**
     * onSubClassModifyUrl copies loadURL into originalLoadURL before it may append the from flag,
     * so originalLoadURL keeps the unmodified address.
     */
    public String loadURL = "";
    private String originalLoadURL = "";

    private boolean setNavBarStyle = true;

    /**
     * Set false in onPause and true at the end of onResume. onResume reads it before setting it.
     * It starts true, so the first resume calls loadWebview, while a resume after a pause finds
     * false and only resumes the existing web view.
     */
    public boolean isVisible = true;
    private int netErrorCode = 0;

    private boolean isJumpToQrScanFragment = false;
    /**
     * onStop dismisses this dialog if it is still showing.
     */
    private AlertDialog jsAlertDialog;
    /**
     * onStop calls cancel on any pending JsResult and then nulls it. A page script waiting on a
     * JavaScript dialog is answered before the fragment stops, and the same result is never
     * cancelled twice.
     */
    private JsResult jsAlertResult;

    /**
     * Read only in the TRANSPARENT_TITLE_BAR branch. The roundel is shown when this is true and
     * mLeftRoundelForTransparent is non-null.
     */
    private boolean showRoundelForTransparent = false;
    private View mLeftRoundelForTransparent;
    /**
     * In the transparent title style its height is set to the status-bar height, so it covers the
     * status-bar strip.
     */
    private View transparentTitleFakeView;

    /**
     * Receives the positive-button clicks that onPositiveBtnClick lets through.
     */
    private CtripHandleDialogFragmentEventBase mDialogFragmentEventHandler;

    /**
     * Run it once for each new loadURL. A second call would copy the already-modified loadURL into
     * originalLoadURL and could append the from flag again.
     */
    public void onSubClassModifyUrl() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 21) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 21).accessFunc(21, new Object[0], this);
            return;
        }
        originalLoadURL = loadURL;
        if (needAppendFromFlagConfig(originalLoadURL)) {
            loadURL = CtripURLUtil.addFromFlagForURL(loadURL);
        }
    }

    public void removeFullScreenSetListener() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 67) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 67).accessFunc(67, new Object[0], this);
            return;
        }
        CtripStatusBarUtil.removeOnFullScreenSetListener(onFullScreenSetListener);
    }

    /**
     * Only empties the container. It does not null mWebView or set isWebViewDestroyed, so onResume
     * will not re-add the web view on its own.
     */
    public void removeWebView() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 68) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 68).accessFunc(68, new Object[0], this);
            return;
        }
        if (mWebViewContainer != null) {
            mWebViewContainer.removeAllViews();
        }
    }

    @Override
    public void onPause() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 62) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 62).accessFunc(62, new Object[0], this);
            return;
        }
        // WebView onPause and onResume exist only from API level 11, so both calls are limited to
        // SDK_INT above 10.
        if (null != mWebView && Build.VERSION.SDK_INT > 10) {
            mWebView.onPause();
        }
        // The flag is cleared and the disappear notice sent before super.onPause, so they happen
        // before the base fragment finishes pausing.
        isVisible = false;
        notifyWebviewDisappear();
        super.onPause();
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 78) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 78).accessFunc(78, new Object[]{tag}, this);
            return;
        }
        if (!StringUtil.emptyOrNull(tag)) {
            if (tag.equalsIgnoreCase("update_version_dialog")
                    || tag.equalsIgnoreCase("H5UtilPlugin_go_weixin")
                    || tag.equalsIgnoreCase("PDF_error_go_systembrowse")
                    || tag.equalsIgnoreCase("H5UtilPlugin_NetWork_Unconnect")
                    || tag.equalsIgnoreCase("FORCE_UPDATE_TAG")
                    || tag.equalsIgnoreCase("NEW_VERSION_ZERO_TAG")) {
                if (mDialogFragmentEventHandler != null) {//跟onPositiveBtnClick一一对应
                    mDialogFragmentEventHandler.onPositiveBtnClick(tag);
                }
            } else if (tag.equalsIgnoreCase("md5_check_fail")) {
                if (mDialogFragmentEventHandler != null) {//跟onPositiveBtnClick一一对应
                    mDialogFragmentEventHandler.onPositiveBtnClick(tag);
                }
            }
        }
    }


    /**
     * Lets a caller see raw permission results after PermissionsDispatcher has handled them.
     */
    public interface PermissionResultListener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public void setDialogFragmentEventHandler(CtripHandleDialogFragmentEventBase mDialogFragmentEventHandler) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 44) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 44)
                    .accessFunc(44, new Object[]{mDialogFragmentEventHandler}, this);
            return;
        }
        this.mDialogFragmentEventHandler = mDialogFragmentEventHandler;
    }

    /**
     * Null by default. When non-null, onRequestPermissionsResult hands it every result last.
     */
    private PermissionResultListener permissionResultListener = null;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 87) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 87)
                    .accessFunc(87, new Object[]{new Integer(requestCode), permissions, grantResults}, this);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);

        if (permissionResultListener != null) {
            permissionResultListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void onResume() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 63) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 63).accessFunc(63, new Object[0], this);
            return;
        }
        // With a web view present: load if isVisible is still true, then resume it on API level 11
        // and above. With no web view, it is rebuilt only if it was flagged destroyed.
        if (null != mWebView) {
            if (isVisible) {
                loadWebview();
            }
            if (Build.VERSION.SDK_INT > 10) {
                mWebView.onResume();
            }
        } else if (isWebViewDestroyed) {
            // addWebView runs first so that showLoadingView and loadWebview have a web view to
            // work on. The flag is cleared only after the reload has been started.
            addWebView();
            showLoadingView();
            loadWebview();
            isWebViewDestroyed = false;
        }
        isVisible = true;
        super.onResume();
    }

    @Override
    public void onStart() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 35) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 35).accessFunc(35, new Object[0], this);
            return;
        }
        super.onStart();
        notifyWebviewAppear();

        callbackForWebViewOnReceiveData();
        showWebView();

        CtripEventBus.register(this);//注册,bus
        LogUtil.e("-------fragment onStart");
    }

    @Override
    public void onStop() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 36) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 36).accessFunc(36, new Object[0], this);
            return;
        }
        // super.onStop runs first. Any open JavaScript dialog is then closed and its result
        // cancelled before unregistering from the bus.
        super.onStop();
        if (jsAlertDialog != null && jsAlertDialog.isShowing()) {
            jsAlertDialog.dismiss();
        }

        if (jsAlertResult != null) {
            jsAlertResult.cancel();
            jsAlertResult = null;
        }
        CtripEventBus.unregister(this);//反注册
    }


    public void setH5WebViewEventListener(H5WebViewEventListener h5WebViewEventListener) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 83) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 83)
                    .accessFunc(83, new Object[]{h5WebViewEventListener}, this);
            return;
        }
        this.h5WebViewEventListener = h5WebViewEventListener;
    }

    public void setHyAppEventListener(H5HyAppEventListener mHyAppEventListener) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 49) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 49)
                    .accessFunc(49, new Object[]{mHyAppEventListener}, this);
            return;
        }
        this.mHyAppEventListener = mHyAppEventListener;
    }

    public void setHyBusinessEventListener(H5HyBusinessEventListener mHyBusinessEventListener) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 48) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 48)
                    .accessFunc(48, new Object[]{mHyBusinessEventListener}, this);
            return;
        }
        this.mHyBusinessEventListener = mHyBusinessEventListener;
    }

    public void setHyToolEventListener(H5HyToolEventListener mHyToolEventListener) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 47) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 47)
                    .accessFunc(47, new Object[]{mHyToolEventListener}, this);
            return;
        }
        this.mHyToolEventListener = mHyToolEventListener;
    }

    public void setBusinessEventListener(H5BusinessEventListener mBusinessEventListener) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 46) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 46)
                    .accessFunc(46, new Object[]{mBusinessEventListener}, this);
            return;
        }
        this.mBusinessEventListener = mBusinessEventListener;
    }

    public void setNavEventListener(H5NavEventListener mNavEventListener) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 45) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 45)
                    .accessFunc(45, new Object[]{mNavEventListener}, this);
            return;
        }
        this.mNavEventListener = mNavEventListener;
    }


    public void setInvoiceTitleFragmentTAG(String invoiceTitleFragmentTAG) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 80) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 80)
                    .accessFunc(80, new Object[]{invoiceTitleFragmentTAG}, this);
            return;
        }
        this.invoiceTitleFragmentTAG = invoiceTitleFragmentTAG;
    }

    /**
     * Like the other boolean setters here, the value is boxed as Byte 1 or 0 when it goes to a
     * dispatcher.
     */
    public void setIsJumpToQrScanFragment(boolean isJumpToQrScanFragment) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 3) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 3)
                    .accessFunc(3, new Object[]{new Byte(isJumpToQrScanFragment ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isJumpToQrScanFragment = isJumpToQrScanFragment;
    }

    /**
     * Stored by setDisableInitWebview; false by default.
     */
    private boolean disableInitWebview = false;

    public void setDisableInitWebview(boolean disableInitWebview) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 104) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 104)
                    .accessFunc(104, new Object[]{new Byte(disableInitWebview ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.disableInitWebview = disableInitWebview;
    }

    /**
     * Matches barStyleName case-insensitively against the names of the four H5TitleBarEnum styles.
     * Any other name falls through to BLUE_TITLE_BAR. White and gray use the black back drawable
     * and blue uses the white one, and each style also sets the matching status-bar look.
     */
    public void setNavBarStyle(String barStyleName, boolean isCtripTitleBar) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 17) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 17)
                    .accessFunc(17, new Object[]{barStyleName, new Byte(isCtripTitleBar ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (StringUtil.equalsIgnoreCase(H5TitleBarEnum.WHITE_TITLE_BAR.getName(), barStyleName)) {
            mH5TitleBarEnum = H5TitleBarEnum.WHITE_TITLE_BAR;
            mTitleView.setBackgroundColor(mH5TitleBarEnum.getBackgroundColor());
            mBackArrowBtn.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftIconfont.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftBtn.setImageResource(R.drawable.common_btn_black_back);
            mCenterTitle.setTextColor(mH5TitleBarEnum.getTitleColor());
            // White shows the divider line but hides the shadow. Gray shows both, and blue hides
            // both.
            mH5TitleLine.setBackgroundColor(mH5TitleBarEnum.getLineColor());
            mH5TitleLine.setVisibility(View.VISIBLE);
            mH5TitleShadow.setVisibility(View.GONE);
            CtripStatusBarUtil.setStatusBarForWhiteTitleBar(getActivity());
        } else if (StringUtil.equalsIgnoreCase(H5TitleBarEnum.GRAY_TITLE_BAR.getName(), barStyleName)) {
            mH5TitleBarEnum = H5TitleBarEnum.GRAY_TITLE_BAR;
            mTitleView.setBackgroundColor(mH5TitleBarEnum.getBackgroundColor());
            mBackArrowBtn.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftIconfont.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftBtn.setImageResource(R.drawable.common_btn_black_back);
            mCenterTitle.setTextColor(mH5TitleBarEnum.getTitleColor());
            mH5TitleLine.setVisibility(View.VISIBLE);
            mH5TitleLine.setBackgroundColor(mH5TitleBarEnum.getLineColor());
            mH5TitleShadow.setVisibility(View.VISIBLE);
            CtripStatusBarUtil.setStatusBarForH5GrayThemeTitleBar(getActivity());
        } else if (StringUtil.equalsIgnoreCase(H5TitleBarEnum.TRANSPARENT_TITLE_BAR.getName(), barStyleName)) {
            // Swaps the opaque title bar for mTransparentTitleView and colors its back icon from
            // the transparent style.
            mTitleView.setVisibility(View.GONE);
            mTransparentTitleView.setVisibility(View.VISIBLE);
            mH5TitleBarEnum = H5TitleBarEnum.TRANSPARENT_TITLE_BAR;
            mTransparentTitleView.setBackgroundColor(mH5TitleBarEnum.getBackgroundColor());
            mTransparentLeftIconfont.setTextColor(mH5TitleBarEnum.getIconColor());
            if (showRoundelForTransparent && null != mLeftRoundelForTransparent) {
                mLeftRoundelForTransparent.setVisibility(View.VISIBLE);
            }

            if (this.transparentTitleFakeView != null) {
                // Sized to the current status-bar height, e.g. a 24-pixel status bar gives this
                // view a height of 24.
                ViewGroup.LayoutParams params = transparentTitleFakeView.getLayoutParams();
                params.height = CtripStatusBarUtil.getStatusBarHeight(getActivity());
                transparentTitleFakeView.setLayoutParams(params);
                transparentTitleFakeView.setVisibility(View.VISIBLE);
            }
            CtripStatusBarUtil.setTransparentForWindow(getActivity());
        } else if (StringUtil.equalsIgnoreCase(H5TitleBarEnum.TRANSPARENT_STATUS_BAR.getName(), barStyleName)) {
            // Hides the title bar and makes the window transparent without changing
            // mH5TitleBarEnum. A later share icon or setNavBarLineAndShadow call therefore uses
            // the style that was set before.
            mTitleView.setVisibility(View.GONE);
            CtripStatusBarUtil.setTransparentForWindow(getActivity());
        } else {
            mH5TitleBarEnum = H5TitleBarEnum.BLUE_TITLE_BAR;
            mTitleView.setBackgroundColor(mH5TitleBarEnum.getBackgroundColor());
            mBackArrowBtn.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftIconfont.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftBtn.setImageResource(R.drawable.common_btn_white_back);
            mCenterTitle.setTextColor(mH5TitleBarEnum.getTitleColor());
            mH5TitleLine.setVisibility(View.GONE);
            mH5TitleShadow.setVisibility(View.GONE);
            CtripStatusBarUtil.setStatusBarForBlueTitleBar(getActivity());
        }
        // The share icon takes its color from mH5TitleBarEnum at this moment. Each call sets a new
        // click listener, replacing the previous one.
        if (isNeedShare()) {
            mRighT1Iconfont.setCode("\ue020");
            mRighT1Iconfont.setTextColor(mH5TitleBarEnum.getIconColor());
            mRighT1Iconfont.setVisibility(View.VISIBLE);
            mRighT1Iconfont.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("219dd62da49b05bfe820a4e47efe3950", 1) != null) {
                        ASMUtils.getInterface("219dd62da49b05bfe820a4e47efe3950", 1)
                                .accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // Shares the title text and getLoadURL as they are when the icon is tapped,
                    // not when the style was set.
                    HybridConfigV2.getHybridBusinessConfig()
                            .commonShare(getActivity(), mCenterTitle.getText().toString(), "", getLoadURL(), "");
                }
            });
        }

    }

    /**
     * Has no effect unless the current style is white or gray. In white, only the line is toggled.
     * In gray, the line and shadow are toggled and colorResId goes straight to setBackgroundColor,
     * so callers must pass a color int.
     */
    public void setNavBarLineAndShadow(boolean isShowNavBarLine, boolean isShowNavBarShadow, int colorResId) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 19);
        if (dispatcher != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 19)
                    .accessFunc(19,
                    new Object[]{new Byte(isShowNavBarLine ? (byte) 1 : (byte) 0),
                            new Byte(isShowNavBarShadow ? (byte) 1 : (byte) 0), new Integer(colorResId)},
                    this);
            return;
        }
        if (mH5TitleBarEnum == H5TitleBarEnum.WHITE_TITLE_BAR) {
            mH5TitleLine.setVisibility(isShowNavBarLine ? View.VISIBLE : View.GONE);
        }
        if (mH5TitleBarEnum == H5TitleBarEnum.GRAY_TITLE_BAR) {
            mH5TitleLine.setVisibility(isShowNavBarLine ? View.VISIBLE : View.GONE);
            mH5TitleShadow.setVisibility(isShowNavBarShadow ? View.VISIBLE : View.GONE);
            mLayoutShadowBg.setBackgroundColor(colorResId);
        }
    }

    /**
     * Only records the flag; no view is shown or hidden here.
     */
    public void setHideNavBar(boolean hideNavBar) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 94) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 94)
                    .accessFunc(94, new Object[]{new Byte(hideNavBar ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isHideNavBar = hideNavBar;
    }
}
