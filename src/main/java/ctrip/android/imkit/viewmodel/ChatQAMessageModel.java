/*
 * Builds the view model for an AI question-and-answer chat message from a JSON payload and serves
 * it to the chat UI through the ChatFaqImp getters. parseJson is the entry point. It copies flags
 * and tokens, splits suggested questions into a paged grid list and a menu list, and turns answer
 * decorates into styled Answer segments. The clickable spans in those segments route taps to a
 * browser, mail, phone, presenter callbacks or an event bus post. The presenter and current
 * message stored at parse time are read later by click handlers and by logAIAnswer. Every method
 * first asks ASMUtils.getInterface for a handler registered under its index; if one exists, the
 * call is delegated to it and its result is returned instead.
 */
package ctrip.android.imkit.viewmodel;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.http.ParamsIgnore;
import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.widget.ChatClickableSpan;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIQModel;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.manager.EventBusManager;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.utils.IMDialogUtil;
import ctrip.android.kit.utils.IMTextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds parsed state in public fields; instances normally come from parseJson, and the no-argument
 * constructor leaves every list null except wholeAnswers.
 */
public class ChatQAMessageModel implements ChatFaqImp {
    /**
     * Non-menu suggested questions, shown in pages of eight with two per row; null when the
     * payload has no questions.
     */
    public List<AIQModel> qasList;
    /**
     * Entries whose category is menu, moved out of qasList; an empty list when the old
     * parallel-array format is used.
     */
    public List<AIQModel> menuList;
    public String qasTitle;
    public boolean showAskMoreButton;
    public boolean showOrderButton;
    public boolean showAgentTransferButton;
    public boolean aiFromCtrip;
    public String aiAgentSource;
    public boolean isLeisure;
    public boolean hasRecommendation;
    public String recUrl;
    public String recParam;
    /**
     * Numeric oid read from the aiToken JSON and passed to the presenter's view on action taps;
     * stays 0 when the token is empty, has no oid, or the oid is not a number.
     */
    public long answerOrd;

    //for AI
    public String thirdPartyToken;
    public String aiToken;

    /**
     * One styled segment per top-level decorate, or a single plain TEXT segment built from
     * originAnswer; it starts as an empty list, so parseJson never leaves it null.
     */
    public List<Answer> wholeAnswers = new ArrayList<>();
    public String originAnswer;

    public List<String> imagesUrl;
    /**
     * Marks of buttons that no longer respond; seeded from the disableBtn array and extended by
     * addToDisableBtn without duplicates.
     */
    public List<String> disabledBtnMarks;
    public String passThrough;

    public List<ExtraBTN> actionBtns;
    public String extendContent;
    public String extendUrl; //点击链接
    public String extendBtnText;

    public ImkitChatMessage currentMsg;
    public ChatDetailContact.IPresenter presenter;
    /**
     * Defaults to 1, so a message without questions still reports a single page.
     */
    public int pageNum = 1;
    public String msgSessionId;
    /**
     * Pixel height of the question grid; 0 when there are no questions.
     */
    public int qaViewHeight;

    /**
     * One rendered part of the answer. IMAGE and BTN parts carry only text, url and btnType, while
     * text parts carry spans over partAnswer.
     */
    public static class Answer {
        public String answerUrl;
        public String btnType;
        public Spannable partAnswer;
        public ChatQADecorate.DCType type;
        /**
         * Running character offset into partAnswer where the next nested decorate's span starts;
         * parseAnswer advances it as it walks the leaves in order.
         */
        private int spannableIndex;
    }

    public ChatQAMessageModel() {

    }

    /**
     * Action button entry that fastjson binds from the actionList array; its public fields map to
     * JSON keys of the same name.
     */
    public static class ExtraBTN {
        @ParamsIgnore
        public static final String TAG_FINISHCHAT = "finishChat";
        @ParamsIgnore
        public static final String TAG_AGENT = "";

        public String id;
        public String name;
        public String action;
        public String other;
    }

    /**
     * Returns null for empty input or any parse failure, so callers must handle a null button
     * list.
     */
    private static List<ExtraBTN> parseBTNs(String btnArray) {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 13) != null) {
            return (List<ExtraBTN>) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 13)
                    .accessFunc(13, new Object[]{btnArray}, null);
        }
        if (TextUtils.isEmpty(btnArray)) {
            return null;
        }
        try {
            return JSON.parseArray(btnArray, ExtraBTN.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same contract as parseBTNs, but for a JSON array of strings; null on empty or malformed
     * input.
     */
    private static List<String> parseDisabledBtns(String disableBtns) {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 14) != null) {
            return (List<String>) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 14)
                    .accessFunc(14, new Object[]{disableBtns}, null);
        }
        if (TextUtils.isEmpty(disableBtns)) {
            return null;
        }
        try {
            return JSON.parseArray(disableBtns, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null only when dataObj is null; any other missing key falls back to optString's
     * empty string or optBoolean's false. The context is used only to read dimension resources for
     * the grid height, and only when there are questions.
     */
    public static ChatQAMessageModel parseJson(Context context, ImkitChatMessage currentMsg, ChatDetailContact.IPresenter presenter,
                                         String msgSessionId, JSONObject dataObj) {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 12) != null) {
            return (ChatQAMessageModel) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 12)
                    .accessFunc(12, new Object[]{context, currentMsg, presenter, msgSessionId, dataObj}, null);
        }
        if(dataObj == null) return null;

        ChatQAMessageModel model = new ChatQAMessageModel();
        model.msgSessionId = msgSessionId;
        model.currentMsg = currentMsg;
        model.presenter = presenter;

        int act = dataObj.optInt("suggest", 0);
        // Only a suggest value of 2 enables the agent transfer button; a missing key reads as 0.
        model.showAgentTransferButton = act == 2;
        model.extendUrl = dataObj.optString("broadcastUrl");
        model.extendBtnText = dataObj.optString("broadcastFixContent");
        model.extendContent = dataObj.optString("broadcastContent");
        model.actionBtns = parseBTNs(dataObj.optString("actionList"));
        model.disabledBtnMarks = parseDisabledBtns(dataObj.optString("disableBtn"));
        model.passThrough = dataObj.optString("passThrough");
        model.aiToken = dataObj.optString("aiToken");
        // The payload key spells token with a lowercase t, unlike the field.
        model.thirdPartyToken = dataObj.optString("thirdPartytoken");
        model.aiAgentSource = dataObj.optString("aiAgentSource");
        // True when aiAgentSource is empty or matches the fixed source tag, ignoring case.
        model.aiFromCtrip = TextUtils.isEmpty(model.aiAgentSource) || StringUtil.equalsIgnoreCase(model.aiAgentSource, "CTRIP");
        model.isLeisure = dataObj.optBoolean("leisure");
        model.hasRecommendation = dataObj.optBoolean("hasRecommendation");
        // A missing recRequest yields an empty string, which org.json rejects with JSONException,
        // so recUrl and recParam stay null.
        if (model.hasRecommendation) {
            String recRequestStr = dataObj.optString("recRequest");
            // recRequest 包含 url 和 params
            try {
                JSONObject requestJson = new JSONObject(recRequestStr);
                model.recUrl = requestJson.optString("url");
                model.recParam = requestJson.optString("params");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // For an aiToken such as {"oid":"42"}, answerOrd becomes 42. Long.valueOf throws
        // NumberFormatException for a null or non-numeric oid; that exception is caught and
        // answerOrd stays 0.
        if (!TextUtils.isEmpty(model.aiToken)) {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(model.aiToken);
            if (jsonObject != null) {
                String oid = jsonObject.getString("oid");
                try {
                    model.answerOrd = Long.valueOf(oid);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // Without a question object, qasList and menuList stay null, pageNum stays 1 and
        // qaViewHeight stays 0.
        JSONObject questionObj = dataObj.optJSONObject("question");
        if (questionObj != null) {
            model.qasTitle = questionObj.optString("title");

            JSONArray queJson = questionObj.optJSONArray("questionList");
            // The questionList format takes priority; the old questions and qGuids pair is read
            // only when questionList is missing or empty.
            if (queJson != null && queJson.length() > 0) {
                // The org.json array is serialized and re-parsed by fastjson so it can bind
                // straight to AIQModel.
                Object questionObjTemp = JSON.parseArray(queJson.toString());
                if (questionObjTemp != null) {
                    model.qasList = JSON.parseArray(questionObjTemp.toString(), AIQModel.class);
                    if (!Utils.emptyList(model.qasList)) {
                        // Menu entries are collected first and removed afterwards, because
                        // removing from qasList inside the for-each loop would throw
                        // ConcurrentModificationException.
                        model.menuList = new ArrayList<>();
                        for (AIQModel aiq :
                                model.qasList) {
                            if (aiq == null) {
                                break;
                            }
                            if(TextUtils.equals(aiq.category, "menu")) {
                                model.menuList.add(aiq);
                            }
                        }
                        model.qasList.removeAll(model.menuList);
                    }
                }
            } else {
                // 旧格式：questions 与 qGuids 为并列数组
                JSONArray questionList = questionObj.optJSONArray("questions");
                // Each question string is paired with the guid at the same index. A shorter qGuids
                // array leaves relationGuid unset for the remaining questions, and every built
                // item is marked as a leaf.
                JSONArray guidsList = questionObj.optJSONArray("qGuids");
                if (questionList != null && questionList.length() > 0) {
                    model.qasList = new ArrayList<>();
                    // This format has no menu, so menuList is set to an empty list rather than
                    // left null.
                    model.menuList = new ArrayList<>();
                    for (int i = 0; i < questionList.length(); i++) {
                        AIQModel aiModel = new AIQModel();
                        aiModel.isleaf = true;
                        aiModel.questionStr = questionList.optString(i);
                        if (guidsList != null && guidsList.length() > i) {
                            aiModel.relationGuid = guidsList.optString(i);
                        }
                        model.qasList.add(aiModel);
                    }
                }
            }
            if (model.qasList != null && model.qasList.size() > 0) {
                // Ceiling of size / 8: 8 questions give 1 page, and 13 give 1 + 1 = 2.
                model.pageNum = model.qasList.size() / 8 + (model.qasList.size() % 8 == 0 ? 0 : 1);

                // The default height fits a full page: four rows and the three gaps between them.
                model.qaViewHeight = context.getResources().getDimensionPixelSize(R.dimen.imkit_qa_view_height) * 4 + context.getResources().getDimensionPixelSize(R.dimen.imkit_qa_list_spacing) * 3;
                // Fewer than eight questions shrink the grid to the rows actually used, at two
                // questions per row.
                if (model.qasList.size() / 8 < 1) {

                    // Rounds size / 2 up for sizes below eight. For example, 5 questions give 5 /
                    // 2 + 1 = 3 rows, so the height is 3 rows plus 2 gaps; 1 question gives 1 row
                    // and no gap.
                    int row = model.qasList.size() % 8 / 2 + (model.qasList.size() % 2);
                    model.qaViewHeight = context.getResources().getDimensionPixelSize(R.dimen.imkit_qa_view_height) * row + context.getResources().getDimensionPixelSize(R.dimen.imkit_qa_list_spacing) * (row-1);
                }
            }
        }

        // Decorates take priority over the plain answer string; originAnswer is stored either way.
        List<ChatQADecorate> decorates = ChatQADecorate.flattenAndSeparateAnswers(dataObj.optJSONArray("decorates"));
        model.originAnswer = dataObj.optString("answer");
        if (decorates != null && decorates.size() > 0) {
            model.wholeAnswers = model.parseAnswers(decorates);
        } else if (!TextUtils.isEmpty(model.originAnswer)) {
            Answer answer = new Answer();
            answer.type = ChatQADecorate.DCType.TEXT;
            answer.partAnswer = new SpannableString(model.originAnswer);
            model.wholeAnswers.add(answer);
        }
        return model;
    }

    /**
     * Returns null on empty input, which parseJson never passes. Otherwise it builds one Answer
     * per top-level decorate, wraps its text in a SpannableString, and lets parseAnswer style it
     * starting at offset 0.
     */
    private List<Answer> parseAnswers(List<ChatQADecorate> decorates) {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 17) != null) {
            return (List<Answer>) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 17)
                    .accessFunc(17, new Object[]{decorates}, this);
        }
        if (decorates == null || decorates.size() <= 0) {
            return null;
        }
        List<Answer> answs = new ArrayList<>();
        for (ChatQADecorate dcc : decorates) {
            Answer answ = new Answer();
            answ.type = dcc.dcType;
            answ.partAnswer = new SpannableString(dcc.text);
            parseAnswer(answ, dcc);
            answs.add(answ);
        }
        return answs;
    }

    /**
     * Applies one decorate to answer.partAnswer at the current spannableIndex and recurses into
     * nested decorates, so offsets accumulate across siblings in order. Example: a parent text
     * "Call 123 now" with children "Call " (plain), "123" (link) and " now" puts the clickable
     * span over characters 5 to 8 and ends with the index at 12. Offsets line up only when the
     * parent text contains the child texts in the same order.
     */
    private void parseAnswer(Answer answer, ChatQADecorate dcc) {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 18) != null) {
            ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 18)
                    .accessFunc(18, new Object[]{answer, dcc}, this);
            return;
        }
        if (dcc == null || answer == null) {
            return;
        }
        // IMAGE and BTN parts replace partAnswer with a fresh unstyled string and return before
        // any span or offset work.
        if (dcc.dcType == ChatQADecorate.DCType.IMAGE) {
            answer.answerUrl = dcc.clickUrl;
            answer.partAnswer = new SpannableString(dcc.text);
            return;
        } else if (dcc.dcType == ChatQADecorate.DCType.BTN) {
            answer.btnType = dcc.btnType;
            answer.answerUrl = dcc.clickUrl;
            answer.partAnswer = new SpannableString(dcc.text);
            return;
        }
        // Guards against an Answer whose text was never set; parseAnswers always sets it before
        // calling here.
        if (answer.partAnswer == null) {
            answer.partAnswer = new SpannableString(dcc.text);
        }

        // Skips a decorate whose span would run past the end of the text, without advancing the
        // offset, so setSpan cannot throw IndexOutOfBoundsException.
        if(answer.partAnswer.toString().length() < answer.spannableIndex + dcc.text.length()){
            return;
        }
        // A click target takes priority over a highlight color, and both over nested decorates;
        // only one of the three branches applies to each decorate.
        if (!TextUtils.isEmpty(dcc.clickUrl)) {
            ChatClickableSpan clickableSpan = new ChatClickableSpan(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("ea57f4fcf78142d718ca4d1ed35d00fb", 1) != null) {
                        ASMUtils.getInterface("ea57f4fcf78142d718ca4d1ed35d00fb", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // The SwitchAgent url is handled as a command, not a link. It posts an
                    // agent-transfer question event carrying this message's tokens, whatever
                    // clickType says.
                    if (TextUtils.equals(dcc.clickUrl, "SwitchAgent")) {
                        AIMsgModel aimodel = new AIMsgModel();
                        aimodel.currentQAIToken = aiToken;
                        aimodel.currentQTPToken = thirdPartyToken;
                        aimodel.questionKey = RobotMessageAPI.AICMD.AGENT.getCmd();
                        aimodel.questionValue = IMTextUtil.getString(R.string.key_im_servicechat_txtagentservice);
                        aimodel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(aimodel.questionKey);
                        aimodel.msgScene = AIMsgModel.MsgScene.AGENT.getScene();
                        EventBusManager.post(new AIChatQuestionEvent(aimodel, AIChatQuestionEvent.QSource.COM_FAQ));
                        logAIAnswer("agent");
                    } else {
                        // clickType selects what is done with clickUrl; values outside 1 to 6 make
                        // the tap do nothing.
                        if (dcc.clickType == 1) {
                            ChatH5Util.openUrl(v.getContext(), dcc.clickUrl, null);
                            logAIAnswer("link");
                        } else if (dcc.clickType == 2) {
                            Utils.makeEmail(v.getContext(), dcc.clickUrl);
                            logAIAnswer("mail");
                        } else if (dcc.clickType == 3) {
                            // A missing currentMsg passes empty ids here, while clickType 6 passes
                            // null ids.
                            Utils.makeCall(v.getContext(), dcc.clickUrl, currentMsg != null ? currentMsg.getMessageId() : "", currentMsg != null ? currentMsg.getLocalId() : "");
                            logAIAnswer("tel");
                        } else if (dcc.clickType == 4) {
                            // Presenter-driven actions return silently when the model was built
                            // without a presenter.
                            if (presenter == null) {
                                return;
                            }
                            presenter.getView().callHotelOnAIMsg(dcc.clickUrl, answerOrd);
                            logAIAnswer("action");
                        } else if (dcc.clickType == 5) {
                            if (presenter == null) {
                                return;
                            }
                            // The business call runs only if doAIAction reports SUCCESS. That
                            // happens at once for an empty cmdType or a confirm without a message,
                            // after the right button for a confirm with a message, and never for
                            // tip or alert.
                            doAIAction(presenter.getView().getContext(), dcc.cmdType, dcc.cmdMsg, dcc.cmdOK, dcc.cmdCancel, new IMResultCallBack() {
                                @Override
                                public void onResult(ErrorCode errorCode, Object results, Exception exception) {
                                    if (ASMUtils.getInterface("0f90a8bf0c0cfdd8136488701f332099", 1) != null) {
                                        ASMUtils.getInterface("0f90a8bf0c0cfdd8136488701f332099", 1).accessFunc(1, new Object[]{errorCode, results, exception}, this);
                                        return;
                                    }
                                    if (errorCode == ErrorCode.SUCCESS) {
                                        presenter.getView().callBUOnAIMsg(dcc.clickUrl, answerOrd, dcc.cmdSOAUrl, dcc.cmdCheckOrder);
                                    }
                                }
                            });
                        } else if (dcc.clickType == 6) {
                            if (presenter == null) {
                                return;
                            }
                            // Uses this message's own session id when set, otherwise the
                            // presenter's, and lets the view decide whether the call needs
                            // confirmation.
                            Utils.makeCall(presenter.getView().getContext(), dcc.clickUrl, currentMsg != null ? currentMsg.getMessageId() : null, currentMsg != null ? currentMsg.getLocalId() : null,
                                    TextUtils.isEmpty(msgSessionId) ? presenter.getSessionId() : msgSessionId,
                                    presenter.getView().needConfirmPhoneCall(), dcc.clickParam);
                        }
                    }
                }
            });
            // The span covers exactly this decorate's text at the running offset;
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
            answer.partAnswer.setSpan(clickableSpan, answer.spannableIndex, answer.spannableIndex + dcc.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            answer.spannableIndex += dcc.text.length();
        } else if (!TextUtils.isEmpty(dcc.highLightColor)) {
            try {
                // Color.parseColor throws IllegalArgumentException for an unknown color string.
                // The catch leaves the text unstyled, and the offset still advances afterwards.
                int color = Color.parseColor(dcc.highLightColor);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                answer.partAnswer.setSpan(colorSpan, answer.spannableIndex, answer.spannableIndex + dcc.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            answer.spannableIndex += dcc.text.length();
        } else if (dcc.decorates != null && dcc.decorates.size() > 0) {
            for (ChatQADecorate innerDc :
                    dcc.decorates) {
                parseAnswer(answer, innerDc);
            }
        } else {
            // Plain leaf text gets no span but still moves the offset, so later siblings stay
            // aligned.
            answer.spannableIndex += dcc.text.length();
        }
    }

    /**
     * Returns true when the action type was handled, and false for an unknown type or for a tip or
     * alert with no message. The callback receives SUCCESS only for an empty type, a confirm
     * without a message, or the right button of a confirm dialog; tip, alert and the left button
     * never call it.
     */
    public static boolean doAIAction(Context context, String actionType, String msg, String ok, String cancel, IMResultCallBack callback) {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 21) != null) {
            return (boolean) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 21)
                    .accessFunc(21, new Object[]{context, actionType, msg, ok, cancel, callback}, null);
        }
        if (TextUtils.isEmpty(actionType)) {
            if (callback != null) {
                callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
            }
            return true;
        } else if (TextUtils.equals(actionType, "tip")) {
            if (!TextUtils.isEmpty(msg)) {
                ChatCommonUtil.showToast(msg);
                return true;
            }
        } else if (TextUtils.equals(actionType, "alert")) {
            if (!TextUtils.isEmpty(msg)) {
                IMDialogUtil.showNotifyDialog(context, msg, null, ok);
                return true;
            }
        } else if (TextUtils.equals(actionType, "confirm")) {
            if (!TextUtils.isEmpty(msg)) {
                // The right button confirms; the left button dismisses without invoking the
                // callback.
                IMDialogUtil.showCommonConfirmDialog(context, msg, null, ok, cancel, new IMDialogUtil.MultiDialogCallback() {
                    @Override
                    public void onRightClick() {
                        if (ASMUtils.getInterface("8ec9620f158c2b8fccae0b4605e366e5", 2) != null) {
                            ASMUtils.getInterface("8ec9620f158c2b8fccae0b4605e366e5", 2).accessFunc(2, new Object[0], this);
                            return;
                        }
                        if (callback != null) {
                            callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
                        }
                    }

                    @Override
                    public void onLeftClick() {
                        if (ASMUtils.getInterface("8ec9620f158c2b8fccae0b4605e366e5", 1) != null) {
                            ASMUtils.getInterface("8ec9620f158c2b8fccae0b4605e366e5", 1).accessFunc(1, new Object[0], this);
                        }
                    }
                });
                return true;
            } else {
                if (callback != null) {
                    callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public List<AIQModel> getQuestionList() {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 3) != null) {
            return (List<AIQModel>) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 3).accessFunc(3, new Object[0], this);
        }
        return qasList;
    }

    @Override
    public List<AIQModel> getMenuList() {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 4) != null) {
            return (List<AIQModel>) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 4).accessFunc(4, new Object[0], this);
        }
        return menuList;
    }

    @Override
    public boolean showAskMoreButton() {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 5) != null) {
            return (boolean) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 5)
                    .accessFunc(5, new Object[0], this);
        }
        return showAskMoreButton;
    }

    @Override
    public boolean showOrderButton() {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 6) != null) {
            return (boolean) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 6)
                    .accessFunc(6, new Object[0], this);
        }
        return showOrderButton;
    }

    @Override
    public boolean showAgentTransferButton() {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 7) != null) {
            return (boolean) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 7)
                    .accessFunc(7, new Object[0], this);
        }
        return showAgentTransferButton;
    }

    @Override
    public int getQaViewHeight() {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 8) != null) {
            return (int) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 8)
                    .accessFunc(8, new Object[0], this);
        }
        return qaViewHeight;
    }

    /**
     * Reports the page count computed in parseJson, which is 1 when there are no questions.
     */
    @Override
    public int getQuestionPageNum() {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 9) != null) {
            return (int) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 9)
                    .accessFunc(9, new Object[0], this);
        }
        return pageNum;
    }

    @Override
    public List<ExtraBTN> getExtraBTNs() {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 10) != null) {
            return (List<ExtraBTN>) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 10)
                    .accessFunc(10, new Object[0], this);
        }
        return actionBtns;
    }

    @Override
    public List<String> getDisableBtns() {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 11) != null) {
            return (List<String>) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 11)
                    .accessFunc(11, new Object[0], this);
        }
        return disabledBtnMarks;
    }

    /**
     * Ignores empty marks, creates the list on first use, and never adds the same mark twice.
     */
    public void addToDisableBtn(String mark) {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 15) != null) {
            ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 15).accessFunc(15, new Object[]{mark}, this);
            return;
        }
        if (TextUtils.isEmpty(mark)) return;
        if (disabledBtnMarks == null) {
            disabledBtnMarks = new ArrayList<>();
        }
        if (!disabledBtnMarks.contains(mark)) {
            disabledBtnMarks.add(mark);
        }
    }

    /**
     * False for an empty mark or when no marks were ever set.
     */
    public boolean isBtnDisabled(String mark) {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 16) != null) {
            return (boolean) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 16)
                    .accessFunc(16, new Object[]{mark}, this);
        }
        if (!TextUtils.isEmpty(mark) && disabledBtnMarks != null) {
            return disabledBtnMarks.contains(mark);
        }
        return false;
    }

    @Override
    public String getTPToken() {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 2) != null) {
            return (String) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 2)
                    .accessFunc(2, new Object[0], this);
        }
        return thirdPartyToken;
    }

    @Override
    public String getAIToken() {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 1) != null) {
            return (String) ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return aiToken;
    }

    /**
     * Creates the list on first use; duplicates and nulls are appended as given.
     */
    public void addImageUrl(String url) {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 19) != null) {
            ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 19).accessFunc(19, new Object[]{url}, this);
            return;
        }
        if (imagesUrl == null) {
            imagesUrl = new ArrayList<>();
        }
        imagesUrl.add(url);
    }

    /**
     * Records the analytics entry from a network thread through ThreadUtils.runOnNetwork, so the
     * tap handler returns at once. type is the action label chosen by the click handler: link,
     * mail, tel, action or agent.
     */
    public void logAIAnswer(final String type) {
        if (ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 20) != null) {
            ASMUtils.getInterface("f4bf1da58bcbd7980a03761bcb82ee60", 20).accessFunc(20, new Object[]{type}, this);
            return;
        }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("fcff9e78e435dae80f499253dd709f94", 1) != null) {
                    ASMUtils.getInterface("fcff9e78e435dae80f499253dd709f94", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, Object> dataMap = new HashMap<>();
                // A missing currentMsg logs empty ids, and a missing presenter logs an empty
                // session id.
                dataMap.put("bizType", currentMsg != null ? currentMsg.getBizType() : "");
                dataMap.put("messageid", currentMsg != null ? currentMsg.getMessageId() : "");
                dataMap.put("sessionid", presenter != null ? presenter.getSessionId() : "");
                dataMap.put("channel", "app");
                dataMap.put("type", type);
                dataMap.put("aiToken", aiToken);
                IMActionLogUtil.logCode("c_implus_aianswer", dataMap);
            }
        });
    }
}
