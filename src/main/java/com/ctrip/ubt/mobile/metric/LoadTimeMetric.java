package com.ctrip.ubt.mobile.metric;

import android.content.Context;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.service.ConfigService;

import java.util.HashMap;
import java.util.Map;

/**
 * Start-up timing of the SDK and the persisted visitor id (the first vid this install ever had,
 * kept across vid changes).
 */
public class LoadTimeMetric {
    private static final String PERSIST_VID_KEY = "UBT_PERSIST_VID";
    private static final LoadTimeMetric INSTANCE = new LoadTimeMetric();

    private String persistVid;
    private Context context;

    public static LoadTimeMetric getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps vid as the persisted vid when none is stored yet; returns the persisted one.
     */
    public synchronized String updateVidToPersist(String vid) {
        if (TextUtils.isEmpty(persistVid) && context != null) {
            persistVid = ConfigService.getSettings(context, PERSIST_VID_KEY, "");
        }
        if (TextUtils.isEmpty(persistVid) && !TextUtils.isEmpty(vid)) {
            persistVid = vid;
            if (context != null) {
                ConfigService.updateSettings(context, PERSIST_VID_KEY, vid);
            }
        }
        return persistVid == null ? "" : persistVid;
    }

    public String getPersistVid() {
        return persistVid == null ? "" : persistVid;
    }

    /**
     * Sends how long the SDK took to start (since ubtStartTs) and, for a returning user, how long
     * ago the previous session's last action was.
     */
    public void check(Context context, long ubtStartTs, long lastActionTime) {
        this.context = context;
        long now = System.currentTimeMillis();
        Map<String, String> tags = new HashMap<>();
        if (lastActionTime > 0) {
            tags.put("last_action_interval", String.valueOf(now - lastActionTime));
        }
        UBTMobileAgent.getInstance().sendMetric("sdk_ubt_init_time", (now - ubtStartTs) / 1000.0, tags);
    }
}
