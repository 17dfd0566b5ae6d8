/*
 * Adapts the chat bridge's event interface to the host app's two event systems. Plain object
 * events go through the static CtripEventBus. React Native events, keyed by a target and a type,
 * go through the CtripEventCenter singleton. Each method writes a debug log line under TAG and
 * forwards its arguments unchanged. A subscriber given to register is removed by passing the same
 * object to unregister, and an RN registration is removed by the same target and type pair. An
 * ASMUtils dispatcher, when present, takes each call instead.
 */
package ctrip.android.chat.helper.event;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.imbridge.callback.CTIMRNEventCallback;
import ctrip.android.imbridge.helper.CTIMEventHelper;
import ctrip.android.imkit.utils.LogUtil;

import org.json.JSONObject;

public class ChatEventManager extends CTIMEventHelper{

    /**
     * The tag differs from the class name, so log filters must use this string.
     */
    private static final String TAG = "ChatHelperEventManager";

    @Override
    public void register(Object subscriber) {
        if (ASMUtils.getInterface("99f63ec552cedbf770adf40a1b1b4b6e", 1) != null) {
            ASMUtils.getInterface("99f63ec552cedbf770adf40a1b1b4b6e", 1).accessFunc(1, new Object[]{subscriber}, this);
            return;
        }
        LogUtil.d(TAG, "register");
        CtripEventBus.register(subscriber);
    }

    @Override
    public void unregister(Object subscriber) {
        if (ASMUtils.getInterface("99f63ec552cedbf770adf40a1b1b4b6e", 2) != null) {
            ASMUtils.getInterface("99f63ec552cedbf770adf40a1b1b4b6e", 2).accessFunc(2, new Object[]{subscriber}, this);
            return;
        }
        LogUtil.d(TAG, "unRegister");
        CtripEventBus.unregister(subscriber);
    }

    @Override
    public void postOnUiThread(Object o) {
        if (ASMUtils.getInterface("99f63ec552cedbf770adf40a1b1b4b6e", 3) != null) {
            ASMUtils.getInterface("99f63ec552cedbf770adf40a1b1b4b6e", 3).accessFunc(3, new Object[]{o}, this);
            return;
        }
        LogUtil.d(TAG, "postOnUiThread");
        // Which thread handles delivery is left to CtripEventBus.postOnUiThread; post below uses
        // the bus's plain post.
        CtripEventBus.postOnUiThread(o);
    }

    @Override
    public void post(Object o) {
        if (ASMUtils.getInterface("99f63ec552cedbf770adf40a1b1b4b6e", 4) != null) {
            ASMUtils.getInterface("99f63ec552cedbf770adf40a1b1b4b6e", 4).accessFunc(4, new Object[]{o}, this);
            return;
        }
        LogUtil.d(TAG, "post");
        CtripEventBus.post(o);
    }

    @Override
    public boolean registerRNEvent(Object target, String type, final CTIMRNEventCallback listener) {
        if (ASMUtils.getInterface("99f63ec552cedbf770adf40a1b1b4b6e", 5) != null) {
            return (Boolean) ASMUtils.getInterface("99f63ec552cedbf770adf40a1b1b4b6e", 5)
                    .accessFunc(5, new Object[]{target, type, listener}, this);
        }
        LogUtil.d(TAG, "registerRNEvent");
        // The bridge's CTIMRNEventCallback is wrapped in a CtripEventCenter callback, so the event
        // center never sees the bridge type; the boolean returned is whatever the event center's
        // register returns.
        return CtripEventCenter.getInstance().register(target, type, new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String text, JSONObject data) {
                if (ASMUtils.getInterface("a605c9f9792eec110fefa512754e1cf8", 1) != null) {
                    ASMUtils.getInterface("a605c9f9792eec110fefa512754e1cf8", 1)
                            .accessFunc(1, new Object[]{text, data}, this);
                    return;
                }
                // A null listener is accepted at registration, and responses for it are then
                // dropped here instead of throwing.
                if (listener!=null) {
                    listener.invokeResponseCallback(text, data);
                }
            }
        });
    }

    @Override
    public void unregisterRNEvent(Object target, String type) {
        if (ASMUtils.getInterface("99f63ec552cedbf770adf40a1b1b4b6e", 6) != null) {
            ASMUtils.getInterface("99f63ec552cedbf770adf40a1b1b4b6e", 6).accessFunc(6, new Object[]{target, type}, this);
            return;
        }
        LogUtil.d(TAG, "unregisterRNEvent");
        // Removal uses only target and type, so the wrapper callback created in registerRNEvent
        // doesn't have to be kept.
        CtripEventCenter.getInstance().unregister(target, type);
    }

    @Override
    public void sendRNEventMsg(String eventName, JSONObject eventData) {
        if (ASMUtils.getInterface("99f63ec552cedbf770adf40a1b1b4b6e", 7) != null) {
            ASMUtils.getInterface("99f63ec552cedbf770adf40a1b1b4b6e", 7)
                    .accessFunc(7, new Object[]{eventName, eventData}, this);
            return;
        }
        LogUtil.d(TAG, "sendRNEventMsg");
        // Goes through the same CtripEventCenter singleton that registerRNEvent registers with;
        // eventData is passed as given.
        CtripEventCenter.getInstance().sendMessage(eventName, eventData);
    }
}
