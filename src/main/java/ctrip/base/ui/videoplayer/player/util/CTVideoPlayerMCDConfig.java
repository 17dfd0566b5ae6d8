/*
 * On the first call, reads the category's content as JSON, keeps a positive preloadStartTimeSpace
 * in place of the 10-second default, and reads the async-read switch. A missing config, unparsable
 * content or any exception leaves the defaults in place.
 */
package ctrip.base.ui.videoplayer.player.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

/**
 * The video player's remote settings (mobile config "VideoPlayerConfig"): how far ahead (ms) of
 * the playing position loading starts again, and whether the cache reads its source
 * asynchronously. Read once, by the first player.
 */
public class CTVideoPlayerMCDConfig {

    private static final long DEFAULT_PRELOAD_START_TIME_SPACE = 10000;

    private static volatile boolean initialized;
    private static long preloadStartTimeSpace = DEFAULT_PRELOAD_START_TIME_SPACE;
    private static boolean videoCacheReadSourceAsyncTest;

    public static void initPlayerConfigModel() {
        // The flag is set before the config is read, so an empty or failed config is never read
        // again; two threads arriving together may both read it.
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("VideoPlayerConfig");
            if (model == null || model.configContent == null) {
                return;
            }
            JSONObject content = JSON.parseObject(model.configContent);
            if (content == null) {
                return;
            }
            // fastjson's getLongValue gives 0 for a missing key, and the positive check then keeps
            // the default; for example, a configured 5000 replaces 10000.
            long space = content.getLongValue("preloadStartTimeSpace");
            if (space > 0) {
                preloadStartTimeSpace = space;
            }
            // A missing key reads as false.
            videoCacheReadSourceAsyncTest = content.getBooleanValue("videoCacheReadSourceAsyncTest");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getPreloadStartTimeSpace() {
        return preloadStartTimeSpace;
    }

    public static boolean isVideoCacheReadSourceAsyncTest() {
        return videoCacheReadSourceAsyncTest;
    }
}
