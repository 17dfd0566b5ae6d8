/*
 * Draws a filled rounded rectangle covering the whole view, with a soft black shadow of even
 * spread around it. The setters store the fill color, the shadow opacity as a percentage and the
 * corner radius, and onDraw reads them on every pass. The setters do not call invalidate, so a
 * change appears only at the next redraw. Like the other views here, each method first hands off
 * to an ASMUtils delegate when one exists.
 */
package ctrip.android.adlib.nativead.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

public class ShadowView extends View {

    /**
     * Fixed blur radius for setShadowLayer; the shadow has zero x and y offset, so it spreads
     * equally on all sides.
     */
    private final int shadow = 10;
    private int shadowRadius;


    /**
     * Shadow opacity in percent, scaled to 0–255 in onDraw; the default 100 gives 255.
     */
    private int alpha = 100;
    private int bgColor = Color.WHITE;


    public ShadowView(Context context) {
        super(context);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onDraw(Canvas canvas) {
        if (ASMUtils.getInterface("2769db3716f66b887f4a0c162e0ec2b3", 4) != null) {
            ASMUtils.getInterface("2769db3716f66b887f4a0c162e0ec2b3", 4).accessFunc(4, new Object[]{canvas}, this);
            return;
        }
        super.onDraw(canvas);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        int bg = bgColor == Color.WHITE ? Color.WHITE : bgColor;
        p.setColor(bg);
        p.setStyle(Paint.Style.FILL);
        // Percent to alpha byte: alpha 40 gives (0.40 × 255) truncated to 102, and alpha 50 gives
        // 127.
        p.setShadowLayer(shadow, 0, 0, Color.argb((int) ((alpha / 100f) * 255), 0, 0, 0));
        Rect rect = new Rect(0, 0, getWidth(), getHeight());
        // shadowRadius sets both corner radii; the default 0 gives square corners.
        canvas.drawRoundRect(rect.left, rect.top, rect.right, rect.bottom, shadowRadius, shadowRadius, p);
    }

    public void setBgColor(int bgColor) {
        if (ASMUtils.getInterface("2769db3716f66b887f4a0c162e0ec2b3", 1) != null) {
            ASMUtils.getInterface("2769db3716f66b887f4a0c162e0ec2b3", 1).accessFunc(1, new Object[]{new Integer(bgColor)}, this);
            return;
        }
        this.bgColor = bgColor;
    }

    public void setShadowAlpha(int alpha) {
        if (ASMUtils.getInterface("2769db3716f66b887f4a0c162e0ec2b3", 2) != null) {
            ASMUtils.getInterface("2769db3716f66b887f4a0c162e0ec2b3", 2).accessFunc(2, new Object[]{new Integer(alpha)}, this);
            return;
        }
        this.alpha = alpha;
    }

    public void setShadowRadius(int shadowRadius) {
        if (ASMUtils.getInterface("2769db3716f66b887f4a0c162e0ec2b3", 3) != null) {
            ASMUtils.getInterface("2769db3716f66b887f4a0c162e0ec2b3", 3).accessFunc(3, new Object[]{new Integer(shadowRadius)}, this);
            return;
        }
        this.shadowRadius = shadowRadius;
    }
}
