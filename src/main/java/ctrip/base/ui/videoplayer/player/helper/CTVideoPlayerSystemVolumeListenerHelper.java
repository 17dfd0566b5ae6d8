/*
 * Holds at most one receiver for the system volume-change broadcast, registered on the application
 * context and filtered to the music stream before the listener is called. Registering again is a
 * no-op while a receiver exists, so unregister must run before a new listener can take effect.
 */
package ctrip.base.ui.videoplayer.player.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * 监听系统媒体音量变化
 */
public class CTVideoPlayerSystemVolumeListenerHelper {

    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    public interface OnSystemVolumeChangeListener {
        void onSystemVolumeChanged();
    }

    private BroadcastReceiver volumeReceiver;

    public void registerSystemVolumeListener(Context context, final OnSystemVolumeChangeListener listener) {
        if (context == null || listener == null || volumeReceiver != null) {
            return;
        }
        volumeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Ring, alarm and other stream changes don't reach the listener, and a missing
                // stream extra reads as -1 and is dropped too.
                if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                        && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
                    listener.onSystemVolumeChanged();
                }
            }
        };
        try {
            context.getApplicationContext().registerReceiver(volumeReceiver, new IntentFilter(VOLUME_CHANGED_ACTION));
        } catch (Exception e) {
            // Clearing the field after a failed registration lets a later call try again.
            volumeReceiver = null;
        }
    }

    public void unRegisterSystemVolumeListener(Context context) {
        if (context == null || volumeReceiver == null) {
            return;
        }
        try {
            context.getApplicationContext().unregisterReceiver(volumeReceiver);
        } catch (Exception e) {
        }
        // Cleared even when unregistering threw, so the helper can register afresh.
        volumeReceiver = null;
    }
}
