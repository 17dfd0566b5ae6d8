/*
 * Exposes CTVideoPlayer to React Native. RN finds this manager by its name, calls
 * createViewInstance for each JS element, and reads the event map to route the player's native
 * events to JS props.
 */
package ctrip.business.crnviews.videoplayer;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.Map;

import ctrip.base.ui.videoplayer.player.CTVideoPlayer;
import ctrip.business.crnviews.videoplayer.event.OnVideoPlayerMuteButtonClickEvent;
import ctrip.business.crnviews.videoplayer.event.OnVideoPlayerPlayOrPauseEvent;
import ctrip.business.crnviews.videoplayer.event.OnVideoPlayerProgressEvent;
import ctrip.business.crnviews.videoplayer.event.OnVideoPlayerStateChangedEvent;
import ctrip.business.crnviews.videoplayer.event.OnVideoPlayerWindowModeChangeEvent;

/**
 * React Native view manager of the app's video player ("CRNVideoPlayer"), with the player's
 * events (mute click, play/pause, progress, state, window mode) exported to JS.
 */
public class CRNVideoPlayerManager extends SimpleViewManager<CTVideoPlayer> {

    @Override
    public String getName() {
        // The name JS uses with requireNativeComponent; renaming it breaks every JS reference to
        // this view.
        return "CRNVideoPlayer";
    }

    @Override
    protected CTVideoPlayer createViewInstance(ThemedReactContext reactContext) {
        // A new player for each JS element, built on the themed context that RN passes in.
        return new CTVideoPlayer(reactContext);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each event is registered as a direct event whose registrationName equals its EVENT_NAME,
        // so the JS prop has the same name as the dispatched event. An event left out of this map
        // does not reach JS.
        return MapBuilder.<String, Object>of(
                OnVideoPlayerMuteButtonClickEvent.EVENT_NAME, MapBuilder.of("registrationName", OnVideoPlayerMuteButtonClickEvent.EVENT_NAME),
                OnVideoPlayerPlayOrPauseEvent.EVENT_NAME, MapBuilder.of("registrationName", OnVideoPlayerPlayOrPauseEvent.EVENT_NAME),
                OnVideoPlayerProgressEvent.EVENT_NAME, MapBuilder.of("registrationName", OnVideoPlayerProgressEvent.EVENT_NAME),
                OnVideoPlayerStateChangedEvent.EVENT_NAME, MapBuilder.of("registrationName", OnVideoPlayerStateChangedEvent.EVENT_NAME),
                OnVideoPlayerWindowModeChangeEvent.EVENT_NAME, MapBuilder.of("registrationName", OnVideoPlayerWindowModeChangeEvent.EVENT_NAME));
    }
}
