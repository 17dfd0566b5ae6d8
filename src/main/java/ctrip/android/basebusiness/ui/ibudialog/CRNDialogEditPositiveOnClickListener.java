/*
 * Connects the edit dialog's confirm button to the CtripEventCenter event bus and reports the
 * reply back asynchronously. The constructor registers a handler for the ("CRNDialogPlugin",
 * "showDialogWithEdit") pair, and sendEvent posts the typed text as "DialogConfirmEvent". The
 * handler reads "errorMsg" from the reply and passes it to the Callback stored by setCallback. A
 * JSON null means the text was accepted, so the handler also unregisters itself; a string is an
 * error to display; any other type is ignored. Each method first asks ASMUtils for a replacement
 * under its own index; if one is returned, the call is forwarded to it and the body is skipped.
 */
package ctrip.android.basebusiness.ui.ibudialog;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CRN实现输入框dialog点击事件EditPositiveOnClickListener
 */
public class CRNDialogEditPositiveOnClickListener implements IBUDialogInterface.EditPositiveOnClickListener {
    /**
     * CRN实现输入框dialog点击事件的回调
     */
    public interface Callback {
        /**
         * 回调
         *
         * @param message 提示文案
         */
        void callback(String message);
    }

    /**
     * Registration happens in the constructor, before setCallback is called, so a reply that
     * arrives before then is read but reaches no callback.
     */
    public CRNDialogEditPositiveOnClickListener() {
        registerCRNEvent();
    }

    @Override
    public String onClick(String message) {
        if (ASMUtils.getInterface("88363c778cbd1aacc6263c13d4a3324c", 1) != null) {
            return (String) ASMUtils.getInterface("88363c778cbd1aacc6263c13d4a3324c", 1).accessFunc(1, new Object[]{message}, this);
        }
        // Returns a non-null empty string, which handleConfirmClick in IBUEditDialogView would
        // treat as an error. That view sends this listener's input through sendEvent instead.
        return "";
    }

    /**
     * Set by setCallback and read inside the Runnable posted by the event handler; while it is
     * null, replies are consumed without notifying anyone.
     */
    private Callback callback;

    /**
     * 发送CRN事件
     *
     * @param message 返回CRN的文本
     */
    public void sendEvent(String message) {
        if (ASMUtils.getInterface("88363c778cbd1aacc6263c13d4a3324c", 2) != null) {
            ASMUtils.getInterface("88363c778cbd1aacc6263c13d4a3324c", 2).accessFunc(2, new Object[]{message}, this);
            return;
        }
        // The payload is {"text": message}; if put throws, sendMessage is skipped and the
        // exception is only printed.
        JSONObject params = new JSONObject();
        try {
            params.put("text", message);
            CtripEventCenter.getInstance().sendMessage("DialogConfirmEvent", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置回调
     *
     * @param callback 回调
     */
    public void setCallback(Callback callback) {
        if (ASMUtils.getInterface("88363c778cbd1aacc6263c13d4a3324c", 5) != null) {
            ASMUtils.getInterface("88363c778cbd1aacc6263c13d4a3324c", 5).accessFunc(5, new Object[]{callback}, this);
            return;
        }
        this.callback = callback;
    }

    private void registerCRNEvent() {
        if (ASMUtils.getInterface("88363c778cbd1aacc6263c13d4a3324c", 3) != null) {
            ASMUtils.getInterface("88363c778cbd1aacc6263c13d4a3324c", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // unregisterCRNEvent removes this same plugin/action pair, so the two string pairs must
        // stay identical.
        CtripEventCenter.getInstance().register("CRNDialogPlugin", "showDialogWithEdit", new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String actionCode, final JSONObject data) {
                if (ASMUtils.getInterface("b775ff96f36d1be11c9ffccc912d4ce7", 1) != null) {
                    ASMUtils.getInterface("b775ff96f36d1be11c9ffccc912d4ce7", 1).accessFunc(1, new Object[]{actionCode, data}, this);
                    return;
                }
                // The reply is handled in a Runnable passed to ThreadUtils.post rather than
                // inline, so the callback runs on whatever thread that helper targets.
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("ed581c6fcbc78edf9a8696ddb1cb54ef", 1) != null) {
                            ASMUtils.getInterface("ed581c6fcbc78edf9a8696ddb1cb54ef", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        try {
                            // If "errorMsg" is missing, get throws a JSONException that is caught
                            // below and only printed, so the callback never fires for that reply.
                            Object errorMsg = data.get("errorMsg");
                            String errorMsgString;
                            // For example, {"errorMsg": null} yields null (accepted), {"errorMsg":
                            // "Too short"} yields that text, and {"errorMsg": 3} returns without
                            // calling the callback.
                            if (errorMsg.equals(JSONObject.NULL)) {
                                errorMsgString = null;
                            } else if (errorMsg instanceof String) {
                                errorMsgString = (String) errorMsg;
                            } else {
                                return;
                            }

                            if (CRNDialogEditPositiveOnClickListener.this.callback != null) {
                                callback.callback(errorMsgString);
                            }

                            // Only an accepted reply unregisters the handler; after an error reply
                            // it stays registered so the user can edit the text and confirm again.
                            if (errorMsgString == null) {
                                unregisterCRNEvent();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 取消订阅这一事件
     */
    public void unregisterCRNEvent() {
        if (ASMUtils.getInterface("88363c778cbd1aacc6263c13d4a3324c", 4) != null) {
            ASMUtils.getInterface("88363c778cbd1aacc6263c13d4a3324c", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // IBUEditDialogView also calls this when it detaches, so a dialog closed without success
        // still drops the registration.
        CtripEventCenter.getInstance().unregister("CRNDialogPlugin", "showDialogWithEdit");
    }
}
