/*
 * Whether an IM screen is showing: set by the IM fragments as they show and hide, read before
 * showing an in-app notice for a new message.
 */
package ctrip.android.imkit.mbconfig;

public class ShowPushConfig {

    public static volatile boolean isInIMPage;
}
