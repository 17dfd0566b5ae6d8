/*
 * A vacation FAQ question of message msgId was answered (question key qid).
 */
package ctrip.android.imkit.viewmodel.events;

public class ActionVacQAnswerEvent {

    public String chatId;

    public String msgId;

    public String qid;

    public ActionVacQAnswerEvent(String chatId, String msgId, String qid) {
        this.chatId = chatId;
        this.msgId = msgId;
        this.qid = qid;
    }
}
