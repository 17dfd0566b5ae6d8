package ctrip.android.basebusiness.ui.svg;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

/**
 * An icon view whose image is drawn in one paint colour (setSvgPaintColor), so the same icon
 * serves selected and unselected states.
 */
public class SVGImageView extends AppCompatImageView {
    private int paintColor = 0;
    private boolean hasPaintColor = false;

    public SVGImageView(Context context) {
        super(context);
    }

    public SVGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the icon resource; an id that is not a drawable leaves the view empty. */
    public void setSvgSrc(int resId, Context context) {
        Drawable drawable = null;
        try {
            drawable = ContextCompat.getDrawable(context != null ? context : getContext(), resId);
        } catch (Exception ignored) {
        }
        setImageDrawable(drawable);
        applyPaintColor();
    }

    public void setSvgPaintColor(int color) {
        paintColor = color;
        hasPaintColor = true;
        applyPaintColor();
    }

    /** The paint colour set with setSvgPaintColor (0 before any). */
    public int getSvgPaintColor() {
        return paintColor;
    }

    private void applyPaintColor() {
        if (hasPaintColor) {
            setColorFilter(paintColor, PorterDuff.Mode.SRC_IN);
        }
    }
}
