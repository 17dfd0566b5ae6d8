/*
 * The year-and-month wheel of a card's expiry date: years from this year on, as far as cards are
 * issued for.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;

import java.util.Calendar;

import ctrip.android.basebusiness.ui.picker.CtripDatePicker;

public class PayExpireDatePicker extends CtripDatePicker {
    private static final int YEARS_AHEAD = 20;

    public PayExpireDatePicker(Context context) {
        super(context);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker.setMinValue(thisYear);
        yearPicker.setMaxValue(thisYear + YEARS_AHEAD);
    }
}
