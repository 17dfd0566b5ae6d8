/*
 * Calendar reminders for promotion cards, written to the device calendar (CalendarContract).
 * addEvent answers {"result":1} when added, {"result":0,"message":...} when not.
 */
package ctrip.android.imkit.dependent;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import org.json.JSONObject;

import java.util.TimeZone;

/**
 * Holds no state; addEvent finds a calendar with calendarId, inserts the event and then, if asked,
 * a reminder tied to the new event's id. addEvent does not look for an existing match itself, so a
 * caller that wants no duplicates checks isEventExist first.
 */
public class ChatCalendarManager {

    /**
     * Takes the first row the Calendars provider returns, with no selection or sort order, so the
     * chosen calendar depends on the provider's row order; -1 stands for "none" when there are no
     * rows, the cursor is null or the query throws, for example without calendar permission.
     */
    private static long calendarId(ContentResolver resolver) {
        Cursor c = null;
        try {
            c = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID}, null, null, null);
            if (c != null && c.moveToFirst()) {
                // Column 0 is the _ID column, since the projection asks for that column alone.
                return c.getLong(0);
            }
        } catch (Exception e) {
            // no calendar access
        } finally {
            // The finally block closes the cursor on every path, including the early return above.
            if (c != null) {
                c.close();
            }
        }
        return -1;
    }

    /**
     * Matches the exact title and the exact start and end in epoch milliseconds, so an event moved
     * by even one millisecond counts as a different event.
     */
    public static boolean isEventExist(Context context, String title, long start, long end) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[]{CalendarContract.Events._ID},
                    CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DTSTART + "=? AND " + CalendarContract.Events.DTEND + "=?",
                    new String[]{title, String.valueOf(start), String.valueOf(end)}, null);
            // One match or several both give true.
            return c != null && c.getCount() > 0;
        } catch (Exception e) {
            // A failed query is reported the same way as "not found", so a caller may go on to add
            // a duplicate.
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Adds an event (location may be null); with hasAlarm a reminder fires remindMinutes before.
     */
    public static JSONObject addEvent(Context context, String title, String description, String location, long start, long end,
                                      boolean hasAlarm, int remindMinutes) {
        JSONObject result = new JSONObject();
        try {
            ContentResolver resolver = context.getContentResolver();
            // A negative id is the "no calendar" sentinel from calendarId, answered as result 0
            // with the message "no calendar".
            long calId = calendarId(resolver);
            if (calId < 0) {
                result.put("result", 0);
                result.put("message", "no calendar");
                return result;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.EVENT_LOCATION, location);
            event.put(CalendarContract.Events.DTSTART, start);
            event.put(CalendarContract.Events.DTEND, end);
            event.put(CalendarContract.Events.HAS_ALARM, hasAlarm ? 1 : 0);
            // The device's default zone id is stored with the event, because the calendar provider
            // needs a time zone on inserted events.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // On success the returned Uri ends with the new event's row id, which the reminder
            // below needs.
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            // A null Uri means the provider did not add the event; the answer is result 0 with an
            // empty message.
            if (uri == null) {
                result.put("result", 0);
                result.put("message", "");
                return result;
            }
            if (hasAlarm) {
                ContentValues reminder = new ContentValues();
                // parseId reads the trailing number of the Uri, e.g. an event Uri ending in /42
                // gives event id 42.
                reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri));
                // Minutes before DTSTART, e.g. remindMinutes 30 with a 10:00 start gives an alert
                // at 09:30.
                reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
                reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                // The reminder insert's result is not checked, so the answer is still result 1
                // even if no reminder row was added.
                resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            }
            result.put("result", 1);
        } catch (Exception e) {
            try {
                result.put("result", 0);
                result.put("message", "");
            } catch (Exception ignored) {
                // JSONObject.put with a plain value does not fail
            }
        }
        return result;
    }
}
