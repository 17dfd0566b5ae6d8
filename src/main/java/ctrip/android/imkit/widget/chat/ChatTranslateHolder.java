/*
 * Attaches a translation area beneath a chat message bubble and moves it between four states:
 * closed, translating, failed and translated. updateTranslateState asks the presenter for the
 * message's translation record. It then calls closeTranslate, translating, translateFailed, or
 * showTranslatedMessage followed by translateSuccess. The translated text is drawn by a second
 * holder of the same class, built by reflection and placed inside the translate content frame.
 * Like and unlike taps store the user's verdict on the translated message itself. onMeasure,
 * called back by the content layout, widens the status row's right padding to line up with the
 * wider bubble.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.manager.ChatTranslateManager;
import ctrip.android.imkit.mbconfig.ShowTransOriginConfig;
import ctrip.android.imkit.utils.ResourceUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.ChatLinearLayout;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.utils.IMLocaleUtil;
import ctrip.android.kit.widget.IMTextView;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Owns no view of its own: every view it drives lives in the parent holder's item view. It
 * registers itself as the measure listener of the content layout and as the click listener of the
 * failed line.
 */
public class ChatTranslateHolder implements ChatLinearLayout.OnMeasureListener, View.OnClickListener {

    /**
     * Class used to build the child holder reflectively. It must offer a public (Context, boolean)
     * constructor; otherwise no child is created and translations are closed.
     */
    private Class mClass;
    private BaseChatUserMessageHolder mParentHolder;
    /**
     * Created on the first successful translation and then reused. Its item view is added to
     * mTranslateContentLayout once and afterwards only shown or hidden.
     */
    private BaseChatUserMessageHolder mChildHolder;
    private View mParentHolderView;
    private FrameLayout mTranslateContentLayout;

    private View mTranslateDividerView, mTranslateStatusView;
    private ChatLinearLayout mContentLayout;
    private ImageView mLikeTextView, mUnlikeTextView;
    private LinearLayout mTranslateFromLayout, mTranslateFailedLayout, mTranslatingLayout;
    private IMTextView mTranslateFromTextView, mTranslateFailedTextView, mTranslatingTextView;
    /**
     * Original message content area; its measured width is compared with the translation frame in
     * onMeasure.
     */
    private View mParentContentLayout;

    /**
     * The parent's item view must already contain all these ids. Style is applied and the measure
     * listener set before mClass is stored, so nothing in here may create the child holder.
     */
    public ChatTranslateHolder(BaseChatUserMessageHolder holder, Class clazz) {
        mParentHolder = holder;
        mParentHolderView = mParentHolder.itemView;
        mTranslateDividerView = mParentHolderView.findViewById(R.id.view_translate_divider);
        mTranslateContentLayout = mParentHolderView.findViewById(R.id.fl_translate_content);
        mParentContentLayout = mParentHolderView.findViewById(R.id.chat_content_layout);
        mContentLayout = mParentHolderView.findViewById(R.id.ll_content);
        mTranslateStatusView = mParentHolderView.findViewById(R.id.ll_translate_status);
        mTranslateFromLayout = mTranslateStatusView.findViewById(R.id.ll_translate_from);
        mTranslateFailedLayout = mTranslateStatusView.findViewById(R.id.ll_translate_failed);
        mTranslatingLayout = mTranslateStatusView.findViewById(R.id.ll_translating);
        mTranslateFromTextView = mTranslateStatusView.findViewById(R.id.tv_translate_from);
        mTranslateFailedTextView = mTranslateStatusView.findViewById(R.id.tv_translate_failed);
        mTranslatingTextView = mTranslateStatusView.findViewById(R.id.tv_translate_translating);
        mLikeTextView = mTranslateStatusView.findViewById(R.id.img_translate_like);
        mUnlikeTextView = mTranslateStatusView.findViewById(R.id.img_translate_unlike);
        // Runs only here, so the status text colors and the failed-text styling follow isSelf as
        // it was at construction.
        setTranslateStatusStyle();
        mContentLayout.setOnMeasureListener(this);
        mClass = clazz;
    }

    private void addChildContent() {
        // If ASMUtils returns a dispatcher for this method's index, the call is handed to it and
        // the body below is skipped. Most methods in this class, including the inner listeners,
        // open with the same check.
        IChangeDispatcher dispatch = ASMUtils.getInterface("1aaa84b62378eb45fb7f00617bb721ec", 17);
        if (dispatch != null) {
            dispatch.accessFunc(17, new Object[]{}, this);
            return;
        }

        if (mChildHolder != null) {
            // Width and height both wrap the content, so the translated bubble keeps its own size
            // inside the frame.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            mTranslateContentLayout.addView(mChildHolder.itemView, layoutParams);
        }
    }

    /**
     * Hides the divider, the child bubble and the status row, but leaves the child holder and its
     * view attached so a later translation reuses them. After this, hasTranslated returns false.
     */
    private void closeTranslate() {
        IChangeDispatcher dispatch = ASMUtils.getInterface("1aaa84b62378eb45fb7f00617bb721ec", 14);
        if (dispatch != null) {
            dispatch.accessFunc(14, new Object[]{}, this);
            return;
        }

        mTranslateDividerView.setVisibility(View.GONE);
        if (mChildHolder != null) {
            mChildHolder.itemView.setVisibility(View.GONE);
        }
        if (mTranslateStatusView != null) {
            mTranslateStatusView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the child only once, with the parent's context and isSelf so it sits on the same
     * side. It shares the parent's presenter and chat id, and setChildHolder(true) marks it as a
     * child.
     */
    private void createChildHolderAndAttach() {
        IChangeDispatcher dispatch = ASMUtils.getInterface("1aaa84b62378eb45fb7f00617bb721ec", 16);
        if (dispatch != null) {
            dispatch.accessFunc(16, new Object[]{}, this);
            return;
        }

        if (mChildHolder == null) {
            try {
                // Any reflection failure is caught and printed, leaving mChildHolder null. Such
                // failures include a missing constructor, access errors and exceptions thrown
                // while constructing. showTranslatedMessage then closes the translation.
                Constructor<? extends BaseChatUserMessageHolder> constructor = mClass.getConstructor(Context.class, boolean.class);
                if (constructor != null) {
                    mChildHolder = constructor.newInstance(mParentHolderView.getContext(), mParentHolder.isSelf);
                    mChildHolder.setPresenter(getPresenter());
                    mChildHolder.setChatId(mParentHolder.chatId);
                    mChildHolder.setChildHolder(true);
                    addChildContent();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Locale string put into every analytics record sent by this class.
     */
    private String getLocalDesc() {
        IChangeDispatcher dispatch = ASMUtils.getInterface("1aaa84b62378eb45fb7f00617bb721ec", 10);
        if (dispatch != null) {
            return (String) dispatch.accessFunc(10, new Object[]{}, this);
        }

        return IMLocaleUtil.getLocale();
    }

    /**
     * Read from the parent on every call rather than cached, so it follows the parent's current
     * presenter. It can be null, which updateTranslateState checks before use.
     */
    private ChatDetailContact.IPresenter getPresenter() {
        IChangeDispatcher dispatch = ASMUtils.getInterface("1aaa84b62378eb45fb7f00617bb721ec", 3);
        if (dispatch != null) {
            return (ChatDetailContact.IPresenter) dispatch.accessFunc(3, new Object[]{}, this);
        }

        return mParentHolder.presenter;
    }

    /**
     * Delegates to the presenter's view, so it needs a non-null presenter.
     */
    private ChatDetailContact.IView getPresenterView() {
        IChangeDispatcher dispatch = ASMUtils.getInterface("1aaa84b62378eb45fb7f00617bb721ec", 2);
        if (dispatch != null) {
            return (ChatDetailContact.IView) dispatch.accessFunc(2, new Object[]{}, this);
        }

        return getPresenter().getView();
    }

    /**
     * Sends one click record off the calling thread through ThreadUtils.runOnNetwork. The locale
     * and session id are read when the task runs, not at the moment of the click.
     */
    private void logClickAbsLikeAction(final String actionCode, final String messageId, final String source) {
        IChangeDispatcher dispatch = ASMUtils.getInterface("1aaa84b62378eb45fb7f00617bb721ec", 8);
        if (dispatch != null) {
            dispatch.accessFunc(8, new Object[]{actionCode, messageId, source}, this);
            return;
        }

        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                IChangeDispatcher dispatch = ASMUtils.getInterface("124d614567e5a64afe3416c6531bc460", 1);
                if (dispatch != null) {
                    dispatch.accessFunc(1, new Object[]{}, this);
                    return;
                }

                Map<String, Object> map = new HashMap<>();
                map.put("locale", getLocalDesc());
                map.put("source", source);
                map.put("msgid", messageId);
                map.put("sessionid", getPresenter().getSessionId());
                IMActionLogUtil.logCode(actionCode, map);
            }
        });
    }

    /**
     * Like and unlike share logClickAbsLikeAction and differ only in the action code passed to it.
     */
    private void logClickLikeAction(final String messageId, final String source) {
        IChangeDispatcher dispatch = ASMUtils.getInterface("1aaa84b62378eb45fb7f00617bb721ec", 6);
        if (dispatch != null) {
            dispatch.accessFunc(6, new Object[]{messageId, source}, this);
            return;
        }

        logClickAbsLikeAction("c_implus_transcorrect", messageId, source);
    }

    private void logClickUnLikeAction(final String messageId, final String source) {
        IChangeDispatcher dispatch = ASMUtils.getInterface("1aaa84b62378eb45fb7f00617bb721ec", 7);
        if (dispatch != null) {
            dispatch.accessFunc(7, new Object[]{messageId, source}, this);
            return;
        }

        logClickAbsLikeAction("c_implus_transwrong", messageId, source);
    }

    /**
     * Runs each time translateSuccess or translateFailed runs, so a message that is bound again is
     * traced again.
     */
    private void logTranslateResult(final String messageId, final String source, final boolean issuccessful) {
        IChangeDispatcher dispatch = ASMUtils.getInterface("1aaa84b62378eb45fb7f00617bb721ec", 9);
        if (dispatch != null) {
            // The boolean is boxed as a Byte holding 1 or 0 before it is handed to the dispatcher.
            dispatch.accessFunc(9, new Object[]{messageId, source, new Byte(issuccessful ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                IChangeDispatcher dispatch = ASMUtils.getInterface("32526da47f72a6b1db757e827c094263", 1);
                if (dispatch != null) {
                    dispatch.accessFunc(1, new Object[]{}, this);
                    return;
                }

                Map<String, Object> map = new HashMap<>();
                map.put("locale", getLocalDesc());
                map.put("source", source);
                // Stored as a Boolean in the map, next to the same locale, source, message id and
                // session keys used for clicks.
                map.put("issuccessful", issuccessful);
                map.put("msgid", messageId);
                map.put("sessionid", getPresenter().getSessionId());
                IMActionLogUtil.logTrace("o_implus_transresult", map);
            }
        });
    }

    /**
     * Reapplies the bubble drawable by side on every shown state: the right blue bubble for own
     * messages, the left white one otherwise. closeTranslate does not call it, so a closed area
     * keeps whatever background is already set.
     */
    private void setContentBackground() {
        IChangeDispatcher dispatch = ASMUtils.getInterface("1aaa84b62378eb45fb7f00617bb721ec", 5);
        if (dispatch != null) {
            dispatch.accessFunc(5, new Object[]{}, this);
            return;
        }

        if (mParentHolder.isSelf) {
            mContentLayout.setBackgroundResource(R.drawable.imkit_new_msg_right_blue_bg);
        } else {
            mContentLayout.setBackgroundResource(R.drawable.imkit_new_msg_left_white_bg);
        }
    }

    /**
     * The failure text comes from a format template with the second string inserted, and the
     * inserted part is then set apart as the tappable words. On own messages it is underlined, and
     * the status texts and progress drawable turn white. On other messages it is tinted with
     * imkit_0086F6.
     */
    private void setTranslateStatusStyle() {
        IChangeDispatcher dispatch = ASMUtils.getInterface("1aaa84b62378eb45fb7f00617bb721ec", 1);
        if (dispatch != null) {
            dispatch.accessFunc(1, new Object[]{}, this);
            return;
        }

        Context context = mParentHolderView.getContext();

        String oldString = ResourceUtil.getStringFromRes(R.string.key_im_servicechat_translatefail);
        String wrongString = ResourceUtil.getStringFromRes(R.string.key_im_servicechat_transferfail1);
        // If formatting throws, the unformatted template is kept and used below.
        try {
            oldString = String.format(oldString, wrongString);
        } catch (Exception ignored) {
        }
        // This is -1 when the inserted text is absent; the span and setText steps are then
        // skipped, and the failed view keeps the text from its layout. Example: if the formatted
        // result is 20 chars and the 4-char inserted text starts at 12, the span covers 12 to 16.
        int clickBeginIndex = oldString.indexOf(wrongString);

        if (mParentHolder.isSelf) {
            int colorRes = context.getResources().getColor(R.color.white);
            mTranslateFromTextView.setTextColor(colorRes);
            mTranslateFailedTextView.setTextColor(colorRes);
            mTranslatingTextView.setTextColor(colorRes);

            ProgressBar translatingProgressBar = mTranslateStatusView.findViewById(R.id.pb_chat_translate);
            Drawable drawable = context.getResources().getDrawable(R.drawable.imkit_loading_progress_white);
            translatingProgressBar.setIndeterminateDrawable(drawable);
            //失败的样式设置
            if (clickBeginIndex > -1) {
                SpannableStringBuilder wrongBuilder = new SpannableStringBuilder(oldString);
                UnderlineSpan underlineSpan = new UnderlineSpan();
                // The end index is exclusive, so the span covers exactly wrongString.length()
                // characters.
                wrongBuilder.setSpan(underlineSpan, clickBeginIndex, clickBeginIndex + wrongString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mTranslateFailedTextView.setText(wrongBuilder);
            }
        } else {
            //失败的样式设置
            if (clickBeginIndex > -1) {
                SpannableStringBuilder wrongBuilder = new SpannableStringBuilder(oldString);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mTranslateFailedTextView.getContext().getResources().getColor(R.color.imkit_0086F6));
                wrongBuilder.setSpan(colorSpan, clickBeginIndex, clickBeginIndex + wrongString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mTranslateFailedTextView.setText(wrongBuilder);
            }
        }
    }

    /**
     * Padding is worth adjusting only while the status row takes space. A holder flagged
     * isChildHolder never adjusts it.
     */
    private boolean shouldReMeasure() {
        IChangeDispatcher dispatch = ASMUtils.getInterface("1aaa84b62378eb45fb7f00617bb721ec", 19);
        if (dispatch != null) {
            return (boolean) dispatch.accessFunc(19, new Object[]{}, this);
        }

        if (mTranslateStatusView == null || mParentHolder.isChildHolder) {
            return false;
        }

        return mTranslateStatusView.getVisibility() != View.GONE;
    }

    /**
     * Binds data and shows the divider but does not set the child's or the status row's
     * visibility; translateSuccess does that right after. The two therefore run as a pair, in this
     * order.
     */
    private void showTranslatedMessage(ChatTranslateManager.ChatTranslatedMessage chatTranslated) {
        IChangeDispatcher dispatch = ASMUtils.getInterface("1aaa84b62378eb45fb7f00617bb721ec", 15);
        if (dispatch != null) {
            dispatch.accessFunc(15, new Object[]{chatTranslated}, this);
            return;
        }

        if (mChildHolder == null) {
            createChildHolderAndAttach();
        }

        // Still null here means reflection failed, so the whole area is hidden instead of showing
        // an empty frame.
        if (mChildHolder == null) {
            closeTranslate();
            return;
        }

        ImkitChatMessage message = chatTranslated.translatedMessage;
        // The translated message and its own content are bound as if it were an ordinary message.
        mChildHolder.setHolderData(message, message.getContent());

        mTranslateDividerView.setVisibility(View.VISIBLE);
        mChildHolder.updateUserInfoWithChildHolder();
    }

    /**
     * Shows the divider and the failed line and hides any earlier translation bubble. It makes the
     * failed line clickable, and onClick retries through translateSingle.
     */
    private void translateFailed(ImkitChatMessage message) {
        IChangeDispatcher dispatch = ASMUtils.getInterface("1aaa84b62378eb45fb7f00617bb721ec", 13);
        if (dispatch != null) {
            dispatch.accessFunc(13, new Object[]{message}, this);
            return;
        }

        setContentBackground();

        if (mChildHolder != null) {
            mChildHolder.itemView.setVisibility(View.GONE);
        }
        mTranslateDividerView.setVisibility(View.VISIBLE);
        mTranslateStatusView.setVisibility(View.VISIBLE);
        mTranslateFromLayout.setVisibility(View.GONE);
        mTranslatingLayout.setVisibility(View.GONE);
        mTranslateFailedLayout.setVisibility(View.VISIBLE);
        mTranslateFailedLayout.setOnClickListener(this);
        // An empty source is logged because a failed result has no translation origin.
        logTranslateResult(message.getMessageId(), "", false);
    }

    /**
     * Shows the translation bubble and a status line naming the origin, as given by
     * ShowTransOriginConfig. It then sets the like and unlike icons from the verdict stored on the
     * translated message.
     */
    private void translateSuccess(ChatTranslateManager.ChatTranslatedMessage chatTranslated) {
        IChangeDispatcher dispatch = ASMUtils.getInterface("1aaa84b62378eb45fb7f00617bb721ec", 11);
        if (dispatch != null) {
            dispatch.accessFunc(11, new Object[]{chatTranslated}, this);
            return;
        }

        setContentBackground();

        mTranslateDividerView.setVisibility(View.VISIBLE);
        if (mChildHolder != null) {
            mChildHolder.itemView.setVisibility(View.VISIBLE);
        }
        mTranslateStatusView.setVisibility(View.VISIBLE);
        mTranslateFromLayout.setVisibility(View.VISIBLE);
        mTranslateFromTextView.setText(ShowTransOriginConfig.getTransSourceName(chatTranslated.getFrom()));
        mTranslateFailedLayout.setVisibility(View.GONE);
        mTranslatingLayout.setVisibility(View.GONE);

        // currentHolderStatus lives on the translated message, not on this holder, so the verdict
        // survives view recycling: 0 means none, 1 liked, 2 disliked.
        final ImkitChatMessage translatedMessage = chatTranslated.translatedMessage;

        // 如果赞或者踩已经被点击过, 后续无法再次点击
        int status = translatedMessage.currentHolderStatus;

        // 赞 踩的点击逻辑
        View.OnClickListener likeClickListener = new OnLikeClickListener(translatedMessage) {
            // A new listener is built on every bind and replaces the previous one on both icons.
            // It reaches the outer holder only through the static accessors.
            @Override
            public void onClick(View v, ImkitChatMessage message) {
                IChangeDispatcher dispatch = ASMUtils.getInterface("24c1fe6cd277f69ebd60c63fdc55e3cf", 1);
                if (dispatch != null) {
                    dispatch.accessFunc(1, new Object[]{v, message}, this);
                    return;
                }

                // Re-read from the message at click time rather than taken from the bind-time
                // value, so a verdict set through an earlier listener still blocks this one.
                int status = message.currentHolderStatus;
                //当前消息是否与用户相关
                boolean isSelf = parentHolderOf(ChatTranslateHolder.this).isSelf;
                if (status == 0) {
                    // Own messages use the white solid and stroke icons, others the pressed and
                    // normal pair. The tapped icon becomes solid or pressed, and the other one is
                    // set back to its empty form.
                    if (v.getId() == R.id.img_translate_like) {
                        likeViewOf(ChatTranslateHolder.this).setImageResource(isSelf
                                ? R.drawable.imkit_icon_like_white_solid
                                : R.drawable.imkit_translate_like_pressed);
                        unlikeViewOf(ChatTranslateHolder.this).setImageResource(isSelf
                                ? R.drawable.imkit_icon_unlike_white_stroke
                                : R.drawable.imkit_translate_unlike_normal);
                        message.currentHolderStatus = 1;   //标记为赞成状态
                        // The source logged is the translation origin, the same value named in the
                        // status line.
                        logLikeFor(ChatTranslateHolder.this, message.getMessageId(), chatTranslated.getFrom());
                    } else if (v.getId() == R.id.img_translate_unlike) {
                        likeViewOf(ChatTranslateHolder.this).setImageResource(isSelf
                                ? R.drawable.imkit_icon_like_white_stroke
                                : R.drawable.imkit_translate_like_normal);
                        unlikeViewOf(ChatTranslateHolder.this).setImageResource(isSelf
                                ? R.drawable.imkit_icon_unlike_white_solid
                                : R.drawable.imkit_translate_unlike_pressed);
                        message.currentHolderStatus = 2;  //标记为踩状态
                        logUnlikeFor(ChatTranslateHolder.this, message.getMessageId(), chatTranslated.getFrom());
                    }
                }
            }
        };

        //设置点击事件
        mLikeTextView.setOnClickListener(likeClickListener);
        mUnlikeTextView.setOnClickListener(likeClickListener);

        // Restores the icons on every bind, so a recycled view never shows another message's
        // verdict. Example: status 2 fills the unlike icon and empties the like icon; any value
        // other than 1 or 2 empties both.
        if (status == 1) {
            mLikeTextView.setImageResource(mParentHolder.isSelf ? R.drawable.imkit_icon_like_white_solid : R.drawable.imkit_translate_like_pressed);
            mUnlikeTextView.setImageResource(mParentHolder.isSelf ? R.drawable.imkit_icon_unlike_white_stroke : R.drawable.imkit_translate_unlike_normal);
        } else if (status == 2) {
            mLikeTextView.setImageResource(mParentHolder.isSelf ? R.drawable.imkit_icon_like_white_stroke : R.drawable.imkit_translate_like_normal);
            mUnlikeTextView.setImageResource(mParentHolder.isSelf ? R.drawable.imkit_icon_unlike_white_solid : R.drawable.imkit_translate_unlike_pressed);
        } else {
            mLikeTextView.setImageResource(mParentHolder.isSelf ? R.drawable.imkit_icon_like_white_stroke : R.drawable.imkit_translate_like_normal);
            mUnlikeTextView.setImageResource(mParentHolder.isSelf ? R.drawable.imkit_icon_unlike_white_stroke : R.drawable.imkit_translate_unlike_normal);
        }

        // A trace with the origin as source and success true is sent on every successful bind.
        logTranslateResult(translatedMessage.getMessageId(), chatTranslated.getFrom(), true);
    }

    /**
     * Shows only the translating line with its progress bar. The divider and child bubble are
     * hidden because no result exists yet.
     */
    private void translating() {
        IChangeDispatcher dispatch = ASMUtils.getInterface("1aaa84b62378eb45fb7f00617bb721ec", 12);
        if (dispatch != null) {
            dispatch.accessFunc(12, new Object[]{}, this);
            return;
        }

        setContentBackground();

        mTranslateStatusView.setVisibility(View.VISIBLE);
        mTranslateDividerView.setVisibility(View.GONE);
        if (mChildHolder != null) {
            mChildHolder.itemView.setVisibility(View.GONE);
        }
        mTranslateFailedLayout.setVisibility(View.GONE);
        mTranslatingLayout.setVisibility(View.VISIBLE);
        mTranslateFromLayout.setVisibility(View.GONE);
    }

    /**
     * This and the static accessors below let code outside an instance reach its private members;
     * the like listener uses them.
     */
    public static ChatDetailContact.IPresenter presenterOf(ChatTranslateHolder holder) {
        return holder.getPresenter();
    }

    /**
     * Called once per bind. A child holder, a null message, shouldTranslate returning false, a
     * null presenter or a missing translation record each close the area. A record that holds a
     * translated message shows success; without one, the state is translating if isTranslating is
     * set and failed otherwise.
     */
    public void updateTranslateState(ImkitChatMessage message) {
        IChangeDispatcher dispatch = ASMUtils.getInterface("1aaa84b62378eb45fb7f00617bb721ec", 4);
        if (dispatch != null) {
            dispatch.accessFunc(4, new Object[]{message}, this);
            return;
        }

        if (mParentHolder.isChildHolder) {
            closeTranslate();
            return;
        }

        if (message == null || !mParentHolder.shouldTranslate()) {
            closeTranslate();
            return;
        }

        if (getPresenter() == null) {
            closeTranslate();
            return;
        }

        ChatTranslateManager.ChatTranslatedMessage chatTranslated = getPresenter().getTranslatedMessage(message);
        if (chatTranslated == null) {
            closeTranslate();
            return;
        }

        if (chatTranslated.translatedMessage == null) {
            if (chatTranslated.isTranslating()) {
                translating();
            } else {
                translateFailed(message);
            }
        } else {
            showTranslatedMessage(chatTranslated);
            // showTranslatedMessage must run first so the child exists and holds its data before
            // translateSuccess makes it visible.
            translateSuccess(chatTranslated);
        }
    }

    /**
     * True in every visible status state, translating and failed included, not only after success.
     * False once the area is closed or the row is absent.
     */
    public boolean hasTranslated() {
        IChangeDispatcher dispatch = ASMUtils.getInterface("1aaa84b62378eb45fb7f00617bb721ec", 18);
        if (dispatch != null) {
            return (boolean) dispatch.accessFunc(18, new Object[]{}, this);
        }

        if (mTranslateStatusView != null) {
            return mTranslateStatusView.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        IChangeDispatcher dispatch = ASMUtils.getInterface("1aaa84b62378eb45fb7f00617bb721ec", 21);
        if (dispatch != null) {
            dispatch.accessFunc(21, new Object[]{view}, this);
            return;
        }

        // Only the failed line registers this listener; clicks with any other id are ignored.
        int id = view.getId();
        if (id == R.id.ll_translate_failed) {
            translateSingle();
        }
    }

    public static BaseChatUserMessageHolder parentHolderOf(ChatTranslateHolder holder) {
        return holder.mParentHolder;
    }

    public static ImageView likeViewOf(ChatTranslateHolder holder) {
        return holder.mLikeTextView;
    }

    public static ImageView unlikeViewOf(ChatTranslateHolder holder) {
        return holder.mUnlikeTextView;
    }

    public static void logLikeFor(ChatTranslateHolder holder, String messageId, String source) {
        holder.logClickLikeAction(messageId, source);
    }

    public static void logUnlikeFor(ChatTranslateHolder holder, String messageId, String source) {
        holder.logClickUnLikeAction(messageId, source);
    }

    public static String readLocalDesc(ChatTranslateHolder holder) {
        return holder.getLocalDesc();
    }

    /**
     * Called by the content layout while measuring; it returns true only when it changed the
     * status text's right padding. Example: with content 300 and status 240, a padding of 10 grows
     * to 70. With no padding and the same widths, it becomes 60.
     */
    @Override
    public boolean onMeasure(View v) {
        IChangeDispatcher dispatch = ASMUtils.getInterface("1aaa84b62378eb45fb7f00617bb721ec", 20);
        if (dispatch != null) {
            return (boolean) dispatch.accessFunc(20, new Object[]{v}, this);
        }

        if (!shouldReMeasure()) {
            return false;
        }
        View statusTextView = null;
        // The padding goes on the text view of the first visible line, checked in the order
        // origin, failed, translating.
        if (mTranslateFromLayout.getVisibility() == View.VISIBLE) {
            statusTextView = mTranslateFromTextView;
        } else if (mTranslateFailedLayout.getVisibility() == View.VISIBLE) {
            statusTextView = mTranslateFailedTextView;
        } else if (mTranslatingLayout.getVisibility() == View.VISIBLE) {
            statusTextView = mTranslatingTextView;
        }

        if (statusTextView != null) {
            // The target width is the wider of the original content and the translation frame.
            int contentWidth = mParentContentLayout.getMeasuredWidth();
            contentWidth = contentWidth > mTranslateContentLayout.getMeasuredWidth() ?
                    contentWidth : mTranslateContentLayout.getMeasuredWidth();
            int statusViewWidth = mTranslateStatusView.getMeasuredWidth();
            int paddingRight = statusTextView.getPaddingRight();
            if (paddingRight > 0) {
                // A status row wider than the content means earlier padding overshot, so the
                // padding is dropped to 0. Example: content 200 and status 240 give 0.
                if (contentWidth < statusViewWidth) {
                    statusTextView.setPadding(statusTextView.getPaddingLeft(), statusTextView.getPaddingTop(), 0, statusTextView.getPaddingBottom());
                    return true;
                }
                if (contentWidth > statusViewWidth) {
                    int extraPadding = contentWidth - statusViewWidth;
                    statusTextView.setPadding(statusTextView.getPaddingLeft(), statusTextView.getPaddingTop(), paddingRight + extraPadding, statusTextView.getPaddingBottom());
                    return true;
                }
            } else if (statusViewWidth > 0) {
                if (contentWidth > statusViewWidth) {
                    int extraPadding = contentWidth - statusViewWidth;
                    statusTextView.setPadding(statusTextView.getPaddingLeft(), statusTextView.getPaddingTop(), extraPadding, statusTextView.getPaddingBottom());
                    return true;
                }
            }
        }

        // Equal widths or no visible line leave the padding as it is.
        return false;
    }

    /**
     * Switches to the translating state before asking the presenter for a new translation, so the
     * spinner shows at once. The result is not handled here.
     */
    public void translateSingle() {
        IChangeDispatcher dispatch = ASMUtils.getInterface("1aaa84b62378eb45fb7f00617bb721ec", 22);
        if (dispatch != null) {
            dispatch.accessFunc(22, new Object[]{}, this);
            return;
        }

        translating();
        // Casts the parent to BaseChatHolder to reach the original baseMessage that is sent for
        // translation.
        getPresenter().translateSingleMessage(((BaseChatHolder)mParentHolder).baseMessage);
    }

    /**
     * Ties a translated message to a click listener and passes that message to the two-argument
     * onClick, so subclasses act on the message the listener was built with.
     */
    public static abstract class OnLikeClickListener implements View.OnClickListener {
        private ImkitChatMessage translatedMessage;

        public OnLikeClickListener(ImkitChatMessage translatedMessage) {
            this.translatedMessage = translatedMessage;
        }

        @Override
        public void onClick(View v) {
            IChangeDispatcher dispatch = ASMUtils.getInterface("0be90191246bf8e3c6ddd047e5e5c111", 1);
            if (dispatch != null) {
                dispatch.accessFunc(1, new Object[]{v}, this);
                return;
            }

            this.onClick(v, translatedMessage);
        }

        abstract public void onClick(View v, ImkitChatMessage message);
    }

}
