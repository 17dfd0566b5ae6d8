/*
 * Reads length-prefixed response packets from a socket on a background pool and forwards each
 * packet, or the failure that ended reading, to one registered ReadResponseCallback.
 * startReceiveIfNeed submits a ReceiverRunnable whenever it gets a socket different from the last
 * one. That runnable reads a length and then that many bytes, passes each packet through
 * dispatchResponse to invokeResponse, and on exit calls dispatchError, which maps the exception to
 * a TaskFailEnum. Register the callback before starting reception, because packets that arrive
 * while it is null are dropped.
 */
package ctrip.business.sotp;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.comm.CommLogUtil;
import ctrip.business.comm.CommUtil;
import ctrip.business.comm.TaskFailEnum;

import java.io.InputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SOTPConnectionReceiver {
    /**
     * Core size 0 with an unbounded queue means ThreadPoolExecutor only adds a thread when none is
     * running. Receivers therefore run one at a time despite the maximum of 5, and a newly
     * submitted one waits until the previous loop ends. The idle thread exits after 5 seconds.
     */
    private ExecutorService readResponseQueue = new ThreadPoolExecutor(
            0,
            5,
            5, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            // Hotfix patch dispatch
            if (ASMUtils.getInterface("834ecf9ca1bda885703e731b0c1ae1d7", 1) != null) {
                return (Thread) ASMUtils.getInterface("834ecf9ca1bda885703e731b0c1ae1d7", 1)
                        .accessFunc(1, new Object[]{r}, this);
            }
            return new Thread(r, "SOTPConnectionReceiver:" + SOTPConnectionReceiver.this);
        }
    });

    /**
     * The socket the most recent receiver was started for, compared by reference to decide whether
     * a new reader is needed.
     */
    private Socket readSocket;
    private ReceiverRunnable currentReceiveRunnable;
    private ReadResponseCallback readResponseCallback;

    /**
     * Chunk size passed to CommUtil.readData when reading a packet body.
     */
    private static final int READ_BUFFER_LENGTH = 1024;

    public interface ReadResponseCallback {

        /**
         * receivetime is the milliseconds from just before the blocking read until the body has
         * been read.
         */
        void onResponse(byte[] data, Socket socket, int length, long receivetime);

        /**
         * Called once when a reader loop ends; e is null if the socket closed without a read
         * failing.
         */
        void onError(Socket socket, TaskFailEnum failType, final Exception e);
    }

    private void invokeError(final Socket socket, final Exception e) {
        // As in every method here, a non-null handler from ASMUtils takes over the call and the
        // body below is skipped.
        if (ASMUtils.getInterface("657bede5dbd82522919ea2c063c78152", 3) != null) {
            ASMUtils.getInterface("657bede5dbd82522919ea2c063c78152", 3).accessFunc(3, new Object[]{socket, e}, this);
            return;
        }
        try {
            // Copying the field into a local keeps the null check and the call on the same object
            // if setReadResponseCallback runs concurrently.
            final ReadResponseCallback callback = this.readResponseCallback;
            if (callback != null) {
                // This default covers a null exception, any other exception type, and
                // SOTPException codes not listed below. For example, code 10001 becomes
                // DISCONNECT_FAIL and code 10004 stays RECEIVE_BODY_FAIL.
                TaskFailEnum failType = TaskFailEnum.RECEIVE_BODY_FAIL;
                if (e != null && e instanceof ctrip.business.comm.SOTPException) {
                    ctrip.business.comm.SOTPException ex = (ctrip.business.comm.SOTPException) e;
                    switch (ex.code) {
                        case 10002:
                            failType = TaskFailEnum.RECEIVE_LENGTH_FAIL;
                            break;
                        case 10001:
                            failType = TaskFailEnum.DISCONNECT_FAIL;
                            break;
                        case 10003:
                            failType = TaskFailEnum.EXCEPTION_DISCONNECT;
                            break;
                        default:
                            break;
                    }
                }
                callback.onError(socket, failType, e);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void invokeResponse(byte[] data, Socket socket, int length, long receiveTime) {
        if (ASMUtils.getInterface("657bede5dbd82522919ea2c063c78152", 4) != null) {
            ASMUtils.getInterface("657bede5dbd82522919ea2c063c78152", 4)
                    .accessFunc(4, new Object[]{data, socket, new Integer(length), new Long(receiveTime)}, this);
            return;
        }
        try {
            final ReadResponseCallback callback = this.readResponseCallback;
            if (callback != null) {
                callback.onResponse(data, socket, length, receiveTime);
            }
        } catch (Exception e) {
            // Swallowing callback exceptions matters here: otherwise they would reach the reader
            // loop's catch, stop reading and be reported as a receive failure.
            e.printStackTrace();
        }
    }

    public void setReadResponseCallback(ReadResponseCallback readResponseCallback) {
        if (ASMUtils.getInterface("657bede5dbd82522919ea2c063c78152", 1) != null) {
            ASMUtils.getInterface("657bede5dbd82522919ea2c063c78152", 1)
                    .accessFunc(1, new Object[]{readResponseCallback}, this);
            return;
        }
        // Applies to the next packet or error of any running reader, since both invoke methods
        // read the field at call time.
        this.readResponseCallback = readResponseCallback;
    }


    /**
     * Passing the same socket again does nothing. Passing a new one starts another reader without
     * stopping the first, which ends only when its own socket closes or fails.
     */
    public void startReceiveIfNeed(Socket socket) {
        if (ASMUtils.getInterface("657bede5dbd82522919ea2c063c78152", 2) != null) {
            ASMUtils.getInterface("657bede5dbd82522919ea2c063c78152", 2).accessFunc(2, new Object[]{socket}, this);
            return;
        }
        // Only start a new reader when the socket has changed
        if (this.readSocket != socket) {
            CommLogUtil.e("SOTPConnection", "startReceive newRunnable");
            this.readSocket = socket;
            this.currentReceiveRunnable = new ReceiverRunnable(socket);
            this.readResponseQueue.submit(this.currentReceiveRunnable);
        }
    }

    public class ReceiverRunnable implements Runnable {

        public final Socket socket;

        /**
         * Holds the exception that ended the loop, or null if the loop ended because the socket
         * was disconnected or closed.
         */
        public Exception lastException;

        public ReceiverRunnable(Socket socket) {
            this.socket = socket;
        }


        @Override
        public void run() {
            if (ASMUtils.getInterface("40b9a11990a459cc8794fb5538e0ae03", 1) != null) {
                ASMUtils.getInterface("40b9a11990a459cc8794fb5538e0ae03", 1).accessFunc(1, new Object[0], this);
                return;
            }
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            // Read length-prefixed packets until the socket closes or a read fails
            while (this.socket != null && this.socket.isConnected() && !this.socket.isClosed()) {
                try {
                    final Socket socket = this.socket;
                    // The longest timeout the API accepts, about 24.8 days, so an idle connection
                    // does not end the loop.
                    socket.setSoTimeout(Integer.MAX_VALUE);
                    // Taken before the blocking read, so the reported time includes waiting for
                    // the packet to arrive.
                    final long receiveTime = System.currentTimeMillis();
                    InputStream is = socket.getInputStream();


                    int length;
                    byte[] buffer;
                    length = CommUtil.readLength(is);
                    buffer = CommUtil.readData(is, length, READ_BUFFER_LENGTH);
                    dispatchResponse(SOTPConnectionReceiver.this, buffer, socket, length, System.currentTimeMillis() - receiveTime);
                    CommLogUtil.e("SOTPConnection", "receiveData finish:" + length);
                } catch (Exception e) {
                    lastException = e;
                    CommLogUtil.e("SOTPConnection", "receiveData exception:" + e.getMessage());
                    e.printStackTrace();
                    // One failed read ends this reader; reading resumes only if startReceiveIfNeed
                    // is later given a different socket.
                    break;
                }
            }
            // Runs on every exit. If the socket simply closed, lastException is null and
            // invokeError reports RECEIVE_BODY_FAIL.
            dispatchError(SOTPConnectionReceiver.this, socket, lastException);
        }

    }

    /**
     * Static forwarder that calls the matching private invoke method on the given receiver.
     */
    public static void dispatchResponse(final SOTPConnectionReceiver sotpConnectionReceiver, final byte[] data, final Socket socket, final int length, final long receivetime) {
        sotpConnectionReceiver.invokeResponse(data, socket, length, receivetime);
    }

    public static void dispatchError(final SOTPConnectionReceiver sotpConnectionReceiver, final Socket socket, final Exception exception) {
        sotpConnectionReceiver.invokeError(socket, exception);
    }

}
