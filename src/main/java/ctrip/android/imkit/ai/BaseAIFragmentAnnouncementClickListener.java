/*
 * Click listener for the announcement banner. On a click it hides the soft keyboard, then
 * schedules BaseAIFragmentAnnouncementPopupOpener on the UI thread to open the popup with the captured
 * announcements.
 */
package ctrip.android.imkit.ai;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.widget.customai.IMKitNoticeSwitchView;
import ctrip.android.imlib.sdk.implus.ai.AIAnnouncement;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.List;

public class BaseAIFragmentAnnouncementClickListener implements IMKitNoticeSwitchView.ITextBannerItemClickListener {
    public final BaseAIFragment fragment;
    /**
     * Raw list captured when the listener is built; the popup shows this list, not the one passed
     * to onItemClick.
     */
    public final List announcements;

    public BaseAIFragmentAnnouncementClickListener(BaseAIFragment fragment, List announcements) {
        this.fragment = fragment;
        this.announcements = announcements;
    }

    /**
     * The clicked list and index are ignored. A true result from hideSoftKeyboard gives a 500 ms
     * delay; false posts the popup with a 0 ms delay.
     */
    public void onItemClick(List<AIAnnouncement> list, int i) {
        if (ASMUtils.getInterface("49c0c508900b35b9cc6d13badea8dc56", 1) != null) {
            ASMUtils.getInterface("49c0c508900b35b9cc6d13badea8dc56", 1).accessFunc(1, new Object[]{list, new Integer(i)}, this);
            return;
        }
        // Wait for the keyboard to close before showing the announcements
        ThreadUtils.runOnUiThread(new BaseAIFragmentAnnouncementPopupOpener(this), InputMethodUtils.hideSoftKeyboard(this.fragment.getView(), true) ? 500 : 0);
    }
}
