/*
 * The chat screen. Its Options describe the chat (partner or group id, business type, kind of
 * conversation) and, for an AI customer-service chat, what the start of the chat answered (mode,
 * session, tokens, people, order card ...). The screen shows the chat fragment that fits: the AI
 * customer-service fragment of the business type's jump type, or the plain business group or
 * one-to-one chat. The Back key goes first to the page on top (BaseFragment.onBackPressed).
 */
package ctrip.android.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

import ctrip.android.imkit.ai.CommonAIFragment;
import ctrip.android.imkit.ai.EBKAIFragment;
import ctrip.android.imkit.ai.EBKReverseFragment;
import ctrip.android.imkit.ai.FlightAIFragment;
import ctrip.android.imkit.ai.SpecialBusAIFragment;
import ctrip.android.imkit.ai.TourAIFragment;
import ctrip.android.imkit.fragment.BaseFragment;
import ctrip.android.imkit.fragment.BizGroupChatFragment;
import ctrip.android.imkit.fragment.BizSingleChatFragment;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.implus.ai.BU;
import ctrip.android.imlib.sdk.implus.ai.Member;

import com.ctrip.ct.ui.fragment.CustomGSGroupChatFragment;

public class ChatActivity extends BaseActivity {

    public static final String KEY_OPTIONS = "chat_options";

    public static class Options implements Serializable {
        public String chatId;
        public int bizType;
        public ConversationType conversationType = ConversationType.GROUP_CHAT;
        public String title;
        public String fromPageCode;
        /**
         * Which chat page shows the business type (see IMPlusUtil.generateJumpType).
         */
        public int imPlusJumpType;
        public boolean isIMPlusNew;
        public String extraJsonStr;
        public String lastMsgIdInDB;
        public String stopChatInputTip;
        public String stopChatActionToast;
        public boolean needShowAgentTransmitButton;
        public boolean bizTypeUnused;

        // What the start of an AI chat answered.
        public int currentMode;
        public int configAgentMode;
        public int configChatMode;
        public int sessionMode;
        public boolean sessionValid;
        public String aiSessionId;
        public String thirdPartyToken;
        public String originToken;
        public int aiUserLevel;
        public List<Member> members;
        public BU respBU;
        public String bu;
        public String preSale;
        public String shopUrl;
        public String callAgentParams;
        public JSONObject preCardInfo;

        // What the page asked the chat to start with.
        public String aiOrderStr;
        public String aiParamStr;
        public String aiImgInfoStr;
        public String aiQAKey;
        public String aiQAValue;
    }

    public static Intent BuildIntent(Context context, String chatId, int bizType, ConversationType conversationType) {
        Options options = new Options();
        options.chatId = chatId;
        options.bizType = bizType;
        options.conversationType = conversationType;
        return BuildIntent(context, options);
    }

    public static Intent BuildIntent(Context context, Options options) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(KEY_OPTIONS, options);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void startChatDetail(Context context, Options options) {
        if (context == null || options == null) {
            return;
        }
        context.startActivity(BuildIntent(context, options));
    }

    /**
     * Moves from an AI chat to the group chat it hands over to (another business type).
     */
    public static void startChatDetailFromAIPage(Activity activity, String groupId, int bizType, boolean isIMPlusNew) {
        Options options = new Options();
        options.chatId = groupId;
        options.bizType = bizType;
        options.conversationType = ConversationType.GROUP_CHAT;
        options.isIMPlusNew = isIMPlusNew;
        startChatDetail(activity, options);
    }

    /**
     * The fragment of the chat: AI chats by jump type (flight 1, hotel 2, common robot 3 and 4,
     * applying 5, special bus 6 and 9, merchant 7, tour merchant 8, other IM+ types), the rest as
     * plain group or one-to-one chats.
     */
    static BaseFragment createChatFragment(Options options) {
        if (options.conversationType == ConversationType.CHAT) {
            return BizSingleChatFragment.newInstance(options);
        }
        IMPlusUtil.generateJumpType(options.bizType, options, 0);
        switch (options.imPlusJumpType) {
            case 1:
                return FlightAIFragment.newInstance(options);
            case 2:
                return CustomGSGroupChatFragment.newInstance(options);
            case 3:
            case 4:
            case Integer.MAX_VALUE:
                return CommonAIFragment.newInstance(options);
            case 5:
                return EBKReverseFragment.newInstance(options);
            case 6:
            case 9:
                return SpecialBusAIFragment.newInstance(options);
            case 7:
                return EBKAIFragment.newInstance(options);
            case 8:
                return TourAIFragment.newInstance(options);
            default:
                return BizGroupChatFragment.newInstance(options);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Options options = (Options) getIntent().getSerializableExtra(KEY_OPTIONS);
        if (options == null || options.chatId == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            addFragment(createChatFragment(options));
        }
    }

    @Override
    public void onBackPressed() {
        androidx.fragment.app.Fragment page = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (!(page instanceof BaseFragment) || !((BaseFragment) page).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
