package com.ctrip.lib.speechrecognizer.ws;

import com.ctrip.lib.speechrecognizer.utils.ErrorCode;

/**
 * Messages from the recognition server, and failures to send to it.
 */
public interface WSMsgListener {
    void onMsgReceive(String msg);

    void onSendMsgError(String sessionId, ErrorCode errorCode);
}
