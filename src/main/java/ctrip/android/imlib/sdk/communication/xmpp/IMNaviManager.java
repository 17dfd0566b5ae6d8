/*
 * Navigation for the XMPP connection. The host, port and domain come from the "navi" object of
 * the IMCoreConfig mobile config ({"navi":{"host":..,"port":..,"domain":..}}); what is missing is
 * left empty so IMXmppConfig falls back to its environment defaults.
 */
package ctrip.android.imlib.sdk.communication.xmpp;

import org.json.JSONObject;

import ctrip.android.imbridge.model.mobileconfig.ConfigModel;
import ctrip.android.imlib.sdk.manager.IMCoreConfigManager;

public class IMNaviManager {

    private static final IMNaviManager INSTANCE = new IMNaviManager();

    public static IMNaviManager instance() {
        return INSTANCE;
    }

    public IMNaviConfigMdel getNaviConfigModel() {
        IMNaviConfigMdel model = new IMNaviConfigMdel();
        try {
            ConfigModel config = IMCoreConfigManager.instance().getIMCoreConfig();
            if (config != null && config.configContent != null) {
                JSONObject navi = new JSONObject(config.configContent).optJSONObject("navi");
                if (navi != null) {
                    model.host = navi.optString("host", null);
                    model.port = navi.optInt("port", 0);
                    model.domain = navi.optString("domain", null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
