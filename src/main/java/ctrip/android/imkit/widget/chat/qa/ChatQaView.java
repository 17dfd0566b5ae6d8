/*
 * A LinearLayout whose orientation and children are set by a style builder chosen at construction.
 * Callers push data through setQaData, which stores the list and the hasOrder flag, optionally
 * returns the builder to the collapsed state, and rebuilds; the builder reads hasOrder back from
 * this view while building. Click handling stays with the builder, so the listener set here is
 * forwarded to it on every build.
 */
package ctrip.android.imkit.widget.chat.qa;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.implus.ai.AIQModel;
import ctrip.android.imlib.sdk.utils.APPUtil;

import java.util.List;

public class ChatQaView extends LinearLayout implements IChatQaStyle {

    private OnItemClickedListener mListener;
    private ChatAbstractQaStyleBuilder styleBuilder;
    private List<AIQModel> qaList;
    /**
     * Read by ChatDefaultStyleBuilder through hasOrder() to choose how many questions show while
     * collapsed.
     */
    private boolean hasOrder = false;

    public ChatQaView(Context context) {
        super(context);
        init();
    }

    public ChatQaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatQaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void build() {
        if (ASMUtils.getInterface("c5dddc0579cd2cc8bcc67437a9862681", 4) != null) {
            ASMUtils.getInterface("c5dddc0579cd2cc8bcc67437a9862681", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // A null or empty list clears all rows, including any toggle row, and skips the builder.
        if ((qaList == null || qaList.size() == 0)) {
            removeAllViews();
            return;
        }
        if (styleBuilder == null) {
            return;
        }
        // Set again before every build so the current listener reaches a builder swapped in by
        // setStyleBuilder.
        styleBuilder.setOnItemClickedListener(mListener);
        styleBuilder.build(this, qaList);
    }

    private void init() {
        if (ASMUtils.getInterface("c5dddc0579cd2cc8bcc67437a9862681", 1) != null) {
            ASMUtils.getInterface("c5dddc0579cd2cc8bcc67437a9862681", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // APPUtil.isIBUAPP() selects the single-column builder; otherwise the two-column one is
        // used.
        if (APPUtil.isIBUAPP()) {
            styleBuilder = new ChatQaSinglelineBuilder();
        } else {
            styleBuilder = new ChatDefaultStyleBuilder();
        }
    }

    public boolean hasOrder() {
        if (ASMUtils.getInterface("c5dddc0579cd2cc8bcc67437a9862681", 5) != null) {
            return (Boolean) ASMUtils.getInterface("c5dddc0579cd2cc8bcc67437a9862681", 5).accessFunc(5, new Object[0], this);
        }
        return hasOrder;
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        if (ASMUtils.getInterface("c5dddc0579cd2cc8bcc67437a9862681", 6) != null) {
            ASMUtils.getInterface("c5dddc0579cd2cc8bcc67437a9862681", 6).accessFunc(6, new Object[]{listener}, this);
            return;
        }
        mListener = listener;
        if (styleBuilder == null) {
            return;
        }
        styleBuilder.setOnItemClickedListener(listener);
    }

    @Override
    public void setQaData(List<AIQModel> aiqModels, boolean hasOrder, boolean resetIsShowMore) {
        if (ASMUtils.getInterface("c5dddc0579cd2cc8bcc67437a9862681", 3) != null) {
            ASMUtils.getInterface("c5dddc0579cd2cc8bcc67437a9862681", 3).accessFunc(3, new Object[]{aiqModels, new Byte(hasOrder ? (byte) 1 : (byte) 0), new Byte(resetIsShowMore ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        qaList = aiqModels;
        this.hasOrder = hasOrder;
        // Without a reset the builder keeps its current expanded or collapsed state across the new
        // data.
        if (resetIsShowMore) {
            styleBuilder.resetShowMoreTag();
        }
        build();
    }

    @Override
    public void setStyleBuilder(ChatAbstractQaStyleBuilder styleBuilder) {
        if (ASMUtils.getInterface("c5dddc0579cd2cc8bcc67437a9862681", 2) != null) {
            ASMUtils.getInterface("c5dddc0579cd2cc8bcc67437a9862681", 2).accessFunc(2, new Object[]{styleBuilder}, this);
            return;
        }
        // A builder of the same class as the current one is ignored, keeping the old instance and
        // its state; a different class replaces it and triggers a rebuild, starting from its own
        // initShowMore value.
        if (styleBuilder != null && styleBuilder.getClass() != this.styleBuilder.getClass()) {
            this.styleBuilder = styleBuilder;
            build();
        }
    }

    public interface OnItemClickedListener {
        void onItemClickedListener(AIQModel data);
    }

}
