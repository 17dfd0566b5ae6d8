/*
 * A question or answer exchanged with the customer-service robot: what was asked (key and
 * text), the command and scene it was sent with, the tokens of the question, and the rating
 * given to an answer.
 */
package ctrip.android.imlib.sdk.implus;

import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;

public class AIMsgModel {

    public String questionKey;

    public String questionValue;

    public String questionId;

    public String category;

    public RobotMessageAPI.AICMD aiCmd;

    public String msgScene;

    public String entrance;

    public String passthrough;

    public String qType;

    public int solvedCode;

    public String rateTags;

    public String currentQAIToken;

    public String currentQTPToken;

    public boolean forceTCP;

    public boolean specialNoneKeyQ;

    public boolean specialNoneQusQ;

    /**
     * Where a question was asked; getScene is the value sent to the robot.
     */
    public enum MsgScene {
        TEXT, FAQ, ALL_FAQ, REL_Q, MENU, ENTRANCE, AGENT, ORDER_CHANGE, PICTURE, VOICE, SPEECH, FILE, LOCATION, CARD;

        public String getScene() {
            return name().toLowerCase();
        }
    }
}
