/*
 * Carries localStorage and a cookie string from the saved home location's origin to a new origin.
 * It uses a hidden WebView that loads a bundled shift.htm asset served at each origin's
 * "native/shift" path. prepareShift either finishes at once or starts the fetch phase, where the
 * old-origin page is asked through fw.storageLocalization to post its data to the "Leoma" bridge.
 * receiveStorageData stores that data, then the move phase reloads the page under the new origin
 * and calls fw.storageGeneration. updateStorageDone, load errors, script exceptions and token
 * mismatches all end in LoadHomeUrl, which notifies the listener.
 */
package com.ctrip.ct.model.leoma.frame;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.Env;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.model.HomeLocationBean;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.google.gson.reflect.TypeToken;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class LeomaStorageShift {

    private static LeomaStorageShift instance;

    /**
     * Name of the SharedPreferences file holding the last fetched table. receiveStorageData clears
     * and rewrites it each time it runs.
     */
    private static final String SP_LOCAL_STORAGE = "local_storage_detail";

    /**
     * Cookie string taken from the old origin by receiveStorageData and injected into the new
     * origin's page during the move phase.
     */
    private String Cookie = "";
    /**
     * Origin the data is read from. It is loaded from CorpEngine.homeLocationInSP() and can be
     * null.
     */
    private HomeLocationBean lastHomeLocation;
    /**
     * Target origin, set only in prepareShift. shiftLocalStorage dereferences it, so prepareShift
     * must run before any move.
     */
    private HomeLocationBean currHomeLocation;
    private ILocalStorageMoveListener shiftListener;
    private ArrayList<HomeLocationBean> homeLocations = new ArrayList<>();
    /**
     * Recreated by every fetchLocalStorage call. shiftLocalStorage reuses the one created there,
     * so a fetch must come before the move.
     */
    private CheckVersionWebView checkVersionWebView;

    /**
     * Final step of every path: it records lastHomeLocation in the engine, calls the listener, and
     * logs an end timestamp that pairs with the "startShift" log.
     */
    private void LoadHomeUrl() {
        if (ASMUtils.getInterface("7b9b1117433e87612c111ba32b4b8245", 2) != null) { // isSupport
            ASMUtils.getInterface("7b9b1117433e87612c111ba32b4b8245", 2).accessFunc(2, new Object[0], this); // access dispatch
            return;
        }
        if (lastHomeLocation != null) {
            CorpEngine.updateLastLocation(lastHomeLocation.toString());
        }
        if (shiftListener != null) {
            shiftListener.loadHomeUrl();
        }
        Leoma.getInstance().Log("endShift|"+ Calendar.getInstance().getTimeInMillis());
    }

    private void fetchLocalStorage() {
        if (ASMUtils.getInterface("7b9b1117433e87612c111ba32b4b8245", 5) != null) { // isSupport
            ASMUtils.getInterface("7b9b1117433e87612c111ba32b4b8245", 5).accessFunc(5, new Object[0], this); // access dispatch
            return;
        }
        // The previous hidden WebView is destroyed before a new one is created, so at most one is
        // kept by this singleton.
        if (checkVersionWebView != null) {
            checkVersionWebView.destroy();
        }
        checkVersionWebView = new CheckVersionWebView(CorpConfig.appContext);
        if (lastHomeLocation == null) {
            return;
        }
        // The URL sits under the old origin, and shouldInterceptRequest answers it with the local
        // shift.htm asset. Because localStorage is per origin, the script then sees that origin's
        // data.
        String url = HttpUtils.concatAPItoDomain("native/shift", lastHomeLocation.toString());
        // The status must be set before loading, since onPageFinished uses it to choose which
        // script to run.
        checkVersionWebView.setMoverStatus(CheckVersionWebView.LocalStorageFetch);
        checkVersionWebView.loadUrl(url);
    }

    public static LeomaStorageShift getInstance() {
        if (ASMUtils.getInterface("7b9b1117433e87612c111ba32b4b8245", 1) != null) { // isSupport
            return (LeomaStorageShift) ASMUtils.getInterface("7b9b1117433e87612c111ba32b4b8245", 1).accessFunc(1, new Object[0], null); // access dispatch
        }
        // Created lazily with no other setup; prepareShift fills the fields later.
        if (instance == null) {
            instance = new LeomaStorageShift();
        }
        return instance;
    }

    /**
     * Copies every preference entry into a JSON object, turning each value into a string via
     * toString(). If an exception occurs, the listener is notified directly and whatever entries
     * were collected so far are still returned.
     */
    private JSONObject readLocalStorageDetail() {
        if (ASMUtils.getInterface("7b9b1117433e87612c111ba32b4b8245", 8) != null) { // isSupport
            return (JSONObject) ASMUtils.getInterface("7b9b1117433e87612c111ba32b4b8245", 8).accessFunc(8, new Object[0], this); // access dispatch
        }
        JSONObject value = new JSONObject();
        try {
            // 获取localStorage数据;
            SharedPreferences preferences = SharedPrefUtils.getSharedPreferences(SP_LOCAL_STORAGE);
            Map<String, ?> map = preferences.getAll();
            Set<String> listPreferences = map.keySet();
            for (String key : listPreferences) {
                value.put(key, map.get(key).toString());
            }
        }catch (Exception e) {
            if (shiftListener != null) {
                shiftListener.loadHomeUrl();
            }
        }
        return value;
    }

    private void saveCookieStorage(String cookie) {
        if (ASMUtils.getInterface("7b9b1117433e87612c111ba32b4b8245", 6) != null) { // isSupport
            ASMUtils.getInterface("7b9b1117433e87612c111ba32b4b8245", 6).accessFunc(6, new Object[]{cookie}, this); // access dispatch
            return;
        }
        // Stored only in memory, so the cookie survives just as long as this singleton does.
        Cookie = cookie;
    }

    private void shiftLocalStorage() {
        if (ASMUtils.getInterface("7b9b1117433e87612c111ba32b4b8245", 7) != null) { // isSupport
            ASMUtils.getInterface("7b9b1117433e87612c111ba32b4b8245", 7).accessFunc(7, new Object[0], this); // access dispatch
            return;
        }
        // Same asset path, but under the new origin, so fw.storageGeneration writes into that
        // origin's localStorage. This relies on the WebView created in fetchLocalStorage.
        String url = HttpUtils.concatAPItoDomain("native/shift", currHomeLocation.toString());
        checkVersionWebView.setMoverStatus(CheckVersionWebView.LocalStorageMove);
        checkVersionWebView.loadUrl(url);
    }

    /**
     * Logs the start time, records the listener and the saved location, and parses each configured
     * location into homeLocations. It starts no WebView load.
     */
    public void LocalStorageShift(ILocalStorageMoveListener listener) {
        if (ASMUtils.getInterface("7b9b1117433e87612c111ba32b4b8245", 3) != null) { // isSupport
            ASMUtils.getInterface("7b9b1117433e87612c111ba32b4b8245", 3).accessFunc(3, new Object[]{listener}, this); // access dispatch
            return;
        }
        Leoma.getInstance().Log("startShift|"+ Calendar.getInstance().getTimeInMillis());
        shiftListener = listener;
        lastHomeLocation = HomeLocationBean.generateLocation(CorpEngine.homeLocationInSP());
        ArrayList<String> locations = CorpEngine.getLocations();
        if (locations != null && locations.size() > 0) {
            for (String location : locations) {
                homeLocations.add(HomeLocationBean.generateLocation(location));
            }
        }
    }

    public String getCookieStorage() {
        if (ASMUtils.getInterface("7b9b1117433e87612c111ba32b4b8245", 9) != null) { // isSupport
            return (String) ASMUtils.getInterface("7b9b1117433e87612c111ba32b4b8245", 9).accessFunc(9, new Object[0], this); // access dispatch
        }
        return Cookie;
    }

    /**
     * Entry point for a shift to homeLocation. It finishes early or begins the fetch phase that
     * leads on to the move phase.
     */
    public void prepareShift(HomeLocationBean homeLocation, ILocalStorageMoveListener listener) {
        if (ASMUtils.getInterface("7b9b1117433e87612c111ba32b4b8245", 4) != null) { // isSupport
            ASMUtils.getInterface("7b9b1117433e87612c111ba32b4b8245", 4).accessFunc(4, new Object[]{homeLocation, listener}, this); // access dispatch
            return;
        }
        currHomeLocation = homeLocation;
        lastHomeLocation = HomeLocationBean.generateLocation(CorpEngine.homeLocationInSP());
        shiftListener = listener;
        // Only for Update or NewInstall is a missing or empty saved location replaced with a fixed
        // default. For other statuses lastHomeLocation keeps whatever was read, which may be null.
        switch (CorpEngine.getInstance().appStatus()) {
            case Update:
            case NewInstall:
                if (lastHomeLocation == null || TextUtils.isEmpty(lastHomeLocation.toString())) {
                    lastHomeLocation = HomeLocationBean.generateLocation("https://home.travel.example/m/");
                }
                break;
        }
        // Matching locations or the skip flag end the flow at once, without creating a WebView.
        if (HttpUtils.isLocationEquals(currHomeLocation, lastHomeLocation) || CorpConfig.skipShift) {
            LoadHomeUrl();
        } else {
            fetchLocalStorage();
        }
    }

    /**
     * Hidden WebView that runs the shift page. Each page load is followed by a script chosen by
     * moveStatus.
     */
    public class CheckVersionWebView extends WebView {

        /**
         * Phase codes read in onPageFinished: 1001 is the fetch from the old origin and 1002 is
         * the write to the new origin.
         */
        public static final int LocalStorageFetch = 1001; // 确认locolstorage是否存在
        public static final int LocalStorageMove = 1002;  // 生成locolstorage或者localstorage移位
        /**
         * 0 means no phase is set, and onPageFinished then runs no script.
         */
        private int moveStatus = 0;

        public CheckVersionWebView(Context context) {
            super(context);
            setSettings();
            // wvClient is a field initializer, and those run right after super() and before this
            // body, so it is non-null here. The bridge is registered before any loadUrl, which it
            // must be for pages to see it.
            setWebViewClient(wvClient);
            initJSInterface();
        }

        private void setSettings() {
            if (ASMUtils.getInterface("abcf87a32c60c40da92b621dcc6a2527", 4) != null) { // isSupport
                ASMUtils.getInterface("abcf87a32c60c40da92b621dcc6a2527", 4).accessFunc(4, new Object[0], this); // access dispatch
                return;
            }
            WebSettings localWebSettings = getSettings();
            localWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            localWebSettings.setAppCacheMaxSize(10 * 1024 * 1024);
            localWebSettings.setAppCachePath(CorpConfig.appContext.getDir(CorpConfig.appContext.getString(R.string.cache_folder), Context.MODE_PRIVATE).getPath());
            localWebSettings.setDatabasePath(CorpConfig.appContext.getDir(CorpConfig.appContext.getString(R.string.db_folder), Context.MODE_PRIVATE).getPath());
            localWebSettings.setJavaScriptEnabled(true);
            localWebSettings.setAppCacheEnabled(true);
            // JavaScript and DOM storage must be on for the shift page to read and write
            // localStorage. The cache and database paths are app-private directories named by
            // string resources.
            localWebSettings.setDomStorageEnabled(true);
            localWebSettings.setDatabaseEnabled(true);

            // Remote debugging of web contents is enabled only in debug builds.
            WebView.setWebContentsDebuggingEnabled(Env.isDebug);
        }

        private void evaluate(String js) {
            if (ASMUtils.getInterface("abcf87a32c60c40da92b621dcc6a2527", 6) != null) { // isSupport
                ASMUtils.getInterface("abcf87a32c60c40da92b621dcc6a2527", 6).accessFunc(6, new Object[]{js}, this); // access dispatch
                return;
            }
            // The "javascript:" prefix routes this call through the overridden loadUrl, which
            // evaluates the script instead of navigating.
            loadUrl("javascript:" + js);
        }

        public void executeJS(String js) {
            if (ASMUtils.getInterface("abcf87a32c60c40da92b621dcc6a2527", 2) != null) { // isSupport
                ASMUtils.getInterface("abcf87a32c60c40da92b621dcc6a2527", 2).accessFunc(2, new Object[]{js}, this); // access dispatch
                return;
            }
            // Posted to the UI thread so the WebView is driven only from there. evaluate may also
            // be reached from code running elsewhere.
            ThreadUtils.runOnUIThread(() -> evaluate(js));
        }

        private void initJSInterface() {
            if (ASMUtils.getInterface("abcf87a32c60c40da92b621dcc6a2527", 5) != null) { // isSupport
                ASMUtils.getInterface("abcf87a32c60c40da92b621dcc6a2527", 5).accessFunc(5, new Object[0], this); // access dispatch
                return;
            }
            LeomaStorageShift leomaStorageShift = LeomaStorageShift.getInstance();
            // The inner interface class needs an outer instance, so the singleton is used. Pages
            // reach its @JavascriptInterface methods as window.Leoma.
            addJavascriptInterface(leomaStorageShift.new LocalStorageInterface(), "Leoma");
        }

        private WebViewClient wvClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (ASMUtils.getInterface("129d60582c6096d2bf9e85e0c54615fa", 3) != null) { // isSupport
                    ASMUtils.getInterface("129d60582c6096d2bf9e85e0c54615fa", 3).accessFunc(3, new Object[]{view, url}, this); // access dispatch
                    return;
                }
                try {
                    // In the fetch phase the page is asked to collect its storage, with the token
                    // passed along. In the move phase the saved table is inlined as a JSON object
                    // literal and the cookie as a quoted string. For example, a cookie a=1 becomes
                    // "a=1" with its quotes, and a null cookie becomes the quoted text "null"
                    // through String.valueOf.
                    switch (moveStatus) {
                        case LocalStorageFetch:
                            executeJS("fw.storageLocalization('" + CorpConfig.LOCALSTORAGE_MOVE_TOKEN + "')");
                            break;
                        case LocalStorageMove:
                            JSONObject value= LeomaStorageShift.getInstance().readLocalStorageDetail();
                            String cookie =  LeomaStorageShift.getInstance().getCookieStorage();
                            executeJS("fw.storageGeneration('" + CorpConfig.LOCALSTORAGE_MOVE_TOKEN + "', " + value.toString() + ", " + JSONObject.quote(String.valueOf(cookie)) + ")");
                            break;

                    }
                }catch (Exception e) {
                    // Any failure while building or running the script ends the flow instead of
                    // leaving it stuck.
                    LeomaStorageShift.getInstance().LoadHomeUrl();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (ASMUtils.getInterface("129d60582c6096d2bf9e85e0c54615fa", 4) != null) { // isSupport
                    ASMUtils.getInterface("129d60582c6096d2bf9e85e0c54615fa", 4).accessFunc(4, new Object[]{view, errorCode, description, failingUrl}, this); // access dispatch
                    return;
                }
                // A page load error also ends the flow, so the listener is still called.
                LeomaStorageShift.getInstance().LoadHomeUrl();
            }

            //For android 5.0+
            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, WebResourceRequest request) {
                if (ASMUtils.getInterface("129d60582c6096d2bf9e85e0c54615fa", 2) != null) { // isSupport
                    return (WebResourceResponse) ASMUtils.getInterface("129d60582c6096d2bf9e85e0c54615fa", 2).accessFunc(2, new Object[]{view, request}, this); // access dispatch
                }
                try {
                    String url = request.getUrl().toString();
                    String lowerUrl = url.toLowerCase();
                    // Any URL ending in "native/shift", compared case-insensitively, is served the
                    // bundled shift.htm. A query string after the path stops the match because
                    // endsWith is used.
                    if (lowerUrl.endsWith("native/shift")) {
                        return new WebResourceResponse("text/html", "utf-8", CorpEngine.getInstance().commonResources.getAssets().open("shift.htm"));
                    }
                } catch (IOException e) {
                    // If the asset cannot be opened, the request falls through to the default
                    // handling below.
                    e.printStackTrace();
                }
                return super.shouldInterceptRequest(view, request);
            }

            // Same interception for the older String-based callback, so both callback forms serve
            // the asset.
            @TargetApi(11)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (ASMUtils.getInterface("129d60582c6096d2bf9e85e0c54615fa", 1) != null) { // isSupport
                    return (WebResourceResponse) ASMUtils.getInterface("129d60582c6096d2bf9e85e0c54615fa", 1).accessFunc(1, new Object[]{view, url}, this); // access dispatch
                }
                try {
                    String lowerUrl = url.toLowerCase();
                    if (lowerUrl.endsWith("native/shift")) {
                        return new WebResourceResponse("text/html", "utf-8", CorpEngine.getInstance().commonResources.getAssets().open("shift.htm"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return super.shouldInterceptRequest(view, url);
            }
        };

        @Override
        public void loadUrl(String url) {
            if (ASMUtils.getInterface("abcf87a32c60c40da92b621dcc6a2527", 3) != null) { // isSupport
                ASMUtils.getInterface("abcf87a32c60c40da92b621dcc6a2527", 3).accessFunc(3, new Object[]{url}, this); // access dispatch
                return;
            }
            // Script URLs are run through evaluateJavascript. substring(11) removes the
            // 11-character "javascript:" prefix.
            if (url.startsWith("javascript:")) {
                super.evaluateJavascript(url.substring(11), null);
            } else {
                super.loadUrl(url);
            }
        }

        /**
         * Must be called before loadUrl, because onPageFinished reads this value when the page
         * completes.
         */
        public void setMoverStatus(int status) {
            if (ASMUtils.getInterface("abcf87a32c60c40da92b621dcc6a2527", 1) != null) { // isSupport
                ASMUtils.getInterface("abcf87a32c60c40da92b621dcc6a2527", 1).accessFunc(1, new Object[]{status}, this); // access dispatch
                return;
            }
            moveStatus = status;
        }
    }

    /**
     * Bridge object for the shift page. Its private constructor means it can only be created
     * inside LeomaStorageShift, as initJSInterface does.
     */
    public class LocalStorageInterface {

        /**
         * Called from the page with the old origin's table as JSON and its cookie string. It
         * stores both and then starts the move phase.
         */
        @JavascriptInterface
        public void receiveStorageData(String token, String table, String cookieStorage) {
            if (ASMUtils.getInterface("a0fd4bdc807816094e640bf0b677f08b", 1) != null) { // isSupport
                ASMUtils.getInterface("a0fd4bdc807816094e640bf0b677f08b", 1).accessFunc(1, new Object[]{token, table, cookieStorage}, this); // access dispatch
                return;
            }
            // 只记录cookie长度
            Leoma.getInstance().Log("LeomaStorageShift|cookieStorage length :" + (cookieStorage == null ? 0 : cookieStorage.length()));

            // 安全校验
            if (!token.equals(CorpConfig.LOCALSTORAGE_MOVE_TOKEN)) {
                LeomaStorageShift.getInstance().LoadHomeUrl();
                return;
            }

            // 更新内存
            Leoma.getInstance().Log("LeomaStorageShift receiveStorageData");
            // The table is parsed as a string-to-string map. A null result leaves the preferences
            // cleared but empty.
            Map<String, String> map=JsonUtils.fromJson(table, new TypeToken<Map<String, String>>() {});
            // clear() on the editor means the whole file is replaced, so keys missing from the new
            // table are removed once apply() commits.
            SharedPreferences.Editor editor = SharedPrefUtils.getSharedPreferences(SP_LOCAL_STORAGE).edit().clear();
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    editor.putString(entry.getKey(), entry.getValue());
                }
            }
            editor.apply();
            LeomaStorageShift.getInstance().saveCookieStorage(cookieStorage);
            // Bridge calls do not arrive on the UI thread, so the WebView work is posted there.
            ThreadUtils.runOnUIThread(() -> LeomaStorageShift.getInstance().shiftLocalStorage());
        }

        @JavascriptInterface
        public void updateStorageDone(String token) {
            if (ASMUtils.getInterface("a0fd4bdc807816094e640bf0b677f08b", 2) != null) { // isSupport
                ASMUtils.getInterface("a0fd4bdc807816094e640bf0b677f08b", 2).accessFunc(2, new Object[]{token}, this); // access dispatch
                return;
            }
            LeomaStorageShift.getInstance().LoadHomeUrl();
        }

        private LocalStorageInterface() {

        }
    }

    /**
     * Single callback that LoadHomeUrl and readLocalStorageDetail's error path use to hand control
     * back to the caller.
     */
    public interface ILocalStorageMoveListener {
        void loadHomeUrl();
    }
}
