/*
 * Builds the gallery list for a tapped image. It scans the presenter's originMessages in order and
 * turns each non-null, non-revoked image message into a CTIMImageInfo with a thumbnail URL and a
 * large URL. Each one is appended to the presenter's shared iamgeInfos list, and the code records
 * where the tapped message landed. It then hands that index to ChatDetailPresenter$10$1 through
 * ThreadUtils.runOnUiThread. If ASMUtils.getInterface returns a handler, its accessFunc runs
 * instead of the whole body.
 */
package ctrip.android.imkit.presenter;

import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imbridge.model.image.CTIMImageInfo;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

public class ChatDetailPresenter$10 implements Runnable {
    public final ChatDetailPresenter this$0;
    public final IMMessage val$message;
    public final View val$view;

    public ChatDetailPresenter$10(ChatDetailPresenter chatDetailPresenter, IMMessage message, View view) {
        this.this$0 = chatDetailPresenter;
        this.val$message = message;
        this.val$view = view;
    }

    @Override
    public void run() {
        // pos stays 0 unless the tapped message is found among the collected images, so a revoked
        // or unmatched tap opens the gallery at the first image.
        int pos = 0;
        if (ASMUtils.getInterface("ac933ba66b9ad558ffd11d368a65226b", 1) != null) {
            ASMUtils.getInterface("ac933ba66b9ad558ffd11d368a65226b", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Collect all non-revoked image messages and remember the gallery index of the tapped one
        for (int i = 0; i < this.this$0.originMessages.size(); i++) {
            IMMessage imMessage = (IMMessage) this.this$0.originMessages.get(i);
            if (!(imMessage == null || !(imMessage.getContent() instanceof IMImageMessage) || MessageUtil.isRevokeMessage(imMessage))) {
                IMImageMessage imageMessage = (IMImageMessage) imMessage.getContent();
                CTIMImageInfo imageinfo = new CTIMImageInfo();
                // Both URLs get the same remote image URL and sender JId; only the local path
                // differs: the thumbnail path here, the full image path for the large URL.
                imageinfo.thumbImgUrl = Utils.getImageMessageUrl(imageMessage.getThumbPath(), imageMessage.getImageUrl(), imMessage.getSenderJId());
                imageinfo.largeImgUrl = Utils.getImageMessageUrl(imageMessage.getImagePath(), imageMessage.getImageUrl(), imMessage.getSenderJId());
                // Entries already in iamgeInfos stay in front, and pos counts them too, because it
                // is taken from the list size.
                this.this$0.iamgeInfos.add(imageinfo);
                if (imMessage.equals(this.val$message)) {
                    // Example: if iamgeInfos starts empty and messages 0 and 2 are images, with
                    // message 2 being the tapped one (matched by equals), pos becomes 1.
                    pos = this.this$0.iamgeInfos.size() - 1;
                }
            }
        }
        ThreadUtils.runOnUiThread(new ChatDetailPresenter$10$1(this, pos));
    }
}
