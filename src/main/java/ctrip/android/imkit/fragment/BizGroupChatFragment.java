/*
 * Group chat screen for business conversations. Compared with GroupChatFragment it changes two
 * switches: file sending follows IMSDKConfig.isMainApp(), and the page always reports itself as a
 * base business chat page. Instances come from newInstance, which builds the fragment and hands it
 * the ChatActivity.Options.
 */
package ctrip.android.imkit.fragment;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imlib.sdk.config.IMSDKConfig;

public class BizGroupChatFragment extends GroupChatFragment {
    public BizGroupChatFragment() {
    }

    public static BizGroupChatFragment newInstance(ChatActivity.Options options) {
        if (ASMUtils.getInterface("19b9046a39da883ce36127adc867dca1", 1) != null) {
            // Static method, so the dispatcher receives null in place of this.
            return (BizGroupChatFragment) ASMUtils.getInterface("19b9046a39da883ce36127adc867dca1", 1).accessFunc(1, new Object[]{options}, null);
        }
        BizGroupChatFragment fragment = new BizGroupChatFragment();
        // The options are applied before the fragment is returned, so they are in place before it
        // is attached.
        fragment.setArguments(options);

        return fragment;
    }

    @Override
    public boolean needFileSendEntrance() {
        if(ASMUtils.getInterface("19b9046a39da883ce36127adc867dca1", 2) != null) {
            return (boolean)ASMUtils.getInterface("19b9046a39da883ce36127adc867dca1", 2).accessFunc(2, new Object[0], this);
        }
        // File sending depends only on the main-app setting.
        return IMSDKConfig.isMainApp();
    }

    @Override
    public boolean isBaseBizChatPage() {
        if(ASMUtils.getInterface("19b9046a39da883ce36127adc867dca1", 3) != null) {
            return (boolean)ASMUtils.getInterface("19b9046a39da883ce36127adc867dca1", 3).accessFunc(3, new Object[0], this);
        }
        return true;
    }
}
