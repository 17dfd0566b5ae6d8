/*
 * Customises a HotelAIFragment chat screen with corporate order handling. onActivityCreated parses
 * chatOptions.extraJsonStr into jumpUrl, data and orderArray, and the order button,
 * needOrderEntrance and chooseOtherOrder read those fields afterwards, so they are empty until
 * that parse has run. Order jumps go through CorpConversation.jump with chatId and
 * IMJumpActivity.TYPE_ORDER, while menu clicks that the parent does not handle fall back to SOA
 * action menus. Location, file sending and typing indicators are turned off. Each method first
 * checks ASMUtils for a replacement registered under its index and, when one is present, returns
 * its result instead of running its own body.
 */
package com.ctrip.ct.ui.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.ctrip.ct.R;
import com.ctrip.ct.model.handler.CorpConversation;
import com.ctrip.ct.ui.activity.IMJumpActivity;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imbridge.model.selfmenu.FAQDataModel;
import ctrip.android.imbridge.model.selfmenu.MenuDescModel;
import ctrip.android.imbridge.model.selfmenu.OrderDataModel;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ai.HotelAIFragment;
import ctrip.android.imkit.extend.ChatExtendViewListener;
import ctrip.android.imkit.widget.customai.IMKitPopWindow;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.implus.OrderMessage;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CustomGSGroupChatFragment extends HotelAIFragment {
    /**
     * Value of orderList.site from the extra JSON; a non-empty value turns on the order button.
     */
    private String jumpUrl;
    /**
     * The orderList.session object serialised to a string; it stays null when there is no session
     * key, and is then passed to the jump as is.
     */
    private String data;
    /**
     * The orderSend.orders array; chooseOtherOrder reads only its first element.
     */
    private org.json.JSONArray orderArray;

    /**
     * The replacement lookup here passes null as its target because the method is static;
     * otherwise the chat options are handed to the new fragment as its arguments.
     */
    public static CustomGSGroupChatFragment newInstance(ChatActivity.Options options) {
        if (ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 1) != null) {
            return (CustomGSGroupChatFragment) ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 1).accessFunc(1, new Object[]{options}, null);
        }
        CustomGSGroupChatFragment fragment = new CustomGSGroupChatFragment();
        fragment.setArguments(options);
        return fragment;
    }

    @Override
    public boolean chooseOtherOrder(IMResultCallBack callback, IMKitPopWindow.OnPopOrderClickListener listener) {
        if (ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 3) != null) {
            return (boolean) ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 3).accessFunc(3, new Object[]{callback, listener}, this);
        }
        // For orders [{"jumpUrl":"u","jumpSession":"s"}, …], this jumps to "u" with session "s";
        // missing keys become "" through optString. The parent method still runs afterwards and
        // its result is returned, even when a jump was made or an exception was caught.
        try {
            if (orderArray != null && orderArray.length() > 0) {
                org.json.JSONObject json = orderArray.getJSONObject(0);
                final String url = json.optString("jumpUrl");
                final String session = json.optString("jumpSession");
                CorpConversation.jump(url, chatId, session, IMJumpActivity.TYPE_ORDER);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.chooseOtherOrder(callback, listener);
    }

    @Override
    public boolean needOrderEntrance(){
        if (ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 4) != null) {
            return (boolean) ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 4).accessFunc(4, new Object[0], this);
        }
        // False when orderList is absent, has no site key, or its site is an empty string.
        return !TextUtils.isEmpty(jumpUrl);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 2) != null) {
            ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // For extra JSON {"orderList":{"site":"u","session":{…}},"orderSend":{"orders":[…]}}, this
        // fills jumpUrl with "u", data with the session text and orderArray with the list. A
        // JSONException stops parsing partway, so fields already set keep their values; an
        // orderList that is not an object, for example, also skips orderSend.
        if(chatOptions != null){
            String jsonStr = chatOptions.extraJsonStr;
            if(!TextUtils.isEmpty(jsonStr)){
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    if (json.has("orderList")) {
                        JSONObject order = json.getJSONObject("orderList");
                        jumpUrl = order.optString("site");
                        if (order.has("session")) {
                            data = order.getJSONObject("session").toString();
                        }
                    }
                    if (json.has("orderSend")) {
                        JSONObject order = json.getJSONObject("orderSend");
                        if (order.has("orders")) {
                            orderArray = order.getJSONArray("orders");
                        }
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // This must run after the parse above, because needOrderEntrance reads the jumpUrl set
        // there.
        if(needOrderEntrance()){
            addExtendButton(new ChatExtendViewListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("a32abf7dd0e0dd723933dbd81579409d", 1) != null) {
                        ASMUtils.getInterface("a32abf7dd0e0dd723933dbd81579409d", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // Logs the business type as btype in a dev trace before the jump, using the
                    // same url and session data as the order entrance.
                    Map extern = new HashMap<>();
                    extern.put("btype", bizType);
                    UBTLogUtil.logDevTrace("send_order_entrance",extern);
                    CorpConversation.jump(jumpUrl, chatId, data, IMJumpActivity.TYPE_ORDER);
                }
            }, BitmapFactory.decodeResource(getResources(), R.drawable.chat_icon_order), "订单");
        }
       // The parent's choose-order control is always hidden, whether or not the order button was
       // added.
       chooseOrder.setVisibility(View.GONE);
    }

    @Override
    public boolean onLeftMenuClick(OrderDataModel orderDataModel, IMKitPopWindow.PopWindowDismissListener listener) {
        if (ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 5) != null) {
            return (boolean) ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 5).accessFunc(5, new Object[]{orderDataModel, listener}, this);
        }
        // The SOA order-action menu is used only when the parent did not handle the click and
        // actionModel holds an orderAction entry. The method returns true in every case, even when
        // no menu was shown.
        if (!super.onLeftMenuClick(orderDataModel, listener)) {
            MenuDescModel.MenuModel actionMenuModel;
            if (actionModel != null && actionModel.menuInfo != null
                    && actionModel.menuInfo.orderAction != null) {
                actionMenuModel = actionModel.menuInfo.orderAction;
                String strUrlForGetActionMenu = actionMenuModel.soaUrl;
                mPopWindow.showActionMenuOnSOA(orderDataModel, mPageRootView, chatMessageInputBar, strUrlForGetActionMenu, orderActionBusUrl, true, customAI_BU, String.valueOf(customAI_UserLevel), mPresenter);
            }
        }
        return true;
    }

    @Override
    public boolean onRightMenuClick(FAQDataModel menu, IMKitPopWindow.PopWindowDismissListener listener) {
        if (ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 6) != null) {
            return (boolean) ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 6).accessFunc(6, new Object[]{menu, listener}, this);
        }
        // Same fallback as the left menu, using the FAQ entry's SOA URL with no order and false
        // for the flag argument; it also returns true in every case.
        if (!super.onRightMenuClick(menu, listener)) {
            MenuDescModel.MenuModel faqMenuModel;
            if (actionModel != null && actionModel.menuInfo != null
                    && actionModel.menuInfo.faqInfo != null) {

                faqMenuModel = actionModel.menuInfo.faqInfo;
                String strUrlForGetActionMenu = faqMenuModel.soaUrl;
                mPopWindow.showActionMenuOnSOA(null, mPageRootView, chatMessageInputBar, strUrlForGetActionMenu, orderActionBusUrl, false, customAI_BU, String.valueOf(customAI_UserLevel), mPresenter);
            }
        }
        return true;
    }

    @Override
    public void generateInputOptions() {
        if (ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 10) != null) {
            ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // The parent's options are built first, then the location input is switched off whenever
        // options exist.
        super.generateInputOptions();
        if (inputOptions != null) {
            inputOptions.needLocation = false;
        }
    }

    @Override
    public boolean needFileSendEntrance() {
        if (ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 9) != null) {
            return (boolean) ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 9).accessFunc(9, new Object[0], this);
        }
        // File sending is always off for this chat.
        return false;
    }

    @Override
    public boolean needTypingMessage() {
        if (ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 8) != null) {
            return (boolean) ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 8).accessFunc(8, new Object[0], this);
        }
        // Typing indicators are always off for this chat.
        return false;
    }

    @Override
    public void gotoOrderDetail(OrderMessage orderMessage) {
        if (ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 7) != null) {
            ASMUtils.getInterface("2a73dabfbbbb89a59e0e1e223b11045d", 7).accessFunc(7, new Object[]{orderMessage}, this);
            return;
        }
        // A null message is ignored; otherwise the order's jump URL and data open through the
        // shared IM URL helper with the order type.
        if (orderMessage == null) {
            return;
        }
        CTIMHelperHolder.getUrlHelper().openOrderUrl(orderMessage.getOrderJumpUrl(), chatId, orderMessage.getOrderJumpData(), IMJumpActivity.TYPE_ORDER);
    }
}
