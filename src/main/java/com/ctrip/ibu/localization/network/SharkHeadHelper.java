package com.ctrip.ibu.localization.network;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.cfg.SharkConfiguration;
import com.ctrip.ibu.localization.site.IBULocaleManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "head" block every Shark request carries: who asks (client id, uid), with which app
 * version, for which locale and on which platform.
 */
public class SharkHeadHelper {
    public static JSONObject getJsonHead() throws JSONException {
        SharkConfiguration configuration = Shark.getConfiguration();
        JSONObject head = new JSONObject();
        head.put("cid", configuration.getClientId());
        head.put("uid", configuration.getUid() == null ? "" : configuration.getUid());
        head.put("appVersion", configuration.getAppVersion());
        head.put("appId", configuration.getDefaultAppid());
        head.put("locale", IBULocaleManager.getInstance().getCurrentLocale().getLocale());
        head.put("platform", "Android");
        return head;
    }
}
