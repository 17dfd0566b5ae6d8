/*
 * Shows (or hides) the train order card of a chat with its FAQ model.
 */
package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.viewmodel.ChatQAMultiModel;

public class IMKitTrainOrderVisibleEvent {

    public String chatId;

    public boolean show;

    public ChatQAMultiModel qaFakeModel;

    public IMKitTrainOrderVisibleEvent(String chatId, boolean show, ChatQAMultiModel qaFakeModel) {
        this.chatId = chatId;
        this.show = show;
        this.qaFakeModel = qaFakeModel;
    }

    public boolean isShow() {
        return show;
    }

    public ChatQAMultiModel getQaFakeModel() {
        return qaFakeModel;
    }
}
