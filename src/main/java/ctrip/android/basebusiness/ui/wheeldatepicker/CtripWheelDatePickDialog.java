/*
 * Lets the user pick a date on a wheel picker inside a dialog whose title defaults to a birth-date
 * prompt and whose buttons default to confirm and cancel labels. A constructor fixes the
 * selectable range and logs a show action. Later, onCreate inflates the layout, and initView binds
 * the title, the buttons and the picker, seeding the picker from the given Calendar. Confirming
 * reads the picker, records the date in a shared static string, calls the listener with a 1-based
 * month and dismisses. Each method first asks ASMUtils for a replacement; when one is returned,
 * the call is forwarded to it and the method's own body is skipped.
 */
package ctrip.android.basebusiness.ui.wheeldatepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.Calendar;
import java.util.HashMap;

public class CtripWheelDatePickDialog extends Dialog implements View.OnClickListener, CtripWheelDatePicker.OnDateChangedListener {

    private static final String tag = CtripWheelDatePickDialog.class.getSimpleName();
    /**
     * Static, so every constructor overwrites these for all instances, and the most recently built
     * dialog's range years win.
     */
    public static int minYear = 1900;
    public static int maxYear = 2020;
    private final Context mContext;
    private TextView tvTitle;
    public CtripWheelDatePicker datePicker;
    private TextView btn_sure;
    private TextView btn_cancel;
    /**
     * These texts are read only in initView, so the setters take effect only if called before
     * onCreate runs on first show. A null positive or negative text leaves that button's
     * visibility as the layout defines it.
     */
    private CharSequence positiveText = "确定";
    private CharSequence title = "选择出生日期";
    private CharSequence negativeText = "取消";
    private Calendar mCalendar;
    private int year;
    private int monthOfYear;
    private int dayOfMonth;
    public static boolean isLimited = false;
    /**
     * Static and shared by all instances: holds the last confirmed date as year-month-day without
     * zero padding, e.g. "1990-1-5".
     */
    public static String date = null;

    public OnDateChangedListener dateChangedListener;

    /**
     * DEFAULTMINDATE can be used before its declaration because it is a compile-time constant, so
     * it is already inlined when this initializer runs.
     */
    private Calendar minDate = DateUtil.getCalendarByDateStr(DEFAULTMINDATE);
    private static final String DEFAULTMINDATE = "19000101";
    /**
     * Starts as the current instant; the constructors reset only year, month and day, so the time
     * of day from construction stays in the millis passed to the picker.
     */
    private Calendar maxDate = Calendar.getInstance();

    public void setPositiveText(CharSequence positiveText) {
        // If ASMUtils returns an interface for index 2, the call is delegated and the field below
        // is left unchanged.
        if (ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 2) != null) {
            ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 2).accessFunc(2, new Object[]{positiveText}, this);
            return;
        }

        this.positiveText = positiveText;
    }

    @Override
    public void setTitle(CharSequence title) {
        if (ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 1) != null) {
            ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 1).accessFunc(1, new Object[]{title}, this);
            return;
        }

        this.title = title;
    }

    public void setNegativeText(CharSequence negativeText) {
        if (ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 3) != null) {
            ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 3).accessFunc(3, new Object[]{negativeText}, this);
            return;
        }

        this.negativeText = negativeText;
    }

    public CtripWheelDatePickDialog(Context context, Calendar cal, OnDateChangedListener listener) {
        super(context, R.style.WheelDatePickerDialog);
        mContext = context;
        mCalendar = cal;
        Calendar maxDate = Calendar.getInstance();
        // Copies only today's year, month and day into the field; the local shadows the field of
        // the same name.
        this.maxDate.set(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DATE));
        this.minYear = 1900;
        // The upper year is the current year, matching the default maxDate of today.
        this.maxYear = Calendar.getInstance().get(Calendar.YEAR);
        dateChangedListener = listener;
        logDialogShow();
    }

    public CtripWheelDatePickDialog(Context context, Calendar cal, Calendar mincal, Calendar maxcal, OnDateChangedListener listener) {
        super(context, R.style.WheelDatePickerDialog);
        mContext = context;
        mCalendar = cal;
        // The custom range is used only when both bounds are non-null and min is not after max;
        // equal bounds are accepted. For example, min 2000-05-01 with max 1999-01-01 falls back to
        // 1900-01-01 through today.
        boolean mIsLimited = isLimitedTimeEffective(mincal, maxcal);
        if (!mIsLimited) {
            this.minDate = DateUtil.getCalendarByDateStr(DEFAULTMINDATE);
            this.minYear = 1900;
            Calendar maxDate = Calendar.getInstance();
            this.maxDate.set(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DATE));
            this.maxYear = maxDate.get(Calendar.YEAR);
        } else {
            // Only the date parts are copied, so minDate keeps the time of day it got from parsing
            // DEFAULTMINDATE.
            this.minDate.set(mincal.get(Calendar.YEAR), mincal.get(Calendar.MONTH), mincal.get(Calendar.DATE));
            this.maxDate.set(maxcal.get(Calendar.YEAR), maxcal.get(Calendar.MONTH), maxcal.get(Calendar.DATE));
            this.minYear = mincal.get(Calendar.YEAR);
            this.maxYear = maxcal.get(Calendar.YEAR);
        }

        dateChangedListener = listener;
        logDialogShow();
    }

    private void initView() {
        if (ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 5) != null) {
            ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 5).accessFunc(5, new Object[0], this);
            return;
        }

        // Requires setContentView to have run first, which is why onCreate calls this last.
        tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        btn_sure = (TextView) this.findViewById(R.id.btn_datetime_sure);
        if (positiveText != null) {
            btn_sure.setVisibility(View.VISIBLE);
            btn_sure.setText(positiveText);
        }

        btn_cancel = (TextView) this.findViewById(R.id.btn_datetime_cancel);
        if (negativeText != null) {
            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setText(negativeText);
        }
        // set clickevent listener
        btn_cancel.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        // get time
        if (mCalendar != null) {
            year = mCalendar.get(Calendar.YEAR);
            monthOfYear = mCalendar.get(Calendar.MONTH);
            dayOfMonth = mCalendar.get(Calendar.DAY_OF_MONTH);
        } else {
            year = 1990;
            monthOfYear = 0;
            dayOfMonth = 1;
        }

        datePicker = (CtripWheelDatePicker) findViewById(R.id.datePicker);
        // Bounds are applied before init so the picker already has its range when the starting
        // date arrives.
        datePicker.setMinDate(minDate.getTimeInMillis());
        datePicker.setMaxDate(maxDate.getTimeInMillis());

        datePicker.init(year, monthOfYear, dayOfMonth, this);
    }


    private boolean isLimitedTimeEffective(Calendar mMincal, Calendar mMaxcal) {
        if (ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 10) != null) {
            return (boolean) ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 10).accessFunc(10, new Object[]{mMincal, mMaxcal}, this);
        }

        // Calendar.after compares full instants, so time-of-day differences count when both fall
        // on the same day.
        if (mMincal != null && mMaxcal != null) {
            return !mMincal.after(mMaxcal);
        } else {
            return false;
        }
    }

    public void logDialogShow() {
        if (ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 11) != null) {
            ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 11).accessFunc(11, new Object[0], this);
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        // Logs the show action with an empty attribute map every time a dialog is constructed,
        // even if it is never shown.
        UBTLogUtil.logAction("c_birth_keyboard", map);
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 7) != null) {
            ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 7).accessFunc(7, new Object[]{v}, this);
            return;
        }

        // Identity comparison against the two views bound in initView; clicks from any other view
        // are ignored.
        if (v == btn_cancel) {
            dismiss();
        } else if (v == btn_sure) {
            int year = datePicker.getYear();
            // The picker works with 0-based months like Calendar, so a picker value of 0 becomes 1
            // for January here. The listener therefore receives a 1-based month even though its
            // parameter is named monthOfYear.
            int month = datePicker.getMonth() + 1;
            int day = datePicker.getDayOfMonth();
            date = year + "-" + month + "-" + day;
            dateChangedListener.birthDateChanged(year, month, day);
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 4) != null) {
            ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 4).accessFunc(4, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_ctrip_wheel_time_layout);
        initView();
    }

    private static final String YEAR = "year", MONTH = "month", DAY = "day";

    @Override
    public void onDateChanged(CtripWheelDatePicker view, int year, int month, int dayOfMonth) {
        if (ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 6) != null) {
            ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 6).accessFunc(6, new Object[]{view, year, month, dayOfMonth}, this);
            return;
        }

        // Re-initialises the picker with the values it just reported, passing this dialog again as
        // its change listener.
        datePicker.init(year, month, dayOfMonth, this);
    }

    @Override
    public Bundle onSaveInstanceState() {
        if (ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 8) != null) {
            return (Bundle) ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 8).accessFunc(8, new Object[0], this);
        }

        Bundle state = super.onSaveInstanceState();
        // The month is saved 0-based, as the picker reports it, and restore hands it straight back
        // to init, so no conversion is needed.
        state.putInt(YEAR, datePicker.getYear());
        state.putInt(MONTH, datePicker.getMonth());
        state.putInt(DAY, datePicker.getDayOfMonth());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 9) != null) {
            ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 9).accessFunc(9, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onRestoreInstanceState(savedInstanceState);
        int year = savedInstanceState.getInt(YEAR);
        int month = savedInstanceState.getInt(MONTH);
        int day = savedInstanceState.getInt(DAY);
        datePicker.init(year, month, day, this);
    }


    /**
     * Receives the confirmed date from onClick with a 1-based month.
     */
    public interface OnDateChangedListener {
        void birthDateChanged(int year, int monthOfYear, int dayOfMonth);
    }
}
