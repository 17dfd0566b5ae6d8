/*
 * A view that shows QA questions through an exchangeable style builder.
 */
package ctrip.android.imkit.widget.chat.qa;

import java.util.List;

import ctrip.android.imlib.sdk.implus.ai.AIQModel;

public interface IChatQaStyle {

    void setQaData(List<AIQModel> aiqModels, boolean hasOrder, boolean resetIsShowMore);

    void setStyleBuilder(ChatAbstractQaStyleBuilder styleBuilder);
}
