/*
 * Addresses (schemas) that open a chat screen, e.g. the native link kept with a chat thread.
 */
package ctrip.android.imkit.manager;

import android.net.Uri;
import android.text.TextUtils;

public class ChatDetailStartManager {

    public static final String CHAT_SCHEMA = "ctrip://wireless/chat_groupchat";

    public static String getGroupChatSchema(String bizType, String groupId, String title, String pageCode, String ext) {
        Uri.Builder builder = Uri.parse(CHAT_SCHEMA).buildUpon()
                .appendQueryParameter("bizType", bizType == null ? "" : bizType)
                .appendQueryParameter("groupId", groupId == null ? "" : groupId);
        // The title, pageCode and ext keys are added only when non-empty, in this order.
        if (!TextUtils.isEmpty(title)) {
            builder.appendQueryParameter("title", title);
        }
        if (!TextUtils.isEmpty(pageCode)) {
            builder.appendQueryParameter("pageCode", pageCode);
        }
        if (!TextUtils.isEmpty(ext)) {
            builder.appendQueryParameter("ext", ext);
        }
        return builder.build().toString();
    }
}
