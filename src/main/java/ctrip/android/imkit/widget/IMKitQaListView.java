/*
 * Shows a list of AIQModel questions as single-line text rows grouped into vertical columns inside
 * a horizontal scroll row, with an optional progress bar underneath. setData builds the views the
 * first time and rebuilds the items and indicator when a different list is passed later.
 * InnerScrollView reports each scroll change to ScrollObserver, which turns the offset into a
 * fraction for the indicator. ContentLayout sizes every column from its own visible width just
 * before it is drawn. Tapping a row sends that row's AIQModel to the registered
 * OnItemClickListener.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.implus.ai.AIQModel;
import ctrip.android.kit.widget.IMTextView;

import java.util.List;

/**
 * list view with horizontal scroll
 */
public class IMKitQaListView extends LinearLayout implements View.OnClickListener {

    /**
     * Receives the AIQModel stored as the tag of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(AIQModel data);
    }

    /**
     * Number of rows per column, used when no count is given in XML; it also sets how many items
     * fit before scrolling and the indicator appear.
     */
    private final int DEFAULT_COLUMN_LIST_SIZE = 5;
    private int mColumnItemSize;
    /**
     * Fraction of the visible width given to each column; below 1 lets the next column show at the
     * edge.
     */
    private float mDividerPosition;
    private int mDividerVerticalMargin;
    private int mDividerColor;
    private int mItemTextSize;
    private int mItemTextColor;

    private int mIndicatorColor;

    private int mIndicatorProgressColor;

    private int mIndicatorHeight;

    private OnItemClickListener mItemClickListener;

    /**
     * Held by reference; setData compares by identity, so refilling the same list object does not
     * trigger a rebuild.
     */
    private List<AIQModel> mQaList;
    private IMKitQaListIndicatorView mIndicatorView;

    /**
     * Created together with the scroll view and later handed the indicator; it is null until
     * content has been built.
     */
    private ScrollObserver mScrollObserver;

    public IMKitQaListView(Context context) {
        super(context);
        init(context, null);
    }

    public IMKitQaListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public IMKitQaListView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }

    @Override
    public void onClick(View v) {
        // Only views whose tag is an AIQModel, that is the item rows, reach the listener; other
        // tags are ignored.
        Object obj = v.getTag();
        if (obj != null && obj instanceof AIQModel) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick((AIQModel) obj);
            }
        }
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public void setOrientation(int orientation) {
        // Only VERTICAL is accepted and anything else throws, because the scroll row must stack
        // above the indicator.
        if (orientation != LinearLayout.VERTICAL) {
            throw new RuntimeException("orientation must be horizontal");
        }
        super.setOrientation(orientation);
    }

    /**
     * Reads the styled attributes by index, falling back to the defaults shown. Any exception is
     * printed and the fields already assigned are kept, while the array is always recycled.
     */
    private void init(Context context, AttributeSet attributeSet) {
        setOrientation(VERTICAL);
        TypedArray tArray = null;
        try {
            tArray = context.obtainStyledAttributes(attributeSet, R.styleable.IMKitQaListView);
            mColumnItemSize = tArray.getInt(0, DEFAULT_COLUMN_LIST_SIZE);
            mDividerVerticalMargin = tArray.getDimensionPixelSize(3, dp2px(8));
            mDividerColor = tArray.getColor(1, Color.parseColor("#DBDBDB"));
            mDividerPosition = tArray.getFloat(2, .75f);
            mItemTextSize = tArray.getDimensionPixelSize(8, sp2px(14));
            mItemTextColor = tArray.getColor(7, Color.parseColor("#333333"));
            mIndicatorColor = tArray.getColor(4, Color.parseColor("#E8E8E8"));
            mIndicatorProgressColor = tArray.getColor(6, Color.parseColor("#808080"));
            mIndicatorHeight = tArray.getDimensionPixelSize(5, dp2px(5));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (tArray != null) {
                tArray.recycle();
            }
        }
    }

    /**
     * The first call builds the views. Later calls with a different list object rebuild the items
     * in place, and a call with the same object does nothing.
     */
    public void setData(List<AIQModel> qaList) {
        if (mQaList == null && contentLayout == null) {
            mQaList = qaList;
            createQaList();
        } else if (qaList != mQaList) {
            List<AIQModel> oldQaList = mQaList;
            mQaList = qaList;
            updateQaList(oldQaList, qaList);
        }
    }

    private ContentLayout contentLayout;
    private void createQaList() {
        // An empty or null list builds nothing, so contentLayout stays null.
        if (mQaList != null && mQaList.size()>0) {
            createContent();
            createIndicator();
        }
    }

    private void createContent() {
        float dividerPosition = mDividerPosition;
        // With at most one column of items, the single column gets the full visible width and
        // nothing can scroll.
        if (mQaList.size() <= mColumnItemSize) {    // item 不超过一列时, 列宽占满整个宽度
            dividerPosition = 1;
        }
        InnerScrollView scrollView = new InnerScrollView(getContext());
        mScrollObserver = new ScrollObserver();
        scrollView.setOnScrollListener(mScrollObserver);
        // fillViewport stretches the content to at least the scroll view's width when the columns
        // are narrower.
        scrollView.setFillViewport(true);
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        scrollView.setHorizontalScrollBarEnabled(false);
        LayoutParams scrollViewParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(scrollView, scrollViewParam);

        contentLayout = new ContentLayout(getContext(), dividerPosition);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams rowListParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.addView(contentLayout, rowListParam);

        createItems(contentLayout);
    }

    private void createItems(ContentLayout contentLayout) {
        // Each column is added to contentLayout and its divider right after it. For example, with
        // 12 items and 5 rows per column, columns start at i = 0, 5 and 10. The order is then
        // column, divider, column, divider, column, with 5, 5 and 2 rows.
        final int qaListSize = mQaList == null ? 0 : mQaList.size();
        LayoutParams columnLayoutParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutParams itemParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout currentColumnItem = null;
        for (int i = 0; i < qaListSize; i++) {
            if (i % mColumnItemSize == 0) { // 每 mColumnItemSize 个换一列
                currentColumnItem = new LinearLayout(getContext());
                currentColumnItem.setOrientation(LinearLayout.VERTICAL);
                contentLayout.addView(currentColumnItem, columnLayoutParam);
                createDivider(contentLayout, i, qaListSize);

            }
            TextView textView = new IMTextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mItemTextSize);
            textView.setTextColor(mItemTextColor);
            textView.setPadding(dp2px(16), dp2px(8), 0, dp2px(4));
            AIQModel data = mQaList.get(i);
            textView.setText(data.questionStr);
            textView.setTag(data);
            textView.setSingleLine(); // 只有一行
            textView.setEllipsize(TextUtils.TruncateAt.END); // 最大行为1行, 超着...
            textView.setOnClickListener(this); // 点击监听事件
            // currentColumnItem is never null here, because i = 0 always starts a new column.
            currentColumnItem.addView(textView, itemParam);
        }
    }

    private void createDivider(ContentLayout rowList, int currentIndex, int qaListSize) {
        // Integer division gives the column index. With 12 items and 5 per column, i = 10 gives
        // 10/5 = 2 and the last index gives 11/5 = 2, so no divider follows the last column.
        if (currentIndex / mColumnItemSize == (qaListSize - 1) / mColumnItemSize) { // 最后一列
            return; // 最后一列不创建分割线线条
        }
        View divider = new View(getContext());
        divider.setBackgroundColor(mDividerColor);
        // The width is half a dp rounded to pixels, for example 0.5 × 3 + 0.5 = 2 px at density 3.
        // The height matches the column, minus the top and bottom margins.
        LayoutParams dividerParam = new LayoutParams(dp2px(0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
        dividerParam.topMargin = dividerParam.bottomMargin = mDividerVerticalMargin;
        rowList.addView(divider, dividerParam);
    }

    private void updateQaList(List<AIQModel> oldQaList, List<AIQModel> qaList) {
        if(contentLayout!=null){
            // The old columns and dividers are dropped and rebuilt. init registers a new one-shot
            // pre-draw listener so that the new columns get their widths again.
            contentLayout.removeAllViews();
            contentLayout.fraction = qaList == null || qaList.size() <= mColumnItemSize ? 1 : mDividerPosition;
            contentLayout.init();
            createItems(contentLayout);
        } else if (qaList != null && qaList.size() > 0) {
            createContent();
        }
        updateIndicator();
    }

    private void updateIndicator() {
        boolean isShowIndicator = mQaList != null && mQaList.size() > mColumnItemSize; // 超过一列才显示indicator
        if (isShowIndicator) { // 需要显示
            if (mIndicatorView == null) {
                createIndicator();
            } else {
                // Ceiling division: 12 items at 5 per column gives 12/5 = 2, and the remainder 2
                // adds one for 3 pages.
                int indicatorColumn = mQaList.size() / mColumnItemSize;
                if (mQaList.size() % mColumnItemSize != 0) { // 有余数, 则需要多一页
                    indicatorColumn += 1;
                }
                // The bar may have been hidden by an earlier, shorter list, so it is made visible
                // again before it is resized.
                mIndicatorView.setVisibility(VISIBLE);
                mIndicatorView.setSize(indicatorColumn);
                mIndicatorView.postInvalidate();
            }
        } else { // 不需要显示indicator
            if (mIndicatorView != null) {
                mIndicatorView.setVisibility(GONE);
            }
        }
    }

    private void createIndicator() {
        // With 5 or fewer items at 5 per column no indicator is created, so mIndicatorView stays
        // null until a longer list arrives.
        if (mQaList.size() > mColumnItemSize) {
            int indicatorColumn = mQaList.size() / mColumnItemSize;
            if (mQaList.size() % mColumnItemSize != 0) { // 有余数, 则需要多一页
                indicatorColumn += 1;
            }
            IMKitQaListIndicatorView indicatorView = new IMKitQaListIndicatorView(getContext());
            LayoutParams indicatorParam = new LayoutParams(dp2px(120), mIndicatorHeight);
            indicatorParam.topMargin = dp2px(8);
            indicatorParam.gravity = Gravity.CENTER_HORIZONTAL;
            indicatorView.setIndicatorColor(mIndicatorColor);
            indicatorView.setIndicatorProgressColor(mIndicatorProgressColor);
            indicatorView.setSize(indicatorColumn);
            mIndicatorView = indicatorView;
            addView(indicatorView, indicatorParam);
            // The observer only drives the bar once it knows this view. Without this hand-off the
            // bar would never move as the row scrolls.
            if (mScrollObserver != null) {
                mScrollObserver.setIndicatorView(indicatorView);
            }
        }
    }

    private int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, for example 5 dp at density
        // 2.75 gives 13.75 + 0.5, which is 14 px.
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private int sp2px(float sp) {
        // Uses scaledDensity so the text follows the user's font-size setting as well as screen
        // density.
        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    public static class ScrollObserver implements OnScrollListener {

        private IMKitQaListIndicatorView indicatorView;

        private ScrollObserver() {
        }

        /**
         * Maps the horizontal offset to 0..1 of the scrollable range. For example, offset 150 with
         * viewWidth 400 and totalWidth 700 gives 150 / 300 = 0.5.
         */
        @Override
        public void onScroll(float offset, int viewWidth, int totalWidth) {
            if (indicatorView != null) {
                float progress = offset * 1.f / (totalWidth - viewWidth);
                indicatorView.setProgress(progress);
            }
        }

        public void setIndicatorView(IMKitQaListIndicatorView indicatorView) {
            this.indicatorView = indicatorView;
        }
    }

    public static class InnerScrollView extends HorizontalScrollView {

        private OnScrollListener mScrollListener;

        public InnerScrollView(Context context) {
            super(context);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (mScrollListener != null) {
                // The total width is the measured width of the single content child, which is
                // contentLayout.
                mScrollListener.onScroll(l, getMeasuredWidth(), getChildAt(0).getMeasuredWidth());
            }
        }

        public void setOnScrollListener(OnScrollListener listener) {
            mScrollListener = listener;
        }
    }

    public interface OnScrollListener {
        void onScroll(float offset, int viewWidth, int totalWidth);
    }

    /**
     * Row of columns whose widths are set from its own on-screen width rather than by the normal
     * measure pass.
     */
    public class ContentLayout extends LinearLayout{
        private float fraction;
        public ContentLayout(Context context,float fraction) {
            super(context);
            this.fraction = fraction;
            this.init();
        }
        /**
         * Takes the visible width from the global visible rect and gives each LinearLayout child
         * that width times fraction. Plain View children, the dividers, keep their width. For
         * example, 400 px × 0.75 gives 300 px columns.
         */
        private void resetWidth(){
            int count = getChildCount();
            Rect outRect = new Rect();
            getGlobalVisibleRect(outRect);
            int totalWidth = outRect.width();
            for (int i=0;i<count;i++){
                View view = getChildAt(i);
                View childAt = view;
                if (childAt instanceof LinearLayout) { // 列
                    LinearLayout columnLayout = (LinearLayout) childAt;
                    ViewGroup.LayoutParams columnParam = columnLayout.getLayoutParams();
                    columnParam.width = (int) (totalWidth * fraction);
                    columnLayout.setLayoutParams(columnParam);
                }
            }
        }

        /**
         * The listener removes itself on the first pre-draw, so the widths are set once per call.
         * By then layout has run and the visible width is known.
         */
        public void init(){
            ViewTreeObserver viewTreeObserver = getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ViewTreeObserver viewTreeObserver = getViewTreeObserver();
                    viewTreeObserver.removeOnPreDrawListener(this);
                    resetWidth();
                    return true;
                }
            });
        }
    }

}
