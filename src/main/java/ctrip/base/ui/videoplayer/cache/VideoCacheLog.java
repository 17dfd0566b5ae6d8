package ctrip.base.ui.videoplayer.cache;

import java.util.HashSet;
import java.util.Set;

/**
 * Which videos' cache use has been logged already, so each is logged once while it plays.
 */
public class VideoCacheLog {

    private static final Set<String> logedUrls = new HashSet<>();

    public static synchronized void removeLogedUrl(String url) {
        if (url != null) {
            logedUrls.remove(url);
        }
    }
}
