/*
 * One-to-one chat screen for business conversations, built from ChatActivity.Options by
 * newInstance. The VoIP, order and file-send entrances all follow IMSDKConfig.isMainApp(), so they
 * are on together or off together. The page always reports itself as a base business chat page.
 * onActivityCreated adds nothing to SingleChatFragment beyond the dispatcher check.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imlib.sdk.config.IMSDKConfig;

public class BizSingleChatFragment extends SingleChatFragment {
    public BizSingleChatFragment() {
    }

    public static BizSingleChatFragment newInstance(ChatActivity.Options options) {
        if (ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 1) != null) {
            // Static method, so the dispatcher receives null in place of this.
            return (BizSingleChatFragment) ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 1).accessFunc(1, new Object[]{options}, null);
        }
        BizSingleChatFragment fragment = new BizSingleChatFragment();
        fragment.setArguments(options);

        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 2) != null) {
            ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        // The body only calls super, so this override changes behaviour only when a dispatcher is
        // registered for index 2.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean needVoIPEntrance() {
        if (ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 3) != null) {
            return (boolean) ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 3).accessFunc(3, new Object[0], this);
        }
        // Same result as returning IMSDKConfig.isMainApp() directly, matching the order and
        // file-send entrances below.
        if (IMSDKConfig.isMainApp()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean needOrderEntrance() {
        if (ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 4) != null) {
            return (boolean) ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 4).accessFunc(4, new Object[0], this);
        }
        // Outside the main app this is false, so the order entrance is hidden along with VoIP and
        // file sending.
        return IMSDKConfig.isMainApp();
    }

    @Override
    public boolean needFileSendEntrance() {
        if (ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 5) != null) {
            return (boolean) ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 5).accessFunc(5, new Object[0], this);
        }
        return IMSDKConfig.isMainApp();
    }

    @Override
    public boolean isBaseBizChatPage() {
        if (ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 6) != null) {
            return (boolean) ASMUtils.getInterface("84621a6908a029e0e703c4124100c126", 6).accessFunc(6, new Object[0], this);
        }
        // Always true, as in BizGroupChatFragment.
        return true;
    }
}
