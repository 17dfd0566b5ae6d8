/*
 * Lays out the questions as two equal-width vertical columns separated by an 8dp gap, placing even
 * indexes in the left column and odd ones in the right. build clears the container, sets the count
 * from ChatQaView.hasOrder (6 or 8), creates the columns and fills them through the base
 * fillItems. Expanding or collapsing edits the columns in place instead of rebuilding, so it
 * relies on that even and odd placement to know which column's last child is the toggle row.
 */
package ctrip.android.imkit.widget.chat.qa;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.ResourceUtil;
import ctrip.android.imlib.sdk.implus.ai.AIQModel;
import ctrip.android.kit.widget.IMTextView;

import java.util.List;

public class ChatDefaultStyleBuilder extends ChatAbstractQaStyleBuilder {

    /**
     * The list passed to the last build; addItem compares an index with its size to tell the
     * collapse row from the show-more row.
     */
    private List<AIQModel> qaList;
    private ChatQaView contentView;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;

    /**
     * Shared by both columns; width 0 with weight 1 makes them split the row evenly.
     */
    private LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
    private LinearLayout.LayoutParams itemParams;
    private FrameLayout.LayoutParams itemViewParams;

    public ChatDefaultStyleBuilder() {
        containerParams.weight = 1;
        // The item wraps its content, so the text sits centered inside its item frame.
        itemViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        itemViewParams.gravity = Gravity.CENTER;
    }

    @Override
    public void build(ChatQaView contentView, List<AIQModel> allQaModels) {
        if (ASMUtils.getInterface("39833403275f8f47bc28e2bb600d798d", 2) != null) {
            ASMUtils.getInterface("39833403275f8f47bc28e2bb600d798d", 2).accessFunc(2, new Object[]{contentView, allQaModels}, this);
            return;
        }
        // Order matters: clearing comes first so a rebuild does not stack new columns after old
        // ones, contentView must be set before initOnceShowCount reads it, and the columns must
        // exist before fillItems adds to them.
        initParentView(contentView);
        qaList = allQaModels;
        this.contentView = contentView;
        initOnceShowCount();
        initLayout(contentView);
        fillItems(contentView, allQaModels);
    }

    @Override
    public void initOnceShowCount() {
        if (ASMUtils.getInterface("39833403275f8f47bc28e2bb600d798d", 1) != null) {
            ASMUtils.getInterface("39833403275f8f47bc28e2bb600d798d", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Only reached before any build; build assigns contentView first, so from then on the
        // count always comes from hasOrder.
        if (contentView == null) {
            super.initOnceShowCount();
            return;
        }
        ONCE_SHOW_COUNT = contentView.hasOrder() ? 6 : 8;
    }

    private void initParentView(final ChatQaView container) {
        if (ASMUtils.getInterface("39833403275f8f47bc28e2bb600d798d", 3) != null) {
            ASMUtils.getInterface("39833403275f8f47bc28e2bb600d798d", 3).accessFunc(3, new Object[]{container}, this);
            return;
        }
        container.removeAllViews();
        container.setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public void addItem(Context context, AIQModel data, int index) {
        if (ASMUtils.getInterface("39833403275f8f47bc28e2bb600d798d", 4) != null) {
            ASMUtils.getInterface("39833403275f8f47bc28e2bb600d798d", 4).accessFunc(4, new Object[]{context, data, index}, this);
            return;
        }
        FrameLayout item = createItem(context);
        // Example: with a count of 8 the toggle row sits at index 7 and so lands in the right
        // column.
        if (index % 2 == 0) {
            leftLayout.addView(item, itemParams);
        } else {
            rightLayout.addView(item, itemParams);
        }

        // createItem makes the text view the frame's only child, at position 0.
        IMTextView textView = (IMTextView) item.getChildAt(0);
        if (data == null) {
            // A null row at index qaList.size() can only be the collapse row appended after the
            // full list; any smaller index is the show-more row placed at ONCE_SHOW_COUNT - 1.
            if (index == qaList.size()) {
                textView.setText(ResourceUtil.getStringFromRes(R.string.imkit_qa_collected));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.imkit_qa_collect_default, 0);
                // Tag false makes onClick call showMoreOrLess(false), which collapses; the TRUE
                // tag below expands.
                item.setTag(false);
            } else {
                textView.setText(ResourceUtil.getStringFromRes(R.string.imkit_qa_show_more));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.imkit_qa_more_default, 0);
                item.setTag(Boolean.TRUE);
            }
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            item.setTag(data);
            textView.setText(data.questionStr);
        }
        item.setOnClickListener(this);
    }

    private FrameLayout createItem(Context container) {
        if (ASMUtils.getInterface("39833403275f8f47bc28e2bb600d798d", 5) != null) {
            return (FrameLayout) ASMUtils.getInterface("39833403275f8f47bc28e2bb600d798d", 5).accessFunc(5, new Object[]{container}, this);
        }
        FrameLayout layout = new FrameLayout(container);
        layout.setBackgroundResource(R.drawable.imkit_new_qa_button_bg);
        IMTextView textView = new IMTextView(container);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setTextColor(container.getResources().getColor(R.color.imkit_new_main_text));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Questions longer than two lines are cut with an ellipsis at the end.
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        layout.addView(textView, itemViewParams);
        return layout;
    }

    private void initLayout(ChatQaView container) {
        if (ASMUtils.getInterface("39833403275f8f47bc28e2bb600d798d", 6) != null) {
            ASMUtils.getInterface("39833403275f8f47bc28e2bb600d798d", 6).accessFunc(6, new Object[]{container}, this);
            return;
        }
        Context context = container.getContext();
        leftLayout = new LinearLayout(context);
        leftLayout.setOrientation(LinearLayout.VERTICAL);
        container.addView(leftLayout, containerParams);

        View view = new View(context);
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(8), -2);
        container.addView(view, viewParams);

        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.VERTICAL);
        container.addView(rightLayout, containerParams);

        // Created once and then reused, so every item in every later build shares this one params
        // object: 42dp tall with an 8dp top margin.
        if (itemParams == null) {
            itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 42));
            itemParams.topMargin = DensityUtils.dp2px(context, 8);
        }
    }

    @Override
    public void showMoreOrLess(boolean isShowMore) {
        if (ASMUtils.getInterface("39833403275f8f47bc28e2bb600d798d", 7) != null) {
            ASMUtils.getInterface("39833403275f8f47bc28e2bb600d798d", 7).accessFunc(7, new Object[]{new Byte(isShowMore ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.showMoreOrLess(isShowMore);
        if (isShowMore) {
            // remove the "show more" item, then append the remaining questions
            if (ONCE_SHOW_COUNT % 2 == 0) {
                rightLayout.removeViewAt(rightLayout.getChildCount() - 1);
            } else {
                leftLayout.removeViewAt(leftLayout.getChildCount() - 1);
            }
            // Adds the hidden questions starting at the index the toggle row held, then appends
            // the collapse row at index qaList.size().
            for (int i = ONCE_SHOW_COUNT - 1; i < qaList.size(); i++) {
                AIQModel data = qaList.get(i);
                addItem(contentView.getContext(), data, i);
            }
            int index = qaList.size();
            addItem(contentView.getContext(), null, index);
        } else {
            // Walks back from the collapse row through the first hidden question, removing each
            // from the column its index parity chose. Example with 10 questions and a count of 8:
            // indexes 10, 9, 8, 7 come off left, right, left, right, leaving 0 to 6.
            for (int i = qaList.size(); i >= (ONCE_SHOW_COUNT - 1); i--) {
                if (i % 2 == 0) {
                    leftLayout.removeViewAt(leftLayout.getChildCount() - 1);
                } else {
                    rightLayout.removeViewAt(rightLayout.getChildCount() - 1);
                }
            }
            // The show-more row goes back at ONCE_SHOW_COUNT - 1, the slot the base fillItems
            // reserves for it.
            int index = ONCE_SHOW_COUNT - 1;
            addItem(contentView.getContext(), null, index);
        }
    }
}
