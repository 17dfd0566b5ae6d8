/*
 * Wraps a CtripDatePicker in an AlertDialog that serves as both the picker's change listener and
 * the positive button's handler. The constructor sets the buttons, installs the picker, and
 * initialises it with the starting date. It then writes the first title itself, because init
 * reports nothing. The title is rebuilt on every change. The date reaches the callback only on
 * confirm, read back from the picker.
 */
package ctrip.android.basebusiness.ui.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog around a CtripDatePicker: the title follows the date being picked, and the confirm
 * button hands the chosen date to the OnCtripDateSetListener. Subclasses may put another picker
 * in (setView and mDatePicker) after this constructor.
 */
public class CtripDatePickerDialog extends AlertDialog implements CtripDatePicker.OnDateChangedListener,
        DialogInterface.OnClickListener {

    public interface OnCtripDateSetListener {
        void onDateSet(CtripDatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    protected CtripDatePicker mDatePicker;
    private final OnCtripDateSetListener mCallBack;
    private final boolean isMonth;

    public CtripDatePickerDialog(Context context, int theme, OnCtripDateSetListener callBack,
                                 int year, int monthOfYear, int dayOfMonth, boolean isMonth) {
        super(context, theme);
        this.mCallBack = callBack;
        this.isMonth = isMonth;
        // The positive button comes back to onClick below; the negative one has no listener, so it
        // only closes the dialog.
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
        mDatePicker = new CtripDatePicker(getContext());
        setView(mDatePicker);
        mDatePicker.init(year, monthOfYear, dayOfMonth, this, isMonth);
        updateTitle(year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && mCallBack != null && mDatePicker != null) {
            // Clearing focus settles a value still being edited in a wheel before the getters read
            // it.
            mDatePicker.clearFocus();
            // The month is 0-based; with the day wheel hidden, the day is the one given to init.
            mCallBack.onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        }
    }

    @Override
    public void onDateChanged(CtripDatePicker view, int year, int monthOfYear, int dayOfMonth) {
        updateTitle(year, monthOfYear, dayOfMonth);
    }

    private void updateTitle(int year, int monthOfYear, int dayOfMonth) {
        // For monthOfYear 4 and dayOfMonth 9 with isMonth true, the title ends in "5月9日".
        String title = year + "年" + (monthOfYear + 1) + "月";
        if (isMonth) {
            title += dayOfMonth + "日";
        }
        setTitle(title);
    }
}
