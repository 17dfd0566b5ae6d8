/*
 * Like button of the image browser. Each tap flips a liked state kept only in this view, shows it
 * as the view's selected state, and asks the listener for the text to display. setPraiseData keeps
 * that state when the same data object is bound again and clears it when a different one is bound.
 */
package ctrip.base.ui.gallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import ctrip.base.ui.gallery.GalleryUserInformation;

/**
 * 大图浏览的点赞按钮：点击切换点赞状态，显示业务返回的点赞文案
 */
public class GalleryPraiseView extends TextView {

    public interface OnClickPraiseListener {
        /**
         * @return 点赞后显示的文案，null时不变
         */
        String onPraiseClick(boolean isPraise);
    }

    private OnClickPraiseListener onClickPraiseListener;
    private boolean isPraise;
    private GalleryUserInformation userInformation;

    public GalleryPraiseView(Context context) {
        this(context, null);
    }

    public GalleryPraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap changes nothing, not even the selected state.
                if (onClickPraiseListener == null) {
                    return;
                }
                // The state flips before the callback, so the listener receives the new value, for
                // example true on the first tap.
                isPraise = !isPraise;
                setSelected(isPraise);
                String text = onClickPraiseListener.onPraiseClick(isPraise);
                if (text != null) {
                    setText(text);
                }
            }
        });
    }

    /**
     * 同一份数据再次绑定（切换全屏、翻回本页）时保留已点的赞，换了数据才重置
     */
    public void setPraiseData(GalleryUserInformation userInformation) {
        // Compared by identity, not by equals, so an equal but newly created data object still
        // resets the like.
        if (userInformation != this.userInformation) {
            this.userInformation = userInformation;
            isPraise = false;
        }
        setSelected(isPraise);
    }

    public void setOnClickPraiseListener(OnClickPraiseListener listener) {
        this.onClickPraiseListener = listener;
    }
}
