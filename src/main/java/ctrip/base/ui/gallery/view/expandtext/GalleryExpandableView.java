/*
 * Shows a description text that either collapses and expands or stays a fixed block of up to six
 * lines that scrolls inside itself. setParam picks the mode and calls into the inner
 * GalleryContentExpandableTextView, and that view reports back through expandChanged. The pack-up
 * button is shown only while the text is expanded, and clicking it asks the text view to collapse
 * again. In the scrolling mode, touch callbacks compare the scroll offset with the full text
 * height and tell the OnExpandViewListener whether a fade shadow should show. The cached full
 * height is shared between these callbacks and is cleared on each setParam.
 */
package ctrip.base.ui.gallery.view.expandtext;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.gallery.util.CustomScrollingMovementMethod;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerModel;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerUtil;
import ctrip.foundation.util.LogUtil;

/**
 * 一个可以让文本展开收起的view
 */
public class GalleryExpandableView extends FrameLayout implements View.OnClickListener, GalleryContentExpandableTextView.OnTextExpandListener {

    public interface OnExpandViewListener {
        //当展开被点击
        void onClickExpand();

        //阴影的显示状态改变
        void onShadowShowingChange(boolean isShowShadow);
    }

    private GalleryContentExpandableTextView expandableTextView;
    private TextView packUpTv;
    private OnExpandViewListener onExpandViewListener;

    /**
     * Full laid-out height of the text in pixels, cached by the scroll listener; 0 means not yet
     * measured, and setParam resets it to 0 for new content.
     */
    private int expandableTextViewHeight;

    public GalleryExpandableView(@NonNull Context context) {
        super(context);
        init();
    }

    public GalleryExpandableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GalleryExpandableView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the child layout only when an Activity can be found from the context; otherwise no
     * children are created. The pack-up button starts hidden until the text view reports an
     * expansion.
     */
    private void init() {
        setClickable(true);
        //可以根据context获取到activity   结尾拼装的layout也要生成
        Activity attachActivity = CTVideoPlayerUtil.scanForActivity(getContext());
        if (attachActivity == null) {
            return;
        }
        //拼装布局
        View attach = LayoutInflater.from(attachActivity).inflate(R.layout.common_content_expandable_view_layout, this, true);
        packUpTv = (TextView) attach.findViewById(R.id.content_pack_up_tv);
        expandableTextView = (GalleryContentExpandableTextView) attach.findViewById(R.id.content_tv);
        packUpTv.setOnClickListener(this);
        packUpTv.setVisibility(GONE);

        expandableTextView.setOnTextExpandListener(this);
    }

    /**
     * 显示所有的文本
     */
    private void nomalStyle(String text, final int maxLines) {
        // Clears any expanded or collapsed state before the plain text is set, so this mode starts
        // from the raw content.
        expandableTextView.resetText();
        expandableTextView.setText(text);
        expandableTextView.setMaxLines(maxLines);
        // Line count is only correct after layout, so the overflow check is posted; if the text
        // has more lines than maxLines the shadow is shown.
        post(new Runnable() {
            @Override
            public void run() {
                if (expandableTextView.getLineCount() > maxLines) {
                    shadowShowingChange(true);
                }
            }
        });
        CustomScrollingMovementMethod movementMethod = new CustomScrollingMovementMethod();
        //文本滚动监听如果滚动到了底部隐藏阴影
        movementMethod.setOnTouchListener(new CustomScrollingMovementMethod.TouchListener() {
            @Override
            public void onTouch(TextView textView, MotionEvent event) {
                // Text that fits needs no shadow, so scroll events are ignored.
                if (textView.getLineCount() <= maxLines) {
                    return;
                }
                if (expandableTextViewHeight <= 0) {
                    // Measured lazily on the first scroll, since the layout may not exist earlier;
                    // a result of 0 leaves the cache empty so the next touch tries again.
                    expandableTextViewHeight = getTextViewHeight(expandableTextView);
                }
                // Visible height plus scroll offset equals full height only at the very bottom,
                // e.g. full 600, visible 300, scrollY 300 gives 600, so the shadow hides; any
                // other offset shows it.
                if (expandableTextViewHeight == textView.getMeasuredHeight() + textView.getScrollY()) {
                    shadowShowingChange(false);
                } else {
                    shadowShowingChange(true);
                }
            }
        });
        expandableTextView.setMovementMethod(movementMethod);

        //文本移后修正
        expandableTextView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While a finger is down the parent is told not to intercept, so vertical drags
                // scroll the text instead of the parent; up or cancel hands control back.
                // Returning false lets the movement method still get the event.
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP || motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    /**
     * 计算TextView的高度
     */
    private int getTextViewHeight(TextView textView) {
        try {
            Layout layout = textView.getLayout();
            // The top of the line just past the last one is the bottom of the text; the compound
            // paddings are added to get the full view height.
            int lineBottom = layout.getLineTop(textView.getLineCount());
            int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
            return lineBottom + padding;
        } catch (Exception onlySetText) {
            //有的时候调用会出错
        }
        // Reached when the layout is not yet available or the call throws; callers treat 0 as not
        // measured.
        return 0;
    }

    /**
     * 控制阴影的显示状态
     */
    private void shadowShowingChange(boolean isShowShadow) {
        if (onExpandViewListener != null) {
            onExpandViewListener.onShadowShowingChange(isShowShadow);
        }
    }

    @Override
    public void expandChanged(boolean isExpand) {
        // Called by the text view. Expanding shows the pack-up button and notifies the listener;
        // collapsing hides the button without a callback.
        if (isExpand) {
            packUpTv.setVisibility(VISIBLE);
            if (onExpandViewListener != null) {
                onExpandViewListener.onClickExpand();
            }
        } else {
            packUpTv.setVisibility(GONE);
        }
    }

    /**
     * 根据外部view的高度改变文本的展示
     */
    public void expandText(int parentRootViewHeight) {
        int packUpHeight = getResources().getDimensionPixelOffset(R.dimen.common_describe_pack_up_height)
                ;
        // Leaves room for the pack-up button, e.g. a parent of 1000px and a button of 120px gives
        // the text 880px.
        int textViewHeight = parentRootViewHeight - packUpHeight;
        expandableTextView.expandText(textViewHeight);
    }

    @Override
    public void onClick(View view) {
        if (view == packUpTv) {
            expandableTextView.showCloseExpandText();
        }
    }

    /**
     * 将点击事件给到子view
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        expandableTextView.setOnClickListener(l);
    }

    public void setOnExpandViewListener(OnExpandViewListener onExpandViewListener) {
        this.onExpandViewListener = onExpandViewListener;
    }


    /**
     * @param contentWidth 如果传过来的值 小于等于0 则一直显示
     */
    public void setParam(CTVideoPlayerModel.DescribeStyleEnum describeStyle, String content, int contentWidth) {
        if (TextUtils.isEmpty(content)) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        LogUtil.d("text" + content + " contentWidth = " + contentWidth);
        expandableTextViewHeight = 0;
        // The expandable mode needs a positive width to measure lines; otherwise the text falls
        // back to the scrolling six-line style with the shadow cleared first.
        if (describeStyle == CTVideoPlayerModel.DescribeStyleEnum.EXPANDABLE && contentWidth > 0) {
            expandableTextView.setParam(content, 2, contentWidth);
        } else {
            shadowShowingChange(false);
            nomalStyle(content, 6);
        }
    }

}
