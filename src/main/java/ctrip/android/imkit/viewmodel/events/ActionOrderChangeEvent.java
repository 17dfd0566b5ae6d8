/*
 * The user chose another order for the AI chat (or none: noneOrderService). The new-order
 * message fields are sent as a custom message after the change.
 */
package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.widget.customai.IMKitPopWindow;
import ctrip.android.imlib.sdk.implus.ai.AIOrderInfo;

public class ActionOrderChangeEvent {

    public AIOrderInfo orderInfo;

    public String chatId;

    public int index;

    public boolean noneOrderService;

    public String noneOrderSource;

    public IMKitPopWindow.OnPopOrderClickListener clickListener;

    public String newOrderMsgTitle;

    public String newOrderMsgAction;

    public org.json.JSONObject newOrderMsgExt;

    public ActionOrderChangeEvent(AIOrderInfo orderInfo, String chatId, int index) {
        this.orderInfo = orderInfo;
        this.chatId = chatId;
        this.index = index;
    }
}
