/*
 * Renders one conversation row of the chat list and wires its swipe-revealed delete button.
 * onCreateViewHolder inflates the row, and TextHolder caches its subviews once; onBindViewHolder
 * then fills avatar, unread badge or dot, time, title, tag and last-message summary from a
 * ChatListModel. It also installs click handlers that consult the shared SwipeItemMangerImpl
 * before calling the OnItemClickListener. tipPos and leastPos, set from outside, decide which rows
 * hide their divider, and a row tap logs an event on a network thread. Each method first offers
 * its call to an ASMUtils handler and skips its own body if one exists.
 */
package ctrip.android.imkit.listv2.msglist;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.TimeUtil;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imkit.widget.RoundImageView;
import ctrip.android.imkit.widget.swipe.SwipeAdapterInterface;
import ctrip.android.imkit.widget.swipe.SwipeItemMangerImpl;
import ctrip.android.imkit.widget.swipe.SwipeLayout;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.utils.IMTextUtil;
import ctrip.android.kit.widget.IMTextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Serves both as the MultiType binder for ChatListModel rows and as the SwipeAdapterInterface that
 * manger calls back, since manger is constructed with this.
 */
public class ListItemViewBinder extends ItemViewBinder<ChatListModel, ListItemViewBinder.TextHolder>  implements SwipeAdapterInterface {

    /**
     * A row at tipPos + 1 hides its divider; with the default -1 that is row 0, which is hidden
     * anyway, so the default changes nothing.
     */
    private int tipPos = -1;
    /**
     * Works like tipPos: the row at leastPos + 1 drops its divider, and -1 again only targets row
     * 0.
     */
    private int leastPos = -1;
    private int count = -1;
    /**
     * Read at tap time by both click handlers and checked for null, so a row tapped before a
     * listener is set still closes swiped rows and still logs.
     */
    private OnItemClickListener onItemClickListener;
    private static IMLogger logger = IMLogger.getLogger(ListItemViewBinder.class);


    /**
     * Both callbacks get the whole row view plus its model. onDeleteClick fires after any open
     * swipe rows are closed, and onLayoutClick fires only when none was open.
     */
    public interface OnItemClickListener {
        void onDeleteClick(View view, ChatListModel model);
        void onLayoutClick(View view, ChatListModel model);
    }

    /**
     * Tracks swiped-open rows by position; every bind registers its row here, and both click
     * handlers read getOpenItems from it.
     */
    public SwipeItemMangerImpl manger = new SwipeItemMangerImpl(this);

    /**
     * Read only during onBindViewHolder, so rows already on screen keep their divider state until
     * they are bound again.
     */
    public void setTipPos(int tipPos) {
        if (ASMUtils.getInterface("17a4c8512d5fc41cf130c4722406ff7b", 1) != null) {
            ASMUtils.getInterface("17a4c8512d5fc41cf130c4722406ff7b", 1).accessFunc(1, new Object[]{tipPos}, this);
            return;
        }
        this.tipPos = tipPos;
    }

    public void setLeastPos(int leastPos) {
        if (ASMUtils.getInterface("17a4c8512d5fc41cf130c4722406ff7b", 2) != null) {
            ASMUtils.getInterface("17a4c8512d5fc41cf130c4722406ff7b", 2).accessFunc(2, new Object[]{leastPos}, this);
            return;
        }
        this.leastPos = leastPos;
    }

    public void setCount(int count) {
        if (ASMUtils.getInterface("17a4c8512d5fc41cf130c4722406ff7b", 3) != null) {
            ASMUtils.getInterface("17a4c8512d5fc41cf130c4722406ff7b", 3).accessFunc(3, new Object[]{count}, this);
            return;
        }
        this.count = count;
    }

    /**
     * The same id is returned for every position and matches the SwipeLayout that TextHolder looks
     * up in each row.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        if (ASMUtils.getInterface("17a4c8512d5fc41cf130c4722406ff7b", 4) != null) {
            return (int) ASMUtils.getInterface("17a4c8512d5fc41cf130c4722406ff7b", 4).accessFunc(4, new Object[]{position}, this);
        }
        return R.id.sl_chat_list;
    }

    @Override
    public void notifyDatasetChanged() {
        if (ASMUtils.getInterface("17a4c8512d5fc41cf130c4722406ff7b", 5) != null) {
            ASMUtils.getInterface("17a4c8512d5fc41cf130c4722406ff7b", 5).accessFunc(5, new Object[]{}, this);
            return;
        }
        notifyDatasetChanged();
    }

    @NonNull
    @Override
    public TextHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup viewGroup) {
        // Index 6 is offered to an ASMUtils handler first, and a non-null handler's result
        // replaces the local inflation.
        if (ASMUtils.getInterface("17a4c8512d5fc41cf130c4722406ff7b", 6) != null) {
            return (TextHolder) ASMUtils.getInterface("17a4c8512d5fc41cf130c4722406ff7b", 6).accessFunc(6, new Object[]{inflater, viewGroup}, this);
        }
        // The parent's Context is stored in the holder so bind can convert dp to pixels for the
        // tag spacing.
        Context context = viewGroup.getContext();
        final View root = inflater.inflate(R.layout.imkit_listv2_item_chat_list, viewGroup, false);
        return new TextHolder(context, root);
    }

    @Override
    public void onBindViewHolder(@NonNull final TextHolder viewHolder, @NonNull final ChatListModel item) {
        if (ASMUtils.getInterface("17a4c8512d5fc41cf130c4722406ff7b", 7) != null) {
            ASMUtils.getInterface("17a4c8512d5fc41cf130c4722406ff7b", 7).accessFunc(7, new Object[]{viewHolder, item}, this);
            return;
        }
        // A new listener is set on each bind so it captures this bind's item and holder, and a
        // recycled row never reports the model it showed earlier.
        TextHolder.getDeleteButton(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("9131cbdfd7c510eaa2630200ff23f1f3", 1) != null) {
                    ASMUtils.getInterface("9131cbdfd7c510eaa2630200ff23f1f3", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                List<Integer> openItems = manger.getOpenItems();
                // A -1 in the open list counts as nothing open. Only real open positions trigger
                // closeAllItems, and the delete callback fires in either case.
                if (openItems != null && openItems.size() > 0 && !openItems.contains(-1)) {
                    manger.closeAllItems();
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onDeleteClick(viewHolder.itemView, item);
                }
            }
        });
        // equalsIgnoreCase on the literal tolerates a null type, which falls through to the
        // single-avatar loader.
        if ("groupchat".equalsIgnoreCase(item.getType())) {
            IMImageLoaderUtil.displayGroupAvatar(item, TextHolder.getChatAvatar(viewHolder));
        } else {
            IMImageLoaderUtil.displaySingleAvatar(item, TextHolder.getChatAvatar(viewHolder));
        }
        int count = item.getUnReadCount();
        // The text is capped at two digits: 7 shows "7" and 100 shows "99+".
        TextHolder.getUnreadCount(viewHolder).setText(count <= 99 ? "" + count : "99+");
        // The numeric badge hides for message_center, for blocked items and for zero unread. In
        // the first two cases a positive count shows the plain dot instead, so the badge and the
        // dot are never both visible.
        TextHolder.getUnreadCount(viewHolder).setVisibility("message_center".equalsIgnoreCase(item.getType()) || count == 0 ||
                item.isBlock() ? View.GONE : View.VISIBLE);

        TextHolder.getUnreadDot(viewHolder).setVisibility(("message_center".equalsIgnoreCase(item.getType()) || item.isBlock() )
                && count > 0 ? View.VISIBLE : View.GONE);

        // lastActivityTime is stored as a string and goes through StringUtil.toLong before
        // TimeUtil formats it.
        TextHolder.getTimeStamp(viewHolder).setText(TimeUtil.buildTimeString(
                StringUtil.toLong(item.getLastActivityTime())));
        String title = item.getTitle();
        int space = 0;
        // A thread subtitle is glued straight onto the title with no separator.
        if (!TextUtils.isEmpty(item.getThreadSubTitle())) {
            title += item.getThreadSubTitle();
        }
        if (!TextUtils.isEmpty(item.getConversationTag())){
            TextHolder.getItemTag(viewHolder).setText(item.getConversationTag());
            // Right padding for the title is the measured tag text width plus 29dp. For example, a
            // tag 60px wide on a screen where 29dp is 87px gives 147px, keeping the one-line title
            // clear of the tag.
            space =(int) (TextHolder.getItemTag(viewHolder).getPaint().measureText(item.getConversationTag()) + DensityUtils.dp2px(TextHolder.getContext(viewHolder), 29));
            TextHolder.getItemTag(viewHolder).setVisibility(View.VISIBLE);
        } else {
            TextHolder.getItemTag(viewHolder).setVisibility(View.GONE);
        }

        TextHolder.getChatTitle(viewHolder).setText(title);
        // space stays 0 without a tag, which also clears padding left over from a previous binding
        // of this recycled row.
        TextHolder.getChatTitle(viewHolder).setPadding(0,0,space,0);
        // The block icon follows isBlock, the same flag that moves unread display from badge to
        // dot.
        TextHolder.getBlockTag(viewHolder).setVisibility(item.isBlock() ? View.VISIBLE : View.GONE);

        TextHolder.getLastMsg(viewHolder).setEmojiEnable( !item.isStickerEmoji());
        // buildSender composes the summary, with an unread prefix for blocked rows, then nickname,
        // then message.
        TextHolder.getLastMsg(viewHolder).setText( buildSender(item));

        TextHolder.getChatLayout(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("bc29fbad0c17eba688d274c13b1e6c53", 1) != null) {
                    ASMUtils.getInterface("bc29fbad0c17eba688d274c13b1e6c53", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                List<Integer> openItems = manger.getOpenItems();
                // While any real row is swiped open, a tap only closes them and returns, so no
                // callback and no log event happen.
                if (openItems != null && openItems.size() > 0 && !openItems.contains(-1)) {
                    manger.closeAllItems();
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onLayoutClick(viewHolder.itemView, item);
                }
                // Runs after the listener, so logging still happens when no listener is set.
                logCovClick(viewHolder, item);
            }
        });

        // Row 0 and the rows right after tipPos and leastPos hide view_div; with tipPos 4, row 5
        // shows no divider. The layout position is read at bind time, so rows that move need a
        // rebind for this to update.
        if ((viewHolder.getLayoutPosition() == 0) || (viewHolder.getLayoutPosition() == tipPos + 1) || (viewHolder.getLayoutPosition() == leastPos + 1)) {
            TextHolder.getViewDiv(viewHolder).setVisibility(View.GONE);
        } else {
            TextHolder.getViewDiv(viewHolder).setVisibility(View.VISIBLE);
        }

        TextHolder.getRemindMe(viewHolder).setVisibility(item.isRemindMe() ? View.VISIBLE : View.GONE);

        // Registers the row and its layout position with manger, which the click handlers later
        // query through getOpenItems.
        manger.bind(viewHolder.itemView, viewHolder.getLayoutPosition());
    }

    /**
     * 构建消息摘要
     */
    private static String buildSender(ChatListModel item) {
        // Being static, the method passes null as the receiver to the handler instead of this.
        if (ASMUtils.getInterface("17a4c8512d5fc41cf130c4722406ff7b", 8) != null) {
            return (String) ASMUtils.getInterface("17a4c8512d5fc41cf130c4722406ff7b", 8).accessFunc(8, new Object[]{item}, null);
        }
        logger.d("buildSender in & conversaiotionId = " + item.getPartnerId() + " & conversaiotion title = " + item.getTitle()
                + " & last message = " + item.getMessage());
        if (item == null) return "";

        // For example, a blocked item with 3 unread, not remind-me, nickname N and message hi
        // yields the formatted count string, then "N：hi". An item with no parts yields "".
        StringBuilder sb = new StringBuilder();
        // 屏蔽会话的未读数
        if (item.isBlock() && item.getUnReadCount() > 0 && !item.isRemindMe()) {
            // The count prefix appears only on blocked, non-remind-me rows with unread messages,
            // which are rows whose numeric badge is hidden; String.format fills the count into the
            // resource string.
            sb.append(String.format(IMTextUtil.getString(R.string.imkit_chat_list_unread_count),
                    String.valueOf(item.getUnReadCount())));
        }

        // nickname
        if (!TextUtils.isEmpty(item.getNickName())) {
            // A full-width colon ends the nickname, and empty or null nickname and message are
            // skipped entirely.
            sb.append(item.getNickName() + "：");
        }

        if (!TextUtils.isEmpty(item.getMessage())) {
            sb.append(item.getMessage());
        }

        logger.d("buildSender out & return string is : " + sb.toString());
        return sb.toString();
    }

    /**
     * Logs a row tap as event c_messagelist_im with its position, section flag, unread count, biz
     * type and last activity time.
     */
    public void logCovClick(@NonNull final TextHolder viewHolder, @NonNull final ChatListModel item) {
        if (ASMUtils.getInterface("17a4c8512d5fc41cf130c4722406ff7b", 11) != null) {
            ASMUtils.getInterface("17a4c8512d5fc41cf130c4722406ff7b", 11).accessFunc(11, new Object[]{viewHolder, item}, this);
            return;
        }
        // Returns early on null inputs despite the NonNull annotations.
        if (viewHolder == null || item == null) {
            return;
        }

        // The work runs on ThreadUtils' network thread, so the position is read there, after the
        // tap rather than at bind time.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("d5301470c6541c9c9337ed03f1269ed4", 1) != null) {
                    ASMUtils.getInterface("d5301470c6541c9c9337ed03f1269ed4", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                int pos = viewHolder.getLayoutPosition();
                String flag = "";
                if (!item.isTop()) {
                    boolean is30DaysAgo = false;
                    // Last activity time is compared with the millisecond time one calendar month
                    // before now: older gives "monthago", otherwise "latest".
                    long ck = StringUtil.toLong(item.getLastActivityTime());
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.MONTH, -1);
                    if (calendar.getTimeInMillis() > ck) {
                        is30DaysAgo = true;
                    }

                    flag = is30DaysAgo ? "monthago" : "latest";
                    // monthago rows report one less than their layout position, so position 8 logs
                    // seq 7; pinned rows log "top" with the raw position.
                    pos = is30DaysAgo ? pos - 1 : pos;
                } else {
                    flag = "top";
                }

                viewHolder.getAdapterPosition();
                Map<String, Object> param = new HashMap<>();
                param.put("seq", pos);
                param.put("module", flag);
                param.put("unread", item.getUnReadCount());
                param.put("biztype", item.getBizType());
                param.put("lastmsgtime", item.getLastActivityTime());
                IMActionLogUtil.logCode("c_messagelist_im", param);
            }
        });

    }

    private int getShowWidth(IMTextView imTextView,String text){
        if (ASMUtils.getInterface("17a4c8512d5fc41cf130c4722406ff7b", 10) != null) {
            return (int) ASMUtils.getInterface("17a4c8512d5fc41cf130c4722406ff7b", 10).accessFunc(10, new Object[]{imTextView, text}, this);
        }
        Rect rect = new Rect();
        TextPaint textpaint = imTextView.getPaint();
        textpaint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    /**
     * Replaces any earlier listener, and rows already bound pick it up because their handlers read
     * the field on each tap.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        if (ASMUtils.getInterface("17a4c8512d5fc41cf130c4722406ff7b", 9) != null) {
            ASMUtils.getInterface("17a4c8512d5fc41cf130c4722406ff7b", 9).accessFunc(9, new Object[]{itemClickListener}, this);
            return;
        }
        this.onItemClickListener = itemClickListener;
    }

    /**
     * Holds the row's subviews, looked up once at creation; the static getters take the holder and
     * return those cached views.
     */
    public static class TextHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private IMTextView mDeleteButton;
        private RelativeLayout mChatLayout;
        private RoundImageView mChatAvatar;
        private IMTextView mLastMsg;
        private IMTextView mUnreadCount;
        private View mUnreadDot;
        private IMTextView mTimeStamp;
        private IMTextView mChatTitle;
        private IMTextView mRemindMe;
        private IMTextView tv_item_tag;
        private ImageView mBlockTag;
        private View view_div;
        private SwipeLayout mSwipeLayout;


        /**
         * Views are cast by id without null checks, so the inflated layout must contain each id
         * with the matching view type. The title is limited to one line here once, not on each
         * bind.
         */
        public TextHolder(Context context, @NonNull View itemView) {
            super(itemView);
            mContext = context;
            mSwipeLayout = (SwipeLayout) itemView.findViewById(R.id.sl_chat_list);
            mDeleteButton = (IMTextView) itemView.findViewById(R.id.rl_chat_list_delete);
            mChatLayout = (RelativeLayout) itemView.findViewById(R.id.chat_layout);
            mChatAvatar = (RoundImageView) itemView.findViewById(R.id.chat_avatar);
            mUnreadCount = (IMTextView) itemView.findViewById(R.id.contact_unread_cnt);
            mUnreadDot = itemView.findViewById(R.id.contact_unread_dot);
            mTimeStamp = (IMTextView) itemView.findViewById(R.id.chat_contact_timestamp);
            mChatTitle = (IMTextView) itemView.findViewById(R.id.contact_name);
            mChatTitle.setMaxLines(1);
            mBlockTag = (ImageView) itemView.findViewById(R.id.contact_unread_iamge_shielding);
            mLastMsg = (IMTextView) itemView.findViewById(R.id.contact_last_msg);
            mRemindMe = (IMTextView) itemView.findViewById(R.id.contact_remind_me);
            tv_item_tag = (IMTextView) itemView.findViewById(R.id.tv_item_tag);
            view_div = itemView.findViewById(R.id.view_div);
        }

        public static IMTextView getDeleteButton(TextHolder viewHolder) {
            return viewHolder.mDeleteButton;
        }

        public static IMTextView getLastMsg(TextHolder viewHolder) {
            return viewHolder.mLastMsg;
        }

        public static RelativeLayout getChatLayout(TextHolder textHolder) {
            return textHolder.mChatLayout;
        }

        public static View getViewDiv(TextHolder textHolder) {
            return textHolder.view_div;
        }

        public static IMTextView getRemindMe(TextHolder viewHolder) {
            return viewHolder.mRemindMe;
        }

        public static RoundImageView getChatAvatar(TextHolder viewHolder) {
            return viewHolder.mChatAvatar;
        }

        public static IMTextView getUnreadCount(TextHolder viewHolder) {
            return viewHolder.mUnreadCount;
        }

        public static View getUnreadDot(TextHolder viewHolder) {
            return viewHolder.mUnreadDot;
        }

        public static IMTextView getTimeStamp(TextHolder viewHolder) {
            return viewHolder.mTimeStamp;
        }

        public static IMTextView getItemTag(TextHolder viewHolder) {
            return viewHolder.tv_item_tag;
        }

        public static Context getContext(TextHolder viewHolder) {
            return viewHolder.mContext;
        }

        public static IMTextView getChatTitle(TextHolder viewHolder) {
            return viewHolder.mChatTitle;
        }

        public static ImageView getBlockTag(TextHolder viewHolder) {
            return viewHolder.mBlockTag;
        }
    }


}
