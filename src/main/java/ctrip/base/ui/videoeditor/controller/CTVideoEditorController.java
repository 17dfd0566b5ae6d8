/*
 * Drives the two-stage export of an edited video. startCutVideo asks VideoCutOperation to trim the
 * source. When trimming finishes, the trimmed file and cover either go straight back to the
 * activity (original quality) or are re-encoded by VideoCompressorTask. The task reads the clip's
 * duration, converts it with VideoCompressController using getVideoCompressConfig, and reports
 * progress and results through a weak reference to the controller, which forwards them to the
 * activity on the UI thread. The current cut operation and compression task are kept as fields so
 * cancleCutAndCompress can stop whichever stage is running.
 */
package ctrip.base.ui.videoeditor.controller;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.TextUtils;

import ctrip.android.basecupui.toast.ToastUtil;
import ctrip.base.ui.videoeditor.CTVideoEditorActivity;
import ctrip.base.ui.videoeditor.config.VideoEditConfig;
import ctrip.base.ui.videoeditor.videocompress.VideoCompressConfig;
import ctrip.base.ui.videoeditor.videocompress.VideoCompressController;
import ctrip.base.ui.videoeditor.videocompress.VideoCompressUtil;
import ctrip.base.ui.videoeditor.videocompress.VideoCutOperation;
import ctrip.base.ui.videoeditor.videocompress.VideoCutVideoListener;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 封装压缩和预剪辑的逻辑
 */
public class CTVideoEditorController {

    /**
     * Receives the loading, progress and result updates; the controller holds it strongly, while
     * the task holds the controller only weakly.
     */
    private CTVideoEditorActivity view;

    /**
     * Only the most recently started task and cut operation are stored, so cancelling reaches only
     * these.
     */
    private VideoCompressorTask compressTask;
    private VideoCutOperation videoCutOperation;

    public CTVideoEditorController(CTVideoEditorActivity view) {
        this.view = view;
    }

    /**
     * 视频压缩 异步任务
     */
    public static class VideoCompressorTask extends AsyncTask<Long, Integer, Boolean> {

        /**
         * Weak, so a running task does not keep the controller (and through it the activity)
         * reachable; it is set to null on cancel, after which no callback reaches the controller.
         */
        private WeakReference<CTVideoEditorController> weakReference;

        private String cutedVideoPath;
        private String coverImagePath;

        private VideoCompressController mediaController;

        public VideoCompressorTask(String cutedVideoPath, String coverImagePath,
                                   CTVideoEditorController weakReference) {
            this.cutedVideoPath = cutedVideoPath;
            this.coverImagePath = coverImagePath;
            this.weakReference = new WeakReference<>(weakReference);
        }

        /**
         * Removes only the trimmed clip, on a new thread, and leaves the cover and compressed
         * output for the result; it runs after every completion that still finds the controller.
         */
        private void deleteCutedFile() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(cutedVideoPath)) {
                        //删除剪辑后的视频文件
                        VideoCompressUtil.deleteFile(new File(cutedVideoPath));
                    }
                }
            }).start();
        }

        /**
         * Deletes the trimmed clip, the cover image and, when a path is given, the compressed
         * output on a new thread; null or empty paths are skipped, which is why cancel passes
         * null.
         */
        private void deleteTempFile(final String compressedFilePath) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(cutedVideoPath)) {
                        //删除剪辑后的视频文件
                        VideoCompressUtil.deleteFile(new File(cutedVideoPath));
                    }

                    if (!TextUtils.isEmpty(coverImagePath)) {
                        //删除剪辑后的封面文件
                        VideoCompressUtil.deleteFile(new File(coverImagePath));
                    }

                    if (!TextUtils.isEmpty(compressedFilePath)) {
                        //删除压缩后的视频
                        VideoCompressUtil.deleteFile(new File(compressedFilePath));
                    }
                }
            }).start();
        }

        /**
         * Failure path: clears every temporary file and hides loading if the controller is still
         * alive; the toast is shown either way.
         */
        private void onCompressFail(String resultFile) {
            deleteTempFile(resultFile);

            if (weakReference != null && weakReference.get() != null) {
                weakReference.get().dismissLoading();
            }
            ToastUtil.show("视频压缩失败");
        }

        /**
         * cancel(true) stops onPostExecute from running, and the compressor is stopped directly
         * because it runs inside doInBackground; nulling the reference drops any progress already
         * queued for the main thread.
         */
        public void cancelVideoCompress() {
            cancel(true);

            if (mediaController != null) {
                mediaController.cancelVideoCompress();
            }

            this.weakReference = null;
            this.mediaController = null;

            deleteTempFile(null);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Long... params) {
            //获取视频的时长
            long totalVideoDuration = 0;
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            try {
                // The duration comes from metadata in milliseconds; a missing value makes
                // parseLong throw, which, like a zero duration, returns false and leads to
                // onCompressFail(null).
                metadataRetriever.setDataSource(cutedVideoPath);
                totalVideoDuration = Long.parseLong(metadataRetriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_DURATION));

                if (totalVideoDuration == 0) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            } finally {
                try {
                    metadataRetriever.release();
                } catch (Exception ignored) {
                }
            }
            //执行压缩
            mediaController = new VideoCompressController();
            // Copied into a final local so the anonymous callback can capture it.
            final long finalTotalTime = totalVideoDuration;
            mediaController.setCompressCallback(new VideoCompressController.CompressCallback() {
                @Override
                public void onProgressUpdate(long currentTime) {
                    publishProgress(
                            (int) (currentTime / finalTotalTime));
                }
            });
            // The whole conversion runs on this worker thread; its boolean becomes the task
            // result, and the output file is read later through getCompressedFile.
            return mediaController.convertVideo(cutedVideoPath,
                    getVideoCompressConfig());
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            // Runs on the main thread; progress is ignored once the controller is gone or the task
            // was cancelled.
            if (weakReference != null && weakReference.get() != null) {
                int progress = values[0];
                weakReference.get().updateCompressProgress(progress);
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // If the controller has been collected or the reference cleared, nothing is reported
            // and no files are removed here.
            if (weakReference != null && weakReference.get() != null) {
                if (result) {
                    if (mediaController != null && mediaController.getCompressedFile() != null) {
                        String resultFile = mediaController.getCompressedFile().getPath();

                        // A successful conversion still counts as a failure when the output path
                        // is empty or no file exists there; onCompressFail then deletes that path
                        // along with the clip and cover.
                        if (!TextUtils.isEmpty(resultFile)
                                && new File(resultFile).exists()) {
                            weakReference.get().onVideoHandleDone(
                                    true, resultFile, coverImagePath);
                        } else {
                            onCompressFail(resultFile);
                        }
                    }
                } else {
                    onCompressFail(null);
                }

                // The trimmed clip is intermediate and is removed on both success and failure; on
                // failure deleteTempFile is removing it as well.
                deleteCutedFile();
            }
        }
    }

    private void dismissLoading() {
        view.dismissLoading();
    }

    private void doCompressJob(String videoPath, String coverImagePath) {
        compressTask = new VideoCompressorTask(videoPath, coverImagePath, this);
        // Each compression gets its own new single-thread executor instead of AsyncTask's shared
        // serial executor.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        compressTask.executeOnExecutor(executor);
        executor.shutdown();
    }

    private void updateCompressProgress(final int progress) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.updateCompressProgress(progress);
            }
        });
    }

    /**
     * Fixed settings for every compression: width/height ratio 0.67 and video bitrate 1024 × 1800
     * = 1,843,200.
     */
    public static VideoCompressConfig getVideoCompressConfig() {
        VideoCompressConfig config = new VideoCompressConfig();
        config.width_height_ratio = 0.67f;
        config.video_bitrate = 1024 * 1800;
        return config;
    }

    /**
     * 视频处理完成
     * @param handleSucess 是否经过压缩
     *
     * @param videoPath  返回视频路径
     * @param coverPath 返回封面路径
     */
    private void onVideoHandleDone(final boolean handleSucess, final String videoPath,
                                   final String coverPath) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.onVideoHandleDone(handleSucess, videoPath, coverPath);
            }
        });
    }

    /**
     * Either field may be null if that stage never started; a task that already finished still
     * gets cancelVideoCompress, which deletes its trimmed clip and cover.
     */
    public void cancleCutAndCompress() {
        if (videoCutOperation != null) {
            videoCutOperation.cancelCutVideo();
        }

        if (compressTask != null) {
            compressTask.cancelVideoCompress();
        }
    }

    public void startCutVideo(final VideoEditConfig.VideoQualityType videoQualityType,
                              final String videoPath,
                              Object videoSourceTypeObj, int stratTimes,
                              final int finalEndTimes) {
        view.showLoading();

        videoCutOperation = new VideoCutOperation();
        videoCutOperation.startCutVideo(videoPath, videoSourceTypeObj,
                stratTimes, finalEndTimes,
                new VideoCutVideoListener() {
                    @Override
                    public void onStartCut() {

                    }

                    // Only ORIGINAL skips compression, and that result is reported with false;
                    // every other quality goes through VideoCompressorTask.
                    @Override
                    public void onFinishCut(String cutedVideoPath, String cutedVideoCoverPath) {
                        //剪辑完成
                        if (videoQualityType != VideoEditConfig.VideoQualityType.ORIGINAL) {
                            //需要压缩处理
                            doCompressJob(cutedVideoPath, cutedVideoCoverPath);
                        } else {
                            //直接返回 不需要处理
                            onVideoHandleDone(false, cutedVideoPath, cutedVideoCoverPath);
                        }
                    }

                    // A cut failure only hides loading and shows a toast; no files are deleted
                    // here.
                    @Override
                    public void onErro() {
                        dismissLoading();
                        ToastUtil.show("视频处理失败");
                    }

                    @Override
                    public void onCancel() {
                        dismissLoading();
                    }
                });

    }

}
