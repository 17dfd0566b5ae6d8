/*
 * Downloads one inclusive byte range of a remote file over HTTP and turns it into messages on a
 * shared blocking queue, which a storage side drains. A caller sets the range with setRange and
 * then runs the task. run checks the stored progress, then calls the inherited performDownload.
 * The overrides buildRequest and handleResponse build a request for only the unwritten tail and
 * stream the body into pooled data messages tagged with absolute file offsets. Every run ends with
 * either a finish or an error message on the same queue. Progress comes back through
 * addStorageWriteSize, and cancel stops the read loop from another thread.
 */
package ctrip.business.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;
import ctrip.business.filedownloader.utils.FileUtils;
import ctrip.business.filedownloader.utils.HttpHeader;
import ctrip.business.filedownloader.utils.Precondition;
import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

/**
 * Runnable so each range can run on its own thread; the mStart/mEnd pair stays at -1 until
 * setRange is called.
 */
public final class DownloadTask extends BaseHttpTask  implements Runnable {
    private static final String TAG = "DownloadTask";

    //task start position
    private long mStart = -1;
    //task end position
    private long mEnd = -1;
    //task downloaded size
    private long mStorageWriteSize;
    //task received size from the task started
    private long mReceivedSize;
    //task is cancel
    private volatile boolean mIsCancel;
    //message queue to the storage
    private final BlockingQueue<Message> mMessageQueue;
    //task is complete ?
    private boolean mIsComplete = false;
    //task id
    private final String mId;
    //task tag to logCat
    private final String mName;
    //remote this task's download stream
    private InputStream mInputStream = null;

    /**
     * downloadSize is the number of bytes of this range already written, so both counters start
     * there and a rerun resumes instead of restarting; fileHash serves as both the message task id
     * and the log name.
     */
    public DownloadTask(DefaultDownloadCall call, long downloadSize, String fileHash, BlockingQueue<Message> messageQueue) {
        super(call);
        mStorageWriteSize = downloadSize;
        mReceivedSize = downloadSize;
        mMessageQueue = messageQueue;
        mId = fileHash;
        mName = String.format(Locale.getDefault(), "DownloadTask[%s]", fileHash);
    }

    /**
     * put blocks while the queue is full, and every caller catches its InterruptedException.
     */
    private void sendErrorMessage(HttpException e) throws InterruptedException {
        // When a patch interface is registered under index 15, it gets the arguments and the body
        // below is skipped; every method in this class opens with the same check under its own
        // index.
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 15) != null){
            com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 15).accessFunc(15, new Object[]{e}, this);return ;
        }

        ErrorMessage message = new ErrorMessage(mId, e);
        mMessageQueue.put(message);
    }

    private void sendFinishMessage() throws InterruptedException {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 14) != null){
            com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 14).accessFunc(14, new Object[0], this);return ;
        }

        FinishMessage message = new FinishMessage(mId);
        mMessageQueue.put(message);
    }


    @Override
    public void handleResponse(HttpResponse response) throws HttpException {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 7) != null){
            com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 7).accessFunc(7, new Object[]{response}, this);return ;
        }

        mInputStream = response.getResponseBody().getInputStream();
        // Without a set range, chunk offsets count from 0.
        long offset = mStart == -1 ? 0 : mStart;
        // Inclusive length, e.g. range 1000-1999 gives 1999 - 1000 + 1 = 1000 bytes.
        long totalLength = mEnd - mStart + 1;
        long start = offset;

        int code = response.getCode();

        // Only 2xx codes are accepted, and this includes 206 for a ranged reply.
        if (code < 200 || code >= 300) {
            FileUtils.close(mInputStream);
            throw new HttpException(7, "response code: " + code);
        }

        try {
            int readSize;
            // Each chunk travels in its own pooled message, because the queued one belongs to the
            // consumer after put; a fresh one is obtained after every put.
            DownloadDataMessage message = MessagePool.obtain();
            while (true) {
                readSize = mInputStream.read(message.getBytes());
                // cancellation is checked after every read, end of stream included
                if (mIsCancel) {
                    return;
                }
                if (readSize == -1) {
                    break;
                }
                message.setLength(readSize);
                message.setTaskId(mId);
                // Absolute file offset: range start plus bytes received so far, e.g. start 1000
                // with 300 received writes this chunk at 1300. run has synced mReceivedSize to the
                // stored size, so this lines up with the resumed Range header.
                message.setStart(start + mReceivedSize);
                // Blocks while the queue is full, so network reads cannot outrun storage.
                mMessageQueue.put(message);
                // Advanced only after the put, so the offset above used the count from before this
                // chunk.
                mReceivedSize += readSize;
                message = MessagePool.obtain();
            }

            // Success requires every byte of the range to have arrived; a stream that ends early
            // is turned into an error for run to report. Without a set range the whole stream is
            // the file, so its end is the finish.
            if (mStart == -1 || totalLength == mReceivedSize) {
                sendFinishMessage();
                Map<String, Object> extras = Utils.getActionLogExtraMap(wifiOnly,url);
                UBTLogUtil.logMetric("c_thread_new_download_success", 1.0, extras);
            } else {
                throw new HttpException(7, "EOF before receive all data");
            }
        } catch (IOException e) {
            // Wrapped so that run's HttpException handler reports I/O failures too.
            throw new HttpException(e);

        } catch (InterruptedException e) {
            // An interrupt during a put prints the trace, queues an error for this task and then
            // restores the interrupt status.
            e.printStackTrace();
            try {
                sendErrorMessage(new HttpException(7, "interrupted before receive all data"));
            } catch (InterruptedException ignored) {
            }
            Thread.currentThread().interrupt();

        } finally {
            // Closes the stream on every exit from the loop, including cancellation.
            FileUtils.close(mInputStream);
        }
    }

    @Override
    public HttpRequest buildRequest() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 9) != null){
            return (HttpRequest) com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 9).accessFunc(9, new Object[0], this);
        }

        // With no range set, the call's request is sent unchanged.
        if (mStart == -1) {
            return call.getHttpRequest();
        }

        // Skips what storage already wrote, e.g. range 1000-1999 with 400 written asks for
        // 1400-1999.
        long start = mStart + mStorageWriteSize;
        String range = HttpHeader.createRange(start, mEnd);

        // Copies the call's request, sets method 0 and adds the Range header.
        return new HttpRequest.Builder(call.getHttpRequest())
                .setMethod(0)
                .addHeader("Range", range)
                .build();
    }

    @Override
    public String getTaskName() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 8) != null){
            return (String) com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 8).accessFunc(8, new Object[0], this);
        }

        return mName;
    }

    /**
     * Synchronized so that concurrent increments are not lost; the new total is the resume point
     * that the next run and buildRequest use.
     */
    public  synchronized void addStorageWriteSize(int storageWriteSize) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 3) != null){
            com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 3).accessFunc(3, new Object[]{storageWriteSize}, this);return ;
        }

        mStorageWriteSize += storageWriteSize;
    }

    /**
     * Only sets the volatile flag; handleResponse sees it after its current read returns, so a
     * blocked read delays the stop.
     */
    public void cancel() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 12) != null){
            com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 12).accessFunc(12, new Object[0], this);return ;
        }

        mIsCancel = true;
    }

    public long getStorageWriteSize() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 2) != null){
            return (long) com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 2).accessFunc(2, new Object[0], this);
        }

        return mStorageWriteSize;
    }

    public long getEnd() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 6) != null){
            return (long) com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 6).accessFunc(6, new Object[0], this);
        }

        return mEnd;
    }

    public String getId() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 1) != null){
            return (String) com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 1).accessFunc(1, new Object[0], this);
        }

        return mId;
    }

    public long getStart() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 5) != null){
            return (long) com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 5).accessFunc(5, new Object[0], this);
        }

        return mStart;
    }

    public boolean isComplete() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 10) != null){
            return (boolean) com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 10).accessFunc(10, new Object[0], this);
        }

        return mIsComplete;
    }

    /**
     * The flag is read only through isComplete; the log records both counters so stored and
     * received sizes can be compared.
     */
    public void markComplete() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 11) != null){
            com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 11).accessFunc(11, new Object[0], this);return ;
        }

        mIsComplete = true;
        LogUtil.e(mName, String.format("%s download size: %s, receive size: %s, start: %s, end: %s", mName, mStorageWriteSize, mReceivedSize, mStart, mEnd));
    }

    /**
     * Bounds are inclusive; start must be non-negative and strictly less than end, so a one-byte
     * range where start equals end is refused.
     */
    public void setRange(long start, long end) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 4) != null){
            com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 4).accessFunc(4, new Object[]{start, end}, this);return ;
        }

        Precondition.checkArgument(start >= 0);
        Precondition.checkArgument(start < end);

        mStart = start;
        mEnd = end;
    }

    @Override
    public void run() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 13) != null){
            com.hotfix.patchdispatcher.ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 13).accessFunc(13, new Object[0], this);return ;
        }

        LogUtil.d(mName, String.format(" start download range:%s-%s, downloaded size: %s", mStart, mEnd, mStorageWriteSize));
        // Cleared on entry so that a task cancelled earlier can be run again.
        mIsCancel =false;
        long totalLength = mEnd - mStart + 1;
        // Range already fully stored, e.g. 0-999 with 1000 written: finishes without any request.
        if (mStorageWriteSize == totalLength) {
            try {
                sendFinishMessage();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return ;
        }

        // More bytes stored than the range holds means the progress does not fit the range, so it
        // logs details and reports an error instead of downloading.
        if(mStorageWriteSize > totalLength){
            Map<String, Object> extras = Utils.getActionLogExtraMap(wifiOnly,url);
            extras.put("start", String.valueOf(mStart));
            extras.put("end", String.valueOf(mEnd));
            extras.put("StorageWriteSize", String.valueOf(mStorageWriteSize));
            // call may be null here, so the remote size and thread count are added only when it
            // exists.
            if(call != null){
                extras.put("totalSize", String.valueOf(call.getRemoteSize()));
                extras.put("downloadThreads", String.valueOf(call.getTasks().size()));
            }
            UBTLogUtil.logMetric("c_thread_new_download_failed", 1.0, extras);
            HttpException exception = new HttpException(-1,"download size lager than request size:" + mStorageWriteSize + " " + totalLength);
            try {
                sendErrorMessage(exception);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return;
        }

        // Receiving restarts from the stored count, because chunks queued but never written before
        // are fetched again by the Range request.
        if (mReceivedSize != mStorageWriteSize) {
            mReceivedSize = mStorageWriteSize;
        }

        try {
            performDownload();

        } catch (HttpException e) {
            // A failure metric is logged first, then the error goes to the queue so the consumer
            // learns this range failed.
            Map<String, Object> extras = Utils.getActionLogExtraMap(wifiOnly,url);
            UBTLogUtil.logMetric("c_thread_new_download_failed", 1.0, extras);

            // An interrupt that ended the retries is cleared for the put and set again after it.
            boolean interrupted = Thread.interrupted();
            try {
                sendErrorMessage(e);
            } catch (InterruptedException exception) {
                exception.printStackTrace();
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 16) != null) {
            return (String) ASMUtils.getInterface("984bf77cd77d0372df5878d0c8e87fd5", 16).accessFunc(16, new Object[0], this);
        }
        return "DownloadTask{" +
                "mStart=" + mStart +
                ", mEnd=" + mEnd +
                ", mStorageWriteSize=" + mStorageWriteSize +
                ", mReceivedSize=" + mReceivedSize +
                ", mId='" + mId + '\'' +
                ", mName='" + mName + '\'' +
                "} ";
    }
}
