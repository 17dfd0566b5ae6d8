/*
 * A date stepper view in which two buttons move a Calendar one day forward or back within a
 * min/max range, while a text view shows the current date through a pluggable Formatter. Both
 * clicks and long presses end in stepDay, which clamps the result to the range, records
 * previousDate, tells the date-change listener and redraws the text. A long press repeats stepDay
 * on the Handler created in the constructor every mSpeed milliseconds until the matching cancel
 * method clears its flag. Call setRange or setCurrent before any step, because stepDay and
 * updateView read currentDate, minDate and maxDate directly. Every method first asks ASMUtils for
 * an interface under its own index; when one is returned, the call is handed to it and the
 * method's body is skipped.
 */
package ctrip.android.basebusiness.ui.picker;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DateUtil;

import java.util.Calendar;

public class CtripSimpleDatePicker extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, IWheelPicker {
    public Calendar minDate;  //最小时间
    public Calendar maxDate;  //最大时间
    public Calendar currentDate;  //当前时间
    public Calendar previousDate;
    /**
     * Shared formatter instance. Every call reuses one StringBuilder, one java.util.Formatter and
     * the formatArgs array, so each result is read from the buffer right after it is cleared and
     * refilled.
     */
    public static final Formatter DATE_FORMATTER = new Formatter() {
        public final String[] weekNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        public final StringBuilder buffer = new StringBuilder();
        public final java.util.Formatter formatter = new java.util.Formatter(buffer);
        public final Object[] formatArgs = new Object[3];

        // True only when both are non-null and share year, month and day of month; the time of day
        // is ignored.
        private boolean compareCalendarByDay(Calendar calendar1, Calendar calendar2) {
            if (ASMUtils.getInterface("4b613d881936a4c67c7521a0776d1cb8", 3) != null) {
                return (boolean) ASMUtils.getInterface("4b613d881936a4c67c7521a0776d1cb8", 3).accessFunc(3, new Object[]{calendar1, calendar2}, this);
            }
            return calendar1 != null && calendar2 != null && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                    calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
        }

        @Override
        public String toDateString(Calendar date) {
            if (ASMUtils.getInterface("4b613d881936a4c67c7521a0776d1cb8", 2) != null) {
                return (String) ASMUtils.getInterface("4b613d881936a4c67c7521a0776d1cb8", 2).accessFunc(2, new Object[]{date}, this);
            }
            // Calendar.MONTH is zero-based, so the 0–11 value is shifted by one; a MONTH of 2
            // prints as 3月.
            formatArgs[0] = date.get(Calendar.MONTH) + 1;
            formatArgs[1] = date.get(Calendar.DAY_OF_MONTH);
            // The pattern has only two placeholders, so the third slot is cleared rather than
            // keeping a weekday from an earlier toString call.
            formatArgs[2] = null;
            // Emptying the backing StringBuilder also empties the Formatter's output, so
            // formatter.toString() below returns only this call's text.
            buffer.delete(0, buffer.length());
            formatter.format("%d月%d日", formatArgs);
            return formatter.toString();
        }

        @Override
        public String toString(Calendar date) {
            if (ASMUtils.getInterface("4b613d881936a4c67c7521a0776d1cb8", 1) != null) {
                return (String) ASMUtils.getInterface("4b613d881936a4c67c7521a0776d1cb8", 1).accessFunc(1, new Object[]{date}, this);
            }
            // A date on the same calendar day as DateUtil.getCurrentCalendar() is shown as 今天
            // instead of month, day and weekday.
            if (compareCalendarByDay(date, DateUtil.getCurrentCalendar())) {
                return "今天";
            }
            formatArgs[0] = date.get(Calendar.MONTH) + 1;
            formatArgs[1] = date.get(Calendar.DAY_OF_MONTH);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives the
            // weekNames index: 1 maps to 周日 and 7 maps to 周六.
            formatArgs[2] = weekNames[date.get(Calendar.DAY_OF_WEEK) - 1];
            buffer.delete(0, buffer.length());
            formatter.format("%d月%d日 %s", formatArgs);
            return formatter.toString();
        }
    };
    private onDateClickListener mDateClickListener;
    private OnSimpleDateChangedListener mListener;
    private Formatter mFormatter;
    private CtripNumberPickerButton mIncrementButton;  // increment button
    private CtripNumberPickerButton mDecrementButton;  // decrement button
    private final Handler mHandler;
    private final TextView mText;

    /**
     * Set by onLongClick and cleared by cancelIncrement or cancelDecrement; while it is true,
     * mRunnable keeps reposting itself.
     */
    private boolean mIncrement;
    private boolean mDecrement;
    /**
     * Delay in milliseconds between repeated steps during a long press.
     */
    private long mSpeed = 300;
    private String mAddinfo = "";//额外信息标记
    // repeats the step while a button is long-pressed
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (ASMUtils.getInterface("cdbe6fc799f17bf75d36b39d514eb2a4", 1) != null) {
                ASMUtils.getInterface("cdbe6fc799f17bf75d36b39d514eb2a4", 1).accessFunc(1, new Object[0], this);
                return;
            }
            // Increment is checked first, so if both flags were set only forward steps would
            // happen; when neither is set the runnable stops by not reposting.
            if (mIncrement) {
                stepDay(true);
                mHandler.postDelayed(this, mSpeed);
            } else if (mDecrement) {
                stepDay(false);
                mHandler.postDelayed(this, mSpeed);
            }
        }
    };

    public CtripSimpleDatePicker(Context context) {
        this(context, null);
    }

    public CtripSimpleDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CtripSimpleDatePicker(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs);
        setOrientation(VERTICAL);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // so the findViewById calls below can find them.
        inflater.inflate(R.layout.common_simple_date_picker, this, true);

        mHandler = new Handler();

        mIncrementButton = (CtripNumberPickerButton) findViewById(R.id.increment);
        mIncrementButton.setOnClickListener(this);
        mIncrementButton.setOnLongClickListener(this);
        // Each button receives a reference back to this picker as an IWheelPicker.
        mIncrementButton.setNumberPicker(this);

        mDecrementButton = (CtripNumberPickerButton) findViewById(R.id.decrement);
        mDecrementButton.setOnClickListener(this);
        mDecrementButton.setOnLongClickListener(this);
        mDecrementButton.setNumberPicker(this);

        mText = (TextView) findViewById(R.id.datepicker_input);
        // Pushes a disabled state present at construction down to the buttons and the text through
        // the overridden setEnabled.
        if (!isEnabled()) {
            setEnabled(false);
        }
    }

    private String formatCalendar(Calendar calendar) {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 11) != null) {
            return (String) ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 11).accessFunc(11, new Object[]{calendar}, this);
        }
        // With no formatter set, the text falls back to Calendar's own toString; DATE_FORMATTER is
        // never installed here and must be passed to setFormatter.
        return mFormatter != null ? mFormatter.toString(calendar) : String.valueOf(calendar);
    }

    @Override
    public void cancelDecrement() {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 18) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 18).accessFunc(18, new Object[0], this);
            return;
        }
        mDecrement = false;
    }

    @Override
    public void cancelIncrement() {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 17) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 17).accessFunc(17, new Object[0], this);
            return;
        }
        mIncrement = false;
    }

    public void stepDay(boolean forward) {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 12) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 12).accessFunc(12, new Object[]{new Byte(forward ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Works on a clone so the stored currentDate object is not changed in place, which keeps
        // the value later held in previousDate intact.
        Calendar calendar = (Calendar) currentDate.clone();
        calendar.add(Calendar.DATE, forward ? 1 : -1);
        // The stepped date is clamped to the range. For example, when currentDate already equals
        // maxDate, stepping forward yields maxDate again, the comparison below finds no change,
        // and neither the listener nor the text is updated.
        if (calendar.compareTo(maxDate) > 0) {
            calendar = maxDate;
        } else if (calendar.compareTo(minDate) < 0) {
            calendar = minDate;
        }
        if (currentDate.compareTo(calendar) != 0) {
            previousDate = currentDate;
            currentDate = calendar;
            // The listener is told before the text is redrawn, and its boolean result is ignored.
            notifyDateChanged();
            updateView();
        }
    }

    public void notifyDateChanged() {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 13) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 13).accessFunc(13, new Object[0], this);
            return;
        }
        if (mListener != null) {
            mListener.onDateChanged(this, currentDate);
        }
    }

    public void dispatchDateClick(View view) {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 14) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 14).accessFunc(14, new Object[]{view}, this);
            return;
        }
        if (mDateClickListener != null) {
            mDateClickListener.onClick(view);
        }
    }

    public Calendar getCurrent() {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 19) != null) {
            return (Calendar) ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 19).accessFunc(19, new Object[0], this);
        }
        // Returns the stored object itself, not a copy.
        return currentDate;
    }

    @Override
    public void onClick(View view) {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 10) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 10).accessFunc(10, new Object[]{view}, this);
            return;
        }
        // Moves focus to the text view before handling the click, whichever view was clicked.
        if (!mText.hasFocus())
            mText.requestFocus();
        int n = view.getId();
        if (n == R.id.increment) {
            stepDay(true);
        } else if (n == R.id.datepicker_input) {
            dispatchDateClick(view);
        } else if (n == R.id.decrement) {
            stepDay(false);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 16) != null) {
            return (boolean) ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 16).accessFunc(16, new Object[]{view}, this);
        }
        // Focus is taken from the text while the auto-repeat runs.
        mText.clearFocus();
        if (R.id.increment == view.getId()) {
            mIncrement = true;
            // Posting the runnable makes the first step happen at once; later steps follow every
            // mSpeed milliseconds.
            mHandler.post(mRunnable);
        } else if (R.id.decrement == view.getId()) {
            mDecrement = true;
            mHandler.post(mRunnable);
        }
        // Always consumes the long press, so a normal click does not also fire when the press is
        // released.
        return true;
    }

    public void setAddinfo(String addinfo) {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 2) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 2).accessFunc(2, new Object[]{addinfo}, this);
            return;
        }
        mAddinfo = addinfo;
    }

    public void setCurrent(Calendar current) {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 8) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 8).accessFunc(8, new Object[]{current}, this);
            return;
        }
        // No range check and no listener call happen here; the value is shown exactly as given.
        currentDate = current;
        updateView();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 1) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 1).accessFunc(1, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.setEnabled(enabled);
        mIncrementButton.setEnabled(enabled);
        mDecrementButton.setEnabled(enabled);
        mText.setEnabled(enabled);
    }

    public void setFormatter(Formatter formatter) {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 5) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 5).accessFunc(5, new Object[]{formatter}, this);
            return;
        }
        mFormatter = formatter;
    }

    public void setOnDateClickListener(onDateClickListener listener) {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 4) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 4).accessFunc(4, new Object[]{listener}, this);
            return;
        }
        mDateClickListener = listener;
    }

    public void setOnSimpleDateChangeListener(OnSimpleDateChangedListener listener) {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 3) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 3).accessFunc(3, new Object[]{listener}, this);
            return;
        }
        mListener = listener;
    }

    public void setRange(Calendar start, Calendar end) {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 6) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 6).accessFunc(6, new Object[]{start, end}, this);
            return;
        }
        minDate = start;
        maxDate = end;
        // currentDate starts as a clone of start, so it is a separate object from minDate.
        currentDate = (Calendar) start.clone();
        updateView();
    }

    public Calendar setRange(Calendar start, Calendar end, Calendar current) {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 7) != null) {
            return (Calendar) ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 7).accessFunc(7, new Object[]{start, end, current}, this);
        }

        minDate = start;
        maxDate = end;
        if (current.compareTo(maxDate) > 0) {
            currentDate = maxDate;
        } else if (current.compareTo(minDate) < 0) {
            currentDate = minDate;
        } else {
            currentDate = current;
        }
        updateView();
        // Returns the date the picker actually settled on, so the caller can see where it landed.
        return currentDate;
    }

    public void setSpeed(long speed) {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 9) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 9).accessFunc(9, new Object[]{speed}, this);
            return;
        }
        mSpeed = speed;
    }

    public void updateView() {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 15) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 15).accessFunc(15, new Object[0], this);
            return;
        }
        // Needs currentDate to be set; the text comes from formatCalendar.
        mText.setText(formatCalendar(currentDate));
    }

    public interface onDateClickListener {
        abstract void onClick(View view);
    }

    public static interface Formatter {
        String toDateString(Calendar date);

        String toString(Calendar date);
    }

    public interface OnSimpleDateChangedListener {
        /**
         * The picker ignores the returned boolean.
         */
        boolean onDateChanged(CtripSimpleDatePicker picker, Calendar newDate);
    }
}
