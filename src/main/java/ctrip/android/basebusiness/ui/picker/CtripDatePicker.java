package ctrip.android.basebusiness.ui.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year, month and (optionally) day wheels side by side. Months count from 0 as in Calendar; the
 * day wheel follows the length of the chosen month. Every change is reported to the listener
 * given to init.
 */
public class CtripDatePicker extends LinearLayout {

    public interface OnDateChangedListener {
        void onDateChanged(CtripDatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    protected final NumberPicker yearPicker;
    protected final NumberPicker monthPicker;
    protected final NumberPicker dayPicker;
    private OnDateChangedListener onDateChangedListener;
    /** The day given to init, reported while the day wheel is hidden. */
    private int dayWhenHidden;

    public CtripDatePicker(Context context) {
        this(context, null);
    }

    public CtripDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = new NumberPicker(context);
        monthPicker = new NumberPicker(context);
        dayPicker = new NumberPicker(context);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker.setMinValue(thisYear - 100);
        yearPicker.setMaxValue(thisYear + 100);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
                notifyDateChanged();
            }
        };
        yearPicker.setOnValueChangedListener(changeListener);
        monthPicker.setOnValueChangedListener(changeListener);
        dayPicker.setOnValueChangedListener(changeListener);
        addView(yearPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(monthPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(dayPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Sets the date shown and the listener. isMonth false shows year and month only (the day is
     * then reported as given); true shows the day wheel too.
     */
    public void init(int year, int monthOfYear, int dayOfMonth, OnDateChangedListener listener, boolean isMonth) {
        onDateChangedListener = null;
        if (year < yearPicker.getMinValue() || year > yearPicker.getMaxValue()) {
            yearPicker.setMinValue(Math.min(year, yearPicker.getMinValue()));
            yearPicker.setMaxValue(Math.max(year, yearPicker.getMaxValue()));
        }
        yearPicker.setValue(year);
        monthPicker.setValue(Math.max(0, Math.min(monthOfYear, 11)) + 1);
        updateDayRange();
        dayPicker.setValue(Math.max(dayPicker.getMinValue(), Math.min(dayOfMonth, dayPicker.getMaxValue())));
        dayPicker.setVisibility(isMonth ? VISIBLE : GONE);
        dayWhenHidden = dayOfMonth;
        onDateChangedListener = listener;
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void notifyDateChanged() {
        if (onDateChangedListener != null) {
            onDateChangedListener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
        }
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    /** The month, 0 for January. */
    public int getMonth() {
        return monthPicker.getValue() - 1;
    }

    public int getDayOfMonth() {
        return dayPicker.getVisibility() == VISIBLE ? dayPicker.getValue() : dayWhenHidden;
    }
}
