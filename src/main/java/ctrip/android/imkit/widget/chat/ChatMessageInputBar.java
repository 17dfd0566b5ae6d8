/*
 * The input bar of the chat screen: a text field with a send button, above it (for AI chats) the
 * self-help menu buttons (left: the order's actions, right: the business unit's FAQ), and an
 * extension panel with the gift panel and the extra entrance buttons the page adds. In robot mode
 * the tip says the robot answers; when the chat is finished the bar is disabled.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imbridge.callback.CTIMPlusSelfHelpCallback;
import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.callback.IMAudioRecordCallBack;
import ctrip.android.imbridge.model.ErrorCode;
import ctrip.android.imbridge.model.selfmenu.DataRequestModel;
import ctrip.android.imbridge.model.selfmenu.FAQDataModel;
import ctrip.android.imbridge.model.selfmenu.MenuDescModel;
import ctrip.android.imbridge.model.selfmenu.OrderDataModel;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.extend.ChatExtendViewListener;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.events.ActionIMChangeAgentEvent;
import ctrip.android.imkit.widget.customai.IMKitPopWindow;
import ctrip.android.imkit.widget.gift.BaseGiftView;
import ctrip.android.imlib.sdk.implus.ai.GiftInfo;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

/**
 * Stacks four children in this order: the menu row, the input row, the hold-to-talk button and the
 * extension panel. Only the input row starts visible. Each listener is a plain field, so a setter
 * replaces any earlier listener, and a null listener quietly turns its action into a no-op.
 */
public class ChatMessageInputBar extends LinearLayout {

    public enum InputState {
        INPUT_ONLY,
        MENU_AND_INPUT
    }

    /**
     * What the page lets the user do from the bar.
     */
    public static class InputOptions {
        public InputState inputState = InputState.INPUT_ONLY;
        public boolean needAudioInput;
        public boolean needGift;
        public boolean needLocation;
    }

    public interface OnSendListener {
        void onSend(String text);
    }

    public interface OnAIActionClickListener {
        boolean onLeftMenuClick(OrderDataModel orderDataModel, IMKitPopWindow.PopWindowDismissListener dismissListener);

        boolean onRightMenuClick(FAQDataModel model, IMKitPopWindow.PopWindowDismissListener dismissListener);
    }

    public interface OnGiftClickListener {
        void onIGiftClick();
    }

    /**
     * from is TOUCH_FROM_INPUT or TOUCH_FROM_MENU. It fires on ACTION_DOWN, before the touched
     * view handles the event itself.
     */
    public interface OnSubViewTouched {
        void onTouched(int from);
    }

    public static final int TOUCH_FROM_INPUT = 1;
    public static final int TOUCH_FROM_MENU = 2;

    private final LinearLayout menuRow;
    private final TextView leftMenu;
    private final TextView rightMenu;
    private final EditText inputText;
    private final TextView sendButton;
    private final TextView giftButton;
    private final AudioRecordButton recordButton;
    private final LinearLayout extendPanel;
    private final BaseGiftView giftView;

    /**
     * Never null, because setInputOptions swaps a null argument for a fresh default. The click
     * handlers can therefore read inputOptions.needGift without a null check.
     */
    private InputOptions inputOptions = new InputOptions();
    private OnSendListener sendListener;
    private OnAIActionClickListener aiActionClickListener;
    private OnGiftClickListener giftClickListener;
    private OnSubViewTouched subViewTouched;
    /**
     * The last order model, from the async load or from parsed JSON. It may be null, and it is
     * passed to onLeftMenuClick as it stands.
     */
    private OrderDataModel orderData;
    /**
     * Only stored and returned here; the bar's look does not change with it.
     */
    private boolean robotMode;
    private String sessionId;
    /**
     * Set by enablePhrase. setAgentInfo uses it as the fallback hint when an agent change brings
     * no failure reason.
     */
    private String defaultTip;

    public ChatMessageInputBar(Context context) {
        this(context, null);
    }

    public ChatMessageInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = DensityUtils.dp2px(context, 8);

        menuRow = new LinearLayout(context);
        menuRow.setOrientation(HORIZONTAL);
        leftMenu = menuButton(context, padding);
        rightMenu = menuButton(context, padding);
        // Zero width with weight 1 splits the row evenly. When one button is GONE, the other takes
        // the whole row.
        menuRow.addView(leftMenu, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        menuRow.addView(rightMenu, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Stays hidden until bindMenus finds an order or an FAQ to show.
        menuRow.setVisibility(GONE);
        addView(menuRow);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        giftButton = new TextView(context);
        giftButton.setPadding(padding, padding, padding, padding);
        giftButton.setText("+");
        giftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plus button both opens and closes the panel.
                extendPanel.setVisibility(extendPanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
                // Checked after the toggle, so the gift callback fires only on opening, never on
                // closing. With needGift false the panel still toggles, but no callback is made.
                if (giftClickListener != null && inputOptions.needGift && extendPanel.getVisibility() == VISIBLE) {
                    giftClickListener.onIGiftClick();
                }
            }
        });
        inputRow.addView(giftButton);
        inputText = new EditText(context);
        inputText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && subViewTouched != null) {
                    subViewTouched.onTouched(TOUCH_FROM_INPUT);
                }
                // Returning false lets the EditText still take the touch for focus, cursor and
                // keyboard; the listener only observes it.
                return false;
            }
        });
        inputRow.addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new TextView(context);
        sendButton.setPadding(padding, padding, padding, padding);
        sendButton.setText("Send");
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = getInputText();
                // Whitespace-only text such as "   " is ignored and stays in the field. With no
                // listener set, the text also stays, so nothing typed is lost.
                if (TextUtils.isEmpty(text == null ? null : text.trim()) || sendListener == null) {
                    return;
                }
                // The field is cleared before onSend, so a listener reading getInputText sees it
                // empty. The untrimmed text is what gets sent: " hi " goes out with its spaces.
                setInputText("");
                sendListener.onSend(text);
            }
        });
        inputRow.addView(sendButton);
        addView(inputRow);

        // hold to talk, for pages that take voice input (InputOptions.needAudioInput)
        recordButton = new AudioRecordButton(context);
        recordButton.setText(R.string.key_common_button_hotelchat_hold_down_speak);
        recordButton.setVisibility(GONE);
        addView(recordButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Child 0 of the panel is always giftView, and extra buttons come after it. That is why
        // setInputOptions tests getChildCount() > 1.
        extendPanel = new LinearLayout(context);
        extendPanel.setOrientation(VERTICAL);
        giftView = new BaseGiftView(context);
        giftView.setVisibility(GONE);
        extendPanel.addView(giftView);
        extendPanel.setVisibility(GONE);
        addView(extendPanel);
    }

    /**
     * Both menu buttons start hidden; bindMenus shows the ones that apply.
     */
    private TextView menuButton(Context context, int padding) {
        TextView view = new TextView(context);
        view.setPadding(padding, padding, padding, padding);
        view.setVisibility(GONE);
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && subViewTouched != null) {
                    subViewTouched.onTouched(TOUCH_FROM_MENU);
                }
                return false;
            }
        });
        return view;
    }

    public void setInputOptions(InputOptions options) {
        this.inputOptions = options != null ? options : new InputOptions();
        // The plus button shows if gifts are on or at least one extend button exists. Example:
        // needGift false with one addExtendButton call gives 2 children, so it is VISIBLE.
        giftButton.setVisibility(inputOptions.needGift || extendPanel.getChildCount() > 1 ? VISIBLE : GONE);
        recordButton.setVisibility(inputOptions.needAudioInput ? VISIBLE : GONE);
    }

    /**
     * Gets each finished voice recording of the bar's hold-to-talk button.
     */
    public void setAudioFinishRecorderListener(IMAudioRecordCallBack listener) {
        recordButton.setAudioFinishRecorderListener(listener);
    }

    public void setOnSendListener(OnSendListener listener) {
        this.sendListener = listener;
    }

    public void setOnAIActionClickListener(OnAIActionClickListener listener) {
        this.aiActionClickListener = listener;
    }

    public void setGiftClickListener(OnGiftClickListener listener) {
        this.giftClickListener = listener;
    }

    public void setOnSubViewTouched(OnSubViewTouched listener) {
        this.subViewTouched = listener;
    }

    public void addTextChangeListener(TextWatcher watcher) {
        inputText.addTextChangedListener(watcher);
    }

    public String getInputText() {
        Editable text = inputText.getText();
        // Never returns null; an absent Editable becomes "".
        return text == null ? "" : text.toString();
    }

    public void setInputText(String text) {
        inputText.setText(text);
        // Puts the caret at the end of the new text. Null text skips the selection step.
        if (text != null) {
            inputText.setSelection(text.length());
        }
    }

    public void setInputTip(String tip) {
        inputText.setHint(tip);
    }

    public void setRobotMode(boolean robotMode) {
        this.robotMode = robotMode;
    }

    public boolean isRobotMode() {
        return robotMode;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // LinearLayout does not pass the enabled state down to its children, so each control is
        // switched by hand. Extend buttons are not among them.
        super.setEnabled(enabled);
        inputText.setEnabled(enabled);
        sendButton.setEnabled(enabled);
        giftButton.setEnabled(enabled);
        recordButton.setEnabled(enabled);
        leftMenu.setEnabled(enabled);
        rightMenu.setEnabled(enabled);
    }

    /**
     * The chat ended: no more input or menus.
     */
    public void onChatFinished() {
        // Hiding the panel is what stops the extend buttons, since setEnabled does not reach them.
        // The record button is hidden as well as disabled.
        hideActionMenu();
        extendPanel.setVisibility(GONE);
        recordButton.setVisibility(GONE);
        setEnabled(false);
    }

    public void resetPosition() {
        // Only closes the extension panel; input, menus and record button are untouched.
        extendPanel.setVisibility(GONE);
    }

    /**
     * Common phrases of a business channel; they are offered as the input's default tip.
     */
    public void enablePhrase(int bizType, String channel) {
        // The channel string itself is kept as the default tip. The hint does not change here;
        // only setAgentInfo applies it later.
        defaultTip = channel;
        Map<String, Object> map = new HashMap<>();
        map.put("gtype", bizType);
        map.put("channel", channel);
        IMActionLogUtil.logCode("o_implus_phrase", map);
    }

    public boolean checkOuterActionMenuShown() {
        return menuRow.getVisibility() == VISIBLE;
    }

    public void hideActionMenu() {
        menuRow.setVisibility(GONE);
    }

    /**
     * Shows the self-help menu buttons the menu model names. With autoShowOrder, the order
     * actions open by themselves once loaded when the order asks for it.
     */
    public void updateActionMenus(final MenuDescModel model, final boolean autoShowOrder, String bu, ChatDetailContact.IPresenter presenter) {
        if (model == null || model.menuInfo == null) {
            hideActionMenu();
            return;
        }
        // hasOrder comes from the menu model, not from loaded data. The left button therefore
        // shows before the async order data arrives.
        final boolean hasOrder = model.menuInfo.orderAction != null;
        final boolean hasFaq = model.menuInfo.faqInfo != null;
        bindMenus(model, hasOrder, hasFaq);
        if (hasOrder) {
            DataRequestModel request = new DataRequestModel();
            request.bu = bu;
            // The result may arrive off the UI thread, hence the runOnUiThread hop before touching
            // views or orderData.
            CTIMHelperHolder.getSelfHelpMenuHelper().getOrderMenuData(request, new CTIMPlusSelfHelpCallback<OrderDataModel>() {
                @Override
                public void onResult(ErrorCode code, final OrderDataModel data) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Overwritten even with null, and the ErrorCode is ignored. On failure
                            // the left button stays visible with its earlier text, while clicks
                            // then pass null.
                            orderData = data;
                            if (data != null && !TextUtils.isEmpty(data.displayTitle)) {
                                leftMenu.setText(data.displayTitle);
                            }
                            // Auto-opening passes a null dismiss listener, just as a manual click
                            // does.
                            if (autoShowOrder && data != null && data.isAutoShow && aiActionClickListener != null) {
                                aiActionClickListener.onLeftMenuClick(orderData, null);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * The order data comes as JSON from the business module (flight).
     */
    public void updateActionMenus(String orderDataJson, MenuDescModel model) {
        try {
            // A parse exception becomes null, so a bad payload hides the order button instead of
            // throwing.
            orderData = JSON.parseObject(orderDataJson, OrderDataModel.class);
        } catch (Exception e) {
            orderData = null;
        }
        boolean hasOrder = orderData != null;
        // The model may be null here, unlike in the other overload, where null returns early.
        boolean hasFaq = model != null && model.menuInfo != null && model.menuInfo.faqInfo != null;
        bindMenus(model, hasOrder, hasFaq);
        if (hasOrder && !TextUtils.isEmpty(orderData.displayTitle)) {
            leftMenu.setText(orderData.displayTitle);
        }
    }

    /**
     * Shared by both overloads. It replaces both click listeners on every call, so repeated binds
     * do not stack handlers.
     */
    private void bindMenus(final MenuDescModel model, boolean hasOrder, boolean hasFaq) {
        if (!hasOrder && !hasFaq) {
            hideActionMenu();
            return;
        }
        leftMenu.setVisibility(hasOrder ? VISIBLE : GONE);
        rightMenu.setVisibility(hasFaq ? VISIBLE : GONE);
        // Defaults are set only when the text is empty. A displayTitle set by an earlier load
        // therefore survives a later bind.
        if (TextUtils.isEmpty(leftMenu.getText())) {
            // The fallback order is model.chooseOrder first, then "Order".
            leftMenu.setText(model != null && !TextUtils.isEmpty(model.chooseOrder) ? model.chooseOrder : "Order");
        }
        if (TextUtils.isEmpty(rightMenu.getText())) {
            rightMenu.setText("FAQ");
        }
        leftMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aiActionClickListener != null) {
                    // orderData may still be null if the async order load has not returned yet.
                    aiActionClickListener.onLeftMenuClick(orderData, null);
                }
            }
        });
        rightMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aiActionClickListener != null) {
                    // Passes no FAQ model; finding the FAQ data is left to the listener.
                    aiActionClickListener.onRightMenuClick(null, null);
                }
            }
        });
        menuRow.setVisibility(VISIBLE);
    }

    public void initGiftView(List<Member> members, long customerScore, List<GiftInfo> gifts, BaseGiftView.PresentListener listener) {
        // Null members, or null or empty gifts, hide only the gift view. The panel's open or
        // closed state is left as it was.
        if (members == null || gifts == null || gifts.isEmpty()) {
            giftView.setVisibility(GONE);
            return;
        }
        giftView.setPresentListener(listener, false);
        giftView.setBaseGift(members, customerScore, gifts, true);
        giftView.setVisibility(VISIBLE);
        // Opens the panel too, so the gifts appear without a tap on the plus button.
        extendPanel.setVisibility(VISIBLE);
    }

    public void updateGiftObtainScore(int obtainScore) {
        giftView.upScoreAfterPresent(obtainScore);
    }

    public void afterPresent(boolean isSuccess) {
        giftView.afterPresent(isSuccess);
    }

    /**
     * A change of agent: a failure reason goes to the input tip.
     */
    public void setAgentInfo(ActionIMChangeAgentEvent event) {
        // A failure reason wins over the default tip. With neither, the hint is left unchanged.
        if (event != null && !TextUtils.isEmpty(event.failedReason)) {
            setInputTip(event.failedReason);
        } else if (!TextUtils.isEmpty(defaultTip)) {
            setInputTip(defaultTip);
        }
    }

    /**
     * An extra entrance button of the extension panel (invoice, send order ...).
     */
    public void addExtendButton(final ChatExtendViewListener listener, Bitmap icon, String title) {
        // Each call appends a new button, with no check for duplicates.
        LinearLayout button = new LinearLayout(getContext());
        button.setOrientation(HORIZONTAL);
        if (icon != null) {
            ImageView iconView = new ImageView(getContext());
            iconView.setImageBitmap(icon);
            button.addView(iconView);
        }
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        button.addView(titleView);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel closes before the listener runs.
                extendPanel.setVisibility(GONE);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        extendPanel.addView(button);
        // Shows the plus button whatever the options say.
        giftButton.setVisibility(VISIBLE);
    }
}
