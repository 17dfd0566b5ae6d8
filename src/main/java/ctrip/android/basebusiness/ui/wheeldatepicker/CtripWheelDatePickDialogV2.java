/*
 * Offers a full-width wheel date picker that shows at the bottom of the screen, with an empty
 * default title and confirm and cancel buttons. Construction sets the allowed range, which is
 * 1900-01-01 through today unless a valid pair of bounds is supplied, and records a dev trace.
 * onCreate inflates the layout, and initView wires the title, buttons and picker from the fields
 * the setters changed beforehand. On confirm, the picked date goes to the static date string and
 * to the listener with a 1-based month. show() then restyles the window after it appears. Every
 * method first defers to an implementation from ASMUtils when one exists, skipping its own body.
 */
package ctrip.android.basebusiness.ui.wheeldatepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.Calendar;
import java.util.HashMap;

public class CtripWheelDatePickDialogV2 extends Dialog implements View.OnClickListener, CtripWheelDatePicker.OnDateChangedListener {

    private static final String tag = CtripWheelDatePickDialogV2.class.getSimpleName();

    private final Context mContext;
    private TextView tvTitle;
    public CtripWheelDatePicker datePicker;
    private TextView btn_sure;
    private TextView btn_cancel;
    private CharSequence positiveText = "确定";
    /**
     * Empty by default, unlike the other dialog, so the title view shows nothing unless setTitle
     * is called before the dialog is first created.
     */
    private CharSequence title = "";
    private CharSequence negativeText = "取消";
    private Calendar mCalendar;
    private int year;
    private int monthOfYear;
    private int dayOfMonth;
    /**
     * Static, so it is shared by all instances and overwritten on each confirm with an unpadded
     * year-month-day string such as "2001-12-3".
     */
    public static String date = null;

    public OnDateChangedListener dateChangedListener;

    /**
     * Default lower bound parsed from the compile-time constant below; the constructors may
     * replace or adjust it.
     */
    private Calendar minDate = DateUtil.getCalendarByDateStr(DEFAULTMINDATE);
    private static final String DEFAULTMINDATE = "19000101";
    /**
     * Holds the current instant until a constructor narrows it to today's date, with the time of
     * day kept.
     */
    private Calendar maxDate = Calendar.getInstance();

    public void setPositiveText(CharSequence positiveText) {
        // When ASMUtils supplies an interface for index 2, the text is handed to it and this field
        // stays as it was.
        if (ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 2) != null) {
            ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 2).accessFunc(2, new Object[]{positiveText}, this);
            return;
        }

        this.positiveText = positiveText;
    }

    @Override
    public void setTitle(CharSequence title) {
        if (ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 1) != null) {
            ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 1).accessFunc(1, new Object[]{title}, this);
            return;
        }

        this.title = title;
    }

    public void setNegativeText(CharSequence negativeText) {
        if (ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 3) != null) {
            ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 3).accessFunc(3, new Object[]{negativeText}, this);
            return;
        }

        this.negativeText = negativeText;
    }

    public CtripWheelDatePickDialogV2(Context context, Calendar cal, OnDateChangedListener listener) {
        super(context, R.style.WheelDatePickerDialogV2);
        mContext = context;
        mCalendar = cal;
        // Re-parses the default lower bound so this constructor always allows dates from
        // 1900-01-01.
        minDate = DateUtil.getCalendarByDateStr(DEFAULTMINDATE);
        Calendar maxDate = Calendar.getInstance();
        // Copies today's year, month and day into the field; the local variable shadows the field
        // name.
        this.maxDate.set(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DATE));
        dateChangedListener = listener;
        logDialogShow();
    }

    public CtripWheelDatePickDialogV2(Context context, Calendar cal, Calendar mincal, Calendar maxcal, OnDateChangedListener listener) {
        super(context, R.style.WheelDatePickerDialogV2);
        mContext = context;
        mCalendar = cal;
        // Both bounds must be present with min not after max, otherwise the default range applies.
        // For example, a null maxcal gives 1900-01-01 through today.
        boolean mIsLimited = isLimitedTimeEffective(mincal, maxcal);
        if (!mIsLimited) {
            this.minDate = DateUtil.getCalendarByDateStr(DEFAULTMINDATE);
            Calendar maxDate = Calendar.getInstance();
            this.maxDate.set(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DATE));
        } else {
            // Sets only the date fields, so the time of day carried by minDate and maxDate does
            // not come from mincal or maxcal.
            this.minDate.set(mincal.get(Calendar.YEAR), mincal.get(Calendar.MONTH), mincal.get(Calendar.DATE));
            this.maxDate.set(maxcal.get(Calendar.YEAR), maxcal.get(Calendar.MONTH), maxcal.get(Calendar.DATE));
        }
        dateChangedListener = listener;
        logDialogShow();
    }

    private void initView() {
        if (ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 5) != null) {
            ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 5).accessFunc(5, new Object[0], this);
            return;
        }

        // Binds to a different title id and layout than the first dialog; findViewById only works
        // once onCreate has set the content view.
        tvTitle = (TextView) this.findViewById(R.id.btn_datetime_title);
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

        // get year month day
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
        // Both bounds are given to the picker before init so the range exists when the initial
        // date is set.
        datePicker.setMaxDate(maxDate.getTimeInMillis());
        datePicker.setMinDate(minDate.getTimeInMillis());
        datePicker.init(year, monthOfYear, dayOfMonth, this);
    }

    private boolean isLimitedTimeEffective(Calendar mMincal, Calendar mMaxcal) {
        if (ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 10) != null) {
            return (boolean) ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 10).accessFunc(10, new Object[]{mMincal, mMaxcal}, this);
        }

        if (mMincal != null && mMaxcal != null) {
            // Returns true for equal bounds; Calendar.after compares full instants, including time
            // of day.
            return !mMincal.after(mMaxcal);
        } else {
            return false;
        }
    }

    public void logDialogShow() {
        if (ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 11) != null) {
            ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 11).accessFunc(11, new Object[0], this);
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        // Records a dev trace with an empty map from the constructor, so it fires on construction
        // rather than on show.
        UBTLogUtil.logDevTrace("c_wheel_datepick",map);
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 7) != null) {
            ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 7).accessFunc(7, new Object[]{v}, this);
            return;
        }

        // Matches the clicked view by reference against the two buttons bound in initView.
        if (v == btn_cancel) {
            dismiss();
        } else if (v == btn_sure) {
            int year = datePicker.getYear();
            // Converts the picker's 0-based month to a calendar month, e.g. 11 becomes 12 for
            // December, before building the string and notifying the listener.
            int month = datePicker.getMonth() + 1;
            int day = datePicker.getDayOfMonth();
            date = year + "-" + month + "-" + day;
            dateChangedListener.birthDateChanged(year, month, day);
            dismiss();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 4) != null) {
            ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 4).accessFunc(4, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // The feature request has to come before setContentView, because Android rejects feature
        // requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_ctrip_wheel_date_layout);
        initView();
    }

    private static final String YEAR = "year", MONTH = "month",
            DAY = "day";

    @Override
    public void onDateChanged(CtripWheelDatePicker view, int year,
                              int month, int dayOfMonth) {
        if (ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 6) != null) {
            ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 6).accessFunc(6, new Object[]{view, year, month, dayOfMonth}, this);
            return;
        }

        // Feeds the reported date back into init with this dialog as the listener again.
        datePicker.init(year, month, dayOfMonth, this);
    }

    @Override
    public Bundle onSaveInstanceState() {
        if (ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 8) != null) {
            return (Bundle) ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 8).accessFunc(8, new Object[0], this);
        }
        Bundle state = super.onSaveInstanceState();
        state.putInt(YEAR, datePicker.getYear());
        // Stored 0-based and passed unchanged to init on restore, matching the picker's own
        // convention.
        state.putInt(MONTH, datePicker.getMonth());
        state.putInt(DAY, datePicker.getDayOfMonth());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 9) != null) {
            ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 9).accessFunc(9, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onRestoreInstanceState(savedInstanceState);
        int year = savedInstanceState.getInt(YEAR);
        int month = savedInstanceState.getInt(MONTH);
        int day = savedInstanceState.getInt(DAY);
        datePicker.init(year, month, day, this);
    }

    /**
     * Gets the confirmed date from onClick with the month already 1-based.
     */
    public interface OnDateChangedListener {
        void birthDateChanged(int year, int monthOfYear, int dayOfMonth);
    }

    @Override
    public void show() {
        if (ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 12) != null) {
            ASMUtils.getInterface("51436b775465d0be68851fd52489c8ee", 12).accessFunc(12, new Object[0], this);
            return;
        }

        // The window attributes are changed after super.show(), when the window is already
        // displayed.
        super.show();
        Window window = getWindow();
        int gravity = Gravity.BOTTOM;
        // Anchors the window to the bottom edge and lets it fill horizontally.
        window.setGravity(gravity | Gravity.FILL_HORIZONTAL);
        // Clears the decor view padding so the content can reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width and content height give the dialog a bottom-sheet shape.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
