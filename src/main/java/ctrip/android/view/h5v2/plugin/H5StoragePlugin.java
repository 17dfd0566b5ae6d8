/*
 * Gives the page a key-value store. save, get and delete each parse the JSON arguments and read
 * "key" and "domain" ("value" too for save). They act on CTStorage synchronously on the calling
 * thread, then post the callback to the main thread through mHandler. The command is declared
 * final so the posted Runnable can read its callback tag after the method returns.
 */
package ctrip.android.view.h5v2.plugin;

import android.webkit.JavascriptInterface;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.foundation.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class H5StoragePlugin extends H5Plugin {
    /**
     * Hides the inherited TAG field; the base class still sees "".
     */
    public String TAG = "Storage_a";

    public H5StoragePlugin() {
    }

    @JavascriptInterface
    public void save(String arguments) {
        if (ASMUtils.getInterface("9ef987671802d8fe771ac937c2642102", 1) != null) {
            ASMUtils.getInterface("9ef987671802d8fe771ac937c2642102", 1).accessFunc(1, new Object[]{arguments}, this);
        } else {
            final H5URLCommand command = new H5URLCommand(arguments);
            JSONObject dic = command.getArgumentsDict();
            // dic is null for empty or unparsable arguments. Then nothing is stored and no
            // callback is sent, so the page never hears back.
            if (dic != null) {
                // optString yields "" for missing keys, so a missing key or domain is stored under
                // "" rather than rejected. A non-string value is stored as text, so 5 becomes "5".
                String key = dic.optString("key");
                String value = dic.optString("value");
                String domain = dic.optString("domain");
                CTStorage.getInstance().set(domain, key, value, -1L);
                this.mHandler.post(new Runnable() {
                    public void run() {
                        if (ASMUtils.getInterface("5dc71b18c825c51871e2d2fa8e25f18c", 1) != null) {
                            ASMUtils.getInterface("5dc71b18c825c51871e2d2fa8e25f18c", 1).accessFunc(1, new Object[0], this);
                        } else {
                            // The callback carries no data; it only signals that the write
                            // finished.
                            H5StoragePlugin.this.callBackToH5(command.getCallbackTagName(), (Object)null);
                        }
                    }
                });
            }

        }
    }

    @JavascriptInterface
    public void get(String arguments) {
        if (ASMUtils.getInterface("9ef987671802d8fe771ac937c2642102", 2) != null) {
            ASMUtils.getInterface("9ef987671802d8fe771ac937c2642102", 2).accessFunc(2, new Object[]{arguments}, this);
        } else {
            final H5URLCommand command = new H5URLCommand(arguments);
            JSONObject dic = command.getArgumentsDict();
            if (dic != null) {
                String key = dic.optString("key");
                String domain = dic.optString("domain");
                // The "" default means a missing key and a stored empty string both come back as
                // {"value":""}.
                String result = CTStorage.getInstance().get(domain, key, "");
                final JSONObject resultJson = new JSONObject();

                try {
                    resultJson.put("value", result);
                    this.mHandler.post(new Runnable() {
                        public void run() {
                            if (ASMUtils.getInterface("e42d861a896dbbb3957693aa506c6c31", 1) != null) {
                                ASMUtils.getInterface("e42d861a896dbbb3957693aa506c6c31", 1).accessFunc(1, new Object[0], this);
                            } else {
                                H5StoragePlugin.this.callBackToH5(command.getCallbackTagName(), resultJson);
                            }
                        }
                    });
                } catch (JSONException e) {
                    // If building the result fails, the error is only logged and no callback is
                    // posted.
                    LogUtil.e("error when get KeyValue", e);
                }

            }
        }
    }

    @JavascriptInterface
    public void delete(String arguments) {
        if (ASMUtils.getInterface("9ef987671802d8fe771ac937c2642102", 3) != null) {
            ASMUtils.getInterface("9ef987671802d8fe771ac937c2642102", 3).accessFunc(3, new Object[]{arguments}, this);
        } else {
            final H5URLCommand command = new H5URLCommand(arguments);
            JSONObject dic = command.getArgumentsDict();
            if (dic != null) {
                String key = dic.optString("key");
                String domain = dic.optString("domain");
                // The callback is sent whether or not the key existed.
                CTStorage.getInstance().remove(domain, key);
                this.mHandler.post(new Runnable() {
                    public void run() {
                        if (ASMUtils.getInterface("301a4871c69f17e252a574c5e00b93df", 1) != null) {
                            ASMUtils.getInterface("301a4871c69f17e252a574c5e00b93df", 1).accessFunc(1, new Object[0], this);
                        } else {
                            H5StoragePlugin.this.callBackToH5(command.getCallbackTagName(), (Object)null);
                        }
                    }
                });
            }

        }
    }
}
