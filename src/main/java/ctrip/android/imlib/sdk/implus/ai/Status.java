/*
 * Result of an IM+ call: code 0 means success.
 */
package ctrip.android.imlib.sdk.implus.ai;

public class Status {

    public int code;

    public String msg;
}
