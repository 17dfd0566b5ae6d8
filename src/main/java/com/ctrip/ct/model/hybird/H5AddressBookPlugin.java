/*
 * Bridges page JavaScript to the device address book. selectContact reads a callback name from its
 * options and asks ContactUtil to let the user pick a contact. When a contact comes back,
 * invokeContactCallback runs that callback in the web view, passing the contact that
 * generateResult turned into JSON. The web view delegate given to the constructor is the only
 * state, and it is what runs the script.
 */
package com.ctrip.ct.model.hybird;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.leoma.WebViewOperationDelegate;
import com.ctrip.ct.model.dto.Contact;
import com.ctrip.ct.util.ContactUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class H5AddressBookPlugin {

    private WebViewOperationDelegate wv;

    public H5AddressBookPlugin(WebViewOperationDelegate webView) {
        this.wv = webView;
    }

    /**
     * 选择通讯录人员
     *
     * @param options 包括选择联系人成功后回调函数名的设置
     */
    @JavascriptInterface
    public void selectContact(String options) {
        // Each method first asks ASMUtils for a handler under this class id and the method's
        // index; when one exists, the call goes to it with the same arguments and the body below
        // does not run.
        if (ASMUtils.getInterface("94253a06cc9f08e96b2411dd25fe921e", 1) != null) {
            ASMUtils.getInterface("94253a06cc9f08e96b2411dd25fe921e", 1).accessFunc(1, new Object[]{options}, this);
            return;
        }

        String tempCallBackId = "";
        try {
            // options passes through JsonUtils.toJson before parsing; a parse failure only prints
            // the stack trace and leaves the callback id empty.
            JSONObject d1 = new JSONObject(JsonUtils.toJson(options));
            tempCallBackId = d1.optString("callback");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String callBackId = tempCallBackId;
        // Without a callback name there is nowhere to deliver the result, so the picker is never
        // opened.
        if (TextUtils.isEmpty(callBackId)) return;
        ContactUtil.selectContactFromAddressBook(c -> invokeContactCallback(callBackId, c));
    }

    // 选取通讯录结果回调
    private void invokeContactCallback(String callBackId, Contact contact) {
        if (ASMUtils.getInterface("94253a06cc9f08e96b2411dd25fe921e", 3) != null) {
            ASMUtils.getInterface("94253a06cc9f08e96b2411dd25fe921e", 3).accessFunc(3, new Object[]{callBackId, contact}, this);
            return;
        }
        // Builds a call such as onPick({...}); if generateResult returned null, string
        // concatenation makes it onPick(null).
        wv.executeJS(callBackId + "(" + generateResult(contact) + ")", null);
    }

    /**
     * 生成返回的结果
     */
    private JSONObject generateResult(Contact contact) {
        if (ASMUtils.getInterface("94253a06cc9f08e96b2411dd25fe921e", 2) != null) {
            return (JSONObject) ASMUtils.getInterface("94253a06cc9f08e96b2411dd25fe921e", 2).accessFunc(2, new Object[]{contact}, this);
        }
        JSONObject resultJson = null;
        try {
            // A JSON error is printed and swallowed, so the caller receives null instead of an
            // exception.
            resultJson = new JSONObject(JsonUtils.toJson(contact));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultJson;
    }
}
