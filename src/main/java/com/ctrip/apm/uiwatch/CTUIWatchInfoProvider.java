package com.ctrip.apm.uiwatch;

import java.util.Map;

/**
 * A page that adds its own details to its render-watch result.
 */
public interface CTUIWatchInfoProvider {
    Map<String, String> getWatchPageExtUserInfo();
}
