/*
 * An immutable holder: the constructor sets all three fields and the getters only read them. There
 * is no validation, so message and protocol may be null as given.
 */
package ctrip.business.filedownloader.http;

/**
 * Status line of a response: code, message and protocol.
 */
public class StatusLine {
    private final int code;
    private final String message;
    private final String protocol;

    public StatusLine(int code, String message, String protocol) {
        this.code = code;
        this.message = message;
        this.protocol = protocol;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getProtocol() {
        return protocol;
    }
}
