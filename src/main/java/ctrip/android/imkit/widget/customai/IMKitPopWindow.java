/*
 * The pop-up lists of the AI chat page, opened above its input bar: the order list to choose an
 * order from, the order action menu (left menu) and the FAQ menu (right menu) of the self-help
 * service, the announcements, and the off-duty menu of a business type. One list shows at a time;
 * the chat status and the source of the opening are kept for the logs.
 */
package ctrip.android.imkit.widget.customai;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imbridge.callback.CTIMPlusSelfHelpCallback;
import ctrip.android.imbridge.model.ErrorCode;
import ctrip.android.imbridge.model.selfmenu.ActionFaq;
import ctrip.android.imbridge.model.selfmenu.ActionOrder;
import ctrip.android.imbridge.model.selfmenu.DataRequestModel;
import ctrip.android.imbridge.model.selfmenu.FAQDataModel;
import ctrip.android.imbridge.model.selfmenu.OrderDataModel;
import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.viewmodel.events.ActionOrderChangeEvent;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIAnnouncement;
import ctrip.android.imlib.sdk.implus.ai.AIOrderInfo;
import ctrip.android.imlib.sdk.implus.ai.BizOffModel;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.manager.EventBusManager;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

/**
 * At most one PopupWindow is held; each show method builds a vertical list of rows and hands it to
 * show(), which dismisses the previous window before creating the new one.
 */
public class IMKitPopWindow {

    public interface OnPopOrderClickListener {
        void onOrderClick(AIOrderInfo order);
    }

    public interface PopWindowDismissListener {
        void onDismiss();
    }

    /**
     * Only used as the "gtype" value in the log written each time a list opens.
     */
    private final int bizType;
    private final Context context;
    private PopupWindow popupWindow;
    /**
     * Tag of the list on screen ("orderChoose", "leftMenu", "rightMenu", "announcement" or
     * "bizOff"); set in show() and cleared to null by the window's dismiss listener.
     */
    private String showingSource;
    /**
     * Together with statusSource, logged on each opening; call setChatStatus before opening a list
     * for the log to carry the current values.
     */
    private String chatStatus;
    private String statusSource;
    private PopWindowDismissListener dismissListener;

    public IMKitPopWindow(int bizType, Context context) {
        this.bizType = bizType;
        this.context = context;
    }

    public void setChatStatus(String chatStatus, String source) {
        this.chatStatus = chatStatus;
        this.statusSource = source;
    }

    public void setWindowDismissListener(PopWindowDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Closes the open list. With a source, only a list opened from that source is closed (a
     * second tap on the same menu button closes its menu). True when a list was closed.
     */
    public boolean hidePopWindow(String source) {
        if (popupWindow == null || !popupWindow.isShowing()) {
            return false;
        }
        // A null source closes whatever list is open; for example, hidePopWindow("leftMenu") while
        // "rightMenu" is shown returns false and leaves that menu open.
        if (source != null && !TextUtils.equals(source, showingSource)) {
            return false;
        }
        // Dismissing runs the listener installed in show(), which clears showingSource and tells
        // the dismiss listener.
        popupWindow.dismiss();
        return true;
    }

    /**
     * Posts a question to the AI chat page as if the user asked it.
     */
    public static void sendAIMsg(AIMsgModel msgModel) {
        if (msgModel == null) {
            return;
        }
        // The question is not sent from here: it is posted on the event bus with the QUICK_FAQ
        // source, and the chat page that handles AIChatQuestionEvent sends it.
        EventBusManager.post(new AIChatQuestionEvent(msgModel, AIChatQuestionEvent.QSource.QUICK_FAQ));
    }

    /**
     * Runs an order action: a web address opens in the web container, anything else is handed to
     * the business module behind busUrl with the order id; its answer "1" means done.
     */
    public static void processOrderItemClick(Context context, ActionOrder.Action action, String busUrl, String bu, Long orderId, String sessionId) {
        // Without a context or an action nothing is logged or run.
        if (context == null || action == null) {
            return;
        }
        Map<String, Object> log = new HashMap<>();
        log.put("bu", bu);
        log.put("orderId", orderId);
        log.put("sessionId", sessionId);
        log.put("action", action.title);
        IMActionLogUtil.logCode("c_implus_orderaction", log);
        if (!TextUtils.isEmpty(action.url) && (action.url.startsWith("http") || action.url.startsWith("/"))) {
            ChatH5Util.openUrl(context, action.url);
            return;
        }
        // A non-web action can only run through busUrl, so without it the user just gets the
        // common error toast.
        if (TextUtils.isEmpty(busUrl)) {
            ChatCommonUtil.showCommonErrorToast();
            return;
        }
        // The business module receives the order id and a command string; with an empty url and
        // title "Cancel" that string is "action/Cancel", and any answer other than "1", null
        // included, shows the failure toast.
        Bus.asyncCallData(context, busUrl, new BusObject.AsyncCallResultListener() {
            @Override
            public void asyncCallResult(String s, Object... objects) {
                ChatCommonUtil.showToast(TextUtils.equals(s, "1") ? R.string.key_im_servicechat_orderaction_success : R.string.key_im_servicechat_orderaction_failed);
            }
        }, orderId, "action/" + (TextUtils.isEmpty(action.url) ? action.title : action.url));
    }

    /**
     * Title rows are dark gray and fake-bold, other rows black; both get 12dp of padding on every
     * side.
     */
    private TextView itemView(String text, boolean title) {
        TextView view = new TextView(context);
        view.setText(text);
        int padding = DensityUtils.dp2px(context, 12);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(title ? Color.DKGRAY : Color.BLACK);
        if (title) {
            view.getPaint().setFakeBoldText(true);
        }
        return view;
    }

    private void show(LinearLayout list, View root, View anchor, String source) {
        // The old window is dismissed first, and its dismiss listener nulls showingSource; the new
        // source is only assigned further down so it is not wiped by that listener.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        ScrollView scroll = new ScrollView(context);
        list.setBackgroundColor(Color.WHITE);
        scroll.addView(list);
        // The list is capped at half the root's height and scrolls inside that; for example, a
        // 1800 px root gives a 900 px window, while a null or not yet measured root lets the
        // window wrap its content.
        int maxHeight = root != null && root.getHeight() > 0 ? root.getHeight() / 2 : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Focusable together with outside-touchable and a background drawable lets a tap outside
        // the list or the back key close the window.
        popupWindow = new PopupWindow(scroll, ViewGroup.LayoutParams.MATCH_PARENT, maxHeight, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showingSource = null;
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        showingSource = source;
        Map<String, Object> log = new HashMap<>();
        log.put("gtype", bizType);
        log.put("status", chatStatus);
        log.put("source", statusSource);
        // The opening is logged even when the window cannot be shown below.
        IMActionLogUtil.logCode("o_implus_popwindow", log);
        // The root is preferred as the parent, with the anchor as fallback.
        View parent = root != null ? root : anchor;
        // A parent without a window token is not attached to a window, so the list is built but
        // not shown.
        if (parent == null || parent.getWindowToken() == null) {
            return;
        }
        // With Gravity.BOTTOM the y offset is measured up from the bottom, so the list sits right
        // above the anchor; an anchor 150 px tall puts its lower edge 150 px above the bottom.
        int bottom = anchor != null ? anchor.getHeight() : 0;
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, bottom);
    }

    public void showOrders(List<AIOrderInfo> orders, View root, View anchor, String chatId, boolean faqOrderTest, final OnPopOrderClickListener listener) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.addView(itemView(context.getString(R.string.imkit_pop_choose_order), true));
        if (orders != null) {
            for (int i = 0; i < orders.size(); i++) {
                final AIOrderInfo order = orders.get(i);
                // The index is the position in the original list, counting skipped nulls; for
                // orders [null, A], A is sent with index 1.
                final int index = i;
                if (order == null) {
                    continue;
                }
                // Each part that is not empty goes on its own line after the title; title "Hotel",
                // price "$100" and empty rest give "Hotel\n$100", and an empty title leaves a
                // leading newline.
                StringBuilder text = new StringBuilder(TextUtils.isEmpty(order.title) ? "" : order.title);
                for (String part : new String[]{order.desp1, order.desp2, order.price, order.status}) {
                    if (!TextUtils.isEmpty(part)) {
                        text.append('\n').append(part);
                    }
                }
                TextView item = itemView(text.toString(), false);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is closed before the event is posted.
                        hidePopWindow(null);
                        // The chat switches to the order (BaseAIFragment.onEvent), then tells listener.
                        ActionOrderChangeEvent event = new ActionOrderChangeEvent(order, chatId, index);
                        event.clickListener = listener;
                        EventBusManager.post(event);
                    }
                });
                list.addView(item);
            }
        }
        show(list, root, anchor, "orderChoose");
    }

    /**
     * The order action menu (isOrder, from orderData or else from the self-help service for the
     * order) or the FAQ menu of the business unit, loaded from the self-help service.
     */
    public void showActionMenuOnSOA(OrderDataModel orderData, final View root, final View anchor, String soaUrl, final String busUrl,
                                    final boolean isOrder, final String bu, String userLevel, Object presenter) {
        // The source tag lets the left and right menu buttons close only their own menu through
        // hidePopWindow(source).
        final String source = isOrder ? "leftMenu" : "rightMenu";
        if (isOrder) {
            // Order data that already has order info is shown straight away without asking the
            // self-help service.
            if (orderData != null && orderData.orderInfo != null) {
                showOrderActions(orderData, root, anchor, busUrl, bu, source);
                return;
            }
            DataRequestModel request = new DataRequestModel();
            request.bu = bu;
            CTIMHelperHolder.getSelfHelpMenuHelper().getOrderMenuData(request, new CTIMPlusSelfHelpCallback<OrderDataModel>() {
                @Override
                public void onResult(ErrorCode code, final OrderDataModel model) {
                    // The self-help result is moved to the UI thread because showing the list
                    // creates views; the error code is not checked, only whether the model carries
                    // the needed data.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (model != null && model.orderInfo != null) {
                                showOrderActions(model, root, anchor, busUrl, bu, source);
                            } else {
                                // A missing model or order info gives the common error toast and
                                // no menu.
                                ChatCommonUtil.showCommonErrorToast();
                            }
                        }
                    });
                }
            });
        } else {
            DataRequestModel request = new DataRequestModel();
            request.bu = bu;
            CTIMHelperHolder.getSelfHelpMenuHelper().getFAQMenuData(request, new CTIMPlusSelfHelpCallback<FAQDataModel>() {
                @Override
                public void onResult(ErrorCode code, final FAQDataModel model) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The FAQ menu needs its question sections; otherwise the error toast
                            // is shown.
                            if (model != null && model.questionSection != null) {
                                showFaqs(model, root, anchor, source);
                            } else {
                                ChatCommonUtil.showCommonErrorToast();
                            }
                        }
                    });
                }
            });
        }
    }

    private void showOrderActions(final OrderDataModel model, View root, View anchor, final String busUrl, final String bu, String source) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // The header is the display title, falling back to the order's own title when that is
        // empty.
        list.addView(itemView(TextUtils.isEmpty(model.displayTitle) ? model.orderInfo.title : model.displayTitle, true));
        Long orderId = null;
        // A null or non-numeric order id throws and is caught, so the actions still run with a
        // null order id.
        try {
            orderId = Long.valueOf(model.orderInfo.orderId);
        } catch (Exception ignored) {
        }
        final Long finalOrderId = orderId;
        // A null action list yields a menu with just the header.
        List<ActionOrder.Action> actions = model.orderInfo.actions != null ? model.orderInfo.actions : new ArrayList<ActionOrder.Action>();
        for (final ActionOrder.Action action : actions) {
            TextView item = itemView(action.title, false);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePopWindow(null);
                    // The order action is run with a null session id.
                    processOrderItemClick(context, action, busUrl, bu, finalOrderId, null);
                }
            });
            list.addView(item);
        }
        show(list, root, anchor, source);
    }

    private void showFaqs(FAQDataModel model, View root, View anchor, String source) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // A null section or one without a question list is skipped whole, title included; a
        // section title row appears only when the title is not empty.
        for (ActionFaq section : model.questionSection) {
            if (section == null || section.questionList == null) {
                continue;
            }
            if (!TextUtils.isEmpty(section.title)) {
                list.addView(itemView(section.title, true));
            }
            for (final ActionFaq.Faq faq : section.questionList) {
                TextView item = itemView(faq.content, false);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hidePopWindow(null);
                        AIMsgModel msgModel = new AIMsgModel();
                        // The FAQ's relation guid is the question key, the AI command is derived
                        // from that key, and the message is marked as coming from a menu.
                        msgModel.questionKey = faq.relationGuid;
                        msgModel.questionValue = faq.content;
                        msgModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(msgModel.questionKey);
                        msgModel.msgScene = AIMsgModel.MsgScene.MENU.getScene();
                        sendAIMsg(msgModel);
                    }
                });
                list.addView(item);
            }
        }
        show(list, root, anchor, source);
    }

    public void showAnnouncements(List<AIAnnouncement> announcements, View root, View anchor) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        if (announcements != null) {
            for (final AIAnnouncement announcement : announcements) {
                if (announcement == null) {
                    continue;
                }
                // Each announcement gives a title row and a content row; only the content row is
                // clickable, and only when it has a link, which opens without closing the list.
                list.addView(itemView(announcement.title, true));
                TextView content = itemView(announcement.content, false);
                if (!TextUtils.isEmpty(announcement.linkUrl)) {
                    content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChatH5Util.openUrl(context, announcement.linkUrl);
                        }
                    });
                }
                list.addView(content);
            }
        }
        show(list, root, anchor, "announcement");
    }

    /**
     * The off-duty menu: its title, text and the actions the user can take (each opens its
     * address when it is one, else is asked to the robot).
     */
    public void showBizOffMenu(BizOffModel offModel, View root, View anchor) {
        // A null model shows nothing and leaves any open list in place.
        if (offModel == null) {
            return;
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(offModel.title)) {
            list.addView(itemView(offModel.title, true));
        }
        if (!TextUtils.isEmpty(offModel.content)) {
            list.addView(itemView(offModel.content, false));
        }
        if (offModel.actions != null) {
            for (final String action : offModel.actions) {
                TextView item = itemView(action, false);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hidePopWindow(null);
                        // Same address test as in processOrderItemClick; any other action text is
                        // asked to the robot with the question key "AI" and the command derived
                        // from that key.
                        if (action.startsWith("http") || action.startsWith("/")) {
                            ChatH5Util.openUrl(context, action);
                        } else {
                            AIMsgModel msgModel = new AIMsgModel();
                            msgModel.questionValue = action;
                            msgModel.questionKey = "AI";
                            msgModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey("AI");
                            msgModel.msgScene = AIMsgModel.MsgScene.MENU.getScene();
                            sendAIMsg(msgModel);
                        }
                    }
                });
                list.addView(item);
            }
        }
        show(list, root, anchor, "bizOff");
    }
}
