/*
 * Exposes save, get and delete to page JavaScript, keeping string values in CTStorage under a
 * domain and key read from a JSON argument string. Each call parses its argument with H5URLCommand
 * and does the storage work on the calling thread. It then posts the reply to the inherited
 * main-thread handler, which passes it to callBackToH5 with the command's callback tag. Input that
 * does not parse as a JSON object changes nothing and gets no reply.
 */
package ctrip.android.view.h5.plugin;

import android.webkit.JavascriptInterface;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.foundation.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class H5StoragePlugin extends H5Plugin {

    public String TAG = "Storage_a";

    @JavascriptInterface
    public void save(String url) {

        if (ASMUtils.getInterface("0a6c73807b2dbf164baddc0e9cf6a1d9", 1) != null) {
            ASMUtils.getInterface("0a6c73807b2dbf164baddc0e9cf6a1d9", 1).accessFunc(1, new Object[]{url}, this);
            return;
        }

        // The argument is JSON text, e.g.
        // {"domain":"d","key":"k","value":"v","callback_tagname":"t"}; optString turns any missing
        // field into an empty string.
        final H5URLCommand command = new H5URLCommand(url);
        final JSONObject json = command.getArgumentsDict();
        if (json != null) {
            String key = json.optString("key");
            String value = json.optString("value");
            String storeKey = json.optString("domain");
            // The value is written before the reply is posted, so the write is complete when the
            // page's callback fires.
            CTStorage.getInstance().set(storeKey, key, value, -1L);
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (ASMUtils.getInterface("8d79c9913700d8c5b8500efa50405542", 1) != null) {
                        ASMUtils.getInterface("8d79c9913700d8c5b8500efa50405542", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    // No payload is sent; the callback only signals completion, and it is dropped
                    // when the tag is empty.
                    callBackToH5(command.getCallbackTagName(), null);
                }
            });
        }
    }

    @JavascriptInterface
    public void get(String url) {

        if (ASMUtils.getInterface("0a6c73807b2dbf164baddc0e9cf6a1d9", 2) != null) {
            ASMUtils.getInterface("0a6c73807b2dbf164baddc0e9cf6a1d9", 2).accessFunc(2, new Object[]{url}, this);
            return;
        }

        final H5URLCommand command = new H5URLCommand(url);
        JSONObject json = command.getArgumentsDict();
        if (json != null) {
            String key = json.optString("key");
            String storeKey = json.optString("domain");
            // A key not in storage yields the "" default, so the page receives {"value":""}.
            String value = CTStorage.getInstance().get(storeKey, key, "");
            final JSONObject dict = new JSONObject();
            try {
                // If put throws, the reply is never posted and the page gets no callback.
                dict.put("value", value);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (ASMUtils.getInterface("bc9826eba15bfb8bc98bc4c3b0eee351", 1) != null) {
                            ASMUtils.getInterface("bc9826eba15bfb8bc98bc4c3b0eee351", 1).accessFunc(1, new Object[0], this);
                            return;
                        }

                        callBackToH5(command.getCallbackTagName(), dict);
                    }
                });
            } catch (JSONException e) {
                LogUtil.e("error when get KeyValue", e);
            }
        }
    }

    @JavascriptInterface
    public void delete(String url) {

        if (ASMUtils.getInterface("0a6c73807b2dbf164baddc0e9cf6a1d9", 3) != null) {
            ASMUtils.getInterface("0a6c73807b2dbf164baddc0e9cf6a1d9", 3).accessFunc(3, new Object[]{url}, this);
            return;
        }

        final H5URLCommand command = new H5URLCommand(url);
        JSONObject json = command.getArgumentsDict();
        if (json != null) {
            String key = json.optString("key");
            String storeKey = json.optString("domain");
            // Removal happens before the reply is posted, the same order as in save.
            CTStorage.getInstance().remove(storeKey, key);
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (ASMUtils.getInterface("3a95270d976ef39c3860dacac4239685", 1) != null) {
                        ASMUtils.getInterface("3a95270d976ef39c3860dacac4239685", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    callBackToH5(command.getCallbackTagName(), null);
                }
            });
        }
    }

}
