/*
 * Adapts the base AI chat fragment for tour business types. Before the base onCreate runs, it
 * supplies a default menu model with an order-list path. It refreshes the AI token from each
 * order's passJson before the base order handling and sets the input bar to menu-plus-input mode.
 * Page codes fall back to "tour" when customAI_BU is empty.
 */
package ctrip.android.imkit.ai;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imbridge.model.selfmenu.MenuDescModel;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.viewmodel.events.ActionOrderChangeEvent;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imlib.sdk.implus.ai.AIOrderInfo;

public class TourAIFragment extends BaseAIFragment {

    public static TourAIFragment newInstance(ChatActivity.Options options) {
        if (ASMUtils.getInterface("6ccd5c01028eefb86731e6ed8a765ff0", 1) != null) return (TourAIFragment) ASMUtils.getInterface("6ccd5c01028eefb86731e6ed8a765ff0", 1).accessFunc(1, new Object[]{options}, null);
        TourAIFragment fragment = new TourAIFragment();
        fragment.setArguments(options);
        return fragment;
    }

    /**
     * defaultModel is assigned before super.onCreate so the base creation step can already see it,
     * with chooseOrder pointing at the user order list path.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
    	if (ASMUtils.getInterface("6ccd5c01028eefb86731e6ed8a765ff0", 3) != null) {
    		ASMUtils.getInterface("6ccd5c01028eefb86731e6ed8a765ff0", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
    		return;
    	}
        defaultModel = new MenuDescModel();
        defaultModel.chooseOrder = "/15529/json/getUserOrderList";
        super.onCreate(savedInstanceState);
    }

    /**
     * Refreshes the token from passJson, passing the current customAI_AIToken as the first
     * argument, before super handles the order. A null orderInfo skips the update but is still
     * passed to super.
     */
    @Override
    public void parseOrder(ActionOrderChangeEvent event, AIOrderInfo orderInfo) {
    	if (ASMUtils.getInterface("6ccd5c01028eefb86731e6ed8a765ff0", 2) != null) {
    		ASMUtils.getInterface("6ccd5c01028eefb86731e6ed8a765ff0", 2).accessFunc(2, new Object[]{event, orderInfo}, this);
    		return;
    	}
        if (orderInfo != null) {
            updateAIToken(customAI_AIToken, orderInfo.passJson);
        }
        super.parseOrder(event, orderInfo);
    }

    /**
     * Keeps the base options and changes only inputState, guarded against a null inputOptions.
     */
    @Override
    public void generateInputOptions() {
    	if (ASMUtils.getInterface("6ccd5c01028eefb86731e6ed8a765ff0", 4) != null) {
    		ASMUtils.getInterface("6ccd5c01028eefb86731e6ed8a765ff0", 4).accessFunc(4, new Object[0], this);
    		return;
    	}
        super.generateInputOptions();

        if (inputOptions != null) {
            inputOptions.inputState = ChatMessageInputBar.InputState.MENU_AND_INPUT;
        }
    }


    /**
     * For example, an empty customAI_BU with bizType 1380 gives "implus_service_tour_1380".
     */
    @Override
    public String generatePageCode() {
    	if (ASMUtils.getInterface("6ccd5c01028eefb86731e6ed8a765ff0", 5) != null) {
    		return (String) ASMUtils.getInterface("6ccd5c01028eefb86731e6ed8a765ff0", 5).accessFunc(5, new Object[0], this);
    	}
        return "implus_service_" + (TextUtils.isEmpty(customAI_BU) ? "tour" : customAI_BU) + "_" + bizType;
    }
}
