/*
 * Runs one file download and hands the result to its callbacks. execute() finds the remote size
 * from the config, a saved record or a GetSizeTask. It splits the file into byte ranges and starts
 * one DownloadTask per range on background threads. It then drains the shared bounded message
 * queue, writing each chunk into a preallocated temp file at its offset, saving throttled
 * CallSnapshot records so a later call with the same key can resume, and finally MD5-checks and
 * renames the file. The volatile status is the shared switch: pause() and cancel() change it from
 * other threads, and deliverSuccess/deliverError allow only one delivery.
 */
package ctrip.android.adlib.filedownloader;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.filedownloader.http.HttpRequest;
import ctrip.android.adlib.filedownloader.utils.Precondition;
import ctrip.android.adlib.util.ADThreadUtils;
import ctrip.android.adlib.util.AdFileUtil;
import ctrip.android.adlib.util.AdLogUtil;
import ctrip.android.adlib.util.AdStringUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Description：下载调用类，用于提交下载任务
 */
public final class DefaultDownloadCall implements Comparable<DefaultDownloadCall>, Cloneable {
    private static final String TAG = "DefaultDownloadCall";

    /**
     * Total time limit for the receive loop, 420000 ms, measured from mStartTime; exceeding it
     * throws DownloadException code 1.
     */
    private static final int DOWNLOAD_TIME_OUT = 420 * 1000;
    /**
     * Capacity of the message queue shared with the download tasks, so at most 100 messages wait
     * unconsumed at a time.
     */
    private static final int MAX_DATA_MESSAGE_IN_QUEUE = 100;
    /**
     * Together with RECORD_TIME_INTERVAL this throttles snapshot saves: one is written when total
     * written bytes grew by 1048576 since the last save or 1000 ms have passed, whichever comes
     * first.
     */
    private static final int RECORD_SIZE = 1024 * 1024; //1M 每1M存一次record
    private static final int RECORD_TIME_INTERVAL = 1000; //每1000ms存一次record

    public static final int RECORD_SIZE_STEP = 1024 * 1024;

    /**
     * PAUSE is what pause() sets and it ends the receive loop; execute() turns PAUSE back into
     * READY so the call can run again. DELIVERED marks that a result already went to the
     * deliverer.
     */
    public interface Status {
        int READY = 0; //准备阶段
        int DOWNLOADING = 1; //下载状态
        int PAUSE = 2; //暂停
        int PAUSED = 3; // 暂停完成
        int DELIVERED = 4; //已交付
        int CANCELED = 5; //取消
    }

    /**
     * Not final because clone() replaces it with the original's deliverer, so both calls report to
     * the same callbacks.
     */
    private Deliver mDeliver; //交付器
    private AdFileDownloader mAdFileDownloader; //下载外观类实例
    private final DefaultDownloadConfig mConfig; //下载配置
    private final HttpRequest mHttpRequest; //http请求
    /**
     * -1 means unknown; it is filled from the config, a saved record or a GetSizeTask, and it
     * decides the thread count and the temp file length.
     */
    private long mRemoteSize; //远程文件的大小
    /**
     * Volatile because cancel() and pause() write it from other threads while execute() reads it
     * in the receive loop.
     */
    private volatile int mStatus; // 状态
    /**
     * Filled by the DownloadTask instances, which are handed this queue, and drained only by
     * receiveDataMessages.
     */
    private final BlockingQueue<Message> mMessageQueue; //交互消息队列
    /**
     * Keyed by task index as a string, "0" up to thread count minus one; data and completion
     * messages look tasks up by these ids.
     */
    private final Map<String, DownloadTask> mTasks; //下载任务列表
    private long mStartTime; //开始下载的时间
    /**
     * Total written bytes and time of the last saved snapshot, used by the size and time throttle
     * in receiveDataMessages.
     */
    private long mLastRecordSize = 0; //上次记录下载量
    private long mLastRecordTime = 0; //上次记录下载时间

    /**
     * The call starts READY; no network or file work happens until execute().
     */
    public DefaultDownloadCall(AdFileDownloader adFileDownloader, DefaultDownloadConfig config) {
        mConfig = config;
        mRemoteSize = config.getRemoteSize();
        mDeliver = new AndroidMainDeliver(config.getCallback());
        mAdFileDownloader = adFileDownloader;
        mHttpRequest = new HttpRequest.Builder().setUrl(config.getUrl()).build();
        mMessageQueue = new LinkedBlockingQueue<>(MAX_DATA_MESSAGE_IN_QUEUE);
        mTasks = new HashMap<>();
        mStatus = Status.READY;
    }

    /**
     * 获取线程数，远程文件大小未知时使用1线程，否则使用配置的线程数
     */
    private int getConcurrentThreadNumber(DefaultDownloadCall call) {
        // As in every method here, ASMUtils.getInterface is asked for a handler under this
        // method's own index; when one is returned, its accessFunc result replaces the body below.
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 12) != null) {
            return ((Integer) ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 12).accessFunc(12, new Object[]{call}, this)).intValue();
        }
        // Example: a remote size of -1 (unknown) gives 1 thread whatever the config says, since
        // ranges cannot be split without a size.
        return call.getRemoteSize() != -1L ? mConfig.getConcurrentThread() : 1;
    }

    /**
     * 停止调用
     */
    public void cancel() {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 6) != null) {
            ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Only flips the status; the receive loop sees it within about one 1 second poll, saves a
        // snapshot and cancels the tasks.
        mStatus = Status.CANCELED;
    }

    /**
     * 获取配置信息
     */
    public DefaultDownloadConfig getConfig() {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 1) != null) {
            return (DefaultDownloadConfig) ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 1).accessFunc(1, new Object[0], this);
        }
        return mConfig;
    }

    /**
     * 获取type tag
     */
    public String getType() {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 2) != null) {
            return (String) ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 2).accessFunc(2, new Object[0], this);
        }
        return mConfig.getFileType();
    }

    /**
     * 获取tag
     */
    public String getTag() {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 3) != null) {
            return (String) ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 3).accessFunc(3, new Object[0], this);
        }
        return mConfig.getTag();
    }

    /**
     * 获取任务列表
     */
    public Map<String, DownloadTask> getTasks() {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 4) != null) {
            return (Map) ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 4).accessFunc(4, new Object[0], this);
        }
        // Returns the live map itself, so callers see and can change the tasks this call writes
        // to.
        return mTasks;
    }

    /**
     * 是否已经取消
     *
     * @return 是否已经取消
     */
    public boolean isCanceled() {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 5).accessFunc(5, new Object[0], this)).booleanValue();
        }
        return mStatus == Status.CANCELED;
    }

    /**
     * 获取key，用于标识一次call
     */
    public String getKey() {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 14) != null) {
            return (String) ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 14).accessFunc(14, new Object[0], this);
        }
        return mConfig.getKey();
    }

    /**
     * 执行下载逻辑
     *
     * @throws DownloadException
     */
    public void execute() throws DownloadException {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 8) != null) {
            ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // Must run off the main thread because it blocks on the size lookup, MD5 hashing and queue
        // polling.
        Precondition.assertNotMainThread();

        // A paused call may be executed again: PAUSE is reset so the READY check below passes.
        if (mStatus == Status.PAUSE) {
            //重置状态
            mStatus = Status.READY;
        }

        if (isCanceled()) {
            finish("canceled before execute");
            return;
        }

        // Synchronized so two threads calling execute() at once cannot both pass the READY check;
        // any other status here, such as DOWNLOADING or DELIVERED, throws.
        synchronized (this) {
            if (mStatus != Status.READY) {
                throw new IllegalStateException("Already Executed");
            }
            mStatus = Status.DOWNLOADING;
        }

        // Messages and tasks left from an earlier run are dropped first; tryResumeFromRecord or
        // createDownloadTask refills the tasks.
        try {
            //清空缓存
            mMessageQueue.clear();
            mTasks.clear();

            File file = new File(mConfig.getFilePath());
            String filePath = mConfig.getFilePath() + ".temp";
            File tempFile = new File(filePath);

            //处理同类型下载策略
            List<CallSnapshot> callSnapshots = mAdFileDownloader.getRecordProvider().getCallByType(mConfig.getFileType());
            // The last saved snapshot whose url or key matches this call is taken out of the list,
            // so the file-type policy's dealPreDownload only acts on other calls of the same file
            // type.
            if (!AdStringUtil.isEmpty(callSnapshots)) {
                CallSnapshot snapshot = null;
                for (CallSnapshot callSnapshot : callSnapshots) {
                    if (mConfig.getUrl().equals(callSnapshot.getUrl()) || mConfig.getKey().equals(callSnapshot.getKey())) {
                        snapshot = callSnapshot;
                    }
                }
                callSnapshots.remove(snapshot);
                mConfig.getFileTypePolicy().dealPreDownload(callSnapshots, mAdFileDownloader);
            }


            //在文件已经存在的情况下，进行判断
            if (!AdStringUtil.emptyOrNull(mConfig.getMD5()) && file.exists()) {
                // When a config MD5 is given and the target file already exists with that MD5,
                // compared case-insensitively, execute returns normally without downloading.
                String md5 = AdFileUtil.getFileMD5String(file); //计算出实际的MD5
                AdLogUtil.d(TAG, "config md5:" + mConfig.getMD5());
                AdLogUtil.d(TAG, "calculate md5:" + md5);
                //文件已经存在，则不需要下载了
                if (mConfig.getMD5().equalsIgnoreCase(md5)) {
                    AdLogUtil.d(TAG, "local file already exists");
                    return;
                }

            }

            //尝试从记录中解码信息
            tryResumeFromRecord();

            // 远程文件大小
            AdLogUtil.d(TAG, "start get remote size");
            // The server is only asked when neither the config nor a resumed record supplied a
            // size.
            if (mRemoteSize == -1L) {
                GetSizeTask getSizeTask = new GetSizeTask(this);
                getSizeTask.execute();
                mRemoteSize = getSizeTask.getLength();
            }
            AdLogUtil.d(TAG, "get remote size success" + mRemoteSize);

            //http异常，下载状态
            if (mRemoteSize <= 0) {
                // A size of 0 or a still-unknown size ends the call with HttpException code 9, so
                // every later step can rely on a positive size.
                throw new HttpException(9, "remote file size <= 0");
            }

            // Checked again because the size lookup may have taken long enough for cancel() to
            // arrive.
            if (isCanceled()) {
                finish("canceled before download");
                return;
            }

            //初始化临时文件
            if (mRemoteSize > 0) {
                // An existing temp file of matching length is reused so resumed data stays in
                // place.
                createTempFile(tempFile);
            } else if (tempFile.exists() && !tempFile.delete()) {
                throw new LocalFileException(3, filePath + " delete failed");
            }

            //分配下载任务
            createDownloadTask();
            AdLogUtil.d(TAG, "start receive data");
            // Start of the DOWNLOAD_TIME_OUT window; the size lookup and MD5 work above do not
            // count against it.
            mStartTime = System.currentTimeMillis();
            //开始接收数据
            if (receiveDataMessages(tempFile)) {
                //下载完成的情况下，进行MD5值校验
                String md5 = AdFileUtil.getFileMD5String(tempFile);
                AdLogUtil.d(TAG, "md5:" + md5);
                // On a mismatch this key is passed to clearCall, then DownloadException code 0 is
                // thrown carrying the file MD5, config MD5 and size as extra log.
                if (!AdStringUtil.emptyOrNull(mConfig.getMD5()) && !md5.equalsIgnoreCase(mConfig.getMD5())) {
                    mAdFileDownloader.clearCall(getKey());
                    DownloadException exception = new DownloadException(0, "md5 check failed");
                    Map<String, String> map = new HashMap<>();
                    map.put("fileMd5", md5);
                    map.put("configMd5", mConfig.getMD5());
                    map.put("fileSize", String.valueOf(mRemoteSize));
                    exception.setExtraLog(map);
                    throw exception;
                }

                //成功，重命名文件
                if (!tempFile.renameTo(file)) {
                    // If renaming over the target fails, the target is deleted and the rename
                    // tried once more; either step failing throws LocalFileException with code 3
                    // or 4.
                    if (!file.delete()) {
                        throw new LocalFileException(3, file.getName() + " delete failed");
                    }
                    if (!tempFile.renameTo(file)) {
                        throw new LocalFileException(4, "rename file failed");
                    }
                }
                AdLogUtil.d(TAG, "download file complete");
            } else {
                //接收数据失败
                AdLogUtil.d(TAG, "receive data interrupt");
                // Reached when the loop ended through pause or cancel; receiveDataMessages already
                // saved a snapshot so a later execute can resume.
                finish("interrupted during receive download data");
            }
        } catch (InterruptedException e) {
            // receiveDataMessages already called finish before rethrowing; the interrupt status is
            // kept and the download ends as an error, not a success.
            Thread.currentThread().interrupt();
            throw new DownloadException(DownloadException.UNKNOWN, e);
        }
    }

    /**
     * 尝试创建临时文件，依据本地文件是否存在
     *
     * @throws LocalFileException
     */
    private void createTempFile(File file) throws LocalFileException {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 9) != null) {
            ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 9).accessFunc(9, new Object[]{file}, this);
            return;
        }
        AdLogUtil.d(TAG, "start create temp file");
        // Preallocating the full length lets data from any task be written at its offset in any
        // order. Example: with remote size 5000 a 5000-byte temp file is kept, while a 3000-byte
        // one is passed to createFixedLengthFile for 5000.
        if (!file.exists() || file.length() != mRemoteSize) {
            AdLogUtil.d(TAG, String.format("temp file length:%s, remote size:%s", file.length(), mRemoteSize));
            AdFileUtil.createFixedLengthFile(file, mRemoteSize);
        }
        AdLogUtil.d(TAG, "create temp file success");
    }

    /**
     * 尝试从存储中去进行恢复
     */
    private void tryResumeFromRecord() {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 10) != null) {
            ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 10).accessFunc(10, new Object[0], this);
            return;
        }
        //查询本地callSnapshot
        CallSnapshot callSnapshot = mAdFileDownloader.getRecordProvider().getCallByKey(mConfig.getKey());

        //未开启断点续传
        if (!mConfig.isResumeEnable()) {
            // With resume disabled the tasks stay empty and createDownloadTask splits the file
            // afresh.
            return;
        }

        if (callSnapshot == null) {
            return;
        }

        // A negative recorded size means the record never learned the size, so nothing is resumed.
        if (callSnapshot.getRemoteSize() < 0) {
            return;
        }
        // Set before the checks below, so even if resuming is rejected further down, execute skips
        // the GetSizeTask and uses this size.
        mRemoteSize = callSnapshot.getRemoteSize();

        long[] downloadEnds = callSnapshot.getDownloadSizes();
        int length = downloadEnds.length;

        // Ranges are only reused when the record has as many tasks as the configured thread count;
        // otherwise the file is split anew.
        if (length != mConfig.getConcurrentThread()) {
            return;
        }

        long[] downloadStarts = callSnapshot.getStarts();
        long[] sizes = callSnapshot.getEnds();

        //出错了，丢弃缓存
        if (length != downloadStarts.length || length != sizes.length || length == 0) {
            AdLogUtil.d(TAG, "call snapshot decode from record error");
            return;
        }
        File tempFile = new File(mConfig.getFilePath() + ".temp");
        // If the temp file is gone the recorded ranges are kept, but every task restarts at 0
        // downloaded bytes.
        boolean tempExist = tempFile.exists();
        for (int i = 0; i < length; i++) {
            String taskId = String.valueOf(i);
            DownloadTask task;
            // 如果缓存和缓存文件全在，那么使用上次下载的下载量
            long downloadEnd = tempExist ? downloadEnds[i] : 0;
            long downloadStart = downloadStarts[i];
            long size = sizes[i];

            // A recorded amount larger than the range is treated as bad and reset to 0. Example:
            // start 0, end 99 is 100 bytes; a recorded 150 restarts the task at 0, a recorded 40
            // resumes at 40.
            boolean error = downloadEnd > size - downloadStart + 1;
            task = new DownloadTask(this, error ? 0 : downloadEnd, taskId, mMessageQueue);
            task.setRange(downloadStart, size);
            mTasks.put(taskId, task);
            AdLogUtil.d(TAG, task.toString());
        }
    }

    /**
     * 为下载任务开启线程
     */
    private void createDownloadTask() {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 11) != null) {
            ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 11).accessFunc(11, new Object[0], this);
            return;
        }
        AdLogUtil.d(TAG, "start create download task");
        // 如果任务列表为空，即恢复不了下载记录，就重新创建
        if (mTasks.isEmpty()) {
            // Tasks are created here only when tryResumeFromRecord left the map empty.
            int threadNum = getConcurrentThreadNumber(this);
            AdLogUtil.d(TAG, "concurrent thread number: %d" + threadNum);

            // Each task gets an equal block and the last also takes the remainder. Example: size
            // 10 and 3 threads give block 3 and inclusive ranges 0-2, 3-5 and 6-9.
            long block = mRemoteSize / threadNum; //分配原则，划分成N等份
            for (int i = 0; i < threadNum; i++) {
                String taskId = String.valueOf(i);
                DownloadTask task = new DownloadTask(this, 0, taskId, mMessageQueue);

                long rangeStart = block * i;
                long rangeEnd = i == threadNum - 1 ? mRemoteSize : rangeStart + block;
                rangeEnd = rangeEnd - 1;
                AdLogUtil.d(TAG, "task[" + task.getId() + "] range: " + rangeStart + "-" + rangeEnd);
                if (mRemoteSize != -1L) {
                    task.setRange(rangeStart, rangeEnd);
                }
                mTasks.put(taskId, task);
            }
        }
        // Every task, resumed or new, is started on a background thread; they all feed
        // mMessageQueue.
        Iterator<Map.Entry<String, DownloadTask>> it = mTasks.entrySet().iterator();
        while (it.hasNext()) {
            ADThreadUtils.runOnBackgroundThread(it.next().getValue());
        }
        AdLogUtil.d(TAG, "create download task success");
    }

    /**
     * 接收数据，使用阻塞队列来进行，生产下载消息消费者模式
     */
    private boolean receiveDataMessages(File file) throws DownloadException, InterruptedException {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 13) != null) {
            return ((Boolean) ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 13).accessFunc(13, new Object[]{file}, this)).booleanValue();
        }
        RandomAccessFile randomAccessFile = null;
        // 数据下载的开始时间，用于记录下载时间
        long start = System.currentTimeMillis();
        try {
            //阻塞数据方式，读取数据消息
            randomAccessFile = new RandomAccessFile(file, "rw");
            // Recomputed from all tasks on each data message and logged with the final snapshot
            // when the loop exits.
            long downloadSize = 0;
            // Runs until pause(), cancel() or a delivery changes the status; a full completion
            // returns true and an error message throws from inside.
            while (mStatus == Status.DOWNLOADING) { //调用取消时
                // The 1 second poll keeps the loop checking status and the overall timeout even
                // when no task sends anything.
                Message msg = mMessageQueue.poll(1, TimeUnit.SECONDS);
                // 超过下载超时时间仍未完成，视为失败
                if (System.currentTimeMillis() - mStartTime > DOWNLOAD_TIME_OUT) {
                    throw new DownloadException(1,
                            "download time out");
                }
                if (msg == null) { //超时，则重试
                    continue;
                }
                // Status is checked again after the wait so a message arriving just after pause or
                // cancel is not written.
                if(mStatus != Status.DOWNLOADING){
                    break;
                }

                //根据消息类型不同，进行处理
                int type = msg.getType();
                switch (type) {
                    case 0: //数据消息
                        DownloadDataMessage downloadDataMessage = (DownloadDataMessage) msg;
                        // Each message carries its absolute file offset, so chunks from different
                        // tasks can arrive in any order.
                        randomAccessFile.seek(downloadDataMessage.getStart());
                        randomAccessFile.write(downloadDataMessage.getBytes(), 0, downloadDataMessage.getLength());
                        DownloadTask task = mTasks.get(downloadDataMessage.getTaskId());
                        task.addWriteSize(downloadDataMessage.getLength());
                        AdLogUtil.d(TAG, downloadDataMessage.toString());
                        // Reset before summing getStorageWriteSize over all tasks, giving the
                        // total written so far.
                        downloadSize = 0;

                        //下载量计算
                        Iterator<Map.Entry<String, DownloadTask>> iterator = mTasks.entrySet().iterator();
                        while (iterator.hasNext()) {
                            DownloadTask downloadTask = iterator.next().getValue();
                            downloadSize = downloadSize + downloadTask.getStorageWriteSize();
                        }

                        long now = System.currentTimeMillis();
                        // Example: 300 KB written 1200 ms after the last save triggers a save by
                        // time; 1.2 MB written after 400 ms triggers one by size. Progress is
                        // reported only together with a save.
                        if (now - mLastRecordTime >= RECORD_TIME_INTERVAL || downloadSize - mLastRecordSize >= RECORD_SIZE) { //大于1M，存一次snapshot
                            // No save or progress report when nothing new was written since the
                            // last save.
                            if (downloadSize != mLastRecordSize) {
                                AdLogUtil.d(TAG, String.format("prepare record call, downloadSize: %s, total: %s", downloadSize, mRemoteSize));
                                mAdFileDownloader.getRecordProvider().saveCall(createSnapshot());
                                mLastRecordSize = downloadSize;
                                mLastRecordTime = now;
                                onProgress(downloadSize, mRemoteSize);
                            }
                        }

                        //已经完成，通知最后的进度
                        if (downloadSize == mRemoteSize) {
                            // Ensures a final progress report at the full size even if the
                            // throttle skipped it.
                            onProgress(downloadSize, mRemoteSize);
                        }
                        //回收消息
                        MessagePool.recycle(downloadDataMessage);
                        break;
                    case 1: //任务完成消息
                        String taskId = msg.getTaskId();
                        // Every task completion saves a snapshot and marks that task complete; the
                        // whole download counts as done only once all tasks are complete.
                        mAdFileDownloader.getRecordProvider().saveCall(createSnapshot());//保存record
                        mTasks.get(taskId).markComplete();
                        AdLogUtil.d(TAG, mTasks.get(taskId).getName() + "%s download success, download size: " + mTasks.get(taskId).getStorageWriteSize());
                        if (isComplete()) {
                            AdLogUtil.d(TAG, "download file complete, during time: " + (System.currentTimeMillis() - start));
                            return true;
                        }
                        break;
                    case 3: //错误消息
                        ErrorMessage errorMessage = (ErrorMessage) msg;
                        // A task error ends the loop by throwing the HttpException it carries,
                        // which execute passes on.
                        throw errorMessage.getHttpException();
                    default:
                        // Any message type other than 0, 1 or 3 throws.
                        throw new IllegalStateException("unknown message type");
                }
            }
            AdLogUtil.d(TAG, String.format("prepare record call, downloadSize: %s, total: %s", downloadSize, mRemoteSize));
            // Leaving the loop by pause or cancel saves the current progress so a later execute
            // with the same key can resume, then tells each task to cancel.
            mAdFileDownloader.getRecordProvider().saveCall(createSnapshot());
            AdLogUtil.d(TAG, mAdFileDownloader.getRecordProvider().getCallByKey(mConfig.getKey()).toString());
            Iterator<Map.Entry<String, DownloadTask>> iterator = mTasks.entrySet().iterator();
            while (iterator.hasNext()) {
                DownloadTask next = iterator.next().getValue();
                next.cancel();
            }
            return false;
        } catch (IOException e) {
            // File write errors become LocalFileException code 5.
            throw new LocalFileException(5, String.format("write data to file error: %s", e.getMessage()));
        } catch (InterruptedException e) {
            // An interrupt while polling removes the call from the downloader before rethrowing to
            // execute.
            finish("canceled during receive download data");
            throw e;
        } finally {
            // Closes the temp file on every exit path.
            AdFileUtil.close(randomAccessFile);
        }
    }

    private CallSnapshot createSnapshot() {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 24) != null) {
            return (CallSnapshot) ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 24).accessFunc(24, new Object[0], this);
        }
        // Passes this call and the target path; the record provider stores the result through
        // saveCall.
        return new CallSnapshot(this, mConfig.getFilePath());
    }

    private void finish(String reason) {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 16) != null) {
            ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 16).accessFunc(16, new Object[]{reason}, this);
            return;
        }
        AdLogUtil.d(TAG, "call has finished: " + reason);
        // Asks the owning downloader to drop this call as its current one; it runs on the
        // delivery, pause and cancel paths alike.
        mAdFileDownloader.removeCurrentCall(this);
    }

    /**
     * 整体的任务是否完成
     *
     * @return 是否完成
     */
    private boolean isComplete() {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 15) != null) {
            return ((Boolean) ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 15).accessFunc(15, new Object[0], this)).booleanValue();
        }
        // An empty task map counts as complete since no entry fails the check.
        Iterator<Map.Entry<String, DownloadTask>> it = mTasks.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DownloadTask> entry = it.next();
            if (!entry.getValue().isComplete()) {
                AdLogUtil.d(TAG, entry.getKey() + " not complete.");
                return false;
            }
        }
        return true;
    }

    /**
     * 暂停
     */
    public void pause() {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 7) != null) {
            ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Only sets PAUSE; the receive loop then saves a snapshot and cancels tasks, and
        // deliverSuccess will not deliver while PAUSE holds.
        mStatus = Status.PAUSE;
    }

    /**
     * 返回失败
     */
    public void deliverError(final DownloadException e) {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 17) != null) {
            ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 17).accessFunc(17, new Object[]{e}, this);
            return;
        }
        // A canceled call never delivers; it only finishes.
        if (isCanceled()) {
            finish("cancel at deliver error");
            return;
        }
        // At most one result is delivered: the first of deliverError or deliverSuccess sets
        // DELIVERED and later calls return here.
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
     * 返回成功
     */
    public void deliverSuccess() {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 18) != null) {
            ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 18).accessFunc(18, new Object[0], this);
            return;
        }
        if (isCanceled()) {
            finish("cancel at deliver success");
            return;
        }

        if (mStatus == Status.DELIVERED) {
            return;
        }

        // Unlike deliverError, success is held back while paused, and the call is not finished.
        if (mStatus == Status.PAUSE) {
            return;
        }

        mStatus = Status.DELIVERED;

        if (mDeliver != null) {
            mDeliver.deliverSuccess(mConfig.getFilePath());
        }
        finish("deliver-success");
    }

    /**
     * 通知进度
     */
    private void onProgress(long downloadSize, long fileSize) {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 19) != null) {
            ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 19).accessFunc(19, new Object[]{Long.valueOf(downloadSize), Long.valueOf(fileSize)}, this);
            return;
        }
        // Progress is only reported while downloading, so nothing is sent after pause, cancel or
        // delivery.
        if (mStatus != Status.DOWNLOADING) {
            return;
        }
        if (mDeliver != null) {
            mDeliver.deliverProgress(downloadSize, fileSize);
        }
    }

    /**
     * 添加回调
     *
     * @param callback 回调
     */
    public void addCallback(DownloadCallback callback) {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 20) != null) {
            ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 20).accessFunc(20, new Object[]{callback}, this);
            return;
        }
        // The deliverer is shared with any clone, so a callback added here is on the same
        // deliverer as the clone's.
        mDeliver.addCallback(callback);
    }

    /**
     * 获取远程文件大小
     *
     * @return 远程文件大小
     */
    public long getRemoteSize() {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 22) != null) {
            return ((Long) ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 22).accessFunc(22, new Object[0], this)).longValue();
        }
        return mRemoteSize;
    }

    /**
     * 获取HTTP请求
     *
     * @return http请求
     */
    public HttpRequest getHttpRequest() {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 21) != null) {
            return (HttpRequest) ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 21).accessFunc(21, new Object[0], this);
        }
        // Returns what a Builder seeded with the stored request builds, on each call.
        return new HttpRequest.Builder(mHttpRequest).build();
    }

    /**
     * 获取状态
     */
    public int getStatus() {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 23) != null) {
            return ((Integer) ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 23).accessFunc(23, new Object[0], this)).intValue();
        }
        return mStatus;
    }

    /**
     * 复制当前DownloadCall的任务
     */
    @Override
    public DefaultDownloadCall clone() {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 26) != null) {
            return (DefaultDownloadCall) ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 26).accessFunc(26, new Object[0], this);
        }
        // The clone gets a config rebuilt from this one and the same downloader, starts READY with
        // an empty queue and task map, and shares this call's deliverer and its callbacks.
        DefaultDownloadCall call = new DefaultDownloadCall(mAdFileDownloader, new DefaultDownloadConfig.Builder(mConfig).build());
        call.mDeliver = mDeliver;
        return call;
    }

    /**
     * 以配置中的 status 字段作为比较依据
     */
    @Override
    public int compareTo(@NonNull DefaultDownloadCall o) {
        if (ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 25) != null) {
            return ((Integer) ASMUtils.getInterface("3bc78f138eae87c5796a036403b6761b", 25).accessFunc(25, new Object[]{o}, this)).intValue();
        }
        // Orders by the config's status value, not this call's download status; a smaller config
        // status sorts first.
        return this.getConfig().getPriority() - o.getConfig().getPriority();
    }
}
