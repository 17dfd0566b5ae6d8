/*
 * A hotel-merchant chat setting changed: the settings page opened or the coupon push switch.
 */
package ctrip.android.imkit.viewmodel.events;

public class ActionEBKSettingEvent {

    public String chatId;

    public Action action;

    public enum Action {
        PAGE_OPEN,
        SWITCH_OPEN,
        SWITCH_CLOSE
    }
}
