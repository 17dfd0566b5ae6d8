/*
 * Reads length-prefixed messages from a socket on a pool thread and hands each body, its size and
 * its read time to a ReadResponseCallback. startReceiveIfNeed submits one ReceiverRunnable for
 * each new socket it is given. That runnable loops until the socket is no longer open or a read
 * throws. It then reports once through invokeError, which maps SOTPException codes to TaskFailEnum
 * values. Both callback paths catch and print any exception the callback throws, so a failing
 * callback cannot end the reader thread.
 */
package ctrip.business.comm;

import android.os.Process;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.InputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ResponseDataReceiver {

    private static final int READ_BUFFER_LENGTH = 1024;
    private ReadResponseCallback readResponseCallback;
    /**
     * Cached pool: each submitted reader gets its own thread, and a reader for an earlier socket
     * keeps running until its own socket closes or fails.
     */
    private ExecutorService readResponseQueue = Executors.newCachedThreadPool();
    private Socket readSocket;
    /**
     * Only the last socket and runnable are kept; earlier runnables are not cancelled when these
     * are replaced.
     */
    private ReceiverRunnable currentReceiveRunnable;

    public ResponseDataReceiver(ReadResponseCallback readResponseCallback) {
        this.readResponseCallback = readResponseCallback;
    }

    /**
     * Static bridge so the inner ReceiverRunnable can reach the private invokeResponse.
     */
    public static void dispatchResponse(ResponseDataReceiver receiver, byte[] body, Socket socket, int messageSize, long timeMillis) {
        receiver.invokeResponse(body, socket, messageSize, timeMillis);
    }

    public static void dispatchError(ResponseDataReceiver receiver, Socket socket, Exception e) {
        receiver.invokeError(socket, e);
    }

    private void invokeError(Socket socket, Exception e) {
        if (ASMUtils.getInterface("f288bc0cc64861eb08793c14a6b57ae7", 2) != null) {
            ASMUtils.getInterface("f288bc0cc64861eb08793c14a6b57ae7", 2).accessFunc(2, new Object[]{socket, e}, this);
            return;
        }
        try {
            if (this.readResponseCallback != null) {
                // Default for a null exception, any non-SOTPException and any unlisted code; for
                // example a SOTPException with code 10002 becomes RECEIVE_LENGTH_FAIL, and 10004
                // stays RECEIVE_BODY_FAIL.
                TaskFailEnum errorType = TaskFailEnum.RECEIVE_BODY_FAIL;
                if (e != null && e instanceof SOTPException) {
                    SOTPException sotpException = (SOTPException) e;
                    switch (sotpException.code) {
                        case 10001:
                            errorType = TaskFailEnum.DISCONNECT_FAIL;
                            break;
                        case 10002:
                            errorType = TaskFailEnum.RECEIVE_LENGTH_FAIL;
                            break;
                        case 10003:
                            errorType = TaskFailEnum.EXCEPTION_DISCONNECT;
                            break;
                        default:
                            break;
                    }
                }
                this.readResponseCallback.onError(socket, errorType, e);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void invokeResponse(byte[] body, Socket socket, int messageSize, long timeMillis) {
        if (ASMUtils.getInterface("f288bc0cc64861eb08793c14a6b57ae7", 3) != null) {
            ASMUtils.getInterface("f288bc0cc64861eb08793c14a6b57ae7", 3).accessFunc(3, new Object[]{body, socket, new Integer(messageSize), new Long(timeMillis)}, this);
            return;
        }
        try {
            if (this.readResponseCallback != null) {
                this.readResponseCallback.onResponse(body, socket, messageSize, timeMillis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startReceiveIfNeed(Socket socket) {
        if (ASMUtils.getInterface("f288bc0cc64861eb08793c14a6b57ae7", 1) != null) {
            ASMUtils.getInterface("f288bc0cc64861eb08793c14a6b57ae7", 1).accessFunc(1, new Object[]{socket}, this);
            return;
        }
        // Compares references, so calling again with the socket already being read is a no-op, and
        // a different socket starts another reader.
        if (this.readSocket != socket) {
            CommLogUtil.e("AsyncConnetion", "startReceive newRunnable");
            this.readSocket = socket;
            currentReceiveRunnable = new ReceiverRunnable(readSocket);
            readResponseQueue.submit(currentReceiveRunnable);
        }
    }

    public class ReceiverRunnable implements Runnable {
        public final Socket socket;

        public ReceiverRunnable(Socket socket) {
            this.socket = socket;
        }

        public Exception error;

        @Override
        public void run() {
            if (ASMUtils.getInterface("c214ea4b9ad131b1e8585a2e91565f7b", 1) != null) {
                ASMUtils.getInterface("c214ea4b9ad131b1e8585a2e91565f7b", 1).accessFunc(1, new Object[0], this);
                return;
            }
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // Reads one whole message per pass; the loop ends when the socket is closed or no
            // longer connected, or by the break below.
            while (socket != null && socket.isConnected() && !socket.isClosed()) {
                try {
                    // Makes reads wait with no practical time limit, so an idle connection keeps
                    // this thread blocked in readLength.
                    socket.setSoTimeout(Integer.MAX_VALUE);// 不超时
                    // The cost passed on covers reading the length and the body, including any
                    // wait for the message to arrive.
                    long time = System.currentTimeMillis();
                    InputStream stream = socket.getInputStream();
                    int messageSize = CommUtil.readLength(stream);
                    byte[] body = CommUtil.readData(stream, messageSize, READ_BUFFER_LENGTH);
                    dispatchResponse(ResponseDataReceiver.this, body, socket, messageSize, System.currentTimeMillis() - time);
                    CommLogUtil.e("AsyncConnetion", "receiveData finish:" + messageSize);
                } catch (Exception e) {
                    error = e;
                    CommLogUtil.e("AsyncConnetion", "receiveData exception:" + e.getMessage());
                    e.printStackTrace();
                    // Stops after the first failure; the socket is reported once below and no
                    // further reads are tried.
                    break;
                }
            }
            // Runs on every exit: after an exception error holds it, but when the loop ends
            // because the socket closed, error is null and the callback gets RECEIVE_BODY_FAIL
            // with a null exception.
            dispatchError(ResponseDataReceiver.this, socket, error);
        }
    }

    public interface ReadResponseCallback {
        public void onResponse(byte[] body, Socket socket, int messageSize, long costTime);

        public void onError(Socket socket, TaskFailEnum error, Exception e);
    }
}
