/*
 * Score kinds of the customer-service rating: who is being rated (robot, platform agent or the
 * vendor's agent). The server sends the kind as a number in rating invitations.
 */
package ctrip.android.imlib.sdk.implus.ai;

public class ChatScoreAPI {

    public enum ScoreType {
        UNKNOWN(0),
        ROBOT(1),
        OP(2),
        VENDOR(3);

        public int value;

        ScoreType(int value) {
            this.value = value;
        }

        /**
         * The kind with the given number; any number not listed gives UNKNOWN.
         */
        public static ScoreType getType(int value) {
            for (ScoreType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }
}
