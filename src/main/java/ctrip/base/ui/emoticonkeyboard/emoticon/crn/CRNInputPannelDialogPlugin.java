/*
 * Exposes an "InputPannel" React Native plugin with two calls, one that shows an input panel
 * dialog and one that releases it, both keyed by the page id plus an optional tag. Each call
 * converts the JS map into an InputPannelParams object and drops the request when the page id is
 * empty. All dialog work then runs on the main thread. A show call reuses the cached dialog only
 * when it belongs to the same activity, and otherwise builds and caches a new one. Every show
 * re-binds the send listener to that call's callback, and release removes the cached entry and
 * dismisses it.
 */
package ctrip.base.ui.emoticonkeyboard.emoticon.crn;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import androidx.activity.ComponentActivity;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.base.ui.emoticonkeyboard.input.CTInputPannelDialog;
import ctrip.base.ui.emoticonkeyboard.input.InputPannelResult;
import ctrip.base.ui.emoticonkeyboard.input.at.AtUserInfo;
import ctrip.base.ui.emoticonkeyboard.input.config.AtConfig;
import ctrip.base.ui.emoticonkeyboard.input.config.QuickReplyConfig;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.List;
import java.util.Map;

public class CRNInputPannelDialogPlugin implements CRNPlugin {
    /**
     * Dialogs keyed by getTagFor. Entries are added only by showInputPannel and removed only by
     * releaseInputPannel, so a dialog stays cached until it is released. Every access runs inside
     * a runOnMainThread body.
     */
    private Map<String, CTInputPannelDialog> mDialogMap = new ArrayMap<>();

    @Override
    public String getPluginName() {
        return "InputPannel";
    }

    /**
     * Filled from the JS map by ReactNativeJson.convertToPOJO. When a key is absent the field
     * keeps its default shown here, for example isShowAT stays true and canAT stays false.
     */
    @ProguardKeep
    public static class InputPannelParams {
        public static final String KEYBOARD_TYPE_EMOJI = "keyboard_emoji";
        public static final String KEYBOARD_TYPE_STYSTEM = "keyboard_system";
        public String atListUrl;
        public List<AtUserInfo> atUsers;
        public String biztype;
        /**
         * Passed inverted to isLoadExtraEmoticon when a dialog is built, so true means no extra
         * emoticons are loaded.
         */
        public boolean isLoadSingleEmoticonPackge;
        public List<String> outEmojiCodeList;
        public String pageid;
        public boolean isShowOutEmoji = false;
        public String inputHint;
        public String inputText;
        /**
         * Only the two constants above change the show type. Any other non-empty value leaves the
         * dialog's current type as it is.
         */
        public String keyboardType;
        public QuickReplyConfig quickReplyConfig;
        public boolean showAtList;
        public String tag;
        public boolean canAT = false;
        public boolean isShowAT = true;

        public InputPannelParams() {
        }
    }

    /**
     * Example: pageid "p1" with tag "a" gives "p1a", and an empty or null tag gives just "p1".
     */
    private String getTagFor(InputPannelParams inputPannelParams) {
        if (TextUtils.isEmpty(inputPannelParams.tag)) {
            return inputPannelParams.pageid;
        }
        return inputPannelParams.pageid + inputPannelParams.tag;
    }

    /**
     * Invalid when params is null or pageid is empty. Both plugin methods then return silently and
     * never call the callback.
     */
    private boolean isValidParams(InputPannelParams inputPannelParams) {
        if (inputPannelParams == null) {
            return false;
        }
        return true ^ TextUtils.isEmpty(inputPannelParams.pageid);
    }

    private InputPannelParams parseParamsFor(ReadableMap readableMap) {
        return ReactNativeJson.convertToPOJO(readableMap, InputPannelParams.class);
    }

    /**
     * On the main thread the runnable runs at once, synchronously inside the plugin call. From any
     * other thread it is posted through ThreadUtils.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            ThreadUtils.runOnUiThread(runnable);
        }
    }

    @CRNPluginMethod("releaseInputPannel")
    public void releaseInputPannel(Activity activity, final String functionName, final ReadableMap readableMap, final Callback callback) {
        // A null map is ignored and the callback is never invoked.
        if (readableMap == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                InputPannelParams params = CRNInputPannelDialogPlugin.this.parseParamsFor(readableMap);
                if (!CRNInputPannelDialogPlugin.this.isValidParams(params)) {
                    return;
                }
                String tag = CRNInputPannelDialogPlugin.this.getTagFor(params);
                // The entry is removed before dismissing, so the next show with the same tag
                // builds a fresh dialog.
                CTInputPannelDialog dialog = CRNInputPannelDialogPlugin.this.mDialogMap.remove(tag);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    @CRNPluginMethod("showInputPannel")
    public void showInputPannel(final Activity activity, final String functionName, final ReadableMap readableMap, final Callback callback) {
        // A null map is ignored and the callback is never invoked.
        if (readableMap == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                CTInputPannelDialog dialog;
                InputPannelParams inputPannelParams;
                InputPannelParams params = CRNInputPannelDialogPlugin.this.parseParamsFor(readableMap);
                if (!CRNInputPannelDialogPlugin.this.isValidParams(params)) {
                    return;
                }
                String tag = CRNInputPannelDialogPlugin.this.getTagFor(params);
                CTInputPannelDialog cachedDialog = CRNInputPannelDialogPlugin.this.mDialogMap.get(tag);
                // a cached dialog belonging to another activity cannot be reused
                if (cachedDialog != null && cachedDialog.getOwnerActivity() != activity) {
                    // The stale entry stays in the map until the put below overwrites it under the
                    // same tag.
                    cachedDialog = null;
                }
                if (cachedDialog != null) {
                    dialog = cachedDialog;
                    // A reused dialog only gets its biztype and pageid refreshed. Emoticon,
                    // quick-reply and @ settings keep the values from the call that built it.
                    dialog.setBizType(params.biztype);
                    inputPannelParams = params;
                    dialog.setPageId(inputPannelParams.pageid);
                } else {
                    AtConfig atConfig = null;
                    InputPannelParams newParams = params;
                    // An AtConfig is built only when canAT is true and atListUrl is non-empty.
                    // Otherwise null is passed, so the built dialog gets no @ configuration.
                    if (newParams.canAT && !TextUtils.isEmpty(newParams.atListUrl)) {
                        atConfig = new AtConfig();
                        atConfig.isShowAtBtn = newParams.isShowAT;
                        atConfig.atListUrl = newParams.atListUrl;
                    }
                    // The activity is cast to ComponentActivity, so passing any other Activity
                    // throws ClassCastException.
                    CTInputPannelDialog build = CTInputPannelDialog.newConfig((ComponentActivity) activity).bizType(newParams.biztype).pageId(newParams.pageid).isLoadExtraEmoticon(!newParams.isLoadSingleEmoticonPackge).isShowOutEmoji(newParams.isShowOutEmoji).outEmoticonCodeList(newParams.outEmojiCodeList).quickReplyConfig(newParams.quickReplyConfig).atConfig(atConfig).build();
                    CRNInputPannelDialogPlugin.this.mDialogMap.put(tag, build);
                    dialog = build;
                    inputPannelParams = newParams;
                }
                // The listener is set again on every show, so each send reports to the callback of
                // the most recent showInputPannel call.
                dialog.setOnSendClickListener(new CTInputPannelDialog.OnSendClickListener() {
                    @Override
                    public boolean onClick(InputPannelResult inputPannelResult) {
                        // The result is serialized with fastjson into a JSONObject and then
                        // converted to a WritableNativeMap. It is sent as the second argument,
                        // after a success map built from functionName.
                        WritableNativeMap resultMap = ReactNativeJson.convertJsonToMap((JSONObject) JSON.toJSON(inputPannelResult));
                        Callback sendCallback = callback;
                        CRNPluginManager.gotoCallback(sendCallback, CRNPluginManager.buildSuccessMap(functionName), resultMap);
                        return false;
                    }
                });
                String inputText = inputPannelParams.inputText;
                // A null inputText leaves the text already in a reused dialog untouched. The @
                // users are applied only together with a text.
                if (inputText != null) {
                    dialog.setInputText(inputText, inputPannelParams.atUsers);
                }
                String inputHint = inputPannelParams.inputHint;
                if (inputHint != null) {
                    dialog.setInputHint(inputHint);
                }
                if (!TextUtils.isEmpty(inputPannelParams.keyboardType)) {
                    String keyboardType = inputPannelParams.keyboardType;
                    keyboardType.hashCode();
                    // keyboard_system maps to show type 0 and keyboard_emoji maps to show type 1.
                    if (keyboardType.equals(InputPannelParams.KEYBOARD_TYPE_STYSTEM)) {
                        dialog.setShowType(0);
                    } else if (keyboardType.equals(InputPannelParams.KEYBOARD_TYPE_EMOJI)) {
                        dialog.setShowType(1);
                    }
                }
                // showAtList is used instead of show when the params ask for the @ list.
                if (inputPannelParams.showAtList) {
                    dialog.showAtList();
                } else {
                    dialog.show();
                }
            }
        });
    }
}
