/*
 * Pairs each recognizer outcome with a number and a short English message, the two values
 * LogTraceUtils writes as errorCode and errorMsg. The codes run 1 to 5 and -1 to -8 with no
 * repeats, so the number alone identifies a constant.
 */
package com.ctrip.lib.speechrecognizer.utils;

/**
 * Result codes of the speech recognizer: 0 success, positive warnings, negative errors.
 */
public enum ErrorCode {
    SUCCESS(0, "success"),
    /**
     * INITIALIZED has the positive code 1, so it counts as a warning, not as success.
     */
    INITIALIZED(1, "already initialized"),
    WARN_HAVE_INCOMPLETE_SESSION(2, "a session is still running"),
    WARN_ILLEGAL_OPERATION(3, "operation not allowed in the current state"),
    WARN_NETWORK_CONNECTION_TIMEOUT(4, "network connection timed out"),
    WARN_NETWORK_NOT_AVAILABLE(5, "network not available"),
    ERROR_CONTEXT_IS_NULL(-1, "context is null"),
    ERROR_NETWORK_CONNECTION(-2, "cannot connect to the recognition server"),
    ERROR_NO_NETWORK_STATE_PERMISSION(-3, "no network state permission"),
    ERROR_NO_RECORD_AUDIO_PERMISSION(-4, "no record audio permission"),
    ERROR_AUDIO_DEVIC_NOT_INITIALIZED(-5, "audio device not initialized"),
    ERROR_AUDIO_RECORD(-6, "audio record failed"),
    ERROR_AUDIO_RECORD_FILE(-7, "audio record file failed"),
    ERROR_AUDIO_DEVICE_RELEASE(-8, "audio device released");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
