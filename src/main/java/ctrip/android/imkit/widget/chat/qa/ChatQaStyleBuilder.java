/*
 * Lays out the questions of a QA card in a ChatQaView and toggles between showing some and all.
 */
package ctrip.android.imkit.widget.chat.qa;

import java.util.List;

import ctrip.android.imlib.sdk.implus.ai.AIQModel;

public interface ChatQaStyleBuilder {

    void build(ChatQaView contentView, List<AIQModel> allQaModels);

    void showMoreOrLess(boolean isShowMore);
}
