package ctrip.android.view.h5v2.plugin.interfaces.event;

import ctrip.android.view.h5v2.plugin.H5URLCommand;
/**
 * Calendar plugin hooks: the command waiting for the calendar permission, and the activity's end.
 */
public interface H5CalendarEventListener {
    H5URLCommand getUrlCommand();

    void addCalendarAfterPermission(H5URLCommand urlCommand);

    void onActivityDestroyed();
}
