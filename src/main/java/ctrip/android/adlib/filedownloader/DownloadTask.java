/*
 * Downloads one byte range of a file on its own thread and streams it as messages into a queue
 * shared with the writer. run() first compares what storage already holds with the range, then
 * either finishes at once, reports an error, or performs the request. createRequest asks only for
 * the bytes not yet written, and handleResponse reads the body in buffer-sized chunks, putting
 * each as a DownloadDataMessage tagged with its file offset. The consumer reports stored bytes
 * through addWriteSize, which is what lets a rerun resume. Each method defers to
 * ASMUtils.getInterface's accessFunc when that returns an object.
 */
package ctrip.android.adlib.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.filedownloader.http.HttpRequest;
import ctrip.android.adlib.filedownloader.http.HttpResponse;
import ctrip.android.adlib.filedownloader.utils.HttpHeader;
import ctrip.android.adlib.filedownloader.utils.Precondition;
import ctrip.android.adlib.util.AdFileUtil;
import ctrip.android.adlib.util.AdLogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;

/**
 * 下载任务
 */
public final class DownloadTask extends BaseHttpTask implements Runnable {

    private static final String TAG = "DownloadTask";

    /**
     * Inclusive range bounds; -1 means setRange was never called and the whole resource is
     * requested.
     */
    private long mStart = -1L;
    private long mEnd = -1L;

    /**
     * Bytes of this range already in storage; it seeds both the Range start and the received
     * count, and grows through addWriteSize.
     */
    private long mStorageWriteSize;
    /**
     * Bytes of this range counted from the range start, so it begins at the stored size rather
     * than at zero.
     */
    private long mReceivedSize;

    private final String mId;
    private final String mName;

    private HttpResponse response;

    private final BlockingQueue<Message> mMessageQueue;
    /**
     * Volatile because cancel() runs on another thread; the read loop checks it after every read.
     */
    private volatile boolean mIsCancel;
    private boolean mIsComplete = false;

    private InputStream mInputStream = null;

    public DownloadTask(DefaultDownloadCall call, long storageWriteSize, String id,
                        BlockingQueue<Message> messageQueue) {
        super(call);

        this.mStorageWriteSize = storageWriteSize;// 已下载的大小
        this.mReceivedSize = storageWriteSize;

        this.mMessageQueue = messageQueue;

        this.mId = id;
        // Used as the log tag, e.g. DownloadTask[3] for id 3.
        this.mName = String.format(Locale.getDefault(),
                "DownloadTask[%s]", id);

        this.response = response;

    }

    /**
     * 发送错误信息
     */
    private void sendErrorMessage(HttpException e) throws InterruptedException {
        if (ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 15) != null) {
            ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 15).accessFunc(15, new Object[]{e}, this);
        } else {
            ErrorMessage message = new ErrorMessage(mId, e);
            // put blocks while the queue is full, so a slow consumer holds the sender back; an
            // interrupt during that wait surfaces as InterruptedException.
            mMessageQueue.put(message);
        }

    }

    /**
     * 发送结束信息
     */
    private void sendFinishMessage() throws InterruptedException {
        if (ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 14) != null) {
            ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 14).accessFunc(14, new Object[0], this);
        } else {
            FinishMessage message = new FinishMessage(mId);
            mMessageQueue.put(message);
        }

    }

    @Override
    public void handleResponse(HttpResponse response) throws HttpException {
        if (ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 7) != null) {
            ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 7).accessFunc(7, new Object[]{response}, this);
            return;
        }
        // A missing body cannot be read, so it is reported as an HttpException wrapping an
        // IOException.
        if (response == null || response.getResponseBody() == null) {
            throw new HttpException(new IOException("response null"));
        }


        mInputStream = response.getResponseBody().getInputStream();

        // Without a range, data is written from file offset 0.
        final long offset = mStart == -1 ? 0 : mStart;//写入文件的起始偏移
        // Inclusive bounds, so 1000..1999 gives 1000 bytes; the end-of-stream check below compares
        // this with mReceivedSize.
        final long rangeLength = mEnd - mStart + 1;//本次请求的数据长度

        int responseCode = response.getCode();

        // Any 2xx code is accepted, including a partial-content reply to a Range request; anything
        // else raises an HttpException with type 7.
        if (responseCode >= 200 && responseCode < 300) {//请求成功
        } else {
            AdFileUtil.close(mInputStream);
            throw new HttpException(7, "response code: " + responseCode);
        }


        DownloadDataMessage dataMessage;
        int len;

        try {
            dataMessage = MessagePool.obtain();

            while (true) {
                len = mInputStream.read(dataMessage.getBytes());
                // Checked after the read, so a cancel drops the bytes just read and ends the loop
                // without a finish or error message.
                if (mIsCancel) {
                    break;
                }
                // End of stream: the range counts as complete only if every byte arrived, e.g.
                // 1000 expected against 700 received throws instead of finishing.
                if (len == -1) {
                    if (mStart != -1 && rangeLength != mReceivedSize) {
                        //数据读取紊乱,中途异常，非正常退出
                        throw new HttpException(7, "EOF before receive all data"
                                + rangeLength + ":" + mReceivedSize);
                    }
                    sendFinishMessage();
                    break;
                }
                dataMessage.setLength(len);
                dataMessage.setTaskId(mId);
                // Absolute file offset: with a range starting at 1000 and 300 bytes already
                // stored, the first chunk goes to 1300 and the next to 1300 plus that chunk's
                // length.
                dataMessage.setStart(offset + mReceivedSize);

                // Waits for queue space; if interrupted here, an error message is queued below
                // and the interrupt status is restored.
                mMessageQueue.put(dataMessage);

                // Added after the offset was set, so the offset above marks where this chunk
                // starts rather than where it ends.
                mReceivedSize += len;
                // The queued message's buffer now belongs to the consumer, and reading into it
                // again would overwrite bytes not yet stored, so a fresh message is taken instead.
                dataMessage = MessagePool.obtain();
            }
        } catch (IOException e) {
            // Read failures are rethrown as HttpException so that run() turns them into an
            // ErrorMessage.
            throw new HttpException(e);
        } catch (InterruptedException e) {
            try {
                sendErrorMessage(new HttpException(7, "interrupted before receive all data"));
            } catch (InterruptedException ignored) {
            }
            Thread.currentThread().interrupt();
        } finally {
            // Runs on every exit from the read loop, including cancel and interrupt, so the
            // response stream is closed; a failing close is ignored.
            try {
                AdFileUtil.close(mInputStream);
            } catch (Exception e) {
            }//关闭输入流
        }
    }


    //获取下载请求
    @Override
    public HttpRequest createRequest() {
        if (ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 9) != null) {
            return (HttpRequest) ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 9).accessFunc(9, new Object[0], this);
        }
        // With no range set the call's own request is reused, so the server is asked for the whole
        // resource.
        if (mStart == -1L) {
            return mCall.getHttpRequest();//未设置下载范围时直接使用原始请求
        }

        // Resumes after the stored bytes: range 1000..1999 with 300 already written asks for bytes
        // 1300 through 1999.
        String rangeStr = HttpHeader.createRange(mStart + mStorageWriteSize, mEnd);

        //添加了 Range 头部信息
        return new HttpRequest.Builder(mCall.getHttpRequest())
                .setMethod(0).addHeader("Range", rangeStr)
                .build();
    }

    @Override
    public String getTaskName() {
        if (ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 8) != null) {
            return (String) ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 8).accessFunc(8, new Object[0], this);
        }
        return mName;
    }


    /**
     * 累加已写入存储的大小
     */
    public synchronized void addWriteSize(int size) {
        // Called by the side that stores data, so that run() and createRequest see how far storage
        // has got; synchronized so concurrent additions through this method are not lost.
        if (ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 3) != null) {
            ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 3).accessFunc(3, new Object[]{size}, this);
        } else {
            mStorageWriteSize += size;
        }
    }

    /**
     * 取消下载
     */
    public void cancel() {
        if (ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 12) != null) {
            ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 12).accessFunc(12, new Object[0], this);
        } else {
            // Only raises the flag; the read loop notices it once its current read returns.
            mIsCancel = true;
        }
    }

    /**
     * @return 已写入存储的大小
     */
    public long getStorageWriteSize() {
        if (ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 2) != null) {
            return (Long) ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 2).accessFunc(2, new Object[0], this);
        }
        return mStorageWriteSize;
    }

    /**
     * @return 获取任务的结束点
     */
    public long getEnd() {
        if (ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 6) != null) {
            return (Long) ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 6).accessFunc(6, new Object[0], this);
        }
        return mEnd;
    }

    /**
     * @return 获取任务id
     */
    public String getId() {
        if (ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 1) != null) {
            return (String) ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 1).accessFunc(1, new Object[0], this);
        }
        return mId;
    }


    /**
     * @return 获取下载任务的开始位置
     */
    public long getStart() {
        if (ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 5) != null) {
            return (Long) ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 5).accessFunc(5, new Object[0], this);
        }
        return mStart;
    }

    public boolean isComplete() {
        if (ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 10) != null) {
            return (Boolean) ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 10).accessFunc(10, new Object[0], this);
        }
        return mIsComplete;
    }

    public void markComplete() {
        if (ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 11) != null) {
            ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Sets the flag read by isComplete, then logs the stored and received sizes against the
        // range through AdLogUtil.e.
        mIsComplete = true;
        AdLogUtil.e(mName, String.format("%s download size: %s, receive size: %s, start: %s, end: %s",
                mName, mStorageWriteSize, mReceivedSize, mStart, mEnd));
    }

    //设置下载的范围
    public void setRange(long start, long end) {
        if (ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 4) != null) {
            ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 4).accessFunc(4, new Object[]{start, end}, this);
        } else {
            // Both bounds are inclusive and start must be strictly below end, so start 0 with end
            // 0 is rejected.
            Precondition.checkArgument(start >= 0);//起始点要大于等于0
            Precondition.checkArgument(start < end);//结束点要大于起始点
            this.mStart = start;
            this.mEnd = end;
        }
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 13) != null) {
            ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 13).accessFunc(13, new Object[0], this);
            return;
        }
        AdLogUtil.d(mName, String.format(" start download range:%s-%s, downloaded size: %s",
                mStart, mEnd, mStorageWriteSize));
        // Cleared on each run, so a task that was cancelled earlier can be run again.
        mIsCancel = false;
        // Inclusive length: a range of 1000..1999 gives a total of 1000.
        final long total = mEnd - mStart + 1;//获取总长度
        // 已经完成
        if (mStorageWriteSize == total) {
            try {
                // Everything is already stored, so no request is made and the consumer only
                // receives the finish marker.
                sendFinishMessage();
            } catch (InterruptedException e) {

            }
            return;
        }
        // More bytes stored than the range holds means the saved progress does not fit this range,
        // so an error is sent and no request is made.
        if (mStorageWriteSize > total) {
            //如果已经写入的内容大于总内容
            //存在异常，发送错误信息
            HttpException e = new HttpException(-1, "download size lager than request size:"
                    + mStorageWriteSize
                    + " "
                    + total);
            try {
                sendErrorMessage(e);
            } catch (InterruptedException ex) {

            }
            return;
        }

        if (mReceivedSize != mStorageWriteSize) {//正常情况下这两个字段应该是相等的。
            // Realigns the received count to what storage holds, since addWriteSize may have moved
            // mStorageWriteSize after construction; the Range start and the message offsets both
            // build on this value, so the two must agree.
            mReceivedSize = mStorageWriteSize;
        }

        try {
            // Any HttpException out of the request is sent as an ErrorMessage; an interrupt while
            // sending it is ignored and the task simply ends.
            performRequest();
        } catch (HttpException e) {
            try {
                sendErrorMessage(e);
            } catch (InterruptedException e2) {
            }
        }
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 16) != null) {
            return (String) ASMUtils.getInterface("c98fdf8edeab00a792bb45d2bc58c30c", 16).accessFunc(16, new Object[0], this);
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
