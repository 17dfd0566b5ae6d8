package ctrip.business.page;

import ctrip.android.reactnative.IPageManager;

/** The app's page manager handed to the CRN container (one shared instance). */
public class CtripPageManager implements IPageManager {
    private static final CtripPageManager instance = new CtripPageManager();

    public static CtripPageManager instance() {
        return instance;
    }
}
