/*
 * An image view that stays square and loads an emoticon's image by URI through CtripImageLoader.
 * Failed, loading and empty images all show transparent, with no fade. If setEmoticon is called
 * before the view has a width, the emoticon is stored and replayed on the next layout.
 */
package ctrip.base.ui.emoticonkeyboard.emoticon.emoji.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import ctrip.base.ui.emoticonkeyboard.emoticon.EmoticonManager;
import ctrip.base.ui.emoticonkeyboard.emoticon.bean.Emoticon;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;

public class EmojiImageView extends AppCompatImageView {

    /**
     * 加载失败、加载中及空地址时均显示透明
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnFail(new ColorDrawable(Color.TRANSPARENT))
            .showImageOnLoading(new ColorDrawable(Color.TRANSPARENT))
            .showImageForEmptyUri(new ColorDrawable(Color.TRANSPARENT))
            .cacheInMemory(true).cacheOnDisk(true)
            .setTapToRetryEnabled(false)
            .setFadeDuration(0).build();
    /**
     * Pending emoticon, waiting for a width; onLayout replays it once and then clears it.
     */
    private Emoticon mEmoticon;

    public EmojiImageView(Context context) {
        super(context);
    }

    public EmojiImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mEmoticon != null) {
            Emoticon emoticon = mEmoticon;
            mEmoticon = null;
            setEmoticon(emoticon);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the height always follows the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setEmoticon(Emoticon emoticon) {
        // 未layout 请缓存数据
        if (getWidth() == 0) {
            mEmoticon = emoticon;
            return;
        }
        // Resolves the emoticon to a URI through EmoticonManager and loads it into this view with
        // the shared options.
        CtripImageLoader.getInstance().displayImage(EmoticonManager.getInstance().getEmojiURI(emoticon).toString(), this, OPTIONS);
    }
}
