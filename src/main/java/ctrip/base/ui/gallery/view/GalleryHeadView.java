/*
 * Author header of the full-screen image browser: a frame whose own click is reported to the
 * listener as a tap on the user head. This class never calls onClickAttention or onCloseBtnClick
 * itself; only onClickUserHead is fired here.
 */
package ctrip.base.ui.gallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import ctrip.base.ui.gallery.GalleryUserInformation;

/**
 * 大图浏览顶部的作者信息区：点击头像、关注、关闭
 */
public class GalleryHeadView extends FrameLayout {

    public interface OnClickHeadInfoListener {
        void onClickUserHead();

        void onClickAttention();

        void onCloseBtnClick();
    }

    private OnClickHeadInfoListener onClickHeadInfoListener;
    private GalleryUserInformation userInformation;

    public GalleryHeadView(Context context) {
        this(context, null);
    }

    public GalleryHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored when there is no listener or when setHeadInfoData has not yet
                // given author data.
                if (onClickHeadInfoListener != null && userInformation != null) {
                    onClickHeadInfoListener.onClickUserHead();
                }
            }
        });
    }

    public void setHeadInfoData(GalleryUserInformation userInformation) {
        this.userInformation = userInformation;
    }

    public void setOnClickHeadInfoListener(OnClickHeadInfoListener listener) {
        this.onClickHeadInfoListener = listener;
    }
}
