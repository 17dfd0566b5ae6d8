/*
 * Shapes of a customer-service rating (the rating dialog is IMKitRatingDialog): who is rated, what
 * is submitted, and the listener that hears the submit or the cancel.
 */
package ctrip.android.imkit.widget.customai;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.implus.ai.ChatScoreAPI;

public class IMKitRateDialog {

    public interface OnRateListener {
        void onSubmit(IMResultCallBack.ErrorCode code, boolean hasStar);

        void onCancel();
    }

    public static class ServiceUser {
        public String uid;
        public String name;
        public String avatar;
        public String chatId;
        public boolean isBot;
        public boolean isSupplier;
        public boolean isExclusive;
    }

    public static class SubmitRateModel {
        public String agentId;
        public String groupId;
        public String sessionId;
        public String messageId;
        public String workSheetId;
        public String triggerSource;
        public int bizType;
        public ChatScoreAPI.ScoreType scoreType;
        public int score;
        /**
         * Null until the user answers whether the problem was solved.
         */
        public Boolean solved;
        /**
         * 1 solved, 2 not solved, 0 no answer.
         */
        public int solvedCode;
        public boolean needFavorite;
    }
}
