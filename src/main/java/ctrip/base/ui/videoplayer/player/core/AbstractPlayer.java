/*
 * Base for the playback engines. It declares the operations a concrete player must implement, the
 * info codes it reports, and a listener list through which engines push prepared, error,
 * completion, info and size events. Engines set the public isPrepared flag, which
 * getMediaPlayerStatusDataModel copies into one shared status object on each call.
 * getVideoSourcePathModel decides what setDataSource should actually load: a local file as is, a
 * fully cached copy, a caching proxy URL, or the original address.
 */
package ctrip.base.ui.videoplayer.player.core;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.ExoPlaybackException;

import ctrip.base.ui.videoplayer.player.CTVideoCacheManager;
import ctrip.base.ui.videoplayer.player.core.exo.ExoMediaSourceHelper;
import ctrip.base.ui.videoplayer.player.shareInstance.VideoPlayerStatusDataModel;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractPlayer {
    public boolean isPrepared;
    /**
     * 收到了 buffering start 事件
     */
    public static final int MEDIA_INFO_BUFFERING_START = 701;

    /**
     * 收到了 buffering end 事件
     */
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    /**
     * 第一帧渲染
     */
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    /**
     * 视频旋转信息
     */
    public static final int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;

    /**
     * One instance per player, returned by getMediaPlayerStatusDataModel each time, so all callers
     * see the same object.
     */
    public VideoPlayerStatusDataModel playerStatus = new VideoPlayerStatusDataModel();

    /**
     * Refreshes only isPrepared before returning; other fields of the model keep whatever was set
     * elsewhere.
     */
    public VideoPlayerStatusDataModel getMediaPlayerStatusDataModel() {
        playerStatus.isPrepared = isPrepared;
        return playerStatus;
    }

    public abstract void initPlayer();

    public abstract boolean isPlaying();

    public abstract void pause();

    public abstract void prepareAsync();

    public abstract void release();

    public abstract void reset();

    public abstract void seekTo(long seekTime);

    public abstract RealLoadVideoSourceModel setDataSource(String urlString);

    public abstract RealLoadVideoSourceModel setDataSource(String urlString, boolean enableCache, Map<String, String> headerMap);

    public abstract void setDisplay(SurfaceHolder surfaceHolder);

    public abstract void setLooping(boolean loop);

    public abstract void setSurface(Surface surface);

    public abstract void setVolume(float v1, float v2);

    public abstract void start();

    public abstract void stop();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    /**
     * 倍速播放
     */
    public abstract void setSpeed(float speed);

    public abstract float getSpeed();


    public abstract long getTcpSpeed();


    public abstract long getDurationRealTime();


    public abstract ExoPlaybackException getPlaybackError();
    public abstract int getBufferedPercentage();
    public abstract long getBufferedPosition();
    public abstract int getPlaybackState();

    /**
     * Events an engine forwards to every registered listener; AndroidMediaPlayer iterates the list
     * directly from its MediaPlayer callbacks.
     */
    public interface PlayerEventListener {
        void onPrepared();

        void onError(int code, int extra, String msg);

        void onCompletion();

        void onInfo(int what, int extra);

        void onVideoSizeChanged(int width, int height);
    }

    private List<PlayerEventListener> playerEventListeners = new ArrayList<>();


    /**
     * Null and already-registered listeners are ignored, so each listener is notified once per
     * event.
     */
    public void addPlayerEventListener(PlayerEventListener playerEventListener) {
        if (playerEventListener != null) {
            if (playerEventListeners.contains(playerEventListener)) {
                return;
            }
            playerEventListeners.add(playerEventListener);
        }
    }

    /**
     * Returns the live list, not a copy; engines loop over it when dispatching events.
     */
    public List<PlayerEventListener> getAllPlayerEventListeners() {
        return playerEventListeners;
    }

    public void removeAllPlayerEventListener() {
        playerEventListeners.clear();
    }

    public void removePlayerEventListener(PlayerEventListener playerEventListener) {
        if (playerEventListener != null) {
            playerEventListeners.remove(playerEventListener);
        }
    }


    /**
     * Resolves the address to load. Local files come back unchanged with isLocalPath true. With
     * caching enabled and a content type of 3 from ExoMediaSourceHelper, a complete cached file is
     * preferred, otherwise the cache server's proxy URL is used. Anything else keeps the original
     * address with isLocalPath false.
     */
    public RealLoadVideoSourceModel getVideoSourcePathModel(String originPath, boolean enableCache) {

        RealLoadVideoSourceModel realLoadUrlModel = new RealLoadVideoSourceModel();
        realLoadUrlModel.relLoadUrl = originPath;
        realLoadUrlModel.isLocalPath = false;

        //检测是否是本地文件
        if (CTVideoPlayerUtil.isLocalFile(originPath)) {
            realLoadUrlModel.isLocalPath = true;
            return realLoadUrlModel;
        }
        // Reached only for non-local paths, and both conditions must hold before the cache manager
        // is consulted.
        if (enableCache && ExoMediaSourceHelper.inferContentType(originPath) == 3) {
            String completeFilePath = CTVideoCacheManager.getInstance().getCompleteFilePath(originPath);

            //存在本地完整缓存文件
            if (StringUtil.isNotEmpty(completeFilePath)) {
                // A complete cached file is read straight from disk, so the result is marked
                // local.
                realLoadUrlModel.relLoadUrl = completeFilePath;
                realLoadUrlModel.isLocalPath = true;
            } else {//获取代理缓存服务器的链接
                realLoadUrlModel.relLoadUrl = CTVideoCacheManager.getInstance().getCacheServerProxy().getProxyUrl(originPath);

            }
        }
        return realLoadUrlModel;

    }


}
