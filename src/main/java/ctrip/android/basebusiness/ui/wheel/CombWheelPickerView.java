/*
 * Parses column data into an ordered key list plus a key-to-items map, builds one WheelPickerView
 * per key, and on confirm reads the wheels back by position. setWheelDataJSON only fills the
 * model; updatePickerView must run after it to rebuild the wheels. Until then, getSelectedValues
 * pairs the old wheels with the new keys by index. Cancel and confirm both go to the single
 * OnWheelPickerCallback, if one is set.
 */
package ctrip.android.basebusiness.ui.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Several wheels side by side under a cancel / confirm bar, one wheel a column. The columns come
 * from a JSON object (setWheelDataJSON): each key is a column, its value the array of items. A
 * second object may give each key's place as a number (lower first); columns it doesn't name
 * follow in the first object's order. Confirm answers each column's key with its chosen item.
 */
public class CombWheelPickerView extends LinearLayout {

    /**
     * Column order after sorting; after updatePickerView, the wheels list runs parallel to it.
     */
    private final List<String> columnKeys = new ArrayList<>();
    /**
     * A HashMap, so column order lives only in columnKeys.
     */
    private final Map<String, List<String>> columnItems = new HashMap<>();
    private final List<WheelPickerView> wheels = new ArrayList<>();
    private final LinearLayout wheelRow;
    private OnWheelPickerCallback onWheelPickerCallback;

    public CombWheelPickerView(Context context) {
        this(context, null);
    }

    public CombWheelPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        TextView cancel = makeButton(context, "取消", Gravity.START | Gravity.CENTER_VERTICAL);
        TextView confirm = makeButton(context, "确定", Gravity.END | Gravity.CENTER_VERTICAL);
        // Weight 1 each gives the two buttons equal halves of the bar.
        bar.addView(cancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(HORIZONTAL);
        addView(wheelRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onWheelPickerCallback != null) {
                    onWheelPickerCallback.onWheelPickerCancel();
                }
            }
        });
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onWheelPickerCallback != null) {
                    // Reads each wheel's position at tap time, so the answer matches where the
                    // wheels rest.
                    onWheelPickerCallback.onWheelPickerSuccess(getSelectedValues());
                }
            }
        });
    }

    private static TextView makeButton(Context context, String text, int gravity) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(Color.rgb(0x09, 0x9f, 0xde));
        button.setGravity(gravity);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    public void setOnWheelPickerCallback(OnWheelPickerCallback callback) {
        this.onWheelPickerCallback = callback;
    }

    public void setWheelDataJSON(JSONObject rawDataDic, final JSONObject sortDataDic) {
        // Clearing first means a null rawDataDic leaves no columns at all, not the old ones.
        columnKeys.clear();
        columnItems.clear();
        if (rawDataDic == null) {
            return;
        }
        // Keys come in the JSONObject's own iteration order, which later breaks ties in the sort.
        Iterator<String> keys = rawDataDic.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            List<String> items = new ArrayList<>();
            JSONArray array = rawDataDic.optJSONArray(key);
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    items.add(array.optString(i));
                }
            } else {
                items.add(rawDataDic.optString(key));
            }
            columnKeys.add(key);
            columnItems.put(key, items);
        }
        if (sortDataDic != null) {
            // A snapshot of parse order, taken before sorting moves the keys, for the comparator's
            // tie-break.
            final List<String> original = new ArrayList<>(columnKeys);
            Collections.sort(columnKeys, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    // A key missing from sortDataDic, or one with a non-numeric value, sorts as
                    // MAX_VALUE, after every numbered key: keys a, b, c with sort {c: 1, a: 2}
                    // give c, a, b.
                    double orderA = sortDataDic.has(a) ? sortDataDic.optDouble(a, Double.MAX_VALUE) : Double.MAX_VALUE;
                    double orderB = sortDataDic.has(b) ? sortDataDic.optDouble(b, Double.MAX_VALUE) : Double.MAX_VALUE;
                    if (orderA != orderB) {
                        // Compares the doubles directly rather than subtracting, so fractional
                        // orders work: 1.5 sorts before 2.
                        return orderA < orderB ? -1 : 1;
                    }
                    // Parse positions are distinct, so every tie resolves one way and the
                    // comparator stays consistent.
                    return original.indexOf(a) - original.indexOf(b);
                }
            });
        }
    }

    /** Builds one wheel for each column of the data last set. */
    public void updatePickerView() {
        // Drops the old wheels so repeated calls don't pile up extra columns.
        wheelRow.removeAllViews();
        wheels.clear();
        for (String key : columnKeys) {
            // The adapter keeps this list object; a later setWheelDataJSON puts new lists in the
            // map and leaves this one unchanged.
            final List<String> items = columnItems.get(key);
            WheelPickerView wheel = new WheelPickerView(getContext());
            // Each column stops at its first and last items.
            wheel.setWrapSelectorWheel(false);
            // setAdapter resets the wheel to item 0, so every rebuilt column starts at its first
            // item.
            wheel.setAdapter(new WheelAdapter<String>() {
                @Override
                public int getItemsCount() {
                    return items.size();
                }

                @Override
                public String getItem(int index) {
                    return items.get(index);
                }

                @Override
                public int indexOf(Object o) {
                    return items.indexOf(o);
                }
            });
            wheels.add(wheel);
            // Width 0 with weight 1 gives every column an equal share of the row.
            wheelRow.addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Each column's key with the item its wheel shows. */
    public Map<String, String> getSelectedValues() {
        // A HashMap, so iterating the answer does not follow column order.
        Map<String, String> values = new HashMap<>();
        // Bounded by both lists, because their lengths differ when setWheelDataJSON has run
        // without updatePickerView.
        for (int i = 0; i < wheels.size() && i < columnKeys.size(); i++) {
            List<String> items = columnItems.get(columnKeys.get(i));
            int position = wheels.get(i).getCurrentItem();
            // A position past the column's items gives "" instead of throwing; an empty column
            // also gives "", since position 0 is not below size 0.
            values.put(columnKeys.get(i), position < items.size() ? items.get(position) : "");
        }
        return values;
    }
}
