/*
 * Long press on a sender's avatar in a chat (e.g. to @ that member): their name and message.
 */
package ctrip.android.imkit.contract;

import ctrip.android.imlib.sdk.model.IMMessage;

public interface OnAvatarLongClickedListener {

    void onAvatarLongClicked(String nickName, IMMessage message);
}
