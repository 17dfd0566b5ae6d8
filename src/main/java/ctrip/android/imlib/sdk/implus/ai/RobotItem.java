/*
 * What is sent to the robot: the command, the user's message and the parameters.
 */
package ctrip.android.imlib.sdk.implus.ai;

public class RobotItem {

    public String robotCommand;

    public String userMessage;

    public RobotParam robotParam;
}
