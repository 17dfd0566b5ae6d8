package ctrip.base.ui.videoplayer.player;

import java.util.Map;

/**
 * A video player as its helpers see it: the fields every log of it carries.
 */
public interface ICTVideoPlayer {
    Map<String, Object> getLogBaseMap();
}
