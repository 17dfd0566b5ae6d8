/*
 * Pairs a numeric error code with the message and cause of a failed HTTP request, and maps
 * standard Java network exceptions onto those codes. The raw response body can also be attached
 * for callers that need the server's bytes.
 */
package ctrip.android.httpv2;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public class CTHTTPException extends Exception {

    public static final int HTTP_UNKNOWN_HOST_ERROR = -100;
    public static final int HTTP_CONNECTION_ERROR = -103;
    public static final int HTTP_SSL_ERROR = -102;
    public static final int SERIALIZE_ERROR = -105;
    public static final int DESERIALIZE_ERROR = -106;
    public static final int HTTP_STATUS_CODE_ERROR = -107;
    public static final int HTTP_TIMEOUT_ERROR = -109;
    public static final int BACKGROUND_NOT_SEND_ERROR = -121;

    public static final int TCP_CONNECTION_ERROR = 7001;
    public static final int TCP_OTHER_ERROR = 7002;
    public static final int SOA_ACK_ERROR = -9002;

    public final int errorCode;

    public static final int HTTP_IO_ERROR = -120;
    /**
     * Same value as HTTP_IO_ERROR, so the two codes cannot be told apart.
     */
    public static final int UNKNOWN_ERROR = HTTP_IO_ERROR;

    public CTHTTPException(int errorCode, String detailMessage, Throwable e) {
        super(detailMessage, e);

        this.errorCode = errorCode;
    }

    /**
     * Returns true only for a CTHTTPOverTcpException instance; null gives false.
     */
    public static boolean isTCPError(CTHTTPException exception){
        if(ASMUtils.getInterface("95629146f14ae8d7cef2b918846aaa20", 2)!=null) return (boolean)ASMUtils.getInterface("95629146f14ae8d7cef2b918846aaa20", 2).accessFunc(2, new Object[]{exception},null);
        return exception!=null && exception instanceof CTHTTPOverTcpException;
    }

    /**
     * Order matters: the specific network exceptions are all IOExceptions, so they must be tested
     * before the generic IOException branch. Example: a SocketTimeoutException maps to -109, and a
     * plain IOException maps to -120.
     */
    public static int parseHTTPExceptionToCode(Throwable se) {
        if(ASMUtils.getInterface("95629146f14ae8d7cef2b918846aaa20", 1)!=null) return (int)ASMUtils.getInterface("95629146f14ae8d7cef2b918846aaa20", 1).accessFunc(1, new Object[]{se},null);
        if (se instanceof UnknownHostException || se instanceof NoRouteToHostException) {
            return CTHTTPException.HTTP_UNKNOWN_HOST_ERROR;
        } else if (se instanceof SSLException) {
            return CTHTTPException.HTTP_SSL_ERROR;
        } else if (se instanceof SocketTimeoutException) {
            return CTHTTPException.HTTP_TIMEOUT_ERROR;
        } else if (se instanceof ConnectException) {
            return CTHTTPException.HTTP_CONNECTION_ERROR;
        } else if (se.getCause() != null && se.getCause() instanceof CTHTTPException
                && ((CTHTTPException) se.getCause()).errorCode == CTHTTPException.HTTP_TIMEOUT_ERROR) {
            return CTHTTPException.HTTP_TIMEOUT_ERROR;
        } else if (se instanceof IOException) {
            return CTHTTPException.HTTP_IO_ERROR;
        } else {
            return CTHTTPException.HTTP_IO_ERROR;
        }
    }

    /**
     * Stays null unless a caller attaches the response body.
     */
    private byte[] responseRawBodyData;

    public byte[] getResponseRawBodyData() {
        if(ASMUtils.getInterface("95629146f14ae8d7cef2b918846aaa20", 3)!=null) return (byte[])ASMUtils.getInterface("95629146f14ae8d7cef2b918846aaa20", 3).accessFunc(3, new Object[0],this);
        return responseRawBodyData;
    }

    public void setResponseRawBodyData(byte[] responseRawBodyData) {
        if(ASMUtils.getInterface("95629146f14ae8d7cef2b918846aaa20", 4)!=null){
            ASMUtils.getInterface("95629146f14ae8d7cef2b918846aaa20", 4).accessFunc(4, new Object[]{responseRawBodyData},this);
            return;
        }
        this.responseRawBodyData = responseRawBodyData;
    }


}
