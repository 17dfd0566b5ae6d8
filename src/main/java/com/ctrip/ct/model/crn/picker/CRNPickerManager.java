/*
 * Exposes the wheel picker to React Native under the name CRNPicker, turning JS props into calls
 * on a CRNPicker and its selections into events. The ReactProp setters run during an update
 * transaction, and items, selected and wrapSelector record their values on the picker as they go.
 * onAfterUpdateTransaction then calls commitStagedData once all of them are in. addEventEmitters
 * installs a PickerEventEmitter as the picker's stored listener, so it survives the detach and
 * reattach in commitStagedData. Each method first defers to a handler from ASMUtils.getInterface
 * when one exists.
 */
package com.ctrip.ct.model.crn.picker;

import android.graphics.Color;
import android.text.TextUtils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.views.picker.events.PickerItemSelectEvent;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.wheel.WheelAdapter;
import ctrip.android.basebusiness.ui.wheel.WheelPickerView;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public class CRNPickerManager extends SimpleViewManager<CRNPicker> {
    /**
     * JS code looks up this native component by the returned name.
     */
    @Override
    @NotNull
    public String getName() {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 1) != null) {
            return (String) ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 1).accessFunc(1, new Object[0], this);
        }
        return "CRNPicker";
    }

    /**
     * Builds a fresh CRNPicker for each mounted component, so no picker state is shared between
     * instances.
     */
    @Override
    @NotNull
    public CRNPicker createViewInstance(@NotNull ThemedReactContext reactContext) {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 2) != null) {
            return (CRNPicker) ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 2).accessFunc(2, new Object[]{reactContext}, this);
        }
        return new CRNPicker(reactContext);
    }

    /**
     * Because defaultBoolean is true, a prop removed on the JS side resets the picker to enabled.
     */
    @ReactProp(defaultBoolean = true, name = "enabled")
    public void setEnabled(CRNPicker picker, boolean enabled) {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 4) != null) {
            ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 4).accessFunc(4, new Object[]{picker, new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        picker.setEnabled(enabled);
    }

    /**
     * Builds one label per entry from the entry's label key, and a null entry yields an empty
     * string so the count still matches the JS array. Example: [{label:'A'}, null, {label:'C'}]
     * gives ['A', '', 'C']. A null array installs a null adapter. Either way the adapter goes
     * through CRNPicker.setAdapter, so it is also kept for commitStagedData.
     */
    @ReactProp(name = "items")
    public void setItems(CRNPicker picker, @NotNull ReadableArray readableArray) {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 3) != null) {
            ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 3).accessFunc(3, new Object[]{picker, readableArray}, this);
            return;
        }
        if (readableArray != null) {
            String[] dataList = new String[readableArray.size()];
            for (int i = 0; i < readableArray.size(); i++) {
                ReadableMap map = readableArray.getMap(i);
                String label = map != null ? map.getString("label") : "";
                dataList[i] = label;
            }
            picker.setAdapter(new PickerAdapter(dataList));
        } else {
            picker.setAdapter(null);
        }
    }

    /**
     * A null or empty string does nothing, so the previous colour stays. Color.parseColor accepts
     * forms such as #RRGGBB and throws IllegalArgumentException on text it cannot parse.
     */
    @ReactProp(name = "normalTextColor")
    public void setNormalTextColor(CRNPicker picker, String color) {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 8) != null) {
            ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 8).accessFunc(8, new Object[]{picker, color}, this);
            return;
        }
        if (!TextUtils.isEmpty(color)) {
            picker.setNormalTextColor(Color.parseColor(color));
        }
    }

    /**
     * The size is given in DIP, converted to pixels and then truncated: at density 2.75, a value
     * of 15 gives 41.25 and so 41.
     */
    @ReactProp(name = "normalTextSize")
    public void setNormalTextSize(CRNPicker picker, int normalTextSize) {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 9) != null) {
            ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 9).accessFunc(9, new Object[]{picker, normalTextSize}, this);
            return;
        }
        picker.setNormalTextSize((int) PixelUtil.toPixelFromDIP(normalTextSize));
    }

    /**
     * Uses the same empty check and parsing as setNormalTextColor, applied to the selected row.
     */
    @ReactProp(name = "selectTextColor")
    public void setSelectTextColor(CRNPicker picker, String color) {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 6) != null) {
            ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 6).accessFunc(6, new Object[]{picker, color}, this);
            return;
        }
        if (!TextUtils.isEmpty(color)) {
            picker.setSelectedTextColor(Color.parseColor(color));
        }
    }

    /**
     * Converted and truncated in the same way as setNormalTextSize.
     */
    @ReactProp(name = "selectTextSize")
    public void setSelectTextSize(CRNPicker picker, int selectTextSize) {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 7) != null) {
            ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 7).accessFunc(7, new Object[]{picker, selectTextSize}, this);
            return;
        }
        picker.setSelectedTextSize((int) PixelUtil.toPixelFromDIP(selectTextSize));
    }

    /**
     * Goes through setStagedSelection so the index is also remembered and applied again by
     * commitStagedData after the items are swapped.
     */
    @ReactProp(name = "selected")
    public void setSelected(CRNPicker picker, int selected) {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 5) != null) {
            ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 5).accessFunc(5, new Object[]{picker, selected}, this);
            return;
        }
        picker.setStagedSelection(selected);
    }

    /**
     * Defaults to true, matching the picker's own field, so a removed prop restores wrapping.
     */
    @ReactProp(defaultBoolean = true, name = "wrapSelector")
    public void setWrapSelector(CRNPicker picker, boolean wrapSelector) {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 10) != null) {
            ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 10).accessFunc(10, new Object[]{picker, new Byte(wrapSelector ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        picker.setWrapSelector(wrapSelector);
    }

    /**
     * Runs after all props of one update are set, so commitStagedData sees the final items,
     * selection and wrap flag together, whatever order the setters ran in. The super call runs
     * before the commit.
     */
    @Override
    public void onAfterUpdateTransaction(CRNPicker picker) {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 11) != null) {
            ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 11).accessFunc(11, new Object[]{picker}, this);
            return;
        }
        super.onAfterUpdateTransaction(picker);
        picker.commitStagedData();
    }

    /**
     * The emitter is registered through setOnSelectListener rather than directly on the wheel, so
     * the picker keeps a reference to reattach after commitStagedData.
     */
    @Override
    public void addEventEmitters(ThemedReactContext reactContext, CRNPicker picker) {
        if (ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 12) != null) {
            ASMUtils.getInterface("2a26a8d38ccf2e7c591d71bd6fbadf49", 12).accessFunc(12, new Object[]{reactContext, picker}, this);
            return;
        }
        picker.setOnSelectListener(new PickerEventEmitter(picker, reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher()));
    }

    /**
     * Read-only adapter over the label array; a null array reports zero items.
     */
    public static class PickerAdapter implements WheelAdapter {

        private String[] mDataList;

        public PickerAdapter(String[] mDataList) {
            this.mDataList = mDataList;
        }

        @Override
        public int getItemsCount() {
            if (ASMUtils.getInterface("ada6701da14509bff8c1951b20737377", 1) != null) {
                return (int) ASMUtils.getInterface("ada6701da14509bff8c1951b20737377", 1).accessFunc(1, new Object[0], this);
            }
            return mDataList != null ? mDataList.length : 0;
        }

        @Override
        public String getItem(int index) {
            if (ASMUtils.getInterface("ada6701da14509bff8c1951b20737377", 2) != null) {
                return (String) ASMUtils.getInterface("ada6701da14509bff8c1951b20737377", 2).accessFunc(2, new Object[]{index}, this);
            }
            // An index outside 0 to getItemsCount minus 1 throws ArrayIndexOutOfBoundsException.
            return mDataList[index];
        }

        /**
         * Returns the first position whose label equals o, or -1 when none does; with duplicate
         * labels only the first index is reported.
         */
        @Override
        public int indexOf(Object o) {
            if (ASMUtils.getInterface("ada6701da14509bff8c1951b20737377", 3) != null) {
                return (int) ASMUtils.getInterface("ada6701da14509bff8c1951b20737377", 3).accessFunc(3, new Object[]{o}, this);
            }
            // labels are in display order, not sorted, so search linearly
            return Arrays.asList(mDataList).indexOf(o);
        }
    }

    /**
     * Turns wheel selections into React Native events for the picker it was built with.
     */
    public static class PickerEventEmitter implements WheelPickerView.OnItemSelectedListener {
        private final CRNPicker mReactPicker;
        private final EventDispatcher mEventDispatcher;

        public PickerEventEmitter(CRNPicker picker, EventDispatcher eventDispatcher) {
            mReactPicker = picker;
            mEventDispatcher = eventDispatcher;
        }

        @Override
        public void onItemSelected(WheelPickerView wheelPicker, int position) {
            if (ASMUtils.getInterface("1e28ba3fced274435c5d18d75a90f2fe", 1) != null) {
                ASMUtils.getInterface("1e28ba3fced274435c5d18d75a90f2fe", 1).accessFunc(1, new Object[]{wheelPicker, position}, this);
                return;
            }
            // The event carries the view's React tag from getId and the new position; the
            // wheelPicker argument is not used.
            mEventDispatcher.dispatchEvent(new PickerItemSelectEvent(mReactPicker.getId(), position));
        }
    }

}
