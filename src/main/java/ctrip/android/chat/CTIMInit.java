/*
 * Installs this app's implementations of the chat bridge helpers into the static setters of
 * CTIMHelperHolder. This covers event bus, analytics, URL, VoIP, file download, image display and
 * picking, self-help menu, mobile config, app info, map and push. initHelpers has to run before
 * the chat code asks CTIMHelperHolder for any of these helpers. Each helper object is created
 * fresh on every call.
 */
package ctrip.android.chat;

import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.chat.helper.appinfo.ChatAPPInfoUtil;
import ctrip.android.chat.helper.event.ChatEventManager;
import ctrip.android.chat.helper.filedownload.ChatFileDownloader;
import ctrip.android.chat.helper.image.ChatImageLoader;
import ctrip.android.chat.helper.image.ChatImagePicker;
import ctrip.android.chat.helper.map.ChatMapHelper;
import ctrip.android.chat.helper.mobileconfig.ChatMobileConfigManager;
import ctrip.android.chat.helper.push.ChatPushManager;
import ctrip.android.chat.helper.selfmenu.ChatSelfMenuDataProvider;
import ctrip.android.chat.helper.ubt.ChatUBTUtil;
import ctrip.android.chat.helper.url.ChatUrlHandler;
import ctrip.android.chat.helper.voip.ChatVoIPCaller;
import ctrip.android.imbridge.CTIMHelperHolder;

public class CTIMInit {

    /**
     * When ASMUtils returns a dispatcher for this method, the whole call goes to it with the
     * context, and none of the setters below run.
     */
    public static void initHelpers(Context context) {
        if (ASMUtils.getInterface("ca920269369633751d0e398b3798ebf9", 1) != null) {
            ASMUtils.getInterface("ca920269369633751d0e398b3798ebf9", 1).accessFunc(1, new Object[]{context}, null);
            return;
        }
        CTIMHelperHolder.setEventHelper(new ChatEventManager());
        CTIMHelperHolder.setUbtHelper(new ChatUBTUtil());
        CTIMHelperHolder.setUrlHelper(new ChatUrlHandler());
        // Only the VoIP and map helpers receive the context; every other helper is built without
        // it.
        CTIMHelperHolder.setVoIPHelper(new ChatVoIPCaller(context));
        CTIMHelperHolder.setFileDownloadHelper(new ChatFileDownloader());
        CTIMHelperHolder.setImageDisplayHelper(new ChatImageLoader());
        CTIMHelperHolder.setImagePickHelper(new ChatImagePicker());
        CTIMHelperHolder.setSelfHelpMenuHelper(new ChatSelfMenuDataProvider());
        CTIMHelperHolder.setMobileConfigHelper(new ChatMobileConfigManager());
        CTIMHelperHolder.setAppInfoHelper(new ChatAPPInfoUtil());
        CTIMHelperHolder.setMapHelper(new ChatMapHelper(context));
        CTIMHelperHolder.setPushHelper(new ChatPushManager());
    }
}
