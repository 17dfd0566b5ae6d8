/*
 * Exposes a DateTimePicker to React Native as DatePickerAndroid and shows it once its props are
 * set. Each prop maps to a picker setter: mode picks the type, date strings are parsed to long,
 * and flags turn past dates and year text on or off. After each update, onAfterUpdateTransaction
 * shows the picker if it has not been shown yet and wires its date changes to an onDateChange
 * event. getExportedCustomDirectEventTypeConstants exports the registration name for that event.
 * Every method first defers to a handler from ASMUtils.getInterface when one exists.
 */
package com.ctrip.ct.model.crn.picker;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.reactnative.events.OnDateChangeEvent;
import ctrip.android.reactnative.utils.RNUtils;
import ctrip.foundation.util.StringUtil;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class DateTimePickerManager extends SimpleViewManager<DateTimePicker> {

    /**
     * The picker is built with the ThemedReactContext, which is what lets the date listener later
     * cast getContext back to that type.
     */
    @Override
    public DateTimePicker createViewInstance(ThemedReactContext themedReactContext) {
            if (ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 2) != null) {
                return (DateTimePicker) ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 2).accessFunc(2, new Object[]{themedReactContext}, this);
            }
            return new DateTimePicker(themedReactContext);
        }

        /**
         * Runs after every prop update but only acts while isHasShowed is false. The listener is
         * attached before show, so it is in place before the picker appears.
         */
        @Override
        public void onAfterUpdateTransaction(@NotNull  final DateTimePicker dateTimePicker) {
            if (ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 11) != null) {
                ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 11).accessFunc(11, new Object[]{dateTimePicker}, this);
                return;
            }
            super.onAfterUpdateTransaction(dateTimePicker);
            //if has been shown, do not show again.
            if (!dateTimePicker.isHasShowed()) {
                dateTimePicker.setOnDateChangeListener(new DateTimePicker.OnDateChangeListener() {

                    // Looks the dispatcher up on every change through the context's
                    // CatalystInstance and sends an OnDateChangeEvent with the view's id and the
                    // time value.
                    @Override
                    public void onDateChange(long time) {
                        if (ASMUtils.getInterface("149964f931b81a428a23829503e63b66", 1) != null) {
                            ASMUtils.getInterface("149964f931b81a428a23829503e63b66", 1).accessFunc(1, new Object[]{time}, this);
                            return;
                        }
                        ((ThemedReactContext) (dateTimePicker.getContext())).getCatalystInstance().getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new OnDateChangeEvent(dateTimePicker.getId(), time));
                    }
                });
                // Sits inside the isHasShowed check, so later prop updates still change settings
                // but never call show here again.
                dateTimePicker.show();
            }
        }

        /**
         * JS code finds this component under the returned name.
         */
        @Override
        public String getName() {
            if (ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 1) != null) {
                return (String) ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 1).accessFunc(1, new Object[0], this);
            }
            return "DatePickerAndroid";
        }

        /**
         * Exactly "date" or "time" selects that type, and any other value falls through to
         * DATE_TIME, so "datetime" gives DATE_TIME.
         */
        @ReactProp(name = "mode")
        public void setMode(DateTimePicker dateTimePicker, String mode) {
            if (ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 3) != null) {
                ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 3).accessFunc(3, new Object[]{dateTimePicker, mode}, this);
                return;
            }
            if (StringUtil.equals("date", mode)) {
                dateTimePicker.setType(DateTimePicker.Type.DATE);
            } else if (StringUtil.equals("time", mode)) {
                dateTimePicker.setType(DateTimePicker.Type.TIME);
            } else {
                dateTimePicker.setType(DateTimePicker.Type.DATE_TIME);
            }
        }

    /**
     * Registers onDateChange as a direct event whose JS handler prop is also named onDateChange,
     * so events sent by the listener reach that prop.
     */
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        if (ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 10) != null) {
            return
            (Map) ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 10).accessFunc(10, new Object[0], this);
            }
            return MapBuilder.of("onDateChange", MapBuilder.of("registrationName", "onDateChange"));
    }


        /**
         * Passed straight to enableDisplayPast. With no default given, a removed prop arrives as
         * false.
         */
        @ReactProp(name = "displayPast")
        public void setDisplayPast(DateTimePicker dateTimePicker, boolean displayPast) {
            if (ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 4) != null) {
                ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 4).accessFunc(4, new Object[]{dateTimePicker, new Byte(displayPast ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            dateTimePicker.enableDisplayPast(displayPast);
        }

        /**
         * Passed straight to setData_time_showYearText.
         */
        @ReactProp(name = "displayDatetimeYearText")
        public void setDisplayDatetimeYearText(DateTimePicker dateTimePicker, boolean displayDatetimeYearText) {
            if (ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 5) != null) {
                ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 5).accessFunc(5, new Object[]{dateTimePicker, new Byte(displayDatetimeYearText ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            dateTimePicker.setData_time_showYearText(displayDatetimeYearText);
        }

        /**
         * The value arrives as a string and RNUtils.parseLong turns it into a long before
         * setCurrentDate receives it.
         */
        @ReactProp(name = "date")
        public void setDate(DateTimePicker dateTimePicker, String time) {
            if (ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 6) != null) {
                ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 6).accessFunc(6, new Object[]{dateTimePicker, time}, this);
                return;
            }
            dateTimePicker.setCurrentDate(RNUtils.parseLong(time));
        }

        /**
         * Upper bound, parsed from its string the same way as date.
         */
        @ReactProp(name = "maximumDate")
        public void setMaximumDate(DateTimePicker dateTimePicker, String maximumDate) {
            if (ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 7) != null) {
                ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 7).accessFunc(7, new Object[]{dateTimePicker, maximumDate}, this);
                return;
            }
            dateTimePicker.setMaxDate(RNUtils.parseLong(maximumDate));
        }

        /**
         * Lower bound, parsed from its string the same way as date.
         */
        @ReactProp(name = "minimumDate")
        public void setMinimumDate(DateTimePicker dateTimePicker, String minimumDate) {
            if (ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 8) != null) {
                ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 8).accessFunc(8, new Object[]{dateTimePicker, minimumDate}, this);
                return;
            }
            dateTimePicker.setMinDate(RNUtils.parseLong(minimumDate));
        }

        /**
         * Shares the Java name setMinimumDate with the method above but differs by its int
         * parameter. React Native binds it by the annotation's name, so it serves minuteInterval,
         * which is passed unchanged to setMinuteInterval.
         */
        @ReactProp(name = "minuteInterval")
        public void setMinimumDate(DateTimePicker dateTimePicker, int minuteInterval) {
            if (ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 9) != null) {
                ASMUtils.getInterface("f982a36eb11eded02e9be0fec97217e3", 9).accessFunc(9, new Object[]{dateTimePicker, minuteInterval}, this);
                return;
            }
            dateTimePicker.setMinuteInterval(minuteInterval);
        }
    }
