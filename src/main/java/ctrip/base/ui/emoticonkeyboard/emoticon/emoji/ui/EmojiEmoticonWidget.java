/*
 * A FrameLayout that shows an emoticon package as an 8-column grid, with a delete button pinned
 * over its bottom-right corner. A tap reports the emoticon to the trace manager and the click
 * listener. A long press adds a preview view to the window's decor view. From then until the
 * finger lifts, dispatchTouchEvent keeps every event from the children and turns each move into an
 * adapter position, using the row and column pitch measured after setData. Items the scroll
 * listener is fading (alpha not 1) ignore taps and hide the preview.
 */
package ctrip.base.ui.emoticonkeyboard.emoticon.emoji.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.base.ui.emoticonkeyboard.EmoticonKeyboardTraceManager;
import ctrip.base.ui.emoticonkeyboard.EmoticonKeyboardUtils;
import ctrip.base.ui.emoticonkeyboard.emoticon.OnEmoticonClickListener;
import ctrip.base.ui.emoticonkeyboard.emoticon.bean.Emoticon;
import ctrip.base.ui.emoticonkeyboard.emoticon.bean.EmoticonPackage;

/**
 * Emoji表情界面
 */
public class EmojiEmoticonWidget extends FrameLayout {

    /**
     * Column count of the grid; the touch mapping and the last-row calculation in setData also use
     * it as the number of positions per row.
     */
    public static final int SPAN_COUNT = 8;
    private RecyclerView mRvEmoji;
    private EmojiAdapter mEmojiAdapter;
    private EmojiDeleteView mDeleteView;
    private EmojiIntroduceView mEmojiIntroduceView;

    /**
     * Set by a long press and cleared on ACTION_UP or ACTION_CANCEL; while it is true, touches go
     * to checkEmoticonIntroduce and never reach the RecyclerView.
     */
    private boolean mIsShowingEmoticonIntroduce;

    /**
     * Half of the adapted 26px gap, placed on both sides of every item so that two neighbours
     * together are a full gap apart.
     */
    private int mItemLeftRightInterval;
    /**
     * Row pitch (item height plus mItemTopBottomOffset); it stays 0 until the runnable posted by
     * setData finds a laid-out item.
     */
    private int mItemVerticalSpace;
    private int mItemTopBottomOffset;
    private int mItemHorizontalSpace;

    /**
     * Cached for the length of one preview gesture, together with mFirstVisibleViewHolder, so each
     * move event does not look it up again.
     */
    private int mFirstVisibleItemPosition;
    /**
     * Adapter position from which item decorations reserve room for the delete button instead of
     * the normal row gap.
     */
    private int mLastRowFirstPosition;
    /**
     * Position whose preview is currently shown; -1 means none, which forces the next
     * updateIntroduceView call to refresh.
     */
    private int mCurrentPosition = -1;

    private RecyclerView.ViewHolder mFirstVisibleViewHolder;
    private GridLayoutManager mGridLayoutManager;
    private OnEmoticonClickListener mOnEmoticonClickListener;
    private EmojiAnimationScrollListener mEmojiAnimationScrollListener;
    private EmoticonKeyboardTraceManager mTraceManager;
    /**
     * Window root that the preview view is added to; while it is null, a long press is consumed
     * but shows nothing.
     */
    private ViewGroup mDecorView;

    /**
     * 初始化Emoji表情界面
     *
     * @param context         context
     * @param hasEmojiUpgrade 为 true 时删除按钮的底部边距较小
     * @param viewPool        共享的 ViewHolder 缓存池
     */
    public EmojiEmoticonWidget(Context context, boolean hasEmojiUpgrade, RecyclerView.RecycledViewPool viewPool) {
        // For a non-Activity context the decor view comes later, from a posted lookup through
        // EmojiContextWrapper; if that finds no window, only setDecorView can supply it.
        super(context);
        if (getContext() instanceof Activity) {
            mDecorView = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    EmojiContextWrapper wrapper = EmojiContextWrapper.getEmojiContextWrapper(EmojiEmoticonWidget.this);
                    if (wrapper == null || wrapper.getWindow() == null) {
                        return;
                    }
                    mDecorView = (ViewGroup) wrapper.getWindow().getDecorView();
                }
            });
        }
        // The delete view must exist first, because the item decoration and the scroll listener
        // created in initRecyclerView read it.
        initDeleteView(hasEmojiUpgrade);
        initRecyclerView(viewPool);
    }

    // 初始化删除按钮
    private void initDeleteView(boolean hasEmojiUpgrade) {
        LayoutParams params = new LayoutParams(EmoticonKeyboardUtils.getAdapterPx(118), EmoticonKeyboardUtils.getAdapterPx(80));
        params.gravity = Gravity.END | Gravity.BOTTOM;
        params.rightMargin = EmoticonKeyboardUtils.getAdapterPx(28);
        // The 36 versus 72 adapted px bottom margin also changes the extra bottom space that the
        // decoration gives the last row.
        if (hasEmojiUpgrade) {
            params.bottomMargin = EmoticonKeyboardUtils.getAdapterPx(36);
        } else {
            params.bottomMargin = EmoticonKeyboardUtils.getAdapterPx(72);
        }
        mDeleteView = new EmojiDeleteView(getContext());
        mDeleteView.setLayoutParams(params);
        addView(mDeleteView);
    }

    private void initRecyclerView(RecyclerView.RecycledViewPool viewPool) {
        mRvEmoji = new RecyclerView(getContext());
        // Outer padding is 28 − 13 = 15 adapted px; adding the 13 px item offset puts the
        // outermost items 28 px from the edges, the same as the delete button's right margin.
        mItemLeftRightInterval = EmoticonKeyboardUtils.getAdapterPx(26) / 2;
        int leftRight = EmoticonKeyboardUtils.getAdapterPx(28) - mItemLeftRightInterval;
        mRvEmoji.setPadding(leftRight, 0, leftRight, 0);
        mItemTopBottomOffset = EmoticonKeyboardUtils.getAdapterPx(32);

        // 配置 recyclerView 的边距
        mRvEmoji.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 左右边距
                outRect.left = mItemLeftRightInterval;
                outRect.right = mItemLeftRightInterval;
                // 上下边距
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                if (position == 0) {
                    return;
                }
                if (position >= mLastRowFirstPosition) {
                    // Last-row items get bottom space equal to the delete button's height plus its
                    // bottom margin, so that row can scroll clear of the button.
                    outRect.bottom = mDeleteView.getHeight() + ((ViewGroup.MarginLayoutParams) mDeleteView.getLayoutParams()).bottomMargin;
                } else {
                    outRect.bottom = mItemTopBottomOffset;
                }
            }
        });
        mEmojiAdapter = new EmojiAdapter(getContext());
        mEmojiAdapter.setOnItemLongClickListener(new EmojiAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(View view, int position) {
                // 禁掉最近一行播放动画时候的事件
                if (view.getAlpha() != 1) {
                    return true;
                }
                showEmoticonIntroduceView(position);
                return true;
            }
        });
        mEmojiAdapter.setOnItemClickListener(new EmojiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 禁掉最近一行播放动画时候的事件
                if (view.getAlpha() != 1) {
                    return;
                }
                Emoticon emoticon = mEmojiAdapter.getData().get(position);
                if (mTraceManager != null) {
                    mTraceManager.traceEmoticonClick(emoticon.code);
                }
                if (mOnEmoticonClickListener != null) {
                    mOnEmoticonClickListener.onEmoticonClick(emoticon);
                }
            }
        });
        mGridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mEmojiAdapter.getSpanSize(position);
            }
        });
        mRvEmoji.setLayoutManager(mGridLayoutManager);
        mRvEmoji.setRecycledViewPool(viewPool);

        mEmojiAnimationScrollListener = new EmojiAnimationScrollListener(mRvEmoji, mDeleteView);
        mRvEmoji.addOnScrollListener(mEmojiAnimationScrollListener);
        mRvEmoji.setAdapter(mEmojiAdapter);
        // Added at index 0 so that it is drawn beneath the delete button that was added earlier.
        addView(mRvEmoji, 0, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without calling super keeps both the grid and the delete button from
        // receiving the gesture while the preview is up.
        if (mIsShowingEmoticonIntroduce) {
            checkEmoticonIntroduce(ev);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 检测表情介绍
     *
     * @param event event
     */
    private void checkEmoticonIntroduce(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 根据可视区顶部的 item 位置，获取手指真实有效位置
                if (mFirstVisibleViewHolder == null) {
                    mFirstVisibleItemPosition = mGridLayoutManager.findFirstVisibleItemPosition();
                    if (mFirstVisibleItemPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mFirstVisibleViewHolder = mRvEmoji.findViewHolderForAdapterPosition(mFirstVisibleItemPosition);
                }
                float valideDistance;
                if (mFirstVisibleViewHolder instanceof EmojiAdapter.EmojiHolder) {
                    // If the finger is inside the top gap while the first visible row has scrolled
                    // fully off the top, the touch is treated as outside the grid.
                    if (event.getY() < mItemTopBottomOffset && mFirstVisibleViewHolder.itemView.getBottom() < 0) {
                        valideDistance = -1;
                    } else {
                        valideDistance = event.getY() - mFirstVisibleViewHolder.itemView.getTop();
                    }
                } else {
                    // When the first visible holder is not an emoji item, distance is measured
                    // from its bottom edge, and the position below starts one further on.
                    valideDistance = event.getY() - mFirstVisibleViewHolder.itemView.getBottom();
                }
                // Moving off the grid, below the widget, or onto fading items hides the preview
                // but keeps the gesture; a later move back over an item shows it again.
                if (valideDistance < 0 || event.getY() > getHeight() || isNeedHideIntroduceView(event.getX(), event.getY())) {
                    getEmojiIntroduceView().setVisibility(INVISIBLE);
                    mCurrentPosition = -1;
                    return;
                }
                // Example: with a 100px pitch, a header bottom at 40 and a touch at y = 290, the
                // row is (290 − 40) / 100 = 2; a column of 3 then gives position 0 + 1 + 2·8 + 3 =
                // 20.
                int verticalOffsetRow = (int) (valideDistance / mItemVerticalSpace);
                int horizontalOffsetColumn = Math.max(0, (int) (event.getX() - mRvEmoji.getPaddingLeft()) / mItemHorizontalSpace);

                int currentPosition;
                if (mFirstVisibleViewHolder instanceof EmojiAdapter.EmojiHolder) {
                    currentPosition = mFirstVisibleItemPosition + verticalOffsetRow * SPAN_COUNT + horizontalOffsetColumn; // 无escape
                } else {
                    currentPosition = mFirstVisibleItemPosition + 1 + verticalOffsetRow * SPAN_COUNT + horizontalOffsetColumn; // 前面有escape
                }
                updateIntroduceView(currentPosition);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Ends the gesture: the parent may intercept again, the preview leaves the decor
                // view, and the cached first holder is cleared so the next gesture looks it up
                // again.
                getParent().requestDisallowInterceptTouchEvent(false);
                mDecorView.removeView(mEmojiIntroduceView);
                mIsShowingEmoticonIntroduce = false;
                mFirstVisibleViewHolder = null;
                mCurrentPosition = -1;
                break;
        }
    }

    // 当手指滑到正在播放透明动画的区域时需要隐藏介绍界面
    private boolean isNeedHideIntroduceView(float touchX, float touchY) {
        // 获取第一个透明度有效view，如果没有证明没有进行过动画，不需要清除
        View view = mEmojiAnimationScrollListener.getAlphaLeftTopEmojiView();
        if (view == null) {
            return false;
        }
        // 手指在该 item 左边界（含部分间距）右侧且不在其上方时隐藏
        return touchX >= view.getLeft() - mItemLeftRightInterval * 4 / 3 && touchY >= view.getTop();
    }

    /**
     * 获取表情介绍界面
     *
     * @return view
     */
    private EmojiIntroduceView getEmojiIntroduceView() {
        if (mEmojiIntroduceView == null) {
            // Built once, with the view at child index 1 as its reference, which is the same child
            // setData measures.
            mEmojiIntroduceView = new EmojiIntroduceView(getContext(), mRvEmoji.getChildAt(1));
        }
        return mEmojiIntroduceView;
    }

    // 显示表情
    private void showEmoticonIntroduceView(int position) {
        if (mDecorView == null) {
            return;
        }
        // Keeps the parent from taking over the following move events, so the finger can slide
        // between emoticons.
        getParent().requestDisallowInterceptTouchEvent(true);
        mIsShowingEmoticonIntroduce = true;
        mDecorView.addView(getEmojiIntroduceView());
        updateIntroduceView(position);
    }

    // 更新表情说明控件
    private void updateIntroduceView(int position) {
        // The holder is null when that position is not currently laid out, for example off screen
        // or past the end; the preview is then hidden and the position is reset.
        RecyclerView.ViewHolder holder = mRvEmoji.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            getEmojiIntroduceView().setVisibility(INVISIBLE);
            mCurrentPosition = -1;
            return;
        }
        // 防止重复刷新
        if (mCurrentPosition == position) {
            return;
        }
        mCurrentPosition = position;
        // The emoticon is read from the data entry one before the adapter position.
        getEmojiIntroduceView().updateIntroduceView(holder.itemView, mEmojiAdapter.getData().get(position - 1));
    }

    public void setDecorView(ViewGroup decorView) {
        mDecorView = decorView;
    }

    /**
     * 设置删除控件是否可用
     */
    public void setDeleteViewEnable(boolean enable) {
        mDeleteView.setEnabled(enable);
    }

    /**
     * 设置 Delete 控件的触摸监听事件
     *
     * @param listener 监听器
     */
    public void setOnDeleteTouchListener(OnTouchListener listener) {
        mDeleteView.setOnTouchListener(listener);
    }

    /**
     * 设置 Emoji 表情点击事件
     *
     * @param listener 监听器
     */
    public void setOnEmoticonClickListener(OnEmoticonClickListener listener) {
        mOnEmoticonClickListener = listener;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getHeight() == 0 || !isShown()) {
            return;
        }
        // Replays the scroll listener with a dy of -1 after each layout so its alpha state matches
        // the new layout; this is skipped while the view is hidden or has zero height.
        mEmojiAnimationScrollListener.onScrolled(mRvEmoji, 0, -1);
    }

    /**
     * 初始化页面
     *
     * @param pack 表情包
     */
    public void setData(EmoticonPackage pack) {
        if (pack == null) {
            return;
        }
        mEmojiAdapter.setData(pack);
        // Example: 50 emoticons leave 50 % 8 = 2 in the last row, so mLastRowFirstPosition = 50 −
        // 1 = 49; an exact multiple such as 48 counts as a full row, giving 48 − 7 = 41.
        int lastRowCount = pack.emoticons.size() % SPAN_COUNT;
        if (lastRowCount == 0) {
            lastRowCount = SPAN_COUNT;
        }
        mLastRowFirstPosition = pack.emoticons.size() - (lastRowCount - 1);
        // 根据第一个表情 item 的尺寸计算间距
        post(new Runnable() {
            @Override
            public void run() {
                View itemView = mRvEmoji.getChildAt(1);
                if (itemView == null) {
                    return;
                }
                mItemVerticalSpace = itemView.getHeight() + mItemTopBottomOffset;
                mEmojiAnimationScrollListener.setEmojiTopSpace(mItemVerticalSpace);
                mItemHorizontalSpace = itemView.getWidth() + 2 * mItemLeftRightInterval;
            }
        });
    }

    public void setTraceManager(EmoticonKeyboardTraceManager traceManager) {
        mTraceManager = traceManager;
    }
}
