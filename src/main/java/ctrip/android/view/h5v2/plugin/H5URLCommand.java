/*
 * Parses the argument string from a page-bridge call and extracts its callback tag. The
 * one-argument constructor uses org.json and fills only argumentsDict. The two-argument
 * constructor uses fastjson and fills only argumentsDictFast, so the getter for the other form
 * returns null. Parse errors are printed and swallowed, leaving the fields null.
 */
package ctrip.android.view.h5v2.plugin;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.StringUtil;

import org.json.JSONObject;

public class H5URLCommand {
    private final String kTagNameKey;
    private final String kHybridv3Key;
    private JSONObject argumentsDict;
    private com.alibaba.fastjson.JSONObject argumentsDictFast;
    private String callbackTagName;

    public H5URLCommand(String arguments) {
        this.kTagNameKey = "callback_tagname";
        this.kHybridv3Key = "isHybridv3BridgeCall";
        if (arguments != null && arguments.length() > 0) {
            try {
                this.argumentsDict = new JSONObject(arguments);
                // A missing tag becomes "", which H5Plugin treats as "send nothing". Null or empty
                // arguments leave callbackTagName null.
                this.callbackTagName = this.argumentsDict.optString("callback_tagname", ""); //回调tag
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public H5URLCommand(String arguments, String bags) {
        this.kTagNameKey = "callback_tagname";
        this.kHybridv3Key = "isHybridv3BridgeCall";
        // bags only gates parsing here; its content is never read.
        if (arguments != null && arguments.length() > 0 && !StringUtil.emptyOrNull(bags)) {
            try {
                this.argumentsDictFast = JSON.parseObject(arguments);
                // fastjson's getString returns null when the key is absent, unlike the "" default
                // in the org.json constructor.
                this.callbackTagName = this.argumentsDictFast.getString("callback_tagname"); //回调tag

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public JSONObject getArgumentsDict() {
        return ASMUtils.getInterface("9cda05a3162afd733caee00acf902a3c", 2) != null ? (JSONObject)ASMUtils.getInterface("9cda05a3162afd733caee00acf902a3c", 2).accessFunc(2, new Object[0], this) : this.argumentsDict;
    }

    public com.alibaba.fastjson.JSONObject getArgumentsDict2() {
        return ASMUtils.getInterface("9cda05a3162afd733caee00acf902a3c", 3) != null ? (com.alibaba.fastjson.JSONObject)ASMUtils.getInterface("9cda05a3162afd733caee00acf902a3c", 3).accessFunc(3, new Object[0], this) : this.argumentsDictFast;
    }

    /**
     * Null when parsing failed or arguments were empty, and "" when the org.json form lacked the
     * tag.
     */
    public String getCallbackTagName() {
        return ASMUtils.getInterface("9cda05a3162afd733caee00acf902a3c", 1) != null ? (String)ASMUtils.getInterface("9cda05a3162afd733caee00acf902a3c", 1).accessFunc(1, new Object[0], this) : this.callbackTagName;
    }
}
