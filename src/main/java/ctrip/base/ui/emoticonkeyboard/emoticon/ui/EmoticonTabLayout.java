/*
 * Builds a row of image tabs, one per emoticon package, and tracks which tab is selected. setData
 * clears the old views and creates an ImageView for each package. It loads each package's normal
 * and selected cover bitmaps from EmoticonManager, keeps them in a TabViewHolder, and selects tab
 * 0 without notifying anyone. A tap on a tab goes through onTabSelected, which restores the old
 * tab's look, highlights the new one and reports the change to the OnTabSelectedListener.
 * dispatchDraw adds a thin divider along the top edge.
 */
package ctrip.base.ui.emoticonkeyboard.emoticon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.emoticonkeyboard.EmoticonKeyboardUtils;
import ctrip.base.ui.emoticonkeyboard.emoticon.EmoticonManager;
import ctrip.base.ui.emoticonkeyboard.emoticon.bean.EmoticonPackage;

import java.util.ArrayList;
import java.util.List;

public class EmoticonTabLayout extends LinearLayout {

    /**
     * Indexed by tab position and null until setData runs, so onTabSelected must not be called
     * before setData.
     */
    private List<TabViewHolder> mTabViewHolders;

    private OnTabSelectedListener mOnTabClickListener;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * -1 means nothing is selected yet; onTabSelected relies on it to skip deselecting a previous
     * tab.
     */
    private int mCurrentPosition = -1;

    /**
     * This single instance becomes the background of whichever tab is selected and is cleared from
     * a tab when that tab is deselected.
     */
    private final Drawable mSelectedBackground = getContext().getDrawable(R.drawable.emoticon_keyboard_tab_selected_bg);

    public EmoticonTabLayout(Context context) {
        this(context, null);
    }

    public EmoticonTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmoticonTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.parseColor("#E0E0E0"));
        mPaint.setStrokeWidth(1.0f);
        init();
    }

    private void init() {
        int p = EmoticonKeyboardUtils.getAdapterPx(16);
        int pv = EmoticonKeyboardUtils.getAdapterPx(12);
        setPadding(p, pv, p, pv);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The line is drawn after the children so no tab can paint over it; y is 0 on both ends,
        // so it runs along the top edge across the full width.
        super.dispatchDraw(canvas);
        canvas.drawLine(0, 0, getWidth(), .0f, mPaint);
    }

    public void onTabSelected(int position, boolean click) {
        // Selecting the current tab again does nothing, so repeated taps never re-notify the
        // listener.
        if (mCurrentPosition == position) {
            return;
        }
        // Example: tab 2 is current and tab 0 is tapped; holder 2 goes back to its normal bitmap,
        // holder 0 is highlighted, and the listener receives (0, true).
        if (mCurrentPosition != -1) {
            mTabViewHolders.get(mCurrentPosition).setSelected(false);
        }
        mCurrentPosition = position;
        mTabViewHolders.get(position).setSelected(true);
        if (mOnTabClickListener != null) {
            mOnTabClickListener.onTabSelected(mCurrentPosition, click);
        }
    }

    /**
     * 设置数据
     */
    public void setData(List<EmoticonPackage> packages) {
        // Every call rebuilds from scratch and discards old views and holders; the list must hold
        // at least one package, because tab 0 is selected at the end.
        removeAllViews();
        int size = packages.size();
        // The width value is also the size passed to getTabBitmap; the two "margin" values below
        // are used as inner padding of each tab and endMargin as its right margin.
        int imageSize = EmoticonKeyboardUtils.getAdapterPx(76);
        int imageHeight = EmoticonKeyboardUtils.getAdapterPx(64);
        int horizontalMargin = EmoticonKeyboardUtils.getAdapterPx(16);
        int verticalMargin = EmoticonKeyboardUtils.getAdapterPx(6);
        int endMargin = EmoticonKeyboardUtils.getAdapterPx(20);
        mTabViewHolders = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            EmoticonPackage pkg = packages.get(i);
            ImageView iv = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(imageSize, imageHeight);
            lp.rightMargin = endMargin;
            // Both bitmaps are fetched up front, so a later selection only swaps images and never
            // reloads.
            Bitmap normalBitmap = EmoticonManager.getInstance().getTabBitmap(pkg.coverImgName, imageSize);
            Bitmap selectedBitmap = EmoticonManager.getInstance().getTabBitmap(pkg.coverSelectImgName, imageSize);
            iv.setImageBitmap(normalBitmap);
            iv.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
            iv.setLayoutParams(lp);
            // Each listener captures its own final index, so a tap reports the position the tab
            // was built at.
            final int position = i;
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabSelected(position, true);
                }
            });
            addView(iv);
            mTabViewHolders.add(new TabViewHolder(iv, normalBitmap, selectedBitmap));
        }
        // Tab 0 is marked directly rather than through onTabSelected, so the listener is not
        // called for the initial selection.
        mCurrentPosition = 0;
        mTabViewHolders.get(0).setSelected(true);
    }

    /**
     * Pairs one tab view with its two bitmaps; inner (non-static) so it can share the layout's
     * selected background.
     */
    public class TabViewHolder {
        private final ImageView tabView;
        private final Bitmap mNormalBitmap;
        private final Bitmap mSelectedBitmap;

        public TabViewHolder(ImageView tabView, Bitmap normalBitmap, Bitmap selectedBitmap) {
            this.tabView = tabView;
            mNormalBitmap = normalBitmap;
            mSelectedBitmap = selectedBitmap;
        }

        public void setSelected(boolean selected) {
            if (selected) {
                tabView.setImageBitmap(mSelectedBitmap);
                tabView.setBackground(mSelectedBackground);
            } else {
                tabView.setImageBitmap(mNormalBitmap);
                tabView.setBackground(null);
            }
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabClickListener) {
        // Passing null stops notifications; onTabSelected checks for it.
        mOnTabClickListener = onTabClickListener;
    }

    public interface OnTabSelectedListener {
        /**
         * position is the index in the list given to setData; click is true when the change came
         * from a tap on the tab.
         */
        void onTabSelected(int position, boolean click);
    }

}
