/*
 * The train order and FAQ card of the AI chat, read from the "ext" object of its custom message:
 * the order (icon, price, status, info rows, action buttons), the FAQ questions with the buttons
 * shown under them, and the robot tokens that came with the card.
 */
package ctrip.android.imkit.viewmodel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import ctrip.android.imbridge.model.selfmenu.ActionOrder;
import ctrip.android.imlib.sdk.implus.ai.AIQModel;

public class ChatQAMultiModel {

    public String aiToken;
    public String thirdPartyToken;
    public MultiFAQ faq;
    public Order order;

    public static class MultiFAQ {
        public List<AIQModel> questionList;
        public boolean agentButton;
        public boolean moreButton;
        public boolean orderButton;
        public boolean nonOrderButton;
    }

    public static class Order {
        public String orderId;
        public String iconUrl;
        public String currency;
        public String price;
        public String status;
        public List<OrderInfo> orderInfoList;
        public List<ActionOrder.Action> orderActionList;
    }

    public static class OrderInfo {
        public String title;
        public String desc;
        public String subStatus;
    }

    /**
     * Null for a null object or one that does not read as the card.
     */
    public static ChatQAMultiModel parseMultiFAQModel(JSONObject ext) {
        if (ext == null) {
            return null;
        }
        try {
            return JSON.toJavaObject(ext, ChatQAMultiModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
