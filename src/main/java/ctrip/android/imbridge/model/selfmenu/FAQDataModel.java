/*
 * FAQ of the self-help menu, grouped in sections.
 */
package ctrip.android.imbridge.model.selfmenu;

import java.util.List;

public class FAQDataModel {

    public List<ActionFaq> questionSection;
}
