/*
 * Whether the agent of a work sheet must be, or has been, rated.
 */
package ctrip.android.imlib.sdk.implus.ai;

public class ScoreFlag {

    public String agentId;

    public String workSheetId;

    public boolean needScored;

    public boolean hasScored;
}
