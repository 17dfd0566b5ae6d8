/*
 * Base class for native handlers that serve requests from a hybrid web page and send results back
 * to it. An instance is bound to a host (an H5Fragment, a plain Fragment, an H5WebView or a
 * CtripBaseActivity) through a constructor or setAttachedView. The two callBackToH5 overloads send
 * replies to the bound fragment's web view, falling back to the H5WebView held directly. Before
 * that, handleDefaultActionForTagName may consume a reply: an empty tag drops it, and home tags
 * open the home page and close the activity instead. Each method first asks ASMUtils for a
 * replacement registered at its own index; if one exists, that replacement runs and the method's
 * own body is skipped.
 */
package ctrip.android.view.h5.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.android.view.h5.view.H5WebView;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

public class H5Plugin {
    /**
     * Application-wide context, set by the no-argument constructor that every other constructor
     * chains to.
     */
    public Context mContext;
    /**
     * Preferred reply target: its mWebView is used before the mWebView field below.
     */
    public H5Fragment h5Fragment;
    public Fragment mfragment;
    /**
     * Fallback reply target, used only when h5Fragment or its web view is null.
     */
    public H5WebView mWebView;
    /**
     * Bound to the main looper, so posted work such as log writes and subclass callbacks runs on
     * the UI thread.
     */
    public Handler mHandler;
    /**
     * Activity finished after a home jump; stays null if a fragment was not attached when bound,
     * and then the finish step is skipped.
     */
    public CtripBaseActivity h5Activity;
    public H5URLCommand urlCommand;

    public String TAG = "";

    /**
     * Compared case-insensitively in handleDefaultActionForTagName; a reply carrying this tag,
     * kHomeTextTagName or kMoreHomeTagName is consumed as a home jump.
     */
    public static final String kHomeTagName = "home";
    public static final String kHomeTextTagName = "home_text";

    /**
     * Integer request codes for subclasses and callers; no two share a value.
     */
    public static final int REQUEST_CODE_LOCATE = 1;
    public static final int REQUEST_CODE_CAMERA = 2;
    public static final int REQUEST_CODE_READ_PHONE_STATE = 3;
    public static final int REQUEST_CODE_READ_CONTACT = 5;
    public static final int REQUEST_CODE_CALL_PHONE = 6;
    public static final int REQUEST_CODE_WRITE_CALENDAR = 7;
    public static final int REQUEST_CODE_HY_CAMERA = 8;
    public static final int REQUEST_CODE_HY_READ_CONTACT = 9;
    public static final int REQUEST_CODE_HY_READ_PHONE_STATE = 16;
    public static final int REQUEST_CODE_HY_LOCATE = 17;
    public static final int REQUEST_CODE_LIVE_NESS_CAMERA = 18;

    /**
     * Further tag names for callers; handleDefaultActionForTagName gives them no special handling,
     * so replies using them reach the page.
     */
    public static final String kCallTagName = "call";
    public static final String kCallTextTagName = "call_text";
    public static final String kSearchTagName = "search";
    public static final String kSearchTextTagName = "search_text";

    public static final String kMoreHomeTagName = "more_home";

    /**
     * Every other constructor calls this() first, so mHandler and mContext are set whichever
     * constructor is used.
     */
    public H5Plugin() {
        mHandler = new Handler(Looper.getMainLooper());
        mContext = FoundationContextHolder.getContext();
    }

    public H5Plugin(H5WebView mWebView) {
        this();
        this.mWebView = mWebView;
    }

    /**
     * The host activity is cast to CtripBaseActivity, so a fragment hosted by another activity
     * type throws ClassCastException, and an unattached fragment leaves h5Activity null.
     */
    public H5Plugin(H5Fragment mFragment) {
        this();
        this.h5Fragment = mFragment;
        this.h5Activity = (CtripBaseActivity)mFragment.getActivity();
    }

    public H5Plugin(Fragment mFragment) {
        this();
        this.mfragment = mFragment;
        this.h5Activity = (CtripBaseActivity)mFragment.getActivity();
    }

    public void init(H5Fragment mFragment) {
        if (ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 1) != null) {
            ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 1).accessFunc(1, new Object[]{mFragment}, this);
            return;
        }

    }

    public void init(H5WebView mWebView) {
        if (ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 2) != null) {
            ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 2).accessFunc(2, new Object[]{mWebView}, this);
            return;
        }

    }

    /**
     * 初始化
     *
     * @param target
     * @param mWebView
     */
    public void setAttachedView(Object target, H5WebView mWebView) {
        if (ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 3) != null) {
            ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 3).accessFunc(3, new Object[]{target, mWebView}, this);
            return;
        }

        // The first matching instanceof wins: H5Fragment is tested before Fragment, so an
        // H5Fragment target takes the first branch and mfragment is not set. A null or
        // unrecognised target leaves every field unchanged.
        if (target != null) {
            if (target instanceof H5Fragment) {
                h5Fragment = (H5Fragment) target;
                h5Activity = (CtripBaseActivity) h5Fragment.getActivity();
            } else if (target instanceof H5WebView) {
                // In this branch the mWebView argument is ignored and the target itself becomes
                // the web view.
                this.mWebView = (H5WebView) target;
            } else if (target instanceof Fragment) {
                mfragment = (Fragment) target;
                // A null argument keeps any web view bound earlier.
                if (mWebView != null) {
                    this.mWebView = mWebView;
                }
                h5Activity = (CtripBaseActivity) mfragment.getActivity();
            } else if (target instanceof CtripBaseActivity) {
                h5Activity = (CtripBaseActivity) target;
                // Unlike the Fragment branch, this assigns even a null argument, clearing a web
                // view bound earlier.
                this.mWebView = mWebView;
            }
        }
    }

    public void clear() {
        if (ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 6) != null) {
            ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 6).accessFunc(6, new Object[0], this);
            return;
        }

        // Unregisters from CtripEventBus; this class never registers itself.
        CtripEventBus.unregister(this);
    }


    @Override
    public String toString() {
        if (ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 9) != null) {
            return (String) ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 9).accessFunc(9, new Object[0], this);
        }

        // Returns the runtime class name, e.g. H5StoragePlugin for a storage plugin instance.
        return this.getClass().getSimpleName();
    }

    /**
     * handle native default action for call back string of H5
     *
     * @param tagName
     * @return true means no callback to H5 is needed
     */
    private boolean handleDefaultActionForTagName(String tagName) {
        if (ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 8) != null) {
            return (Boolean) ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 8).accessFunc(8, new Object[]{tagName}, this);
        }

        // A null or empty tag returns true and the reply is dropped, so a command without
        // callback_tagname never reaches the page.
        if (StringUtil.emptyOrNull(tagName)) return true;
        // Case-insensitive, so HOME, Home_Text or MORE_HOME also match; the home page is opened
        // before the activity finishes, and returning true suppresses the page callback.
        if (tagName.equalsIgnoreCase(kHomeTagName) || tagName.equalsIgnoreCase(kHomeTextTagName) || tagName.equalsIgnoreCase(kMoreHomeTagName)) {
            HybridConfig.getHybridUrlConfig().jumpByUrl("ctrip://wireless/");
            if (h5Activity != null)
                h5Activity.finish();
            return true;
        }
        // Any other tag, e.g. call or search, returns false and the reply is delivered.
        return false;
    }

    /**
     * 回调给H5，不带参数
     *
     * @param actionTagName tag name
     */
    public void callBackToH5(final String actionTagName, final Object data) {

        if (ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 4) != null) {
            ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 4).accessFunc(4, new Object[]{actionTagName, data}, this);
            return;
        }

        // Runs before routing so that a home tag navigates away instead of calling into a page
        // that is about to close.
        if (handleDefaultActionForTagName(actionTagName)) return;

        // h5Fragment's web view has priority; if neither it nor mWebView is set, the reply goes
        // nowhere.
        if (h5Fragment != null && h5Fragment.mWebView != null)
            h5Fragment.mWebView.callBackToH5(actionTagName, data);
        else if (mWebView != null)
            mWebView.callBackToH5(actionTagName, data);
    }

    /**
     * 回调给H5，带参数
     *
     * @param actionTagName
     * @param actionValue
     * @param data
     */
    public void callBackToH5(final String actionTagName, final String actionValue, final Object data) {

        if (ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 5) != null) {
            ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 5).accessFunc(5, new Object[]{actionTagName, actionValue, data}, this);
            return;
        }

        // Same default handling and routing as the two-argument overload, with actionValue
        // forwarded alongside data.
        if (handleDefaultActionForTagName(actionTagName)) return;

        if (h5Fragment != null && h5Fragment.mWebView != null)
            h5Fragment.mWebView.callBackToH5(actionTagName, actionValue, data);
        else if (mWebView != null)
            mWebView.callBackToH5(actionTagName, actionValue, data);
    }

    public void writeLog(final String log) {

        if (ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 7) != null) {
            ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 7).accessFunc(7, new Object[]{log}, this);
            return;
        }

        // Logging happens only in a test environment or when LogUtil.xlgEnabled() is true;
        // otherwise the message is discarded.
        if (Env.isTestEnv() || LogUtil.xlgEnabled()) {
            if (mHandler != null) {
                // Posted to the main looper because the web view is touched inside.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // The runnable has its own replacement index and is passed as the
                        // receiver, separate from the outer method's index.
                        if (ASMUtils.getInterface("a5c77f9a562308fd9acbb39701d46785", 1) != null) {
                            ASMUtils.getInterface("a5c77f9a562308fd9acbb39701d46785", 1).accessFunc(1, new Object[0], this);
                            return;
                        }

                        // Only the H5Fragment's web view receives the log, with a fixed prefix; a
                        // plugin bound only through mWebView writes nothing.
                        if (h5Fragment != null) {
                            if (h5Fragment.mWebView != null) {
                                h5Fragment.mWebView.writeLog("参数:" + log);
                            }
                        }
                    }
                });
            }
        }
    }

    public H5URLCommand getUrlCommand() {
        if (ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 10) != null) {
            return (H5URLCommand) ASMUtils.getInterface("848b537e4fe2ed0f142461a4dab5b4a3", 10).accessFunc(10, new Object[0], this);
        }

        // Nothing in this class assigns urlCommand, so it is null unless set through the public
        // field.
        return urlCommand;
    }
}
