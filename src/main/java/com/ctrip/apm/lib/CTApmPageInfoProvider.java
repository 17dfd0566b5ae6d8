/*
 * Holds the one page-id callback that other code fetches through getOnGetPageIdCallback.
 * setPageInfoProvider must run first, or the getter throws IllegalStateException.
 */
package com.ctrip.apm.lib;

import com.ctrip.apm.lib.provider.OnGetPageIdCallback;
import com.hotfix.patchdispatcher.ASMUtils;

public class CTApmPageInfoProvider {

    /**
     * Each set replaces the callback; setting null makes the getter throw again.
     */
    private static OnGetPageIdCallback sOnGetPageIdCallback;

    public static OnGetPageIdCallback getOnGetPageIdCallback() {
        if (ASMUtils.getInterface("cd64bbd93f86e91794edada16237457c", 2) != null) {
            return (OnGetPageIdCallback) ASMUtils.getInterface("cd64bbd93f86e91794edada16237457c", 2).accessFunc(2, new Object[]{}, null);
        }

        if (sOnGetPageIdCallback == null) {
            throw new IllegalStateException("Please call setPageInfoProvider first to provider page info !");
        }
        return sOnGetPageIdCallback;
    }

    public static void setPageInfoProvider(OnGetPageIdCallback provider) {
        if (ASMUtils.getInterface("cd64bbd93f86e91794edada16237457c", 1) != null) {
            ASMUtils.getInterface("cd64bbd93f86e91794edada16237457c", 1).accessFunc(1, new Object[]{provider}, null);
            return;
        }

        sOnGetPageIdCallback = provider;
    }
}
