/*
 * General AI chat fragment built on BaseAIFragment. newInstance attaches the chat options as
 * arguments, generateInputOptions forces a combined menu and input bar, and generatePageCode
 * builds a tracking code from the business unit and biz type.
 */
package ctrip.android.imkit.ai;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;

public class CommonAIFragment extends BaseAIFragment {
    public static CommonAIFragment newInstance(ChatActivity.Options options) {
        if (ASMUtils.getInterface("c9302ae393565d36d6c99aa80f1155e3", 1) != null) {
            return (CommonAIFragment) ASMUtils.getInterface("c9302ae393565d36d6c99aa80f1155e3", 1).accessFunc(1, new Object[]{options}, (Object) null);
        }
        CommonAIFragment commonAIFragment = new CommonAIFragment();
        commonAIFragment.setArguments(options);
        return commonAIFragment;
    }

    /**
     * Runs the base setup first so inputOptions exists. Only its inputState is then replaced.
     */
    public void generateInputOptions() {
        if (ASMUtils.getInterface("c9302ae393565d36d6c99aa80f1155e3", 2) != null) {
            ASMUtils.getInterface("c9302ae393565d36d6c99aa80f1155e3", 2).accessFunc(2, new Object[0], this);
            return;
        }
        super.generateInputOptions();
        // If the base left inputOptions null, nothing is changed and the default state stays.
        if (this.inputOptions != null) {
            this.inputOptions.inputState = ChatMessageInputBar.InputState.MENU_AND_INPUT;
        }
    }

    public String generatePageCode() {
        if (ASMUtils.getInterface("c9302ae393565d36d6c99aa80f1155e3", 3) != null) {
            return (String) ASMUtils.getInterface("c9302ae393565d36d6c99aa80f1155e3", 3).accessFunc(3, new Object[0], this);
        }
        // TextUtils.isEmpty treats null and "" alike. For example, an empty customAI_BU with
        // bizType 1102 gives implus_service_common_1102, and BU flight gives
        // implus_service_flight_1102.
        return "implus_service_" + (TextUtils.isEmpty(this.customAI_BU) ? "common" : this.customAI_BU) + "_" + this.bizType;
    }
}
