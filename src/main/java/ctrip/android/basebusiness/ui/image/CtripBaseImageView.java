/*
 * Each constructor only forwards to AppCompatImageView, so the view adds no behaviour or state;
 * subclasses build their own image logic on top of the platform view.
 */
package ctrip.android.basebusiness.ui.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The base image view that the business widgets extend. */
public class CtripBaseImageView extends AppCompatImageView {

    public CtripBaseImageView(Context context) {
        super(context);
    }

    public CtripBaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CtripBaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
