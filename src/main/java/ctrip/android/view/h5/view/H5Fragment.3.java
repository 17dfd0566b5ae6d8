/*
 * Hosts a web page inside an H5WebView and drives the title bar around it. initTitleViews binds
 * the title controls out of contentV, and URL helpers read flags from the address: hiding the nav
 * bar, sharing, injecting a script, or turning a PDF link into a titled page with a download
 * button. Message-box and app-state events are pushed into the page through callBackToH5, and
 * file, image and camera pickers start from currentActivity with request code 10000. Static
 * accessors let other classes reach private state. Almost every method first asks ASMUtils for a
 * handler under its own id; if one exists, the call goes there and the body is skipped.
 */
package ctrip.android.view.h5.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.R;
import ctrip.android.view.h5.interfaces.H5BusinessEventListener;
import ctrip.android.view.h5.interfaces.H5HyBusinessEventListener;
import ctrip.android.view.h5.interfaces.H5UtilEventListener;
import ctrip.android.view.h5.util.CheckDoubleClick;
import ctrip.android.view.h5.util.H5Util;
import ctrip.android.view.h5v2.interfaces.IH5OperInterface;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEventBase;
import ctrip.business.messagecenter.UnreadMsgEvent;
import ctrip.business.messagecenter.UnreadType;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [对外]
 * h5容器
 */

public class H5Fragment extends Fragment implements CtripHandleDialogFragmentEventBase,
        LoadingViewInterface,IH5OperInterface {

    public static final String TAG = H5Fragment.class.getName();

    /**
     * The page's web view, read by the static notifyAppActiveStatus through
     * H5Container.h5Fragment; every pushing method checks it for null.
     */
    public H5WebView mWebView = null;

    /**
     * Address of the page; loadPDFUrl may replace it, and isNeedShare and readPageTitleIfNeed read
     * it, so it must never be null.
     */
    public String loadURL = "";
    private String loadTitle = "";

    private H5UtilEventListener mUtilEventListener;

    private H5BusinessEventListener mBusinessEventListener;

    private H5HyBusinessEventListener mHyBusinessEventListener;

    /**
     * Callback from the page's file-chooser request, handed to openImageChooser so picked files
     * reach the page.
     */
    public ValueCallback<Uri[]> uploadMessageAboveL;

    private AlertDialog jsAlertDialog;

    /**
     * Gates isNeedinjectJSFile; while false, no script is ever injected.
     */
    private boolean originalUrlisCtripUrl = false;


    /**
     * Keeps the untouched PDF address after loadURL is replaced by genPDFRequestUrl.
     */
    private String realPDFUrl;

    //标题
    public ImageView mLeftBtn ; // 返回按钮
    public IconFontView mLeftIconfont; // 左侧返回按钮使用字体类型
    public IconFontView mRighT1Iconfont; // 右1侧分享按钮图标
    public IconFontView mBackArrowBtn;//普通返回
    public IconFontView mLeftBtnForLoading;//Loading界面返回按钮
    public ViewGroup mTransparentTitleView;//透明标题栏
    public ImageView mTransparentLeftBtn; // 透明标题栏返回按钮
    public IconFontView mTransparentLeftIconfont; // 透明标题栏返回按钮图标
    public TextView mCenterTitle; // 标题标题
    private TextView mRightTextBtn1;
    private TextView mRightTextBtn2;
    private View mH5TitleLine;//H5标题线
    private View mH5TitleShadow;
    private View mLeftRoundelForTransparent, mRight1RoundelForTransparent, mRight2RoundelForTransparent;
    public ViewGroup mLayoutShadowBg;//阴影背景
    private View transparentTitleFakeView;

    /**
     * Base value for isNeedHideNaviBar; a URL flag can switch hiding on but never off.
     */
    private boolean isHideNavBar = false; // 标记是否隐藏NavBar

    /**
     * Static, so one listener is shared by every H5Fragment; readPageTitleIfNeed does nothing
     * while it is null.
     */
    public static H5ContainerTitleInterface pageTitleInterface = null;
    /**
     * Bound to the main looper, so posted work can touch views from any thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Root view that initTitleViews searches; it must be inflated before that method runs.
     */
    private View contentV = null;

    /**
     * Activity that launches the pickers, so its result callback receives request code 10000.
     */
    public Activity currentActivity;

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
                if (!TextUtils.isEmpty(jsUrl)){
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
    public interface H5ContainerTitleInterface{
        void finishedReadPageTitle(String currentURL, String titleText);
    }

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




}
