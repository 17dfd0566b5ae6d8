/*
 * VoIP from the IM screens, through the host's VoIP helper (CTIMHelperHolder).
 */
package ctrip.android.imkit.dependent;

import android.app.Activity;
import android.content.Context;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imbridge.callback.CTIMVoIPCallback;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMGroupMember;

public class ChatVoIPManager {

    public static boolean isP2PCalling(Context context) {
        return CTIMHelperHolder.getVoIPHelper().isP2PCalling(context);
    }

    public static boolean isGroupCalling(Context context, String chatId) {
        return CTIMHelperHolder.getVoIPHelper().isGroupCalling(context, chatId);
    }

    /**
     * Calls the agent of a group chat (the conversation's id, the agent's uid).
     */
    public static void callOnGroupChat(Activity activity, IMConversation conversation, IMGroupMember agent, CTIMVoIPCallback callback) {
        String chatId = conversation == null ? null : conversation.getPartnerId();
        String uid = agent == null ? null : agent.getUserId();
        CTIMHelperHolder.getVoIPHelper().makeCallOnGroupChat(activity, chatId, uid, null, callback);
    }

    /**
     * The agent call entrance gives a URL (tel: or a page): a phone number is dialled, a page is
     * opened.
     */
    public static void callAgentByVoIP(Activity activity, String callAgentUrl) {
        if (callAgentUrl == null) {
            return;
        }
        if (callAgentUrl.startsWith("tel:")) {
            CTIMHelperHolder.getVoIPHelper().makePhoneCall(activity, callAgentUrl.substring(4));
        } else {
            ChatH5Util.openUrl(activity, callAgentUrl);
        }
    }
}
