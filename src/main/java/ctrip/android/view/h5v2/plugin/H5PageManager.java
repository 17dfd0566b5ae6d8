package ctrip.android.view.h5v2.plugin;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.view.h5v2.view.H5Fragment;

/**
 * The web pages that are open now, in the order they were named: a fragment is pushed when its
 * page name is set and popped when it is destroyed. When the list becomes empty the fragment stops
 * the memory monitor.
 */
public class H5PageManager {

    private static final List<PageEntry> pageList = new ArrayList<>();

    private static class PageEntry {
        final String pageName;
        final H5Fragment fragment;

        PageEntry(String pageName, H5Fragment fragment) {
            this.pageName = pageName;
            this.fragment = fragment;
        }
    }

    /**
     * Adds the fragment under the page name; a fragment already listed is moved to the top with
     * its new name.
     */
    public static synchronized void pushH5PageToList(String pageName, H5Fragment fragment) {
        if (fragment == null) {
            return;
        }
        removeFragment(fragment);
        pageList.add(new PageEntry(pageName, fragment));
    }

    public static synchronized void popH5PageFromList(H5Fragment fragment) {
        removeFragment(fragment);
    }

    public static synchronized int getPageListSize() {
        return pageList.size();
    }

    private static void removeFragment(H5Fragment fragment) {
        for (int i = pageList.size() - 1; i >= 0; i--) {
            if (pageList.get(i).fragment == fragment) {
                pageList.remove(i);
            }
        }
    }
}
