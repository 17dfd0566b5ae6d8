/*
 * Runs one file download. The remote file is split into byte ranges, each range is handed to a
 * DownloadTask on the downloader's executor, and the calling worker thread drains the bounded
 * message queue those tasks fill, writing each data chunk into a preallocated ".temp" file at its
 * offset. Progress is saved as a CallSnapshot through the record provider, so a later call with
 * the same key can resume its ranges. Results reach callbacks through a Deliver. execute2 must run
 * off the main thread and only once per instance, and the volatile mStatus gates the receive loop,
 * cancellation and the single delivery. When every range is done, the temp file is optionally
 * MD5-checked and renamed to the target path.
 */
package ctrip.business.filedownloader;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.utils.FileUtils;
import ctrip.business.filedownloader.utils.Precondition;
import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Calls sort by ascending config priority. clone() gives a fresh READY call for the same download,
 * since a used instance refuses a second execute2.
 */
public final class DefaultDownloadCall implements Comparable<DefaultDownloadCall>, Cloneable {

    private final static String TAG = "DefaultDownloadCall";

    /**
     * max message count in a queue
     */
    private final static int MAX_DATA_MESSAGE_IN_QUEUE = 100;

    /**
     * download time out
     */
    private final static int DOWNLOAD_TIME_OUT = 7 * 60 * 1000;   // 7 分钟超时

    /**
     * download record time interval
     */
    private final static int RECORD_TIME_INTERVAL = 1000;
    /**
     * download record size interval
     */
    private final static int RECORD_SIZE = 1024 * 1024;
    /**
     * Size step for saving a record: a snapshot is saved once at least this many more bytes (1
     * MiB) have been written since the last save, even if less than a second has passed.
     */
    public static final int RECORD_SIZE_STEP = 1024 * 1024;
    private final DefaultDownloadConfig mConfig;

    /**
     * Keyed by the task index as a string, "0" to "n-1". Filled either by tryResumeFromRecord or
     * by createDownloadTask, and read by the receive loop when routing messages by task id.
     */
    private final Map<String, DownloadTask> mTasks;

    /**
     * Capacity MAX_DATA_MESSAGE_IN_QUEUE. Tasks produce data, completion and error messages, and
     * only receiveDataMessages consumes them.
     */
    private final BlockingQueue<Message> mMessageQueue;

    private final HttpRequest mHttpRequest;
    private Deliver mDeliver;
    /**
     * Volatile because cancel() may write it from another thread while the receive loop reads it
     * on the download thread.
     */
    private volatile int mStatus;
    private FileDownloader mFileDownloader;
    private long mStartTime;
    /**
     * Both start at 0, so the first data message always meets the time condition and triggers an
     * immediate record save.
     */
    private long mLastRecordTime;
    private long mLastRecordSize;
    /**
     * -1 means the size is unknown. It is filled from the config, from a resume record, or from
     * GetSizeTask in execute2.
     */
    private long mRemoteSize;

    /**
     * Only builds state; no I/O happens until execute2. The stored HttpRequest carries just the
     * URL and serves as a template for getHttpRequest.
     */
    public DefaultDownloadCall(FileDownloader fileDownloader, DefaultDownloadConfig config) {
        mConfig = config;
        mRemoteSize = config.getRemoteSize();
        mDeliver = new AndroidMainDeliver(config.getCallback());
        mFileDownloader = fileDownloader;
        mHttpRequest = new HttpRequest.Builder()
                .setUrl(config.getUrl())
                .build();
        mMessageQueue = new LinkedBlockingQueue<>(MAX_DATA_MESSAGE_IN_QUEUE);
        mTasks = new HashMap<>();
        mStatus = Status.READY;
    }

    public void cancel() {
        // If ASMUtils returns an interface for this method's index, the call is forwarded to it
        // and the body is skipped. Every method below opens with the same check on its own index.
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 6) != null) {
            ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Only flips the status. The receive loop sees it within about one poll second and stops,
        // and execute2 also checks it at several points before downloading.
        mStatus = Status.CANCELED;
    }

    public DefaultDownloadConfig getConfig() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 1) != null) {
            return (DefaultDownloadConfig) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 1).accessFunc(1, new Object[0], this);
        }
        return mConfig;
    }

    /**
     * Returns the live map, so changes made by a caller affect this call.
     */
    public Map<String, DownloadTask> getTasks() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 4) != null) {
            return (Map) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 4).accessFunc(4, new Object[0], this);
        }
        return mTasks;
    }

    public String getKey() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 13) != null) {
            return (String) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 13).accessFunc(13, new Object[0], this);
        }
        return mConfig.getKey();
    }

    public String getTag() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 3) != null) {
            return (String) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 3).accessFunc(3, new Object[0], this);
        }
        return mConfig.getTag();
    }

    public String getType() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 2) != null) {
            return (String) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 2).accessFunc(2, new Object[0], this);
        }
        return mConfig.getType();
    }

    public boolean isCanceled() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 5) != null) {
            return (boolean) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 5).accessFunc(5, new Object[0], this);
        }
        return mStatus == Status.CANCELED;
    }


    /**
     * A canceled call is finished without notifying anyone. The DELIVERED check is shared with
     * notifySuccess, so at most one of error or success reaches the callbacks. finish runs after
     * delivery.
     */
    public void notifyError(final DownloadException e) {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 16) != null) {
            ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 16).accessFunc(16, new Object[]{e}, this);
            return;
        }
        if (isCanceled()) {
            finish("cancel at deliver error");
            return;
        }
        if (mStatus == Status.DELIVERED) {
            return;
        }
        mStatus = Status.DELIVERED;
        if (mDeliver != null) {
            mDeliver.deliverError(e);
        }
        finish("deliver-error");
    }

    /**
     * Delivers the target file path, not the temp path, so it is meant for after the rename in
     * execute2.
     */
    public void notifySuccess() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 17) != null) {
            ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 17).accessFunc(17, new Object[0], this);
            return;
        }
        if (isCanceled()) {
            finish("cancel at deliver success");
            return;
        }
        // 单次下载, 不会出现下载一次就进行了多次回调
        if (mStatus == Status.DELIVERED) {
            return;
        }
        mStatus = Status.DELIVERED;
        if (mDeliver != null) {
            mDeliver.deliverSuccess(mConfig.getFilePath());
        }
        finish("deliver-success");
    }

    public void execute2() throws DownloadException {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 7) != null) {
            ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Must run on a worker thread because the receive loop blocks in poll for up to seven
        // minutes.
        Precondition.assertNotMainThread();
        if (isCanceled()) {
            finish("canceled before execute");
            return;
        }
        // The check and the move to DOWNLOADING happen under one lock, so if two threads race,
        // only one proceeds and the other gets IllegalStateException.
        synchronized (this) {
            if (mStatus != Status.READY) {
                throw new IllegalStateException("Already Executed");
            }
            mStatus = Status.DOWNLOADING;
        }
        try {
            // Drops leftover messages and tasks so that only this run's tasks feed the loop.
            mMessageQueue.clear();
            // 清理一下上次task
            mTasks.clear();
            File targetFile = new File(mConfig.getFilePath());
            String tempFilePath = mConfig.getFilePath() + ".temp";
            File tempFile = new File(tempFilePath);
            // Among stored records of the same type, the last one matching this URL or key is
            // taken out. The rest go to the file type policy's dealPreDownload.
            List<CallSnapshot> snapshotList = mFileDownloader.getRecordProvider().getCallByType(mConfig.getType());
            if (!Utils.isEmpty(snapshotList)) {
                CallSnapshot existSnap = null;
                for (CallSnapshot snap : snapshotList) {
                    if (mConfig.getUrl().equals(snap.getUrl())
                            || mConfig.getKey().equals(snap.getKey())) {
                        existSnap = snap;
                    }
                }
                snapshotList.remove(existSnap);
                mConfig.getFileTypePolicy().dealPreDownload(snapshotList, mFileDownloader);
            }
            // If the configured MD5 matches an existing target file, the call returns here before
            // any size request or download.
            if (!Utils.isEmpty(mConfig.getMD5())) {
                if (targetFile.exists()) {
                    String md5 = Utils.getFileMD5String(targetFile);
                    LogUtil.d(TAG, "config md5:" + mConfig.getMD5());
                    LogUtil.d(TAG, "calculate md5:" + md5);
                    if (mConfig.getMD5().equalsIgnoreCase(md5)) {
                        LogUtil.d(TAG, "local file already exists");
                        return;
                    }
                }
            }
            // May fill mTasks with resumed ranges and set mRemoteSize from the record, which then
            // lets the size request below be skipped.
            tryResumeFromRecord();

            LogUtil.d(TAG, "start get remote size");
            // Only an unknown size (-1) costs an extra request; a size from the config or a record
            // is used as is.
            if (mRemoteSize == -1L) {
                GetSizeTask task = new GetSizeTask(this);
                task.performDownload();
                mRemoteSize = task.getLength();
            }
            LogUtil.d(TAG, "get remote size success");
            // A zero or negative size ends the call with HttpException code 9.
            if (mRemoteSize <= 0) {
                throw new HttpException(9, "remote file size <= 0");
            }
            if (isCanceled()) {
                finish("canceled before download");
                return;
            }
            if (mRemoteSize > 0) {
                // Preallocates the temp file to the full remote size so chunks can be written at
                // any offset in any order.
                createTempFile(tempFile);
            } else {
                if (tempFile.exists()) {
                    boolean ret = tempFile.delete();
                    if (!ret) {
                        throw new LocalFileException(3, tempFilePath + " delete failed");
                    }
                }
            }
            createDownloadTask();
            LogUtil.d(TAG, "start receive data");
            // Counts bytes already credited to resumed tasks, so the success metric reports only
            // bytes fetched in this run. For example, a 10 MiB file resumed at 4 MiB logs 6 MiB.
            long preLoadedSize = 0;
            for (Map.Entry<String, DownloadTask> entry : mTasks.entrySet()) {
                preLoadedSize += entry.getValue().getStorageWriteSize();
            }
            mStartTime = System.currentTimeMillis();
            // Returns true only when every task has reported completion. It returns false when the
            // loop stopped because the status left DOWNLOADING.
            boolean complete = receiveDataMessages(tempFile);
            if (complete) {
                // The hash is computed, and logged, even when no MD5 is configured; it is compared
                // only when one is.
                String md5 = Utils.getFileMD5String(tempFile);
                LogUtil.d(TAG, "md5:" + md5);
                if (!Utils.isEmpty(mConfig.getMD5())) {
                    if (!md5.equalsIgnoreCase(mConfig.getMD5())) {
                        // 说明没有校验成功, 直接清理
                        mFileDownloader.clearCall(getKey());
                        DownloadException error = new DownloadException(0, "md5 check failed");
                        Map<String, String> extraLog = new HashMap<>();
                        extraLog.put("fileMd5", md5);
                        extraLog.put("configMd5", mConfig.getMD5());
                        extraLog.put("fileSize", String.valueOf(mRemoteSize));
                        error.setExtraLog(extraLog);
                        throw error;
                    }
                }
                // If the rename fails, the existing target is deleted and the rename is tried once
                // more. A failed second rename throws code 4, and a failed delete throws code 3.
                boolean delete = tempFile.renameTo(targetFile);
                if (!delete) {
                    boolean remove = targetFile.delete();
                    if (remove) {
                        if (!tempFile.renameTo(targetFile)) {
                            throw new LocalFileException(4, "rename file failed");
                        }
                    } else {
                        throw new LocalFileException(3, targetFile.getName() + " delete failed");
                    }
                }
                long costTime = System.currentTimeMillis() - mStartTime;
                String url = mConfig.getUrl();
                Map<String, Object> extraLog = Utils.getActionLogExtraMap(mConfig.isWifiOnly(), url);
                extraLog.put("downloadSize", String.valueOf(mRemoteSize - preLoadedSize));
                // The cost is in seconds, measured from the start of receiving, so the size
                // request and temp file creation are not counted.
                UBTLogUtil.logMetric("c_new_download_download_success", costTime / 1000.0d, extraLog);
                LogUtil.d(TAG, "download file complete");
            } else {
                LogUtil.d(TAG, "receive data interrupt");
                finish("interrupted during receive download data");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            throw new DownloadException(DownloadException.UNKNOWN, e);
        }
    }

    @Override
    public DefaultDownloadCall clone() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 25) != null) {
            return (DefaultDownloadCall) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 25).accessFunc(25, new Object[0], this);
        }
        DefaultDownloadConfig duplicate = new DefaultDownloadConfig.Builder(mConfig).build();
        DefaultDownloadCall call = new DefaultDownloadCall(mFileDownloader, duplicate);
        call.mDeliver = mDeliver;
        return call;
    }

    public void addCallback(DownloadCallback callback) {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 19) != null) {
            ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 19).accessFunc(19, new Object[]{callback}, this);
            return;
        }
        // Goes to the shared Deliver, so callbacks added to a clone also fire for the original.
        mDeliver.addCallback(callback);
    }

    public HttpRequest getHttpRequest() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 20) != null) {
            return (HttpRequest) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 20).accessFunc(20, new Object[0], this);
        }
        // Builds a new request from the stored template on every call, rather than returning
        // mHttpRequest itself.
        return new HttpRequest.Builder(mHttpRequest).build();
    }

    public long getRemoteSize() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 21) != null) {
            return (long) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 21).accessFunc(21, new Object[0], this);
        }
        return mRemoteSize;
    }

    public int getStatus() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 22) != null) {
            return (int) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 22).accessFunc(22, new Object[0], this);
        }
        return mStatus;
    }

    @Override
    public int compareTo(@NonNull DefaultDownloadCall o) {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 24) != null) {
            return (int) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 24).accessFunc(24, new Object[]{o}, this);
        }
        // Subtracts priorities, so the call with the smaller priority value sorts first. For
        // example, 1 against 5 gives -4.
        return getConfig().getPriority() - o.getConfig().getPriority();
    }

    /**
     * Values stored in mStatus. Only DOWNLOADING keeps the receive loop running, and DELIVERED and
     * CANCELED both block further delivery.
     */
    public interface Status {
        int READY = 0;
        int DOWNLOADING = 1;
        int PAUSE = 2;
        int PAUSED = 3;
        int DELIVERED = 4;
        int CANCELED = 5;
    }

    private void createTempFile(File tempFile) throws LocalFileException {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 8) != null) {
            ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 8).accessFunc(8, new Object[]{tempFile}, this);
            return;
        }
        LogUtil.d(TAG, "start create temp file");
        // An existing temp file of exactly the remote size is kept, which preserves resumed bytes.
        // Any other length is recreated at the full size, and the time this takes is logged.
        if (tempFile.exists() && tempFile.length() == mRemoteSize) {
            // 已经提前创建, 不需要创建
        } else {
            LogUtil.d(TAG, String.format("temp file length:%s, remote size:%s", tempFile.length(), mRemoteSize));
            long startTime = System.currentTimeMillis();
            FileUtils.createFixedLengthFile(tempFile, mRemoteSize);
            Map<String, Object> logMap = Utils.getActionLogExtraMap(mConfig.isWifiOnly(), mConfig.getUrl());
            long costTime = System.currentTimeMillis() - startTime;
            logMap.put("createFileTime", costTime / 1000.0 + "");
            UBTLogUtil.logDevTrace("c_new_download_create_temp_file_success", logMap);
        }
        LogUtil.d(TAG, "create temp file success");
    }

    /**
     * create download task, and execute with thread pool
     */
    private void createDownloadTask() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 10) != null) {
            ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 10).accessFunc(10, new Object[0], this);
            return;
        }
        LogUtil.d(TAG, "start create download task");
        // Ranges are split only when nothing was resumed. Each range is remoteSize / threads
        // bytes, and the last range also takes the remainder. For example, 10 bytes on 3 threads
        // gives 0-2, 3-5 and 6-9. getConcurrentThread must be at least 1, or the division throws
        // ArithmeticException.
        if (mTasks.isEmpty()) {
            int threadNumber = getConcurrentThreadNumber(this);
            LogUtil.d(TAG, "concurrent thread number: %d" + threadNumber);
            long range = mRemoteSize / (threadNumber);
            for (int i = 0; i < threadNumber; i++) {
                String id = String.valueOf(i);
                DownloadTask task = new DownloadTask(this, 0, id, mMessageQueue);
                long start = i * range;
                // 末尾多的计算控制在最后一个线程
                long end = (i == threadNumber - 1 ? mRemoteSize : (i + 1) * range) - 1;
                LogUtil.d(TAG, "task[" + task.getId() + "] range: " + start + "-" + end);
                if (mRemoteSize != -1L) {
                    task.setRange(start, end);
                }
                mTasks.put(id, task);
            }
        }
        // Every task, whether new or resumed, is submitted to the executor. They start producing
        // messages before the receive loop begins.
        for (Map.Entry<String, DownloadTask> task : mTasks.entrySet()) {
            mFileDownloader.getExecutor().execute(task.getValue());
        }
        LogUtil.d(TAG, "create download task success");
    }

    private int getConcurrentThreadNumber(DefaultDownloadCall call) {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 11) != null) {
            return (int) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 11).accessFunc(11, new Object[]{call}, this);
        }
        // Uses the configured parallelism only when the size is known; an unknown size allows a
        // single range.
        if (call.getRemoteSize() != -1L) {
            return mConfig.getConcurrentThread();
        } else {
            return 1;
        }
    }

    private boolean receiveDataMessages(File tempFile) throws DownloadException, InterruptedException {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 12) != null) {
            return (boolean) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 12).accessFunc(12, new Object[]{tempFile}, this);
        }
        long startTime = System.currentTimeMillis();
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(tempFile, "rw");
            Message message;
            long downloadSize = 0;
            while (mStatus == Status.DOWNLOADING) {
                // Polling with a one-second timeout means the status and the seven-minute limit
                // are checked at least once a second, even when no messages arrive. The limit runs
                // from mStartTime across the whole receive, not from the last message, and throws
                // code 1.
                message = mMessageQueue.poll(1, TimeUnit.SECONDS);
                if (System.currentTimeMillis() - mStartTime > DOWNLOAD_TIME_OUT) {
                    throw new DownloadException(1, "download time out");
                }
                if (message == null) {
                    continue;
                }
                // A message taken after the status changed is dropped without being written.
                if (mStatus != Status.DOWNLOADING) {
                    break;
                }
                int type = message.getMessageType();
                switch (type) {
                    case 1: // a task finished its range
                        String taskId = message.getTaskId();
                        // The record is saved before the task is marked complete. true is returned
                        // as soon as every task is complete, which leaves the loop without the
                        // save that follows it.
                        mFileDownloader.getRecordProvider().saveCall(createSnapshot());
                        mTasks.get(taskId).markComplete();
                        LogUtil.d(TAG, mTasks.get(taskId).getTaskName() + "%s download success, download size: " + mTasks.get(taskId).getStorageWriteSize());
                        if (isComplete()) {
                            LogUtil.d(TAG, "download file complete, during time: "
                                    + (System.currentTimeMillis() - startTime));
                            return true;
                        }
                        break;
                    case 0: // downloaded data
                        DownloadDataMessage dataMessage = (DownloadDataMessage) message;
                        // Chunks from different tasks arrive interleaved, so each is written at
                        // its own absolute offset in the preallocated file.
                        raf.seek(dataMessage.getStart());
                        raf.write(dataMessage.getBytes(), 0, dataMessage.getLength());
                        mTasks.get(dataMessage.getTaskId()).addStorageWriteSize(dataMessage.getLength());

                        LogUtil.d(TAG, dataMessage.toString());
                        // save
                        downloadSize = 0;
                        for (Map.Entry<String, DownloadTask> entry : mTasks.entrySet()) {
                            downloadSize += entry.getValue().getStorageWriteSize();
                        }
                        long curTime = System.currentTimeMillis();
                        // A save needs one second elapsed or RECORD_SIZE_STEP new bytes, and the
                        // size must have changed. For example, with the last save at 2,000,000
                        // bytes and 400 ms ago, reaching 3,100,000 bytes saves, because the delta
                        // of 1,100,000 is at least 1,048,576. Progress callbacks are throttled
                        // together with the saves.
                        if ((curTime - mLastRecordTime >= RECORD_TIME_INTERVAL || downloadSize - mLastRecordSize >= RECORD_SIZE_STEP) && downloadSize != mLastRecordSize) {
                            LogUtil.d(TAG, String.format("prepare record call, downloadSize: %s, total: %s", downloadSize, mRemoteSize));
                            mFileDownloader.getRecordProvider().saveCall(createSnapshot());
                            mLastRecordSize = downloadSize;
                            mLastRecordTime = curTime;
                            onProgress(downloadSize, mRemoteSize);
                        }
                        // Reports 100% even when throttling skipped it. A message that also
                        // triggered a save therefore reports twice.
                        if (downloadSize == mRemoteSize) {
                            onProgress(downloadSize, mRemoteSize);
                        }
                        // Returns the message to the pool, so dataMessage must not be used after
                        // this line.
                        MessagePool.recycle(dataMessage);
                        break;
                    case 3: // a task failed
                        UBTLogUtil.logDevTrace("c_new_download_downloading_exception", Utils.getActionLogExtraMap(mConfig.isWifiOnly(), mConfig.getUrl()));
                        ErrorMessage errorMessage = (ErrorMessage) message;
                        // Any single task failure aborts the whole call by throwing its exception
                        // out of execute2.
                        throw errorMessage.getHttpException();
                    default:
                        throw new IllegalStateException("unknown message type");
                }
            }
            // no longer downloading: record progress and notify the tasks
            LogUtil.d(TAG, String.format("prepare record call, downloadSize: %s, total: %s", downloadSize, mRemoteSize));
            // This snapshot holds each task's downloaded count, which tryResumeFromRecord reads
            // back on a later run.
            mFileDownloader.getRecordProvider().saveCall(createSnapshot());
            LogUtil.d(TAG, mFileDownloader.getRecordProvider().getCallByKey(mConfig.getKey()).toString());
            for (Map.Entry<String, DownloadTask> entry : mTasks.entrySet()) {
                entry.getValue().cancel();
            }
        } catch (IOException e) {
            // Any I/O failure while opening or writing the temp file becomes LocalFileException
            // code 5, keeping the original message.
            throw new LocalFileException(5, String.format("write data to file error: %s", e.getMessage()));
        } catch (InterruptedException interruptedException) {
            finish("canceled during receive download data");
            throw interruptedException;
        } finally {
            // Closes the file on every path, including timeouts, task errors and interruption.
            FileUtils.close(raf);
        }
        return false;
    }

    private CallSnapshot createSnapshot() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 23) != null) {
            return (CallSnapshot) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 23).accessFunc(23, new Object[0], this);
        }
        // Captures this call's ranges and counts along with the target path. It is saved under
        // this call's key, which is the key tryResumeFromRecord looks up.
        return new CallSnapshot(this, mConfig.getFilePath());
    }

    private void finish(String message) {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 15) != null) {
            ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 15).accessFunc(15, new Object[]{message}, this);
            return;
        }
        LogUtil.d(TAG, "call has finished: " + message);
        // The downloader decides what finishing means. This is reached from cancellation, delivery
        // and an interrupted receive.
        mFileDownloader.finishCall(this);
    }

    private void tryResumeFromRecord() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 9) != null) {
            ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // The record is looked up before the resume flag is checked. With resume disabled, mTasks
        // stays empty and createDownloadTask splits fresh ranges.
        CallSnapshot snapshot = mFileDownloader.getRecordProvider().getCallByKey(mConfig.getKey());

        if (!mConfig.isResumeEnable()) {
            return;
        }
        // 没有记录
        if (snapshot == null) {
            return;
        }
        if (snapshot.getRemoteSize() < 0) {
            return;
        }
        // The recorded size is adopted before the range checks. Even when those checks reject the
        // ranges, the size request is still skipped.
        mRemoteSize = snapshot.getRemoteSize();
        long[] downloadedArr = snapshot.getRangeLocals();
        int threadCount = downloadedArr.length;
        // 线程数发生变化
        if (threadCount != mConfig.getConcurrentThread()) {
            return;
        }
        long[] startArr = snapshot.getRangeStarts();
        long[] endArr = snapshot.getRangeEnds();
        // 线程数不一致？
        if (threadCount != startArr.length || threadCount != endArr.length || startArr.length == 0) {
            LogUtil.d(TAG, "call snapshot decode from record error");
            return;
        }

        // 需要考虑，缓存被清除，合并文件失败的情况
        String tempPath = mConfig.getFilePath() + ".temp";
        // Without the temp file the recorded ranges are kept but every count is reset to 0,
        // because those bytes are gone.
        boolean needResume = new File(tempPath).exists();
        for (int i = 0; i < threadCount; i++) {
            String id = String.valueOf(i);
            long downloadedSize = 0;
            if (needResume) {
                downloadedSize = downloadedArr[i];
            }
            long start = startArr[i];
            long end = endArr[i];
            // 已经请求过了，但还没来得及写入到文件中，应该重新拉取
            if (downloadedSize > end - start + 1) {
                downloadedSize = 0;
            }
            DownloadTask task = new DownloadTask(this, downloadedSize, id, mMessageQueue);
            task.setRange(start, end);
            mTasks.put(id, task);
            LogUtil.d(TAG, task.toString());

        }
    }

    private boolean isComplete() {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 14) != null) {
            return (boolean) ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 14).accessFunc(14, new Object[0], this);
        }
        // Returns true for an empty map. A task counts as complete only once a completion message
        // for it has been received.
        for (Map.Entry<String, DownloadTask> entry : mTasks.entrySet()) {
            if (!entry.getValue().isComplete()) {
                LogUtil.d(TAG, entry.getKey() + " not complete.");
                return false;
            }
        }
        return true;
    }

    private void onProgress(long cur, long total) {
        if (ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 18) != null) {
            ASMUtils.getInterface("c6e412a17bf0048e1befb2de11be093a", 18).accessFunc(18, new Object[]{cur, total}, this);
            return;
        }
        // 只在下载中时回调进度
        if (mStatus == Status.DOWNLOADING) {
            if (mDeliver != null) {
                mDeliver.deliverProgress(cur, total);
            }
        }
    }
}
