/*
 * IM kit constants: the IM+ business types grouped by screen (read by IMPlusUtil to pick the
 * chat page), the typing prompt, the text shown for unknown messages and the online-message
 * broadcast action (the broadcast MessageCenter sends for each new message). The bizType groups use the codes the AI fragments name (1325/1335 flight,
 * 1339-1341 hotel, 1356/1357/1379/1399 EBK, 1380 tour).
 */
package ctrip.android.imkit.utils;

import ctrip.android.imlib.sdk.config.IMSDKConfig;

import java.util.Arrays;
import java.util.List;

public class Constants {

    public static final List<Integer> CONVERSATION_BIZ_TYPE_FLIGHT = Arrays.asList(1325, 1335);
    public static final List<Integer> CONVERSATION_BIZ_TYPE_HOTEL_AI = Arrays.asList(1339, 1340, 1341);
    public static final List<Integer> CONVERSATION_BIZ_TYPE_HOTEL_PAGE_AI = Arrays.asList(1342);
    public static final List<Integer> CONVERSATION_BIZ_TYPE_COMMON_AI = Arrays.asList(1300);
    public static final List<Integer> CONVERSATION_BIZ_TYPE_PRE_SALE = Arrays.asList(1320);
    public static final List<Integer> CONVERSATION_BIZ_TYPE_APPLYING = Arrays.asList(1330);
    public static final List<Integer> CONVERSATION_BIZ_TYPE_EBK_TOUR = Arrays.asList(1380);
    public static final List<Integer> CONVERSATION_BIZ_TYPE_DOMESTI_BUS = Arrays.asList(1357);

    public static final String typingPrompt = "...";
    public static final String UNKNOWN_MESSAGE_TIP = "[This message type is not supported]";
    public static final String ACTION_ONLINE_MESSAGE = IMSDKConfig.ACTION_CHAT_MESSAGE;
}
