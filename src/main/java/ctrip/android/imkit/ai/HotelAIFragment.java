/*
 * Adapts the base AI chat fragment for hotel and related business types. onCreate picks
 * customAI_BU from bizType and sets the bus route for order actions, and generatePageCode builds a
 * page code from those two values. The input bar always opens in menu-plus-input mode.
 */
package ctrip.android.imkit.ai;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;

public class HotelAIFragment extends BaseAIFragment {

    public static HotelAIFragment newInstance(ChatActivity.Options options) {
        if (ASMUtils.getInterface("4527822af512b797c4af7ae8dcd57ae6", 1) != null) return (HotelAIFragment) ASMUtils.getInterface("4527822af512b797c4af7ae8dcd57ae6", 1).accessFunc(1, new Object[]{options}, null);
        HotelAIFragment fragment = new HotelAIFragment();
        fragment.setArguments(options);
        return fragment;
    }

    /**
     * Keeps the base input options and changes only inputState; the change is skipped if the base
     * left inputOptions null.
     */
    @Override
    public void generateInputOptions() {
    	if (ASMUtils.getInterface("4527822af512b797c4af7ae8dcd57ae6", 3) != null) {
    		ASMUtils.getInterface("4527822af512b797c4af7ae8dcd57ae6", 3).accessFunc(3, new Object[0], this);
    		return;
    	}
        super.generateInputOptions();
        if (inputOptions != null) {
            inputOptions.inputState = ChatMessageInputBar.InputState.MENU_AND_INPUT;
        }
    }

    /**
     * Falls back to "hotel" when customAI_BU is empty. For example, bizType 1341 gives
     * "implus_service_HTL_1341" and bizType 1339 gives "implus_service_rental_1339".
     */
    @Override
    public String generatePageCode() {
    	if (ASMUtils.getInterface("4527822af512b797c4af7ae8dcd57ae6", 4) != null) {
    		return (String) ASMUtils.getInterface("4527822af512b797c4af7ae8dcd57ae6", 4).accessFunc(4, new Object[0], this);
    	}
        return "implus_service_" + (TextUtils.isEmpty(customAI_BU) ? "hotel" : customAI_BU) + "_" + bizType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
    	if (ASMUtils.getInterface("4527822af512b797c4af7ae8dcd57ae6", 2) != null) {
    		ASMUtils.getInterface("4527822af512b797c4af7ae8dcd57ae6", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
    		return;
    	}
        // super runs first, so these assignments override the base values; bizTypes other than
        // 1339, 1340 and 1341 keep the base's customAI_BU.
        super.onCreate(savedInstanceState);
        if (bizType == 1339 || bizType == 1340) {
            customAI_BU = "rental";
        } else if (bizType == 1341) {
            customAI_BU = "HTL";
        }
        // 酒店订单动作
        orderActionBusUrl = "hotel_order/action_order";
    }
}
