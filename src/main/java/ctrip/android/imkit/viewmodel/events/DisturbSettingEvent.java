/*
 * A conversation was muted or unmuted (isGroup: a group).
 */
package ctrip.android.imkit.viewmodel.events;

public class DisturbSettingEvent {

    public boolean isBlock;

    public String partnerId;

    public boolean isGroup;

    public DisturbSettingEvent(boolean isBlock, String partnerId, boolean isGroup) {
        this.isBlock = isBlock;
        this.partnerId = partnerId;
        this.isGroup = isGroup;
    }
}
