/*
 * Builds the outgoing AI traffic for a chat screen and reacts to the user's actions in it. Custom
 * CBZ06 messages and robot requests are put together from an AIMsgModel plus fragment state such
 * as chatId, the order ID and the customAI_ fields. Order actions go either to CommonCmdAPI over
 * HTTP or through Bus to orderActionBusUrl. The action menu is refreshed asynchronously and shown
 * only for a positive order ID outside pre-sale chat. A back press closes open overlays first
 * (gallery, translate guide, popup) and may then ask for quit confirmation based on the
 * PollingManager waiting time. Most methods first ask ASMUtils for an interface and, if one
 * exists, hand the call to it instead of running their own body.
 */
package ctrip.android.imkit.ai;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.imbridge.callback.CTIMPlusSelfHelpCallback;
import ctrip.android.imbridge.model.selfmenu.MenuDescModel;
import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.manager.AIQuestionSyncManager;
import ctrip.android.imkit.ai.manager.PollingManager;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.viewmodel.ChatQAMessageModel;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.BU;
import ctrip.android.imlib.sdk.implus.ai.CommonCmdAPI;
import ctrip.android.imlib.sdk.implus.ai.RobotItem;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.implus.ai.RobotParam;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.msg.MessageBuilder;
import ctrip.android.imlib.sdk.msg.MessageBuilderException;
import ctrip.android.imlib.sdk.utils.APPUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;
import ctrip.android.kit.utils.IMLocaleUtil;

// This part of the class handles AI action menus, robot and custom message building,
// action callbacks for orders and hotels, translate guidance, and quit confirmation checks.
// Members used here but declared elsewhere in the class:
//   public void getActionMenuDesc(CTIMPlusSelfHelpCallback<MenuDescModel> callback)
//   public boolean hideTransGuid()
//   public void sendOrderChangeTipMsg(String s, String s1)
//   public void setAIParamCommonKeyB(JSONObject object, String s, String s1)
//   public void updateChooseOrderVisible(MenuDescModel model)
//   public void updateInputActionMenus()
public abstract class BaseAIFragment extends AIGroupChatFragment implements AIQuestionSyncManager.RelQCallBack, TextWatcher, ChatMessageInputBar.OnAIActionClickListener, PollingManager.PollingStatusListener{
    /**
     * Business unit sent with every CommonCmdRequest built by callBUOnAIMsg.
     */
    public BU respBU;
    /**
     * Supplier ids copied as they are into every RobotParam built by buildRobotItem.
     */
    public String customAI_SupplierId;
    public String customAI_SupplierPid;
    /**
     * Bus target for hotel order actions; callHotelOnAIMsg calls it with the order uid and an
     * "action/<title>" argument.
     */
    public String orderActionBusUrl;
    /**
     * Latest model delivered to asyncUpdateActionMenu, stored even when the menu ends up hidden.
     */
    public MenuDescModel actionModel;
    /**
     * One-shot room card; checkFakeCardMsg consumes it and resets it to null whether or not a card
     * was added.
     */
    public JSONObject preCardInfo;
    /**
     * Holds the inflated translate guide so it can be hidden again later.
     */
    public View translateGuidView;
    public void asyncUpdateActionMenu(){
        // When ASMUtils returns an interface for this method's index, the call is delegated with
        // the same arguments and the body below is skipped; the same pattern opens most methods
        // here.
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 53) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 53).accessFunc(53, new Object[0], this);
            return;
        }

        getActionMenuDesc(new CTIMPlusSelfHelpCallback<MenuDescModel>() {
            @Override
            public void onResult(ctrip.android.imbridge.model.ErrorCode code, MenuDescModel model) {
                if (ASMUtils.getInterface("9b7ab5b702ee1db7887c40fd3e7e4e57", 1) != null) {
                    ASMUtils.getInterface("9b7ab5b702ee1db7887c40fd3e7e4e57", 1).accessFunc(1, new Object[]{code, model}, this);
                    return;
                }

                // Stored before the checks so that actionModel always reflects the last result,
                // even when the menu is then hidden.
                actionModel = model;
                // A zero or negative order ID means there are no order actions, so the menu is
                // hidden and updateChooseOrderVisible is not reached.
                if (getOrderID() <= 0) {
                    if (chatMessageInputBar != null) {
                        chatMessageInputBar.hideActionMenu();
                    }
                    return;
                }
                if(isPreSaleChat()){
                    if (chatMessageInputBar != null) {
                        chatMessageInputBar.hideActionMenu();
                    }
                    return;
                }
                // Only a real order outside pre-sale chat lets the model drive the choose-order
                // visibility and the input bar menus.
                updateChooseOrderVisible(actionModel);
                updateInputActionMenus();
            }
        });
    }

    @Override
    public boolean back() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 61) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 61).accessFunc(61, new Object[0], this);
        }

        // Each overlay takes the back press in turn; returning true keeps the fragment open, so
        // only a press with nothing to close reaches the quit logic.
        if (galleryView.isViewPagerVisiable()) {
            galleryView.finishPageView();
            return true;
        }
        if(hideTransGuid()){
            return true;
        }
        if (mPopWindow != null && mPopWindow.hidePopWindow(null)) {
            return true;
        }
        // Quit confirmation applies only to a customer AI session with a polling manager; robot
        // mode or an assigned agent goes straight to the default back handling.
        if(isChatRobotMode || hasAgent || customAI_PollingManager == null){
            return super.back();
        }
        long waitingSecs = customAI_PollingManager.getWaitingSecs();
        // For example, if the waiting time passes PollingManager.isConfirmTimeWait and no dialog
        // has been shown yet, the dialog opens and the press is consumed; otherwise the screen
        // closes normally.
        if(checkShowQuitConfirm(waitingSecs)){
            popQuitConfirmDialog(true,true,waitingSecs,true);
            return true;
        }else{
            return super.back();
        }
    }

    @Override
    public IMMessage buildCustomMessageB(AIMsgModel aiMsgModel, IMMessage quoteMsg, int msgType, int qType, String qActionKey) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 24) != null) {
            return (IMMessage) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 24).accessFunc(24, new Object[]{aiMsgModel, quoteMsg, new Integer(msgType), new Integer(qType), qActionKey}, this);
        }

        // A null model is replaced by an empty one, so every field below is read with its default
        // value instead of throwing.
        if (aiMsgModel == null) {
            aiMsgModel = new AIMsgModel();
        }
        String question = aiMsgModel.questionValue;
        IMMessage message = null;
        try {
            JSONObject customDict = new JSONObject();
            customDict.put("title",question);

            // aiParam is a field reused across calls, so optional keys are removed when empty;
            // without the remove calls, a previous message's rateTags, msgScene or passthrough
            // would be sent again with this one.
            if(aiParam == null){
                aiParam = new JSONObject();
            }
            aiParam.put("profile",qActionKey);
            // orderid is written only for a positive order ID.
            if(getOrderID()>0){
                aiParam.put("orderid",getOrderID());
            }
            aiParam.put("aiMsgType", aiMsgModel.qType);
            aiParam.put("customerType", qType);
            aiParam.put("rateSolveCode", aiMsgModel.solvedCode);
            if(!TextUtils.isEmpty(aiMsgModel.rateTags)){
                aiParam.put("rateTags", aiMsgModel.rateTags);
            }else{
                aiParam.remove("rateTags");
            }
            if(!TextUtils.isEmpty(aiMsgModel.msgScene)){
                aiParam.put("msgScene", aiMsgModel.msgScene);
            }else{
                aiParam.remove("msgScene");
            }

            if(!TextUtils.isEmpty(aiMsgModel.passthrough)){
                aiParam.put("passthrough", aiMsgModel.passthrough);
            }else{
                aiParam.remove("passthrough");
            }

            setAIParamCommonKeyB(aiParam, aiMsgModel.currentQAIToken, aiMsgModel.currentQTPToken);

            // The final payload is the JSON string {title, action "CBZ06", ext: aiParam}, sent as
            // a custom message in this chat's conversation type.
            customDict.put("action","CBZ06");
            customDict.put("ext", aiParam);

            message = MessageBuilder.creatCustomMessage(generateConversationType(), chatId, customDict.toString());
        } catch (MessageBuilderException e) {
            e.printStackTrace();
        }
        return message;
    }


    @Override
    public RobotItem buildRobotItem(String sendContent, AIMsgModel aiMsgModel) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 25) != null) {
            return (RobotItem) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 25).accessFunc(25, new Object[]{sendContent, aiMsgModel}, this);
        }

        if (aiMsgModel == null) {
            aiMsgModel = new AIMsgModel();
        }
        // Empty per-question tokens fall back to the session tokens; this writes into the caller's
        // model, so the caller sees the filled-in tokens afterwards.
        if(TextUtils.isEmpty(aiMsgModel.currentQAIToken)){
            aiMsgModel.currentQAIToken = customAI_AIToken;
        }
        if(TextUtils.isEmpty(aiMsgModel.currentQTPToken)){
            aiMsgModel.currentQTPToken = customAI_ThirdPartyToken;
        }

        RobotMessageAPI.AICMD sendCmd;
        // MATCH is the default command when the model names none.
        if (null == aiMsgModel.aiCmd) {
            sendCmd = RobotMessageAPI.AICMD.MATCH;
        } else {
            sendCmd = aiMsgModel.aiCmd;
        }

        RobotItem robotItem = new RobotItem();
        robotItem.robotCommand = sendCmd.getCmd();
        robotItem.userMessage = sendContent;
        // RobotParam mixes per-question data from the model (questionKey, questionId, category,
        // entrance, tokens, passthrough) with fragment-wide context such as bizType, chatId, the
        // order, the product, locale and coordinates.
        RobotParam robotParam = new RobotParam();
        robotParam.relationGuid = aiMsgModel.questionKey;
        robotParam.questionId = aiMsgModel.questionId;
        robotParam.category = aiMsgModel.category;
        robotParam.bizType = bizType;
        robotParam.groupId = chatId;
        robotParam.orderId = getOrderIdStr();
        robotParam.productId = customAI_ProductId;
        robotParam.pageFrom = fromPageCode;
        robotParam.channel = customAI_BU;
        robotParam.locale = IMLocaleUtil.getLocale();
        robotParam.supplierId = customAI_SupplierId;
        robotParam.supplierPid = customAI_SupplierPid;//pid
        robotParam.entrance = aiMsgModel.entrance;
        robotParam.aiToken = aiMsgModel.currentQAIToken;
        robotParam.imToken = aiMsgModel.currentQTPToken;
        robotParam.passThrough = aiMsgModel.passthrough;
        robotParam.ext = generateProfile();
        robotParam.coordinate = IMPlusUtil.getCooForRobotParam();
        robotItem.robotParam = robotParam;
        return robotItem;
    }

    @Override
    public void callBUOnAIMsg(String cmd, long uid, String prompt, boolean needCheckOrder){
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 101) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 101).accessFunc(101, new Object[]{cmd, new Long(uid), prompt, new Byte(needCheckOrder ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // cmd and prompt are always required; a positive uid is required only when needCheckOrder
        // is set, so needCheckOrder=false with uid 0 passes. Outside PRD a toast reports the bad
        // input; in PRD it is dropped silently.
        if(TextUtils.isEmpty(cmd) || needCheckOrder&&uid<=0 || TextUtils.isEmpty(prompt)){
            if(IMSDK.getSDKOptions().envType != EnvType.PRD){
                ChatCommonUtil.showToast(R.string.imkit_illegal_action_param);
            }
            return;
        }

        // The action must target the order this chat is bound to; for example, uid 1002 while
        // getOrderID() returns 1001 shows the cannot-operate toast and sends nothing.
        if(needCheckOrder && uid != getOrderID()){
            ChatCommonUtil.showToast(R.string.key_im_servicechat_cannotopreate);
            return;
        }
        IMHttpClientManager.instance().sendRequest(new CommonCmdAPI.CommonCmdRequest(prompt, respBU, chatId, customAI_sessionId, cmd, uid), CommonCmdAPI.CommonCmdResponse.class, new IMResultCallBack<CommonCmdAPI.CommonCmdResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, CommonCmdAPI.CommonCmdResponse commonCmdResponse, Exception e) {
                if (ASMUtils.getInterface("c5a6115afbfc963d6ec7992b8a0c860e", 1) != null) {
                    ASMUtils.getInterface("c5a6115afbfc963d6ec7992b8a0c860e", 1).accessFunc(1, new Object[]{errorCode, commonCmdResponse, e}, this);
                    return;
                }

                // The call returns quietly only when it succeeded, the status code is 0 or 501 to
                // 504, a callback prompt exists and doAIAction reports it handled the prompt;
                // every other outcome, including a network error, falls through to the common
                // error toast.
                if(errorCode == ErrorCode.SUCCESS && commonCmdResponse != null){
                    if(commonCmdResponse.status != null && (commonCmdResponse.status.code == 0 || commonCmdResponse.status.code == 501 || commonCmdResponse.status.code == 502 || commonCmdResponse.status.code == 503 || commonCmdResponse.status.code == 504)){
                        if(commonCmdResponse.callback != null && commonCmdResponse.callback.prompt != null){
                            if(ChatQAMessageModel.doAIAction(getContext(),
                                    commonCmdResponse.callback.prompt.type,
                                    commonCmdResponse.callback.prompt.message,
                                    commonCmdResponse.callback.prompt.okbtn,
                                    commonCmdResponse.callback.prompt.cancelbtn, null)){
                                return;

                            }
                        }

                    }
                }
                ChatCommonUtil.showCommonErrorToast();//出错后统一提示
            }
        });

    }


    @Override
    public void callHotelOnAIMsg(String actionTitle, long uid){
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 102) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 102).accessFunc(102, new Object[]{actionTitle, new Long(uid)}, this);
            return;
        }

        // Unlike callBUOnAIMsg, bad input here returns without any toast, in every environment.
        if(TextUtils.isEmpty(actionTitle) || uid<=0 ){
            return;
        }

        if(uid != getOrderID()){
            ChatCommonUtil.showToast(R.string.key_im_servicechat_cannotopreate);
            return;
        }

        // The extra Bus arguments are the order uid and "action/" plus the title; for example,
        // title "cancel" sends "action/cancel".
        Bus.asyncCallData(getContext(), orderActionBusUrl, new BusObject.AsyncCallResultListener() {
            @Override
            public void asyncCallResult(String s, Object... objects) {
                if (ASMUtils.getInterface("2e73585928ed075dec321c30b19fdef9", 1) != null) {
                    ASMUtils.getInterface("2e73585928ed075dec321c30b19fdef9", 1).accessFunc(1, new Object[]{s, objects}, this);
                    return;
                }

                // Only the result string "1" counts as success; anything else, including null,
                // shows the failure toast.
                if(TextUtils.equals(s, "1")){
                    ChatCommonUtil.showToast(R.string.key_im_servicechat_orderaction_success);
                }else{
                    ChatCommonUtil.showToast(R.string.key_im_servicechat_orderaction_failed);
                }
            }
        }, uid, "action/"+actionTitle);
    }

    public void checkFakeCardMsg(){
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 16) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 16).accessFunc(16, new Object[0], this);
            return;
        }

        if(preCardInfo != null){
            try {
                // The fastjson object is converted to an org.json object by reparsing its string
                // form, because that is the type passed to addUICustomMessage.
                org.json.JSONObject roomInfo = new org.json.JSONObject(preCardInfo.toString());
                // A card with no title is dropped without being shown.
                if(!TextUtils.isEmpty(roomInfo.optString("title"))){
                    mPresenter.addUICustomMessage("房型信息", "CBZ0002", roomInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even after a parse failure, so the same card info is never tried twice.
            preCardInfo = null;
        }
    }


    public void checkSameOrderAndSendMsg() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 5) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 5).accessFunc(5, new Object[0], this);
            return;
        }

        // The order change tip needs a positive order ID that differs from the one IMPlusUtil
        // holds for this chatId, in a chat that has not been stopped.
        if (getOrderID() <= 0) {
            return;
        }
        if(IMPlusUtil.checkSameOrderID(chatId, getOrderID())){
            return;
        }

        if(chatStopped()){//会话被结束
            return;
        }

        sendOrderChangeTipMsg(customAI_OrderTitle, getOrderIdStr());

    }

    @Override
    public boolean checkShowHistoryMessage() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 88) != null) {
            return (Boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 88).accessFunc(88, new Object[0], this);
        }

        // Returns false only when all three hold: needPtLoadData, robot mode and usedBizType();
        // any one of them false shows history.
        if(!needPtLoadData || !isChatRobotMode || !usedBizType()){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public boolean checkShowQuitConfirm(long waitingSecs){
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 60) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 60).accessFunc(60, new Object[]{new Long(waitingSecs)}, this);
        }

        // A dialog that was already shown, or a missing polling manager, blocks the dialog
        // whatever the waiting time.
        if(quitConfirmDialogShown || customAI_PollingManager == null){
            return false;
        }
        return PollingManager.isConfirmTimeWait(waitingSecs);
    }

    public void checkShowTranslateGuide(){
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 6) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 6).accessFunc(6, new Object[0], this);
            return;
        }

        // The guide is skipped in the IBU app or when text translation or the translate action is
        // not needed.
        if(APPUtil.isIBUAPP() || !needTransTextMsg() || !IMPlusUtil.isNeedTransAction()){
            return;
        }
        // The "IMPlusTransGuidShow" preference defaults to false, so the guide is offered until
        // that flag is stored as true.
        boolean shown = SharedPreferencesUtil.getCPBoolean("IMPlusTransGuidShow", false);
        if(shown){
            return;
        }
        // getView() must already exist, so this runs only after the fragment's view is created; a
        // missing stub ends the method.
        ViewStub translateGuidStub = ((ViewStub)getView().findViewById(R.id.chat_translate_guide_stub));
        if(translateGuidStub == null){
            return;
        }
        translateGuidView = translateGuidStub.inflate();
        if(translateGuidView != null){
            // Tapping anywhere on the guide dismisses it through hideTransGuid.
            translateGuidView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("cc7e95a8cd5b6fe270463581c11c20a5", 1) != null) {
                        ASMUtils.getInterface("cc7e95a8cd5b6fe270463581c11c20a5", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }

                    hideTransGuid();
                }
            });
        }
    }

    @Override
    public boolean checkStayOnQStatus() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 66) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 66).accessFunc(66, new Object[0], this);
        }

        // Reports the stayInQOnEntranceStatus flag as it is, with no further checks.
        return stayInQOnEntranceStatus;
    }


}
