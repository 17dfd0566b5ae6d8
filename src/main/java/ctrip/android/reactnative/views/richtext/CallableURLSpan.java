/*
 * A link span that lets a listener handle a click before the default URLSpan behaviour, and draws
 * the link in a chosen color with no underline.
 */
package ctrip.android.reactnative.views.richtext;

import android.graphics.Color;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

public class CallableURLSpan extends URLSpan {
    private String color;
    private OnURLClickListener onURLClickListener;

    public CallableURLSpan(String url, String color, OnURLClickListener onURLClickListener) {
        super(url);
        this.color = color;
        this.onURLClickListener = onURLClickListener;
    }

    /**
     * Spans built this way have no color, so they draw in the default color.
     */
    public CallableURLSpan(Parcel src, OnURLClickListener onURLClickListener) {
        super(src);
        this.onURLClickListener = onURLClickListener;
    }

    public void onClick(View widget) {
        if (ASMUtils.getInterface("6d500ed096dfcc78cc91d7e79fa98160", 1) != null) {
            ASMUtils.getInterface("6d500ed096dfcc78cc91d7e79fa98160", 1).accessFunc(1, new Object[]{widget}, this);
        } else if (onURLClickListener == null || !onURLClickListener.urlClicked(getURL())) {
            super.onClick(widget);
        }
    }

    public void updateDrawState(TextPaint ds) {
        if (ASMUtils.getInterface("6d500ed096dfcc78cc91d7e79fa98160", 2) != null) {
            ASMUtils.getInterface("6d500ed096dfcc78cc91d7e79fa98160", 2).accessFunc(2, new Object[]{ds}, this);
            return;
        }
        super.updateDrawState(ds);
        if (TextUtils.isEmpty(color)) {
            ds.setColor(Color.parseColor("#099fde"));
        } else {
            try {
                ds.setColor(Color.parseColor(color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The underline is removed after any color choice, which overrides the super call.
        ds.setUnderlineText(false);
    }
}
