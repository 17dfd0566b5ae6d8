/*
 * Builds and shows a popup of actions for one chat list entry, then carries out the chosen action.
 * showOperationWindow inflates the operation layout, adds one generated text item per Operation,
 * sizes the popup to its content and places it over the anchor. Each item's click dismisses the
 * popup, logs the click, then either pins or unpins the conversation through topConversation, or
 * asks the presenter to delete it. The single shared instance keeps only the latest popupWindow,
 * so showing a new window replaces the reference that later clicks dismiss.
 */
package ctrip.android.imkit.listv3;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.listv3.msglist.ChatListItemViewBinder;
import ctrip.android.imkit.messagecenter.v3.MessageCenterManagerV3;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.List;

public class ListOperationManager {
    private static ListOperationManager instance;
    private PopupWindow popupWindow;
    private LinearLayout popupWindowView;

    public enum Operation {
        /**
         * The constructor argument is the label text that getName returns for the popup item.
         */
        TOP("置顶"), TOP_RESET("取消置顶"), DELETE("删除");

        public String name;

        Operation(String name) {
            this.name = name;
        }

        public String getName() {
            if (ASMUtils.getInterface("36aa38f01d58e7291cec728a1b5458ff", 3) != null) {
                return (String) ASMUtils.getInterface("36aa38f01d58e7291cec728a1b5458ff", 3).accessFunc(3, new Object[0], this);
            }
            return name;
        }
    }

    /**
     * Returns a padded text item, at least 110dp wide with 19dp text. Its click handler captures
     * the model, the operation and the presenter, and passes the anchor on to the delete calls.
     */
    private IMTextView generateItem(Context context, final View anchor, final ChatListModel model, final Operation operation, final IChatListPresenterV3 presenter) {
        if (ASMUtils.getInterface("59e408e0a9e13d652c0ac7b766c5c752", 3) != null) {
            return (IMTextView) ASMUtils.getInterface("59e408e0a9e13d652c0ac7b766c5c752", 3).accessFunc(3, new Object[]{context, anchor, model, operation, presenter}, this);
        }
        IMTextView item = new IMTextView(context);
        int top = DensityUtils.dp2px(15);
        int left = DensityUtils.dp2px(20);
        int right = DensityUtils.dp2px(20);
        int bottom = DensityUtils.dp2px(15);
        item.setMinWidth(DensityUtils.dp2px(110));
        item.setPadding(left, top, right, bottom);
        item.setText(operation.getName());
        item.setTextColor(context.getResources().getColor(R.color.imkit_new_main_text));
        item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("43507339fe8492863d0cdd3ee73de4fe", 1) != null) {
                    ASMUtils.getInterface("43507339fe8492863d0cdd3ee73de4fe", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (operation == null) return;
                // The popup is dismissed before the action runs, so it does not stay open while
                // the presenter updates the list.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                switch (operation) {
                    case TOP:
                        ChatListItemViewBinder.logCovClick("c_msglist_settop", model);
                        // TOP and TOP_RESET share one log key and differ only in the isTop flag
                        // passed on.
                        topConversation(model.getType(), model.getPartnerId(), true, presenter);
                        break;
                    case TOP_RESET:
                        ChatListItemViewBinder.logCovClick("c_msglist_settop", model);
                        topConversation(model.getType(), model.getPartnerId(), false, presenter);
                        break;
                    case DELETE:
                        ChatListItemViewBinder.logCovClick("c_msglist_delete", model);
                        // Entries of type message_center, compared ignoring case, are deleted
                        // through deleteMessageInfo; all other types go through deleteChat.
                        if ("message_center".equalsIgnoreCase(model.getType())) {
                            presenter.deleteMessageInfo(anchor, model);
                        } else {
                            presenter.deleteChat(anchor, model);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return item;
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static ListOperationManager instance() {
        if (ASMUtils.getInterface("59e408e0a9e13d652c0ac7b766c5c752", 1) != null) {
            return (ListOperationManager) ASMUtils.getInterface("59e408e0a9e13d652c0ac7b766c5c752", 1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            synchronized (ListOperationManager.class) {
                instance = new ListOperationManager();
            }
        }
        return instance;
    }

    public void showOperationWindow(View anchor, ChatListModel model, IChatListPresenterV3 presenter) {
        if (ASMUtils.getInterface("59e408e0a9e13d652c0ac7b766c5c752", 2) != null) {
            ASMUtils.getInterface("59e408e0a9e13d652c0ac7b766c5c752", 2).accessFunc(2, new Object[]{anchor, model, presenter}, this);
            return;
        }
        if (anchor == null || anchor.getContext() == null) return;
        // Nothing is shown without an anchor that has a context, or without a model.
        if (model == null) return;

        Context context = anchor.getContext();
        View view = View.inflate(context, R.layout.imkit_listv3_chat_operation, null);
        popupWindowView = view.findViewById(R.id.ll_msg_operation);
        List<Operation> operations = new ArrayList<>();
        // The popup always has exactly two items: the pin toggle chosen by the model's current
        // isTop state, then delete.
        operations.add(model.isTop() ? ListOperationManager.Operation.TOP_RESET : ListOperationManager.Operation.TOP);
        operations.add(ListOperationManager.Operation.DELETE);
        for (int i = 0; i < operations.size(); i++) {
            IMTextView item = generateItem(context, anchor, model, operations.get(i), presenter);
            popupWindowView.addView(item);
        }
        // Measuring with zero specs (UNSPECIFIED) yields the content's natural size, which becomes
        // the popup's width and height.
        view.measure(0, 0);
        popupWindow = new PopupWindow(view, view.getMeasuredWidth(), view.getMeasuredHeight());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        BitmapDrawable bitmapDrawable = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(bitmapDrawable);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // x centers the popup across the anchor's width; for example, an anchor 1080px wide and a
        // popup 330px wide give x = 375. y starts at the anchor's vertical middle in screen
        // coordinates.
        int x = (anchor.getWidth() - popupWindow.getWidth()) / 2;
        int y = location[1] + anchor.getHeight() / 2;
        // If the popup would reach within 50dp of the content bottom, it is shifted up by its own
        // height. For example, with content height 2000, popup height 300 and 50dp = 150px, the
        // limit is 1550, so y = 1700 becomes 1400.
        if (y > DensityUtils.getContentHeight() - popupWindow.getHeight() - DensityUtils.dp2px(50)) {
            y = y - popupWindow.getHeight();
        }
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    private void topConversation(String type, String partnerId, boolean isTop, IChatListPresenterV3 presenter) {
        if (ASMUtils.getInterface("59e408e0a9e13d652c0ac7b766c5c752", 4) != null) {
            ASMUtils.getInterface("59e408e0a9e13d652c0ac7b766c5c752", 4).accessFunc(4, new Object[]{type, partnerId, new Byte(isTop ? (byte) 1 : (byte) 0), presenter}, this);
            return;
        }
        // message_center entries are pinned through MessageCenterManagerV3; all other entries get
        // a top time stored in the conversation database. Both paths then tell the presenter,
        // keyed by partnerId.
        if (TextUtils.equals(type, "message_center")) {
            MessageCenterManagerV3.notifyTopChanged(partnerId, isTop);
            presenter.topConversationChange(partnerId, isTop);
        } else {
            // Pinning stores the current time in milliseconds as a string, and unpinning stores
            // null.
            String time = isTop ? String.valueOf(System.currentTimeMillis()) : null;
            CTChatConversationDbStore.instance().updateTopTimeForConversationId(partnerId, time);
            presenter.topConversationChange(partnerId, isTop);
        }
    }
}
