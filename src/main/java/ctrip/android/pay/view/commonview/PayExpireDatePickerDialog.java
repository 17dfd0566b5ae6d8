/*
 * Date picker dialog for expiry dates that swaps the picker built by CtripDatePickerDialog for a
 * PayExpireDatePicker. The two short constructors fill in the CtripDialog theme and the isMonth
 * flag and delegate to the full constructor, which does the swap.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;

import ctrip.android.basebusiness.ui.picker.CtripDatePicker;
import ctrip.android.basebusiness.ui.picker.CtripDatePickerDialog;
import ctrip.android.pay.R;

public class PayExpireDatePickerDialog extends CtripDatePickerDialog {

    /**
     * Year and month only: day is passed as 0 and isMonth as false.
     */
    public PayExpireDatePickerDialog(Context context, OnCtripDateSetListener callBack,
                                     int year, int month) {
        this(context, R.style.CtripDialog, callBack, year, month, 0, false);
    }

    public PayExpireDatePickerDialog(Context context, OnCtripDateSetListener callBack,
                                     int year, int monthOfYear, int dayOfMonth) {
        // The form with a day passes isMonth as true.
        this(context, R.style.CtripDialog, callBack, year, monthOfYear, dayOfMonth, true);
    }

    /**
     * Creates a new date picker dialog for the specified date.
     * 
     * @param context the parent context
     * @param theme the theme to apply to this dialog
     * @param callBack how parent is notified.
     * @param year the initial year of the dialog
     * @param monthOfYear the initial month of the dialog
     * @param dayOfMonth the initial day of the dialog
     */
    public PayExpireDatePickerDialog(Context context, int theme, OnCtripDateSetListener callBack,
                                     int year, int monthOfYear, int dayOfMonth, boolean isMonth) {
        super(context, theme, callBack, year, monthOfYear, dayOfMonth, isMonth);
        // Runs after the superclass has built its own picker. Calling setView and assigning the
        // inherited mDatePicker makes the dialog show this picker and use it in later calls; init
        // then loads the starting date and passes the dialog itself as the fourth argument.
        CtripDatePicker picker = new PayExpireDatePicker(getContext());
        setView(picker);
        mDatePicker =  picker;
        picker.init(year, monthOfYear, dayOfMonth, this, isMonth);
    }
}
