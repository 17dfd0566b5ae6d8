/*
 * Adds four fixed buttons, all hidden at first, to a vertical bar at the bottom end, and
 * host-supplied item buttons to a horizontal bar at the bottom start. Locate and refresh have
 * separate visibility and listener setters, and their listeners are wrapped so each tap logs
 * before forwarding. Review and change are shown and wired in one call, and their listeners are
 * installed unwrapped, so those taps do not log here. destoryView detaches every listener and
 * removes the items.
 */
package ctrip.android.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's tool bar: a locate button (bound to a CMapLocation), a refresh button, review/change
 * buttons the map view switches on, and one button per item of the host's item list, which reports
 * taps to the select listener. Every action logs o_map_component_operation_click like the nav bar.
 */
public class CtripMapToolBarView extends FrameLayout implements IToolbarBtnController {
    public enum ToolBarItemType {
        NAVIGATION
    }

    public static class ToolBarItemParams {
        public int mItemId;
        public ToolBarItemType mItemType;
        public String mItemTitle;
    }

    public interface OnToolbarSelectListener {
        void toolBarItemSelect(ToolBarItemParams toolBarItemParams);
    }

    /**
     * Read when a tap is logged, not when a listener is set, so setting it later still applies. If
     * it is null, the metric's biztype tag is null.
     */
    public String mBizType;
    private final LinearLayout mButtonBar;
    private final TextView mLocationButton;
    private final TextView mRefreshButton;
    private final TextView mReviewButton;
    private final TextView mChangeButton;
    private final LinearLayout mItemBar;
    /**
     * Filled and cleared together with mItemBar, so it holds the same items as the item buttons,
     * in the same order.
     */
    private final List<ToolBarItemParams> mItems = new ArrayList<>();
    /**
     * Read at tap time, so it can be set before or after the item list. While it is null, an item
     * tap only logs.
     */
    private OnToolbarSelectListener mSelectListener;

    public CtripMapToolBarView(Context context) {
        this(context, null);
    }

    public CtripMapToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mButtonBar = new LinearLayout(context);
        mButtonBar.setOrientation(LinearLayout.VERTICAL);
        addView(mButtonBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        // The tag doubles as the button's text.
        mLocationButton = addButton(mButtonBar, "locate");
        mRefreshButton = addButton(mButtonBar, "refresh");
        mReviewButton = addButton(mButtonBar, "review");
        mChangeButton = addButton(mButtonBar, "change");
        mItemBar = new LinearLayout(context);
        mItemBar.setOrientation(LinearLayout.HORIZONTAL);
        addView(mItemBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM));
    }

    /**
     * Buttons start GONE, so each one stays invisible until its visibility setter or enable method
     * is called.
     */
    private TextView addButton(LinearLayout parent, String tag) {
        TextView button = new TextView(getContext());
        button.setTag(tag);
        button.setText(tag);
        button.setVisibility(GONE);
        parent.addView(button);
        return button;
    }

    private void logClick(String type) {
        java.util.Map<String, Object> tags = new java.util.HashMap<>();
        tags.put("biztype", mBizType);
        tags.put("type", type);
        // Each tap logs a count of 1, tagged with the business type and the action type.
        ctrip.foundation.util.UBTLogUtil.logMetric("o_map_component_operation_click", 1, tags);
    }

    public void setLocationVisibility(boolean visible) {
        mLocationButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The locate button shows the user's position through the given CMapLocation. */
    public void setLocationButton(final CMapLocation mapLocation) {
        // Passing null removes the click handler. Otherwise the wrapper logs "location" before
        // delegating to the CMapLocation.
        mLocationButton.setOnClickListener(mapLocation == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                logClick("location");
                mapLocation.onClick(v);
            }
        });
    }

    public void setRefreshVisibility(boolean visible) {
        mRefreshButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRefreshButton(final OnClickListener listener) {
        // Same pattern as the locate button: a null listener clears the handler, and otherwise a
        // tap logs "refresh" before forwarding.
        mRefreshButton.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                logClick("refresh");
                listener.onClick(v);
            }
        });
    }

    @Override
    public void enableReviewBtn(OnClickListener onClickListener) {
        mReviewButton.setOnClickListener(onClickListener);
        mReviewButton.setVisibility(VISIBLE);
    }

    @Override
    public void disableReviewBtn() {
        mReviewButton.setOnClickListener(null);
        mReviewButton.setVisibility(GONE);
    }

    @Override
    public void enableChangeBtn(OnClickListener onClickListener) {
        mChangeButton.setOnClickListener(onClickListener);
        mChangeButton.setVisibility(VISIBLE);
    }

    @Override
    public void disableChangeBtn() {
        mChangeButton.setOnClickListener(null);
        mChangeButton.setVisibility(GONE);
    }

    /** One button per item, in list order. */
    public void setToolBarDateList(List<ToolBarItemParams> items) {
        // Each call replaces the previous items entirely, and a null list leaves the item bar
        // empty.
        mItems.clear();
        mItemBar.removeAllViews();
        if (items == null) {
            return;
        }
        for (final ToolBarItemParams item : items) {
            mItems.add(item);
            TextView button = new TextView(getContext());
            // The label is chosen in order from the title, the lower-cased type name, and then the
            // id. A NAVIGATION item with no title reads "navigation"; an item with no title and no
            // type and id 3 reads "3".
            button.setText(item.mItemTitle != null ? item.mItemTitle
                    : item.mItemType == null ? String.valueOf(item.mItemId) : item.mItemType.name().toLowerCase());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The logged type uses the upper-case type name, for example "NAVIGATION",
                    // while the label uses lower case.
                    logClick(item.mItemType == null ? String.valueOf(item.mItemId) : item.mItemType.name());
                    if (mSelectListener != null) {
                        mSelectListener.toolBarItemSelect(item);
                    }
                }
            });
            mItemBar.addView(button);
        }
    }

    public void setToolBarSelectListener(OnToolbarSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Removes listeners and item buttons and hides review and change. The locate and refresh
     * buttons keep their current visibility.
     */
    public void destoryView() {
        mSelectListener = null;
        mLocationButton.setOnClickListener(null);
        mRefreshButton.setOnClickListener(null);
        disableReviewBtn();
        disableChangeBtn();
        mItems.clear();
        mItemBar.removeAllViews();
    }
}
