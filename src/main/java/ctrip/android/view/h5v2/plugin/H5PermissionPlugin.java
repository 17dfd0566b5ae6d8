/*
 * Reports to the page which permissions are granted. The JSON argument string is parsed by
 * H5URLCommand. Each name in its "functions" array is mapped through PermissionUtils.permissionMap
 * to a platform permission and checked against the current activity. The result object, such as
 * {"camera":"1"}, goes back to the command's callback tag via the inherited callBackToH5.
 */
package ctrip.android.view.h5v2.plugin;

import android.webkit.JavascriptInterface;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.permission.PermissionUtils;
import ctrip.foundation.FoundationContextHolder;

import org.json.JSONArray;
import org.json.JSONObject;

public class H5PermissionPlugin extends H5Plugin {
    public static String TAG = "Permission_a";

    @JavascriptInterface
    public void checkPermissions(String arguments) {
        // When ASMUtils returns a handler for this key and index, that handler gets the arguments
        // and the local body is skipped.
        if (ASMUtils.getInterface("6386b814ff482e72eea1fda646c6ccde", 1) != null) {
            ASMUtils.getInterface("6386b814ff482e72eea1fda646c6ccde", 1).accessFunc(1, new Object[]{arguments}, this);
            return;
        }
        writeLog(arguments);
        H5URLCommand command = new H5URLCommand(arguments);
        JSONObject json = command.getArgumentsDict();
        JSONObject result = new JSONObject();
        try {
            // If the argument string was empty or unparsable, json is null. A missing "functions"
            // key makes getJSONArray throw. Either way the catch below swallows it and no callback
            // is sent.
            JSONArray jsonArray = json.getJSONArray("functions");
            if (jsonArray != null && jsonArray.length() > 0
                    && PermissionUtils.permissionMap != null && PermissionUtils.permissionMap.size() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Names without a mapping are left out of the result, not reported as "0". For
                    // example, ["camera","foo"] with camera granted yields {"camera":"1"}.
                    String permission = PermissionUtils.permissionMap.get(jsonArray.getString(i));
                    if (permission != null) {
                        boolean isPermissionGrant = PermissionUtils.hasSelfPermissions(
                                FoundationContextHolder.getCurrentActivity(), permission);
                        result.put(jsonArray.getString(i), isPermissionGrant ? "1" : "0");
                    }
                }
            }
            // Runs even when the array or the map was empty, so the page then gets an empty
            // object.
            callBackToH5(command.getCallbackTagName(), result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
