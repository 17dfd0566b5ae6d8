/*
 * Supplies time values: a calendar in the device's default zone, and a timestamp built from the
 * current wall-clock reading in GMT+08. Both methods yield to a dispatcher from
 * ASMUtils.getInterface when one exists.
 */
package ctrip.android.imlib.sdk.utils;

import android.text.format.DateFormat;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ChatDateUtil {

    public static Calendar getCurrentCalendar() {
        IChangeDispatcher patchProxyResult = ASMUtils.getInterface("1c9dff6156e74ad10e33c2afb5579656", 1);
        if (patchProxyResult != null) {
            return (Calendar) patchProxyResult.accessFunc(1, new Object[0], null);
        }
        return Calendar.getInstance(TimeZone.getDefault());
    }

    public static long getBeijingTimeStamp()
    {
        IChangeDispatcher patchProxyResult = ASMUtils.getInterface("1c9dff6156e74ad10e33c2afb5579656", 2);
        if (patchProxyResult != null) {
            return (long) (Long) patchProxyResult.accessFunc(2, new Object[0], null);
        } else {
            try {
                Calendar beijingCalendar = Calendar.getInstance();
                beijingCalendar.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                beijingCalendar.setTimeInMillis(System.currentTimeMillis());
                // The GMT+08 wall time is printed and then parsed by a SimpleDateFormat in the
                // default zone. The result is therefore shifted by eight hours minus the device's
                // offset: on a UTC device it is now plus eight hours, and at UTC+8 it equals now.
                String strDate = DateFormat.format("yyyy-MM-dd HH:mm:ss.SSS", beijingCalendar).toString();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                Date beijingTime = format.parse(strDate);
                return beijingTime.getTime();
            } catch (ParseException e) {
                // A parse failure falls back to the unshifted current time.
                return System.currentTimeMillis();
            }
        }
    }
}
