/*
 * Wraps the WebView CookieManager as a lazily built singleton for writing, persisting and clearing
 * cookies. The constructor creates the CookieSyncManager once, which syncCookie needs on releases
 * before Lollipop. Each public method first hands its call to an ASMUtils dispatcher when one
 * exists for its index.
 */
package ctrip.business.util;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;

public class CtripCookieManager {
	private static CtripCookieManager instance = null;
	private CtripCookieManager()
	{
		CookieSyncManager.createInstance(FoundationContextHolder.getContext());
	}
	
	/**
	 * Being synchronized keeps concurrent first calls from building two instances.
	 */
	public static synchronized CtripCookieManager instance()
	{
		if (ASMUtils.getInterface("d1d1ba76f44ffb7733a2afa413da71ec",1)!=null) {
			return (CtripCookieManager)ASMUtils.getInterface("d1d1ba76f44ffb7733a2afa413da71ec",1).accessFunc(1, new Object[]{}, null);
		}
		if(instance == null)
		{
			instance = new CtripCookieManager();
		}
		return instance;
	}
	
	public void setCookie(String url, String cookie)
	{
		if (ASMUtils.getInterface("d1d1ba76f44ffb7733a2afa413da71ec",2)!=null) {
			ASMUtils.getInterface("d1d1ba76f44ffb7733a2afa413da71ec",2).accessFunc(2, new Object[]{url, cookie}, this);
			return;
		}
		try {
			CookieManager.getInstance().setCookie(url, cookie);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void syncCookie()
	{
		if (ASMUtils.getInterface("d1d1ba76f44ffb7733a2afa413da71ec",3)!=null) {
			ASMUtils.getInterface("d1d1ba76f44ffb7733a2afa413da71ec",3).accessFunc(3, new Object[]{}, this);
			return;
		}
		try {
			// API 21 and later persist through CookieManager.flush; older releases use
			// CookieSyncManager, whose getInstance works only after the createInstance call in the
			// constructor.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				CookieManager.getInstance().flush();
			} else {
				CookieSyncManager.getInstance().sync();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void clearCookie()
	{
		if (ASMUtils.getInterface("d1d1ba76f44ffb7733a2afa413da71ec",4)!=null) {
			ASMUtils.getInterface("d1d1ba76f44ffb7733a2afa413da71ec",4).accessFunc(4, new Object[]{}, this);
			return;
		}
		CookieManager cookieManager = CookieManager.getInstance();
		// Unlike setCookie and syncCookie, this call has no try, so its exceptions reach the
		// caller; the removal is then persisted through syncCookie.
		cookieManager.removeAllCookie();
		CtripCookieManager.instance().syncCookie();
	}
}
