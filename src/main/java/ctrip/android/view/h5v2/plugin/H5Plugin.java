/*
 * Base class for page-bridge plugins. setAttachedView records the host activity, fragment and web
 * view, then calls init. callBackToH5 first lets handleDefaultActionForTagName swallow empty or
 * "home" tags, and otherwise sends the result through whichever web view is attached. Subclasses
 * parse an H5URLCommand, do their work and call callBackToH5 with its callback tag, often posted
 * through mHandler. Each method other than the constructor first asks ASMUtils for a handler keyed
 * by a fixed string and a per-method index, and runs that instead of its body when one exists.
 */
package ctrip.android.view.h5v2.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.debug.H5ConsoleUtils;
import ctrip.android.view.h5v2.view.H5Fragment;
import ctrip.android.view.h5v2.view.H5WebView;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

public class H5Plugin {
    public CtripBaseActivity h5Activity;
    public H5Fragment h5Fragment;
    public Fragment mfragment;
    public H5WebView mWebView;
    /**
     * Subclasses that declare their own TAG hide this field rather than set it, so code typed as
     * H5Plugin reads "".
     */
    public String TAG = "";
    /**
     * Bound to the main looper, so Runnables posted here run on the UI thread rather than on the
     * thread that invoked a JavascriptInterface method.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public static final int REQUEST_CODE_LOCATE = 1;
    public static final int REQUEST_CODE_CAMERA = 2;
    public static final int REQUEST_CODE_READ_PHONE_STATE = 3;
    public static final int REQUEST_CODE_READ_CONTACT = 5;
    public static final int REQUEST_CODE_CALL_PHONE = 6;
    public static final int REQUEST_CODE_WRITE_CALENDAR = 7;
    public static final int REQUEST_CODE_HY_CAMERA = 8;
    public static final int REQUEST_CODE_HY_READ_CONTACT = 9;
    public static final int REQUEST_CODE_HY_READ_PHONE_STATE = 16;
    public static final int REQUEST_CODE_HY_LOCATE = 17;    //H5定位请求码
    public static final int REQUEST_CODE_LIVE_NESS_CAMERA = 18;    //H5活体检测

    /**
     * The three home-related values here match, ignoring case, the tags that
     * handleDefaultActionForTagName intercepts.
     */
    public static final String kSearchTagName = "search";
    public static final String kHomeTagName = "home";
    public static final String kSearchTextTagName = "search_text";
    public static final String kHomeTextTagName = "home_text";
    public static final String kCallTagName = "call";
    public static final String kCallTextTagName = "call_text";
    public static final String kMoreHomeTagName = "more_home";

    public Context mContext;
    public H5URLCommand urlCommand;

    /**
     * mContext is available from construction, before any host is attached.
     */
    public H5Plugin() {
        mContext = FoundationContextHolder.getContext();
    }

    /**
     * Returns whatever a subclass stored in urlCommand; nothing in this class assigns it.
     */
    public H5URLCommand getUrlCommand() {
        if (ASMUtils.getInterface("48c9689af1b1fcb116def25570e0f3ad", 9) != null) {
            return (H5URLCommand)ASMUtils.getInterface("48c9689af1b1fcb116def25570e0f3ad", 9).accessFunc(9, new Object[0], this);
        } else {
            return urlCommand;
        }
    }

    /**
     * Returns true, meaning "handled, send nothing to the page", for a null or empty key. The home
     * tags trigger a jump to the app's home URL and finish the hosting activity. Any other key
     * returns false.
     */
    private boolean handleDefaultActionForTagName(String key) {
        if (ASMUtils.getInterface("48c9689af1b1fcb116def25570e0f3ad", 7) != null) {
            return (Boolean)ASMUtils.getInterface("48c9689af1b1fcb116def25570e0f3ad", 7).accessFunc(7, new Object[]{key}, this);
        } else if (StringUtil.emptyOrNull(key)) {
            return true;
        } else {
            boolean handled = false;
            if (key.equalsIgnoreCase("home") || key.equalsIgnoreCase("home_text") || key.equalsIgnoreCase("more_home")) {
                HybridConfigV2.getHybridUrlConfig().jumpByUrl("ctrip://wireless/");
                // h5Activity is null when the plugin was attached to a bare H5WebView, so there is
                // nothing to finish.
                if (this.h5Activity != null) {
                    this.h5Activity.finish();
                }
                handled = true;
            }

            return handled;
        }
    }

    /**
     * A null attachedView changes nothing and skips init. The activity casts throw
     * ClassCastException if the host activity is not a CtripBaseActivity.
     */
    public void setAttachedView(Object attachedView, H5WebView webView) {
        if (ASMUtils.getInterface("48c9689af1b1fcb116def25570e0f3ad", 2) != null) {
            ASMUtils.getInterface("48c9689af1b1fcb116def25570e0f3ad", 2).accessFunc(2, new Object[]{attachedView, webView}, this);
        } else {
            if (attachedView != null) {
                if (attachedView instanceof H5Fragment) {
                    this.h5Fragment = (H5Fragment)attachedView;
                    this.h5Activity = (CtripBaseActivity)this.h5Fragment.getActivity();
                } else if (attachedView instanceof H5WebView) {
                    // The webView argument is ignored here because the attached view is itself the
                    // web view.
                    this.mWebView = (H5WebView)attachedView;
                } else if (attachedView instanceof Fragment) {
                    this.mfragment = (Fragment)attachedView;
                    if (webView != null) {
                        this.mWebView = webView;
                    }

                    // mWebView keeps any earlier value when webView is null in this branch.
                    this.h5Activity = (CtripBaseActivity)this.mfragment.getActivity();
                } else if (attachedView instanceof CtripBaseActivity) {
                    this.h5Activity = (CtripBaseActivity)attachedView;
                    this.mWebView = webView;
                }

                // Called after the fields are filled, so an init override can use the host
                // objects.
                this.init(webView);
            }

        }
    }

    public void clear() {
        if (ASMUtils.getInterface("48c9689af1b1fcb116def25570e0f3ad", 5) != null) {
            ASMUtils.getInterface("48c9689af1b1fcb116def25570e0f3ad", 5).accessFunc(5, new Object[0], this);
        } else {
            // Undoes any CtripEventBus registration of this plugin instance.
            CtripEventBus.unregister(this);
        }
    }

    @Override
    public String toString() {
        return ASMUtils.getInterface("48c9689af1b1fcb116def25570e0f3ad", 8) != null ? (String)ASMUtils.getInterface("48c9689af1b1fcb116def25570e0f3ad", 8).accessFunc(8, new Object[0], this) : this.getClass().getSimpleName();
    }

    public void writeLog(String argumentsString) {
        if (ASMUtils.getInterface("48c9689af1b1fcb116def25570e0f3ad", 6) != null) {
            ASMUtils.getInterface("48c9689af1b1fcb116def25570e0f3ad", 6).accessFunc(6, new Object[]{argumentsString}, this);
        } else {
            // Logs only in a test environment or with xlg logging enabled. Plugins not attached
            // through an H5Fragment with a live web view never log.
            if ((Env.isTestEnv() || LogUtil.xlgEnabled()) && this.h5Fragment != null && this.h5Fragment.mWebView != null) {
                H5ConsoleUtils.sendConsoleLog("参数:" + argumentsString);
            }

        }
    }

    public void callBackToH5(String tagName, Object argument) {
        if (ASMUtils.getInterface("48c9689af1b1fcb116def25570e0f3ad", 3) != null) {
            ASMUtils.getInterface("48c9689af1b1fcb116def25570e0f3ad", 3).accessFunc(3, new Object[]{tagName, argument}, this);
        } else if (!this.handleDefaultActionForTagName(tagName)) {
            if (this.h5Fragment != null && this.h5Fragment.mWebView != null) {
                this.h5Fragment.mWebView.getLoadJsHolder().callBackToH5(tagName, argument);
            } else if (this.mWebView != null) {
                this.mWebView.getLoadJsHolder().callBackToH5(tagName, argument);
            }

        }
    }

    public void callBackToH5(String tagName, String subTagName, Object argument) {
        if (ASMUtils.getInterface("48c9689af1b1fcb116def25570e0f3ad", 4) != null) {
            ASMUtils.getInterface("48c9689af1b1fcb116def25570e0f3ad", 4).accessFunc(4, new Object[]{tagName, subTagName, argument}, this);
        } else if (!this.handleDefaultActionForTagName(tagName)) {
            if (this.h5Fragment != null && this.h5Fragment.mWebView != null) {
                this.h5Fragment.mWebView.getLoadJsHolder().callBackToH5(tagName, subTagName, argument);
            } else if (this.mWebView != null) {
                this.mWebView.getLoadJsHolder().callBackToH5(tagName, subTagName, argument);
            }

        }
    }

    /**
     * Hook for subclasses. Apart from the dispatch check the base version does nothing, so
     * overrides need not call super.
     */
    public void init(H5WebView webView) {
        if (ASMUtils.getInterface("48c9689af1b1fcb116def25570e0f3ad", 1) != null) {
            ASMUtils.getInterface("48c9689af1b1fcb116def25570e0f3ad", 1).accessFunc(1, new Object[]{webView}, this);
        }
    }
}
