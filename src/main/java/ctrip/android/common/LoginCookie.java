/*
 * Keeps the app's login-related cookies on a single domain, chosen by environment, and returns
 * nothing to callers. clearLoginCookie wipes the cookie store and restores only the `_n_cid`
 * client-id cookie. setLoginSuccessCookie adds the client id, ticket and non-user flag, syncs,
 * then traces the stored cookies with the ticket masked. resetUserCookie wipes the store and
 * re-seeds the client id, screen metrics and an optional departure-city cookie. Each public method
 * first asks ASMUtils for a handler under its own index and, if one exists, hands the call to it
 * and skips the local body; local failures are caught and only logged.
 */
package ctrip.android.common;

import android.net.Uri;
import android.webkit.CookieManager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.util.CtripCookieManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCookie{

	/**
	 * Used whenever Env.isProductEnv() is false, so every non-production environment shares this
	 * domain.
	 */
	public final static String FAT_COOKIE_DOMAIN = ".fat-site.example";
	public final static String PRO_COOKIE_DOMAIN = ".site.example";
	
	/**
	 * The same value serves as the URL key for setCookie and getCookie and as the Domain
	 * attribute, so writes and the traced read-back always target one host.
	 */
	public static String getCookieDomain() {
		if (ASMUtils.getInterface("0b4dedf196bc06f9fc74e34b2622b4db", 4) != null) {
			return (String) ASMUtils.getInterface("0b4dedf196bc06f9fc74e34b2622b4db", 4).accessFunc(4, 
					new java.lang.Object[0], (java.lang.Object)null);
		}
		
		if(Env.isProductEnv()) {
			return PRO_COOKIE_DOMAIN;
		} else {
			return FAT_COOKIE_DOMAIN;
		}
	}
	
	public static void clearLoginCookie() {
		if (ASMUtils.getInterface("0b4dedf196bc06f9fc74e34b2622b4db", 3) != null) {
			ASMUtils.getInterface("0b4dedf196bc06f9fc74e34b2622b4db", 3).accessFunc(3, 
					new java.lang.Object[0], (java.lang.Object)null);
			return;
		}
		
		try{
			// clearCookie empties the whole store, not only login entries. The client-id cookie is
			// re-added right after it; for client id "abc" in production the string is
			// "_n_cid=abc;Domain=.site.example;Path = /;HttpOnly=true".
			CtripCookieManager.instance().clearCookie();

			CtripCookieManager.instance().setCookie(
					getCookieDomain(),
					"_n_cid=" + ClientID.getClientID() + ";Domain="
							+ getCookieDomain() + ";Path = /;HttpOnly=true");
		}catch(Exception e){
			// If setCookie throws after clearCookie has run, the store is left without the
			// client-id cookie, and the caller gets no signal.
			e.printStackTrace();
			LogUtil.e("Error when clearLoginCookie:" + e.getMessage());
		}

	}
	
	/**
	 * cticket is concatenated into the cookie as given, without escaping; isNonUser becomes the
	 * text "true" or "false".
	 */
	public static void setLoginSuccessCookie(String cticket, boolean isNonUser) {
		if (ASMUtils.getInterface("0b4dedf196bc06f9fc74e34b2622b4db", 1) != null) {
			// The boolean is boxed as a Byte of 1 or 0 for the handler.
			ASMUtils.getInterface("0b4dedf196bc06f9fc74e34b2622b4db", 1).accessFunc(1, 
					new java.lang.Object[]{cticket, new Byte(isNonUser ? (byte) 1 : (byte) 0)}, (java.lang.Object)null);
			return;
		}
		
		try{
			
			CtripCookieManager.instance().setCookie(
					getCookieDomain(),
					"_n_cid=" + ClientID.getClientID() + ";Domain="
							+ getCookieDomain() + ";Path = /;HttpOnly=true");
			
			CtripCookieManager.instance().setCookie(getCookieDomain(), "cticket=" + cticket + ";Domain=" + getCookieDomain() + ";Path = /");
			CtripCookieManager.instance().setCookie(getCookieDomain(), "cticket=" + cticket + ";Domain=" + getCookieDomain() + ";Path = /;HttpOnly=true");
			CtripCookieManager.instance().setCookie(getCookieDomain(), "isNonUser=" + isNonUser + ";Domain=" + getCookieDomain() + ";Path = /");
			
			// The read-back below comes after syncCookie, so the trace records what
			// android.webkit.CookieManager returns for the domain at that point.
			CtripCookieManager.instance().syncCookie();
			
			Map<String, Object> props = new HashMap<String, Object>();
			String cookie = android.webkit.CookieManager.getInstance().getCookie(getCookieDomain());
			// keep the login ticket out of the trace
			if (cookie != null && !StringUtil.isEmpty(cticket)) {
				// replace masks every occurrence, e.g. ticket "T1" in "cticket=T1; _n_cid=abc"
				// gives "cticket=***; _n_cid=abc". The empty check matters: String.replace("",
				// "***") would insert the mask between every character.
				cookie = cookie.replace(cticket, "***");
			}
			props.put("cookie", cookie);
			LogUtil.logTrace("o_httpCookie_set", props);
			
		}catch(Exception e){
			e.printStackTrace();
			LogUtil.e("Error when setLoginSuccessCookie:" + e.getMessage());
		}
	}
	
	/**
	 * Like clearLoginCookie it wipes the store first, but then writes display metrics and writes
	 * no cticket or isNonUser cookie back.
	 */
	public static void resetUserCookie() {
		if (ASMUtils.getInterface("0b4dedf196bc06f9fc74e34b2622b4db", 2) != null) {
			ASMUtils.getInterface("0b4dedf196bc06f9fc74e34b2622b4db", 2).accessFunc(2, 
					new java.lang.Object[0], (java.lang.Object)null);
			return;
		}
		
		try{
			CtripCookieManager.instance().clearCookie();

			CtripCookieManager.instance().setCookie(
					getCookieDomain(),
					"_n_cid=" + ClientID.getClientID() + ";Domain="
							+ getCookieDomain() + ";Path = /;HttpOnly=true");

			CtripCookieManager.instance().setCookie(
					getCookieDomain(),
					"status_bar_height="
							+ CtripStatusBarUtil
									.getStatusBarHeight(FoundationContextHolder.getContext()) + ";Domain="
							+ getCookieDomain() + ";Path = /;HttpOnly=true");

			// Numbers go in as plain decimal text; a density of 2.75f yields "density=2.75".
			CtripCookieManager.instance().setCookie(
					getCookieDomain(),
					"density="
							+ FoundationContextHolder.getContext()
									.getResources().getDisplayMetrics().density
							+ ";Domain=" + getCookieDomain() + ";Path = /;HttpOnly=true");
			CtripCookieManager.instance().setCookie(
					getCookieDomain(),
					"screen_width=" + DeviceUtil.getScreenWidth()
							+ ";Domain=" + getCookieDomain() + ";Path = /;HttpOnly=true");

			// pass the stored departure city on as a cookie
			String cookieTag = "";
			try{
				// The default "" makes a missing entry look empty, so no city cookie is written in
				// that case.
				String tourCityModel = CTStorage.getInstance().get(
						"TOUR_CITY_MODEL", "tour", "");
				if (!StringUtil.isEmpty(tourCityModel)) {
					JSONObject cityObject = new JSONObject(tourCityModel);
					String departureCityId = cityObject
							.optString("departureCityId");
					// Only the name is URI-encoded; the id goes in raw. For id "2" and name
					// "Shanghai" the cookie value is "tangram_city=2-Shanghai".
					String departureCityName = Uri.encode( cityObject
							.optString("departureCityName"));
					// optString yields "" for absent keys, so both fields must be present and
					// non-empty.
					if (!StringUtil.isEmpty(departureCityId)
							&& !StringUtil.isEmpty(departureCityName)) {
						cookieTag = "tangram_city=" + departureCityId + "-"
								+ departureCityName;
					}

				}
			} catch (JSONException e1) {
				// A malformed stored JSON only drops the city cookie; the cookies already written
				// above stay.
				e1.printStackTrace();
			}
			if (!StringUtil.isEmpty(cookieTag)) {
				CtripCookieManager.instance().setCookie(
						getCookieDomain(),
						cookieTag + ";Domain=" + getCookieDomain()
								+ ";Path = /;HttpOnly=true");
			}
			
			Map<String, Object> props = new HashMap<String, Object>();

			// The trace is taken after all writes, so it shows the store as reset.
			props.put("cookie", android.webkit.CookieManager.getInstance().getCookie(getCookieDomain()));
			LogUtil.logTrace("o_httpCookie_delete", props);

		}catch(Exception e){
			e.printStackTrace();
			LogUtil.e("Error when resetUserCookie:" + e.getMessage());
		}

	}
	
	
}
