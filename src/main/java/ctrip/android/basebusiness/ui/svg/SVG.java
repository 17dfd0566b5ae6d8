/*
 * The picture and bounds are fixed when the object is built. Limits stay null until setLimits is
 * called and are then returned exactly as given. getDrawable builds its drawable from the same
 * picture on first use and hands back that one instance afterwards. Each accessor first defers to
 * ASMUtils when it supplies an object for the method's index.
 */
package ctrip.android.basebusiness.ui.svg;

import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * Wraps a Picture together with its bounds and optional limits, and
 * provides it either as a Picture or as a lazily created PictureDrawable.
 */
public class SVG {
    /**
     * Picture and bounds are final and returned as the very references passed in, so changes
     * callers make to the RectF are seen here too.
     */
    private final Picture picture;
    private final RectF bounds;
    private RectF limits = null;
    private PictureDrawable drawable = null;

    public SVG(Picture picture, RectF bounds) {
        this.picture = picture;
        this.bounds = bounds;
    }

    /**
     * Stores the limits as given, null included; getLimits returns them, and the drawable does not
     * use them.
     */
    public void setLimits(RectF limits) {
        if (ASMUtils.getInterface("30b546a8ebf1cf4de709e6e6e4019cf7", 1) != null) {
            ASMUtils.getInterface("30b546a8ebf1cf4de709e6e6e4019cf7", 1).accessFunc(1, new Object[]{limits}, this);
            return;
        }
        this.limits = limits;
    }

    public RectF getBounds() {
        if (ASMUtils.getInterface("30b546a8ebf1cf4de709e6e6e4019cf7", 4) != null) {
            return (RectF) ASMUtils.getInterface("30b546a8ebf1cf4de709e6e6e4019cf7", 4).accessFunc(4, new Object[0], this);
        }
        return this.bounds;
    }

    public PictureDrawable getDrawable() {
        if (ASMUtils.getInterface("30b546a8ebf1cf4de709e6e6e4019cf7", 2) != null) {
            return (PictureDrawable) ASMUtils.getInterface("30b546a8ebf1cf4de709e6e6e4019cf7", 2).accessFunc(2, new Object[0], this);
        }
        // Created on the first call and cached, so later calls return the same PictureDrawable,
        // and any state set on it, such as its bounds, is shared by all callers.
        if (this.drawable == null) {
            this.drawable = new PictureDrawable(this.picture);
        }
        return this.drawable;
    }

    public RectF getLimits() {
        if (ASMUtils.getInterface("30b546a8ebf1cf4de709e6e6e4019cf7", 5) != null) {
            return (RectF) ASMUtils.getInterface("30b546a8ebf1cf4de709e6e6e4019cf7", 5).accessFunc(5, new Object[0], this);
        }
        return this.limits;
    }

    public Picture getPicture() {
        if (ASMUtils.getInterface("30b546a8ebf1cf4de709e6e6e4019cf7", 3) != null) {
            return (Picture) ASMUtils.getInterface("30b546a8ebf1cf4de709e6e6e4019cf7", 3).accessFunc(3, new Object[0], this);
        }
        return this.picture;
    }
}
