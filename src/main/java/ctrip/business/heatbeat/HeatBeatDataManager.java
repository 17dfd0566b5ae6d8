package ctrip.business.heatbeat;

import org.json.JSONObject;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

/**
 * Heartbeat settings (mobile config "SOTPHeartBeatConfig": enable, interval in ms) and the
 * heartbeat frame format: six ASCII digits carrying the sequence id, echoed by the server.
 */
public class HeatBeatDataManager {
    private static final long DEFAULT_INTERVAL = 30 * 1000;
    private static int sequence = 0;

    private static JSONObject config() {
        CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("SOTPHeartBeatConfig");
        return model == null ? null : model.configJSON();
    }

    public static boolean heatBeatEnable() {
        JSONObject config = config();
        return config != null && config.optBoolean("enable", false);
    }

    public static long heatBeatInteval() {
        JSONObject config = config();
        long interval = config == null ? DEFAULT_INTERVAL : config.optLong("interval", DEFAULT_INTERVAL);
        return interval > 0 ? interval : DEFAULT_INTERVAL;
    }

    public static synchronized HeatBeatData nextHeatBeatData() {
        sequence = (sequence + 1) % 1000000;
        return new HeatBeatData(sequence);
    }

    /** The heartbeat in a 6-byte reply, or null when the bytes are not one. */
    public static HeatBeatData parseHeatBeatData(byte[] data) {
        if (data == null || data.length != 6) {
            return null;
        }
        try {
            return new HeatBeatData(Integer.parseInt(new String(data).trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
