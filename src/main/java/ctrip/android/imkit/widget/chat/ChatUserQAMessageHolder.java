/*
 * Renders an AI question-and-answer chat message. getQaModel parses the message's JSON content, or
 * reuses a model cached by message id, and setData lays out the answer pieces as text, image or
 * custom button views in answerLayout, along with the FAQ entry, like controls and source label.
 * Custom buttons are recorded by question id so they can be greyed out when their action
 * completes. The disabled ids are then written back into the message's ext JSON and the database,
 * and like status is stored in the same ext object. Every method first asks ASMUtils for a handler
 * at its own index; if one exists, the method forwards its arguments to it and returns that result
 * instead of running its own body.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.manager.PollingManager;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.SelfCardManager;
import ctrip.android.imkit.mbconfig.SpecialNickConfig;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.utils.IMViewUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.ResourceUtil;
import ctrip.android.imkit.viewmodel.ChatQADecorate;
import ctrip.android.imkit.viewmodel.ChatQAMessageModel;
import ctrip.android.imkit.viewmodel.IMAIButtonType;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.viewmodel.events.ActionAIRecHotel;
import ctrip.android.imkit.viewmodel.events.ActionVacQAnswerEvent;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.EvaluateRobotAPI;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.manager.EventBusManager;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.APPUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.utils.IMLocaleUtil;
import ctrip.android.kit.widget.IMTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客人的持续反馈消息 （底部带问答列表）
 */
public class ChatUserQAMessageHolder extends ChatBaseFaqHolder<ChatQAMessageModel> {

    private static final String TAG = "ChatUserQAMessageHolder";
    public static final int ITEMS_PER_PAGE = 8;
    /**
     * Model of the message currently bound. getQaModel resets it to null on every bind, and the
     * view builders and click listeners below all read it, so it must be set before setAnswer
     * runs.
     */
    private ChatQAMessageModel qaModel;

    private Context context;
    private LayoutInflater inflate;
    private String messageTitle;
    private IMTextView qaListTitle;
    private Map<String, View> needDisableViews;//用于选单消息的不可用
    private String action;
    /**
     * The bound message's parsed content and its ext object. disableViews edits both and writes
     * contentJson back as the message's content string.
     */
    private JSONObject contentJson, extJson;
    private IMTextView answerSource;
    private LinearLayout answerLayout;
    private View faqDivider;
    private IMTextView faqAction;
    /**
     * Taken from getLikeLayout at the start of each getQaModel and emptied there, so like views
     * never pile up across binds of a recycled holder.
     */
    private ViewGroup likeViewGroup;

    /**
     * Shared by every holder and keyed by message id, so a message is parsed once, and its
     * one-time side effects (token alignment, polling, hotel recommendation) run once per id. It
     * is created lazily and dropped only by clearCacheModels.
     */
    private static Map<String, ChatQAMessageModel> cacheModel;

    public ChatUserQAMessageHolder(Context context, boolean isLeftUI) {
        super(context, isLeftUI);
        // Child views are looked up in itemView, so both layouts chosen by contentResId must
        // contain these ids.
        this.context = context;
        inflate = LayoutInflater.from(context);

        qaListTitle = (IMTextView) itemView.findViewById(R.id.chat_qa_list_title);
        answerSource = (IMTextView) itemView.findViewById(R.id.chat_qa_answer_source);
        answerLayout = (LinearLayout) itemView.findViewById(R.id.chat_qa_answers);
        faqDivider = itemView.findViewById(R.id.chat_qa_faq_divider);
        faqAction = (IMTextView) itemView.findViewById(R.id.chat_qa_faq_action);
    }

    private void addToCacheMap(String qId, View view) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 11) != null) {
            ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 11).accessFunc(11, new Object[]{qId, view}, this);
            return;
        }

        // Empty ids and null views are ignored. A second view under the same id replaces the
        // first, so only the latest button for an id can be disabled.
        if (!TextUtils.isEmpty(qId) && view != null) {
            if (needDisableViews == null) {
                needDisableViews = new HashMap<>();
            }
            needDisableViews.put(qId, view);
        }
    }

    public static void clearCacheModels() {
        // Clears and drops the shared cache, so the next getQaModel for any message parses its
        // JSON again and repeats the first-parse side effects.
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 15) != null) {
            ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 15).accessFunc(15, new Object[0], null);
            return;
        }
        if (cacheModel != null) {
            cacheModel.clear();
            cacheModel = null;
        }
    }

    //创建定制按钮View（如果有）
    private View createAIBtnView(final String btnTitle, final String questionId, final String category) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 10) != null) {
            return (View) ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 10).accessFunc(10, new Object[]{btnTitle, questionId, category}, this);
        }

        // Returns null unless both a title and an id are present. When category is empty,
        // questionId is used as a URL to open rather than as an id.
        if (!TextUtils.isEmpty(questionId) && !TextUtils.isEmpty(btnTitle)) {

            //btn 样式：新版实心，旧版边框
            final boolean isNewStyle = IMPlusUtil.isAIButtonStyleNew();

            IMTextView btn = new IMTextView(context);
            // Sizing: 13dp text, a fixed 30dp height, 7dp top and bottom margins and 7dp side
            // padding, so each button ends up 44dp tall in the layout.
            btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            if (isNewStyle) {
                btn.setBackgroundResource(R.drawable.imkit_new_common_button_solid);
                btn.setTextColor(ResourceUtil.getColor(R.color.chat_color_ffffff));
            } else {
                btn.setTextColor(ResourceUtil.getColor(R.color.imkit_new_msg_main_blue));
                btn.setBackgroundResource(R.drawable.imkit_new_common_button_stroke);
            }
            btn.setGravity(Gravity.CENTER);
            btn.setIncludeFontPadding(false);
            btn.setText(btnTitle);

            int itemMargin = DensityUtils.dp2px(context, 7);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 30));
            params.bottomMargin = itemMargin;
            params.topMargin = itemMargin;
            btn.setLayoutParams(params);
            btn.setPadding(itemMargin, 0, itemMargin, 0);//与viewGroup垂直间距、水平间距7

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("90b4d7638e04846133688324917a789f", 1) != null) {
                        ASMUtils.getInterface("90b4d7638e04846133688324917a789f", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }

                    // Every click is traced before being handled, and the event name records
                    // whether the solid or the stroked style was shown.
                    Map<String, String> map = new HashMap<>();
                    map.put("bizType", String.valueOf(presenter.getView().getBizType()));
                    map.put("gid", ChatUserQAMessageHolder.this.chatId);
                    map.put("btnTitle", btnTitle);
                    map.put("messageid", baseMessage.getMessageId());
                    map.put("sessionid", presenter.getSessionId());
                    map.put("category", category);
                    IMActionLogUtil.logTrace(isNewStyle ? "c_aibutton_dark" : "c_implus_AIbutton", map);

                    if (TextUtils.isEmpty(category)) { //判断按钮类型 html型的直接走H5
                        ChatH5Util.openUrl(context, questionId);
                    } else if (!processAIButtonClick(category, questionId))
                        ChatCommonUtil.showToast(R.string.imkit_chat_qa_unsupport_action);
                }
            });
            //添加到cacheView
            addToCacheMap(questionId, btn);

            // Re-applies a disabled state the model already holds, so a button clicked earlier
            // stays grey when the message is bound again.
            if (qaModel.isBtnDisabled(questionId)) {
                btn.setEnabled(false, ResourceUtil.getColor(R.color.imkit_999999));
            }

            // A VAC question button on a message flagged fromTCP == 1 opens the questionnaire by
            // itself after 200 ms. The flag is then set to 0 so binding the same message object
            // again does not reopen it.
            if (baseMessage.getFromTCP() == 1 && TextUtils.equals(IMAIButtonType.VAC_QUESTION.getCode(), category)) {
                popVacQRNPage(questionId, 200L);
                baseMessage.setFromTCP(0);
            }
            return btn;
        }
        return null;
    }

    //创建图片View（如果有）
    private View createImageView(final String answerUrl) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 9) != null) {
            return (View) ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 9).accessFunc(9, new Object[]{answerUrl}, this);
        }

        // Empty URLs produce no view.
        if (TextUtils.isEmpty(answerUrl))
            return null;

        // Collects the URL so the click listener can open the gallery at this image's position.
        // getQaModel clears the list when it reuses a cached model, because every layout pass adds
        // each URL again.
        qaModel.addImageUrl(answerUrl);

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image spans the full width at a fixed 170dp height, with 1.5dp vertical padding
        // around it.
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 170)));

        int padding = DensityUtils.dp2px(context, 1.5);
        image.setPadding(0, padding, 0, padding);
        image.setBackgroundColor(0xfffefefe);

        IMImageLoaderUtil.displayCommonImg(answerUrl, image);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("f3abadd65d7971baff9d8840189aa5f4", 1) != null) {
                    ASMUtils.getInterface("f3abadd65d7971baff9d8840189aa5f4", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // The gallery opens at indexOf(answerUrl) among all of the message's images. If
                // two images share a URL, both open at the first one.
                if (qaModel != null && qaModel.imagesUrl != null && qaModel.imagesUrl.size() > 0) {
                    presenter.browseImages(v, qaModel.imagesUrl, qaModel.imagesUrl.indexOf(answerUrl));
                }
            }
        });

        return image;
    }

    //创建文本View（如果有）
    private View createTextView(Spannable spanned) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 8) != null) {
            return (View) ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 8).accessFunc(8, new Object[]{spanned}, this);
        }

        // A null span yields no view, which setAnswer skips.
        if (spanned == null)
            return null;

        IMTextView text = (IMTextView) inflate.inflate(R.layout.imkit_chat_item_ai_item_text, null);
        text.setText(spanned);
        // The custom movement method lets links inside the answer text respond to taps.
        text.setMovementMethod(LinkTextViewMovementMethod.getInstance());

        return text;
    }

    //定制消息按钮点击后置为disable
    private void disableViews(String qid) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 26) != null) {
            ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 26).accessFunc(26, new Object[]{qid}, this);
            return;
        }

        // Nothing happens until at least one button has been registered by createAIBtnView, or
        // when the id is empty.
        if (needDisableViews != null && !TextUtils.isEmpty(qid)) {
            View view = needDisableViews.get(qid);

            // The model marks both the clicked id and "finishChat" as disabled, so createAIBtnView
            // greys them again on rebind.
            qaModel.addToDisableBtn(qid);
            qaModel.addToDisableBtn("finishChat");

            // extJson put disableBtn qid
            // content put ext
            // update db

            try {
                // Appends both ids to ext.disableBtn, writes ext back into the content and
                // replaces the message content before updating the database, so the state survives
                // a reload. Each call appends again, even for ids already in the array, and any
                // exception is printed while the view below is still disabled.
                JSONArray array = extJson.optJSONArray("disableBtn");
                if (array == null) {
                    array = new JSONArray();
                }
                array.put(qid);
                array.put("finishChat");
                extJson.put("disableBtn", array);

                contentJson.put("ext", extJson);
                baseMessageContent.setContent(contentJson.toString());
                baseMessage.setContent(baseMessageContent);

                CTChatMessageDbStore.instance().updateMsgExtendForConversationAndMsgId(baseMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the view registered under qid is greyed here. IMTextView takes a grey text
            // colour as well; other views are just disabled.
            if (view != null) {
                if (view instanceof IMTextView) {
                    ((IMTextView) view).setEnabled(false, ResourceUtil.getColor(R.color.imkit_999999));
                } else {
                    view.setEnabled(false);
                }
            }
        }
    }

    //弹出问卷RN页面
    private void popVacQRNPage(final String questionId, long delay) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 13) != null) {
            ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 13).accessFunc(13, new Object[]{questionId, new Long(delay)}, this);
            return;
        }
        // The page opens on the UI thread after delay milliseconds, but the trace below is logged
        // at once, before the page appears.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("77b8accc9ee981b14325278e22ef87c3", 1) != null) {
                    ASMUtils.getInterface("77b8accc9ee981b14325278e22ef87c3", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // msgId, qid and chatId are serialised as JSON and placed, together with
                // questionId, into the route through String.format.
                com.alibaba.fastjson.JSONObject extData = new com.alibaba.fastjson.JSONObject();
                extData.put("msgId", baseMessage.getMessageId());
                extData.put("qid", questionId);
                extData.put("chatId", chatId);
                String url = "/rn_dingzhi/_crn_config?CRNModuleName=rn_dingzhi&CRNType=1&initialPage=questionPage&questionId=%s&extData=%s&isTransparentBg=YES&showtype=present&transparentstatusbar=1";
                url = String.format(url, questionId, extData.toString());
                ChatH5Util.openUrl(context, url);
            }
        }, delay);

        //埋点：有时延为自动弹出，否则为点击弹出
        Map<String, String> map = new HashMap<>();
        map.put("bizType", String.valueOf(presenter.getView().getBizType()));
        map.put("groupid", chatId);
        // delay is 200 for the automatic open from createAIBtnView and 0 for a click from
        // processAIButtonClick, so popType becomes "auto" or "click" respectively.
        map.put("popType", delay > 0 ? "auto" : "click");
        map.put("messageid", baseMessage.getMessageId());
        map.put("sessionid", presenter.getSessionId());
        IMActionLogUtil.logTrace("c_implus_select", map);
    }

    /**
     * 处理AI定制按钮的点击事件
     */
    private boolean processAIButtonClick(String category, final String questionId) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 12) != null) {
            return (boolean) ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 12).accessFunc(12, new Object[]{category, questionId}, this);
        }

        // Returns true when the category was handled. A false return makes the click listener show
        // the unsupported-action toast.
        if (TextUtils.isEmpty(category))
            return false;

        // Categories are matched ignoring case.
        if (category.equalsIgnoreCase(IMAIButtonType.VAC_QUESTION.getCode())) {
            // 聊天已结束
            if (presenter.getView().chatStopped()) {
                presenter.getView().showToastWhenChatStopped();
                return true;
            }

            //弹出RN问卷
            popVacQRNPage(questionId, 0);
            return true;

        } else if (category.equalsIgnoreCase(IMAIButtonType.ORDER_CHOOSE.getCode())) {
            //弹出订单列表
            SelfCardManager.popOrderList(context,
                    presenter,
                    presenter.getView().getOrderIdStr(),
                    new IMResultCallBack() {
                        @Override
                        public void onResult(ErrorCode errorCode, Object result, Exception ex) {
                            if (ASMUtils.getInterface("f9acf844551f6d18655d8c5dca2aa6d1", 1) != null) {
                                ASMUtils.getInterface("f9acf844551f6d18655d8c5dca2aa6d1", 1).accessFunc(1, new Object[]{errorCode, result, ex}, this);
                                return;
                            }

                            // Only a successful order choice disables the button, together with
                            // finishChat. The method has already returned true before this
                            // callback runs.
                            if (errorCode == ErrorCode.SUCCESS) {
                                disableViews(questionId);//订单列表作为特殊Q处理
                            }
                        }
                    });
            return true;
        }
        return false;
    }

    /**
     * 设置答案
     * 其中就包含Q+定制按钮的处理
     */
    private void setAnswer(ImkitChatMessage message, boolean behind) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 3) != null) {
            ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 3).accessFunc(3, new Object[]{message, new Byte(behind ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Each answer piece becomes a view in list order. Null pieces, empty text, empty image
        // URLs and buttons missing a title or id add nothing.
        if (qaModel.wholeAnswers != null && qaModel.wholeAnswers.size() > 0) {
            for (ChatQAMessageModel.Answer answer : qaModel.wholeAnswers) {
                if (answer == null) continue;
                View item = null;
                ChatQADecorate.DCType type = answer.type;

                if (type == ChatQADecorate.DCType.IMAGE) {
                    item = createImageView(answer.answerUrl);

                } else if (type == ChatQADecorate.DCType.BTN) {
                    // For buttons, partAnswer holds the title, answerUrl holds the question id or
                    // URL, and btnType holds the category.
                    item = createAIBtnView(answer.partAnswer.toString(), answer.answerUrl, answer.btnType);
                } else {
                    if (answer.partAnswer != null && !TextUtils.isEmpty(answer.partAnswer.toString()))
                        item = createTextView(answer.partAnswer);
                }

                if (item != null) {
                    answerLayout.addView(item);
                }
            }

            // The like view is added only when isLeisure is false.
            if (!qaModel.isLeisure) {//是否有点赞
                likeViewGroup.addView(createLikeView(context, message));
                likeViewGroup.setVisibility(View.VISIBLE);
            } else {
                likeViewGroup.setVisibility(View.GONE);
            }

            SpecialNickConfig.SpecialNickModel nickModel;
            // With this origin flag set, the source label is hidden. Otherwise it shows the
            // fromTag of the presenter's special nick model, or an empty string when there is
            // none.
            if (qaModel.aiFromCtrip) {
                answerSource.setVisibility(View.GONE);
            } else {
                nickModel = presenter.specializeMsgSenderNick();
                String sender = "";
                if (nickModel != null) {
                    sender = nickModel.fromTag;
                }
                answerSource.setText(sender);
                answerSource.setVisibility(View.VISIBLE);
            }

            answerLayout.setVisibility(View.VISIBLE);

        } else {//只有title
            // With no answer pieces, the title is shown as plain text only when behind is false.
            // When behind is true, the title is not added and the layout's visibility is left
            // unchanged.
            if (TextUtils.isEmpty(messageTitle)) {
                answerLayout.setVisibility(View.GONE);
            } else if (!behind) {
                answerLayout.setVisibility(View.VISIBLE);
                answerLayout.addView(createTextView(new SpannableString(messageTitle)));
            }
            likeViewGroup.setVisibility(View.GONE);
            answerSource.setVisibility(View.GONE);
        }
    }

    @Override
    public int contentResId() {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 5) != null) {
            return (int) ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 5).accessFunc(5, new Object[0], this);
        }
        // Own messages use the right-hand layout; all others use the left-hand layout.
        return isSelf ? R.layout.imkit_chat_item_qa_right : R.layout.imkit_chat_item_qa_left;
    }

    @Override
    public String getCopiedText() {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 21) != null) {
            return (String) ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 21).accessFunc(21, new Object[0], this);
        }
        // Copying yields the answer's original text, not the rendered spans.
        return qaModel.originAnswer;
    }

    @Override
    public List<ChatMessageManager.PopActions> getPopActions() {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 4) != null) {
            return (List<ChatMessageManager.PopActions>) ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 4).accessFunc(4, new Object[0], this);
        }

        // COPY is offered only when there is original text to copy; DELETE is always offered.
        if (qaModel != null && !TextUtils.isEmpty(qaModel.originAnswer)) {//有原文的都有复制

            return Arrays.asList(ChatMessageManager.PopActions.DELETE, ChatMessageManager.PopActions.COPY);
        } else {
            return Arrays.asList(ChatMessageManager.PopActions.DELETE);
        }
    }

    @Override
    public View inflateBottomView() {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 14) != null) {
            return (View) ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 14).accessFunc(14, new Object[0], this);
        }

        // Own messages never get a bottom view.
        if (isSelf) {
            return null;
        }

        // A bottom view needs either tip text or both a button label and a URL. The button itself
        // appears only when both the label and the URL exist.
        if (qaModel == null || (TextUtils.isEmpty(qaModel.extendContent) && (TextUtils.isEmpty(qaModel.extendBtnText) || TextUtils.isEmpty(qaModel.extendUrl)))) {
            return null;
        }

        View baseBottomView = inflate.inflate(R.layout.imkit_chat_item_common_bottom_left, null);
        IMTextView tvTips = (IMTextView) baseBottomView.findViewById(R.id.bottom_text);
        IMViewUtil.setText(tvTips, qaModel.extendContent, true);

        IMTextView tvBtn = (IMTextView) baseBottomView.findViewById(R.id.bottom_btn);
        if (!TextUtils.isEmpty(qaModel.extendUrl) && !TextUtils.isEmpty(qaModel.extendBtnText)) {
            tvBtn.setVisibility(View.VISIBLE);
            IMViewUtil.setText(tvBtn, qaModel.extendBtnText, true);
            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("d87fe526bdc605014b8e591e994fc562", 1) != null) {
                        ASMUtils.getInterface("d87fe526bdc605014b8e591e994fc562", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("bizType", String.valueOf(presenter.getView().getBizType()));
                    map.put("gid", chatId);
                    map.put("btnTitle", qaModel.extendBtnText);
                    map.put("messageid", baseMessage.getMessageId());
                    map.put("sessionid", presenter.getSessionId());
                    IMActionLogUtil.logTrace("c_implus_live_streaming", map);

                    ChatH5Util.openUrl(context, qaModel.extendUrl);
                }
            });
        } else {
            tvBtn.setVisibility(View.GONE);
        }
        return baseBottomView;
    }

    @Override
    public boolean loadLikeStatus(IMMessage message) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 16) != null) {
            return (boolean) ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 16).accessFunc(16, new Object[]{message}, this);
        }
        // Returns true only for an IMCustomMessage whose JSON has ext.like_status. For example,
        // {"ext":{"like_status":1}} sets itemLikeStatus to 1 and returns true, while {"ext":{}} or
        // invalid JSON resets it to 0 and returns false.
        boolean isValid = false;
        IMMessageContent content = message.getContent();
        IMCustomMessage customMessage = null;
        if (content != null && content instanceof IMCustomMessage) {
            customMessage = (IMCustomMessage) content;
            isValid = true;
        }
        if (customMessage == null) {
            itemLikeStatus = 0;
            return false;
        }

        String text = customMessage.getContent();
        try {
            JSONObject contentJson = new JSONObject(text);
            JSONObject extJson = null;
            extJson = contentJson.optJSONObject("ext");
            if (extJson != null && extJson.has("like_status")) {

                itemLikeStatus = extJson.optInt("like_status", 0);
            } else {
                isValid = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            isValid = false;
        }
        if (!isValid) {
            itemLikeStatus = 0;
        }
        return isValid;
    }

    @Override
    public void logLikeAction(final IMMessage message, final int thumbAction) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 18) != null) {
            ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 18).accessFunc(18, new Object[]{message, new Integer(thumbAction)}, this);
            return;
        }
        // The thumb action is logged on the network thread with a fixed abversion of "B". The
        // aiToken is read when the runnable runs.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("218f9d0eabe7173439c2aff6b91b6c37", 1) != null) {
                    ASMUtils.getInterface("218f9d0eabe7173439c2aff6b91b6c37", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                Map<String, Object> params = new HashMap<>();
                params.put("bizType", message.getBizType());
                params.put("messageid", message.getMessageId());
                params.put("thumbAction", thumbAction);
                params.put("aiToken", qaModel.aiToken);
                params.put("abversion", "B");
                // 点赞 点踩点击次数，用于统计点赞率
                IMActionLogUtil.logCode("c_implus_aianswermsg_thumb_action", params);
            }
        });

    }

    @Subscribe
    public void onEvent(ActionVacQAnswerEvent e) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 25) != null) {
            ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 25).accessFunc(25, new Object[]{e}, this);
            return;
        }
        // Events for other messages are ignored, because every attached holder receives every
        // event.
        if (e == null)
            return;
        if (!TextUtils.equals(e.msgId, baseMessage.getMessageId())) {
            return;
        }
        // Disables the answered question's button and also the finishChat entry among the action
        // buttons.
        disableViews(e.qid);
        llActionBtns.disableChildren(Arrays.asList("finishChat"));
    }

    @Override
    public void onReleaseHolder() {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 24) != null) {
            ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 24).accessFunc(24, new Object[0], this);
            return;
        }
        LogUtil.d(TAG, "holder release");
        // Unregisters before the base release runs, so a released holder receives no more events.
        EventBusManager.unregister(this);
        super.onReleaseHolder();
    }

    @Override
    public void onViewAttachedToWindow() {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 23) != null) {
            ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 23).accessFunc(23, new Object[0], this);
            return;
        }
        LogUtil.d(TAG, "holder attach Win");
        //绑定event
        EventBusManager.register(this);
        super.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow() {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 22) != null) {
            ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 22).accessFunc(22, new Object[0], this);
            return;
        }
        LogUtil.d(TAG, "holder detach Win");
        // Registration happens on attach and is undone on detach and release, so only holders on
        // screen handle events.
        EventBusManager.unregister(this);
        super.onViewDetachedFromWindow();
    }

    @Override
    public boolean saveLikeStatus(IMMessage message, final int likeStatus) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 17) != null) {
            return (boolean) ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 17).accessFunc(17, new Object[]{message, new Integer(likeStatus)}, this);
        }
        // Writes like_status into ext, creating ext when it is absent, replaces the content string
        // and only then lets the base class save. Invalid JSON returns false without saving, and
        // non-custom content returns false.
        boolean saveResult = false;

        IMMessageContent content = message.getContent();
        if (content != null && content instanceof IMCustomMessage) {
            String text = ((IMCustomMessage) content).getContent();
            JSONObject contentJson = null;
            try {
                contentJson = new JSONObject(text);
                JSONObject extJson = contentJson.optJSONObject("ext");
                if (extJson == null) {
                    extJson = new JSONObject();
                }
                extJson.put("like_status", likeStatus);
                contentJson.put("ext", extJson);

                ((IMCustomMessage) content).setContent(contentJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            saveResult = super.saveLikeStatus(message, likeStatus);
        }
        return saveResult;
    }

    @Override
    public void sendEvaluate(boolean isUpVote) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 19) != null) {
            ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 19).accessFunc(19, new Object[]{new Byte(isUpVote ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        String languageType = IMLocaleUtil.getLocale();
        com.alibaba.fastjson.JSONObject fastJsonObject = new com.alibaba.fastjson.JSONObject();
        // A positive answerOrd sends the order as ctype "ORD" with its id as cid. Otherwise the
        // context object goes out empty.
        if (qaModel.answerOrd > 0) {//有订单
            fastJsonObject.put("ctype", "ORD");
            fastJsonObject.put("cid", String.valueOf(qaModel.answerOrd));
        }

        EvaluateRobotAPI.EvaluateRobotRequest request = new EvaluateRobotAPI.EvaluateRobotRequest(chatId,
                baseMessage.getBizType(),
                isUpVote,
                baseMessage.getMessageId(),
                baseMessage.getThreadId(),
                languageType,
                fastJsonObject);
        IMHttpClientManager.instance().sendRequest(request, EvaluateRobotAPI.EvaluateRobotResponse.class,
                new IMResultCallBack<EvaluateRobotAPI.EvaluateRobotResponse>() {
                    @Override
                    public void onResult(ErrorCode errorCode, EvaluateRobotAPI.EvaluateRobotResponse responseModel, Exception ex) {
                        if (ASMUtils.getInterface("2087a2f71f2f865548092c025bec5560", 1) != null) {
                            ASMUtils.getInterface("2087a2f71f2f865548092c025bec5560", 1).accessFunc(1, new Object[]{errorCode, responseModel, ex}, this);
                            return;
                        }
                        String sessionId;
                        // Only a successful response with status code 0 updates the view's session
                        // id. Any failure is ignored without notice.
                        if (errorCode == ErrorCode.SUCCESS && responseModel != null &&
                                responseModel.status != null && responseModel.status.code == 0) {
                            sessionId = responseModel.sessionId;
                            presenter.getView().updateSessionId(sessionId);
                        }
                    }
                });

    }

    @Override
    public void sendQaQuestion(AIMsgModel question) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 7) != null) {
            ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 7).accessFunc(7, new Object[]{question}, this);
            return;
        }
        // Questions from the FAQ list go out on the event bus tagged with the COM_FAQ source.
        EventBusManager.post(new AIChatQuestionEvent(question, AIChatQuestionEvent.QSource.COM_FAQ));
    }

    @Override
    public ChatQAMessageModel getQaModel(ImkitChatMessage msg, IMCustomMessage content) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 1) != null) {
            return (ChatQAMessageModel) ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 1).accessFunc(1, new Object[]{msg, content}, this);
        }
        // The holder is reused for other messages, so the model and all answer and like views are
        // cleared before anything is parsed.
        qaModel = null;
        likeViewGroup = getLikeLayout();
        answerLayout.removeAllViews();
        likeViewGroup.removeAllViews();

        baseMessage = msg;
        baseMessageContent = content;
        isGroupChat = msg.isGroupChat();
        baseMessageContent = content;
        // Null content returns null after clearing, leaving the answer area empty.
        if (content == null) {
            return qaModel;
        }

        String contentStr = content.getContent();
        try {
            contentJson = new JSONObject(contentStr);
            action = contentJson.optString("action");//消息操作符
            messageTitle = contentJson.optString("title");//title消息内容

            //从消息id缓存列表中拿
            if (cacheModel != null && cacheModel.containsKey(msg.getMessageId())) {
                qaModel = cacheModel.get(msg.getMessageId());//缓存中取出
                extJson = contentJson.optJSONObject("ext");

                if (qaModel != null) {
                    if (qaModel.imagesUrl != null) {
                        qaModel.imagesUrl.clear();//需要清掉，否则重复加入
                    }
                }
                LogUtil.d("refreshChatRecyclerViewAdapter_ChatUserQAMessageHolder", "hasCache, msgId = " + msg.getMessageId());
            }

            if (qaModel == null) {
                // getJSONObject throws when ext is missing. The catch below then leaves qaModel
                // null and the title fallback takes over.
                extJson = contentJson.getJSONObject("ext");
                qaModel = ChatQAMessageModel.parseJson(BaseContextUtil.getApplicationContext(), baseMessage, presenter, mMsgSessionId, extJson);
                LogUtil.d("refreshChatRecyclerViewAdapter_ChatUserQAMessageHolder", "parseModel, msgId = " + msg.getMessageId());
                if (cacheModel == null) {
                    cacheModel = new HashMap<>();
                }

                if (qaModel != null) {
                    // Only a first parse of a message flagged fromTCP == 1 triggers a single
                    // rate-status poll after 1000 ms.
                    if (baseMessage.getFromTCP() == 1) {
                        PollingManager.tryGetRateStatusOnce(1000L);
                    }
                    presenter.updateAIToken(qaModel.aiToken, qaModel.thirdPartyToken);//对齐AIToken

                    // showAskMoreButton is taken from the presenter at parse time and is cached
                    // with the model.
                    qaModel.showAskMoreButton = presenter.checkStayOnQStatus();

                    if (baseMessage.getFromTCP() == 1) {
                        //机酒
                        if (qaModel.hasRecommendation && !TextUtils.isEmpty(qaModel.recUrl) && !TextUtils.isEmpty(qaModel.recParam)) {
                            EventBusManager.post(new ActionAIRecHotel(baseMessage.getPartnerJId(), qaModel.recUrl, qaModel.recParam, true, true));
                        }
                    }
                }

                // A null parse result is stored too. containsKey then finds it, but the null value
                // leads to a fresh parse on the next bind.
                cacheModel.put(msg.getMessageId(), qaModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // When parsing fails, the question list and guess sections are hidden and only the plain
        // title, if any, is shown.
        if (qaModel == null) { //解析失败
            qaView.setVisibility(View.GONE);
            guessTitle.setVisibility(View.GONE);
            qaListTitle.setVisibility(View.GONE);
            faqDivider.setVisibility(View.GONE);
            faqAction.setVisibility(View.GONE);
            checkBottomView();

            if (!TextUtils.isEmpty(messageTitle)) {
                View titleView = createTextView(new SpannableString(messageTitle));
                if (titleView != null) {
                    answerLayout.addView(titleView);
                }
            }
        }
        return qaModel;
    }

    @Override
    public void onMsgSessionCanNotShow(ImkitChatMessage message,
                                       IMCustomMessage baseMessageContent) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 6) != null) {
            ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 6).accessFunc(6, new Object[]{message, baseMessageContent}, this);
            return;
        }
        // Binds normally first. If the answer area ended up hidden or empty, the whole item is
        // hidden.
        setData(message, baseMessageContent);
        if (answerLayout.getVisibility() != View.VISIBLE || answerLayout.getChildCount() <= 0) {
            setVisibility(false);
            return;
        }

        setVisibility(true);

        if (!APPUtil.isIBUAPP() && qaModel != null && !TextUtils.isEmpty(qaModel.qasTitle)) {
            qaListTitle.setVisibility(View.VISIBLE);
            qaListTitle.setText(qaModel.qasTitle);
        } else {
            qaListTitle.setVisibility(View.GONE);
        }
        // Otherwise only the answers and the question-list title stay visible, and every action,
        // divider and menu section is hidden.
        getLikeLayout().setVisibility(View.GONE);
        guessTitle.setVisibility(View.GONE);
        qaView.setVisibility(View.GONE);
        agentAction.setVisibility(View.GONE);
        agentDivider.setVisibility(View.GONE);
        moreDivider.setVisibility(View.GONE);
        moreAction.setVisibility(View.GONE);
        orderDivider.setVisibility(View.GONE);
        orderAction.setVisibility(View.GONE);
        menuLayout.setVisibility(View.GONE);
        faqAction.setVisibility(View.GONE);
        faqDivider.setVisibility(View.GONE);
        llActionBtns.setVisibility(View.GONE);
    }


    @Override
    public void setData(ImkitChatMessage message, IMCustomMessage content) {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 2) != null) {
            ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 2).accessFunc(2, new Object[]{message, content}, this);
            return;
        }
        // The start time measures how long the whole bind takes, for the debug log at the end.
        long startTime = System.currentTimeMillis();
        super.setData(message, content);
        // Returns early when no model is available after the base bind.
        if (qaModel == null)
            return;

        // Dropping the map prevents buttons from a previous binding of this recycled holder from
        // being disabled; createAIBtnView refills it.
        needDisableViews = null;
        subPassStr = qaModel.aiAgentSource;

        if (!APPUtil.isIBUAPP() && !TextUtils.isEmpty(qaModel.qasTitle)) {
            qaListTitle.setVisibility(View.VISIBLE);
            qaListTitle.setText(qaModel.qasTitle);
        } else {
            qaListTitle.setVisibility(View.GONE);
        }
        //更多按钮是否有的
        boolean behind = qaModel.showAgentTransferButton ||
                qaModel.showOrderButton ||
                qaModel.showAskMoreButton ||
                (qaModel.qasList != null && qaModel.qasList.size() > 0);

        // passThrough is compared ignoring case; a match adds the FAQ entry and forces behind to
        // true.
        if ("FAQ".equalsIgnoreCase(qaModel.passThrough)) {//显示以上答案有误
            behind = true; //底部有FAQ入口时，不再单独显示title
            faqDivider.setVisibility(View.VISIBLE);
            faqAction.setVisibility(View.VISIBLE);
            faqAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("9b5b8f2829772a6d1eb62598d99c4282", 1) != null) {
                        ASMUtils.getInterface("9b5b8f2829772a6d1eb62598d99c4282", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }

                    // The FAQ question carries the model's two tokens, and its value is the text
                    // visible on the FAQ action.
                    AIMsgModel question = new AIMsgModel();

                    question.currentQAIToken = qaModel.aiToken;
                    question.currentQTPToken = qaModel.thirdPartyToken;

                    question.questionKey = "FAQ";
                    question.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(question.questionKey);
                    question.questionValue = faqAction.getText().toString();
                    question.msgScene = AIMsgModel.MsgScene.ALL_FAQ.getScene();

                    EventBusManager.post(new AIChatQuestionEvent(question, AIChatQuestionEvent.QSource.COM_FAQ));
                }
            });
        } else {
            faqDivider.setVisibility(View.GONE);
            faqAction.setVisibility(View.GONE);
        }

        // Answers are laid out only after behind is known, and the bottom view is checked
        // afterwards.
        setAnswer(message, behind);
        checkBottomView();
        LogUtil.d("ChatQAMessageSetData", "time = " + (System.currentTimeMillis() - startTime));
    }

    @Override
    public boolean shouldTranslate() {
        if (ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 20) != null) {
            return (boolean) ASMUtils.getInterface("9dae98656ddf7889e3c322693cf6a96f", 20).accessFunc(20, new Object[0], this);
        }
        // Messages of this type always allow translation.
        return true;
    }
}
