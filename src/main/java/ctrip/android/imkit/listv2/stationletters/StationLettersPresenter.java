/*
 * Sits between the strip view and MessageCenterManagerV2. The constructor seeds its fields from
 * the manager's cache. getCachedMessageInfo pushes the built-in categories with no message, and
 * getOnlineMessageInfo fetches online data and pushes both the list and the bubble position.
 * Removing a message is passed straight to the manager.
 */
package ctrip.android.imkit.listv2.stationletters;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.messagecenter.MessageCenterInfoModel;
import ctrip.android.imkit.messagecenter.MessageCenterManagerV2;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;

import java.util.ArrayList;
import java.util.List;

public class StationLettersPresenter {
    private MessageCenterInfoModel.Message message;
    private List<MessageCenterInfoModel.MessageInfo> messageInfoList;
    /**
     * Receives every display call; it is set once in the constructor.
     */
    private IStationLettersView mStationLettersView;

    public StationLettersPresenter(IStationLettersView mStationLettersView) {
        this.mStationLettersView = mStationLettersView;
        this.messageInfoList = new ArrayList<>();
        this.message = new MessageCenterInfoModel.Message();
        // The fields start empty; when the manager has a cached model, they take whatever it
        // holds, null included.
        if (MessageCenterManagerV2.getCachedMessageInfo() != null) {
            this.messageInfoList = MessageCenterManagerV2.getCachedMessageInfo().messageInfoList;
            this.message = MessageCenterManagerV2.getCachedMessageInfo().lastMessage;
        }
    }

    /**
     * 显示默认消息列表
     */
    public void getCachedMessageInfo() {

        if (ASMUtils.getInterface("cc20178a5f830030d8a24636d822fa9e", 3) != null) {
            ASMUtils.getInterface("cc20178a5f830030d8a24636d822fa9e", 3).accessFunc(3, new Object[0], this);
            return;
        }

        // Despite the method name, this always uses the built-in defaults and ignores the
        // manager's cache.
        List<MessageCenterInfoModel.MessageInfo> messageInfoList = StationLettersUtil.getDefaultMessageInfo();

        // A null message means no bubble and no removal on item click.
        mStationLettersView.showStationLettersList(messageInfoList, null);
    }

    /**
     * 获取线上消息
     */
    public void getOnlineMessageInfo() {

        if (ASMUtils.getInterface("cc20178a5f830030d8a24636d822fa9e", 2) != null) {
            ASMUtils.getInterface("cc20178a5f830030d8a24636d822fa9e", 2).accessFunc(2, new Object[0], this);
            return;
        }

        MessageCenterManagerV2.getOnlineMessageInfo(new IMResultCallBack<MessageCenterInfoModel>() {
            @Override
            public void onResult(ErrorCode errorCode, MessageCenterInfoModel data, Exception e) {

                if (ASMUtils.getInterface("ae7fff9ff6e4c6176327b8c1ea918204", 1) != null) {
                    ASMUtils.getInterface("ae7fff9ff6e4c6176327b8c1ea918204", 1).accessFunc(1, new Object[]{errorCode, data, e}, this);
                    return;
                }

                // On failure or with null data nothing is pushed, so the view keeps its current
                // list.
                if (ErrorCode.SUCCESS.equals(errorCode) && data != null) {

                    // The list is shown before the bubble. showMsg is skipped when there is no
                    // last message, so the bubble keeps its current state.
                    mStationLettersView.showStationLettersList(data.messageInfoList, data.lastMessage);
                    if (data.lastMessage != null) {
                        mStationLettersView.showMsg(data.lastMessage, getMsgPos(data.messageInfoList, data.lastMessage));
                    }
                }
            }
        });
    }

    public void removeLastMessage(MessageCenterInfoModel.Message message) {

        if (ASMUtils.getInterface("cc20178a5f830030d8a24636d822fa9e", 1) != null) {
            ASMUtils.getInterface("cc20178a5f830030d8a24636d822fa9e", 1).accessFunc(1, new Object[]{message}, this);
            return;
        }

        MessageCenterManagerV2.removeLastMessage(message);
    }


    /**
     * Returns the index of the first entry whose MsgServiceID equals the message's, but only
     * within the five visible slots. A match at index 3 gives 3, a match at index 6 gives -1, and
     * no match gives -1, which hides the bubble.
     */
    private int getMsgPos(List<MessageCenterInfoModel.MessageInfo> list, MessageCenterInfoModel.Message lastMessage) {
        if (ASMUtils.getInterface("cc20178a5f830030d8a24636d822fa9e", 4) != null) {
            return (int) ASMUtils.getInterface("cc20178a5f830030d8a24636d822fa9e", 4).accessFunc(4, new Object[]{list, lastMessage}, this);
        }

        for (MessageCenterInfoModel.MessageInfo info : list) {
            if (lastMessage.MsgServiceID == info.MsgServiceID) {
                return list.indexOf(info) > 4 ? -1 : list.indexOf(info);
            }
        }
        return -1;
    }
}
