/*
 * Shapes shared by the AI chat services' answers.
 */
package ctrip.android.imlib.sdk.implus;

public class AIChatAPI {

    /**
     * Result of a call: code 0 means success, msg says why not.
     */
    public static class Status {
        public int code;
        public String msg;
    }
}
