/*
 * Draws a centred row of page dots for an inner EmotionViewPager, with the selected drawable
 * marking the current page. initIndicator rebuilds the dots for a page count, and
 * playByStartPointToNext moves the highlight between two of them. A tap on a dot sets innerVP to
 * that page. Touches on the row lock baseVP until the finger is lifted. setBaseVP must be called
 * first for either pager to respond, and every method defers to an ASMUtils handler when one
 * exists.
 */
package ctrip.android.imkit.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;

import java.util.ArrayList;

/*
 * 内部viewpager页码指示器
 */
public class IMKitIndicator extends LinearLayout {
    private Context mContext;
    /**
     * pointSize is the side of each square dot in pixels; marginLeft is the gap before every dot
     * but the first.
     */
    private int pointSize, marginLeft;
    private EmotionViewPager baseVP;
    private EmotionViewPager innerVP;

    /**
     * Created only by initIndicator when there are at least two pages; playByStartPointToNext
     * indexes into it.
     */
    private ArrayList<ImageView> mImageViews;


    /**
     * A raw number: it is converted to dp for pointPadding, but used as pixels for the size of the
     * single-page placeholder.
     */
    private int padding = 6;
    private int marginSize = 5;
    private int pointPadding;
    private int bottomPadding;

    public IMKitIndicator(Context context) {
        this(context, null);
    }

    public IMKitIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMKitIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        pointSize = getResources().getDimensionPixelSize(R.dimen.imkit_input_emoji_indicator_height);
        marginLeft = DensityUtils.dp2px(context, marginSize);
        pointPadding = DensityUtils.dp2px(context, padding);
        bottomPadding = pointPadding;
        setGravity(Gravity.CENTER);
    }

    public void initIndicator(int count) {
        if (ASMUtils.getInterface("4422a0afc1ecdfce98ea36c65cc5c1ee", 2) != null) {
            ASMUtils.getInterface("4422a0afc1ecdfce98ea36c65cc5c1ee", 2).accessFunc(2, new Object[]{count}, this);
            return;
        }
        // Clears earlier dots, so the method can be called again when the page count changes.
        removeAllViews();
        if (count > 1) {
            mImageViews = new ArrayList<>();
            ImageView imageView;
            LayoutParams params;
            for (int pageIndex = 0; pageIndex < count; pageIndex++) {
                imageView = new ImageView(mContext);
                params = new LayoutParams(pointSize, pointSize);
                if (pageIndex != 0) {
                    params.leftMargin = marginLeft;
                }
                imageView.setLayoutParams(params);
                // Page 0 starts highlighted, which matches a freshly set pager adapter.
                if (pageIndex == 0) {
                    imageView.setImageResource(R.drawable.imkit_indicator_select);
                } else {
                    imageView.setImageResource(R.drawable.imkit_indicator_normal);
                }
                mImageViews.add(imageView);
                // Copied into a final local so each click listener keeps its own page number.
                final int finalIndex = pageIndex;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("677dfb0639c90eaf86f9a2880b9cfc3f", 1) != null) {
                            ASMUtils.getInterface("677dfb0639c90eaf86f9a2880b9cfc3f", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        if (null != innerVP) {
                            innerVP.setCurrentItem(finalIndex);
                        }
                    }
                });
                addView(imageView);
            }
        } else {
            // With one page or none, an empty padding-by-padding view keeps the row from
            // collapsing.
            View v = new View(mContext);
            LayoutParams params;
            params = new LayoutParams(padding, padding);
            v.setLayoutParams(params);
            addView(v);
        }
        setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ASMUtils.getInterface("4422a0afc1ecdfce98ea36c65cc5c1ee", 4) != null) {
            return (boolean) ASMUtils.getInterface("4422a0afc1ecdfce98ea36c65cc5c1ee", 4).accessFunc(4, new Object[]{event}, this);
        }
        if (null != baseVP) {
            // Any action other than ACTION_UP or ACTION_CANCEL, such as a press or a move, locks
            // the outer pager. Dragging across the dots therefore does not swipe it until the
            // gesture ends.
            baseVP.setScrollable(event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }

    public void playByStartPointToNext(int startPoint, int nextPoint) {
        if (ASMUtils.getInterface("4422a0afc1ecdfce98ea36c65cc5c1ee", 3) != null) {
            ASMUtils.getInterface("4422a0afc1ecdfce98ea36c65cc5c1ee", 3).accessFunc(3, new Object[]{startPoint, nextPoint}, this);
            return;
        }
        // Negative or equal indices are folded to page 0. Both indices must be below the dot
        // count, and initIndicator must have built at least two dots first.
        if (startPoint < 0 || nextPoint < 0 || nextPoint == startPoint) {
            startPoint = nextPoint = 0;
        }

        ImageView startIV = mImageViews.get(startPoint);
        ImageView nextIV = mImageViews.get(nextPoint);
        // Only these two dots change, so startPoint must be the page that is currently
        // highlighted, or a stale highlight stays.
        startIV.setImageResource(R.drawable.imkit_indicator_normal);
        nextIV.setImageResource(R.drawable.imkit_indicator_select);
    }

    public void setBaseVP(EmotionViewPager baseVP, EmotionViewPager innerVP) {
        if (ASMUtils.getInterface("4422a0afc1ecdfce98ea36c65cc5c1ee", 5) != null) {
            ASMUtils.getInterface("4422a0afc1ecdfce98ea36c65cc5c1ee", 5).accessFunc(5, new Object[]{baseVP, innerVP}, this);
            return;
        }
        // baseVP is the pager whose scrolling onTouchEvent toggles; innerVP is the pager the dots
        // select pages on. Either may be null, and both uses check for that.
        this.baseVP = baseVP;
        this.innerVP = innerVP;
    }

    public void setPointSize(int pointSize) {
        if (ASMUtils.getInterface("4422a0afc1ecdfce98ea36c65cc5c1ee", 1) != null) {
            ASMUtils.getInterface("4422a0afc1ecdfce98ea36c65cc5c1ee", 1).accessFunc(1, new Object[]{pointSize}, this);
            return;
        }
        // Zero or negative sizes are ignored; a new size only affects dots built by a later
        // initIndicator.
        if (pointSize > 0) {
            this.pointSize = pointSize;
        }
    }
}
