/*
 * The user tapped an avatar in a chat.
 */
package ctrip.android.imkit.viewmodel.events;

import android.view.View;
import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * Holds everything a handler of an avatar tap needs in one object. The constructor only stores the
 * six values it is given, and isSelf is taken from the caller rather than worked out here from
 * senderId and partnerId.
 */
public class ChatAvatarClickEvent {

    public IMMessage message;

    public String partnerId;

    public String senderId;

    public boolean isSelf;

    public View avatarView;

    public String chatType;

    public ChatAvatarClickEvent(IMMessage message, String partnerId, String senderId, boolean isSelf, View avatarView, String chatType) {
        this.message = message;
        this.partnerId = partnerId;
        this.senderId = senderId;
        this.isSelf = isSelf;
        this.avatarView = avatarView;
        this.chatType = chatType;
    }
}
