package ctrip.business.pic.album;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import ctrip.business.pic.album.core.AlbumCallback;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.ui.PicSelectActivity;

/**
 * Opens the album picker. Each start registers its callback under a fresh intent id that the
 * picker gets in its intent; PicSelectActivity looks the callback up by that id and removes it
 * when it is destroyed.
 */
public class AlbumCore {

    private static final Map<String, AlbumCallback> callbacks = new HashMap<>();

    private final AlbumConfig albumConfig;

    private AlbumCore(AlbumConfig albumConfig) {
        this.albumConfig = albumConfig != null ? albumConfig : new AlbumConfig();
    }

    public static AlbumCore create(AlbumConfig albumConfig) {
        return new AlbumCore(albumConfig);
    }

    public void start(Activity activity, AlbumCallback callback) {
        if (activity == null) {
            return;
        }
        String intentId = UUID.randomUUID().toString();
        synchronized (callbacks) {
            callbacks.put(intentId, callback);
        }
        Intent intent = new Intent(activity, PicSelectActivity.class);
        intent.putExtra("intent_id_key", intentId);
        intent.putExtra("AlbumConfig", albumConfig);
        intent.putExtra("CallTimeMillis", System.currentTimeMillis());
        activity.startActivity(intent);
    }

    public static AlbumCallback getAlbumCallbackByIntentId(String intentId) {
        if (intentId == null) {
            return null;
        }
        synchronized (callbacks) {
            return callbacks.get(intentId);
        }
    }

    public static void removeAlbumCallbackByIntentId(String intentId) {
        if (intentId == null) {
            return;
        }
        synchronized (callbacks) {
            callbacks.remove(intentId);
        }
    }
}
