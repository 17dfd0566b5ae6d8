/*
 * Parses the JSON text passed from a page into an argument object and pulls out the callback tag
 * used for the reply. The one-argument constructor uses org.json and fills getArgumentsDict. The
 * two-argument constructor uses fastjson and fills getArgumentsDict2, so each instance has at most
 * one of the two set.
 */
package ctrip.android.view.h5.plugin;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.StringUtil;

import org.json.JSONObject;

public class H5URLCommand {
    private final String kTagNameKey = "callback_tagname";
    private final String kHybridv3Key = "isHybridv3BridgeCall";

    private JSONObject argumentsDict;
    private com.alibaba.fastjson.JSONObject argumentsDictFast;
    private String callbackTagName;

    public H5URLCommand(String url) {
        // Null or empty input, or text that is not a JSON object, leaves both the dict and the tag
        // null; parse errors are only printed.
        if (url != null && url.length() > 0) {
            try {
                argumentsDict = new JSONObject(url);
                // A missing tag gives "", e.g. {"key":"k"} yields "", which H5Plugin treats as no
                // callback.
                callbackTagName = argumentsDict.optString(kTagNameKey, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public H5URLCommand(String url, String version) {
        // An empty or null version skips parsing entirely, even for valid JSON.
        if (url != null && url.length() > 0 && !StringUtil.emptyOrNull(version)) {
            try {
                argumentsDictFast = JSON.parseObject(url);
                // fastjson's getString returns null for an absent key, unlike the "" default in
                // the other constructor.
                callbackTagName = argumentsDictFast.getString(kTagNameKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public JSONObject getArgumentsDict() {

        if (ASMUtils.getInterface("18131b3c637e7a2ed1a7de89604967bb", 2) != null) {
            return (JSONObject) ASMUtils.getInterface("18131b3c637e7a2ed1a7de89604967bb", 2).accessFunc(2, new Object[0], this);
        }

        return argumentsDict;
    }

    public com.alibaba.fastjson.JSONObject getArgumentsDict2() {

        if (ASMUtils.getInterface("18131b3c637e7a2ed1a7de89604967bb", 3) != null) {
            return (com.alibaba.fastjson.JSONObject) ASMUtils.getInterface("18131b3c637e7a2ed1a7de89604967bb", 3).accessFunc(3, new Object[0], this);
        }

        return argumentsDictFast;
    }

    public String getCallbackTagName() {

        if (ASMUtils.getInterface("18131b3c637e7a2ed1a7de89604967bb", 1) != null) {
            return (String) ASMUtils.getInterface("18131b3c637e7a2ed1a7de89604967bb", 1).accessFunc(1, new Object[0], this);
        }

        return callbackTagName;
    }
}
