/*
 * Deferred step of an announcement banner click: it opens the announcements popup over the page
 * root view, with the input bar, using the list that BaseAIFragmentAnnouncementClickListener captured.
 */
package ctrip.android.imkit.ai;

import com.hotfix.patchdispatcher.ASMUtils;

public class BaseAIFragmentAnnouncementPopupOpener implements Runnable {
    public final BaseAIFragmentAnnouncementClickListener listener;

    public BaseAIFragmentAnnouncementPopupOpener(BaseAIFragmentAnnouncementClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        if (ASMUtils.getInterface("064530e12db3d0a38fd5f2978359ff1a", 1) != null) {
            ASMUtils.getInterface("064530e12db3d0a38fd5f2978359ff1a", 1).accessFunc(1, new Object[0], this);
        } else {
            this.listener.fragment.mPopWindow.showAnnouncements(this.listener.announcements, this.listener.fragment.mPageRootView, this.listener.fragment.chatMessageInputBar);
        }
    }
}
