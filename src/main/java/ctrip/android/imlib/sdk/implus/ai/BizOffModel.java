/*
 * Shown when a business has no service now: message and the entrances still offered.
 */
package ctrip.android.imlib.sdk.implus.ai;

public class BizOffModel {

    public String title;

    public String content;

    public java.util.List<String> actions;
}
