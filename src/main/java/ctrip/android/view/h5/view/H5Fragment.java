/*
 * Hosts an H5WebView inside a Fragment and keeps the title-bar views, load parameters and per-page
 * flags that the web container reads and changes. A refresh listener reloads the page and a back
 * listener routes taps through the activity's back-key handling. A broadcast receiver reacts to
 * page-update, web-view-update, connectivity and low-memory broadcasts by reloading, storing
 * callback data, notifying the page or destroying the web view. A permission listener sends each
 * granted or denied permission, keyed by permission name and request code, to the matching event
 * listener. Static helpers expose private state and methods to other classes, and every callback
 * first checks ASMUtils for a registered replacement.
 */
package ctrip.android.view.h5.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.OnFullScreenSetListener;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.permission.PermissionListener;
import ctrip.android.basebusiness.permission.PermissionsDispatcher;
import ctrip.android.view.h5.interfaces.H5BusinessEventListener;
import ctrip.android.view.h5.interfaces.H5CalendarEventListener;
import ctrip.android.view.h5.interfaces.H5HyAppEventListener;
import ctrip.android.view.h5.interfaces.H5HyBusinessEventListener;
import ctrip.android.view.h5.interfaces.H5HyGeoLocationEventListener;
import ctrip.android.view.h5.interfaces.H5HyToolEventListener;
import ctrip.android.view.h5.interfaces.H5LocateEventListener;
import ctrip.android.view.h5.interfaces.H5NavEventListener;
import ctrip.android.view.h5.interfaces.H5UtilEventListener;
import ctrip.android.view.h5v2.util.CheckDoubleClick;
import ctrip.android.view.h5.util.H5Global;
import ctrip.android.view.h5.util.H5Util;
import ctrip.android.view.h5.view.history.HistoryPullLayout;
import ctrip.android.view.h5v2.interfaces.IH5OperInterface;
import ctrip.android.view.loading.CtripLoadingLayout;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEventBase;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import java.util.HashMap;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.webkit.WebView;
import androidx.fragment.app.FragmentActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.R;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import android.provider.MediaStore;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.business.messagecenter.UnreadMsgEvent;
import ctrip.business.messagecenter.UnreadType;
import ctrip.foundation.FoundationContextHolder;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.IntentFilter;
import android.webkit.URLUtil;
import android.widget.Toast;
import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.UIWatchIgnore;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.ctrip.apm.uiwatch.WebviewWatchExecutor;
import com.hotfix.patchdispatcher.IChangeDispatcher;
import ctrip.android.basebusiness.activity.ActivityStack;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.bus.Bus;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;
import ctrip.foundation.sp.SharedPreferenceUtil;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Base64;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import ctrip.android.view.h5.url.H5URL;
import ctrip.foundation.util.DateUtil;
import java.net.URI;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.android.view.h5.plugin.H5PageManager;
import ctrip.android.view.h5v2.performance.H5MemMonitorState;
import ctrip.android.view.h5v2.performance.H5MemoryMonitor;
import ctrip.business.proxy.HttpServiceProxyClient;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.NetworkStateUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.foundation.util.CtripURLUtil;
import android.annotation.SuppressLint;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basecupui.dialog.CtripUIDialog;
import ctrip.android.basecupui.dialog.CtripUIDialogConfig;
import ctrip.android.basecupui.dialog.IBaseDialogInterface;
import ctrip.android.view.h5.util.H5JumpSchemaUtils;
import ctrip.android.view.h5v2.view.VideoEnabledWebChromeClient;
import ctrip.android.view.h5v2.view.CommonDialog;

/**
 * Acts as its own dialog-fragment event handler, loading view and H5 operation interface, so
 * collaborators can talk to the container through those interfaces.
 */
public class H5Fragment extends Fragment implements CtripHandleDialogFragmentEventBase, LoadingViewInterface, IH5OperInterface {

    /**
     * Receives the scan result string; an instance is held in scanResultInterface.
     */
    static public interface QRScanResultInterface {
        void QRScanActivityScanWithResult(String retString);
    }


      /**
       * Receives the login outcome as a boolean; an instance is held in memberLoginInterface.
       */
      static public interface H5MemberLoginInterface {
        void finishedMemberLogin(boolean isLOgin);
    }
    /**
     * Receives a page URL together with the title content read from it.
     */
    static public interface  H5ContainerTitleInterface{
        void finishedReadPageTitle(String url,String content);
    }

    /**
     * Static, so one listener is shared by every H5Fragment instance and the last assignment
     * replaces any earlier one.
     */
    public static H5ContainerTitleInterface pageTitleInterface;
    /**
     * 导航栏样式
     */
    public static final String NAV_BAR_STYLE = "navbar_style";
    public static final String SHOW_LOADING="show_loading";
    /**
     * Used both as an argument key and as a broadcast action that the receiver below matches
     * ignoring case.
     */
    public static final String UPDATEWEBVIEW="update web view";
    public static final String HIDE_NAVBAR_AND_BACK_ALWAYS = "hide_navbar_and_back_always";
    public static final String HIDE_NAVBAR_FLAG = "hide nav bar flag";

	public QRScanResultInterface scanResultInterface;
    public  H5MemberLoginInterface memberLoginInterface;
    /**
     * Broadcast action that makes the receiver reload the page when its pageName extra matches
     * this fragment's pageName.
     */
    public static final String TAG_UPDATE_NATIVE_PAGE = "TAG_UPDATE_NATIVE_PAGE";
    public static final String TAG_COPY_STRING_BROADCAST = "TAG_COPY_STRING_BROADCAST";
    public static final String TAG_UPDATE_VERSION_DIALOG = "update_version_dialog";
    public static final String TAG_NEW_VERSION_ZERO = "NEW_VERSION_ZERO_TAG";
    public static final String TAG_MD5CHECK_FAIL = "md5_check_fail";
    public static final String TAG_DOWNLOAD_FOR_ABOUT = "TAG_DOWNLOAD_FOR_ABOUT";
    public static final String TAG_GO_SYSTEM_BROWSE_DIALOG = "PDF_error_go_systembrowse";
    public static final String FORCE_UPDATE_TAG = "FORCE_UPDATE_TAG";
    /**
     * Unlike the other actions, the receiver compares this one with case-sensitive equals.
     */
    public static final String APP_LOW_MEMORY_WARNING = "APP_LOW_MEMORY_WARNING";
    private static final String kHomeURLSchemaKey = "ctrip://wireless/";

    public final static String URL_TITLE = "url title";
    public final static String BAK_URL = "bakurl";
	public final static String PAGE_NAME = "page name";
    public final static String STRING_DATA_TO_LOAD = "STRING_DATA_TO_LOAD";
    public static final String HTML_DATA_TO_LOAD = "HTML_DATA_TO_LOAD";
    public static final String URL_LOAD = "load url";
    public static final String TAG_GO_WEIXIN_DIALOG = "H5UtilPlugin_go_weixin";    						//微信dialog
    public static final String KEY_NET_UNCONNECT_DIALOG = "H5UtilPlugin_NetWork_Unconnect";
    public static final String ONLY_USE_WEBVIEW_HISTORY_BACK = "ONLY_USE_WEBVIEW_HISTORY_BACK";
    public static final String LOADING_TIPS = "LOADING_TIPS";
    public  IconFontView mBackArrowBtn;
    public TextView mCenterTitle;

    public TextView mSetBtn;
    public ViewGroup mTitleView;
    public LinearLayout mWebViewContainer;
    public ViewGroup mTransparentTitleView;
    public VideoEnabledWebChromeClient videoWebChromeClient;
    public ImageView mLeftBtn,mTransparentLeftBtn;
    public IconFontView mLeftBtnForLoading;
   public IconFontView mLeftIconfont,mTransparentLeftIconfont,mRighT1Iconfont;

    private View mLeftRoundelForTransparent, mRight1RoundelForTransparent, mRight2RoundelForTransparent,transparentTitleFakeView;
    private TextView mRightTextBtn1, mRightTextBtn2;
    public static final int MENU_ORDER = 4103;
    public ViewGroup mLayoutShadowBg;
    public TextView consoleText;
    public Activity currentActivity;
    private View mH5TitleLine,mH5TitleShadow;
    private ViewGroup mainLayout;
    private ViewGroup videoLayout;
    /**
     * Request codes for contact picking, kept distinct so each result can be routed to the H5 or
     * the Hy path.
     */
    public static final int REQUEST_CODE_obtain_contacts = 65281;
    public static final int REQUEST_CODE_HY_obtain_contacts = 65282;
     public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code for file-chooser results; the chosen files are delivered through uploadMessage
     * or uploadMessageAboveL.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 10000;
    public String PageCode="";
    private LayoutInflater minflater;
    private Fragment  mFragment;
    public static final String TAG =  H5Fragment.class.getName();
    public HashMap<String,String> serverMap = new HashMap<String,String>();
    private boolean isWebViewDestroyed = false;
    /** 是否只使用webview的history返回 */
    private boolean isOnlyUseWebViewHistoryBack = false;
    /** 是否要显示loading动画 */
    private boolean showLoading = true;
    private String invoiceTitleFragmentTAG = "";
    public H5WebView mWebView = null;
    private boolean isHideNavbarAndBackAlways;
    private boolean isHideNavBar ;
    public boolean isUseH5Back;
    private CtripHandleDialogFragmentEventBase mDialogFragmentEventHandler;

    private  View contentV;
    private String stringDataToloadURL ="";

    private String htmlStringData = "";
    public String loadURL = "";
    private String originalLoadURL = "";
    private String loadTitle = "";
    public String pageName = "";

    private boolean isStatusBarTransparent = false;
    private boolean originalUrlisCtripUrl = false;
    private boolean setNavBarStyle = true;
	/**
	 * The low-memory branch of the receiver acts only while this is false.
	 */
	public boolean isVisible = true;

    public boolean isPageFinish = false;
    /**
     * Written by the static setNetErrorCode helper.
     */
    private int netErrorCode = 0;

    private H5UtilEventListener mUtilEventListener;
    private H5BusinessEventListener mBusinessEventListener;
    private H5HyBusinessEventListener mHyBusinessEventListener;
    private H5HyAppEventListener mHyAppEventListener;
    private H5HyToolEventListener mHyToolEventListener;
    /** Nav监听 */
    private H5NavEventListener mNavEventListener;

    private H5WebViewEventListener h5WebViewEventListener;
    private HistoryPullLayout historyPullLayout;
    private H5TitleBarEnum mH5TitleBarEnum;
    private CtripLoadingLayout mLoadingLayout;
    private OnFullScreenSetListener onFullScreenSetListener;

    private boolean isJumpToQrScanFragment = false;

    //for loading Layout:
    public String loadingTipMessage = "";

	private boolean showRoundelForTransparent = false;

    /**
     * Reload handler for the error view: it clears the error, resets the finished flag and title,
     * shows loading, then reloads.
     */
    private View.OnClickListener refreshOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // When ASMUtils supplies an interface for this key and index, the click is forwarded
            // to it and the body below is skipped.
            if(ASMUtils.getInterface("8b2c50ff92a8475c84c4ff10d7477988",1)!=null){
              ASMUtils.getInterface("8b2c50ff92a8475c84c4ff10d7477988",1).accessFunc(1,new Object[]{view},this);
              return;
            }
            // Taps that CheckDoubleClick reports as a fast double click are ignored, so one reload
            // starts per burst of taps.
            if (!CheckDoubleClick.isFastDoubleClick()) {
				if (mLoadingLayout != null) {
					mLoadingLayout.hideError();
				}
                // The finished flag is reset before reload so logic that checks it treats the
                // reload as a new page load.
                mWebView.isWebPageLoadFinished = false;
                // The old title is cleared so it does not stay on screen while the new page loads.
                mCenterTitle.setText("");
                showLoadingView();
                if (mWebView != null) {
                    // With the nav bar hidden, the title view stays gone and the loading-screen
                    // back button is shown, so a back control is still there during loading.
                    if(getHideNavBar(H5Fragment.this)) {
						mTitleView.setVisibility(View.GONE);
						mLeftBtnForLoading.setVisibility(View.VISIBLE);
                    }
                    mWebView.reload();
                }
                LogUtil.e("PKG", "Refresh");

            }
        }
    };


    /**
     * Shared handler for the five back-style buttons in the normal and transparent title bars.
     */
    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(ASMUtils.getInterface("2a74af047722bfd9c8409f51f0c1549f",1)!=null){
              ASMUtils.getInterface("2a74af047722bfd9c8409f51f0c1549f", 1).accessFunc(1,new Object[]{v},this);
              return;
            }
            if(v==mLeftBtn||v==mLeftBtnForLoading||v==mLeftIconfont||v==mTransparentLeftBtn||v==mTransparentLeftIconfont){
               UBTLogUtil.logAction("c_back",null);
                // A KEYCODE_BACK ACTION_DOWN event is built and passed to the activity's
                // onKeyDown, so these buttons follow the same path as the hardware back key; in
                // any other activity only the c_back action is logged.
                if(getActivity() instanceof CtripBaseActivity){
                    // 模拟返回键
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK);
                    ((CtripBaseActivity)getActivity()).onKeyDown(keyEvent.KEYCODE_BACK,keyEvent);

                }
            }

        }
    };



    /**
     * Holds the dialog shown for a JavaScript alert and the JsResult to be confirmed or cancelled
     * once it closes.
     */
    private AlertDialog jsAlertDialog;
    private JsResult jsAlertResult;

    /**
     * Routes each broadcast by its action string; actions that match no branch are ignored.
     */
    private BroadcastReceiver broadcastReceiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(ASMUtils.getInterface("cda1cae67ab0376756e01ea2db2cf86c",1)!=null){
               ASMUtils.getInterface("cda1cae67ab0376756e01ea2db2cf86c",1).accessFunc(1,new Object[]{context,intent},this);
               return;
            }
            String action = intent.getAction();
           // The constant is on the left so a null action falls through this comparison without an
           // exception.
           if (TAG_UPDATE_NATIVE_PAGE.equalsIgnoreCase(action)) {
                String tmpPageName = intent.getStringExtra("pageName");
                // Reloads only when this fragment has a non-empty pageName that matches the extra
                // ignoring case; e.g. pageName "hotel" with extra "HOTEL" reloads, while an empty
                // pageName never does.
                if (!StringUtil.emptyOrNull(pageName)
                        && pageName.equalsIgnoreCase(tmpPageName)) {
                    if (mWebView != null) {
                        // just reload h5container
                        mWebView.reload();
                    }
                }
            }else  if (UPDATEWEBVIEW.equalsIgnoreCase(action)) {
                String userInfo=intent.getStringExtra("userInfo");
                // A non-empty userInfo is kept in H5Global.h5WebViewCallbackString and no reload
                // happens; a null or empty userInfo makes the web view reload.
                if(!StringUtil.emptyOrNull(userInfo)){
                    H5Global.h5WebViewCallbackString = userInfo;
                }else {
                    if (mWebView != null) {
                        // just reload h5container
                        mWebView.reload();
                    }
                }
            }else if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(action)) {
                if (mWebView != null) {
                    // Network changes are pushed to the page as "network_did_changed" only when
                    // the web view reports bridge support.
                    if (mWebView.isBridgeSupport) {
                        mWebView.callBackToH5("network_did_changed",H5Util.getNetworkInfo());
                    }

                }
            }else if(action.equals(APP_LOW_MEMORY_WARNING) && !isVisible) {
               if(isTopActivity(currentActivity)){
                   destroyWebViewOf(H5Fragment.this);
               }
               LogUtil.d("ZZ","Fragment onReceived to process !");
            }
        }
    };
    /**
     * 60 * 1000 evaluates to 60000.
     */
    private int Max_Interval = 60 * 1000;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whatever thread
     * posts them.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    private double openH5WebviewTimestamp;

    private String realPDFUrl;

    /**
     * Null by default.
     */
    private PermissionResultListener permissionResultListener=null;
    /**
     * Sends permission results to the event listener that asked for them, chosen by permission
     * name and request code.
     */
    public PermissionListener permissionListener=new PermissionListener() {
        @Override
        public void onPermissionsDenied(int requestCode, int[] grantResults, String... permission) {
            if(ASMUtils.getInterface("4c004b4935ef054029b75a65012c5f2d",2)!=null){
              ASMUtils.getInterface("4c004b4935ef054029b75a65012c5f2d",2).accessFunc(2,new Object[]{requestCode,grantResults,permission},this);
              return;
            }
            // Only a denied CAMERA permission with request code 18 is reported back, through
            // startLiveNessFromCallback with false; other denials do nothing here.
            if(permission!=null&&permission.length>0){
                for(int i=0;i<permission.length;i++){
                    if(Manifest.permission.CAMERA.equalsIgnoreCase(permission[i])){
                        if(mWebView!=null&&getUtilEventListener2(H5Fragment.this)!=null&&requestCode==18){
                            getUtilEventListener2(H5Fragment.this).startLiveNessFromCallback(getUtilEventListener2(H5Fragment.this).getUrlCommand(),false);
                        }
                    }
                }
            }
        }

        @Override
        public void onPermissionsGranted(int requestCode, int[] grantResults, String... permission) {
            if(ASMUtils.getInterface("4c004b4935ef054029b75a65012c5f2d",1)!=null){
              ASMUtils.getInterface("4c004b4935ef054029b75a65012c5f2d",1).accessFunc(1,new Object[]{requestCode,grantResults,permission},this);
              return;
            }
            // Each name in the array is checked on its own, so one result that grants several
            // permissions can start several actions.
            if(permission!=null&&permission.length>0){
                for(int i=0;i<permission.length;i++){
                    if(Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permission[i])){
                        // Request code 1 starts the H5 locate listener and 17 the Hy geolocation
                        // listener; both reuse the URL command saved on that listener.
                        if(requestCode== 1){
                            if(mWebView!=null){
                                if (mWebView.getLocateEventListener() != null) {
                                    H5LocateEventListener locateEventListener=mWebView.getLocateEventListener();
                                    locateEventListener.startLocate(locateEventListener.getUrlCommand());
                                }
                            }
                        }else if(requestCode== 17){

                            if(mWebView!=null){
                                if (mWebView.getHyGeoLocationEventListener() != null) {
                                    H5HyGeoLocationEventListener locateEventListener=mWebView.getHyGeoLocationEventListener();
                                    locateEventListener.startLocate(locateEventListener.getUrlCommand());
                                }
                            }
                        }
                    }

                    if(Manifest.permission.CAMERA.equalsIgnoreCase(permission[i])){
                        if(mWebView!=null){
                            if(getUtilEventListener2(H5Fragment.this)!=null){
                                // For CAMERA, code 2 starts the util QR scan, 8 the Hy business QR
                                // scan and 18 liveness with true; e.g. a grant of CAMERA with code
                                // 2 calls startScanQRCode with the util listener's saved command.
                                if (requestCode == 2) {
                                    getUtilEventListener2(H5Fragment.this).startScanQRCode(getUtilEventListener2(H5Fragment.this).getUrlCommand());
                                }
                                else if(requestCode==8){
                                    if(getHyBusinessEventListener2(H5Fragment.this)!=null){
                                        getHyBusinessEventListener2(H5Fragment.this).startScanQRCode(getHyBusinessEventListener2(H5Fragment.this).getUrlCommand());
                                    }
                                }
                                else if(requestCode==18)
                                {
                                    getUtilEventListener2(H5Fragment.this).startLiveNessFromCallback(getUtilEventListener2(H5Fragment.this).getUrlCommand(),true);
                                }
                            }

                        }
                    }
                    // CALL_PHONE is handled whatever the request code, as long as the util
                    // listener exists.
                    if(Manifest.permission.CALL_PHONE.equalsIgnoreCase(permission[i])){
                        if(mWebView!=null){
                            if(getUtilEventListener2(H5Fragment.this)!=null){
                           getUtilEventListener2(H5Fragment.this).callPhoneAfterPermission(getUtilEventListener2(H5Fragment.this).getUrlCommand());
                            }
                        }
                    }
                    if(Manifest.permission.READ_PHONE_STATE.equalsIgnoreCase(permission[i])){
                        // READ_PHONE_STATE with code 3 goes to the business listener and with code
                        // 16 to the Hy app listener.
                        if(requestCode==3){
                            if(mWebView!=null) {
                                if (getBusinessEventListener2(H5Fragment.this) != null) {
                                    getBusinessEventListener2(H5Fragment.this).getDeviceInfoByFragment(getBusinessEventListener2(H5Fragment.this).getUrlCommand());
                                }
                            }
                        }
                        else if(requestCode==16)
                        {
                            if(mWebView!=null){
                                if(getHyAppEventListener2(H5Fragment.this)!=null){
                                    getHyAppEventListener2(H5Fragment.this).getDeviceInfoByFragment(getHyAppEventListener2(H5Fragment.this).getUrlCommand());
                                }
                            }
                        }
                    }
                    if(Manifest.permission.READ_CONTACTS.equalsIgnoreCase(permission[i])){
                        // READ_CONTACTS with code 5 reads contacts through the business listener
                        // and with code 9 through the Hy tool listener.
                        if(requestCode==5){
                            if(mWebView!=null) {
                                if (getBusinessEventListener2(H5Fragment.this) != null) {
                                    getBusinessEventListener2(H5Fragment.this).readContact();
                                }
                            }
                        }
                        else if(requestCode==9){
                            if(mWebView!=null){
                                if(getHyToolEventListener2(H5Fragment.this)!=null){
                                    getHyToolEventListener2(H5Fragment.this).readContact();
                                }
                            }
                        }
                    }
                    // WRITE_CALENDAR is handled whatever the request code, using the command saved
                    // on the calendar listener.
                    if(Manifest.permission.WRITE_CALENDAR.equalsIgnoreCase(permission[i])){
                        if(mWebView!=null){
                            if (mWebView.getCalendarEventListener() != null) {
                                H5CalendarEventListener calendarEventListener=mWebView.getCalendarEventListener();
                                calendarEventListener.addCalendarAfterPermission(calendarEventListener.getUrlCommand());
                            }
                        }
                    }


                }
            }
        }

        @Override

        public void onShowRequestPermissionRationale(int requestCode, boolean isDontAskPermission, String... permission) {
            if(ASMUtils.getInterface("4c004b4935ef054029b75a65012c5f2d",3)!=null){
               // The boolean is passed on as a Byte holding 1 or 0 in the forwarded argument
               // array.
               ASMUtils.getInterface("4c004b4935ef054029b75a65012c5f2d",3).accessFunc(3,new Object[]{requestCode,new Byte(isDontAskPermission ? (byte) 1 : (byte) 0),permission},this);
               return;
            }
            // The same permissions are requested again with the same request code through the
            // fragment from getFragment2, so the result comes back through the callbacks above.
            if (permission != null && permission.length > 0) {
                PermissionsDispatcher.requestPermissionsByFragment(getFragment2(H5Fragment.this),requestCode,permission );
            }
        }

        @Override
        public void onPermissionsError(int requestCode, int[] grantResults,String errorMessage,String... permission) {
            if(ASMUtils.getInterface("4c004b4935ef054029b75a65012c5f2d",4)!=null){
              ASMUtils.getInterface("4c004b4935ef054029b75a65012c5f2d",4).accessFunc(4,new Object[]{requestCode,grantResults,errorMessage,permission},this);
              return;
            }

        }
    };

    private boolean disableInitWebview =false;

    /**
     * Fragments need a public no-argument constructor so the framework can create them again on
     * restore.
     */
    public H5Fragment() {

    }

    /**
     * Returns the value it stored so callers can use the assignment inside an expression.
     */
    public static int setNetErrorCode(H5Fragment fragment, int netErrorCode) {
        fragment.netErrorCode = netErrorCode;
        return netErrorCode;
    }

    /**
     * Static helpers that let other classes call private methods or read private fields of a given
     * fragment; a null fragment throws NullPointerException.
     */
    public static void readPageTitleOf(H5Fragment fragment) {
        fragment.readPageTitleIfNeed();
    }

    public static void adapterAgingAccessibleOf(H5Fragment fragment) {
        fragment.adapterAgingAccessible();
    }

    public static void autoHideLoadingPageOf(H5Fragment fragment) {
        fragment.autoHideLoadingPageIfNeed();
    }

    public static H5NavEventListener getNavEventListener(H5Fragment fragment) {
        return fragment.mNavEventListener;
    }

    /**
     * Does nothing unless the base-info provider reports aging-accessible mode; then the title is
     * held to one line, at most 600 pixels wide, with 30dip text.
     */
    private  void adapterAgingAccessible() {
        //针对老年辅助功能的适配
        if(ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891",11)!=null){
           ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891",11).accessFunc(11,new Object[0],this);
           return;
        }
        if(!FoundationLibConfig.getBaseInfoProvider().getAgingAccessibleMode()){
            return ;
        }
        mCenterTitle.setMaxWidth(600);

        mCenterTitle.setMaxLines(1);
        mCenterTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,30.0f);
    }

	/**
	 * Callbacks from the web view for page finish and load failures; shouldOverrideUrlLoading
	 * returns whether the listener took over a URL.
	 */
	public interface H5WebViewEventListener {
		void onWebViewPageFinished();

		void showLoadFailViewWithCode(int errorCode);

		boolean shouldOverrideUrlLoading(String url);
	}

	/**
	 * Receives raw permission results as request code, permission names and grant values.
	 */
	public interface PermissionResultListener{
        void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult);

    }

	/**
	 * Static accessor for the private loading layout, which may be null.
	 */
	public static CtripLoadingLayout getLoadingLayout(H5Fragment fragmt)
    {
      return  fragmt.mLoadingLayout;
    }




    // ---- members from H5Fragment.2.java ----
/*
 * Hosts a hybrid web page inside a fragment: initLayoutView inflates the container layout, adds
 * the H5WebView, wires the loading layout and, when logging flags allow, a draggable debug button
 * and a console. Nested helper classes reach private state and methods through the public static
 * accessors and forward methods, which take the fragment as their first argument. Page helpers run
 * JavaScript through H5WebView.asyncExcuteJS and react in listeners, for example hiding the
 * loading view when the page lacks window.Lizard, or reporting PDF viewer errors back to native
 * code. destroyWebView tears down the web view, the receivers and the handler and marks the
 * fragment destroyed, after which mWebView and mainHandler are null. Every method first asks
 * ASMUtils.getInterface for a replacement keyed by a string and an index; when one is returned,
 * accessFunc runs with the same arguments and the body is skipped.
 */
    /**
     * Starts false and is set to true only by destroyWebView.
     */
    /**
     * Read by hideNavbarAlways; when true, the title view and the loading back button are
     * collapsed to zero size.
     */
    /**
     * Assigned during initLayoutView through addWebView and reset to null by destroyWebView, so
     * code running outside setup must check for null, as the menu refresh and
     * autoHideLoadingPageIfNeed do.
     */
    /**
     * Starts as an empty string, not null; in this class it is only written to the log.
     */
    /**
     * Assigned only when LogUtil.xlgEnabled() is true in addDebugTool, so it stays null otherwise.
     */
    /**
     * Kept on the fragment so helper classes can store and read the pending JS dialog result
     * through setJsAlertResult and getJsAlertResult.
     */
    /**
     * Created on the main looper when the fragment is constructed; destroyWebView sets it to null,
     * so later users must check it first.
     */
    /**
     * When non-empty, this is inserted into the PDF error check script as the address that is
     * reported back to native code.
     */

    /**
     * Removes a file named d.x from FileUtil.getExternalDir() only while external storage reports
     * MEDIA_MOUNTED. A missing file is skipped, and the boolean returned by delete() is ignored,
     * so a failed delete passes silently.
     */
    private void deleteDebugMarkFile() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 91) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 91).
                    accessFunc(91, new Object[0], this);
            return;
        }
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            String defaultPakFilePath = FileUtil.getExternalDir().getAbsolutePath() + "/";
            File flieck = new File(defaultPakFilePath, "d.x");
            if (flieck.exists()) {
                flieck.delete();
            }
        }
    }

    // Static accessors used by the nested helper classes
    public static boolean getHideNavBar(H5Fragment h5Fragment) {
        return h5Fragment.isHideNavBar;
    }

    /**
     * Turns on remote inspection of WebView contents on API 19 and above when either logging flag
     * is on. Only when LogUtil.xlgEnabled() is true does it reveal the console panel and the
     * draggable settings button. It must run after contentV is inflated, because it looks up views
     * in it.
     */
    private void addDebugTool() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 34) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 34).
                    accessFunc(34, new Object[0], this);
            return;
        }
        if ((LogUtil.xlgEnabled() || LogUtil.toastLgEnable())
                && Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (LogUtil.xlgEnabled()) {
            // Restores the stored H5DebugLocal flag from the H5SettingConfig domain, using the
            // current static value as the default, so the static value stays unchanged when
            // nothing has been stored.
            PackageUtil.kIs_Debug_Local = CTKVStorage.getInstance().getBoolean(
                    "H5SettingConfig", "H5DebugLocal",
                    PackageUtil.kIs_Debug_Local);
            View view = contentV.findViewById(R.id.consoleLayout);
            view.setVisibility(View.VISIBLE);
            consoleText = (TextView) view.findViewById(R.id.message);
            consoleText.setMovementMethod(ScrollingMovementMethod.getInstance());
            contentV.findViewById(R.id.click).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("3748bc0c2ba664473d39ceeba9e67c3f", 1) != null) {
                        ASMUtils.getInterface("3748bc0c2ba664473d39ceeba9e67c3f", 1).
                                accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // Tapping the click view toggles the console; hiding it also clears the text,
                    // so the next time it is shown it starts empty.
                    if (consoleText.getVisibility() == View.GONE) {
                        consoleText.setVisibility(View.VISIBLE);
                    } else {
                        consoleText.setVisibility(View.GONE);
                        consoleText.setText("");
                    }

                }
            });
            // Installs the floating settings button; its menu relies on contentV and
            // currentActivity being available.
            initH5DebugView();
        }
    }

    /**
     * Injects a polling script into PDF viewer pages so that a viewer error can be reported to
     * native code. Any exception is caught and logged, including a ClassCastException when webView
     * is not an H5WebView.
     */
    private void alertPDFPageError(WebView webView, String url) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 100) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 100).
                    accessFunc(100, new Object[]{webView, url}, this);
            return;
        }
        try {
            // Acts only for http or https URLs containing the viewer path, and only when
            // realPDFUrl is set. The script checks every 500 ms. If the errorMessage element
            // contains the viewer's PDF error text, it calls Internal.callNative('Util',
            // 'catchPDFError') once with the url and stops. It also stops once the viewer element
            // has child nodes or after 10000 ms, so at most about 20 checks run. Backslashes are
            // doubled before quotes are escaped, so a'b becomes a\'b and the added backslash is
            // not doubled again.
            if (!StringUtil.emptyOrNull(url) && url.toLowerCase().startsWith("http") &&
                    url.contains("/AppPDFWebApp/web/viewer") &&
                    !StringUtil.emptyOrNull(realPDFUrl)) {
                // Escape the URL so it stays inside the single-quoted JS literal
                String escapedPDFUrl = realPDFUrl.replace("\\", "\\\\").replace("'", "\\'");
                ((H5WebView) webView).asyncExcuteJS(
                        "function catchPDFError() {" +
                                "var startTime = new Date().getTime();" +
                                "var pdfurl = '" + escapedPDFUrl + "';" +
                                "var checkPDFError = setInterval(function(){" +
                                "try{ " +
                                "var error = document.getElementById('errorMessage'); " +
                                "var errorInfo=''; " +
                                "if(error){errorInfo = error.innerHTML} " +
                                "if(errorInfo.indexOf('PDF 时发生错误') !== -1){"
                                + "var params = {'url':pdfurl};"
                                + "Internal.callNative('Util', 'catchPDFError', params, 'catch_PDF_Error');"
                                + "clearInterval(checkPDFError);return;}"
                                + "var nodes = document.getElementById('viewer').childNodes;"
                                + "if(new Date().getTime() - startTime > 10000 || (nodes && nodes.length>0)){"
                                + "clearInterval(checkPDFError);return;"
                                + "}"
                                + "}catch(e){"
                                + "console.log('alertPDFPageError error:' + e);"
                                + "if(new Date().getTime() - startTime > 10000){"
                                + "clearInterval(checkPDFError);return;"
                                + "}"
                                + "}"
                                + "}, 500);"
                                + "};"
                                + "catchPDFError()"
                        , new H5WebView.JavaScriptExecuteResultListener() {
                            @Override
                            public void onResult(String result) {
                                if (ASMUtils.getInterface("54b9d675874739dd051d55463fd158a9", 1) != null) {
                                    ASMUtils.getInterface("54b9d675874739dd051d55463fd158a9", 1).
                                            accessFunc(1, new Object[]{result}, this);
                                    return;
                                }
                                // The listener only logs the value of the script's last
                                // expression; the error report itself goes through callNative
                                // inside the page.
                                LogUtil.e("alertPDFPageError:" + result);
                            }
                        });
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "alertPDFPageError error.");
            e.printStackTrace();
        }
    }

    /**
     * Checks whether the loaded page defines window.Lizard. When the script result does not parse
     * as true, the loading view is force-hidden and a metric is logged, so such pages do not keep
     * the loading layer up. Does nothing when mWebView is null.
     */
    private void autoHideLoadingPageIfNeed() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 58) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 58).
                    accessFunc(58, new Object[0], this);
            return;
        }
        if (mWebView == null) return;

        H5WebView.JavaScriptExecuteResultListener scriptExecuteResultListener = new H5WebView.JavaScriptExecuteResultListener() {
            @Override
            public void onResult(final String result) {
                if (ASMUtils.getInterface("bf27d2d7ca9c7eff1171de2394bd4842", 1) != null) {
                    ASMUtils.getInterface("bf27d2d7ca9c7eff1171de2394bd4842", 1).
                            accessFunc(1, new Object[]{result}, this);
                    return;
                }
                // The UI work is posted through the activity; if the fragment is already detached,
                // getActivity() returns null and nothing happens.
                Activity activity = H5Fragment.this.getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("de8cd6a802f526e25ac3bcbcf161fad3", 1) != null) {
                            ASMUtils.getInterface("de8cd6a802f526e25ac3bcbcf161fad3", 1).
                                    accessFunc(1, new Object[0], this);
                            return;
                        }
                        // Boolean.parseBoolean returns true only for the text true, ignoring case,
                        // so false, the text null, an empty string or a Java null all lead to the
                        // forced hide.
                        if (!Boolean.parseBoolean(result)) {
                            // hideLoadingView is handed to ThreadUtils.runOnUiThread together with
                            // 3000 ms. After the hide, the o_force_hide_loading_view metric is
                            // logged with the value 0.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("8bf07fb5b9edaf42a419dde84c6ad20c", 1) != null) {
                                        ASMUtils.getInterface("8bf07fb5b9edaf42a419dde84c6ad20c", 1).
                                                accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    hideLoadingView();
                                    UBTLogUtil.logMetric("o_force_hide_loading_view", 0, null);
                                }
                            }, 3000l);
                        }
                        LogUtil.d("js check", "end checkLizardIsSupported: " + result);
                    }
                });
            }
        };
        LogUtil.d("js check", "Start checkLizardIsSupported: " + loadURL);
        // The expression evaluates to true or false in the page, and the listener receives that
        // value as a string.
        mWebView.asyncExcuteJS("(window.Lizard!=undefined)", scriptExecuteResultListener);
    }

    public static void injectJSFileIfNeeded(H5Fragment h5Fragment, WebView webView, String url) {
        // Lets helper classes reach the private isNeedinjectJSFile by passing the fragment
        // explicitly.
        h5Fragment.isNeedinjectJSFile(webView, url);
    }

    public static void forwardAlertPDFPageError(H5Fragment h5Fragment, WebView webView, String url) {
        // Lets helper classes trigger the PDF error check, which needs realPDFUrl to be set to do
        // anything.
        h5Fragment.alertPDFPageError(webView, url);
    }

    public static void forwardOpenImageChooser(H5Fragment h5Fragment, boolean isSupportMutilMode) {
        // Passes the multi-select flag straight through to openImageChooserActivity.
        h5Fragment.openImageChooserActivity(isSupportMutilMode);
    }

    public static void forwardOpenCameraChooser(H5Fragment h5Fragment, boolean isSupportMutilMode) {
        // Passes the multi-select flag straight through to openCameraChooserActivity.
        h5Fragment.openCameraChooserActivity(isSupportMutilMode);
    }

    public static void forwardOpenFileChooser(H5Fragment h5Fragment, boolean showImage, boolean showVideo) {
        // Passes both flags unchanged to openFileChooserActivity, in the same order.
        h5Fragment.openFileChooserActivity(showImage, showVideo);
    }

    /**
     * Releases the page and its listeners. Afterwards mWebView and mainHandler are null and
     * isWebViewDestroyed is true. It reads currentActivity, and a null there is caught by the same
     * handler as the other failures.
     */
    private void destroyWebView() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 70) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 70).
                    accessFunc(70, new Object[0], this);
            return;
        }
        // Unregistering the receiver and unregistering the event bus share one try, so an
        // exception from the first skips the second; the failure is only printed.
        try {
            currentActivity.unregisterReceiver(broadcastReceiver);
            unRegisterEventBus();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mWebView != null) {
            // clear() runs while the view is still in mWebViewContainer. The container is then
            // emptied and the field dropped, so no later call reaches the torn-down view.
            mWebView.clear();
            mWebViewContainer.removeAllViews();
            mWebView = null;
        }
        if (mainHandler != null) {
            mainHandler = null;
        }
        isWebViewDestroyed = true;
        LogUtil.d("ZZ", "Fragment destroyWebView ");
    }

    /**
     * Stores the pending JS dialog result and returns it, so a caller can assign it and use it in
     * one expression.
     */
    public static JsResult setJsAlertResult(H5Fragment h5Fragment, JsResult jsAlertResult) {
        h5Fragment.jsAlertResult = jsAlertResult;
        return h5Fragment.jsAlertResult;
    }

    public static JsResult getJsAlertResult(H5Fragment h5Fragment) {
        return h5Fragment.jsAlertResult;
    }

    /**
     * Finishes the host activity only while the fragment is still attached; otherwise it does
     * nothing.
     */
    private void finishActivity() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 74) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 74).
                    accessFunc(74, new Object[0], this);
            return;
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Wraps a PDF address in the web PDF viewer page on a host chosen by environment: FAT first,
     * then UAT, otherwise production. An https address A becomes the https viewer page with
     * file=A, its ampersands and hashes escaped so the whole address stays in the file value; any
     * other address uses the http viewer, with disable_redirect_https=1 added after the file
     * value. A null url throws inside the try, so the result stays the empty string.
     */
    private static String genPDFRequestUrl(String url) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 102) != null) {
            return (String) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 102).
                    accessFunc(102, new Object[]{url}, null);
        }
        String targetUrl = "";
        try {
            String domain = null;
            if (Env.isFAT()) {
                domain = "m.fws.qa.example";
            } else if (Env.isUAT()) {
                domain = "m.uat.qa.example";
            } else {
                domain = "m.example";
            }
            String fileParam = url.replace("&", "%26").replace("#", "%23");
            if (url.startsWith("https")) {
                targetUrl = String.format("https://%s/AppPDFWebApp/web/viewer.html?file=%s", domain, fileParam);
            } else {
                targetUrl = String.format("http://%s/AppPDFWebApp/web/viewer.html?file=%s?disable_redirect_https=1", domain, fileParam);
            }
            LogUtil.d("H5Fragment", "genPDFRequestUrl url is:" + targetUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetUrl;
    }

    /**
     * Finds the H5Fragment for a context. An H5Container answers with its h5Fragment field; any
     * other FragmentActivity is searched through its support fragment manager, and the first
     * H5Fragment in list order is returned. Returns null for other contexts, such as an
     * application context, or when no H5Fragment is attached.
     */
    public static H5Fragment getH5Fragment(Context context) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 1) != null) {
            return (H5Fragment) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 1).
                    accessFunc(1, new Object[]{context}, null);
        }
        if (context instanceof H5Container) {
            return ((H5Container) context).h5Fragment;
        }
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            if (activity.getSupportFragmentManager() != null) {
                List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
                if (fragments != null) {
                    // first H5Fragment attached to the activity
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof H5Fragment) {
                            return (H5Fragment) fragment;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Collapses the title view and the loading back button to zero width and height when
     * isHideNavbarAndBackAlways is set. It reads the layout parameters of mTitleView and
     * mLeftBtnForLoading without null checks, so both must already be assigned.
     */
    private void hideNavbarAlways() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 10) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 10).
                    accessFunc(10, new Object[0], this);
            return;
        }
        if (isHideNavbarAndBackAlways) {
            // The same params object is changed and set back, so the view requests a new layout
            // with the zero size.
            ViewGroup.LayoutParams padding = mTitleView.getLayoutParams();
            padding.height = 0;
            padding.width = 0;
            mTitleView.setLayoutParams(padding);
            padding = mLeftBtnForLoading.getLayoutParams();
            padding.height = 0;
            padding.width = 0;
            mLeftBtnForLoading.setLayoutParams(padding);
        }
    }

    /**
     * Shows the settings button and makes it draggable within the screen, opening a debug menu
     * when it is tapped rather than dragged. The vertical limit is the display height minus 150
     * pixels.
     */
    private void initH5DebugView() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 88) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 88).
                    accessFunc(88, new Object[0], this);
            return;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final int screenWidth = dm.widthPixels;
        final int screenHeight = dm.heightPixels - 150;
        mSetBtn = (TextView) contentV.findViewById(R.id.setting);
        mSetBtn.setVisibility(View.VISIBLE);
        mSetBtn.setOnTouchListener(new View.OnTouchListener() {
            // org_x and org_y keep the press position, which tells a tap from a drag; lastX and
            // lastY track the previous event, so each ACTION_MOVE applies only the new delta.
            private float org_x;
            private float org_y;
            public int lastX;
            public int lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ASMUtils.getInterface("306926c000ee9f58805de0bca956a83c", 1) != null) {
                    return (boolean) ASMUtils.getInterface("306926c000ee9f58805de0bca956a83c", 1).
                            accessFunc(1, new Object[]{v, event}, this);
                }
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        org_x = event.getRawX();
                        org_y = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // dx and dy are raw screen deltas since the last event; they are added to
                        // all four edges so the size is kept.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;

                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;

                        // Clamping keeps the button inside 0..screenWidth and 0..screenHeight
                        // while keeping its width and height. For example, with screenWidth 1080,
                        // width 120 and a computed right of 1100, right becomes 1080 and left
                        // becomes 960.
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - v.getWidth();
                        }

                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }
                        if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = bottom - v.getHeight();
                        }

                        // layout() moves the view directly, without changing its layout
                        // parameters.
                        v.layout(left, top, right, bottom);

                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        v.postInvalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release within 5 pixels of the press on both axes counts as a tap; a
                        // larger movement was a drag and opens nothing.
                        if (Math.abs(event.getRawX() - org_x) < 5
                                && Math.abs(event.getRawY() - org_y) < 5) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                            List<String> menuList = new ArrayList<String>();
                            menuList.add("设置");
                            menuList.add("刷新");
                            menuList.add("页面增量信息");
                            menuList.add("获取页面URL");
                            // The production-debug entry is added only outside the test
                            // environment, so the number of entries and what sits at each index
                            // depend on Env.isTestEnv(); the click listener shifts the later
                            // indexes back onto the switch's when that entry is missing.
                            if (!Env.isTestEnv()) {
                                menuList.add("关闭生产模式debug功能");
                            }
                            menuList.add("返回");
                            builder.setItems(menuList.toArray(new String[menuList.size()]),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (ASMUtils.getInterface("81500e57134de178968c3b3e4e3cb877", 1) != null) {
                                                ASMUtils.getInterface("81500e57134de178968c3b3e4e3cb877", 1).
                                                        accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
                                                return;
                                            }
                                            // Index 0 opens the H5 test activity from the hybrid
                                            // config, 1 reloads the page if the web view still
                                            // exists, 2 and 3 call the page info and page URL
                                            // helpers, 4 removes the debug mark file and 5
                                            // finishes the activity.
                                            if (Env.isTestEnv() && which >= 4) {
                                                which++;
                                            }
                                            switch (which) {
                                                case 0:
                                                    startActivity(new Intent(currentActivity.getApplicationContext(), HybridConfig.getHybridBusinessConfig().getH5TestClazz()));
                                                    break;

                                                case 1:
                                                    if (mWebView != null) {
                                                        mWebView.reload();
                                                    }
                                                    break;
                                                case 2:
                                                    callShowPageInfoDialog(H5Fragment.this);
                                                    break;
                                                case 3:
                                                    callShowPageUrl(H5Fragment.this);
                                                    break;
                                                case 4:
                                                    callDeleteDebugMarkFile(H5Fragment.this);
                                                    break;
                                                case 5:
                                                    currentActivity.finish();
                                                    break;
                                            }
                                        }
                                    });
                            builder.show();
                        }
                        break;
                    default:
                        break;
                }
                // Returning true consumes every touch event, so the button gets no separate click
                // or long-click handling.
                return true;
            }
        });
    }

    /**
     * Builds the view tree in a fixed order: inflate the container layout, locate its containers,
     * set up the title, add the web view, hide the two right title buttons, wire the loading
     * layout, then add the debug tools and the long-press handler. The later steps read contentV
     * and mWebView, so they must stay after inflation and addWebView.
     */
    private void initLayoutView(LayoutInflater inflater) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 9) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 9).
                    accessFunc(9, new Object[]{inflater}, this);
            return;
        }
        // Inflated without a parent; the result is kept in contentV, and every later lookup goes
        // through it.
        contentV = inflater.inflate(R.layout.common_acitvity_h5container_layout, null);
        mWebViewContainer = (LinearLayout) contentV.findViewById(R.id.h5_webview_container);
        videoLayout = (ViewGroup) contentV.findViewById(R.id.h5_video_layout);
        mainLayout = (ViewGroup) contentV.findViewById(R.id.h5_main_content);
        initTitleViews(inflater);
        addWebView();
        View view = contentV.findViewById(R.id.common_titleview_btn_right1);
        // Both right title buttons are checked for null and set INVISIBLE rather than GONE, so
        // they still take up their space in the title bar.
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        view = contentV.findViewById(R.id.common_titleview_btn_right2);
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }

        mLoadingLayout = (CtripLoadingLayout) contentV.findViewById(R.id.promotion_loading_content);
        // The loading layout gets refreshOnClickListener as its refresh action and has its
        // empty-state view enabled.
        mLoadingLayout.setRefreashClickListener(refreshOnClickListener);
        mLoadingLayout.setShowEmptyStateView(true);

        mTitleView = (ViewGroup) contentV.findViewById(R.id.h5container_titleview);
        addDebugTool();
        // Long-pressing an image offers to save it; anchors and other hit types are ignored.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (ASMUtils.getInterface("835bf33cca8f83b21fc73a60f5b352e5", 1) != null) {
                    return (boolean) ASMUtils.getInterface("835bf33cca8f83b21fc73a60f5b352e5", 1).
                            accessFunc(1, new Object[]{view}, this);
                }
                try {
                    WebView webView = (WebView) view;
                    WebView.HitTestResult result = webView.getHitTestResult();
                    // Returning false here and at the end leaves the long press unconsumed, so the
                    // web view's own long-press handling still runs.
                    if (null == result)
                        return false;
                    int type = result.getType();
                    switch (type) {
                        case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                            break;
                        case WebView.HitTestResult.ANCHOR_TYPE:
                            break;
                        case WebView.HitTestResult.IMAGE_TYPE:
                            String url = result.getExtra();
                            LogUtil.d("kymjs-h5-click", "====" + url);
                            // For IMAGE_TYPE, getExtra holds the image source; an empty value
                            // shows no dialog.
                            if (!TextUtils.isEmpty(url)) {
                                callShowSaveImageDialog(H5Fragment.this, url);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    // ---- members from H5Fragment.3.java ----
/*
 * Hosts a web page inside an H5WebView and drives the title bar around it. initTitleViews binds
 * the title controls out of contentV, and URL helpers read flags from the address: hiding the nav
 * bar, sharing, injecting a script, or turning a PDF link into a titled page with a download
 * button. Message-box and app-state events are pushed into the page through callBackToH5, and
 * file, image and camera pickers start from currentActivity with request code 10000. Static
 * accessors let other classes reach private state. Almost every method first asks ASMUtils for a
 * handler under its own id; if one exists, the call goes there and the body is skipped.
 */



/**
 * [对外]
 * h5容器
 */


    /**
     * The page's web view, read by the static notifyAppActiveStatus through
     * H5Container.h5Fragment; every pushing method checks it for null.
     */

    /**
     * Address of the page; loadPDFUrl may replace it, and isNeedShare and readPageTitleIfNeed read
     * it, so it must never be null.
     */




    /**
     * Callback from the page's file-chooser request, handed to openImageChooser so picked files
     * reach the page.
     */


    /**
     * Gates isNeedinjectJSFile; while false, no script is ever injected.
     */


    /**
     * Keeps the untouched PDF address after loadURL is replaced by genPDFRequestUrl.
     */

    //标题

    /**
     * Base value for isNeedHideNaviBar; a URL flag can switch hiding on but never off.
     */

    /**
     * Static, so one listener is shared by every H5Fragment; readPageTitleIfNeed does nothing
     * while it is null.
     */
    /**
     * Bound to the main looper, so posted work can touch views from any thread.
     */

    /**
     * Root view that initTitleViews searches; it must be inflated before that method runs.
     */

    /**
     * Activity that launches the pickers, so its result callback receives request code 10000.
     */

    /**
     * Finds each title control in contentV and wires the back buttons to clickListener; the
     * inflater argument is only forwarded to the delegate.
     */
    private void initTitleViews(LayoutInflater inflater) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 8) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 8).accessFunc(8, new Object[]{inflater}, this);
            return;
        }
        mLeftBtn = (ImageView) contentV
                .findViewById(R.id.common_titleview_btn_left);
        mLeftBtn.setOnClickListener(clickListener);

        mLeftIconfont = (IconFontView) contentV
                .findViewById(R.id.common_titleview_btn_left_iconfont);
        mLeftIconfont.setOnClickListener(clickListener);

        mRighT1Iconfont = (IconFontView) contentV
                .findViewById(R.id.common_titleview_btn_right2_iconfont);
        mBackArrowBtn = (IconFontView) contentV.findViewById(R.id.left_btn_back_arrow);
        mCenterTitle = (TextView) contentV
                .findViewById(R.id.common_titleview_text);
        mH5TitleLine = contentV.findViewById(R.id.view_comm_h5_title_bottom_line);
        mH5TitleShadow = contentV.findViewById(R.id.view_comm_h5_title_bottom_shadow);
        mRightTextBtn2 = (TextView) contentV
                .findViewById(R.id.common_right_navbar_textview2);

        // The two right text buttons start invisible and are null-checked, unlike the other
        // lookups; loadPDFUrl later shows mRightTextBtn2 as a download button.
        if (mRightTextBtn2 != null) {
            mRightTextBtn2.setVisibility(View.INVISIBLE);
        }
        mRightTextBtn1 = (TextView) contentV
                .findViewById(R.id.common_right_navbar_textview1);
        if (mRightTextBtn1 != null) {
            mRightTextBtn1.setVisibility(View.INVISIBLE);
        }
        transparentTitleFakeView = contentV.findViewById(R.id.h5container_transparent_titleview_paddingview);
        transparentTitleFakeView.setVisibility(View.GONE);
        // The transparent bar reuses the ids of the normal bar, so its buttons are searched inside
        // mTransparentTitleView; a lookup on contentV would return the normal bar's view.
        mTransparentTitleView = (ViewGroup) contentV
                .findViewById(R.id.h5container_transparent_titleview);
        mTransparentLeftBtn = (ImageView) mTransparentTitleView
                .findViewById(R.id.common_titleview_btn_left);
        mTransparentLeftBtn.setOnClickListener(clickListener);

        mTransparentLeftIconfont = (IconFontView) mTransparentTitleView
                .findViewById(R.id.common_titleview_btn_left_iconfont);
        mTransparentLeftIconfont.setOnClickListener(clickListener);

        mLeftRoundelForTransparent = mTransparentTitleView.findViewById(R.id.left_roundel_for_transparent);
        mRight1RoundelForTransparent = mTransparentTitleView.findViewById(R.id.right1_roundel_for_transparent);
        mRight2RoundelForTransparent = mTransparentTitleView.findViewById(R.id.right2_roundel_for_transparent);

        mLayoutShadowBg = (ViewGroup)contentV.findViewById(R.id.layout_shadow_bg);

        mLeftBtnForLoading = (IconFontView) contentV.findViewById(R.id.left_btn_back_arrow_2);//Loading界面显示的返回按钮
        mLeftBtnForLoading.setOnClickListener(clickListener);
    }


    /**
     * The flag is matched case-insensitively anywhere in the URL, so "isHideNavBar=YES" also
     * counts; an empty URL keeps the base value.
     */
    private boolean isNeedHideNaviBar(String url){
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 15) != null)
            return (Boolean) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 15).accessFunc(15, new Object[]{url}, this);
        boolean isNeedHideNaviBar = isHideNavBar;

        if(TextUtils.isEmpty(url))return isNeedHideNaviBar;

        String lowerCaseUrl = url.toLowerCase();
        if(lowerCaseUrl.contains("ishidenavbar=yes")){
            isNeedHideNaviBar = true;
        }

        return isNeedHideNaviBar;
    }

    /**
     * A plain substring test on loadURL, so "shareLink=1" or "sharelink=10" both return true.
     */
    private boolean isNeedShare(){
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 18) != null)
            return (Boolean) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 18).accessFunc(18, new Object[]{}, this);
        String lowerCaseUrl = loadURL.toLowerCase();
        if(lowerCaseUrl.contains("sharelink=1")){
            return true;
        }

        return false;
    }

    /**
     * Adds a script tag to the page head only when the web view exists, originalUrlisCtripUrl is
     * true and the lowercased URL names marketrequireinjectmarketadjsurl; the value is then read
     * with its exact-case parameter name. A null urlStr ends in the catch block.
     */
    private void isNeedinjectJSFile(WebView webView, String urlStr){
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 99) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 99).accessFunc(99, new Object[]{webView, urlStr}, this);
            return;
        }
        try {

            if(webView == null || !originalUrlisCtripUrl)return;

            String lowerCaseUrl = urlStr.toLowerCase();

            if(lowerCaseUrl == null)return;

            if(lowerCaseUrl.contains("marketrequireinjectmarketadjsurl")){
                Uri uri = Uri.parse(urlStr);
                String jsUrl = uri.getQueryParameter("marketRequireInjectMarketAdJsUrl");
                if (!TextUtils.isEmpty(jsUrl) && StringUtil.isCtripURL(jsUrl)){
                    // escape the value so it cannot leave the quoted JS string literal
                    String safeJsUrl = jsUrl.replace("\\", "\\\\").replace("'", "\\'")
                            .replace("\n", "\\n").replace("\r", "\\r");
                    // The statement builds a script element whose src is the escaped value and
                    // appends it to the head, all inside a self-invoking function so no page
                    // globals are created.
                    String js = "javascript:" + "(function() {"
                            + "var parent = document.getElementsByTagName('head').item(0);"
                            + "var injectsCript = document.createElement('script');"
                            + "injectsCript.src = '" + safeJsUrl + "';"
                            + "parent.appendChild(injectsCript);" + "})()";
                    LogUtil.d("hybrid injectsCript","marketRequireInjectMarketAdJsUrl js = " + js);

                    // The result is only logged; nothing waits for the script to load.
                    webView.evaluateJavascript(js, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            if (ASMUtils.getInterface("ef8d0ac3ce021acd2a363e57ebe2b152", 1) != null) {
                                ASMUtils.getInterface("ef8d0ac3ce021acd2a363e57ebe2b152", 1).accessFunc(1, new Object[]{s}, this);
                                return;
                            }
                            LogUtil.e("hybrid injectsCript:"+s);
                        }
                    });
                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * True when the name of the top activity contains "H5Container"; a null name gives false.
     */
    public static boolean isTopActivity(Activity activity) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 4) != null) {
            return (boolean) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 4).accessFunc(4, new Object[]{activity}, null);
        }

        String topActivityName = H5Util.getTopActivity(activity);
        if (topActivityName != null && topActivityName.contains("H5Container")) {
            return true;
        }
        return false;
    }

    public static AlertDialog getJsAlertDialog(H5Fragment fragment) {
        return fragment.jsAlertDialog;
    }

    /**
     * Returns the same dialog it stores, so a caller can assign and use it in one expression.
     */
    public static AlertDialog setJsAlertDialog(
            H5Fragment fragment, AlertDialog alertDialog) {
        fragment.jsAlertDialog = alertDialog;
        return alertDialog;
    }

    public static View getContentView(H5Fragment fragment) {
        return fragment.contentV;
    }


    /**
     * Acts only on http or https URLs whose path ends in lowercase ".pdf"; other URLs leave
     * loadURL and the title bar untouched.
     */
    private void loadPDFUrl(String url) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 101) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 101).accessFunc(101, new Object[]{url}, this);
            return;
        }
        if (!StringUtil.emptyOrNull(url) && url.toLowerCase().startsWith("http")) {
            Uri uri = Uri.parse(url);
            if (!StringUtil.emptyOrNull(uri.getPath())
                    && uri.getPath().endsWith(".pdf")) {
                Map logMap = new HashMap();
                logMap.put("url", url);
                UBTLogUtil.logMetric(
                        "hybrid_load_pdf", 1, logMap);
                realPDFUrl = url;

                // Title rule: loadTitle wins when set; otherwise the last path segment is used.
                // Example: path "/docs/a.pdf" has its last slash at 5, so the title becomes
                // "a.pdf"; a path ending in "/" gives an empty segment and the title stays
                // loadTitle.
                String title = loadTitle;
                String path = uri.getPath();
                int lastIndexOf = path.lastIndexOf("/");
                if (StringUtil.emptyOrNull(loadTitle)) {
                    if (lastIndexOf >= 0) {
                        path = path.substring(lastIndexOf + 1);
                    }
                    if (!StringUtil.emptyOrNull(path)) {
                        title = path;
                    }
                }

                mCenterTitle.setText(title);

                mRightTextBtn2.setVisibility(View.VISIBLE);
                mRightTextBtn2.setText("下载");
                // The title is captured as the saved file name, so the download keeps the name
                // shown in the bar.
                final String fileName = title;
                mRightTextBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("6aaf71e4ba8dc0b5391c7f5ea893aa81", 1) != null) {
                            ASMUtils.getInterface("6aaf71e4ba8dc0b5391c7f5ea893aa81", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        // Rapid repeat taps are dropped so one press cannot start two downloads.
                        if (CheckDoubleClick.isFastDoubleClick()) {
                            return;
                        }
                        // The file is saved under the app's external documents directory.
                        String localFilePath = FileUtil.getExternalDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
                        HybridConfig
                                .getHybridBusinessConfig()
                                .downloadFile(url, localFilePath, fileName);
                    }
                });

                // Done last, after realPDFUrl has kept the original address.
                loadURL = genPDFRequestUrl(url);
            }
        }
    }

    public static void wakeupHomeOf(H5Fragment fragment) {
        fragment.wakeupHomeIfNeed();
    }

    /**
     * Turns an unread event into the JSON the page expects: DOT maps to "MESSAGE", NUM to "IM",
     * any other type to "NONE", while unreadTypeV2 always carries the raw enum name. A JSON error
     * is only printed, and whatever was filled is still sent.
     */
    private void messageBoxMsgChange(UnreadMsgEvent event) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 29) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 29).accessFunc(29, new Object[]{event}, this);
            return;
        }
        if (event == null) {
            return;
        }
        JSONObject msgMap = new JSONObject();
        try {
            String unreadType = UnreadType.NONE.name();
            String unreadTypeV2 = event.unreadType.name();
            if (event.unreadType == UnreadType.DOT) {
                unreadType = "MESSAGE";
            } else if (event.unreadType == UnreadType.NUM) {
                unreadType = "IM";
            }
            msgMap.put("unreadType", unreadType);
            msgMap.put("unreadTypeV2", unreadTypeV2);
            msgMap.put("unreadCount", event.unreadCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (mWebView != null) {
            mWebView.callBackToH5("c_global_onCtripMessageboxMsgDidChanged", msgMap);
        }

    }

    public static void destroyWebViewOf(H5Fragment fragment) {
        fragment.destroyWebView();
    }

    /**
     * Returns false only when the URL contains a configured key together with its paired value;
     * for example, a URL containing both "hostA" and its value "keyB" gives false. An empty URL,
     * missing config or any exception gives true.
     */
    private boolean needAppendFromFlagConfig(String url) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 105) != null) {
            return (Boolean) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 105).accessFunc(105, new Object[]{url}, this);
        }
        try {
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            JSONObject jsonObject = notAppendFromFlagList();
            if (jsonObject != null && jsonObject.length() > 0) {
                Iterator ite = jsonObject.keys();
                while (ite.hasNext()) {
                    String key = (String) ite.next();
                    String value = jsonObject.getString(key);
                    if (!TextUtils.isEmpty(key) && url.contains(key)) {
                        if (url.contains(value)) {
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "needAppendFromFlagConfig exception", e);
        }
        return true;
    }

    /**
     * Reads the "AppendFromFlagConfig" category; the "hostAndKey" map is returned only when "open"
     * is true, else an empty object. If "hostAndKey" is missing, optJSONObject yields null, which
     * needAppendFromFlagConfig checks for.
     */
    private JSONObject notAppendFromFlagList() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 106) != null) {
            return (JSONObject) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 106).accessFunc(106, new Object[]{}, this);
        }
        JSONObject resultObj = new JSONObject();

        try {
            CtripMobileConfigManager.CtripMobileConfigModel  cpConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("AppendFromFlagConfig");
            if (cpConfigModel == null) {
                return resultObj;
            }
            JSONObject jsonObj = cpConfigModel.configJSON();
            if (jsonObj != null) {
                if (jsonObj.optBoolean("open", false)) {
                    resultObj = jsonObj.optJSONObject("hostAndKey");
                }
            }

            LogUtil.d(TAG, "notAppendFromFlagList jsonObj:" + (jsonObj == null ? "" : jsonObj.toString()));
        } catch (Exception e) {
            LogUtil.e(TAG, "notAppendFromFlagList exception", e);
        }
        return resultObj;
    }

    /**
     * Sends eventName, with no data, to the page of the current activity, but only if that
     * activity is an H5Container whose fragment has a web view with bridge support; every other
     * case returns silently and exceptions are only logged.
     */
    public static void notifyAppActiveStatus(String eventName) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 65) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 65).accessFunc(65, new Object[]{eventName}, null);
            return;
        }
        try {
            Activity activity = FoundationContextHolder.getCurrentActivity();
            if (activity == null) {
                return;
            }
            if (!(activity instanceof H5Container)) {
                return;
            }
            if (StringUtil.emptyOrNull(eventName)) {
                return;
            }
            H5Container h5Activity = (H5Container) activity;
            if (h5Activity.h5Fragment == null) {
                return;
            }
            H5Fragment h5Fragment = h5Activity.h5Fragment;
            H5WebView webView = h5Fragment.mWebView;
            if (webView == null || !webView.isBridgeSupport) {
                return;
            }
            webView.callBackToH5(eventName, null);
        } catch (Exception e) {
            LogUtil.e(TAG, "notifyAppActiveStatus exception...err:" + e.getMessage());
        }

    }

    public static void finishActivityOf(H5Fragment fragment) {
        fragment.finishActivity();
    }

    /**
     * A true flag starts video capture from currentActivity; false hands the picker to the
     * business config along with uploadMessageAboveL.
     */
    private void openCameraChooserActivity(boolean takePhotoEdit) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 97) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 97).accessFunc(97, new Object[]{new Byte(takePhotoEdit ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (takePhotoEdit) {
            Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            currentActivity.startActivityForResult(i, 10000);
        } else {
            HybridConfig
                    .getHybridBusinessConfig()
                    .openImageChooser(getActivity(), uploadMessageAboveL);
        }
    }

    /**
     * With takePhotoEdit, any image or video may be picked and multi decides multiple choice;
     * without it, only images are offered and multi is ignored.
     */
    private void openFileChooserActivity(boolean takePhotoEdit, boolean multi) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 98) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 98).accessFunc(98, new Object[]{new Byte(takePhotoEdit ? (byte) 1 : (byte) 0), new Byte(multi ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        if (takePhotoEdit) {
            i.setType("*/*");
            i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi);

            currentActivity.startActivityForResult(
                    Intent.createChooser(i, "选择打开方式"),
                    10000);
        } else {
            // 图片选择
            i.setType("image/*");
            currentActivity.startActivityForResult(Intent.createChooser(i, "选择图片打开方式"),
                    10000);
        }
    }


    /**
     * The opposite split from openCameraChooserActivity: true goes to the business-config picker,
     * false opens the system image chooser.
     */
    private void openImageChooserActivity(boolean takePhotoEdit) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 96) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 96).accessFunc(96, new Object[]{new Byte(takePhotoEdit ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (takePhotoEdit) {
            HybridConfig.getHybridBusinessConfig().openImageChooser(getActivity(), uploadMessageAboveL);
        } else {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            currentActivity.startActivityForResult(
                    Intent.createChooser(i, "选择图片打开方式"), 10000);
        }
    }

    public static H5UtilEventListener getUtilEventListener2(H5Fragment fragment) {
        return fragment.mUtilEventListener;
    }

    public static H5HyBusinessEventListener getHyBusinessEventListener2(H5Fragment fragment) {
        return fragment.mHyBusinessEventListener;
    }

    public static H5BusinessEventListener getBusinessEventListener2(H5Fragment fragment) {
        return fragment.mBusinessEventListener;
    }

    //标题页数据回调接口

    /**
     * Reads document.title asynchronously; the listener is checked again in the callback because
     * the shared static field may be cleared meanwhile.
     */
    private void readPageTitleIfNeed() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 61) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 61).accessFunc(61, new Object[]{}, this);
            return;
        }
        if(H5Fragment.pageTitleInterface != null && mWebView != null){
            mWebView.customAsyncExcuteJS("document.title", new H5WebView.JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String value) {
                    if (ASMUtils.getInterface("e10d634198e24ea08dd737d66478df9a", 1) != null) {
                        ASMUtils.getInterface("e10d634198e24ea08dd737d66478df9a", 1).accessFunc(1, new Object[]{value}, this);
                        return;
                    }
                    // Fills the title only when it is still empty and cuts long titles:
                    // "ABCDEFGHIJK" (11 characters) becomes "ABCDEFGHI..".
                    if(!TextUtils.isEmpty(value) && TextUtils.isEmpty(mCenterTitle.getText())) {
                        mCenterTitle.setText(value.length() > 9 ? value.substring(0, 9) + ".." : value);
                    }
                    if(pageTitleInterface != null) {
                        pageTitleInterface.finishedReadPageTitle(loadURL, value);
                    }
                }
            });
        }
    }

    /**
     * Asks the business config for the message-box status, passing the context and whether the
     * page should be told.
     */
    private void refreshMessageStatus(final boolean isNoticeH5) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 28) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 28).accessFunc(28, new Object[]{new Byte(isNoticeH5 ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        HybridConfig.getHybridBusinessConfig().getMessageBoxMsgStatus(getContext(), isNoticeH5, new HybridConfig.MessageBoxStatusCallback() {
            @Override
            public void onHandle(String unreadType, int unreadCount) {
                if (ASMUtils.getInterface("07f97d31bb45ed9528d239f5eaebedc3", 1) != null) {
                    ASMUtils.getInterface("07f97d31bb45ed9528d239f5eaebedc3", 1).accessFunc(1, new Object[]{unreadType, unreadCount}, this);
                }
            }
        });
    }





    // ---- members from H5Fragment.4.java ----
/*
 * Hosts an H5WebView inside a fragment and supplies the native side of a hybrid page. It builds
 * the web view into mWebViewContainer, pushes events and pending data into the page as JavaScript,
 * shows debug, certificate and download dialogs, and tracks a request id per session key. Almost
 * every method first asks ASMUtils for an IChangeDispatcher under this class's key and the
 * method's index. When one is returned, the arguments go to its accessFunc and the local body is
 * skipped. Other classes reach several private methods only through the static call* and get*2
 * helpers, and addWebView must run before doUIWatchCheck, which uses mWebView with no null check.
 */





/**
 * Besides the fragment lifecycle, this class serves as the dialog-event, loading-view and
 * H5-operation endpoint. Fields such as mWebView, mWebViewContainer, loadURL and pageName are
 * public so collaborating classes can read and assign them directly.
 */

    /**
     * Receives a page name and its title once the title has been read. One instance is shared
     * through the static pageTitleInterface.
     */

    /**
     * Maps a session key to the object id of the latest request sent under that key;
     * cancelOtherSession reads and replaces entries here.
     */


    /**
     * Starts as an empty string rather than null. showPageInfoDialog returns early on empty, and
     * showPageUrl and disableAutoCheckRender read it as the page address.
     */

    /**
     * Static, so it is shared by every H5Fragment, and the last value passed to
     * setH5ContainerTitleInterface wins.
     */


    /**
     * Bound to the main looper, so anything posted here runs on the UI thread even when it is
     * posted from a callback thread.
     */

    /**
     * Subscribes broadcastReceiver to web-view updates, native page updates, connectivity changes
     * and the low-memory warning action on the host activity.
     */
    private void registerActionReceiver() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 27) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 27).accessFunc(27, new Object[0], this);
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update web view");
        intentFilter.addAction("TAG_UPDATE_NATIVE_PAGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("APP_LOW_MEMORY_WARNING");
        // Unregistering first means a repeated call leaves a single registration instead of two.
        // The exception thrown when nothing was registered yet is swallowed on purpose.
        try {
            getActivity().unregisterReceiver(broadcastReceiver);
            LogUtil.d("ZZ", "unregisterReceiver broadcastReceiver ");
        } catch (Exception e) {
        }
        // Any failure here, including getActivity() returning null, is swallowed, so the fragment
        // keeps working without broadcasts.
        try {
            getActivity().registerReceiver(broadcastReceiver, intentFilter);
            LogUtil.d("ZZ", "registerReceiver broadcastReceiver ");
        } catch (Exception e) {
        }
    }

    /**
     * Pairs with unRegisterEventBus; every register must be matched by an unregister, or the bus
     * keeps a reference to this fragment.
     */
    private void registerEventBus() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 30) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 30).accessFunc(30, new Object[0], this);
            return;
        }

        CtripEventBus.register(this);
    }

    /**
     * Static accessor so code outside this class can read the private listener of a given
     * instance; it returns null if the listener was never set.
     */
    public static H5HyAppEventListener getHyAppEventListener2(H5Fragment h5Fragment) {
        return h5Fragment.mHyAppEventListener;
    }

    /**
     * Tells the page a back action happened by running a bridge callback with tagname
     * c_global_back_event.
     */
    private void sendBackEvent() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 75) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 75).accessFunc(75, new Object[0], this);
            return;
        }
        try {
            //send for back event
            String tagname = "c_global_back_event";
            // The JSON carries only the tagname; H5Global wraps it into the script string that the
            // page's bridge expects.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tagname", tagname);
            String backData = H5Global
                    .makeBridgeCallbackJSString(jsonObject);
            // The script's result is not used, and any failure building or sending the script is
            // only logged.
            mWebView.asyncExcuteJS(backData, new H5WebView.JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String value) {
                    if (ASMUtils.getInterface("e9c261429a6fd4ec1ce18e622c2ab272", 1) != null) {
                        ASMUtils.getInterface("e9c261429a6fd4ec1ce18e622c2ab272", 1).accessFunc(1, new Object[]{value}, this);
                        return;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("error when send back event:", e.getMessage());
        }
    }

    /**
     * Replaces the static title callback for all fragments; passing null clears it.
     */
    public static void setH5ContainerTitleInterface(H5ContainerTitleInterface titleInterface) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 82) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 82).accessFunc(82, new Object[]{titleInterface}, null);
            return;
        }
        H5Fragment.pageTitleInterface = titleInterface;
    }

    /**
     * Offers to install a certificate and records the answer in shared preferences under key;
     * until the user answers, the host stays untrusted.
     */
    private void showInstallCerDialog(final String key) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 40) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 40).accessFunc(40, new Object[]{key}, this);
            return;
        }
        HybridConfig.getHybridViewConfig().showDialog(this, "SSLDialog",
                "当前网站的证书来自不可信任的授权中心，需安装证书，是否安装？",
                "安装", "取消", new HybridConfig.DialogClickListener() {
                    @Override
                    public void onPositive() {
                        if (ASMUtils.getInterface("6eaac9ac011acbfa0107b94b9b40817b", 1) != null) {
                            ASMUtils.getInterface("6eaac9ac011acbfa0107b94b9b40817b", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        // Stores true before leaving the app, then opens the certificate address
                        // in a browsable activity.
                        SharedPreferenceUtil.putBoolean(key, true);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse("https://cert.host.example/chapter1/root.cer"));
                        startActivity(intent);
                    }

                    @Override
                    public void onNegative() {
                        if (ASMUtils.getInterface("6eaac9ac011acbfa0107b94b9b40817b", 2) != null) {
                            ASMUtils.getInterface("6eaac9ac011acbfa0107b94b9b40817b", 2).accessFunc(2, new Object[0], this);
                            return;
                        }
                        // A refusal stores false for key.
                        SharedPreferenceUtil.putBoolean(key, false);
                    }
                });
        //用户选择前不信任该证书
        SharedPreferenceUtil.putBoolean(key, false);
    }

    /**
     * For http and https pages, asks the page for location.href so the dialog shows the address
     * the page is on now, which can differ from loadURL after in-page navigation. Other URLs are
     * handed to PackageUtil.
     */
    private void showPageInfoDialog() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 90) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 90).accessFunc(90, new Object[0], this);
            return;
        }
        // Nothing is shown when no page URL has been set.
        if (StringUtil.emptyOrNull(loadURL)) {
            return;
        }
        // startsWith("http") matches both http and https. If mUtilEventListener is null, an http
        // page falls to the package-info branch.
        if (loadURL.startsWith("http") && mUtilEventListener != null) {
            mUtilEventListener.asyncExecuteJS("location.href", new H5WebView.JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String curUrl) {
                    if (ASMUtils.getInterface("1ef3e0afd2e607222d47334884461fa1", 1) != null) {
                        ASMUtils.getInterface("1ef3e0afd2e607222d47334884461fa1", 1).accessFunc(1, new Object[]{curUrl}, this);
                        return;
                    }
                    // The dialog is built through mainHandler so it is created on the main looper,
                    // whatever thread delivers the script result; a page already destroyed shows
                    // nothing.
                    Handler handler = mainHandler;
                    if (handler == null) {
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("cd838c40474f66421602c3b4996c9fdd", 1) != null) {
                                ASMUtils.getInterface("cd838c40474f66421602c3b4996c9fdd", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            AlertDialog.Builder dialog = new AlertDialog.Builder(currentActivity);
                            dialog.setMessage("直连页面:" + curUrl);
                            dialog.setTitle("页面信息");
                            dialog.setNegativeButton("Cancel", null);
                            dialog.create().show();
                        }
                    });
                }
            });
        } else {
            // Shows package details for non-http URLs, such as locally packaged pages.
            PackageUtil.showPackageInfoForURL(currentActivity, loadURL);
        }
    }

    /**
     * Shows loadURL with a button that copies it to the clipboard.
     */
    private void showPageUrl() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 89) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 89).accessFunc(89, new Object[0], this);
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(currentActivity);
        dialog.setMessage(loadURL);
        dialog.setTitle("页面URL");
        dialog.setNegativeButton("Cancel", null);
        dialog.setPositiveButton("CopyURL",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ASMUtils.getInterface("56acf0c963b44e083189345f4da85ca2", 1) != null) {
                            ASMUtils.getInterface("56acf0c963b44e083189345f4da85ca2", 1).accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
                            return;
                        }
                        // Uses the application context from FoundationContextHolder, so the copy
                        // does not depend on the fragment still being attached.
                        ClipboardManager clipboard = (ClipboardManager) FoundationContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            clipboard.setText(loadURL);
                        }
                        dialog.dismiss();
                    }
                });
        dialog.create().show();
    }

    /**
     * Asks for confirmation, then downloads the image at url into the public Downloads folder
     * through the system DownloadManager.
     */
    private void showSaveImageDialog(final String url) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 12) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 12).accessFunc(12, new Object[]{url}, this);
            return;
        }
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("13ec2ca52eba70cb2ca132647d874d59", 1) != null) {
                    ASMUtils.getInterface("13ec2ca52eba70cb2ca132647d874d59", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                try {
                    // guessFileName derives the name from the URL alone, because null is passed
                    // for content disposition and MIME type.
                    String fileName = URLUtil.guessFileName(url, null, null);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                    // get download service and enqueue file
                    DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                    // When the download service is unavailable, a toast is shown instead of
                    // enqueuing.
                    if (manager != null) {
                        manager.enqueue(request);
                    } else {
                        Toast.makeText(getActivity(), "抱歉，您的手机暂不支持此操作", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, such as a URL that cannot be parsed or a missing activity, ends
                    // in the same toast rather than a crash.
                    Toast.makeText(getActivity(), "抱歉，您的手机暂不支持此操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        commonDialog.show(getChildFragmentManager(), "show");
    }

    /**
     * Static accessors like getHyAppEventListener2 that expose private fields of the given
     * instance.
     */
    public static H5HyToolEventListener getHyToolEventListener2(H5Fragment h5Fragment) {
        return h5Fragment.mHyToolEventListener;
    }

    public static Fragment getFragment2(H5Fragment h5Fragment) {
        return h5Fragment.mFragment;
    }

    private void unRegisterEventBus() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 31) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 31).accessFunc(31, new Object[0], this);
            return;
        }

        CtripEventBus.unregister(this);
    }

    /**
     * Static bridges that let other classes trigger the private dialog methods on a specific
     * fragment.
     */
    public static void callShowPageInfoDialog(H5Fragment instance) {
        instance.showPageInfoDialog();
    }

    public static void callShowPageUrl(H5Fragment instance) {
        instance.showPageUrl();
    }

    /**
     * Opens the app's homepage when this H5 page appears to be the only screen and the home screen
     * has not been created. Examples are launches straight into a web page from outside the app.
     */
    private void wakeupHomeIfNeed() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 76) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 76).accessFunc(76, new Object[0], this);
            return;
        }
        try {
            // Bus.callData returns an Object that is unboxed here, so a null result throws. That
            // is caught below, and the method then goes on to the homepage step.
            boolean returnImmediately = (Boolean) Bus.callData(getContext(), "home/get_returnImmediately");
            LogUtil.e("wakeupHomeIfNeed:" + returnImmediately);
            if (returnImmediately) {
                return;
            }
            // More than one live activity, or more than one entry in the activity stack, means
            // there is already a screen to go back to, so home is not opened.
            if (FoundationContextHolder.getActivityCount() > 1) {
                return;
            }
            ArrayList<String> activityStackList = ActivityStack.getActivityStackList();
            if (activityStackList != null && activityStackList.size() > 1) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //如果H5是第一个VC，进入主线
            boolean isFirstShowHome = HybridConfig.getHybridBusinessConfig().isHomeCreated();
            if (!isFirstShowHome && getContext() != null) {
                // Clears returnImmediately before navigating, and skips both calls when the
                // fragment has no context.
                Bus.callData(getContext(), "home/set_returnImmediately", false);
                Bus.callData(getContext(), "home/gotoHomepage");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callDeleteDebugMarkFile(H5Fragment instance) {
        instance.deleteDebugMarkFile();
    }

    public static void callShowSaveImageDialog(H5Fragment instance, String url) {
        instance.showSaveImageDialog(url);
    }

    public static void callShowInstallCerDialog(H5Fragment instance, String key) {
        instance.showInstallCerDialog(key);
    }

    /**
     * Creates a new H5WebView, wraps it in a HistoryPullLayout, and adds that wrapper to
     * mWebViewContainer filling both dimensions. Calling it again replaces mWebView but keeps the
     * earlier views in the container.
     */
    public void addWebView() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 66) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 66).accessFunc(66, new Object[0], this);
            return;
        }
        mWebView = new H5WebView(getContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The web view is attached as the pull layout's content, so it is the wrapper, not the web
        // view, that goes into the container.
        historyPullLayout = new HistoryPullLayout(getContext());
        historyPullLayout.setContentView(mWebView);
        // If the container has not been set, the web view is created but never shown.
        if (mWebViewContainer != null) {
            mWebViewContainer.addView(historyPullLayout, layoutParams);
        }

        // The listener is created once per fragment and reused, so repeated calls register the
        // same object instead of new ones.
        if (onFullScreenSetListener == null) {
            onFullScreenSetListener = new OnFullScreenSetListener() {
                @Override
                public void onFullScreenSet() {
                    if (ASMUtils.getInterface("7b1fb1c3ac73e9a61ffdc6fc440e0749", 1) != null) {
                        ASMUtils.getInterface("7b1fb1c3ac73e9a61ffdc6fc440e0749", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // When full screen is entered or left, the content view is invalidated and
                    // laid out again so it picks up the new window size. The runnable is handed to
                    // ThreadUtils.runOnUiThread along with the value 200.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("25b3827a91eb5e45d59fa175de2ddc3f", 1) != null) {
                                ASMUtils.getInterface("25b3827a91eb5e45d59fa175de2ddc3f", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            if (getContentView(H5Fragment.this) != null) {
                                getContentView(H5Fragment.this).postInvalidate();
                                getContentView(H5Fragment.this).requestLayout();
                            }
                        }
                    }, 200);

                }

                @Override
                public void onFullScreenExit() {
                    if (ASMUtils.getInterface("7b1fb1c3ac73e9a61ffdc6fc440e0749", 2) != null) {
                        ASMUtils.getInterface("7b1fb1c3ac73e9a61ffdc6fc440e0749", 2).accessFunc(2, new Object[0], this);
                        return;
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("345be9c43f162c65bcafa224c34ad486", 1) != null) {
                                ASMUtils.getInterface("345be9c43f162c65bcafa224c34ad486", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            if (getContentView(H5Fragment.this) != null) {
                                getContentView(H5Fragment.this).postInvalidate();
                                getContentView(H5Fragment.this).requestLayout();
                            }
                        }
                    }, 200);

                }
            };
        }
        // Registers with CtripStatusBarUtil, which then calls onFullScreenSet or onFullScreenExit.
        CtripStatusBarUtil.addOnFullScreenSetListener(onFullScreenSetListener);
    }

    /**
     * Delivers data held in H5Global to the page as the web_view_did_onReceiveData event, and only
     * when the web view supports the bridge.
     */
    public void callbackForWebViewOnReceiveData() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 39) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 39).accessFunc(39, new Object[0], this);
            return;
        }
        // 后台数据传给H5
        if (mWebView != null && mWebView.isBridgeSupport) {
            // For example, with pageName "home" and pending data "abc", the page receives pageName
            // home and data abc.
            JSONObject param = new JSONObject();
            try {
                param.put("pageName", pageName);
                String onReceiveData = H5Global.getH5CallbackOnReceiveData();
                param.put("data", onReceiveData);
                // The pending data is cleared right after it is read, so each value reaches the
                // page at most once. If a put throws first, the clear is skipped and the data
                // stays pending.
                H5Global.setH5CallbackOnReceiveData("");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // Errors from the bridge call are logged, not rethrown.
                if (mWebView != null) {
                    mWebView.callBackToH5("web_view_did_onReceiveData", param);
                }
            } catch (Exception e) {
                LogUtil.d(e.getMessage(), e);
            }
        }
    }

    /**
     * Keeps one live request per session key. For example, if serverMap holds k to A, calling with
     * k and B marks A's thread state as cancel and stores B.
     */
    public void cancelOtherSession(String sessionKey, String cancelObjectId) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 14) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 14).accessFunc(14, new Object[]{sessionKey, cancelObjectId}, this);
            return;
        }
        // A missing or empty previous id means nothing is cancelled; the new id is still stored.
        String originObjectId = serverMap.get(sessionKey);
        if (!StringUtil.emptyOrNull(originObjectId)) {
            ThreadStateManager.setThreadState(originObjectId, ThreadStateEnum.cancel);
        }
        // Overwrites unconditionally, so the newest id is always the one a later call will cancel.
        serverMap.put(sessionKey, cancelObjectId);
    }

    /**
     * Delegates to PermissionsDispatcher through mFragment, not this fragment, so results arrive
     * at whatever fragment mFragment holds, via permissionListener.
     */
    public void checkPermissions(
            final int requestCode,
            String[] permissions) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 86) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 86).accessFunc(86, new Object[]{requestCode, permissions}, this);
            return;
        }
        // The request code is passed through unchanged, so the listener can tell callers apart.
        PermissionsDispatcher.checkPermissionsByFragment(mFragment, requestCode, permissionListener, permissions);
    }

    /**
     * Decides whether automatic render checking is skipped for this page. As a side effect, it
     * also records an empty FCP value on the activity's watch entry.
     */
    public boolean disableAutoCheckRender() {
        IChangeDispatcher iChangeDispatcher = ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 57);
        if (iChangeDispatcher != null) {
            return (boolean) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 57).accessFunc(57, new Object[]{}, this);
        }


        // The FCP entry is merged into existing ext params, replacing any earlier FCP value, or
        // becomes the whole map if there were none. This runs on every call, before the decision
        // is made.
        if (getActivity() != null) {
            WatchEntry watchEntry = CTUIWatch.getInstance().getWatchEntry(getActivity());
            if (watchEntry != null) {
                Map<String, String> kvs = new HashMap<>();
                kvs.put("FCP", "");
                if (watchEntry.getExtParams() != null) {
                    watchEntry.getExtParams().putAll(kvs);
                } else {
                    watchEntry.setExtParams(kvs);
                }
            }
        }
        // An activity class annotated with UIWatchIgnore always disables the check.
        if (getActivity() != null && getActivity().getClass().isAnnotationPresent(UIWatchIgnore.class)) {
            return true;
        }
        // A page can opt out through its URL, for example with ?disableAutoCheckRender=1 in the
        // query; null or empty URLs keep the check enabled.
        if (loadURL != null && loadURL.contains("disableAutoCheckRender=1")) {
            return true;
        }
        return false;
    }

    /**
     * Injects the UI-watch script into the page when watching is on and this page has not opted
     * out.
     */
    public void doUIWatchCheck() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 42) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 42).accessFunc(42, new Object[0], this);
            return;
        }

        // Both conditions are checked before any script is built. Because of the short-circuit,
        // disableAutoCheckRender, and its FCP side effect, runs only while watching is open.
        if (!CTUIWatch.getInstance().isWatchOpen() || disableAutoCheckRender()) {
            return;
        }
        JSONObject options = CTUIWatch.getInstance().getH5Options(getActivity());
        // Null options are sent as an empty string, so the script receives no options instead of
        // the text null.
        String optionsJS = options == null ? "" : options.toString();
        // The script is wrapped in an immediately invoked function with start and end console
        // markers, and the returned value is only logged.
        mWebView.evaluateJavascript("javascript:(function() {" + "console.log(\"start\");"
                + WebviewWatchExecutor.instance().getUiwatchJS(optionsJS) + "console.log(\"end\");" + "})()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (ASMUtils.getInterface("90be32fe665689a01ba95a14940fa51e", 1) != null) {
                    ASMUtils.getInterface("90be32fe665689a01ba95a14940fa51e", 1).accessFunc(1, new Object[]{value}, this);
                    return;
                }
                LogUtil.e("hybrid cqpoint 223:" + value);
            }
        });
    }


    // ---- members from H5Fragment.5.java ----
/**
 * <p>
 * Hybrid框架的容器Fragment，为Hybrid提供WebView容器，处理Web界面加载异常情况。
 * </p>
 * 
 */
	
	// for video
	
	

	


	
	








	
	
	/**
	 * loadURL 中 bakurl 参数经 Base64 解码后的地址，没有时返回空串
	 */
	public String getBakUrl() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 93) != null) {
			return (String) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 93).accessFunc(93, new Object[0],
					this);
		}
		String parameter = H5URL.getQueryIgnoreCase("bakurl", loadURL);
		if (TextUtils.isEmpty(parameter)) {
			return "";
		}
		byte[] bakUrlDecrypt = Base64.decode(parameter, Base64.NO_WRAP);
		return new String(bakUrlDecrypt);
	}

	public H5BusinessEventListener getBusinessEventListener() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 53) != null) {
			return (H5BusinessEventListener) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 53).accessFunc(53,
					new Object[0], this);
		}
		return mBusinessEventListener;
	}

	public CtripHandleDialogFragmentEventBase getDialogFragmentEventHandler() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 51) != null) {
			return (CtripHandleDialogFragmentEventBase) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 51).accessFunc(
					51, new Object[0], this);
		}
		return mDialogFragmentEventHandler;
	}

	/**
	 *
	 * 功能描述: 获取标题栏类型，未设置时使用默认类型。
	 *
	 */
	public H5TitleBarEnum getH5TitleBarEnum() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 20) != null) {
			return (H5TitleBarEnum) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 20).accessFunc(20, new Object[0],
					this);
		}
		if (mH5TitleBarEnum == null) {
			mH5TitleBarEnum = H5TitleBarEnum.BLUE_TITLE_BAR; // 默认为蓝色标题栏
		}
		return mH5TitleBarEnum;
	}

	public HistoryPullLayout getHistoryPullLayout() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 71) != null) {
			return (HistoryPullLayout) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 71).accessFunc(71,
					new Object[0], this);
		}
		return historyPullLayout;
	}

	public H5HyAppEventListener getHyAppEventListener() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 56) != null) {
			return (H5HyAppEventListener) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 56).accessFunc(56,
					new Object[0], this);
		}
		return mHyAppEventListener;
	}

	public H5HyBusinessEventListener getHyBusinessEventListener() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 55) != null) {
			return (H5HyBusinessEventListener) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 55).accessFunc(55,
					new Object[0], this);
		}
		return mHyBusinessEventListener;
	}

	public H5HyToolEventListener getHyToolEventListener() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 54) != null) {
			return (H5HyToolEventListener) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 54).accessFunc(54,
					new Object[0], this);
		}
		return mHyToolEventListener;
	}

	public String getLastLoadurl() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 92) != null) {
			return (String) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 92).accessFunc(92, new Object[0],
					this);
		}
		if (mWebView == null)
			return "";
		return mWebView.lastLoadUrl;
	}
	
	/**
	 * 原始初始化的Url
	 */
	public String getLoadURL() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 5) != null) {
			return (String) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 5).accessFunc(5, new Object[0],
					this);
		}
		return loadURL;
	}
	
	public H5NavEventListener getNavEventListener() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 52) != null) {
			return (H5NavEventListener) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 52).accessFunc(52,
					new Object[0], this);
		}
		return mNavEventListener;
	}

	public H5UtilEventListener getUtilEventListener() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 50) != null) {
			return (H5UtilEventListener) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 50).accessFunc(50,
					new Object[0], this);
		}
		return mUtilEventListener;
	}

	@Override
	public void hideLoadingView() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 26) != null) {
			ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 26).accessFunc(26, new Object[0], this);
			return;
		}
		if (getActivity() == null || getActivity().isFinishing()) {
			
		} else {
			if (loadURL != null && loadURL.contains("orientation=")) {
				if (H5URL.needScreenLandscape(loadURL)) {
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				} else {
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
		}
		LogUtil.e("hide loading view invoked........");
		if (mLoadingLayout != null) {
			mLoadingLayout.hideLoading();
		}
		mLeftBtnForLoading.setVisibility(View.GONE);
	}

	public void initWebView() {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 41) != null) {
			ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 41).accessFunc(41, new Object[0], this);
			return;
		}
		mWebView.init(this, loadURL, new H5WebView.IWebViewEventListener() {

			@Override
			public boolean handleReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
				if (ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 4) != null) {
					return (Boolean) ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 4).accessFunc(4,
							new Object[] { view, handler, error }, this);
				}
				HybridConfig.getHybridBusinessConfig().handleWebViewSSLError(handler, false);

				if (LogUtil.xlgEnabled()) {

					String url = error.getUrl();

					if (!StringUtil.isEmpty(url)) {
						if (url.startsWith("https://")) {
							String host;
							try {
								URI uri = new URI(url);
								host = uri.getHost();
							} catch (Exception e) {
								LogUtil.d(TAG, "uri get host error");
								host = "";
							}

							LogUtil.d(TAG, "host=" + host);
							if (StringUtil.isEmpty(host))
								return false;

							boolean trust = SharedPreferenceUtil.getBoolean(host, false);
							if (!trust) {

								if (host.contains("ctripcorp")) {
									callShowInstallCerDialog(H5Fragment.this, host);
									return false;
								}
								// 对话框回调中记录用户对该 host 的选择
								final String dialogHost = host;
								HybridConfig.getHybridViewConfig().showDialog(H5Fragment.this, "SSLDialog",
										"当前网站的证书来自不可信任的授权中心，是否信任并继续访问？", "继续访问", "取消", new HybridConfig.DialogClickListener() {
											@Override
											public void onPositive() {
												if (ASMUtils.getInterface("112f00ec12c5c16d0a504c7cc85df547", 1) != null) {
													ASMUtils.getInterface("112f00ec12c5c16d0a504c7cc85df547", 1)
															.accessFunc(1, new Object[0], this);
													return;
												}
												handler.proceed();
												SharedPreferenceUtil.putBoolean(dialogHost, true);
											}

											@Override
											public void onNegative() {
												if (ASMUtils.getInterface("112f00ec12c5c16d0a504c7cc85df547", 2) != null) {
													ASMUtils.getInterface("112f00ec12c5c16d0a504c7cc85df547", 2).accessFunc(2,
															new Object[0], this);
													return;
												}
												handler.cancel();
												SharedPreferenceUtil.putBoolean(dialogHost, false);
											}
										});
								return true;

							} else {

								handler.proceed();
								return true;
							}

						}
					}

				}
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url, boolean canGoBack, boolean canGoForward) {
				if (ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 7) != null) {
					ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 7).accessFunc(7,
							new Object[] { view, url, new Byte(canGoBack ? (byte) 1 : (byte) 0),
									new Byte(canGoForward ? (byte) 1 : (byte) 0) },
							this);
					return;
				}
				LogUtil.d("ZZ", "onPageFinished");

				readPageTitleOf(H5Fragment.this);

				adapterAgingAccessibleOf(H5Fragment.this);

				onPageFinishedForSubClass(view, url);

				autoHideLoadingPageOf(H5Fragment.this);
				// 页面加载完成后把网络错误码还原成0

				setNetErrorCode(H5Fragment.this, 0);

				isPageFinish = true;

				if (view.canGoBack() && !url.startsWith("file:///")&&!StringUtil.isCtripURL(url) && getNavEventListener(H5Fragment.this) != null) {
					getNavEventListener(H5Fragment.this).setLeftBtnToClose();
				}

				injectJSFileIfNeeded(H5Fragment.this, mWebView, url);

				if (!Env.isProEnv()) {
					//执行JS代码
					mWebView.evaluateJavascript("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var script = document.createElement('script');script.src = 'https://webresource.example/code/ubt/cqpoint.js';parent.appendChild(script);})()", new ValueCallback<String>() {
						@Override
						public void onReceiveValue(String arg0) {
							if (ASMUtils.getInterface("9a4622708331b07c9675ae4d839668fc", 1) != null) {
								ASMUtils.getInterface("9a4622708331b07c9675ae4d839668fc", 1).accessFunc(1, new Object[] { arg0 }, this);
								return;
							}
							LogUtil.e("hybrid cqpoint:" + arg0);
						}

					});
				}

				doUIWatchCheck();

				forwardAlertPDFPageError(H5Fragment.this, mWebView, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 5) != null) {
					ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 5).accessFunc(5,
							new Object[] { view, url, favicon }, this);
					return;
				}
				setNetErrorCode(H5Fragment.this, 0);
				isPageFinish = false;
				LogUtil.d("WW", "onPageStarteiew");
			}

			@Override
			public boolean overrideUrlLoading(WebView view, String url) {
				if (ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 3) != null) {
					return (Boolean) ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 3).accessFunc(3,
							new Object[] { view, url }, this);
				}
				LogUtil.d("ZZ", "shouldOverrideUrlLoading");
				if (HybridConfig.getHybridUrlConfig().jumpByUrl(url)) {
					WebView.HitTestResult hitTestResult = view.getHitTestResult();
					if (hitTestResult != null && hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
						if (getActivity() != null && !isPageFinish) {
							getActivity().finish();
						}
					}
					return true;
				} else {
					return shouldOverrideUrlLoadingForSubClass(url);
				}
			}
			
			@Override
			public void receivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 6) != null) {
					ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 6).accessFunc(6,
							new Object[] { view, new Integer(errorCode), description, failingUrl }, this);
					return;
				}
				LogUtil.d("ZZ", "onReceivedError url = " + failingUrl);
				writeLog("加载失败 :" + failingUrl + "\n原因 :" + description);

				setNetErrorCode(H5Fragment.this, errorCode);

				H5Fragment.this.hideLoadingView();
				mLeftBtnForLoading.setVisibility(View.VISIBLE);
				showLoadFailViewWithCode(errorCode);
			}

			@Override
			public void writeLog(final String log) {
				if (ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 1) != null) {
					ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 1).accessFunc(1, new Object[] { log }, this);
					return;
				}
				if (LogUtil.xlgEnabled() && !StringUtil.emptyOrNull(log)) {
					currentActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (ASMUtils.getInterface("568c7f845de8d4a6d991fb930fb91d66", 1) != null) {
								ASMUtils.getInterface("568c7f845de8d4a6d991fb930fb91d66", 1).accessFunc(1, new Object[0],
										this);
								return;
							}
							String currentTime = DateUtil.getCalendarStrBySimpleDateFormat(
									DateUtil.getCurrentCalendar(), 12);
							if (consoleText != null) {
								consoleText.append(currentTime + ":" + log + "\r\n");
							}
						}
					});
				}
			}
			
			@Override
			public void updateVisitedHistory(WebView view, String url, boolean isReload) {
				if (ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 2) != null) {
					ASMUtils.getInterface("18cbc120ec80e12ad125f220dadd3689", 2).accessFunc(2,
							new Object[] { view, url, new Byte(isReload ? (byte) 1 : (byte) 0) }, this);
				}
			}
		});

		videoWebChromeClient = new H5FragmentVideoChromeClient(H5Fragment.this, mainLayout, videoLayout, null, mWebView);
		
		WebviewWatchExecutor.instance().addUIWatchJS(getActivity(), mWebView);
		
		videoWebChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
			@Override
			public void toggledFullscreen(boolean fullscreen) {
				if (ASMUtils.getInterface("4fc7549ebd9d321b46c300a30cafd646", 1) != null) {
					ASMUtils.getInterface("4fc7549ebd9d321b46c300a30cafd646", 1).accessFunc(1,
							new Object[] { new Byte(fullscreen ? (byte) 1 : (byte) 0) }, this);
					return;
				}
				// 切换全屏：调整窗口标志、系统栏和屏幕方向
				if (fullscreen) {
					WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
					attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getActivity().getWindow().setAttributes(attrs);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
						getActivity().getWindow().getDecorView()
								.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
				}
				else {
					WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
					attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getActivity().getWindow().setAttributes(attrs);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
						getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
		});
		mWebView.setWebChromeClient(videoWebChromeClient);

		mWebView.requestFocusFromTouch();
		
		mUtilEventListener = mWebView.getUtilEventListener();
		
		mDialogFragmentEventHandler = mWebView.getDialogFragmentEventHandler();
		
		mNavEventListener = mWebView.getNavEventListener();
		
		mBusinessEventListener = mWebView.getBusinessEventListener();
		
		mHyToolEventListener = mWebView.getHyToolEventListener();
		
		mHyBusinessEventListener = mWebView.getHyBusinessEventListener();
		
		mHyAppEventListener = mWebView.getHyAppEventListener();
	}

	
	/**
	 * url 不为空且 WebView 存在时加载该 URL
	 * @param url
	 */
	public void loadURLWithCustomHeaderIfCan(String url) {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 22) != null) {
			ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 22).accessFunc(22, new Object[] { url }, this);
			return;
		}
		if (!StringUtil.emptyOrNull(url)) {
			if (mWebView != null) {
				{
					mWebView.loadUrlWithPackageCheck(url, null);
				}
			}
		}
	}

	/**
	 * @param url
	 * @param customeHeader 自定义请求头
	 * @return 结果码： 0：正常，1：mWebView == null， 2：mWebView.isEnabled() = false， 3：其他
	 */
	@Override
	public int loadUrlWithResult(String url, HashMap<String, String> customeHeader) {
		if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 2) != null) {
			return (Integer) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 2).accessFunc(2,
					new Object[] { url, customeHeader }, this);
		}
		if (mWebView != null && mWebView.isEnabled()) {
			mWebView.loadUrlWithPackageCheck(url, customeHeader);
			return 0;
		} else if (mWebView == null) {
			return 1;
		} else if (!mWebView.isEnabled()) {
			return 2;
		} else {
			return 3;
		}
	}

    // ---- members from H5Fragment.6.java ----
/*
 * Hosts a hybrid web page inside a fragment. Lifecycle callbacks read the launch arguments, set up
 * the title bar and loading view, and drive the H5WebView, while back-key handling chooses between
 * the page's own script handler, web history and closing the activity. onCreate records the open
 * time and starts memory monitoring, and onCreateView inflates the layout into contentV.
 * onActivityCreated then reads the arguments into loadURL and related flags and picks a nav bar
 * style, after which loadWebview loads plain text, HTML or the URL, in that priority. Appear and
 * disappear notices, activity results and dialog clicks are passed to the page or to listeners
 * held here, and each method first forwards the whole call to ASMUtils when it returns an
 * interface, skipping its own body.
 */

    //the current context's activity

    /**
     * When true, onKeyBack skips the page's script back handler and goes straight to web history
     * or closing the activity; it is read from the ONLY_USE_WEBVIEW_HISTORY_BACK argument, default
     * false.
     */
    /**
     * Wall-clock milliseconds taken in onCreate; onKeyBack subtracts it from the current time and
     * divides by 1000.0, so a press 4500 ms later reports 4.5 seconds.
     */

    /**
     * Receives negative button clicks, but only for the four tags that onNegtiveBtnClick lets
     * through.
     */

    /**
     * Starts true and is overridden by the show_loading argument; when true, onActivityCreated
     * shows the loading view even if loadURL turns out to be empty.
     */
    /**
     * When non-empty, the next back press closes the invoice title screen, clears this field and
     * consumes the press instead of navigating.
     */
    /**
     * Starts from the business config default in onCreate, then onActivityCreated overrides it
     * from the arguments and forces it true when isNeedHideNaviBar accepts the URL.
     */

    //H5WebView
    /**
     * Takes priority in loadWebview: when non-empty it is shown as plain text, and htmlStringData
     * and loadURL are ignored.
     */
    /**
     * Compared with the order list URL in onOptionsItemSelected; an exact match makes that item
     * reload the page.
     */

    /**
     * Zero means no network error; any other value is formatted and attached as errorCode when
     * onKeyBack reports a page that never finished loading.
     */

    /**
     * When true, the next back press asks the Bus for the QR scan screen and then clears the flag.
     */
    /**
     * Set only when the URL asks for a transparent nav bar and also contains
     * showroundelfortransparent=true.
     */
    /**
     * When true, loadWebview skips initWebView, so a page loads only if mWebView was already set
     * elsewhere.
     */

    /**
     * Posted on the event bus; onFocusEvent moves input focus to the web view when focused is true
     * and does nothing when it is false.
     */
    public static class  FocusEvent{
        public boolean focused;
        public FocusEvent(boolean focused){
            this.focused = focused;
        }
    }
    /**
     * Load WebView.
     */
    public void loadWebview() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 33) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 33).accessFunc(33, new Object[0], this);
            return;
        }
        if (!disableInitWebview) {
            initWebView();
        }
        registerActionReceiver(); // register action event
        registerEventBus(); // register eventbus
        // Without a web view nothing loads, but the action receiver and event bus registrations
        // above have still run.
        if (mWebView != null) {
            if (!StringUtil.emptyOrNull(stringDataToloadURL)) {
                // Plain text is shown at default font size 32; a null encoding argument to
                // loadData means the data is not treated as base64.
                mWebView.getSettings().setDefaultFontSize(32);
                mWebView.loadData(stringDataToloadURL, "text/plain; charset=UTF-8", null);
            } else if (!StringUtil.emptyOrNull(htmlStringData)) {
                mWebView.loadData(htmlStringData, "text/html; charset=UTF-8", null);
            } else {
                // The URL loads only when both string payloads are null or empty.
                mWebView.loadUrlWithPackageCheck(loadURL, null);
            }
        }
    }

    /**
     *notify webview appear
     *just get invoke, don't return value.
     */
    public void notifyWebviewAppear() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 38) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 38).accessFunc(38, new Object[0], this);
            return;
        }
        // Only pages with bridge support get this notice; other pages get no callback.
        if ((mWebView != null) && (mWebView.isBridgeSupport)){
            JSONObject dataObj = null;
            try {
                dataObj = new JSONObject();
                dataObj.put("pageName", pageName);
                // The pending global callback string is read and then cleared, so only one appear
                // notice carries it.
                dataObj.put("callbackString", H5Global.getH5WebViewCallbackString());
                H5Global.setH5WebViewCallbackString("");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // callback
            try {
                if(mWebView != null){
                    mWebView.callBackToH5("web_view_did_appear", dataObj);
                }
            } catch (Exception exception) {
                LogUtil.d(exception.getMessage(), exception);
            }
        }
    }

    /**
     *notify webview disappear
     */
    public void notifyWebviewDisappear() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 64) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 64).accessFunc(64, new Object[0], this);
            return;
        }
        // Uses the same guard as notifyWebviewAppear, but sends only pageName and leaves the
        // global callback string alone.
        if ((mWebView != null) && (mWebView.isBridgeSupport)) {
            JSONObject dataObj = null;
            try {
                dataObj = new JSONObject();
                dataObj.put("pageName", pageName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //callback
            try {
                if(mWebView!=null){
                    mWebView.callBackToH5("web_view_did_disappear", dataObj);
                }
            } catch (Exception exception) {
                LogUtil.d(exception.getMessage(), exception);
            }
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 13) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 13).accessFunc(13, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Without arguments, loadURL stays empty, the nav bar keeps the default set in onCreate,
        // and the method returns right after the loading view step.
        Bundle arguments = getArguments();
        if (arguments != null) {
            //get parameters for loading h5 pages
            loadURL = arguments.getString("load url");
            //whether url is ctrip's URL
            originalUrlisCtripUrl = StringUtil.isCtripURL(loadURL);
            //packageList url filter
            H5Global.setGlobalVisiableHybridViewURL(loadURL);

            // A URL starting with javascript in any letter case is recorded as a metric and the
            // activity is finished; the return right after means no title, loading view or style
            // is applied.
            if (loadURL!=null&&loadURL.toLowerCase().startsWith("javascript")) {
                HashMap map = new HashMap<>();
                map.put("loadURL", loadURL);
                UBTLogUtil.logMetric("o_h5_xss_hack", 1, map);
                getActivity().finish();
                return;
            }
            stringDataToloadURL = arguments.getString("STRING_DATA_TO_LOAD");
            htmlStringData = arguments.getString("HTML_DATA_TO_LOAD");
            isOnlyUseWebViewHistoryBack = arguments.getBoolean("ONLY_USE_WEBVIEW_HISTORY_BACK", false);
            showLoading = arguments.getBoolean("show_loading", showLoading);
            loadingTipMessage = arguments.getString("LOADING_TIPS");
            LogUtil.d("load url =" + loadURL);

            // this method modify URL, only overwrite sub classes.
            onSubClassModifyUrl();
            String pageName = arguments.getString("page name");
            // A null or empty page name is stored as the empty string.
            setPageName(TextUtils.isEmpty(pageName)?"":pageName);
            loadTitle = arguments.getString("url title");

            isHideNavBar = arguments.getBoolean("hide nav bar flag", isHideNavBar);
            // The URL can only force the bar hidden; it never shows a bar that the argument or the
            // default already hid.
            isHideNavBar = isHideNavBar || isNeedHideNaviBar(loadURL);

            isHideNavbarAndBackAlways = arguments.getBoolean("hide_navbar_and_back_always", false);
            setNavBarStyle = arguments.getBoolean("navbar_style", true);

            HashMap<String, String> metricsMap = new HashMap<>();
            metricsMap.put("loadURL", loadURL);
            // useProxyMode is added only when the proxy client wants this URL's resources routed
            // through it; otherwise the key is absent.
            if (HttpServiceProxyClient.getInstance().needProxyWebViewResourceRequest(loadURL)) {
                metricsMap.put("useProxyMode", "true");
            }
            PackageLogUtil.logH5MetricsForURL(loadURL, "o_hy_create_view", 1, metricsMap);
        }
        if (disableAutoCheckRender()) {
            CTUIWatch.getInstance().enableWatch(getActivity(), false);
        }

        // check titlebar is hide
        if (isHideNavBar) {
            // mTitleView and mLeftBtnForLoading must already exist, so initLayoutView must have
            // run in onCreateView; when the bar is hidden, the standalone back button takes its
            // place.
            mTitleView.setVisibility(View.GONE);
            mLeftBtnForLoading.setVisibility(View.VISIBLE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mLeftBtnForLoading.setVisibility(View.GONE);
        }

        if (!StringUtil.emptyOrNull(loadTitle)) {
            mCenterTitle.setText(loadTitle);
        }
        if (showLoading) {
            showLoadingView();
        }
        // A null or empty URL stops here, so text or HTML loads skip style selection, PDF handling
        // and the hide-always step.
        if(TextUtils.isEmpty(loadURL)){
            return;
        }

        String navBarStyle;
        // Markers are matched on the lowercased URL in this order and the first match wins: a URL
        // with both navbarstyle=gray and statusbarstyle=transparent gets gray, and one with none
        // of the markers gets blue.
        if (loadURL.toLowerCase().contains("navbarstyle=white")) {
            navBarStyle = "white";

        } else if (loadURL.toLowerCase().contains("navbarstyle=gray")) {
            navBarStyle = "gray";
        } else if (loadURL.toLowerCase().contains("navbarstyle=transparent")) {
            navBarStyle = "transparent";
            if (loadURL.toLowerCase().contains("showroundelfortransparent=true")) {
                showRoundelForTransparent = true;
            }
        } else if (loadURL.toLowerCase().contains("statusbarstyle=transparent")){
            navBarStyle = "transparent_status_bar";
        } else {
            navBarStyle = "blue";
        }
        // When the navbar_style argument is false, the computed style is discarded.
        if(setNavBarStyle){
            setNavBarStyle(navBarStyle,false);
        }

        loadPDFUrl(loadURL);
        hideNavbarAlways();
        adapterAgingAccessible();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 72) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 72).accessFunc(72, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code goes to its own listener; a cancelled result or one without a data Uri
        // is still reported, as null, and nothing happens when that listener is null.
        if (requestCode == 65281) {
            if(mBusinessEventListener!=null){
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    Uri contactData = data.getData();
                    mBusinessEventListener.callbackAddressToHybrid(contactData);
                } else {
                    mBusinessEventListener.callbackAddressToHybrid(null);
                }
            }

        } else if(requestCode == 65282) {
            if(mHyToolEventListener!=null){
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    Uri contactData = data.getData();
                    mHyToolEventListener.callbackAddressToHybrid(contactData);
                } else {
                    mHyToolEventListener.callbackAddressToHybrid(null);
                }
            }
        } else if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // The chosen files go to the page's pending chooser callback; a cancel answers null.
            Uri[] chosen = null;
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                chosen = new Uri[]{data.getData()};
            } else if (resultCode == Activity.RESULT_OK && data != null && data.getClipData() != null) {
                chosen = new Uri[data.getClipData().getItemCount()];
                for (int i = 0; i < chosen.length; i++) {
                    chosen[i] = data.getClipData().getItemAt(i).getUri();
                }
            }
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(chosen);
                uploadMessageAboveL = null;
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(chosen == null ? null : chosen[0]);
                uploadMessage = null;
            }
        }

    }
    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 25) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 25).accessFunc(25, new Object[]{newConfig}, this);
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Both orientations cap the title at half the screen width as reported now, so a
        // 1080-pixel width gives 540.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//horizontal screen
            mCenterTitle.setMaxWidth(DeviceUtil.getScreenWidth() / 2);

        } else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//vertical screen
            mCenterTitle.setMaxWidth(DeviceUtil.getScreenWidth() / 2);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 6) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 6).accessFunc(6, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Read before any arguments exist; onActivityCreated uses it as the fallback for the hide
        // nav bar argument.
        isHideNavBar = HybridConfig.getHybridBusinessConfig().defaultHideNavBar();

        openH5WebviewTimestamp = System.currentTimeMillis();
        currentActivity = getActivity();
        mFragment = this;
        // Monitoring starts only from the NEED or STOPED states, so a fragment created while it is
        // in any other state does not start it again.
        if ((H5MemMonitorState.getState() == H5MemMonitorState.NEED) ||
                (H5MemMonitorState.getState() == H5MemMonitorState.STOPED)) {
            LogUtil.d("ZZ", " startMemoryProcess ");
            H5MemoryMonitor.startMemoryProcess();
        }

        HybridConfig.getHybridBusinessConfig().checkToSetCookie();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 7) != null) {
            return (View) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 7).accessFunc(7, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // The view returned is contentV, which this code expects initLayoutView to set, together
        // with the title and loading views used in onActivityCreated.
        this.minflater = inflater;
        initLayoutView(inflater);
        return contentV;
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 69) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 69).accessFunc(69, new Object[0], this);
            return;
        }
        super.onDestroy();
        // The calendar listener is told first, before the page leaves the list and the web view is
        // destroyed.
        if(mWebView != null && mWebView.getCalendarEventListener() != null){
            mWebView.getCalendarEventListener().onActivityDestroyed();
        }
        if(onFullScreenSetListener!=null) {
            CtripStatusBarUtil.removeOnFullScreenSetListener(onFullScreenSetListener);
        }
        //Remove from the H5 page array
        H5PageManager.popH5PageFromList(this);
        //Whether memory monitoring close
        if (H5PageManager.getPageListSize() == 0) {
            H5MemoryMonitor.stopMemoryProcess();
        }
        destroyWebView();
    }

    //listen for unread message changes
    @Subscribe
    public void onEvent(UnreadMsgEvent unreadMsgEvent) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 32) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 32).accessFunc(32, new Object[]{unreadMsgEvent}, this);
            return;
        }
        LogUtil.d(TAG,"UnreadMsgEvent");
        // The subscription has no threadMode, so EventBus calls it on the posting thread, unlike
        // onFocusEvent, which runs on the main thread.
        messageBoxMsgChange(unreadMsgEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusEvent(FocusEvent event){
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 103) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 103).accessFunc(103, new Object[]{event}, this);
            return;
        }
        if (event == null){
            return;
        }
        if (event.focused && mWebView!=null){
            mWebView.requestFocus();
        }
    }

    /**
     * Returns true when the press is handled here, by the video client, the invoice screen or page
     * navigation, and false only when a dialog or back stack entry is present.
     */
    public boolean onKeyBack() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 73) != null) {
            return (Boolean) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 73).accessFunc(73, new Object[0], this);
        }
        // The back event is sent before any other check, so it goes out even when the video client
        // consumes the press.
        sendBackEvent();
        // Notify the VideoEnabledWebChromeClient, and handle it ourselves if it doesn't handle it
        if (videoWebChromeClient != null && videoWebChromeClient.onBackPressed()) {
            return true;
        } else {
            // log the page that was still loading when the back key was pressed
            if (mLoadingLayout != null && mLoadingLayout.getLoadingViewVisible()) {
                double stayTime = (System.currentTimeMillis() - openH5WebviewTimestamp) / 1000.0;
                HashMap metricsMap = new HashMap<>();
                if (netErrorCode != 0) {
                    metricsMap.put("errorCode", "" + PackageLogUtil.formatNetworkErrorCode(netErrorCode));
                }
                PackageLogUtil.logH5MetricsForURL(loadURL, "o_hy_not_show_when_back", stayTime, metricsMap, true);
            }

            // An open invoice title screen takes precedence over page navigation and consumes the
            // press.
            if (!TextUtils.isEmpty(invoiceTitleFragmentTAG) && mBusinessEventListener != null) {
                Bus.callData(getActivity(), "personinfo/close_invoice_title", invoiceTitleFragmentTAG);
                mBusinessEventListener.emptyInvoiceTitleCallback();
                invoiceTitleFragmentTAG = "";
                return true;
            }

            if (isJumpToQrScanFragment) {
                Bus.callData(getActivity(), "qrcode/scanQRCode");
                isJumpToQrScanFragment = false;
            }

            //Direct return when has other bullet or pop overlays.
            if (getActivity() instanceof CtripBaseActivity) {
                CtripBaseActivity ctripActivity = (CtripBaseActivity) getActivity();
                //Check whether there are other bullet windows.
                if (ctripActivity.getDialogFragmentTags().size() > 0
                        //Check whether there are any cumulative suspension.
                        || getFragmentManager().getBackStackEntryCount() != 0) {
                    wakeupHomeIfNeed();
                    return false;
                }
            }

            JSONObject param = new JSONObject();
            try {
                param.put("tagname", "back");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The back tag is wrapped into a bridge callback so the page script can handle the
            // press first.
            String backCallbackStr = H5Global.makeBridgeCallbackJSString(param);
            final int hasWebviewBridge = (mWebView != null && mWebView.isBridgeSupport)? 1:0;

            // The script route needs history-only mode off, a util listener and a web view with
            // bridge support; if any is missing, the synchronous branch navigates directly.
            if (!isOnlyUseWebViewHistoryBack && mUtilEventListener != null && hasWebviewBridge != 0) {
                // Asynchronous return value
                mUtilEventListener.asyncExecuteJS(backCallbackStr, new H5WebView.JavaScriptExecuteResultListener() {
                    @Override
                    public void onResult(String result) {
                        if (ASMUtils.getInterface("d910d6c7893baba3d0a20a7471b48199", 1) != null) {
                            ASMUtils.getInterface("d910d6c7893baba3d0a20a7471b48199", 1).accessFunc(1, new Object[]{result}, this);
                            return;
                        }
                        // Any result other than true in any letter case, including null, counts as
                        // unhandled; the fragment then goes back in history or wakes home and
                        // finishes.
                        if (!Boolean.parseBoolean(result)) {
                            //H5UtilPlugin has not processed
                            if (mWebView != null && mWebView.canGoBack()) {
                                mWebView.goBack();
                            } else {
                                try {
                                    // Exceptions from waking home or finishing are caught and
                                    // logged rather than thrown from the callback.
                                    wakeupHomeOf(H5Fragment.this);
                                    finishActivityOf(H5Fragment.this);
                                } catch (Exception e) {
                                    LogUtil.d("H5 nullpoint");
                                }
                            }
                        }
                    }
                });
            } else {
                // Synchronous return value
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    wakeupHomeIfNeed();
                    finishActivity();
                }
            }
            // Error page click back, without asking the h5 page to deal with.
            if (mLoadingLayout.getErrorViewVisible()) {
                wakeupHomeIfNeed();
                finishActivity();
            }
        }

        return true;
    }


    @Override
    public void onNegtiveBtnClick(String tag) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 79) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 79).accessFunc(79, new Object[]{tag}, this);
            return;
        }
        // Only the four listed tags, compared ignoring case, are forwarded; null, empty and other
        // tags are dropped, and so is every tag when no handler is set.
        if (StringUtil.emptyOrNull(tag)) {
            return;
        }
        if (tag.equalsIgnoreCase("H5UtilPlugin_go_weixin")
                || tag.equalsIgnoreCase("FORCE_UPDATE_TAG")
                || tag.equalsIgnoreCase("update_version_dialog")
                || tag.equalsIgnoreCase("PDF_error_go_systembrowse")) {
            if (mDialogFragmentEventHandler != null) {
                mDialogFragmentEventHandler.onNegtiveBtnClick(tag);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 77) != null) {
            return (Boolean) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 77).accessFunc(77, new Object[]{item}, this);
        }
        // Item 4103 builds the order list URL with a from value chosen by network state; if the
        // page was opened with exactly that URL it reloads and the item is consumed, and otherwise
        // the superclass handles the item.
        if (item != null && item.getItemId() == 4103) {//order list
            String targetUrl = H5URL.getHybridModuleURL("myctrip") + "index.html";
            if (NetworkStateUtil.checkNetworkState()) {
                targetUrl = targetUrl + "#orders/allorders?from=native_myctrip";
            } else {
                targetUrl = targetUrl + "#orders/allorders?from=offline";
            }
            if (!StringUtil.emptyOrNull(targetUrl) && targetUrl.equals(originalLoadURL)) {
                if(mWebView!=null){
                    mWebView.reload();
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    // ---- members from H5Fragment.7.java ----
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



/**
 * 顶部TitleBar、含导航以及WebView
 */

    /**
     * The public title-bar views below are recolored, shown or hidden by setNavBarStyle and
     * setNavBarLineAndShadow. They must be bound before either call, because neither method checks
     * them for null.
     */

    /**
     * Used only by the TRANSPARENT_TITLE_BAR style, where it takes that style's icon color in
     * place of the normal back icons.
     */
    /** 顶部白色bar,分享按钮 */
    /**
     * The transparent styles hide mTitleView, and no other branch of setNavBarStyle makes it
     * visible again. Only a failed page load in onPageFinishedForSubClass forces it back to
     * VISIBLE.
     */
    /**
     * Its background is set only by setNavBarLineAndShadow, and only while the gray style is
     * active.
     */

    /**
     * Each of these holds whatever its matching setter last passed in, null included. A later call
     * replaces the earlier listener.
     */


    /**
     * removeFullScreenSetListener hands this to CtripStatusBarUtil to unregister it.
     */


    /**
     * Null until setNavBarStyle runs, then the style that call chose. The TRANSPARENT_STATUS_BAR
     * branch leaves it as it was. setNavBarLineAndShadow acts only when it is WHITE_TITLE_BAR or
     * GRAY_TITLE_BAR.
     */

    /**
     * Optional. onPageFinishedForSubClass calls its onWebViewPageFinished after the page and
     * failure views have been switched.
     */


    /**
     * Callbacks an embedding screen can supply for load failures, page completion and URL
     * overriding.
     */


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

    /**
     * Null until a web view is created. onPause and onResume check it before using it.
     */
    /**
     * onSubClassModifyUrl copies loadURL into originalLoadURL before it may append the from flag,
     * so originalLoadURL keeps the unmodified address.
     */


    /**
     * Set false in onPause and true at the end of onResume. onResume reads it before setting it.
     * It starts true, so the first resume calls loadWebview, while a resume after a pause finds
     * false and only resumes the existing web view.
     */

    /**
     * onStop dismisses this dialog if it is still showing.
     */
    /**
     * onStop calls cancel on any pending JsResult and then nulls it. A page script waiting on a
     * JavaScript dialog is answered before the fragment stops, and the same result is never
     * cancelled twice.
     */

    /**
     * Read only in the TRANSPARENT_TITLE_BAR branch. The roundel is shown when this is true and
     * mLeftRoundelForTransparent is non-null.
     */
    /**
     * In the transparent title style its height is set to the status-bar height, so it covers the
     * status-bar strip.
     */

    /**
     * Receives the positive-button clicks that onPositiveBtnClick lets through.
     */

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

    // ---- members from H5Fragment.8.java ----
/*
 * Hosts an H5 web page inside a fragment, showing a loading view, an error view or the web
 * content, and deciding which URLs the page may open itself and which go to other apps. Most
 * methods first look up a dispatcher under a fixed key and their own index; when one is
 * registered, the call goes to it and the local body is skipped. The URL filter checks the event
 * listener first, then phone, SMS and mail schemes, then the jump whitelist, the blacklist, PDF
 * links and file or intent links. A failed load goes to the business listener when one is
 * configured, else to the local error view and then the event listener.
 */



/**
 * h5的fragment
 */

    /**
     * Log tag built from the class name, used when a mail intent cannot be started.
     */
    /**
     * Activity used to start dial, SMS, mail, container and view intents; those branches need it
     * to be set before a URL is filtered.
     */
    /**
     * Checked by showWebView so that a destroyed web view's layout is never added back to the
     * container.
     */
    /**
     * Defaults to true; changed through setShowLoading.
     */
    /**
     * Layout that showWebView places into mWebViewContainer as the visible web content.
     */

    //H5Fragment参数，控制H5Fragment

    /**
     * Page id, also the key under which setPageName registers this fragment with the page manager.
     */
    /**
     * One-shot tip text: showLoadingView shows it once and then clears it, so later loading views
     * fall back to the default text.
     */

    /**
     * Optional listener asked first whether a URL is overridden, and told about load failures
     * after the local error view is shown.
     */
    /**
     * Shared view for both the loading state and the error state; every method that uses it skips
     * its work when it is null.
     */

    /**
     * Container that receives historyPullLayout; showWebView only adds it while the container has
     * no children.
     */
    /**
     * Made visible by showLoadFailViewWithCode whenever the error view is shown.
     */
    /**
     * Set to the failure title on a load error; showLoadFailViewWithCode writes it without a null
     * check.
     */

    /**
     * Stored only by its setter, starting as null.
     */

    //消息处理机制

    /**
     * 焦点事件
     */

    /**
     * @param bundle 参数，非空时设置为Fragment的arguments
     */
    @SuppressLint("ValidFragment")
    public H5Fragment(Bundle bundle) {
        // With a null bundle the fragment's arguments are left unset.
        if (bundle != null) {
            setArguments(bundle);
        }
    }

    public void setUtilEventListener(H5UtilEventListener listener) {
        // Hands the call to a registered dispatcher and returns; the same pattern opens every
        // method below.
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 43) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 43).accessFunc(43, new Object[]{listener}, this);
            return;
        }
        mUtilEventListener = listener;
    }


    public void setPageName(String pageName) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 81) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 81).accessFunc(81, new Object[]{pageName}, this);
            return;
        }
        // Each call both stores the name and pushes this fragment to the H5 page list under it.
        this.pageName = pageName;
        //将页面添加到H5页面列表中
        H5PageManager.pushH5PageToList(pageName, this);
    }

    public void setPermissionResultListener(PermissionResultListener permissionResultListener) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 85) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 85).accessFunc(85, new Object[]{permissionResultListener}, this);
            return;
        }
        this.permissionResultListener = permissionResultListener;
    }

    public void setShowLoading(boolean showLoading) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 95) != null) {
            // The boolean is passed to the dispatcher boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 95).accessFunc(95, new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.showLoading = showLoading;
    }

    /**
     * 状态栏配置
     */
    private void setupStatusBar() {
        // With no dispatcher registered this method does nothing.
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 16) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 16).accessFunc(16, new Object[0], this);
        }
    }

    /**
     * 拨打电话，发送短信，发送email等，使用外部工具处理的schema
     * 如果需要特殊处理的，请重写该方法
     */
    public boolean shouldOverrideUrlLoadingForSubClass(String url) {
        // The dispatcher's result is cast to Boolean and unboxed, so it must return a non-null
        // Boolean.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 59);
        if (dispatcher != null) {
            return (Boolean) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 59).accessFunc(59, new Object[]{url}, this);
        }
        // A true answer from the event listener ends the check here, before any scheme handling.
        if (h5WebViewEventListener != null && h5WebViewEventListener.shouldOverrideUrlLoading(url)) {
            return true;
        }

        // Stays false unless a branch below handles or blocks the URL; false lets the web view
        // load the URL itself.
        boolean isOverride = false;

        Uri uri = Uri.parse(url);
        if (null != uri) {
            final String host = uri.getHost();
            // Scheme matches ignore case, so TEL and tel are treated alike; this opens the dialer
            // with the number rather than placing a call.
            if ("tel".equalsIgnoreCase(uri.getScheme())) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    currentActivity.startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e(TAG, "No Dial APP url:" + url);
                }
                isOverride = true;
            } else if ("sms".equalsIgnoreCase(uri.getScheme())
                    || "smsto".equalsIgnoreCase(uri.getScheme())) {
                // Both sms and smsto open a message composer through ACTION_SENDTO.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    currentActivity.startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e(TAG, "No SMS APP url:" + url);
                }
                isOverride = true;
            } else if ("mailto".equalsIgnoreCase(uri.getScheme())) {
                // A missing mail app is caught and logged, and the URL still counts as handled so
                // the web view does not try to load it.
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                    currentActivity.startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e(TAG, "No Mail APP url:" + url);
                }
                isOverride = true;
            } else {
                // Whitelisted URLs are always reported as handled, whether the user later allows
                // the jump, cancels it or no dialog is shown.
                if (!StringUtil.emptyOrNull(url) && H5JumpSchemaUtils.checkInWhiteList(url)) {
                    isOverride = true;
                    final Uri H5URI = uri;
                    // Built once so that both the dialog's allow button and the direct path open
                    // the same URI through ACTION_VIEW; start failures are printed and swallowed.
                    Runnable openRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("3e94606d7da812df66b498f6bd6b669b", 1) != null) {
                                ASMUtils.getInterface("3e94606d7da812df66b498f6bd6b669b", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(H5URI);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Started from the fragment itself, not from currentActivity.
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    H5JumpSchemaUtils.H5JumpDetail detail = H5JumpSchemaUtils.getH5JumpDetail(url);
                    // The confirm dialog is shown only when the jump detail asks for it, names a
                    // non-empty app and package, and that package is installed; in every other
                    // case the URI is opened at once.
                    if (detail != null && detail.needDialog && !TextUtils.isEmpty(detail.appName) && !TextUtils.isEmpty(detail.pkgName)
                            && DeviceUtil.isAppInstalled(H5Fragment.this.getContext(), detail.pkgName)) {
                        CtripUIDialogConfig config = new CtripUIDialogConfig(CtripUIDialogConfig.CtripUIDialogType.TITLE_TEXT_TWOCHOICE_HORIZONTAL);
                        config.setTitle("提示");
                        // The message names the target app from the jump detail.
                        config.setText("即将离开旅行助手，打开\"" + detail.appName + "\"");
                        config.setPrimaryBtnText("允许");
                        config.setMinorBtn0Text("取消");
                        config.setPrimaryBtnClickListener(new IBaseDialogInterface.IbuttonOnClickListener() {
                            @Override
                            public void onClick() {
                                if (ASMUtils.getInterface("c3c1cb04ce5a0c46a0863c898f16e99e", 1) != null) {
                                    ASMUtils.getInterface("c3c1cb04ce5a0c46a0863c898f16e99e", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }
                                // 用户允许跳转
                                Map<String, String> pageParams = new HashMap<>();
                                // Allow and cancel log the same trace with the url and scheme;
                                // status 1 marks allow, and only allow goes on to open the URI.
                                pageParams.put("url", url);
                                pageParams.put("scheme", detail.schema);
                                pageParams.put("status", "1");
                                UBTLogUtil.logTrace("mkt_awaken_uchoice", pageParams);
                                openRunnable.run();
                            }
                        });
                        config.setMinorBtn0ClickListener(new IBaseDialogInterface.IbuttonOnClickListener() {
                            @Override
                            public void onClick() {
                                if (ASMUtils.getInterface("2872a3f8debac61ebdae016ef3bfd151", 1) != null) {
                                    ASMUtils.getInterface("2872a3f8debac61ebdae016ef3bfd151", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }
                                // 用户取消跳转
                                Map<String, String> pageParams = new HashMap<>();
                                pageParams.put("url", url);
                                pageParams.put("scheme", detail.schema);
                                // Status 0 marks a cancelled jump; nothing is opened.
                                pageParams.put("status", "0");
                                UBTLogUtil.logTrace("mkt_awaken_uchoice", pageParams);
                            }
                        });
                        CtripUIDialog dialog = new CtripUIDialog(getContext(), config);
                        dialog.show();
                    } else {
                        openRunnable.run();
                    }
                } else if (StringUtil.emptyOrNull(url) || !H5JumpSchemaUtils.checkInBlackList(url)) {
                    // For example, a URL starting with http whose path ends in .pdf goes to the H5
                    // container instead of loading in place; the start check is on the lowercased
                    // URL, but the .pdf check is case-sensitive.
                    if (!StringUtil.emptyOrNull(url)
                            && url.toLowerCase().startsWith("http")
                            && !StringUtil.emptyOrNull(uri.getPath())
                            && uri.getPath().endsWith(".pdf")) {
                        HybridConfig.getHybridUrlConfig().goToH5Container(currentActivity, url, "");
                        isOverride = true;
                    } else if (!StringUtil.emptyOrNull(host) && (StringUtil.isFileForUrl(url)
                            || ("intent".equalsIgnoreCase(uri.getScheme()) && host.contains("tmall.com")))) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                uri);
                        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            currentActivity.startActivity(intent);
                        } catch (Exception e) {
                            LogUtil.e(TAG, "No APP for url:" + url);
                        }
                        isOverride = true;
                    }
                } else {
                    // 黑名单中的url直接拦截
                    isOverride = true;
                }
            }
        }
        return isOverride;

    }

    public void showLoadingView(String tipMsg) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 23) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 23).accessFunc(23, new Object[]{tipMsg}, this);
            return;
        }
        //当tip_msg为空时，仍然跳转到显示默认的loading
        if (TextUtils.isEmpty(tipMsg)) {
            // An empty tip falls back to the default loading view, which may show
            // loadingTipMessage instead.
            showLoadingView();
        } else {
            if (mLoadingLayout != null) {
                // Any earlier error is hidden first so the loading state replaces it.
                mLoadingLayout.hideError();
                mLoadingLayout.setTipsDescript(tipMsg);
                mLoadingLayout.showLoading();
            }
        }
    }

    public void showWebView() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 37) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 37).accessFunc(37, new Object[0], this);
            return;
        }
        if (mWebViewContainer != null) {
            // The three checks stop a second add of the same layout, skip the add when no layout
            // exists, and keep a destroyed web view out of the container.
            if (mWebViewContainer.getChildCount() == 0 && historyPullLayout != null && !isWebViewDestroyed) {
                LinearLayout.LayoutParams webviewlayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                mWebViewContainer.addView(historyPullLayout, webviewlayoutParams);
                LogUtil.e("-------showWebView-----");
            }
        }
    }

    @Override
    public void showLoadingView() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 24) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 24).accessFunc(24, new Object[0], this);
            return;
        }
        LogUtil.e("show loading view invoked........");
        Map<String, String> params = new HashMap<>();
        // The page code sent with the trace is always the empty string.
        String pageCode = "";
        params.put("pageCode", pageCode);
        UBTLogUtil.logDevTrace("dev_loadingview_show", params);
        if (null != mLoadingLayout) {
            mLoadingLayout.hideError();
            mLoadingLayout.showLoading();
            // With no one-shot tip set, the URL is shown as tip text only in dev mode; otherwise
            // the tip text is left unchanged.
            if (StringUtil.emptyOrNull(loadingTipMessage)) {
                if (LogUtil.xlgEnabled()) {//开发模式
                    mLoadingLayout.setTipsDescript("测试【不是Bug】,URL:" + loadURL);
                }
            } else {
                mLoadingLayout.setTipsDescript(loadingTipMessage);
                // Cleared after use so that the tip applies to a single loading view.
                loadingTipMessage = "";
            }
        }
    }


    /**
     * webview加载失败
     *
     * @param errorCode
     */
    @Override
    public void showLoadFailViewWithCode(int errorCode) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 84) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 84).accessFunc(84, new Object[]{new Integer(errorCode)}, this);
            return;
        }
        // The failure is logged against the current URL before anything else, so it is recorded
        // even when the business listener takes over.
        PackageLogUtil.logH5MetricsForURL(loadURL, "o_h5_show_error_view", errorCode, null);
        // A configured chrome-client listener takes full control: the local error view and the
        // event listener are both skipped.
        if (HybridConfig.getHybridBusinessConfig().getH5FragmentChromeClientListener() != null) {
            HybridConfig.getHybridBusinessConfig().getH5FragmentChromeClientListener().showLoadFailViewWithCode(errorCode);
            return;
        }

        ResponseModel mResponseModel = new ResponseModel();
        // Uses the configured failure text, or the default text when it is empty, followed by the
        // formatted error code in parentheses.
        mResponseModel.setErrorInfo(
                (!TextUtils.isEmpty(HybridConfig.getHybridViewConfig().getLoadingFailedText()) ?
                        HybridConfig.getHybridViewConfig().getLoadingFailedText()
                        : "加载失败，请稍后再试") + "(" + PackageLogUtil.formatNetworkErrorCode(errorCode) + ")");
        mCenterTitle.setText("加载失败");
        // Every local failure is reported with error code 90002, whatever the web view's errorCode
        // was.
        mResponseModel.setErrorCode(90002);
        // The title bar is only shown when a loading layout exists to show the error on.
        if (mLoadingLayout != null) {
            mTitleView.setVisibility(View.VISIBLE);
            mLoadingLayout.showErrorInfo(mResponseModel, false);
        }
        // Notified after the local error view, so it sees the error state already shown.
        if (h5WebViewEventListener != null) {
            h5WebViewEventListener.showLoadFailViewWithCode(errorCode);
        }
    }







    public interface IH5FragmentWebChromeClientListener {

        /**
         * When present in the business config, this takes over failure display from
         * showLoadFailViewWithCode.
         */
        void showLoadFailViewWithCode(int errorCode);

        boolean onJsAlert(WebView view, String url, String message, JsResult result);

        boolean onJsConfirm(WebView view, String url, String message, JsResult result);

        void onPermissionRequest(PermissionRequest request);

        void onProgressChanged(WebView view, int newProgress);

        boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams);

        boolean onConsoleMessage(ConsoleMessage consoleMessage);
    }
}
