/*
 * A related question suggested while the user types: its text and key.
 */
package ctrip.android.imlib.sdk.implus.ai;

public class AIQuestion {

    public String question;

    public String relationGuid;
}
