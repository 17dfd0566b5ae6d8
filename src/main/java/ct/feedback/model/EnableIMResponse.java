package ct.feedback.model;

/**
 * The body ("Response") of CorpMobileIMService/judgeCanUseIm: whether the user may chat with
 * customer service and the chat page to open.
 */
public class EnableIMResponse {
    public boolean canUseIm;
    public String imJumpUrl;
}
