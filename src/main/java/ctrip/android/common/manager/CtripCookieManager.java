/*
 * Wraps the platform WebView cookie store in a lazily created singleton. setCookie writes through
 * CookieManager, clearCookie removes every cookie and then persists, and syncCookie pushes changes
 * to storage. Each method first looks up a replacement implementation under its own index and
 * delegates to it when present.
 */
package ctrip.android.common.manager;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;

public class CtripCookieManager {

    private static CtripCookieManager instance;

    private CtripCookieManager() {
        // Legacy CookieSyncManager must exist before syncCookie calls its getInstance on older
        // releases.
        CookieSyncManager.createInstance(FoundationContextHolder.getApplication());
    }

    /**
     * Synchronized so concurrent first calls build only one instance and one CookieSyncManager.
     */
    public static synchronized CtripCookieManager instance() {
        // An installed hotfix patch takes over the method body
        if (ASMUtils.getInterface("b24bf80fe0a585064ccf7e71bb6027b8", 1) != null) {
            return (CtripCookieManager) ASMUtils.getInterface("b24bf80fe0a585064ccf7e71bb6027b8", 1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            instance = new CtripCookieManager();
        }
        return instance;
    }


    public void clearCookie() {
        if (ASMUtils.getInterface("b24bf80fe0a585064ccf7e71bb6027b8", 4) != null) {
            ASMUtils.getInterface("b24bf80fe0a585064ccf7e71bb6027b8", 4).accessFunc(4, new Object[0], this);
            return;
        }
        CookieManager cm = CookieManager.getInstance();
        cm.removeAllCookie();
        // Syncing right away persists the cleared store.
        instance().syncCookie();
    }


    public void setCookie(String domain, String data) {
        if (ASMUtils.getInterface("b24bf80fe0a585064ccf7e71bb6027b8", 2) != null) {
            ASMUtils.getInterface("b24bf80fe0a585064ccf7e71bb6027b8", 2).accessFunc(2, new Object[]{domain, data}, this);
            return;
        }
        // Not synced here; callers need syncCookie to persist the write.
        CookieManager.getInstance().setCookie(domain, data);
    }

    @SuppressWarnings("deprecation")
    public void syncCookie() {
        if (ASMUtils.getInterface("b24bf80fe0a585064ccf7e71bb6027b8", 3) != null) {
            ASMUtils.getInterface("b24bf80fe0a585064ccf7e71bb6027b8", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Lollipop and later flush directly instead of using the legacy syncer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();
        } else {

            CookieSyncManager.getInstance().sync();
        }
    }
}
