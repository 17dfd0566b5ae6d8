/*
 * A process-wide singleton map from instance id to a shared player model. Entries are only added
 * or replaced, and a null id or model is ignored.
 */
package ctrip.base.ui.videoplayer.player.shareInstance;

import java.util.HashMap;
import java.util.Map;

/**
 * 按实例id保存可复用的播放器
 */
public class CTVideoPlayerInstanceManager {

    private static final CTVideoPlayerInstanceManager instance = new CTVideoPlayerInstanceManager();

    private final Map<String, VideoPlayerAttributeModel> players = new HashMap<>();

    public static CTVideoPlayerInstanceManager getInstance() {
        return instance;
    }

    /**
     * A second put with the same id replaces the earlier model.
     */
    public synchronized void putMediaPlayer(String id, VideoPlayerAttributeModel model) {
        if (id != null && model != null) {
            players.put(id, model);
        }
    }

    public synchronized VideoPlayerAttributeModel getMediaPlayerById(String id) {
        return id == null ? null : players.get(id);
    }
}
