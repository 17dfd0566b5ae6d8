/*
 * Lays out any number of child views as a paged grid that swipes sideways. Each addView call
 * appends the view to one flat list and then rebuilds every page. setData cuts that list into
 * pages of pageSize cells and builds one GridView per page. Each GridView's GridViewAdapter reads
 * the shared list at its page's offset, and ViewPagerAdapter hands the grids to a ViewPager. A dot
 * indicator from the inflated layout shows the page count and follows page changes, and fixed cell
 * sizes, if set, are applied to views as they are added.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.widget.emoji.IMKitIndicator;

import java.util.ArrayList;
import java.util.List;

public class IMPageGridView extends FrameLayout {
    /**
     * Dot indicator from the inflated layout; it is shown and sized in setData only when there is
     * more than one page.
     */
    IMKitIndicator mDotIndicator;
    private Context mContext;
    private LayoutInflater mInflater;
    private ViewPager mViewPager;
    private View mContentView;
    /**
     * Flat list of every cell view in the order added, shared by reference with every page's
     * GridViewAdapter; it stays null until the first addView.
     */
    private List<View> mDatas;
    /**
     * One GridView per page, rebuilt from scratch on every setData call and passed to a new
     * ViewPagerAdapter.
     */
    private List mPagerList;
    /**
     * Cells per page; with numColumns at 4 this gives two rows of four on each page.
     */
    private int pageSize = 8;
    private int numColumns = 4;
    /**
     * Derived in setData as the number of pages needed to hold all of mDatas.
     */
    private int pageCount;
    private int curIndex = 0;
    /**
     * Fixed cell size in pixels; it stays 0 until set, and a cell gets it only if both height and
     * width are positive when that cell is added.
     */
    private int mCellHeight;
    private int mCellWidth;
    private OnItemClickListener mOnItemClickListener;

    public IMPageGridView(Context context) {
        this(context, null);
    }

    public IMPageGridView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMPageGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Converts density-independent pixels to whole pixels with the screen's display metrics,
     * truncating the fraction; for example, 10dp at density 2.0 gives 20.
     */
    private int dp2px(float dp) {
        // Every method in this file opens with this guard: if ASMUtils.getInterface returns an
        // object for this class key and the method's number, accessFunc gets the arguments and
        // this instance, its result is returned, and the body below is skipped.
        if (ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 8) != null) {
            return (int) ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 8).accessFunc(8, new Object[]{new Float(dp)}, this);
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    private void initViews(Context context) {
        if (ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 3) != null) {
            ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 3).accessFunc(3, new Object[]{context}, this);
            return;
        }
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Inflates the pager layout straight into this FrameLayout (attachToRoot is true), so the
        // ViewPager and indicator become this view's only direct children; cells added later go
        // into the pager, not here.
        mContentView = mInflater.inflate(R.layout.imkit_message_input_more_vp, this, true);
        mViewPager = (ViewPager) mContentView.findViewById(R.id.input_more_vp);
        mDotIndicator = mContentView.findViewById(R.id.input_more_indicator);
    }

    /**
     * Rebuilds every page from the full list, so it runs again after each added view and after
     * each cell-size change. The caller must pass a non-null list, because its size is read at
     * once.
     */
    private void setData(List<View> datas) {
        if (ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 6) != null) {
            ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 6).accessFunc(6, new Object[]{datas}, this);
            return;
        }
        mDatas = datas;
        //总的页数=总数/每页数量，并取整
        pageCount = (int) Math.ceil(datas.size() * 1.0 / pageSize);
        mPagerList = new ArrayList<>();
        curIndex = 0;
        for (int i = 0; i < pageCount; i++) {
            //每个页面新建一个GridView
            GridView gridView = new IMKitGridView(mContext);
            // Transparent selector, so tapping a cell draws no default grid highlight over the
            // cell's own view.
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setPadding(0,
                    getResources().getDimensionPixelSize(R.dimen.imkit_new_chat_more_padding),
                    0,
                    0);
            gridView.setNumColumns(numColumns);
            gridView.setOverScrollMode(OVER_SCROLL_NEVER);
            // Each page's adapter gets the page number i and reads mDatas starting at i *
            // pageSize, so no list is copied per page.
            final GridViewAdapter adapter = new GridViewAdapter(mContext, mDatas, i, pageSize);
            gridView.setAdapter(adapter);
            mPagerList.add(gridView);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    if (ASMUtils.getInterface("39ac09e5735a381e482000d05f2865fb", 1) != null) {
                        ASMUtils.getInterface("39ac09e5735a381e482000d05f2865fb", 1).accessFunc(1, new Object[]{new Integer(pos)}, this);
                        return;
                    }
                    // Turns a position within a page into an index in the flat mDatas list before
                    // passing it to the outer listener.
                    int realPos = pos + adapter.curIndex * pageSize;
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(realPos);
                    }
                }
            });
        }
        // A new adapter replaces the old one, so the pager shows the freshly built grids.
        mViewPager.setAdapter(new ViewPagerAdapter(mPagerList));

        if (pageCount > 1) {
            mDotIndicator.setVisibility(View.VISIBLE);
            mDotIndicator.initIndicator(pageCount);
        } else {
            // INVISIBLE rather than GONE, so the indicator keeps its layout space and the pager
            // height does not jump when a second page appears.
            mDotIndicator.setVisibility(View.INVISIBLE);
        }

        //设置ViewPager切换监听
        mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
            public int lastPage = 0;

            @Override
            public void onPageSelected(int pos) {
                if (ASMUtils.getInterface("3b18433794f5e139f166bf90b6a73b78", 1) != null) {
                    ASMUtils.getInterface("3b18433794f5e139f166bf90b6a73b78", 1).accessFunc(1, new Object[]{new Integer(pos)}, this);
                    return;
                }
                // Moves the indicator from the page it last recorded to the selected page, then
                // records the selected page as the start of the next move.
                mDotIndicator.playByStartPointToNext(lastPage, pos);
                lastPage = pos;
            }
        });
    }

    /**
     * Overrides the one-argument FrameLayout.addView so that views added this way become grid
     * cells in the pager, not direct children of this layout.
     */
    @Override
    public void addView(View child) {
        if (ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 5) != null) {
            ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 5).accessFunc(5, new Object[]{child}, this);
            return;
        }
        addView(-1, child);
    }

    /**
     * Adds one cell. An itemId of -1 leaves the view's own id unchanged. Note the argument order
     * (id first, then view), which differs from ViewGroup.addView(View, int index). A null view is
     * ignored, and every other call rebuilds all pages.
     */
    public void addView(@IdRes int itemId, View view) {
        if (ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 4) != null) {
            ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 4).accessFunc(4, new Object[]{new Integer(itemId), view}, this);
            return;
        }
        if (view == null)
            return;
        if (itemId != -1) {
            view.setId(itemId);
        }
        // The fixed size replaces any layout params the view had, and applies only if both cell
        // dimensions were set before this call.
        if (mCellHeight > 0 && mCellWidth > 0) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(mCellWidth,
                    mCellHeight);
            view.setLayoutParams(layoutParams);
        }
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.add(view);
        setData(mDatas);
    }

    /**
     * Returns the live list rather than a copy, so changing it directly does not rebuild the pages
     * until setData runs again through addView or a cell-size setter.
     */
    public List<View> getDatas() {
        if (ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 11) != null) {
            return (List<View>) ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 11).accessFunc(11, new Object[0], this);
        }
        return mDatas;
    }

    public int getDimensionPixelOffset(@DimenRes int resId) {
        if (ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 9) != null) {
            return (int) ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 9).accessFunc(9, new Object[]{new Integer(resId)}, this);
        }
        return mContext.getResources().getDimensionPixelOffset(resId);
    }

    /**
     * The index is a position in the flat list across all pages, for example 9 is the second cell
     * on page two. At least one addView call must come first, since mDatas is created there.
     */
    public View getItem(int index) {
        if (ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 12) != null) {
            return (View) ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 12).accessFunc(12, new Object[]{new Integer(index)}, this);
        }
        return mDatas.get(index);
    }

    public ViewPager getViewPager() {
        if (ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 10) != null) {
            return (ViewPager) ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 10).accessFunc(10, new Object[0], this);
        }
        return mViewPager;
    }

    /**
     * Rebuilds the pages if there are any cells, but views added earlier keep the layout params
     * they were given when added.
     */
    public void setCellHeight(int cellHeight) {
        if (ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 2) != null) {
            ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 2).accessFunc(2, new Object[]{new Integer(cellHeight)}, this);
            return;
        }
        mCellHeight = cellHeight;
        if (!Utils.emptyList(mDatas)) {
            setData(mDatas);
        }
    }

    /**
     * Same as setCellHeight: only views added after both sizes are positive get the fixed size.
     */
    public void setCellWidth(int cellWidth) {
        if (ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 1) != null) {
            ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 1).accessFunc(1, new Object[]{new Integer(cellWidth)}, this);
            return;
        }
        mCellWidth = cellWidth;
        if (!Utils.emptyList(mDatas)) {
            setData(mDatas);
        }
    }

    /**
     * Stored on this view and read each time a click is translated, so it may be set before or
     * after cells are added.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        if (ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 7) != null) {
            ASMUtils.getInterface("5238ab49cfe4b3a5fcf3b4c1c57bc552", 7).accessFunc(7, new Object[]{onItemClickListener}, this);
            return;
        }
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Empty base listener; each callback only runs the guard, so subclasses such as the one in
     * setData override just the callbacks they need.
     */
    public class OnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (ASMUtils.getInterface("5557346ae6c5937974df1c93609a71af", 1) != null) {
                ASMUtils.getInterface("5557346ae6c5937974df1c93609a71af", 1).accessFunc(1, new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (ASMUtils.getInterface("5557346ae6c5937974df1c93609a71af", 2) != null) {
                ASMUtils.getInterface("5557346ae6c5937974df1c93609a71af", 2).accessFunc(2, new Object[]{new Integer(position)}, this);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (ASMUtils.getInterface("5557346ae6c5937974df1c93609a71af", 3) != null) {
                ASMUtils.getInterface("5557346ae6c5937974df1c93609a71af", 3).accessFunc(3, new Object[]{new Integer(state)}, this);
            }
        }
    }


    /**
     * Pages are the GridView objects themselves, so the view is also the key object returned to
     * the ViewPager.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> mViewList;//view数组

        public ViewPagerAdapter(List<View> viewList) {
            mViewList = viewList;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (ASMUtils.getInterface("52e9ae79b506089bc6629a66eac6e8ac", 1) != null) {
                ASMUtils.getInterface("52e9ae79b506089bc6629a66eac6e8ac", 1).accessFunc(1, new Object[]{container, new Integer(position), object}, this);
                return;
            }
            // Removes the page view at this position; it stays in mViewList, so instantiateItem
            // can add it back later.
            container.removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (ASMUtils.getInterface("52e9ae79b506089bc6629a66eac6e8ac", 2) != null) {
                return ASMUtils.getInterface("52e9ae79b506089bc6629a66eac6e8ac", 2).accessFunc(2, new Object[]{container, new Integer(position)}, this);
            }
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public int getCount() {
            if (ASMUtils.getInterface("52e9ae79b506089bc6629a66eac6e8ac", 3) != null) {
                return (int) ASMUtils.getInterface("52e9ae79b506089bc6629a66eac6e8ac", 3).accessFunc(3, new Object[0], this);
            }
            return mViewList == null ? 0 : mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            if (ASMUtils.getInterface("52e9ae79b506089bc6629a66eac6e8ac", 4) != null) {
                return (boolean) ASMUtils.getInterface("52e9ae79b506089bc6629a66eac6e8ac", 4).accessFunc(4, new Object[]{view, object}, this);
            }
            // Matches by identity, because instantiateItem returns the page view itself as the
            // key.
            return view == object;
        }

    }

    /**
     * Grid adapter for a single page, reading a window of the shared list that starts at curIndex
     * * pageSize.
     */
    public class GridViewAdapter extends BaseAdapter {
        private List<View> mDatas;
        private LayoutInflater inflater;
        private int curIndex;
        private int pageSize;
        private OnItemClickListener mOnItemClickListener;

        public GridViewAdapter(Context context, List<View> datas, int curIndex, int pageSize) {
            inflater = LayoutInflater.from(context);
            this.mDatas = datas;
            this.curIndex = curIndex;
            this.pageSize = pageSize;
        }

        @Override
        public int getCount() {
            if (ASMUtils.getInterface("56d62e083ea3084e65b8d9dc70914726", 2) != null) {
                return (int) ASMUtils.getInterface("56d62e083ea3084e65b8d9dc70914726", 2).accessFunc(2, new Object[0], this);
            }
            // A full page returns pageSize, and the last page returns the remainder: with 10
            // views, page 0 gets 10 > 8, so 8, and page 1 gets 10 > 16 false, so 10 - 8 = 2; with
            // exactly 16 views, page 1 also gets 16 - 8 = 8.
            return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : (mDatas.size() - curIndex
                    * pageSize);
        }

        @Override
        public Object getItem(int position) {
            if (ASMUtils.getInterface("56d62e083ea3084e65b8d9dc70914726", 3) != null) {
                return ASMUtils.getInterface("56d62e083ea3084e65b8d9dc70914726", 3).accessFunc(3, new Object[]{new Integer(position)}, this);
            }
            return mDatas.get(position + curIndex * pageSize);
        }

        @Override
        public long getItemId(int position) {
            if (ASMUtils.getInterface("56d62e083ea3084e65b8d9dc70914726", 4) != null) {
                return (long) ASMUtils.getInterface("56d62e083ea3084e65b8d9dc70914726", 4).accessFunc(4, new Object[]{new Integer(position)}, this);
            }
            // The id is the cell's index in the flat list, so it is unique across pages.
            return position + curIndex * pageSize;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (ASMUtils.getInterface("56d62e083ea3084e65b8d9dc70914726", 5) != null) {
                return (View) ASMUtils.getInterface("56d62e083ea3084e65b8d9dc70914726", 5).accessFunc(5, new Object[]{new Integer(position), convertView, parent}, this);
            }
            int pos = curIndex * pageSize + position;
            // Returns the stored cell view itself rather than inflating or reusing one, so each
            // cell view is owned by the grid of one page; convertView is returned only when the
            // computed index is out of range or the list is null.
            View view = mDatas != null && pos >= 0 && pos < mDatas.size() ? mDatas.get(pos) : convertView;
            // A cell still held by a grid from an earlier build is detached from it first.
            if (view != null && view.getParent() instanceof ViewGroup && view.getParent() != parent) {
                ((ViewGroup) view.getParent()).removeViewInLayout(view);
            }
            return view;
        }

        /**
         * Swaps the backing list and tells the grid to redraw; the page number and page size stay
         * the same.
         */
        public void setData(List<View> datas) {
            if (ASMUtils.getInterface("56d62e083ea3084e65b8d9dc70914726", 1) != null) {
                ASMUtils.getInterface("56d62e083ea3084e65b8d9dc70914726", 1).accessFunc(1, new Object[]{datas}, this);
                return;
            }
            mDatas = datas;
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            if (ASMUtils.getInterface("56d62e083ea3084e65b8d9dc70914726", 6) != null) {
                ASMUtils.getInterface("56d62e083ea3084e65b8d9dc70914726", 6).accessFunc(6, new Object[]{onItemClickListener}, this);
                return;
            }
            mOnItemClickListener = onItemClickListener;
        }

        public class ViewHolder {
            public ImageView iv;
            public TextView tv;
            public View itemView;
        }
    }

    /**
     * Contract for a cell's content: the implementer fills an ImageView with its icon, provides a
     * display name and binds to a given item view.
     */
    public interface ItemModel {
        public void setIcon(ImageView view);

        public String getItemName();

        public void setItemView(View view);

    }

}
