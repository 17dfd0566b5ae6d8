/*
 * Process-wide static store for strings that H5 pages share: two callback strings and the URLs of
 * the currently visible CRN view and hybrid view. Each is read and written through its own getter
 * and setter, and there is also a hook that asks PackageCacheManager to remove old package data.
 * Nothing here synchronizes access, so the last setter call wins and every reader sees the most
 * recently stored value. Every method first asks ASMUtils for a replacement under a shared key and
 * its own index, and if one exists, passes the whole call to it.
 */
package ctrip.android.view.h5v2;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pkg.PackageCacheManager;

public class H5Global {
    /**
     * Both callback strings start empty rather than null, so their getters return "" until a
     * setter runs. The two visible-URL fields start as null.
     */
    public static String h5CallbackOnReceiveData = "";
    public static String h5WebViewCallbackString = "";
    private static String globalVisiableCRNViewURL;
    private static String globalVisiableHybridViewURL;

    /**
     * Passes straight to PackageCacheManager.removeOldPackageDataIfNeed; whether anything is
     * removed is decided there.
     */
    public static void doHybridPackageOptIfNeed() {
        if (ASMUtils.getInterface("4975bcfb52542924cdec065a7626ee5b", 1) != null) {
            ASMUtils.getInterface("4975bcfb52542924cdec065a7626ee5b", 1).accessFunc(1, new Object[0], null);
            return;
        }
        PackageCacheManager.removeOldPackageDataIfNeed();
    }

    public static String getH5WebViewCallbackString() {
        if (ASMUtils.getInterface("4975bcfb52542924cdec065a7626ee5b", 3) != null) {
            return (String) ASMUtils.getInterface("4975bcfb52542924cdec065a7626ee5b", 3).accessFunc(3, new Object[0], null);
        }
        return h5WebViewCallbackString;
    }

    public static void setH5WebViewCallbackString(String h5WebViewCallbackString) {
        // The new value goes to the replacement inside the argument array, and the method then
        // returns, so the static field keeps its old value.
        if (ASMUtils.getInterface("4975bcfb52542924cdec065a7626ee5b", 2) != null) {
            ASMUtils.getInterface("4975bcfb52542924cdec065a7626ee5b", 2).accessFunc(2, new Object[]{h5WebViewCallbackString}, null);
            return;
        }
        // The class name is needed because the parameter shadows the static field of the same
        // name; without it the assignment would change only the parameter.
        H5Global.h5WebViewCallbackString = h5WebViewCallbackString;
    }

    public static String getH5CallbackOnReceiveData() {
        if (ASMUtils.getInterface("4975bcfb52542924cdec065a7626ee5b", 5) != null) {
            return (String) ASMUtils.getInterface("4975bcfb52542924cdec065a7626ee5b", 5).accessFunc(5, new Object[0], null);
        }
        return h5CallbackOnReceiveData;
    }

    public static void setH5CallbackOnReceiveData(String h5CallbackOnReceiveData) {
        if (ASMUtils.getInterface("4975bcfb52542924cdec065a7626ee5b", 4) != null) {
            ASMUtils.getInterface("4975bcfb52542924cdec065a7626ee5b", 4).accessFunc(4, new Object[]{h5CallbackOnReceiveData}, null);
            return;
        }
        H5Global.h5CallbackOnReceiveData = h5CallbackOnReceiveData;
    }

    /**
     * Null is accepted and simply makes getGlobalVisiableCRNViewURL return null afterwards.
     */
    public static void setGlobalVisiableCRNViewURL(String globalVisiableCRNViewURL) {
        if (ASMUtils.getInterface("4975bcfb52542924cdec065a7626ee5b", 6) != null) {
            ASMUtils.getInterface("4975bcfb52542924cdec065a7626ee5b", 6).accessFunc(6, new Object[]{globalVisiableCRNViewURL}, null);
            return;
        }
        H5Global.globalVisiableCRNViewURL = globalVisiableCRNViewURL;
    }

    public static void setGlobalVisiableHybridViewURL(String globalVisiableHybridViewURL) {
        if (ASMUtils.getInterface("4975bcfb52542924cdec065a7626ee5b", 7) != null) {
            ASMUtils.getInterface("4975bcfb52542924cdec065a7626ee5b", 7).accessFunc(7, new Object[]{globalVisiableHybridViewURL}, null);
            return;
        }
        H5Global.globalVisiableHybridViewURL = globalVisiableHybridViewURL;
    }

    public static String getGlobalVisiableCRNViewURL() {
        // Each accessor uses its own index under the shared key, so a replacement registered for
        // one accessor leaves the others on their local code.
        if (ASMUtils.getInterface("4975bcfb52542924cdec065a7626ee5b", 8) != null) {
            return (String) ASMUtils.getInterface("4975bcfb52542924cdec065a7626ee5b", 8).accessFunc(8, new Object[0], null);
        }
        return globalVisiableCRNViewURL;
    }

    public static String getGlobalVisiableHybridViewURL() {
        if (ASMUtils.getInterface("4975bcfb52542924cdec065a7626ee5b", 9) != null) {
            return (String) ASMUtils.getInterface("4975bcfb52542924cdec065a7626ee5b", 9).accessFunc(9, new Object[0], null);
        }
        return globalVisiableHybridViewURL;
    }
}
