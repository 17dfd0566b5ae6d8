/*
 * Wraps an ExoPlayer instance behind AbstractPlayer and turns its callbacks into prepared, info,
 * completion, size and error events for the registered listeners. prepareAsync arms a flag so the
 * next READY state becomes onPrepared. After that, BUFFERING and READY map to buffering start and
 * end, and ENDED or an automatic repeat maps to onCompletion. setDataSource resolves the address
 * to load through getVideoSourcePathModel, then builds an HLS, DASH or progressive source from its
 * content type. After release the player is null and the methods shown here do nothing or return
 * defaults until initPlayer builds a new one.
 */
package ctrip.base.ui.videoplayer.player.core.exo;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.Map;

import ctrip.base.ui.videoplayer.player.ICTVideoPlayer;
import ctrip.base.ui.videoplayer.player.core.AbstractPlayer;
import ctrip.base.ui.videoplayer.player.core.RealLoadVideoSourceModel;
import ctrip.foundation.util.UBTLogUtil;

/**
 * ExoPlayer 播放内核：把 ExoPlayer 的状态变化转换为与 AndroidMediaPlayer 相同的 prepared / info / completion 事件
 */
public class ExoMediaPlayer extends AbstractPlayer {

    private final Context mAppContext;
    private final ICTVideoPlayer videoPlayer;
    private SimpleExoPlayer mPlayer;
    private DefaultBandwidthMeter bandwidthMeter;
    private boolean mIsPreparing; // prepare之后还未回调onPrepared
    private boolean mIsRenderingNotified; // 本次prepare已回调首帧
    /**
     * True while a buffering start has been sent without its end, so each start is paired with one
     * end.
     */
    private boolean mIsBuffering;

    public ExoMediaPlayer(Context context, ICTVideoPlayer videoPlayer) {
        // The application context keeps the player from holding on to an Activity.
        this.mAppContext = context.getApplicationContext();
        this.videoPlayer = videoPlayer;
        // Field initializers run before the constructor body, so listener is already set when
        // initPlayer registers it.
        initPlayer();
    }

    @Override
    public void initPlayer() {
        isPrepared = false;
        // The meter is kept so getTcpSpeed can read its estimate.
        bandwidthMeter = new DefaultBandwidthMeter.Builder(mAppContext).build();
        mPlayer = new SimpleExoPlayer.Builder(mAppContext).setBandwidthMeter(bandwidthMeter).build();
        mPlayer.addListener(listener);
    }

    /**
     * The same listener object is added in initPlayer and removed in release.
     */
    private final Player.Listener listener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            // Only the first READY after prepareAsync counts as prepared. isPrepared turns true
            // after the listeners have run, so a seekTo made inside onPrepared is skipped.
            if (mIsPreparing && state == Player.STATE_READY) {
                mIsPreparing = false;
                for (PlayerEventListener l : getAllPlayerEventListeners()) {
                    l.onPrepared();
                }
                isPrepared = true;
                return;
            }
            // Before preparation, buffering and end states are not reported.
            if (!isPrepared) {
                return;
            }
            // E.g. READY then BUFFERING sends a start, a second BUFFERING sends nothing, and the
            // next READY sends the end; the extra is the buffered percentage.
            if (state == Player.STATE_BUFFERING && !mIsBuffering) {
                mIsBuffering = true;
                notifyInfo(MEDIA_INFO_BUFFERING_START, getBufferedPercentage());
            } else if (state == Player.STATE_READY && mIsBuffering) {
                mIsBuffering = false;
                notifyInfo(MEDIA_INFO_BUFFERING_END, getBufferedPercentage());
            } else if (state == Player.STATE_ENDED) {
                // Ending clears the buffering flag without sending a buffering end.
                mIsBuffering = false;
                for (PlayerEventListener l : getAllPlayerEventListeners()) {
                    l.onCompletion();
                }
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            // 循环播放时每播完一遍回调一次完成
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                // With REPEAT_MODE_ONE, playback never reaches ENDED, so this is the only
                // completion signal while looping.
                for (PlayerEventListener l : getAllPlayerEventListeners()) {
                    l.onCompletion();
                }
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            // Reset by prepareAsync, so the first frame is reported once per preparation.
            if (!mIsRenderingNotified) {
                mIsRenderingNotified = true;
                notifyInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            // Zero dimensions are skipped, so listeners only see a real size.
            if (videoSize.width == 0 || videoSize.height == 0) {
                return;
            }
            playerStatus.width = videoSize.width;
            playerStatus.height = videoSize.height;
            for (PlayerEventListener l : getAllPlayerEventListeners()) {
                l.onVideoSizeChanged(videoSize.width, videoSize.height);
            }
            // Rotation the player did not apply itself is passed on as info, with the degrees as
            // the extra.
            if (videoSize.unappliedRotationDegrees > 0) {
                notifyInfo(MEDIA_INFO_VIDEO_ROTATION_CHANGED, videoSize.unappliedRotationDegrees);
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Clears the preparing flag so a later READY is not taken as prepared without a new
            // prepareAsync.
            mIsPreparing = false;
            if (videoPlayer != null) {
                // The error type and message are added to the player's base log fields and sent as
                // a dev trace before listeners hear of it.
                Map<String, Object> logData = videoPlayer.getLogBaseMap();
                logData.put("type", error.type);
                logData.put("msg", String.valueOf(error.getMessage()));
                UBTLogUtil.logDevTrace("o_platform_video_exo_erro", logData);
            }
            for (PlayerEventListener l : getAllPlayerEventListeners()) {
                // Listeners get the ExoPlayer error type, an extra of -1, and the message, which
                // is the text "null" when the error has none.
                l.onError(error.type, -1, String.valueOf(error.getMessage()));
            }
        }
    };

    private void notifyInfo(int what, int extra) {
        for (PlayerEventListener l : getAllPlayerEventListeners()) {
            l.onInfo(what, extra);
        }
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            // Only clears playWhenReady; the loaded source and position stay.
            mPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void prepareAsync() {
        if (mPlayer == null) {
            return;
        }
        // Per-preparation flags are reset before prepare, so events from this round are judged
        // afresh.
        mIsPreparing = true;
        mIsRenderingNotified = false;
        mIsBuffering = false;
        mPlayer.prepare();
    }

    @Override
    public void release() {
        if (mPlayer == null) {
            return;
        }
        isPrepared = false;
        // The listener is removed first, so the released player sends no more callbacks.
        mPlayer.removeListener(listener);
        mPlayer.release();
        // With the player null, every other method here does nothing or returns its default.
        mPlayer = null;
    }

    @Override
    public void reset() {
        if (mPlayer == null) {
            return;
        }
        isPrepared = false;
        mIsPreparing = false;
        // Stop plus clearMediaItems leaves the player idle with no source, so setDataSource and
        // prepareAsync are needed again; the surface is detached and the volume is reset to full.
        mPlayer.stop();
        mPlayer.clearMediaItems();
        mPlayer.setVideoSurface(null);
        mPlayer.setVolume(1);
    }

    @Override
    public void seekTo(long seekTime) {
        // Seeks before preparation are dropped, not queued.
        if (mPlayer != null && isPrepared) {
            mPlayer.seekTo(seekTime);
        }
    }

    @Override
    public RealLoadVideoSourceModel setDataSource(String urlString) {
        // The short form turns caching on and sends no extra headers.
        return setDataSource(urlString, true, null);
    }

    @Override
    public RealLoadVideoSourceModel setDataSource(String urlString, boolean enableCache, Map<String, String> headerMap) {
        // The address is resolved before the null check, so the caller gets it even after release.
        RealLoadVideoSourceModel videoSourcePathModel = getVideoSourcePathModel(urlString, enableCache);
        if (mPlayer == null) {
            return videoSourcePathModel;
        }
        // Redirects between protocols, e.g. http to https, are followed; the caller's headers
        // become default request properties.
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        if (headerMap != null) {
            httpFactory.setDefaultRequestProperties(headerMap);
        }
        // The default data source factory also reads local files and content uris, and uses the
        // http factory for network urls.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mAppContext, httpFactory);
        MediaSourceFactory mediaSourceFactory;
        // The source type comes from the resolved address, not from the url the caller passed in.
        int contentType = ExoMediaSourceHelper.inferContentType(videoSourcePathModel.relLoadUrl);
        if (contentType == ExoMediaSourceHelper.TYPE_HLS) {
            mediaSourceFactory = new HlsMediaSource.Factory(dataSourceFactory);
        } else if (contentType == ExoMediaSourceHelper.TYPE_DASH) {
            mediaSourceFactory = new DashMediaSource.Factory(dataSourceFactory);
        } else {
            mediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }
        mPlayer.setMediaSource(mediaSourceFactory.createMediaSource(MediaItem.fromUri(Uri.parse(videoSourcePathModel.relLoadUrl))));
        return videoSourcePathModel;
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (mPlayer != null) {
            mPlayer.setVideoSurfaceHolder(surfaceHolder);
        }
    }

    @Override
    public void setLooping(boolean loop) {
        if (mPlayer != null) {
            // REPEAT_MODE_ONE repeats the single item over and over.
            mPlayer.setRepeatMode(loop ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mPlayer != null) {
            mPlayer.setVideoSurface(surface);
        }
    }

    @Override
    public void setVolume(float v1, float v2) {
        if (mPlayer != null) {
            // ExoPlayer has one volume, so the two channel values are averaged, e.g. 1.0 and 0.0
            // give 0.5.
            mPlayer.setVolume((v1 + v2) / 2);
        }
    }

    @Override
    public void start() {
        if (mPlayer != null) {
            // If the player is not ready yet, playback begins once it is.
            mPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        long duration = getDurationRealTime();
        // C.TIME_UNSET means the duration is unknown and is reported as 0 here;
        // getDurationRealTime passes it through unchanged.
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    @Override
    public long getDurationRealTime() {
        return mPlayer == null ? 0 : mPlayer.getDuration();
    }

    @Override
    public void setSpeed(float speed) {
        if (mPlayer != null) {
            mPlayer.setPlaybackParameters(new PlaybackParameters(speed));
        }
    }

    @Override
    public float getSpeed() {
        return mPlayer == null ? 1 : mPlayer.getPlaybackParameters().speed;
    }

    /**
     * 当前网速估计，单位 字节/秒
     */
    @Override
    public long getTcpSpeed() {
        // The estimate is in bits per second, so it is divided by 8, e.g. 800000 gives 100000
        // bytes per second.
        return bandwidthMeter == null ? 0 : bandwidthMeter.getBitrateEstimate() / 8;
    }

    @Override
    public ExoPlaybackException getPlaybackError() {
        return mPlayer == null ? null : mPlayer.getPlayerError();
    }

    @Override
    public int getBufferedPercentage() {
        return mPlayer == null ? 0 : mPlayer.getBufferedPercentage();
    }

    @Override
    public long getBufferedPosition() {
        return mPlayer == null ? 0 : mPlayer.getBufferedPosition();
    }

    @Override
    public int getPlaybackState() {
        // After release this reports IDLE.
        return mPlayer == null ? Player.STATE_IDLE : mPlayer.getPlaybackState();
    }
}
