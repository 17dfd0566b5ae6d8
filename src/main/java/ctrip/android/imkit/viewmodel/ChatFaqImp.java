/*
 * What a robot FAQ card (ChatQAMessageModel) offers its holder: the questions and the menu, the
 * buttons under them, the page layout of the questions and the robot tokens.
 */
package ctrip.android.imkit.viewmodel;

import java.util.List;

import ctrip.android.imlib.sdk.implus.ai.AIQModel;

public interface ChatFaqImp {
    List<AIQModel> getQuestionList();

    List<AIQModel> getMenuList();

    boolean showAskMoreButton();

    boolean showOrderButton();

    boolean showAgentTransferButton();

    int getQaViewHeight();

    int getQuestionPageNum();

    List<ChatQAMessageModel.ExtraBTN> getExtraBTNs();

    List<String> getDisableBtns();

    String getTPToken();

    String getAIToken();
}
