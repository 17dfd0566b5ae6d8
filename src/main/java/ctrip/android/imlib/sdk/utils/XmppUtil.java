/*
 * XMPP address helpers: a JID is "name@domain/resource"; the bare name is the part before '@'.
 */
package ctrip.android.imlib.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

public class XmppUtil {

    public static String parseBareName(String jid) {
        if (jid == null) {
            return null;
        }
        int at = jid.indexOf('@');
        String name = at >= 0 ? jid.substring(0, at) : jid;
        int slash = name.indexOf('/');
        return slash >= 0 ? name.substring(0, slash) : name;
    }

    /**
     * The nickname the user set in a group, kept per user and group in the IM preferences; empty
     * when none is set.
     */
    public static String getNickNameUserGroupNoUid(Context context, String uid, String groupId) {
        if (context == null || TextUtils.isEmpty(groupId)) {
            return "";
        }
        return context.getSharedPreferences("im_group_nick", Context.MODE_PRIVATE)
                .getString(parseBareName(uid) + "_" + groupId, "");
    }
}
