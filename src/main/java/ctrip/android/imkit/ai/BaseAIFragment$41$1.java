/*
 * Deferred step of an announcement banner click: it opens the announcements popup over the page
 * root view, with the input bar, using the list that BaseAIFragment$41 captured.
 */
package ctrip.android.imkit.ai;

import com.hotfix.patchdispatcher.ASMUtils;

public class BaseAIFragment$41$1 implements Runnable {
    public final BaseAIFragment$41 outer;

    public BaseAIFragment$41$1(BaseAIFragment$41 outer) {
        this.outer = outer;
    }

    public void run() {
        if (ASMUtils.getInterface("064530e12db3d0a38fd5f2978359ff1a", 1) != null) {
            ASMUtils.getInterface("064530e12db3d0a38fd5f2978359ff1a", 1).accessFunc(1, new Object[0], this);
        } else {
            this.outer.fragment.mPopWindow.showAnnouncements(this.outer.announcements, this.outer.fragment.mPageRootView, this.outer.fragment.chatMessageInputBar);
        }
    }
}
