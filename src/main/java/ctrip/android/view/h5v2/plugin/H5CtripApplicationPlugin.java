/*
 * Exposes an openUrl JavaScript entry that reads url and meta from the command's arguments and
 * passes them to openUrlImpl, which a subclass must supply.
 */
package ctrip.android.view.h5v2.plugin;

import android.webkit.JavascriptInterface;

import com.hotfix.patchdispatcher.ASMUtils;

import org.json.JSONObject;

public abstract class H5CtripApplicationPlugin extends H5Plugin {
    public String TAG = "CtripApplication_a";

    public abstract void openUrlImpl(String url, JSONObject meta);

    @JavascriptInterface
    public void openUrl(String jsonString) {
        if (ASMUtils.getInterface("f5c8b5afde51081d68c35528243cd055", 1) != null) {
            ASMUtils.getInterface("f5c8b5afde51081d68c35528243cd055", 1).accessFunc(1, new Object[]{jsonString}, this);
            return;
        }
        JSONObject argumentsDict = new H5URLCommand(jsonString).getArgumentsDict();
        // A missing url arrives as an empty string and a missing meta as null. If argumentsDict is
        // null, nothing is opened.
        if (argumentsDict != null) {
            openUrlImpl(argumentsDict.optString("url"), argumentsDict.optJSONObject("meta"));
        }
    }
}
