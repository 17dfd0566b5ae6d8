/*
 * What the quick-input strip shows: an optional guide title, the entries (quick actions or FAQ
 * questions), a rate button, and the chat it belongs to (for its logs).
 */
package ctrip.android.imkit.widget.quickinput;

import java.util.List;

import ctrip.android.imbridge.model.selfmenu.IActionData;

public class InputModel {
    public boolean needGuideTitle;
    public boolean needRateButton;
    public String guideText;
    public List<IActionData> resultList;
    public String chatId;
    public String sessionId;
    public String suppilerId;
}
