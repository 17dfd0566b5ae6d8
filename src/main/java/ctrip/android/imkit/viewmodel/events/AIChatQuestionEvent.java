/*
 * A question to send to the robot, with where it was picked (related list, FAQ card, quick
 * input ...). isTransAgent asks for a human agent instead.
 */
package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.implus.AIMsgModel;

public class AIChatQuestionEvent {

    public AIMsgModel question;

    public QSource source;

    public boolean isTransAgent;

    public AIChatQuestionEvent(AIMsgModel question, QSource source) {
        this.question = question;
        this.source = source;
    }

    public enum QSource {
        REL_FAQ,
        COM_FAQ,
        FAKE_FAQ,
        QUICK_FAQ
    }
}
