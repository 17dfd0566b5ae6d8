/*
 * Binds one user chat message into a left or right bubble row and handles the actions on it. The
 * constructor inflates the frame for the chosen side, inserts the subclass bubble layout from
 * contentResId(), and wires the avatar, resend and progress handlers. Binding runs through
 * setData. updateUserMessageData stores the message and content. updateUserInfo fills the avatar,
 * nickname and title tag, looking group members up first in the presenter's member list and then
 * in the group-member store. For own messages, updateSendStatus switches between the failure icon,
 * a delayed progress bar and nothing. Long-pressing opens an operation window built from subclass
 * hooks, and each method first hands its call to an ASMUtils handler when one is returned.
 */
package ctrip.android.imkit.widget.chat;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.airbnb.lottie.LottieAnimationView;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.OnAvatarLongClickedListener;
import ctrip.android.imkit.contract.OnReSendClickedListener;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.mbconfig.SpecialNickConfig;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.TimeUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ChatAvatarClickEvent;
import ctrip.android.imkit.widget.IMKitFontView;
import ctrip.android.imkit.widget.RoundImageView;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.manager.EventBusManager;
import ctrip.android.imlib.sdk.manager.IMConversationManager;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.imlib.sdk.utils.UserRoleV2Util;
import ctrip.android.kit.utils.IMResuorceUtil;
import ctrip.android.kit.utils.IconFontUtil;
import ctrip.android.kit.widget.IMTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天里面的（用户）消息 的通用基类
 * 本类默认提供：
 * （1）显示头像、群聊昵称
 * （2）包含了消息的发送状态展示（正在发送、已发送、发送失败(点击重发业务已经封装好)）
 * （3）气泡下面的填充View
 * （4）气泡的长按操作(eg：复制、撤回等)
 * <p>
 * 需要额外处理：
 * （1）气泡内容需要额外实现
 * （2）已送达、已读状态的显示
 */
public abstract class BaseChatUserMessageHolder<T extends IMMessageContent> extends BaseChatHolder<T> implements View.OnClickListener {
    /**
     * 非常固定的一些数据
     */
    public static final String CHAT_ITEM_LIKE_STATUS = "like_status";
    /**
     * Values kept in itemLikeStatus. DEFAULT (0) means not yet rated, and only from DEFAULT does a
     * tap play an animation and move to LIKED (1) or UNLIKED (2).
     */
    public static final int CHAT_ITEM_LIKED = 1;
    public static final int CHAT_ITEM_UNLIKED = 2;
    public static final int CHAT_ITEM_LIKE_DEFAULT = 0;
    /**
     * Maximum bubble width shared by every holder instance. It stays 0 until the first constructor
     * call fills it from generateMaxHolderWidth, and the code here never computes it again.
     */
    public static int holderWidth;
    public static boolean configurationChanged = false;
    /**
     * ui区域
     */
    public RoundImageView ivAvatar;
    public ImageView ivLeader;
    public IMTextView readTag;
    public View llAvatarLayout;
    public IMTextView tvTitle;  //群聊昵称
    public IMTextView tvTitleTag;  // 标题左侧Tag
    public IMTextView tvTimeStamp; //嵌入气泡内的时间展示
    public ImageView ivSendStatus;   //发送状态
    public ProgressBar progressBar;   //发送状态
    public LinearLayout likeLayoutNew; //问答评价块
    public ChatTranslateHolder mTranslateHolder;
    /**
     * holder基础数据
     */
    public LayoutInflater mInflater;
    /**
     * Copied from the bound message in updateUserMessageData. The long-press handler reads it to
     * choose between the group and private long-press log codes.
     */
    public boolean isGroupChat;
    /**
     * Twice the horizontal message padding dimension; for example, a 12 px dimension gives 24. It
     * is set once in the constructor.
     */
    public int holderPadding;
    /**
     * Set true only by updateSendStatus for SENDING. showProgressRunnable checks it, so a delayed
     * post that fires after the status has changed does not reveal the bar.
     */
    public boolean showProgress;   //是否需要显示进度条
    /**
     * 个性化配置
     */
    public boolean isSelf;   //是不是由自己发出的
    public Context baseContext;
    /**
     * Bubble long-press handler. It logs the press, then opens the shared operation window with
     * this holder's message, actions, copy text and translate and recall flags, and it consumes
     * the event.
     */
    public View.OnLongClickListener onPopWindowLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            // When ASMUtils returns a handler for this method's key, the call and its arguments go
            // to accessFunc, and the body below is skipped; every method in this class starts with
            // the same guard.
            if (ASMUtils.getInterface("753dcddad6dfcf00512a10d9366dc448", 1) != null)
                return (boolean) ASMUtils.getInterface("753dcddad6dfcf00512a10d9366dc448", 1).accessFunc(1, new Object[]{view}, this);
            // Child holders return false, so the press is left unconsumed and no window opens for
            // them.
            if (isChildHolder) {
                return false;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("ChannelCode", "im");
            IMActionLogUtil.logCode(isGroupChat ? "im_groupchat_longpress" : "im_privatechat_longpress", map);

            // A subclass can name a narrower anchor through popAnchorView. With the default null,
            // the window is placed against the view that was pressed.
            View popAnchor = popAnchorView();
            // The translate action is offered only when the page wants text translation,
            // IMPlusUtil allows it and this message has not been translated yet. The separate
            // hasTranslated flag lets the window treat messages that are already translated
            // differently.
            ChatMessageManager.instance().showOperationWindowNew(popAnchor == null ? view : popAnchor, baseMessage, getPopActions(), presenter.getView().isIMPlusPage(), presenter.getView().needTransTextMsg() && IMPlusUtil.isNeedTransAction() && !mTranslateHolder.hasTranslated(), getCopiedText(), presenter.getView(), mTranslateHolder.hasTranslated(), needRecall());
            return true;
        }
    };
    /**
     * Built in the constructor. updateSendStatus posts it on progressBar with a 300 ms delay while
     * sending and removes it on every status change, so it shows the bar only if showProgress is
     * still true when it runs.
     */
    public Runnable showProgressRunnable;
    /**
     * 本类数据
     */
    public String userAvatar, userNick, subPassStr;
    /**
     * createTestLikeView reads this after loadLikeStatus returns true. Its click handlers move it
     * from DEFAULT to LIKED or UNLIKED on the first tap.
     */
    public int itemLikeStatus = CHAT_ITEM_LIKE_DEFAULT;
    /**
     * Last status passed to updateSendStatus. It starts as SENT before any binding.
     */
    private MessageSendStatus currentSendStatus = MessageSendStatus.SENT;
    /**
     * Changed through setChildHolder. When it is true, the long-press window is disabled and
     * updateUserInfoWithChildHolder hides the avatar, title and status views and strips the
     * margins.
     */
    public boolean isChildHolder = false;
    /**
     * 回调接口
     */
    private OnReSendClickedListener onReSendClickedListener;
    private OnAvatarLongClickedListener onAvatarLongClickedListener;
    /**
     * Containers from the base layout. ffContent receives the subclass bubble layout in the
     * constructor, and checkBottomView empties and refills ffBottomView.
     */
    private ViewGroup ffContent, ffBottomView;

    /**
     * Inflates a like/unlike strip with no parent and returns it unattached. It either shows a
     * saved rating as read-only or installs tap handlers that animate, report, log and persist the
     * first rating.
     */
    private View createTestLikeView(Context context, final IMMessage message) {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 15) != null)
            return (View) ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 15).accessFunc(15, new Object[]{context, message}, this);

        View likeView = LayoutInflater.from(context).inflate(R.layout.imkit_chat_item_ai_item_likeview_test, null);
        final IMKitFontView unlikeIcon = likeView.findViewById(R.id.chatitem_unlike_img);
        unlikeIcon.setCode(IconFontUtil.icon_unlike_default);
        final IMKitFontView likeIcon = likeView.findViewById(R.id.chatitem_like_img);
        likeIcon.setCode(IconFontUtil.icon_like_default);
        final LottieAnimationView likeBoom = likeView.findViewById(R.id.chatitem_like_boom);
        final LottieAnimationView unlikeBoom = likeView.findViewById(R.id.chatitem_unlike_boom);
        // loadLikeStatus returns false in this class, so by default the tap handlers are always
        // installed. When a subclass returns true, only the stored choice is highlighted and no
        // listener is attached; a stored DEFAULT leaves both plain icons visible and inert.
        boolean load = loadLikeStatus(message);
        if (load) {
            // A saved like highlights the like icon and hides the unlike icon; a saved unlike does
            // the reverse.
            if (this.itemLikeStatus == CHAT_ITEM_LIKED) {
                likeIcon.setCode(IconFontUtil.icon_like_choose);
                likeIcon.setTextColor(0xFFFF8B26);
                unlikeIcon.setVisibility(View.GONE);
            } else if (this.itemLikeStatus == CHAT_ITEM_UNLIKED) {
                unlikeIcon.setCode(IconFontUtil.icon_unlike_choose);
                unlikeIcon.setTextColor(0xFFFF8B26);
                likeIcon.setVisibility(View.GONE);
            }
        } else {
            // 点踩
            unlikeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ASMUtils.getInterface("b8f7fc9ff8783b23b978c1f0a7c384b3", 1) != null) {
                        ASMUtils.getInterface("b8f7fc9ff8783b23b978c1f0a7c384b3", 1).accessFunc(1, new Object[]{view}, this);
                        return;
                    }
                    // Only a tap made while unrated animates. Both icons are hidden while the
                    // Lottie view plays, and the status becomes UNLIKED at once, so later taps
                    // skip this block.
                    if (itemLikeStatus == CHAT_ITEM_LIKE_DEFAULT) {
                        unlikeIcon.setCode(IconFontUtil.icon_unlike_choose);
                        likeIcon.setVisibility(View.GONE);
                        unlikeIcon.setVisibility(View.GONE);
                        itemLikeStatus = CHAT_ITEM_UNLIKED;
                        // When the animation ends, the unlike icon returns in its selected form,
                        // the Lottie view is hidden and this icon's listener is cleared, so the
                        // rating can no longer be changed through it.
                        unlikeBoom.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                if (ASMUtils.getInterface("c977f4ca462fa7865213ac3872591754", 1) != null) {
                                    ASMUtils.getInterface("c977f4ca462fa7865213ac3872591754", 1).accessFunc(1, new Object[]{animator}, this);
                                    return;
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if (ASMUtils.getInterface("c977f4ca462fa7865213ac3872591754", 2) != null) {
                                    ASMUtils.getInterface("c977f4ca462fa7865213ac3872591754", 2).accessFunc(2, new Object[]{animator}, this);
                                    return;
                                }
                                unlikeIcon.setVisibility(View.VISIBLE);
                                unlikeIcon.setCode(IconFontUtil.icon_unlike_choose);
                                unlikeIcon.setTextColor(0xFFFF8B26);
                                unlikeBoom.clearAnimation();
                                unlikeBoom.setVisibility(View.GONE);
                                unlikeIcon.setOnClickListener(null);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                                if (ASMUtils.getInterface("c977f4ca462fa7865213ac3872591754", 3) != null) {
                                    ASMUtils.getInterface("c977f4ca462fa7865213ac3872591754", 3).accessFunc(3, new Object[]{animator}, this);
                                    return;
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                                if (ASMUtils.getInterface("c977f4ca462fa7865213ac3872591754", 4) != null) {
                                    ASMUtils.getInterface("c977f4ca462fa7865213ac3872591754", 4).accessFunc(4, new Object[]{animator}, this);
                                    return;
                                }
                            }
                        });
                        unlikeBoom.setImageAssetsFolder("lottie/chat_qa_unlike.json");
                        unlikeBoom.playAnimation();
                        unlikeBoom.setVisibility(View.VISIBLE);
                    }
                    // The evaluation, log and save calls sit outside the DEFAULT check. They run
                    // for every tap that reaches this listener, including taps made before the
                    // animation end clears it. sendEvaluate(false) is passed with a 300 ms delay.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("695c70faa0061fe494d30f55c5c22275", 1) != null) {
                                ASMUtils.getInterface("695c70faa0061fe494d30f55c5c22275", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            sendEvaluate(false);
                        }
                    }, 300);

                    // Both calls receive the status as already updated; on a first unlike tap that
                    // is CHAT_ITEM_UNLIKED (2).
                    logLikeAction(message, itemLikeStatus);
                    saveLikeStatus(message, itemLikeStatus);
                }
            });

            // 点赞
            likeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ASMUtils.getInterface("d9123d49c32a6010180f1e04a702706e", 1) != null) {
                        ASMUtils.getInterface("d9123d49c32a6010180f1e04a702706e", 1).accessFunc(1, new Object[]{view}, this);
                        return;
                    }
                    // Mirrors the unlike path. A first tap sets LIKED (1), hides both icons, plays
                    // the like animation and, at its end, restores the selected like icon and
                    // clears the listener.
                    if (itemLikeStatus == CHAT_ITEM_LIKE_DEFAULT) {
                        likeIcon.setCode(IconFontUtil.icon_like_choose);
                        unlikeIcon.setVisibility(View.GONE);
                        likeIcon.setVisibility(View.GONE);
                        itemLikeStatus = CHAT_ITEM_LIKED;
                        likeBoom.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                if (ASMUtils.getInterface("ac990765f5cca3a8f23fb421be280eda", 1) != null) {
                                    ASMUtils.getInterface("ac990765f5cca3a8f23fb421be280eda", 1).accessFunc(1, new Object[]{animator}, this);
                                    return;
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if (ASMUtils.getInterface("ac990765f5cca3a8f23fb421be280eda", 2) != null) {
                                    ASMUtils.getInterface("ac990765f5cca3a8f23fb421be280eda", 2).accessFunc(2, new Object[]{animator}, this);
                                    return;
                                }
                                likeIcon.setVisibility(View.VISIBLE);
                                likeIcon.setCode(IconFontUtil.icon_like_choose);
                                likeIcon.setTextColor(0xFFFF8B26);
                                likeBoom.clearAnimation();
                                likeBoom.setVisibility(View.GONE);
                                likeIcon.setOnClickListener(null);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                                if (ASMUtils.getInterface("ac990765f5cca3a8f23fb421be280eda", 3) != null) {
                                    ASMUtils.getInterface("ac990765f5cca3a8f23fb421be280eda", 3).accessFunc(3, new Object[]{animator}, this);
                                    return;
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                                if (ASMUtils.getInterface("ac990765f5cca3a8f23fb421be280eda", 4) != null) {
                                    ASMUtils.getInterface("ac990765f5cca3a8f23fb421be280eda", 4).accessFunc(4, new Object[]{animator}, this);
                                    return;
                                }
                            }
                        });
                        likeBoom.setImageAssetsFolder("lottie/chat_qa_like.json");
                        likeBoom.playAnimation();
                        likeBoom.setVisibility(View.VISIBLE);
                    }

                    // sendEvaluate(true) is likewise passed with a 300 ms delay, and it runs on
                    // each tap, not only the first.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("160c4c15edb9ad4ed5d756c6762d17f9", 1) != null) {
                                ASMUtils.getInterface("160c4c15edb9ad4ed5d756c6762d17f9", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            sendEvaluate(true);
                        }
                    }, 300);
                    logLikeAction(message, itemLikeStatus);
                    saveLikeStatus(message, itemLikeStatus);
                }
            });
        }
        // The caller must attach this view itself; nothing in this method adds it to
        // likeLayoutNew.
        return likeView;
    }

    /**
     * @param isSelf      判断此节点应该显示在左边还是右边
     */
    public BaseChatUserMessageHolder(Context baseContext, boolean isSelf) {
        // The right or left base layout is inflated without a parent and handed to the superclass
        // as the row view; everything below looks up children inside it.
        super(LayoutInflater.from(baseContext).inflate(isSelf ? R.layout.imkit_chat_item_base_right : R.layout.imkit_chat_item_base_left, null));
        this.mInflater = LayoutInflater.from(baseContext);
        this.isSelf = isSelf;
        this.baseContext = baseContext;
        // The translate helper is created per holder with the concrete class. setData asks it to
        // refresh after each bind.
        mTranslateHolder = new ChatTranslateHolder(this, this.getClass());
        // Only the first holder constructed computes the shared width. Later holders reuse it even
        // if their context differs.
        if (holderWidth == 0) {
            holderWidth = generateMaxHolderWidth(baseContext);
        }
        this.holderPadding = baseContext.getResources().getDimensionPixelSize(R.dimen.imkit_new_msg_horizontal_padding) * 2;
        ffContent = itemView.findViewById(R.id.chat_content_layout);
        ffBottomView = itemView.findViewById(R.id.chat_content_bottom);
        likeLayoutNew = (LinearLayout) itemView.findViewById(R.id.chat_extend_operation);
        // contentResId() runs inside the base constructor, before any subclass field initialisers.
        // It must therefore return a value that does not depend on subclass instance state. The
        // bubble layout is attached straight into ffContent.
        LayoutInflater.from(baseContext).inflate(contentResId(), ffContent, true);
        tvTitle = (IMTextView) itemView.findViewById(R.id.chat_title);
        tvTitleTag = itemView.findViewById(R.id.chat_title_tag);
        ivSendStatus = (ImageView) itemView.findViewById(R.id.chat_message_status);
        ivLeader = itemView.findViewById(R.id.chat_image_avatar_director_image);
        progressBar = (ProgressBar) itemView.findViewById(R.id.chat_message_status_progress);
        readTag = (IMTextView) itemView.findViewById(R.id.chat_read);
        tvTimeStamp = (IMTextView) itemView.findViewById(R.id.chat_time_stamp);
        // ivSendStatus is null-checked here and in later methods. Its clicks go to this class's
        // onClick, which resends failed messages.
        if (ivSendStatus != null) {
            ivSendStatus.setOnClickListener(this);  //可重发
        }
        // Own messages never show the title. For other messages this is only the starting state,
        // and updateUserInfo sets it again on each bind.
        tvTitle.setVisibility(this.isSelf ? View.GONE : View.VISIBLE);  //群聊展示（如果确实是群聊的话）
        llAvatarLayout = itemView.findViewById(R.id.avatar_layout);
        ivAvatar = (RoundImageView) itemView.findViewById(R.id.chat_image);
        ivAvatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (ASMUtils.getInterface("321e1556ded58c64252e9f5d8e758462", 1) != null)
                    return (boolean) ASMUtils.getInterface("321e1556ded58c64252e9f5d8e758462", 1).accessFunc(1, new Object[]{v}, this);
                // The long press is always consumed, even with no listener or no bound message.
                // The nickname passed in is read from the message's user info at the time of the
                // press.
                if (onAvatarLongClickedListener != null && baseMessage != null) {
                    onAvatarLongClickedListener.onAvatarLongClicked(baseMessage.getUserInfo().nickName, baseMessage);
                }
                return true;
            }
        });
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("1f81b7bbe132ac431b508d39e346a20a", 1) != null) {
                    ASMUtils.getInterface("1f81b7bbe132ac431b508d39e346a20a", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // Any conversation type other than CHAT is reported as "groupchat". The event
                // carries the partner and sender ids, the side flag and the avatar view, and it is
                // posted on the UI thread through EventBusManager.
                ChatAvatarClickEvent event = new ChatAvatarClickEvent(baseMessage, baseMessage.getPartnerJId(), baseMessage.getSenderJId(), isSelf, ivAvatar, baseMessage.getConversationType() == ConversationType.CHAT ? "chat" : "groupchat");
                EventBusManager.postOnUiThread(event);
            }
        });
        showProgressRunnable = new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("ec1e62c513add63e6c312172e54b9122", 1) != null) {
                    ASMUtils.getInterface("ec1e62c513add63e6c312172e54b9122", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // showProgress guards against a post that outlived its state. If the status turned
                // ERROR or SENT after posting, showProgress is false and the bar stays hidden.
                if (progressBar != null && showProgress) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        };

    }

    /**
     * Screen width minus 130 dp converted to pixels. For example, a 1080 px screen at density 3
     * gives 1080 - 390 = 690 px.
     */
    public int generateMaxHolderWidth(Context context) {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 1) != null)
            return (int) ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 1).accessFunc(1, new Object[]{context}, this);

        return DensityUtils.getScreenWidth() - DensityUtils.dp2px(context, 130);
    }

    @Override
    public void enableTimeStamp(long timestamp, boolean enable) {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 12) != null) {
            ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 12).accessFunc(12, new Object[]{new Long(timestamp), new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (tvTimeStamp != null && timestamp > 0) {
            if (enable) {
                // Visibility is written only when it actually changes, and the text is reformatted
                // through TimeUtil on every enabled call.
                if (tvTimeStamp.getVisibility() != View.VISIBLE) {
                    tvTimeStamp.setVisibility(View.VISIBLE);
                }
                tvTimeStamp.setText(TimeUtil.buildSimpleTimeStringForChat(baseContext, timestamp));
            } else {
                if (tvTimeStamp.getVisibility() == View.GONE) {
                    return;
                }
                tvTimeStamp.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 清除底部View内容
     */
    public void checkBottomView() {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 23) != null) {
            ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 23).accessFunc(23, new Object[0], this);
            return;
        }
        if (ffBottomView == null) {
            return;
        }
        ffBottomView.removeAllViews();
        View view = inflateBottomView();
        if (view != null) {
            ffBottomView.addView(view);
            ffBottomView.setVisibility(View.VISIBLE);
        } else {
            ffBottomView.setVisibility(View.GONE);
        }
    }

    /**
     * @return 点赞视图
     */
    public View createLikeView(Context context, IMMessage message) {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 14) != null)
            return (View) ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 14).accessFunc(14, new Object[]{context, message}, this);

        return createTestLikeView(context, message);

    }

    /**
     * 点赞布局
     */
    public ViewGroup getLikeLayout() {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 16) != null)
            return (ViewGroup) ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 16).accessFunc(16, new Object[0], this);

        return likeLayoutNew;
    }

    /**
     * 发送状态点击，发送失败时重发
     */
    @Override
    public void onClick(View view) {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 7) != null) {
            ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 7).accessFunc(7, new Object[]{view}, this);
            return;
        }
        // The instanceof check also rejects a null tag, so a click before any bind does nothing.
        // Without a resend listener, a failed message is ignored.
        Object obj = view.getTag(R.id.chat_status_tag);
        if (obj != null && obj instanceof IMMessage) {
            IMMessage message = (IMMessage) obj;
            if (message.getSendStatus() == MessageSendStatus.ERROR) {  //点击状态拦截
                if (onReSendClickedListener != null) {  //重发
                    onReSendClickedListener.onReSend(message);
                }
            }
        }
    }

    /**
     * Returns the message stored by the latest updateUserMessageData call; before the first bind
     * this is whatever the superclass field holds.
     */
    public ImkitChatMessage getBindMessage() {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 4) != null)
            return (ImkitChatMessage) ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 4).accessFunc(4, new Object[0], this);

        return baseMessage;
    }

    /**
     * Hands the update to ThreadUtils.getLoadMsgWork and returns true at once, without waiting.
     * The return value therefore does not report whether the store succeeded.
     */
    public boolean saveLikeStatus(final IMMessage message, final int itemLikeStatus) {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 18) != null)
            return (boolean) ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 18).accessFunc(18, new Object[]{message, new Integer(itemLikeStatus)}, this);

        ThreadUtils.getLoadMsgWork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("06609632a6f86dcfd3e370ef1f6091d2", 1) != null) {
                    ASMUtils.getInterface("06609632a6f86dcfd3e370ef1f6091d2", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // The conversation manager receives only the message object.
                IMConversationManager.instance().updateMsgLocalExtLikeStatusInConversation(message);
            }
        });
        return true;
    }

    /**
     * 子Holder标记
     */
    public void setChildHolder(boolean childHolder) {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 21) != null) {
            ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 21).accessFunc(21, new Object[]{new Byte(childHolder ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isChildHolder = childHolder;

    }

    /**
     * 填充基础数据
     */
    @Override
    public void setData(ImkitChatMessage message, T t) {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 2) != null) {
            ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 2).accessFunc(2, new Object[]{message, t}, this);
            return;
        }
        updateUserMessageData(message, t);
        mTranslateHolder.updateTranslateState(message);
    }

    /**
     * A null listener leaves avatar long presses consumed with no action.
     */
    public void setOnAvatarLongClickedListener(OnAvatarLongClickedListener onAvatarLongClickedListener) {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 9) != null) {
            ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 9).accessFunc(9, new Object[]{onAvatarLongClickedListener}, this);
            return;
        }
        this.onAvatarLongClickedListener = onAvatarLongClickedListener;
    }

    /**
     * A null listener makes taps on a failed message's status icon do nothing.
     */
    public void setOnReSendClickedListener(OnReSendClickedListener onReSendClickedListener) {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 8) != null) {
            ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 8).accessFunc(8, new Object[]{onReSendClickedListener}, this);
            return;
        }
        this.onReSendClickedListener = onReSendClickedListener;
    }

    /**
     * 发送状态的ui渲染
     * 可复写更改
     *
     * @param status
     */
    public void updateSendStatus(MessageSendStatus status) {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 6) != null) {
            ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 6).accessFunc(6, new Object[]{status}, this);
            return;
        }
        currentSendStatus = status;
        if (ivSendStatus == null || progressBar == null) {
            return;
        }
        // Removing the pending post first stops a show that was scheduled for an earlier SENDING
        // call from revealing the bar after the status has changed.
        if (showProgressRunnable != null) {
            progressBar.removeCallbacks(showProgressRunnable);
        }
        if (status == MessageSendStatus.ERROR) {  //发送失败对应的UI
            ivSendStatus.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            showProgress = false;
        } else {
            // Example: SENDING followed by SENT 200 ms later removes the runnable before it fires,
            // so the bar never appears. If SENT arrives after 500 ms, the bar appears at 300 ms
            // and is then hidden.
            if (status == MessageSendStatus.SENDING) {  //发送中的UI
                ivSendStatus.setVisibility(View.GONE);
                if (showProgressRunnable != null) {
                    progressBar.postDelayed(showProgressRunnable, 300);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                showProgress = true;
            } else {  //发送成功的UI
                ivSendStatus.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                showProgress = false;
            }
        }
    }

    /**
     * 消息的UI渲染
     * 可复写更改
     *
     * @param message
     */
    public void updateUserInfo(ImkitChatMessage message) {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 5) != null) {
            ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 5).accessFunc(5, new Object[]{message}, this);
            return;
        }
        ChatUserManager.ChatUserInfo info = message.getUserInfo();
        // With no user info the method returns before touching any view, so avatar, title and
        // resend tag keep the values from the previous bind.
        if (info == null) {
            return;
        }

        boolean isMaybeBot = false;
        // 群聊---不是自己发出的消息
        if (message.isGroupChat() && !isSelf) {
            tvTitle.setVisibility(View.VISIBLE);
            // The encrypted sender id is the fallback name. A member nick replaces it below only
            // when the name still matches that id and the nick is not empty.
            info.userName = StringUtil.encryptUID(message.getSenderJId());
            boolean member = false;
            boolean agent = false;
            // The presenter's member list is checked first. The group-member store is consulted
            // only when it has no entry for this sender.
            Member aiMember = presenter.getView().getMemberForUid(message.getSenderJId());
            if (aiMember != null) {  //先拿对应的群聊昵称，如果拿不到，则使用默认的
                info.avatar = aiMember.avatar;
                // A sender judged a possible bot is never treated as a supplier agent; a bot also
                // gets no tag and is passed to the avatar loader as a bot.
                isMaybeBot = UserRoleV2Util.isMaybeBot(aiMember.uid, aiMember.rolesv2);
                agent = !isMaybeBot && UserRoleV2Util.isSupplierAgent(aiMember.rolesv2);
                member = true;
                if (StringUtil.equalsIgnoreCase(info.userName, StringUtil.encryptUID(message.getSenderJId()))) {
                    LogUtil.d("refreshTitle", "reload ai nick");
                    if (!TextUtils.isEmpty(aiMember.nick)) {
                        info.userName = aiMember.nick;
                    }
                    LogUtil.d("refreshTitle", "reload ai nick = " + info.userName + " avatar = " + info.avatar);
                }
            } else {
                // Database fallback keyed by conversation partner and sender id. If it also
                // returns null, member stays false, the avatar keeps the info default and no tag
                // is shown.
                IMGroupMember eachMember = CTChatGroupMemberDbStore.instance().getGrogupMember(message.getPartnerJId(), message.getSenderJId());
                if (eachMember != null) {
                    info.avatar = eachMember.getPortraitUrl();
                    isMaybeBot = UserRoleV2Util.isMaybeBot(eachMember.getUserId(), eachMember.getUserRole());
                    agent = !isMaybeBot && UserRoleV2Util.isSupplierAgent(eachMember.getUserRole());
                    member = true;
                    if (StringUtil.equalsIgnoreCase(info.userName, StringUtil.encryptUID(message.getSenderJId()))) {
                        LogUtil.d("refreshTitle", "reload nick");
                        if (!TextUtils.isEmpty(eachMember.getDisPlayPersonName())) {
                            info.userName = eachMember.getDisPlayPersonName();
                        }
                        LogUtil.d("refreshTitle", "reload nick = " + info.userName + " avatar = " + info.avatar);
                    }
                }
            }


            //对方的昵称tag
            if (presenter.getView().isIMPlusPage() && member && tvTitleTag != null) {
                String title = "";
                SpecialNickConfig.SpecialNickModel specialNickModel = presenter.specializeMsgSenderNick();
                // Agents take agentPrefix and other non-bot members take defaultAgent. With no
                // config, or for a bot, the title stays empty and the tag is hidden.
                if (specialNickModel != null && !isMaybeBot) {
                    if (agent) {
                        title = specialNickModel.agentPrefix;
                    } else {
                        title = specialNickModel.defaultAgent;
                    }
                }
                // Example: an agent whose prefix is P and whose nick starts with P hides the tag,
                // because the name already carries it. An agent whose nick lacks P shows "P:" as
                // 12 dp plain text, and non-agents show defaultAgent as an 11 dp badge.
                if (TextUtils.isEmpty(title) || (agent && !TextUtils.isEmpty(info.userName) && info.userName.startsWith(title))) {
                    //客服昵称已带前缀时隐藏tag，非客服不影响
                    tvTitleTag.setVisibility(View.GONE);
                } else {
                    tvTitleTag.setVisibility(View.VISIBLE);
                    if (agent) {
                        tvTitleTag.setText(title + ":");
                        tvTitleTag.setBackgroundResource(R.color.chat_color_transparent);
                        tvTitleTag.setTextColor(IMResuorceUtil.getColor(R.color.imkit_new_desc_text));
                        tvTitleTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    } else {
                        tvTitleTag.setText(title);
                        tvTitleTag.setBackgroundResource(R.drawable.chat_title_tag_ctrip_bg);
                        tvTitleTag.setTextColor(0xFFFFFFFF);
                        tvTitleTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                    }
                }
            } else if (tvTitleTag != null) {
                tvTitleTag.setVisibility(View.GONE);
            }
            // The title shows the resolved name, which may still be the encrypted sender id when
            // no member nick was found.
            tvTitle.setText(info.userName);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // isMaybeBot stays false except for another member's group message that was resolved as a
        // possible bot.
        IMImageLoaderUtil.displayChatAvatar(info.avatar, ivAvatar, isMaybeBot);
        userAvatar = info.avatar;
        userNick = info.userName;
        // The whole bound message is stored on the status icon so onClick can read its live send
        // status later.
        if (ivSendStatus != null) ivSendStatus.setTag(R.id.chat_status_tag, message);
        // ivLeader is not null-checked here, unlike in updateUserInfoWithChildHolder, and the
        // badge follows isLeader on the message's user info.
        ivLeader.setVisibility(message.getUserInfo().isLeader ? View.VISIBLE : View.GONE);
    }

    /**
     * 聊天界面有子holder的就是用这个
     * 时间戳 头像 昵称 隐藏
     */
    public void updateUserInfoWithChildHolder() {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 22) != null) {
            ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 22).accessFunc(22, new Object[0], this);
            return;
        }
        // isChild is true for a holder that is not a child, so true means show. For example, after
        // setChildHolder(true) every listed view becomes GONE.
        boolean isChild = !isChildHolder;
        tvTitle.setVisibility(isChild ? View.VISIBLE : View.GONE);
        llAvatarLayout.setVisibility(isChild ? View.VISIBLE : View.GONE);
        if (tvTitleTag != null) {
            tvTitleTag.setVisibility(isChild ? View.VISIBLE : View.GONE);
        }
        if (ivSendStatus != null) {
            // These views are made visible unconditionally for regular holders. Later calls such
            // as updateSendStatus or enableTimeStamp are what narrow them down again.
            ivSendStatus.setVisibility(isChild ? View.VISIBLE : View.GONE);
        }
        if (ivLeader != null) {
            ivLeader.setVisibility(isChild ? View.VISIBLE : View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(isChild ? View.VISIBLE : View.GONE);
        }
        if (tvTimeStamp != null) {
            tvTimeStamp.setVisibility(isChild ? View.VISIBLE : View.GONE);
        }

        if (readTag != null) {
            readTag.setVisibility(isChild ? View.VISIBLE : View.GONE);
        }

        if (likeLayoutNew != null) {
            likeLayoutNew.setVisibility(isChild ? View.VISIBLE : View.GONE);
        }

        // Margins are changed on the existing layout params object and padding is cleared, so
        // stacked child bubbles sit flush. Nothing here restores the margins when the same holder
        // later becomes a regular holder.
        if (!isChild) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.bottomMargin = 0;
                marginLayoutParams.topMargin = 0;
                marginLayoutParams.leftMargin = 0;
                marginLayoutParams.rightMargin = 0;
            }

            itemView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 填充消息body
     *
     * @param message
     */
    public void updateUserMessageData(ImkitChatMessage message, T t) {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 3) != null) {
            ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 3).accessFunc(3, new Object[]{message, t}, this);
            return;
        }
        this.baseMessage = message;
        this.baseMessageContent = t;
        // isGroupChat is refreshed on every bind, so the long-press log code follows the current
        // message.
        isGroupChat = baseMessage.isGroupChat();
        updateUserInfo(baseMessage);
        // Send status is rendered only for own messages, so incoming rows keep the visibility
        // their layout gives the status views.
        if (isSelf) {
            updateSendStatus(baseMessage.getSendStatus());
        }
    }

    // 具体的气泡对应的资源ID
    public abstract int contentResId();

    /**
     * Called on every bubble long press to build the window's action list, so the list can depend
     * on the bound message.
     */
    public abstract List<ChatMessageManager.PopActions> getPopActions();

    /**
     * Default copy text is null, and it is passed as-is to the operation window; subclasses with
     * text content override it.
     */
    public String getCopiedText() {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 13) != null)
            return (String) ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 13).accessFunc(13, new Object[0], this);

        return null;
    }

    /**
     * Default returns null, which makes checkBottomView hide the bottom area.
     */
    public View inflateBottomView() {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 24) != null)
            return (View) ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 24).accessFunc(24, new Object[0], this);

        return null;
    }

    /**
     * Default false means no saved rating, so createTestLikeView always installs tap handlers. An
     * override returning true should also set itemLikeStatus, since that is what is then
     * displayed.
     */
    public boolean loadLikeStatus(IMMessage message) {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 17) != null)
            return (boolean) ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 17).accessFunc(17, new Object[]{message}, this);

        return false;
    }


    /**
     * 点赞操作埋点，子类可复写
     *
     * @param message
     * @param likeStatus
     */
    public void logLikeAction(IMMessage message, int likeStatus) {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 19) != null) {
            ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 19).accessFunc(19, new Object[]{message, new Integer(likeStatus)}, this);
            return;
        }

    }

    /**
     * Passed to the operation window on each long press; this default returns true.
     */
    public boolean needRecall() {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 11) != null)
            return (boolean) ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 11).accessFunc(11, new Object[0], this);

        return true;
    }

    /**
     * Null means the window anchors to the pressed view.
     */
    public View popAnchorView() {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 10) != null)
            return (View) ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 10).accessFunc(10, new Object[0], this);

        return null;
    }

    /**
     * Called 300 ms after a like (true) or unlike (false) tap. It does nothing here beyond the
     * dispatch guard.
     */
    public void sendEvaluate(boolean useful) {
        if (ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 20) != null)
            ASMUtils.getInterface("2ebaed555bdcf4e7a87b62dd10cc7d6f", 20).accessFunc(20, new Object[]{new Byte(useful ? (byte) 1 : (byte) 0)}, this);
    }
}
