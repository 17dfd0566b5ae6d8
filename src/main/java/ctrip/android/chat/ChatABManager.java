/*
 * Defers the IM A/B experiment setup until CtripABTestingManager reports results. It registers a
 * callback whose onResult calls initIMAbTests, which in turn calls abForIM. abForIM does work only
 * through an ASMUtils dispatcher, so the chain's effect depends on one being present.
 */
package ctrip.android.chat;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.service.abtest.CtripABTestingManager;

public class ChatABManager {
    public static final String EXP_FILE = "IMExpTestResult";

    public static void initIMAbTests() {
        abForIM();
    }

    /**
     * Reads no results itself; it only hooks initIMAbTests onto the manager's result callback, so
     * setup runs whenever the manager invokes onResult.
     */
    public static void saveTestResultForIM() {
        if (ASMUtils.getInterface("be147a4ea7aa8c2f722261c3a8c84ee7", 1) != null) {
            ASMUtils.getInterface("be147a4ea7aa8c2f722261c3a8c84ee7", 1).accessFunc(1, new Object[0], null);
            return;
        }
        CtripABTestingManager.getInstance().addABTestResultCallback(new CtripABTestingManager.OnABResultCallback() {
            @Override
            public void onResult() {
                // The anonymous callback looks up its own dispatcher key, separate from the
                // enclosing class's key, and passes itself as the target.
                if (ASMUtils.getInterface("e9800c62f82ca45cda1779f93dfc60d2", 1) != null) {
                    ASMUtils.getInterface("e9800c62f82ca45cda1779f93dfc60d2", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                initIMAbTests();
            }
        });
    }

    private static void abForIM() {
        // Only a hotfix patch supplies any work here.
        if (ASMUtils.getInterface("be147a4ea7aa8c2f722261c3a8c84ee7", 2) != null) {
            ASMUtils.getInterface("be147a4ea7aa8c2f722261c3a8c84ee7", 2).accessFunc(2, new Object[0], null);
        }
    }

}
