/*
 * Combines two number pickers, one for hours and one for minutes, into a FrameLayout-based time
 * picker whose selected time lives in the nCurrentHour and nCurrentMinute fields. When the user
 * scrolls, the inner change listeners ask the OnCtripTimeChangedListener whether the new time is
 * acceptable, then keep the new value or restore the old one and redraw the picker. Programmatic
 * setters store the value, redraw and notify the listener without checking its answer. The
 * constructor must inflate the layout before looking up the pickers, and installs an
 * always-accepting listener before seeding the current time from Calendar. Nearly every method
 * first asks ASMUtils.getInterface for an object under a fixed key and method index; when one is
 * returned, the call and its arguments go to its accessFunc instead of the local body.
 */
package ctrip.android.basebusiness.ui.picker;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;

import java.util.Calendar;

/**
 * A view for selecting the time of day with an hour spinner and a minute spinner.
 * The 24-hour mode is used by default.
 * <p>
 * The minutes spinner can be configured to display some minute
 * granularity passed to {@link #setMinuteRange(int, int, int)}.
 * </p>
 * -----------------------------------------------------------------------------------
 * {@link FrameLayout}をベースとし、時と分の選択に用いるコンポーネントです
 * </p>
 *
 */
public class CtripSimpleTimePicker extends FrameLayout {

    /**
     * Default listener that accepts every time. The constructor installs it so that seeding the
     * initial hour and minute passes through onTimeChanged without anything being rejected; being
     * static, it is shared by all instances.
     */
    private static final OnCtripTimeChangedListener NO_OP_CHANGE_LISTENER = new OnCtripTimeChangedListener() {
        @Override
        public boolean onTimeChanged(CtripSimpleTimePicker view, int hour, int minute) {
            // When getInterface returns an object for this key and index 1, its accessFunc
            // receives the arguments with ints boxed as Integer, and its result, cast to boolean,
            // replaces the local true; the same guard shape recurs below with each method's own
            // index.
            if (ASMUtils.getInterface("9940e799e10e112167baebe14dd213de", 1) != null)
                return (boolean) ASMUtils.getInterface("9940e799e10e112167baebe14dd213de", 1).accessFunc(1, new Object[]{view, new Integer(hour), new Integer(minute)}, this);
            return true;
        }
    };

    // 24時間モードが利用されている場合true
    private boolean bIs24HourView = true;

    // 時と分の選択
    private final CtripSimpleNumberPicker mHourPicker;
    /**
     * Like the hour picker, it is final and assigned once in the constructor from the inflated
     * layout.
     */
    private final CtripSimpleNumberPicker mMinutePicker;

    /**
     * Selected hour kept as a 0–23 value; it starts at 0, so setCurrentHour(0) does nothing until
     * another hour has been stored.
     */
    private int nCurrentHour = 0;
    /**
     * Selected minute; same start value and equality shortcut as the hour.
     */
    private int nCurrentMinute = 0;

    /**
     * May be null, in which case onTimeChanged treats every time as accepted.
     */
    private OnCtripTimeChangedListener mOnTimeChangedListener;

    /**
     * 時間変化リスナ
     * </p>
     */
    public interface OnCtripTimeChangedListener{
        /**
         * コールバック関数
         * @param view 時間が変化したview
         * @param hour 時間
         * @param minute 分
         * @return 時・分の選択による、正しい時間を選んだかを判断する; 正しい場合はtrue、逆にfalse
         */
        boolean onTimeChanged(CtripSimpleTimePicker view, int hour, int minute);
    }

    public CtripSimpleTimePicker(Context context) {
        this(context, null);
    }

    /**
     * Uses a default style of 0 and funnels into the full constructor, which does all setup.
     */
    public CtripSimpleTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout, wires both pickers, applies the hour range, then selects the device's
     * current hour and minute. Because the fields start at 0 and the setters return early on an
     * equal value, a current hour or minute of 0 produces no setCurrent call from here for that
     * picker.
     */
    public CtripSimpleTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout directly to this view (attachToRoot true), which must
        // happen before findViewById can locate the hour and minute pickers.
        inflater.inflate(R.layout.common_simple_time_picker, this, true);

        //NumberPicker実装のインタラクション:選択を変更した際の時間の正誤を確認
        mHourPicker = (CtripSimpleNumberPicker) findViewById(R.id.hour);
        // Handles user changes on the hour picker. It checks the candidate hour together with the
        // stored minute, stores either the new or the old hour, and moves the picker to the stored
        // value so a rejected choice snaps back.
        mHourPicker.setOnChangeListener(new CtripSimpleNumberPicker.OnChangedListener() {
            @Override
            public void onChanged(CtripSimpleNumberPicker picker, int oldVal, int newVal) {
                if(ASMUtils.getInterface("ecc3e0e6aff363f07692197f6c481bd5", 1) != null){
                    ASMUtils.getInterface("ecc3e0e6aff363f07692197f6c481bd5", 1).accessFunc(1, new Object[]{picker, new Integer(oldVal), new Integer(newVal)}, this);
                    return;
                }
                //リスナが新しい時を受け入れた場合は更新し、そうでない場合は元の値に戻す
                if (dispatchTimeChanged(CtripSimpleTimePicker.this,newVal ,getMinuteOf(CtripSimpleTimePicker.this))) {
                    // Example: scrolling from 9 to 10 with the listener returning true leaves
                    // nCurrentHour at 10 and the picker on 10.
                    setHourOf(CtripSimpleTimePicker.this,newVal);
                } else {
                    // If the listener returns false for 10, nCurrentHour goes back to 9 and the
                    // setCurrent call below moves the picker back to 9.
                    setHourOf(CtripSimpleTimePicker.this,oldVal);
                }
                //最新の選択状態を表示する
                getHourPickerOf(CtripSimpleTimePicker.this).setCurrent(getHourOf(CtripSimpleTimePicker.this));
            }
        });

        //NumberPicker実装のインタラクション:選択を変更した際の時間の正誤を確認
        mMinutePicker = (CtripSimpleNumberPicker) findViewById(R.id.minute);
        // Minutes are shown with two digits through the picker's shared formatter.
        mMinutePicker.setFormatter(CtripSimpleNumberPicker.TWO_DIGIT_FORMATTER);
        // Initial minute range handed to the picker; setMinuteRange can replace it later.
        mMinutePicker.setRange(0,59);
        // Speed value passed unchanged to the picker's setSpeed.
        mMinutePicker.setSpeed(100);
        // Minute counterpart of the hour handler: the candidate minute is checked together with
        // the stored hour, and the stored minute decides what the picker shows afterwards.
        mMinutePicker.setOnChangeListener(new CtripSimpleNumberPicker.OnChangedListener() {
            @Override
            public void onChanged(CtripSimpleNumberPicker spinner, int oldVal, int newVal) {
                if(ASMUtils.getInterface("b9648e191dd3dd21d5f0e466e33e4b72", 1) != null){
                    ASMUtils.getInterface("b9648e191dd3dd21d5f0e466e33e4b72", 1).accessFunc(1, new Object[]{spinner, new Integer(oldVal), new Integer(newVal)}, this);
                    return;
                }
                //リスナが新しい分を受け入れた場合は更新し、そうでない場合は元の値に戻す
                if (dispatchTimeChanged(CtripSimpleTimePicker.this,getHourOf(CtripSimpleTimePicker.this),newVal)) {
                    setMinuteOf(CtripSimpleTimePicker.this,newVal);
                } else {
                    // A refused minute leaves nCurrentMinute at oldVal; for example, 30 stays 30
                    // when 40 is rejected.
                    setMinuteOf(CtripSimpleTimePicker.this,oldVal);
                }
                //最新の選択状態を表示する
                getMinutePickerOf(CtripSimpleTimePicker.this).setCurrent(getMinuteOf(CtripSimpleTimePicker.this));
            }
        });

        // 時の範囲を設定する
        configurePickerRanges();

        // 初期選択時間を設定
        final Calendar calendar = Calendar.getInstance();

        // コールバックを設定、空に設定し、セットアップにトリガーを避けるために
        setOnTimeChangedListener(NO_OP_CHANGE_LISTENER);

        // 時のデータを更新する
        setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));

        // 分のデータを更新する
        setCurrentMinute(calendar.get(Calendar.MINUTE));


        // 無効状態の場合、内部のピッカーも無効にする
        if (!isEnabled()) {
            // Calls the overridden setEnabled so a disabled state coming from attributes also
            // reaches the two inner pickers, which super.setEnabled alone does not touch.
            setEnabled(false);
        }
    }

    /**
     * 有効/無効の状態を、このビューと内部のピッカーに設定します。
     * @param bEnabled 有効にしているかどうか
     */
    @Override
    public void setEnabled(boolean bEnabled) {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 1) != null){
            // The boolean argument is packed as byte 1 or 0 in the array.
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 1).accessFunc(1, new Object[]{bEnabled ? (byte) 1 : (byte) 0}, this);
            return;
        }
        // This view is updated first, then the minute picker, then the hour picker, each with the
        // same flag.
        super.setEnabled(bEnabled);
        mMinutePicker.setEnabled(bEnabled);
        mHourPicker.setEnabled(bEnabled);
    }

    /**
     * 時ピッカーのベースラインを返す
     */
    @Override
    public int getBaseline() {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 11) != null){
            return (int) ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 11).accessFunc(11, new Object[0], this);
        }
        // Reports the hour picker's baseline, so parents that align children by baseline line this
        // compound view up with the hour text.
        return mHourPicker.getBaseline();
    }

    /**
     * @return 現在の時
     */
    public Integer getCurrentHour() {
        // The field is returned boxed as Integer, so the local path never yields null.
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 5) != null){
            return (Integer) ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 5).accessFunc(5, new Object[0], this);
        }
        return nCurrentHour;
    }

    /**
     * Set the current hour.
     */
    public void setCurrentHour(int currentHour) {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 6) != null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 6).accessFunc(6, new Object[]{new Integer(currentHour)}, this);
            return;
        }

        // Setting the hour that is already stored does nothing: there is no redraw and no listener
        // call.
        if (nCurrentHour == currentHour) {
            return;
        }
        nCurrentHour = currentHour;
        // Pushes the new hour to the picker and notifies the listener; the listener's answer is
        // not used here, so a programmatically set hour is never rolled back.
        updateHourDisplay();
    }

    /**
     * @return 現在の分
     */
    public Integer getCurrentMinute() {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 9) != null){
            return (Integer) ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 9).accessFunc(9, new Object[0], this);
        }
        return nCurrentMinute;
    }

    /**
     * Set the current minute
     */
    public void setCurrentMinute(int currentMinute) {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 10) != null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 10).accessFunc(10, new Object[]{new Integer(currentMinute)}, this);
            return;
        }

        // Same shortcut as setCurrentHour: an unchanged minute causes no redraw and no listener
        // call.
        if (nCurrentMinute == currentMinute) {
            return;
        }
        nCurrentMinute = currentMinute;
        updateMinuteDisplay();
    }

    /**
     * 24時間表示かどうか
     */
    public boolean is24HourView () {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 8) != null){
            return (boolean) ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 8).accessFunc(8, new Object[0], this);
        }
        return bIs24HourView;
    }

    /**
     * 24時制を設定する。trueへの切り替えのみが反映される
     * @param bIs24HourView 24時間表記を有効にするかどうか
     */
    public void setIs24HourView(boolean bIs24HourView) {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 7) != null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 7).accessFunc(7, new Object[]{bIs24HourView ? (byte) 1 : (byte) 0}, this);
            return;
        }

        // Only switching to 24-hour mode is applied; passing false returns at once and leaves the
        // mode as it was.
        if (bIs24HourView == false) {
            return;
        }

        // 何も動作をしていないし、直接正しいように返します
        if (this.bIs24HourView == bIs24HourView) {
            // Already in 24-hour mode, so the ranges and the display are left as they are.
            return;
        }

        // The flag is set before configurePickerRanges, which reads it to decide whether to apply
        // the 0–23 range and two-digit format; the hour redraw then also notifies the listener.
        this.bIs24HourView = bIs24HourView;

        // 時の範囲を更新する
        configurePickerRanges();

        //現在選択している時の表示を更新する
        updateHourDisplay();
    }

    /**
     * 保存された状態を復元し、ビューを更新します
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 3) != null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 3).accessFunc(3, new Object[]{state}, this);
            return;
        }

        // The cast throws ClassCastException if the state was not produced by this class's
        // onSaveInstanceState.
        SavedState ss = (SavedState) state;
        // The super state is restored first, so the framework's own view state is applied before
        // the time.
        super.onRestoreInstanceState(ss.getSuperState());
        // Going through the setters means each changed value redraws its picker and calls the
        // listener, while values equal to the current fields are skipped.
        setCurrentHour(ss.getHour());
        setCurrentMinute(ss.getMinute());
    }

    /**
     * 現在の時と分を保存した状態を返します
     */
    @Override
    public Parcelable onSaveInstanceState() {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 2) != null){
            return (Parcelable) ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 2).accessFunc(2, new Object[0], this);
        }

        Parcelable superState = super.onSaveInstanceState();
        // Saves the 0–23 hour and minute fields, not the pickers' display values.
        return new SavedState(superState, nCurrentHour, nCurrentMinute);
    }

    /**
     * セットアップ時間変化リスナー
     */
    public void setOnTimeChangedListener(OnCtripTimeChangedListener onTimeChangedListener) {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 4) != null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 4).accessFunc(4, new Object[]{onTimeChangedListener}, this);
            return;
        }

        // Replaces any previous listener; passing null makes every change count as accepted.
        mOnTimeChangedListener = onTimeChangedListener;
    }

    /**
     * configure range of the hour time picker
     */
    public void setHourRange(int rangeStart, int rangeEnd) {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 12) != null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 12).accessFunc(12, new Object[]{new Integer(rangeStart), new Integer(rangeEnd)}, this);
            return;
        }
        // Changes only the picker's range and leaves nCurrentHour untouched; a later
        // configurePickerRanges call in 24-hour mode resets the range to 0–23.
        mHourPicker.setRange(rangeStart, rangeEnd);
    }

    /**
     * 時間ピックアップの範囲を設定、時間ステップ
     * @param rangeStart
     * @param rangeEnd
     * @param rangeStep
     */
    public void setHourRange(int rangeStart, int rangeEnd, int rangeStep) {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 13) != null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 13).accessFunc(13, new Object[]{new Integer(rangeStart), new Integer(rangeEnd), new Integer(rangeStep)}, this);
            return;
        }
        // The step variant is forwarded as is to the hour picker.
        mHourPicker.setRange(rangeStart, rangeEnd, rangeStep);
    }

    /**
     * 設定範囲分ピックアップ
     * @param rangeStart
     * @param rangeEnd
     */
    public void setMinuteRange(int rangeStart, int rangeEnd) {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 14) != null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 14).accessFunc(14, new Object[]{new Integer(rangeStart), new Integer(rangeEnd)}, this);
            return;
        }
        // The minute range is set directly on the picker; nCurrentMinute is not adjusted to fit
        // it.
        mMinutePicker.setRange(rangeStart, rangeEnd);
    }

    /**
     * セットアップ分ピックアップ範囲、range step
     * @param rangeStart
     * @param rangeEnd
     * @param rangeStep
     * @return 範囲の数
     */
    public int setMinuteRange(int rangeStart, int rangeEnd, int rangeStep) {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 15) != null){
            return (int) ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 15).accessFunc(15, new Object[]{new Integer(rangeStart), new Integer(rangeEnd), new Integer(rangeStep)}, this);
        }
        // Returns whatever the picker's three-argument setRange returns.
        return mMinutePicker.setRange(rangeStart, rangeEnd, rangeStep);
    }

    /**
     * 24時間表示の場合、時の範囲を0-23に設定し、2桁表示にする
     */
    private void configurePickerRanges() {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 17) != null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 17).accessFunc(17, new Object[0], this);
            return;
        }
        // Outside 24-hour mode the hour picker keeps whatever range and formatter it already has.
        if (bIs24HourView) {
            mHourPicker.setRange(0, 23);
            mHourPicker.setFormatter(CtripSimpleNumberPicker.TWO_DIGIT_FORMATTER);
        }
    }

    /**
     * コールバックが有効の場合はコールバックを送信し、外部クラスが処理するかどうかの判断を待ちます
     * @return 有効かどうか, true:有効、false:無効
     */
    private boolean onTimeChanged(int hour, int minute) {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 18) != null){
            return (boolean) ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 18).accessFunc(18, new Object[]{new Integer(hour), new Integer(minute)}, this);
        }

        // Returns the listener's verdict; without a listener the change counts as accepted.
        if (mOnTimeChangedListener != null) {
            return mOnTimeChangedListener.onTimeChanged(this,hour,minute);
        }
        return true;
    }

    /**
     * ステータス変更時の更新時の時刻表示
     */
    private void updateHourDisplay() {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 16) != null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 16).accessFunc(16, new Object[0], this);
            return;
        }

        // Works on a copy, so nCurrentHour stays in 0–23 while the picker may receive a 12-hour
        // value.
        int currentHour = nCurrentHour;
        if (!bIs24HourView) {
            // convert [0,23] ordinal to wall clock displayed hour
            if (currentHour > 12) {
                // Examples of the 12-hour conversion: 13 becomes 1 and 23 becomes 11, while 12
                // stays 12.
                currentHour -= 12;
            } else if (currentHour == 0) {
                // Midnight, stored as 0, is shown as 12.
                currentHour = 12;
            }
        }

        mHourPicker.setCurrent(currentHour);

        // The listener receives the displayed hour (converted in 12-hour mode) and the stored
        // minute; its return value is ignored.
        onTimeChanged(currentHour, nCurrentMinute);
    }


    /**
     * 状態変更時に分表示を更新する
     */
    private void updateMinuteDisplay() {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 19) != null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 19).accessFunc(19, new Object[0], this);
            return;
        }

        mMinutePicker.setCurrent(nCurrentMinute);
        // Here the listener sees the stored hour unconverted, unlike updateHourDisplay, which
        // passes the displayed hour.
        onTimeChanged(nCurrentHour, nCurrentMinute);
    }

    /**
     * 時間選択コンポーネントの状態（時と分）を保存する
     */
    public static class SavedState extends View.BaseSavedState {
        /**
         * Creator that Android's Parcelable mechanism calls to rebuild SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {

                    /**
                     * Parcel からインスタンスを生成する。
                     */
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        if(ASMUtils.getInterface("89add93fb9f22944d5117ef2a9c212b0", 1) != null){
                            return (SavedState) ASMUtils.getInterface("89add93fb9f22944d5117ef2a9c212b0", 1).accessFunc(1, new Object[]{in}, this);
                        }
                        // Builds the state through the private Parcel constructor, which reads the
                        // fields in writeToParcel's order.
                        return new SavedState(in);
                    }

                    /**
                     * 配列を作成する。
                     */
                    @Override
                    public SavedState[] newArray(int size) {
                        if(ASMUtils.getInterface("89add93fb9f22944d5117ef2a9c212b0", 2) != null){
                            return (SavedState[]) ASMUtils.getInterface("89add93fb9f22944d5117ef2a9c212b0", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
                        }
                        return new SavedState[size];
                    }
                };

        /**
         * Snapshot values are final and set only by the two constructors.
         */
        private final int nHour;
        private final int nMinute;

        /**
         * Used by onSaveInstanceState with the view's super state and the current fields.
         */
        private SavedState(Parcelable superState, int hour, int minute){
            super(superState);
            nHour = hour;
            nMinute = minute;
        }

        private SavedState(Parcel in){
            super(in);
            // Reads hour, then minute, after the super state, mirroring writeToParcel; reordering
            // either side would swap the two values on restore.
            nHour = in.readInt();
            nMinute = in.readInt();
        }

        /**
         * 当前选择的时间の取得
         */
        public int getHour(){
            if(ASMUtils.getInterface("86e2459409a55f02576a9782f9fe052c", 1) != null){
                return (int) ASMUtils.getInterface("86e2459409a55f02576a9782f9fe052c", 1).accessFunc(1, new Object[0], this);
            }
            return nHour;
        }

        /**
         * 当前选择的分の取得
         */
        public int getMinute(){
            if(ASMUtils.getInterface("86e2459409a55f02576a9782f9fe052c", 2) != null){
                return (int) ASMUtils.getInterface("86e2459409a55f02576a9782f9fe052c", 2).accessFunc(2, new Object[0], this);
            }
            return nMinute;
        }

        /**
         * この状態をParcelにデータを保存する。
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if(ASMUtils.getInterface("86e2459409a55f02576a9782f9fe052c", 3) != null){
                ASMUtils.getInterface("86e2459409a55f02576a9782f9fe052c", 3).accessFunc(3, new Object[]{dest, new Integer(flags)}, this);
                return;
            }
            // Writes the super state first, then hour, then minute.
            super.writeToParcel(dest, flags);
            dest.writeInt(nHour);
            dest.writeInt(nMinute);
        }
    }

    // 内部リスナから状態にアクセスするための静的アクセサ
    public static boolean dispatchTimeChanged(CtripSimpleTimePicker pickerInstance,int hour,int minute){
        // Static accessor used by the anonymous picker listeners; it runs the private
        // onTimeChanged, including its delegation guard and its default of accepting when there is
        // no listener.
        return pickerInstance.onTimeChanged(hour, minute);
    }

    public static int getMinuteOf(CtripSimpleTimePicker pickerInstance){
        return pickerInstance.nCurrentMinute;
    }

    /**
     * Writes the field only, with no picker update or listener call, and returns the value just
     * stored.
     */
    public static int setMinuteOf(CtripSimpleTimePicker pickerInstance,int minute){
        pickerInstance.nCurrentMinute = minute;
        return pickerInstance.nCurrentMinute;
    }

    /**
     * Stores the hour raw, with no 12-hour conversion, no picker update and no listener call.
     */
    public static int setHourOf(CtripSimpleTimePicker pickerInstance,int hour){
        pickerInstance.nCurrentHour = hour;
        return pickerInstance.nCurrentHour;
    }

    public static int getHourOf(CtripSimpleTimePicker pickerInstance){
        return pickerInstance.nCurrentHour;
    }

    /**
     * Gives the inner listeners access to the final hour picker so they can redraw it after
     * accepting or reverting.
     */
    public static CtripSimpleNumberPicker getHourPickerOf(CtripSimpleTimePicker pickerInstance){
        return pickerInstance.mHourPicker;
    }

    public static CtripSimpleNumberPicker getMinutePickerOf(CtripSimpleTimePicker pickerInstance){
        return pickerInstance.mMinutePicker;
    }

    public void setHourPickerChangeListener(CtripSimpleNumberPicker.OnChangedListener changedListener){
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 20) != null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 20).accessFunc(20, new Object[]{changedListener}, this);
            return;
        }
        // A null listener is ignored; a non-null one goes to the same setOnChangeListener call the
        // constructor used to install the accept-or-revert handler.
        if(changedListener != null)mHourPicker.setOnChangeListener(changedListener);
    }

    public void setMinutePickerChangeListener(CtripSimpleNumberPicker.OnChangedListener changedListener){
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 21) != null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 21).accessFunc(21, new Object[]{changedListener}, this);
            return;
        }
        // Minute counterpart of setHourPickerChangeListener, with the same treatment of null.
        if(changedListener != null)mMinutePicker.setOnChangeListener(changedListener);
    }

    public void updateHourDisplayWithoutOnTimeChanged(int hour){
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 22) != null){
            // The int is autoboxed here instead of being wrapped with new Integer.
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 22).accessFunc(22, new Object[]{hour}, this);
            return;
        }
        // Unlike setCurrentHour, this stores the hour even when it is unchanged and never calls
        // the listener; the display conversion matches updateHourDisplay.
        nCurrentHour = hour;
        int currentHour = nCurrentHour;
        if (!bIs24HourView) {
            // convert [0,23] ordinal to wall clock displayed hour
            if (currentHour > 12) {
                currentHour -= 12;
            } else if (currentHour == 0) {
                currentHour = 12;
            }
        }
        mHourPicker.setCurrent(currentHour);
    }

    public void updateMinuteDisplayWithoutOnTimeChanged(int minute){
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 23) != null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 23).accessFunc(23, new Object[]{minute}, this);
            return;
        }
        nCurrentMinute = minute;
        // The minute is stored and shown without the equality check or the listener call.
        mMinutePicker.setCurrent(nCurrentMinute);
    }
}
