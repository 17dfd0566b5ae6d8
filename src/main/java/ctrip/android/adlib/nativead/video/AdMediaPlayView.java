/*
 * Plays one ad video on a TextureView and reports progress through PlayListener. playVideo stores
 * the path, target size, mute flag and listener, then installs surfaceTextureListener. When the
 * view's surface texture becomes available, a Surface is wrapped around it and onStartVideo builds
 * a MediaPlayer, picks the data source (local file, video cache, downloader file or proxy URL, in
 * that order) and prepares it asynchronously. The player's callbacks center-crop the frame, start
 * playback and pass prepared, rendering-start, completion and error events to the listener.
 * isReady (mediaPlayer and videoSurface both set) gates the control methods, and onDestroy
 * releases both on a background thread. Every method first asks ASMUtils.getInterface for an
 * object under its key and index; if one comes back, the arguments go to its accessFunc and the
 * method's own body is skipped.
 */
package ctrip.android.adlib.nativead.video;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.filedownloader.AdFileDownloader;
import ctrip.android.adlib.nativead.manager.SDKSplashAdManager;
import ctrip.android.adlib.nativead.video.cache.AdHttpProxyCacheServer;
import ctrip.android.adlib.util.ADThreadUtils;
import ctrip.android.adlib.util.AdFileUtil;
import ctrip.android.adlib.util.AdLogUtil;
import ctrip.android.adlib.util.AdStringUtil;

import java.io.IOException;

public class AdMediaPlayView extends TextureView
{

    private final String TAG;
    /**
     * Wraps the view's SurfaceTexture once it is available; together with mediaPlayer it makes
     * isReady true, and it is released and nulled by onDestroy.
     */
    private Surface videoSurface;
    /**
     * Target size given to playVideo, not read from the view's measured size; the video-size
     * callback uses it to build the center-crop matrix.
     */
    private int displayWidth;
    private int displayHeight;
    private MediaPlayer mediaPlayer;
    /**
     * Starts as the caller's path or URL; setDataSource may replace it with a resolved local file
     * path.
     */
    private String playVideoPath;
    private PlayListener playListener;
    /**
     * When true, setAudio sets the player's volume to zero on both channels.
     */
    private boolean isMute;
    private int duration;
    /**
     * Read only when a player is created in onStartVideo, so changing it affects the next player,
     * not one already playing.
     */
    private boolean isLooping;
    public TextureView.SurfaceTextureListener surfaceTextureListener;

    public AdMediaPlayView(Context context)
    {
        super(context);
        TAG = "AdMediaPlayView";
        isLooping = true;
        // Holds the whole playback start and teardown. It does nothing until playVideo installs it
        // with setSurfaceTextureListener.
        surfaceTextureListener = new SurfaceTextureListener()
        {

            public void onSurfaceTextureAvailable(SurfaceTexture surfacetexture, int width, int height)
            {
                if (ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 1) != null)
                {
                    ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 1).accessFunc(1, new Object[] { surfacetexture, new Integer(width), new Integer(height) }, this);
                    return;
                }
                // The Surface must exist before onStartVideo, which hands it to the player with
                // setSurface.
                videoSurface = new Surface(surfacetexture);
                onStartVideo(0);
            }

            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfacetexture)
            {
                if (ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 3) != null)
                    return ((Boolean)ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 3).accessFunc(3, new Object[] { surfacetexture }, this)).booleanValue();
                AdLogUtil.d(TAG, "onSurfaceTextureDestroyed");
                // Returning true tells TextureView to release the SurfaceTexture itself; onDestroy
                // releases only the player and the Surface wrapper.
                onDestroy();
                return true;
            }

            public void onSurfaceTextureSizeChanged(SurfaceTexture surfacetexture, int width, int height)
            {
                if (ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 2) != null)
                    ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 2).accessFunc(2, new Object[] { surfacetexture, new Integer(width), new Integer(height) }, this);
            }

            public void onSurfaceTextureUpdated(SurfaceTexture surfacetexture)
            {
                if (ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 4) != null)
                    ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 4).accessFunc(4, new Object[] { surfacetexture }, this);
            }
        };
    }

    /**
     * Builds and configures a fresh MediaPlayer on the current videoSurface. Every caller shown
     * passes 0, so the seek in onPrepared does not run on those paths. Any exception thrown during
     * setup, such as an IOException from setDataSource, goes to the catch block below and is
     * reported through the listener's onError as the exception's toString.
     */
    private void onStartVideo(final int startTime)
    {
        if (ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 4) != null)
        {
            ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 4).accessFunc(4, new Object[] { new Integer(startTime) }, this);
            return;
        }
        try
        {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Runs after mediaPlayer and videoSurface are both assigned, so isReady is true here
            // and the mute check in setAudio can take effect.
            setAudio();
            setDataSource();
            mediaPlayer.setSurface(videoSurface);
            mediaPlayer.setLooping(isLooping);
            // Preparation is asynchronous: playback starts only in onPrepared, not when this
            // method returns.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener()
            {

                public void onVideoSizeChanged(MediaPlayer mediaplayer, int width, int height)
                {
                    if (ASMUtils.getInterface("244f70ede1a039996af75435992ac02a", 1) != null)
                    {
                        ASMUtils.getInterface("244f70ede1a039996af75435992ac02a", 1).accessFunc(1, new Object[] { mediaplayer, new Integer(width), new Integer(height) }, this);
                        return;
                    } else
                    {
                        // Scale the video so it fills the view, centred and cropped to the display size
                        float scaleX = (1.0F * (float)width) / (float)displayWidth;
                        float scaleY = (1.0F * (float)height) / (float)displayHeight;
                        Matrix matrix = new Matrix();
                        float minScale = Math.min(scaleX, scaleY);
                        matrix.preTranslate(((float)displayWidth - (float)width) / 2.0F, ((float)displayHeight - (float)height) / 2.0F);
                        matrix.preScale(scaleX, scaleY);
                        matrix.postScale(1.0F / minScale, 1.0F / minScale, (float)displayWidth / 2.0F, (float)displayHeight / 2.0F);
                        setTransform(matrix);
                        // postInvalidate is used so the redraw request can come from the thread
                        // that delivers the player callback.
                        AdMediaPlayView.this.postInvalidate();
                        return;
                    }
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {

                public void onPrepared(MediaPlayer mediaplayer)
                {
                    if (ASMUtils.getInterface("6f609e6129bb9249dccc8cc12813d1bd", 1) != null)
                    {
                        ASMUtils.getInterface("6f609e6129bb9249dccc8cc12813d1bd", 1).accessFunc(1, new Object[] { mediaplayer }, this);
                        return;
                    }
                    // Reads the outer mediaPlayer field, which at this point is the same object as
                    // the mediaplayer argument.
                    duration = mediaPlayer.getDuration();
                    if (playListener != null)
                        playListener.onPrepared(mediaplayer);
                    // A seek is done before start, so playback resumes at startTime milliseconds
                    // and not at zero.
                    if (startTime != 0)
                        mediaPlayer.seekTo(startTime);
                    mediaplayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {

                public void onCompletion(MediaPlayer mediaplayer)
                {
                    if (ASMUtils.getInterface("682955f3224239aeb550abd68ff2fb98", 1) != null)
                    {
                        ASMUtils.getInterface("682955f3224239aeb550abd68ff2fb98", 1).accessFunc(1, new Object[] { mediaplayer }, this);
                        return;
                    }
                    if (playListener != null)
                        playListener.onCompletion(mediaplayer);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
            {

                public boolean onError(MediaPlayer mediaplayer, int what, int extra)
                {
                    if (ASMUtils.getInterface("232d4be9f6cbb4afa09b6241f1f2929c", 1) != null)
                        return ((Boolean)ASMUtils.getInterface("232d4be9f6cbb4afa09b6241f1f2929c", 1).accessFunc(1, new Object[] { mediaplayer, new Integer(what), new Integer(extra) }, this)).booleanValue();
                    // The what and extra codes are joined with no separator, so what = 1 and extra
                    // = -1004 become "1-1004" in both the log and the listener message.
                    AdLogUtil.d(TAG, (new StringBuilder()).append("onError").append(what).append(extra).toString());
                    if (playListener != null)
                        playListener.onError((new StringBuilder()).append("").append(what).append(extra).toString());
                    // Returning false means the error is not handled, so MediaPlayer also calls
                    // the completion listener, and playListener.onCompletion follows this onError.
                    return false;
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener()
            {

                public boolean onInfo(MediaPlayer mediaplayer, int what, int extra)
                {
                    if (ASMUtils.getInterface("f675d294c7291be1cabb8c431d4e8330", 1) != null)
                        return ((Boolean)ASMUtils.getInterface("f675d294c7291be1cabb8c431d4e8330", 1).accessFunc(1, new Object[] { mediaplayer, new Integer(what), new Integer(extra) }, this)).booleanValue();
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && playListener != null)
                        playListener.onVideoStart(mediaplayer);
                    return true;
                }
            });
        }
        catch (Exception exception)
        {
            // Setup failures are reported through the same onError method as playback errors, with
            // the exception text in place of numeric codes.
            if (playListener != null)
                playListener.onError(exception.toString());
            AdLogUtil.d(TAG, "load failed");
        }
    }

    /**
     * Saves the frame the view is showing into the static SDKSplashAdManager.linkBitmap for use
     * outside this view. If getBitmap throws, the field is cleared to null, so it never keeps an
     * older bitmap.
     */
    public void setLastBitmapFromVideo()
    {
        if (ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 12) != null)
        {
            ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 12).accessFunc(12, new Object[0], this);
            return;
        }
        try
        {
            SDKSplashAdManager.linkBitmap = getBitmap();
        }
        catch (Exception exception)
        {
            SDKSplashAdManager.linkBitmap = null;
        }
    }

    /**
     * Picks the first source that resolves. A path that AdFileUtil treats as local is used as it
     * is. Otherwise a cached file from AdVideoCacheManager is tried, then a file already fetched
     * by AdFileDownloader, and last a URL from the HTTP proxy cache server. An empty or null
     * result from a step moves on to the next one.
     */
    private void setDataSource()
        throws IOException
    {
        if (ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 5) != null)
        {
            ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 5).accessFunc(5, new Object[0], this);
            return;
        }
        if (AdFileUtil.isLocalFile(playVideoPath))
        {
            mediaPlayer.setDataSource(playVideoPath);
        } else
        {
            String cachedPath = AdVideoCacheManager.getInstance().getCachedFilePath(playVideoPath);
            if (!AdStringUtil.emptyOrNull(cachedPath))
            {
                // The resolved local path replaces playVideoPath, so a later onStartVideo skips
                // the remote lookups if AdFileUtil treats that path as local.
                playVideoPath = cachedPath;
                mediaPlayer.setDataSource(cachedPath);
            } else
            {
                String downloadedPath = AdFileDownloader.getInstance().getFilePath(playVideoPath);
                if (!AdStringUtil.emptyOrNull(downloadedPath))
                {
                    playVideoPath = downloadedPath;
                    mediaPlayer.setDataSource(downloadedPath);
                } else
                {
                    AdHttpProxyCacheServer adhttpproxycacheserver = AdVideoCacheManager.getInstance().getCacheServerProxy();
                    mediaPlayer.setDataSource(adhttpproxycacheserver.getProxyUrl(playVideoPath));
                }
            }
        }
    }

    /**
     * Current playback position in milliseconds, or 0 when the player or surface is missing or the
     * player throws, for example after it has been released.
     */
    public int getVideoTime()
    {
        if (ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 9) != null)
            return ((Integer)ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 9).accessFunc(9, new Object[0], this)).intValue();
        try
        {
            if (isReady())
                return mediaPlayer.getCurrentPosition();
        }
        catch (Exception exception) { }
        return 0;
    }

    public boolean isReady()
    {
        if (ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 6) != null)
            return ((Boolean)ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 6).accessFunc(6, new Object[0], this)).booleanValue();
        // Only checks that both objects exist. It says nothing about whether the player has
        // finished preparing or is playing.
        return videoSurface != null && mediaPlayer != null;
    }

    /**
     * Called from onSurfaceTextureDestroyed. It does nothing unless both the player and the
     * surface are set. The release runs later on a background thread, so isReady can stay true for
     * a short time after this returns.
     */
    public void onDestroy()
    {
        if (ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 11) != null)
        {
            ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 11).accessFunc(11, new Object[0], this);
            return;
        }
        if (mediaPlayer != null && videoSurface != null)
        {
            AdLogUtil.d(TAG, "onDestroy");
            final MediaPlayer oldPlayer = mediaPlayer;
            final Surface oldSurface = videoSurface;
            ADThreadUtils.runOnBackgroundThread(new Runnable()
            {

                public void run()
                {
                    if (ASMUtils.getInterface("0cb89b79f918fba858f7daed557e93c2", 1) != null)
                    {
                        ASMUtils.getInterface("0cb89b79f918fba858f7daed557e93c2", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    try
                    {
                        // The objects present when onDestroy ran are released; a field is nulled
                        // only if it still holds that object, since this task runs later. The
                        // player is released before the surface it draws into. Any exception
                        // thrown is caught and ignored.
                        if (oldPlayer != null)
                        {
                            oldPlayer.release();
                            if (mediaPlayer == oldPlayer)
                                mediaPlayer = null;
                        }
                        if (oldSurface != null)
                        {
                            oldSurface.release();
                            if (videoSurface == oldSurface)
                                videoSurface = null;
                        }
                        return;
                    }
                    catch (Exception exception)
                    {
                        return;
                    }
                }
            });
        }
    }

    /**
     * Plays with sound; this is the five-argument overload with the mute flag false.
     */
    public void playVideo(String videoPath, int width, int height, PlayListener playlistener)
    {
        if (ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 1) != null)
        {
            ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 1).accessFunc(1, new Object[] { videoPath, new Integer(width), new Integer(height), playlistener }, this);
            return;
        } else
        {
            playVideo(videoPath, width, height, playlistener, false);
            return;
        }
    }

    /**
     * videoPath is the video path or URL; width and height are the display size used for cropping; mute
     * mutes the audio. An empty or null path does nothing. If a player and surface already exist,
     * the current video restarts from zero and every new argument is ignored. Otherwise the
     * arguments are stored and playback waits for the surface texture callback.
     */
    public void playVideo(String videoPath, int width, int height, PlayListener playlistener, boolean mute)
    {
        if (ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 3) != null)
        {
            ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 3).accessFunc(3, new Object[] { videoPath, new Integer(width), new Integer(height), playlistener, new Byte(mute ? ((byte)1) : 0) }, this);
            return;
        }
        if (AdStringUtil.emptyOrNull(videoPath))
            return;
        if (isReady())
        {
            try
            {
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
            catch (IllegalStateException exception) { }
            AdLogUtil.d(TAG, "isPlayEnable");
        } else
        {
            isMute = mute;
            displayWidth = width;
            displayHeight = height;
            playVideoPath = videoPath;
            playListener = playlistener;
            // Installing the listener is the only step that leads to onStartVideo, so all the
            // state it needs is stored just before this call.
            setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    /**
     * Mutes the player when isMute is set. It has no effect before the player and surface exist;
     * when called from onStartVideo both are already set.
     */
    public void setAudio()
    {
        if (ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 10) != null)
        {
            ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 10).accessFunc(10, new Object[0], this);
            return;
        }
        if (isMute && isReady())
            mediaPlayer.setVolume(0.0F, 0.0F);
    }

    /**
     * Takes effect only for a player created after this call, because setLooping is applied once
     * in onStartVideo.
     */
    public void setIsLooping(boolean looping)
    {
        if (ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 2) != null)
        {
            ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 2).accessFunc(2, new Object[] { new Byte(looping ? ((byte)1) : 0) }, this);
            return;
        } else
        {
            isLooping = looping;
            return;
        }
    }

    /**
     * Pauses only a player that is playing. Any exception from the player, such as one in an
     * invalid state, is caught and ignored.
     */
    public void videoPause()
    {
        if (ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 7) != null)
        {
            ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 7).accessFunc(7, new Object[0], this);
            return;
        }
        try
        {
            if (isReady() && mediaPlayer.isPlaying() && mediaPlayer != null)
                mediaPlayer.pause();
        }
        catch (Exception exception) { }
    }

    /**
     * Seeks to zero before starting, so this restarts the video instead of resuming from where
     * videoPause stopped. It does nothing when isReady is false, and exceptions are ignored.
     */
    public void videoStart()
    {
        if (ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 8) != null)
        {
            ASMUtils.getInterface("f5eba971a7c927858a7bd6c454330625", 8).accessFunc(8, new Object[0], this);
            return;
        }
        try
        {
            if (isReady())
            {
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
            return;
        }
        catch (Exception exception) { }
    }

    /**
     * Sets up the same fields and the same surface texture listener as the one-argument
     * constructor. The listener must be created in every constructor because playVideo installs it
     * whichever constructor was used.
     */
    public AdMediaPlayView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        TAG = "AdMediaPlayView";
        isLooping = true;
        surfaceTextureListener = new SurfaceTextureListener()
        {

            public void onSurfaceTextureAvailable(SurfaceTexture surfacetexture, int width, int height)
            {
                if (ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 1) != null)
                {
                    ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 1).accessFunc(1, new Object[] { surfacetexture, new Integer(width), new Integer(height) }, this);
                    return;
                }
                videoSurface = new Surface(surfacetexture);
                onStartVideo(0);
            }

            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfacetexture)
            {
                if (ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 3) != null)
                    return ((Boolean)ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 3).accessFunc(3, new Object[] { surfacetexture }, this)).booleanValue();
                AdLogUtil.d(TAG, "onSurfaceTextureDestroyed");
                onDestroy();
                return true;
            }

            public void onSurfaceTextureSizeChanged(SurfaceTexture surfacetexture, int width, int height)
            {
                if (ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 2) != null)
                    ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 2).accessFunc(2, new Object[] { surfacetexture, new Integer(width), new Integer(height) }, this);
            }

            public void onSurfaceTextureUpdated(SurfaceTexture surfacetexture)
            {
                if (ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 4) != null)
                    ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 4).accessFunc(4, new Object[] { surfacetexture }, this);
            }
        };
    }

    /**
     * Same setup as the other constructors, with a default style attribute passed to TextureView.
     */
    public AdMediaPlayView(Context context, AttributeSet attributeset, int defStyleAttr)
    {
        super(context, attributeset, defStyleAttr);
        TAG = "AdMediaPlayView";
        isLooping = true;
        surfaceTextureListener = new SurfaceTextureListener()
        {

            public void onSurfaceTextureAvailable(SurfaceTexture surfacetexture, int width, int height)
            {
                if (ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 1) != null)
                {
                    ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 1).accessFunc(1, new Object[] { surfacetexture, new Integer(width), new Integer(height) }, this);
                    return;
                }
                videoSurface = new Surface(surfacetexture);
                onStartVideo(0);
            }

            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfacetexture)
            {
                if (ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 3) != null)
                    return ((Boolean)ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 3).accessFunc(3, new Object[] { surfacetexture }, this)).booleanValue();
                AdLogUtil.d(TAG, "onSurfaceTextureDestroyed");
                onDestroy();
                return true;
            }

            public void onSurfaceTextureSizeChanged(SurfaceTexture surfacetexture, int width, int height)
            {
                if (ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 2) != null)
                    ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 2).accessFunc(2, new Object[] { surfacetexture, new Integer(width), new Integer(height) }, this);
            }

            public void onSurfaceTextureUpdated(SurfaceTexture surfacetexture)
            {
                if (ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 4) != null)
                    ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 4).accessFunc(4, new Object[] { surfacetexture }, this);
            }
        };
    }

    /**
     * Same setup as the other constructors, with both a default style attribute and a default
     * style resource passed to TextureView.
     */
    public AdMediaPlayView(Context context, AttributeSet attributeset, int defStyleAttr, int defStyleRes)
    {
        super(context, attributeset, defStyleAttr, defStyleRes);
        TAG = "AdMediaPlayView";
        isLooping = true;
        surfaceTextureListener = new SurfaceTextureListener()
        {

            public void onSurfaceTextureAvailable(SurfaceTexture surfacetexture, int width, int height)
            {
                if (ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 1) != null)
                {
                    ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 1).accessFunc(1, new Object[] { surfacetexture, new Integer(width), new Integer(height) }, this);
                    return;
                }
                videoSurface = new Surface(surfacetexture);
                onStartVideo(0);
            }

            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfacetexture)
            {
                if (ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 3) != null)
                    return ((Boolean)ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 3).accessFunc(3, new Object[] { surfacetexture }, this)).booleanValue();
                AdLogUtil.d(TAG, "onSurfaceTextureDestroyed");
                onDestroy();
                return true;
            }

            public void onSurfaceTextureSizeChanged(SurfaceTexture surfacetexture, int width, int height)
            {
                if (ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 2) != null)
                    ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 2).accessFunc(2, new Object[] { surfacetexture, new Integer(width), new Integer(height) }, this);
            }

            public void onSurfaceTextureUpdated(SurfaceTexture surfacetexture)
            {
                if (ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 4) != null)
                    ASMUtils.getInterface("1a67efeb52ce360d68f6256851db2239", 4).accessFunc(4, new Object[] { surfacetexture }, this);
            }
        };
    }

    /**
     * Callbacks from the player's listeners, passed on unchanged. onError gets either the joined
     * what and extra codes or the text of a setup exception.
     */
    public interface PlayListener
    {
        /**
         * Runs when the player finishes without looping, and also after an error, because onError
         * returns false.
         */
        void onCompletion(MediaPlayer mediaplayer);

        void onError(String message);

        /**
         * Runs before any seek or start, once preparation is done and the duration has been read.
         */
        void onPrepared(MediaPlayer mediaplayer);

        /**
         * Runs when the player reports that the first video frame has been rendered.
         */
        void onVideoStart(MediaPlayer mediaplayer);
    }
}
