package ctrip.android.basebusiness.ui.wheeldatepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year / month / day wheels kept between a minimum and a maximum date. The month is 0-based, as
 * in Calendar. init sets the date without telling the listener; turning a wheel tells it the new
 * (clamped) date.
 */
public class CtripWheelDatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    public interface OnDateChangedListener {
        void onDateChanged(CtripWheelDatePicker view, int year, int month, int dayOfMonth);
    }

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final Calendar current = Calendar.getInstance();
    private final Calendar minDate = Calendar.getInstance();
    private final Calendar maxDate = Calendar.getInstance();
    private OnDateChangedListener listener;

    public CtripWheelDatePicker(Context context) {
        this(context, null);
    }

    public CtripWheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        minDate.set(1900, Calendar.JANUARY, 1);
        maxDate.set(2100, Calendar.DECEMBER, 31);
        yearWheel = addWheel(context);
        monthWheel = addWheel(context);
        // the month is 0-based as in Calendar; the wheel shows it as people count months, 1 to 12
        monthWheel.setFormatter(value -> String.valueOf(value + 1));
        dayWheel = addWheel(context);
        updateWheels();
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheel.setOnValueChangedListener(this);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setMinDate(long millis) {
        minDate.setTimeInMillis(millis);
        clampAndUpdate();
    }

    public void setMaxDate(long millis) {
        maxDate.setTimeInMillis(millis);
        clampAndUpdate();
    }

    public void init(int year, int monthOfYear, int dayOfMonth, OnDateChangedListener listener) {
        this.listener = listener;
        setDate(year, monthOfYear, dayOfMonth);
    }

    public int getYear() {
        return current.get(Calendar.YEAR);
    }

    public int getMonth() {
        return current.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return current.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int year = yearWheel.getValue();
        int month = monthWheel.getValue();
        Calendar probe = Calendar.getInstance();
        probe.clear();
        probe.set(year, month, 1);
        int day = Math.min(dayWheel.getValue(), probe.getActualMaximum(Calendar.DAY_OF_MONTH));
        setDate(year, month, day);
        if (listener != null) {
            listener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
        }
    }

    private void setDate(int year, int month, int day) {
        current.clear();
        current.set(year, month, 1);
        current.set(Calendar.DAY_OF_MONTH, Math.min(Math.max(day, 1), current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        clampAndUpdate();
    }

    private void clampAndUpdate() {
        if (current.before(minDate)) {
            current.setTimeInMillis(minDate.getTimeInMillis());
        } else if (current.after(maxDate)) {
            current.setTimeInMillis(maxDate.getTimeInMillis());
        }
        if (yearWheel != null) {
            updateWheels();
        }
    }

    private void updateWheels() {
        int year = getYear();
        int month = getMonth();
        setRange(yearWheel, minDate.get(Calendar.YEAR), maxDate.get(Calendar.YEAR), year);
        int firstMonth = year == minDate.get(Calendar.YEAR) ? minDate.get(Calendar.MONTH) : 0;
        int lastMonth = year == maxDate.get(Calendar.YEAR) ? maxDate.get(Calendar.MONTH) : 11;
        setRange(monthWheel, firstMonth, lastMonth, month);
        boolean minMonth = year == minDate.get(Calendar.YEAR) && month == minDate.get(Calendar.MONTH);
        boolean maxMonth = year == maxDate.get(Calendar.YEAR) && month == maxDate.get(Calendar.MONTH);
        int firstDay = minMonth ? minDate.get(Calendar.DAY_OF_MONTH) : 1;
        int lastDay = maxMonth ? maxDate.get(Calendar.DAY_OF_MONTH) : current.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(dayWheel, firstDay, lastDay, getDayOfMonth());
    }

    private static void setRange(NumberPicker wheel, int min, int max, int value) {
        wheel.setMinValue(Math.min(min, max));
        wheel.setMaxValue(Math.max(min, max));
        wheel.setValue(value);
    }
}
