/*
 * Plays a chat video message: start() packs an IMMessage into an Intent, and onCreate builds the
 * views before initData reads the message's URL, size, duration, local path and cover. Once the
 * TextureView's surface is ready, play() picks a local file (the message's own path, then the
 * downloader's cache) or downloads the video first. initMediaPlay then wraps the stored
 * SurfaceTexture in a MediaPlayer; when prepared, the player sizes the view, hides the cover and
 * hands control to ChatVideoController. Fields carry the shared state: videoPlayPath is the file
 * being played, surfaceTexture the render target, and isSlice the mute toggle that the lifecycle
 * methods re-apply. Every method first asks ASMUtils for a dispatcher under its own index; when
 * one is returned, the call is forwarded to it and the body below is skipped.
 */
package ctrip.android.imkit.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.imbridge.callback.CTIMDownloadCallback;
import ctrip.android.imbridge.callback.CTIMDrawableLoadCallback;
import ctrip.android.imkit.BaseActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.manager.IMLoadingManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.widget.IMFileDownloader;
import ctrip.android.imkit.wiget.refreshv2.util.DensityUtil;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMVideoMessage;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.foundation.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Also implements ChatVideoPlayCall, so the controller registered in initUI can ask this activity
 * to start playback through playVideo().
 */
public class ChatVideoPlayerActivity extends BaseActivity implements ChatVideoPlayCall {

    /**
     * Intent extra key under which start() stores the message and initData() reads it back.
     */
    private static final String PARAM_VIDEO_MESSAGE = "video_message";
    private View rootView;
    private TextureView textureView;
    private ImageView coverImageView;
    /**
     * Remote video URL from the message. It is never empty after initData, which finishes the
     * activity otherwise, and it is the source of the download key and of the file names used for
     * caching and saving.
     */
    private String serverPath;
    /**
     * Local file handed to MediaPlayer. It is set by play() or by a completed download, and
     * downloadToSdcard checks it to decide between copying and downloading.
     */
    private String videoPlayPath;
    /**
     * Path stored in the message itself; getPlayPath tries it before the download cache.
     */
    private String localPath;
    /**
     * Display width in pixels captured in onCreate; initVideoSize stretches the TextureView to it.
     */
    private int windowWidth;
    /**
     * Cover URL built by getVideoCover from the video URL's directory plus the message's cover
     * name; may be null.
     */
    private String videoCover;
    private ChatVideoController controllerLayout;
    private View closeView;
    private View saveView;
    private IconFontView volumeView;
    private ImageView downloadImageView;
    private MediaPlayer mMediaPlayer;
    /**
     * Duration taken from the message and passed to the controller on bind, rather than read from
     * the player.
     */
    private int videoDuration = 0;
    /**
     * Expected size handed to the downloader; initData keeps it at 1 or more.
     */
    private long fileSize = 0;
    /**
     * Mute toggle flipped by the volume icon. True means STREAM_MUSIC has been muted, and onPause
     * unmutes it and onResume mutes it again while the flag stays true.
     */
    private boolean isSlice = false;
    /**
     * Render target kept from onSurfaceTextureAvailable. It is null until the TextureView has a
     * surface, which is why a finished download starts playback only when it is set.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * Message read from the Intent; it also supplies the id, local id, biz type, duration and size
     * fields of the download logs.
     */
    private IMMessage bindMessage;

    /**
     * Toggles isSlice, swaps the icon-font glyph on the volume icon and mutes or unmutes
     * AudioManager.STREAM_MUSIC to match. The mute applies to the device's music stream as a
     * whole, not just to this MediaPlayer, so it lasts beyond the player's lifetime.
     */
    private void changeVolumeState() {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 14) != null) {
            ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 14).accessFunc(14, new Object[0], this);
            return;
        }
        AudioManager audioManager;
        isSlice = !isSlice;
        if (isSlice) {
            volumeView.setCode("\ued9a");
            audioManager =
                    (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        } else {
            volumeView.setCode("\ueda3");
            audioManager =
                    (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
        }
    }

    /**
     * Saves the video to the persistent media folder. If a local play file already exists, it is
     * copied there at once under the name taken from the URL. Otherwise the video is downloaded
     * first while the loading dialog is shown. Copy failures show a save-failed toast.
     */
    private void downloadToSdcard() {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 5) != null) {
            ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 5).accessFunc(5, new Object[0], this);
            return;
        }
        if (!TextUtils.isEmpty(videoPlayPath) && new File(videoPlayPath).exists()) {
            try {
                // Example: a folder "/m" and a serverPath of "a/b/v.mp4" give "/m/v.mp4".
                String savePath = (getSavePath() + getFileNameFromServerUrl(serverPath));
                FileUtil.copyFile(new File(videoPlayPath), new File(savePath));
                ChatCommonUtil.showToast(String.format(getString(R.string.imkit_save_to_format), savePath));
            } catch (IOException e) {
                e.printStackTrace();
                ChatCommonUtil.showToast(getString(R.string.imkit_save_failed));
            }
        } else {
            // The dialog shown here is hidden again by both onError and onSuccess.
            refreshLoadingDialog(true);
            // Uses the same key, the string form of serverPath.hashCode(), as downloadVideo, so
            // both requests name the same resource to the downloader.
            IMFileDownloader.getInstance()
                    .downloadFile(serverPath, String.valueOf(serverPath.hashCode()), fileSize,
                            new CTIMDownloadCallback() {

                                @Override
                                public void onError(Exception e) {
                                    if (ASMUtils.getInterface("0fefaa0c17c5d7cb78d1de3b32207e3e", 3) != null) {
                                        ASMUtils.getInterface("0fefaa0c17c5d7cb78d1de3b32207e3e", 3)
                                                .accessFunc(3, new Object[]{e}, this);
                                        return;
                                    }
                                    refreshLoadingDialog(false);
                                    ChatCommonUtil.showToast(getString(R.string.imkit_save_failed));
                                }

                                @Override
                                public void onSuccess(String filePath) {
                                    if (ASMUtils.getInterface("0fefaa0c17c5d7cb78d1de3b32207e3e", 2) != null) {
                                        ASMUtils.getInterface("0fefaa0c17c5d7cb78d1de3b32207e3e", 2)
                                                .accessFunc(2, new Object[]{filePath}, this);
                                        return;
                                    }
                                    // The file is copied to the persistent save folder and the
                                    // toast reports that path. Pointing videoPlayPath at the
                                    // downloaded file makes the next save take the direct-copy
                                    // branch above.
                                    refreshLoadingDialog(false);
                                    String savePath = (getSavePath() + getFileNameFromServerUrl(serverPath));
                                    try {
                                        FileUtil.copyFile(new File(filePath), new File(savePath));
                                        ChatCommonUtil.showToast(String.format(getString(R.string.imkit_save_to_format), savePath));
                                        videoPlayPath = filePath;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        ChatCommonUtil.showToast(getString(R.string.imkit_save_failed));
                                    }
                                }

                                @Override
                                public void onProgress(long progress, long total) {
                                    if (ASMUtils.getInterface("0fefaa0c17c5d7cb78d1de3b32207e3e", 1) != null) {
                                        ASMUtils.getInterface("0fefaa0c17c5d7cb78d1de3b32207e3e", 1)
                                                .accessFunc(1, new Object[]{new Long(progress), new Long(total)}, this);
                                    }
                                }
                            });
        }
    }

    /**
     * Downloads the video for playback. It shows the loading dialog and logs a download metric
     * with the URL and message fields. On success it records the elapsed time and the downloaded
     * size, then starts the player. On failure it logs the reason and elapsed time, hides the
     * download button and shows a toast. The context is used only for the failure toast string.
     */
    private void downloadVideo(final Context context) {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 8) != null) {
            ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 8).accessFunc(8, new Object[]{context}, this);
            return;
        }
        refreshLoadingDialog(true);
        // The map is final so the callbacks can add dLoadSize or failReason to the same map that
        // was sent with the start metric.
        final Map<String, String> logParams = new HashMap<>();
        logParams.put("videoUrl", serverPath);
        if (bindMessage != null) {
            logParams.put("msgId", bindMessage.getMessageId());
            logParams.put("localId", bindMessage.getLocalId());
            logParams.put("bizType", bindMessage.getBizType());
            IMMessageContent content = bindMessage.getContent();
            // Duration and declared size are logged only for video content; the instanceof test is
            // also false for null.
            if (content != null && content instanceof IMVideoMessage) {
                IMVideoMessage realVideo = (IMVideoMessage) content;
                logParams.put("duration", "" + realVideo.getDuration());
                logParams.put("realSize", "" + realVideo.getSize());
            }
        }
        IMActionLogUtil.logMetrics("o_im_video_download", 0.0, logParams);
        // Start time for the elapsed milliseconds that both monitor calls send as their value.
        final long startTime = System.currentTimeMillis();
        IMFileDownloader.getInstance()
                .downloadFile(serverPath, String.valueOf(serverPath.hashCode()), fileSize,
                        new CTIMDownloadCallback() {

                            @Override
                            public void onProgress(long progress, long total) {
                                if (ASMUtils.getInterface("6ad355427019beda19320333dd71f01f", 1) != null) {
                                    ASMUtils.getInterface("6ad355427019beda19320333dd71f01f", 1).accessFunc(1, new Object[]{new Long(progress), new Long(total)}, this);
                                }
                            }

                            @Override
                            public void onSuccess(String filePath) {
                                if (ASMUtils.getInterface("6ad355427019beda19320333dd71f01f", 2) != null) {
                                    ASMUtils.getInterface("6ad355427019beda19320333dd71f01f", 2).accessFunc(2, new Object[]{filePath}, this);
                                    return;
                                }
                                refreshLoadingDialog(false);
                                // If the surface is not ready yet, the download still completes,
                                // but nothing plays, videoPlayPath is left unchanged and the
                                // success monitor is not logged.
                                if (surfaceTexture != null) {
                                    videoPlayPath = filePath;
                                    File dLoadVideoFile = new File(videoPlayPath);
                                    if (dLoadVideoFile.exists()) {
                                        try {
                                            logParams.put("dLoadSize", dLoadVideoFile.length() + "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    IMActionLogUtil.logMonitor("o_im_vedio_download_success", (double) (System.currentTimeMillis() - startTime), logParams);
                                    initMediaPlay(surfaceTexture);
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                if (ASMUtils.getInterface("6ad355427019beda19320333dd71f01f", 3) != null) {
                                    ASMUtils.getInterface("6ad355427019beda19320333dd71f01f", 3).accessFunc(3, new Object[]{e}, this);
                                    return;
                                }
                                // A null exception gives an empty reason; otherwise the message
                                // and the cause are joined by " & ".
                                String errorMsg = e == null ? "" : e.getMessage() + " & " + e.getCause();
                                logParams.put("failReason", errorMsg);
                                IMActionLogUtil.logMonitor("o_im_vedio_download_fail", (double) (System.currentTimeMillis() - startTime), logParams);
                                // The button click already hid it; hiding it here also covers
                                // downloads started by play() instead of by the button.
                                downloadImageView.setVisibility(View.GONE);
                                refreshLoadingDialog(false);
                                ChatCommonUtil.showToast(context.getString(R.string.imkit_download_failed));
                            }
                        });
    }

    /**
     * True only for a non-empty path naming an existing file longer than zero bytes, so an empty
     * file counts as missing.
     */
    private boolean fileExits(String path) {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 20) != null) {
            return (Boolean) ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 20).accessFunc(20, new Object[]{path}, this);
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists() || file.length() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Cache location that the downloader reports for the URL's file name. getPlayPath checks it,
     * and a completed save copies into it.
     */
    private String getDownLoadFilePath() {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 6) != null) {
            return (String) ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 6).accessFunc(6, new Object[0], this);
        }
        String fileName = getFileNameFromServerUrl(serverPath);
        return IMFileDownloader.getInstance().getFilePath(fileName, serverPath);
    }

    /**
     * Returns the text after the last '/', e.g. "a/b/v.mp4" gives "v.mp4". With no slash at all,
     * it falls back to the URL's hashCode followed by ".mp4".
     */
    private String getFileNameFromServerUrl(String serverPath) {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 18) != null) {
            return (String) ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 18).accessFunc(18, new Object[]{serverPath}, this);
        }
        int index = serverPath.lastIndexOf("/");
        if (index > -1) {
            return serverPath.substring(index + 1);
        }
        return serverPath.hashCode() + ".mp4";
    }

    /**
     * Chooses the file to play: the message's own localPath first, then the download cache path.
     * It returns null when neither exists with content, which makes play() download.
     */
    private String getPlayPath() {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 19) != null) {
            return (String) ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 19).accessFunc(19, new Object[0], this);
        }
        if (fileExits(localPath)) {
            return localPath;
        }
        String downloadFile = getDownLoadFilePath();
        if (fileExits(downloadFile)) {
            return downloadFile;
        }
        return null;
    }

    /**
     * Destination folder for user saves, ending in "/" so a file name can be appended directly.
     */
    private String getSavePath() {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 7) != null) {
            return (String) ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 7).accessFunc(7, new Object[0], this);
        }
        return FileUtil.getPersistentMediaFolder() + "/";
    }

    /**
     * Replaces the last path segment of the video URL with the cover name, e.g. "a/b/v.mp4" with
     * "c.jpg" gives "a/b/c.jpg". The result is null for an empty URL or one with no '/'. The cover
     * is not checked, so string concatenation turns a null cover into the directory followed by
     * "null".
     */
    private String getVideoCover(String videoUrl, String cover) {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 17) != null) {
            return (String) ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 17).accessFunc(17, new Object[]{videoUrl, cover}, this);
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            int index = videoUrl.lastIndexOf("/");
            if (index > -1) {
                videoUrl = videoUrl.substring(0, index + 1);
                return videoUrl + cover;
            }
            return null;
        }
        return null;
    }

    /**
     * Width in pixels of the default display, read once in onCreate.
     */
    private int getWindowWidth() {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 3) != null) {
            return (Integer) ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 3).accessFunc(3, new Object[0], this);
        }
        WindowManager wm = getWindowManager();
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * Reads the message from the Intent and fills serverPath, videoDuration, fileSize, localPath
     * and videoCover. A missing message, non-video content or an empty URL shows a parameter-error
     * toast and finishes the activity before the remaining fields are set.
     */
    private void initData() {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 16) != null) {
            ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 16).accessFunc(16, new Object[0], this);
            return;
        }
        bindMessage = getIntent().getParcelableExtra(PARAM_VIDEO_MESSAGE);
        if (bindMessage == null || bindMessage.getContent() == null || !(bindMessage.getContent() instanceof IMVideoMessage)) {
            ChatCommonUtil.showToast(getString(R.string.imkit_param_error));
            finish();
            return;
        }
        IMVideoMessage imVideoMessage = (IMVideoMessage) bindMessage.getContent();
        serverPath = imVideoMessage.getUrl();
        videoDuration = imVideoMessage.getDuration();
        if (TextUtils.isEmpty(serverPath)) {
            ChatCommonUtil.showToast(getString(R.string.imkit_param_error));
            finish();
            return;
        }
        fileSize = imVideoMessage.getSize();
        // Clamps the size, so a missing or non-positive value such as 0 or -1 reaches the
        // downloader as 1.
        if (fileSize < 1) {
            fileSize = 1;
        }
        localPath = imVideoMessage.getPath();
        videoCover = getVideoCover(serverPath, imVideoMessage.getCover());
    }

    /**
     * Creates a MediaPlayer on videoPlayPath that renders into the given texture, and prepares it
     * asynchronously; playback begins in onPrepared, not here. Each call creates a new player and
     * a new Surface and overwrites mMediaPlayer. Any exception during setup is printed, puts the
     * controller in its error state and leaves that player unprepared.
     */
    private void initMediaPlay(SurfaceTexture surfaceTexture) {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 21) != null) {
            ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 21).accessFunc(21, new Object[]{surfaceTexture}, this);
            return;
        }
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(videoPlayPath);
            Surface surface = new Surface(surfaceTexture);
            mMediaPlayer.setSurface(surface);
            surface.release();
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                   @Override
                                                   public void onPrepared(MediaPlayer mp) {
                                                       if (ASMUtils.getInterface("67b4aa7a0ed47c57bebbc3861ee1727e", 1) != null) {
                                                           ASMUtils.getInterface("67b4aa7a0ed47c57bebbc3861ee1727e", 1).accessFunc(1, new Object[]{mp}, this);
                                                           return;
                                                       }
                                                       // The real video dimensions are known only after
                                                       // preparation, so the view is sized here rather than
                                                       // before prepareAsync.
                                                       initVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
                                                       coverImageView.setVisibility(View.GONE);
                                                       // The controller is bound to the player before
                                                       // start(), and it receives the duration from the
                                                       // message.
                                                       controllerLayout.bind(rootView, mMediaPlayer, videoDuration);
                                                       mMediaPlayer.start();
                                                   }
                                               }
            );
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                     @Override
                                                     public void onCompletion(MediaPlayer mediaPlayer) {
                                                         if (ASMUtils.getInterface("ddd57e061bc63f9a58e6fb6440514d13", 1) != null) {
                                                             ASMUtils.getInterface("ddd57e061bc63f9a58e6fb6440514d13", 1).accessFunc(1, new Object[]{mediaPlayer}, this);
                                                             return;
                                                         }
                                                         controllerLayout.playFinish();
                                                     }
                                                 }
            );
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                                @Override
                                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                                    if (ASMUtils.getInterface("88fc630434939dbd1418ba5d3a43ef73", 1) != null) {
                                                        return (Boolean) ASMUtils.getInterface("88fc630434939dbd1418ba5d3a43ef73", 1).accessFunc(1, new Object[]{mp, new Integer(what), new Integer(extra)}, this);
                                                    }
                                                    controllerLayout.setError(true);
                                                    controllerLayout.reset();
                                                    // Returning false makes MediaPlayer also call the
                                                    // completion listener, so playFinish follows the
                                                    // error state set here.
                                                    return false;
                                                }
                                            }
            );
            // Returns at once; the listeners above fire later, and onPrepared is what starts
            // playback.
            mMediaPlayer.prepareAsync();
        } catch (Exception ex) {
            ex.printStackTrace();
            controllerLayout.setError(true);
            controllerLayout.reset();
        }
    }

    /**
     * Looks up the views and wires their listeners: long press, the volume toggle, controller
     * visibility mirrored onto the close, save and volume icons, the download button, save, close,
     * and the surface listener that starts playback. Finally it pushes the three top icons below
     * the status bar.
     */
    private void initUI() {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 12) != null) {
            ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 12).accessFunc(12, new Object[0], this);
            return;
        }
        rootView = findViewById(R.id.cl_root);
        volumeView = findViewById(R.id.icon_volume);
        downloadImageView = findViewById(R.id.img_download);
        coverImageView = findViewById(R.id.img_cover);
        textureView = findViewById(R.id.tvs_video);
        textureView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (ASMUtils.getInterface("707ba1e691a30a8d8180314e89e3b249", 1) != null) {
                    return (Boolean) ASMUtils.getInterface("707ba1e691a30a8d8180314e89e3b249", 1).accessFunc(1, new Object[]{v}, this);
                }
                showBottomDialog();
                return true;
            }
        });
        volumeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("12944265b1527dea1520e61c66250455", 1) != null) {
                    ASMUtils.getInterface("12944265b1527dea1520e61c66250455", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                changeVolumeState();
            }
        });
        controllerLayout = findViewById(R.id.video_controller);
        // Registers this activity as the controller's ChatVideoPlayCall, so the controller can
        // trigger playVideo().
        controllerLayout.setDownLoadVideoCall(this);
        closeView = findViewById(R.id.icon_close);
        saveView = findViewById(R.id.icon_download);
        // Close, save and volume icons appear and disappear together with the controller.
        controllerLayout.setOnVisibleChangeListener(new ChatVideoController.OnVisibleChangeListener() {
                                                        @Override
                                                        public void onVisibleChange(boolean visible) {
                                                            IChangeDispatcher changeDispatcher = ASMUtils.getInterface("e92374fe9e48762cbcf378c181147140", 1);
                                                            if (changeDispatcher != null) {
                                                                ASMUtils.getInterface("e92374fe9e48762cbcf378c181147140", 1).accessFunc(1, new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this);
                                                                return;
                                                            }
                                                            closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
                                                            saveView.setVisibility(visible ? View.VISIBLE : View.GONE);
                                                            volumeView.setVisibility(visible ? View.VISIBLE : View.GONE);
                                                        }
                                                    }
        );

        downloadImageView.setOnClickListener(new View.OnClickListener() {

                                                 @Override
                                                 public void onClick(View v) {
                                                     if (ASMUtils.getInterface("d60344a586f3d64b770487c4863e24c7", 1) != null) {
                                                         ASMUtils.getInterface("d60344a586f3d64b770487c4863e24c7", 1).accessFunc(1, new Object[]{v}, this);
                                                         return;
                                                     }
                                                     // Hidden before the download starts, so a second tap
                                                     // cannot start a second download.
                                                     downloadImageView.setVisibility(View.GONE);
                                                     downloadVideo(v.getContext());
                                                 }
                                             }
        );

        saveView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (ASMUtils.getInterface("89d9c35f2e61bf904fe4619b97147cf0", 1) != null) {
                                                ASMUtils.getInterface("89d9c35f2e61bf904fe4619b97147cf0", 1).accessFunc(1, new Object[]{v}, this);
                                                return;
                                            }
                                            downloadToSdcard();
                                        }
                                    }
        );

        closeView.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             if (ASMUtils.getInterface("f209ba152ff275a12282b35719b24c63", 1) != null) {
                                                 ASMUtils.getInterface("f209ba152ff275a12282b35719b24c63", 1).accessFunc(1, new Object[]{v}, this);
                                                 return;
                                             }
                                             onBackPressed();
                                         }
                                     }
        );


        // MediaPlayer can render only once a surface exists, so the texture is stored first and
        // then play() runs; besides playVideo, this callback is the only place playback starts.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(final SurfaceTexture surface, int width, int height) {
                if (ASMUtils.getInterface("af914d1b5c5a40e84384fd94cb9051ae", 1) != null) {
                    ASMUtils.getInterface("af914d1b5c5a40e84384fd94cb9051ae", 1).accessFunc(1, new Object[]{surface, new Integer(width), new Integer(height)}, this);
                    return;
                }
                surfaceTexture = surface;
                play();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                if (ASMUtils.getInterface("af914d1b5c5a40e84384fd94cb9051ae", 2) != null) {
                    ASMUtils.getInterface("af914d1b5c5a40e84384fd94cb9051ae", 2).accessFunc(2, new Object[]{surface, new Integer(width), new Integer(height)}, this);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (ASMUtils.getInterface("af914d1b5c5a40e84384fd94cb9051ae", 3) != null) {
                    return (Boolean) ASMUtils.getInterface("af914d1b5c5a40e84384fd94cb9051ae", 3).accessFunc(3, new Object[]{surface}, this);
                }
                // Returning false tells TextureView not to release the SurfaceTexture itself, so
                // the stored field still refers to a live texture.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                if (ASMUtils.getInterface("af914d1b5c5a40e84384fd94cb9051ae", 4) != null) {
                    ASMUtils.getInterface("af914d1b5c5a40e84384fd94cb9051ae", 4).accessFunc(4, new Object[]{surface}, this);
                }
            }
        });
        resetIconTopMargin(volumeView);
        resetIconTopMargin(closeView);
        resetIconTopMargin(saveView);
    }

    /**
     * Fits the TextureView to the window width and scales its height by the video's aspect ratio.
     * Example: windowWidth 1080 with a 1920x1080 video gives a ratio of about 1.778 and a height
     * of (int)(1080 / 1.778) = 607. Zero or negative dimensions leave the layout untouched.
     */
    private void initVideoSize(int width, int height) {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 22) != null) {
            ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 22).accessFunc(22, new Object[]{new Integer(width), new Integer(height)}, this);
            return;
        }
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams params = textureView.getLayoutParams();
            params.width = windowWidth;
            float ratio = width * 1.0f / height;
            params.height = (int) ((float) params.width / ratio);
            textureView.setLayoutParams(params);
        }
    }

    /**
     * Loads the cover image from the local video path through the image loader. If that fails, it
     * falls back to the cover URL; on success it sets the drawable on the view. Despite its name,
     * videoUrl here is the cover URL that play() passes in.
     */
    private void loadCoverFromLoad(String path, String videoUrl) {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 11) != null) {
            ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 11).accessFunc(11, new Object[]{path, videoUrl}, this);
            return;
        }
        if (coverImageView.getContext() != null) {
            IMImageLoaderUtil.displayCommonImg(path, coverImageView, new CTIMDrawableLoadCallback() {
                @Override
                public void onLoadingStarted(String s, ImageView imageView) {
                    if (ASMUtils.getInterface("2510ade41e85918cb6e3c8351ceae39f", 1) != null) {
                        ASMUtils.getInterface("2510ade41e85918cb6e3c8351ceae39f", 1).accessFunc(1, new Object[]{s, imageView}, this);
                    }
                }

                @Override
                public void onLoadingFailed(String s, final ImageView imageView, Throwable
                        t) {
                    if (ASMUtils.getInterface("2510ade41e85918cb6e3c8351ceae39f", 2) != null) {
                        ASMUtils.getInterface("2510ade41e85918cb6e3c8351ceae39f", 2).accessFunc(2, new Object[]{s, imageView, t}, this);
                        return;
                    }
                    loadCoverFromServerUrl(videoUrl);
                }

                @Override
                public void onLoadingComplete(String s, final ImageView imageView, final Drawable
                        drawable) {
                    if (ASMUtils.getInterface("2510ade41e85918cb6e3c8351ceae39f", 3) != null) {
                        ASMUtils.getInterface("2510ade41e85918cb6e3c8351ceae39f", 3).accessFunc(3, new Object[]{s, imageView, drawable}, this);
                        return;
                    }
                    imageView.setImageDrawable(drawable);
                }
            });
        }
    }

    /**
     * Displays the remote cover; an empty or null URL leaves the view unchanged.
     */
    private void loadCoverFromServerUrl(final String videoUrl) {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 10) != null) {
            ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 10).accessFunc(10, new Object[]{videoUrl}, this);
            return;
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            IMImageLoaderUtil.displayCommonImg(videoUrl, coverImageView);
        }
    }

    /**
     * Launches the player for a message. The message travels as the Intent extra that initData
     * reads back with getParcelableExtra.
     */
    public static void start(Context context, IMMessage message) {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 1) != null) {
            ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 1).accessFunc(1, new Object[]{context, message}, null);
            return;
        }
        Intent intent = new Intent(context, ChatVideoPlayerActivity.class);
        intent.putExtra(PARAM_VIDEO_MESSAGE, message);
        context.startActivity(intent);
    }

    /**
     * Passes every touch to the controller after normal dispatch, whether or not a child view
     * consumed it, so the controller sees taps anywhere on screen. controllerLayout is assigned in
     * initUI, which runs inside onCreate.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 26) != null) {
            return (Boolean) ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 26).accessFunc(26, new Object[]{ev}, this);
        }
        boolean result = super.dispatchTouchEvent(ev);
        controllerLayout.processOnTouch(ev);
        return result;
    }

    /**
     * initUI runs before initData, but play() runs only from the surface callback, which fires
     * after layout. By then initData has either filled the paths or finished the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 2) != null) {
            ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        // Window features must be requested before content is added, hence this comes even before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_imkit_video_play);
        windowWidth = getWindowWidth();
        initUI();
        initData();
    }

    /**
     * Resets the controller and detaches the player's listeners, so no prepared, completion or
     * error callback reaches the activity after release(). mMediaPlayer keeps its reference, and
     * onResume uses that as the sign that a player existed. The mute is then lifted while isSlice
     * is true, and onResume applies it again.
     */
    @Override
    public void onPause() {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 23) != null) {
            ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 23).accessFunc(23, new Object[0], this);
            return;
        }
        super.onPause();
        controllerLayout.reset();
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.release();
        }
        if (isSlice) {
            AudioManager audioManager =
                    (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
        }
    }

    /**
     * Re-applies the mute, then builds a new player when one was created before and a play path is
     * known, reusing the stored surfaceTexture. On the first resume mMediaPlayer is still null, so
     * playback is left to the surface callback.
     */
    @Override
    public void onResume() {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 24) != null) {
            ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 24).accessFunc(24, new Object[0], this);
            return;
        }
        super.onResume();
        if (isSlice) {
            if (isSlice) {
                AudioManager audioManager =
                        (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                }
            }
        }
        if (mMediaPlayer != null && !TextUtils.isEmpty(videoPlayPath)) {
            initMediaPlay(surfaceTexture);
        }
    }

    /**
     * ChatVideoPlayCall entry used by the controller. It reruns the same path selection and
     * download logic as the surface callback.
     */
    @Override
    public void playVideo() {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 25) != null) {
            ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 25).accessFunc(25, new Object[0], this);
            return;
        }
        play();
    }

    /**
     * Shows or hides the shared loading dialog for this activity; each download pairs a true here
     * with a false in its callbacks.
     */
    public void refreshLoadingDialog(boolean showLoading) {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 4) != null) {
            ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 4).accessFunc(4, new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        IMLoadingManager.instance().refreshLoadingDialog(this, showLoading);
    }

    private void showBottomDialog() {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 15) != null) {
            ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 15).accessFunc(15, new Object[0], this);
        }
    }

    /**
     * If no local file qualifies, it shows the remote cover and downloads, and the download's
     * onSuccess starts the player. Otherwise it loads the cover from the local file, records that
     * file as videoPlayPath and starts the player on the stored surfaceTexture.
     */
    private void play() {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 9) != null) {
            ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 9).accessFunc(9, new Object[0], this);
            return;
        }
        String playPath = getPlayPath();
        if (TextUtils.isEmpty(playPath)) {
            IMImageLoaderUtil.displayCommonImg(videoCover, coverImageView);
            downloadVideo(this);
        } else {
            loadCoverFromLoad(playPath, videoCover);
            videoPlayPath = playPath;
            initMediaPlay(surfaceTexture);
        }
    }

    /**
     * Sets the icon's top margin to the status bar height plus 7dp, so the icon sits below the
     * status bar; e.g. a 72px status bar at density 3 gives 72 + 21 = 93px. Icons whose layout
     * params carry no margins are left as they are.
     */
    private void resetIconTopMargin(View icon) {
        if (ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 13) != null) {
            ASMUtils.getInterface("960ced22689b5c06b2ad66a196358831", 13).accessFunc(13, new Object[]{icon}, this);
            return;
        }
        int statusHeight = DensityUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.topMargin = (statusHeight + DensityUtil.dp2px(7f));
            icon.setLayoutParams(marginLayoutParams);
        }
    }
}
