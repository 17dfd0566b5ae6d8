/*
 * An invisible React Native view whose setters only store options, so they must be called before
 * show, which reads them all at that moment. The type picks the path: TIME opens only the time
 * dialog, DATE only the date dialog, and DATE_TIME opens the date dialog and then the time dialog.
 * Both dialogs write into one Calendar, and report hands its milliseconds to the listener.
 * Cancelling either dialog reports nothing.
 */
package com.ctrip.ct.model.crn.picker;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;

import com.facebook.react.bridge.ReactContext;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The RN "DatePickerAndroid" view (DateTimePickerManager): an invisible view that, once shown,
 * asks for a date, a time or both in the system pickers and reports the chosen time in
 * milliseconds. The date range is minDate..maxDate (0 = open); unless past dates may be shown,
 * the range starts now. Minutes snap to the minute interval.
 */
public class DateTimePicker extends View {

    public enum Type {
        DATE, TIME, DATE_TIME
    }

    public interface OnDateChangeListener {
        void onDateChange(long time);
    }

    /**
     * Used when the page never sets a type.
     */
    private Type type = Type.DATE_TIME;
    /**
     * Start value of the dialogs; 0 or less starts them at the current time.
     */
    private long currentDate;
    private long maxDate;
    private long minDate;
    /**
     * When false, the earliest selectable date is raised to now.
     */
    private boolean displayPast = true;
    /**
     * Only used in DATE_TIME, to title the time dialog with the date picked in the first dialog.
     */
    private boolean showYearText;
    private int minuteInterval = 1;
    /**
     * Set when show starts and never cleared, so callers can tell whether the dialogs were already
     * opened once.
     */
    private boolean hasShowed;
    private OnDateChangeListener onDateChangeListener;

    public DateTimePicker(Context context) {
        super(context);
    }

    public boolean isHasShowed() {
        return hasShowed;
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.onDateChangeListener = listener;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void enableDisplayPast(boolean displayPast) {
        this.displayPast = displayPast;
    }

    public void setData_time_showYearText(boolean showYearText) {
        this.showYearText = showYearText;
    }

    public void setCurrentDate(long time) {
        this.currentDate = time;
    }

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    public void setMinDate(long minDate) {
        this.minDate = minDate;
    }

    public void setMinuteInterval(int minuteInterval) {
        // Values of 0 or below become 1, so the rounding in showTime never divides by zero.
        this.minuteInterval = minuteInterval > 0 ? minuteInterval : 1;
    }

    public void show() {
        hasShowed = true;
        Context context = getContext();
        // Dialogs need an activity window; with no current activity the view's own context is
        // used.
        if (context instanceof ReactContext && ((ReactContext) context).getCurrentActivity() != null) {
            context = ((ReactContext) context).getCurrentActivity();
        }
        final Context dialogContext = context;
        // Shared by both dialogs so the date picked first survives into the time step. A DATE-only
        // result keeps the hour, minute and seconds of this start value.
        final Calendar calendar = Calendar.getInstance();
        if (currentDate > 0) {
            calendar.setTimeInMillis(currentDate);
        }
        if (type == Type.TIME) {
            showTime(dialogContext, calendar);
            return;
        }
        DatePickerDialog dialog = new DatePickerDialog(dialogContext, (view, year, month, dayOfMonth) -> {
            // Sets only the date fields; the time of day stays as it was.
            calendar.set(year, month, dayOfMonth);
            if (type == Type.DATE_TIME) {
                showTime(dialogContext, calendar);
            } else {
                report(calendar);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Example: with minDate 0 and displayPast false, min becomes now. A minDate later than now
        // wins over now.
        long min = displayPast ? minDate : Math.max(minDate, System.currentTimeMillis());
        if (min > 0) {
            dialog.getDatePicker().setMinDate(min);
        }
        // A max earlier than the min is skipped, leaving the range open at the top.
        if (maxDate > 0 && maxDate >= min) {
            dialog.getDatePicker().setMaxDate(maxDate);
        }
        dialog.show();
    }

    private void showTime(Context context, final Calendar calendar) {
        TimePickerDialog dialog = new TimePickerDialog(context, (view, hourOfDay, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            // Rounds down to the interval: with interval 15, minute 44 gives 44 / 15 = 2, then 2 *
            // 15 = 30.
            calendar.set(Calendar.MINUTE, minute / minuteInterval * minuteInterval);
            // Seconds and milliseconds are cleared only on the time path.
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            report(calendar);
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        if (showYearText && type == Type.DATE_TIME) {
            dialog.setTitle(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime()));
        }
        dialog.show();
    }

    private void report(Calendar calendar) {
        // Without a listener the choice is dropped.
        if (onDateChangeListener != null) {
            onDateChangeListener.onDateChange(calendar.getTimeInMillis());
        }
    }
}
