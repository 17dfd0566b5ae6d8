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
import ctrip.android.view.h5.util.CheckDoubleClick;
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
                                    getHyAppEventListener2(H5Fragment.this).getDeviceInfoByFragment(getHyBusinessEventListener2(H5Fragment.this).getUrlCommand());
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



}
