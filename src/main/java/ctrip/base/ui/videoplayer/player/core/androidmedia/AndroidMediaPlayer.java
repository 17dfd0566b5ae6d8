/*
 * Implements the player contract on top of Android's MediaPlayer. The constructor creates the
 * MediaPlayer and wires six callbacks that turn its events into calls on the shared
 * PlayerEventListener list. release unhooks those callbacks and frees the native player on a
 * background thread. The usual order is setDataSource, then prepareAsync, after which the prepared
 * callback marks isPrepared and starts playback itself. Until isPrepared is true, seekTo is
 * ignored and position and duration read as 0; most other calls swallow MediaPlayer exceptions and
 * return neutral values.
 */
package ctrip.base.ui.videoplayer.player.core.androidmedia;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.ExoPlaybackException;

import ctrip.base.ui.videoplayer.player.core.AbstractPlayer;
import ctrip.base.ui.videoplayer.player.core.RealLoadVideoSourceModel;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Map;

/**
 * use android Media api to video player
 */
public class AndroidMediaPlayer extends AbstractPlayer {

    /**
     * Keeps the application context rather than the given one, then builds the player immediately,
     * so mediaPlayer is non-null after construction.
     */
    public AndroidMediaPlayer(Context context) {
        this.mAppContext = context.getApplicationContext();
        initPlayer();

    }

    public MediaPlayer mediaPlayer;
    private Context mAppContext;
    /**
     * Last percentage from the buffering callback, 0 until the first update.
     */
    private int mBufferedPercent;
    /**
     * Set by prepareAsync and cleared after the first rendering-start info, which limits that
     * event to once per preparation.
     */
    private boolean mIsPreparing;

    /**
     * Each call creates a new MediaPlayer on the music audio stream, clears isPrepared and
     * attaches all six listeners to the new instance.
     */
    @Override
    public void initPlayer() {
        isPrepared = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnErrorListener(onErrorListener);
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setOnInfoListener(onInfoListener);
        mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
        mediaPlayer.setOnPreparedListener(onPreparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        return mediaPlayer.isPlaying();

    }

    @Override
    public void pause() {

        if (mediaPlayer == null) {
            return;
        }
        // Exceptions from pause are ignored, so pausing a player in the wrong state does nothing.
        try {
            mediaPlayer.pause();
        } catch (Exception e) {

        }

    }

    @Override
    public void prepareAsync() {

        if (mediaPlayer == null) {
            return;
        }
        try {
            // The flag is raised before the call so the rendering-start info that follows
            // preparation is forwarded.
            mIsPreparing = true;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {

        }

    }

    @Override
    public void release() {

        if (mediaPlayer == null) {
            return;
        }
        // Listeners are detached first so no event from this player reaches the listener list once
        // release begins.
        isPrepared = false;
        mediaPlayer.setOnErrorListener(null);
        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.setOnInfoListener(null);
        mediaPlayer.setOnBufferingUpdateListener(null);
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.setOnVideoSizeChangedListener(null);

        // 在后台线程释放播放器
        final MediaPlayer playerToRelease = mediaPlayer;
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The native release runs on a background thread, and any failure there is
                    // only printed.
                    playerToRelease.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void reset() {

        if (mediaPlayer == null) {
            return;
        }
        // After the MediaPlayer reset, the surface and display are detached and volume returns to
        // full (1, 1), so the next source starts from a known state.
        isPrepared = false;
        mediaPlayer.reset();
        mediaPlayer.setSurface(null);
        mediaPlayer.setDisplay(null);
        mediaPlayer.setVolume(1, 1);

    }

    @Override
    public void seekTo(long seekTime) {

        // Seeks before preparation are dropped rather than queued, and the position is cast to int
        // milliseconds.
        if (isPrepared) {
            try {
                mediaPlayer.seekTo((int) seekTime);
            } catch (IllegalStateException ex) {


            }
        }
    }

    @Override
    public long getCurrentPosition() {
        if (mediaPlayer == null) {
            return 0;
        }


        // Returns 0 until prepared and whenever the read throws.
        if (isPrepared) {
            try {
                return mediaPlayer.getCurrentPosition();
            } catch (Exception e) {

            }
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (mediaPlayer == null) {
            return 0;
        }

        // Same guards as getCurrentPosition; MediaPlayer gives int milliseconds, which are widened
        // to long.
        if (isPrepared) {
            try {
                return mediaPlayer.getDuration();
            } catch (Exception e) {

            }
        }
        return 0;
    }

    @Override
    public long getDurationRealTime() {
        if (mediaPlayer == null) {
            return 0;
        }

        // Identical to getDuration for this engine.
        if (isPrepared) {
            try {
                return mediaPlayer.getDuration();
            } catch (Exception e) {

            }
        }
        return 0;
    }

    @Override
    public void setSpeed(float speed) {
        if (mediaPlayer == null) {
            return;
        }
        // PlaybackParams needs API 23 (M). On older devices the speed stays unchanged, and errors
        // are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
            } catch (Exception e) {

            }
        }
    }

    @Override
    public float getSpeed() {
        if (mediaPlayer == null) {
            return 0;
        }
        // Reports 1 (normal speed) below API 23 or when reading fails, but 0 when there is no
        // player.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
                return playbackParams.getSpeed();
            } catch (Exception e) {

            }
        }
        return 1;
    }

    @Override
    public long getTcpSpeed() {
        // Always 0 for this engine.
        return 0;
    }

    @Override
    public RealLoadVideoSourceModel setDataSource(String urlString, boolean enableCache, Map<String, String> headerMap) {
        // The resolved model is returned even when there is no player or setting the source fails,
        // so the caller still learns which address was chosen.
        RealLoadVideoSourceModel videoSourcePathModel = getVideoSourcePathModel(urlString, enableCache);
        if (mediaPlayer == null) {
            return videoSourcePathModel;
        }
        try {
            mediaPlayer.setDataSource(mAppContext, Uri.parse(videoSourcePathModel.relLoadUrl), headerMap);
        } catch (Exception e) {
            // A failure to set the source is reported to every listener as codes -1, -1 with an
            // empty message instead of being thrown.
            for (PlayerEventListener playerEventListener : this.getAllPlayerEventListeners()) {
                playerEventListener.onError(-1, -1, "");
            }
        }
        return videoSourcePathModel;
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.setDisplay(surfaceHolder);
        } catch (Exception e) {

        }

    }

    @Override
    public void setLooping(boolean loop) {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setLooping(loop);
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float v1, float v2) {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setVolume(v1, v2);
    }

    @Override
    public void start() {


        if (mediaPlayer == null) {
            return;
        }

        try {
            mediaPlayer.start();
        } catch (Exception e) {

        }
    }

    @Override
    public void stop() {

        if (mediaPlayer == null) {
            return;
        }

        try {
            mediaPlayer.stop();
        } catch (Exception e) {

        }
    }

    @Override
    public int getBufferedPercentage() {
        return mBufferedPercent;
    }

    @Override
    public long getBufferedPosition() {
        // Derived from the last buffering percentage: a duration of 200000 ms at 45 percent gives
        // 90000 ms. Multiplying before the integer division keeps the result exact, and it is 0
        // until prepared because getDuration is.
        return getDuration() * mBufferedPercent / 100;
    }

    /**
     * 缓冲更新
     */
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // Only stored here; getBufferedPercentage and getBufferedPosition read it on demand.
            mBufferedPercent = percent;
        }
    };

    /**
     * 准备完毕
     */
    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {

            // Listeners are notified before isPrepared becomes true, so position and duration
            // still read 0 inside their onPrepared. Playback then starts automatically.
            for (PlayerEventListener playerEventListener : getAllPlayerEventListeners()) {
                playerEventListener.onPrepared();
            }
            isPrepared = true;
            start();
        }
    };
    /**
     * 视频大小改变
     */
    private MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {


            //宽高可能为 0，需要对该异常情况做处理
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            // The sizes passed to the callback are ignored in favour of the player's getters, and
            // a 0 width or height is not forwarded.
            if (videoWidth != 0 && videoHeight != 0) {
                //告知内核真实宽高
                for (PlayerEventListener playerEventListener : getAllPlayerEventListeners()) {
                    playerEventListener.onVideoSizeChanged(videoWidth, videoHeight);
                }
            }

        }
    };

    /**
     * 播放失败
     */
    private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int extra, int msg) {

            // MediaPlayer's what and extra codes are passed on as code and extra, with an empty
            // message.
            for (PlayerEventListener playerEventListener : getAllPlayerEventListeners()) {
                playerEventListener.onError(extra, msg, "");
            }

            // Returning true tells MediaPlayer the error is handled, so it does not also call the
            // completion listener.
            return true;
        }
    };
    /**
     * 播放信息
     */
    private MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {

            // Rendering start is forwarded only once per prepareAsync, while mIsPreparing is set.
            // Every other info code, such as buffering start 701 or end 702, passes through
            // unchanged.
            if (what == MEDIA_INFO_VIDEO_RENDERING_START) {
                if (mIsPreparing) {
                    for (PlayerEventListener playerEventListener : getAllPlayerEventListeners()) {
                        playerEventListener.onInfo(what, extra);
                    }
                    mIsPreparing = false;
                }
            } else {
                for (PlayerEventListener playerEventListener : getAllPlayerEventListeners()) {
                    playerEventListener.onInfo(what, extra);
                }
            }

            return true;
        }
    };
    /**
     * 播放完毕
     */
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            for (PlayerEventListener playerEventListener : getAllPlayerEventListeners()) {
                playerEventListener.onCompletion();
            }
        }
    };

    @Override
    public RealLoadVideoSourceModel setDataSource(String urlString) {
        // Convenience overload with caching enabled and no extra headers.
        return setDataSource(urlString, true, null);
    }

    @Override
    public ExoPlaybackException getPlaybackError() {
        return null;
    }

    @Override
    public int getPlaybackState() {
        // Always 0; playback state is not tracked by this engine.
        return 0;
    }
}
