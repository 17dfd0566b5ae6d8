/*
 * Customizes the shared AI chat fragment for flight business types: onCreate maps bizType to a
 * customAI_BU code, onActivityCreated shows the order picker when the title layout asks for it,
 * and the input bar is set to menu-plus-input mode. Two bus calls keyed by the order ID feed the
 * UI asynchronously. "flight/opChooseOrder" returns a JSON order list that is shown in mPopWindow,
 * and "flight/showMenu" returns menu JSON that is passed to chatMessageInputBar. Each method first
 * asks ASMUtils.getInterface for a handler under this class's key and the method's own index; when
 * one exists, the call is handed to it and the body below is skipped.
 */
package ctrip.android.imkit.ai;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.utils.CustomAIModelUtil;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imkit.widget.customai.IMKitPopWindow;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.List;

public class FlightAIFragment extends BaseAIFragment {

    /**
     * Bus route used by chooseOtherOrder; it is assigned just before each call.
     */
    public String customAI_chooseOtherOrderBus;

    /**
     * Bus route used by updateInputActionMenus; it is set again on every call.
     */
    public String customAI_actionMenuUpdateBus;

    /**
     * Holds the order ID argument; both bus-calling methods rebuild it, so it reflects whichever
     * of them ran last.
     */
    public Object[] customAI_busCallParam;

    /**
     * Creates the fragment with the chat options as its arguments, unless a handler for index 1
     * supplies the instance; the method is static, so null is passed as the target.
     */
    public static FlightAIFragment newInstance(ChatActivity.Options options) {
        if (ASMUtils.getInterface("c4b7a1c420b657e665c808c241fbe338", 1) != null) return (FlightAIFragment) ASMUtils.getInterface("c4b7a1c420b657e665c808c241fbe338", 1).accessFunc(1, new Object[]{options}, null);
        FlightAIFragment fragment = new FlightAIFragment();
        fragment.setArguments(options);
        return fragment;
    }


    /**
     * Lets the base class handle the order switch first, and only when it declines fetches the
     * flight order list over the bus, with a loading dialog shown until the reply. Every path that
     * is not delegated returns true, because the request is asynchronous and its result arrives
     * later as the popup or a toast.
     */
    @Override
    public boolean chooseOtherOrder(IMResultCallBack callBack, IMKitPopWindow.OnPopOrderClickListener orderClickListener) {
    	if (ASMUtils.getInterface("c4b7a1c420b657e665c808c241fbe338", 4) != null) {
    		return ((Boolean) ASMUtils.getInterface("c4b7a1c420b657e665c808c241fbe338", 4).accessFunc(4, new Object[]{callBack, orderClickListener}, this)).booleanValue();
    	}
    	boolean handle = super.chooseOtherOrder(callBack, orderClickListener);
        if (!handle) {
            // 默认处理逻辑
            customAI_chooseOtherOrderBus = "flight/opChooseOrder";
            customAI_busCallParam = new Object[]{getOrderID()};
            // 1335: international flight, otherwise domestic
            String orderType = bizType == 1335 ? "I" : "N";
            // The dialog is cleared at the start of the callback, before parsing, so it hides on
            // both the list outcome and the no-order outcome.
            refreshLoadingDialog(true);
            Bus.asyncCallData(getContext(), customAI_chooseOtherOrderBus, new BusObject.AsyncCallResultListener() {
                @Override
                public void asyncCallResult(String s, Object... objects) {
                	if (ASMUtils.getInterface("af2dfc393d61fbb6a395702fe68f3717", 1) != null) {
                		ASMUtils.getInterface("af2dfc393d61fbb6a395702fe68f3717", 1).accessFunc(1, new Object[]{s, objects}, this);
                		return;
                	}
                    refreshLoadingDialog(false);
                    // Only a String first result is parsed; anything else falls through to the "no
                    // more orders" toast.
                    if (objects != null && objects[0] instanceof String) {
                        final List list = CustomAIModelUtil.json2NetStartOrderModelList((String) objects[0], getOrderID());
                        // Logs the popup attempt with the parsed count before deciding whether to
                        // show it; the count is 0 when parsing yields null.
                        logOrderPop(true, list == null ? 0 : list.size(), null, -1);
                        if (list != null && list.size() > 0) {
                            // Popup work is posted through ThreadUtils.runOnUiThread, and the
                            // return after posting skips the toast.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                	if (ASMUtils.getInterface("408798fcf14325a41048c7d15f3bfd56", 1) != null) {
                                		ASMUtils.getInterface("408798fcf14325a41048c7d15f3bfd56", 1).accessFunc(1, new Object[0], this);
                                		return;
                                	}
                                    mPopWindow.setChatStatus(currentChatStatus(), "orderChoose");
                                    // The list is final so the Runnable can capture it; the
                                    // caller's orderClickListener receives the user's pick.
                                    mPopWindow.showOrders(list, mPageRootView, chatMessageInputBar, generateChatId(), isFaqOrderTest(), orderClickListener);
                                }
                            });
                            return;
                        }
                    }
                    // Reached for a non-String result, a null list or an empty list.
                    ChatCommonUtil.showToast(R.string.key_common_popup_tip_no_more_order);
                }
            }, orderType);
        }
        return true;
    }


    /**
     * Keeps the base input options but forces MENU_AND_INPUT; the null check covers the case where
     * the base leaves inputOptions unset.
     */
    @Override
    public void generateInputOptions() {
    	if (ASMUtils.getInterface("c4b7a1c420b657e665c808c241fbe338", 6) != null) {
    		ASMUtils.getInterface("c4b7a1c420b657e665c808c241fbe338", 6).accessFunc(6, new Object[0], this);
    		return;
    	}
        super.generateInputOptions();

        if (inputOptions != null) {
            inputOptions.inputState = ChatMessageInputBar.InputState.MENU_AND_INPUT;
        }
    }

    /**
     * Runs after the base setup, and chooseOrder is made visible only for the Default_Order title
     * layout; otherwise its visibility stays as the base left it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    	if (ASMUtils.getInterface("c4b7a1c420b657e665c808c241fbe338", 3) != null) {
    		ASMUtils.getInterface("c4b7a1c420b657e665c808c241fbe338", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
    		return;
    	}
        super.onActivityCreated(savedInstanceState);
        if (customTitleLayout() == TitleLayout.Default_Order) {
            chooseOrder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * bizType 1335 gives customAI_BU "FLIT" and 1325 gives "FLT"; other values keep whatever the
     * base onCreate assigned, since super runs first.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
    	if (ASMUtils.getInterface("c4b7a1c420b657e665c808c241fbe338", 2) != null) {
    		ASMUtils.getInterface("c4b7a1c420b657e665c808c241fbe338", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
    		return;
    	}
        super.onCreate(savedInstanceState);
        if (bizType == 1335) {
            customAI_BU = "FLIT";
        } else if (bizType == 1325) {
            customAI_BU = "FLT";
        }
    }


    /**
     * Requests menu JSON for the current order and, when the reply's first item is a String, hands
     * it together with actionModel to chatMessageInputBar. The reply is applied directly inside
     * the bus callback.
     */
    @Override
    public void updateInputActionMenus() {
    	if (ASMUtils.getInterface("c4b7a1c420b657e665c808c241fbe338", 5) != null) {
    		ASMUtils.getInterface("c4b7a1c420b657e665c808c241fbe338", 5).accessFunc(5, new Object[0], this);
    		return;
    	}
        // 默认处理逻辑
        customAI_actionMenuUpdateBus = "flight/showMenu";
        customAI_busCallParam = new Object[]{getOrderID()};
        if (!TextUtils.isEmpty(customAI_actionMenuUpdateBus)) {
            Bus.asyncCallData(getContext(), customAI_actionMenuUpdateBus, new BusObject.AsyncCallResultListener() {
                @Override
                public void asyncCallResult(String s, Object... objects) {
                	if (ASMUtils.getInterface("40a7a0a12742285ce1f14e9c5c87c87e", 1) != null) {
                		ASMUtils.getInterface("40a7a0a12742285ce1f14e9c5c87c87e", 1).accessFunc(1, new Object[]{s, objects}, this);
                		return;
                	}
                    if (objects != null && objects[0] instanceof String) {
                        chatMessageInputBar.updateActionMenus((String) objects[0], actionModel);
                    }
                }
            }, customAI_busCallParam);
        }
    }

    /**
     * Fixed page code, independent of bizType and customAI_BU.
     */
    @Override
    public String generatePageCode() {
    	if (ASMUtils.getInterface("c4b7a1c420b657e665c808c241fbe338", 7) != null) {
    		return (String) ASMUtils.getInterface("c4b7a1c420b657e665c808c241fbe338", 7).accessFunc(7, new Object[0], this);
    	}
        return "implus_service_flight";
    }
}
