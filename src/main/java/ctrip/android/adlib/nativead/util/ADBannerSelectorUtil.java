/*
 * Creates StateListDrawable selectors that show one drawable while a view is enabled and another
 * while it is disabled. The drawables are either given directly or built from two colours, which
 * getShape turns into rounded GradientDrawables. Each static method first asks
 * ASMUtils.getInterface for a handler under its number and, if one is found, returns its
 * accessFunc result with a null target, since there is no instance.
 */
package ctrip.android.adlib.nativead.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * ADBannerSelectorUtil class is a tool class to create selector of view
 *  types include color and drawble
 ***/
public class ADBannerSelectorUtil {

    /**
     * get selector
     * @note use colors to create a StateListDrawable which switches with setEnabled
     * @param seletedInt is enabled color
     * @param normalInt  is disabled color
     * @return StateListDrawable is a color selector
     */
    public static StateListDrawable getDrawableSelector(int seletedInt, int normalInt) {
        if(ASMUtils.getInterface("ba3fe7e5e858ae2a23bf2a9fb8f322f2",1)!=null)
            return (StateListDrawable)ASMUtils.getInterface("ba3fe7e5e858ae2a23bf2a9fb8f322f2",1).accessFunc(1, new Object[]{seletedInt, normalInt}, null);
        StateListDrawable drawable = new StateListDrawable();
        // Both states use a fixed corner radius of 50.
        drawable.addState(new int[]{android.R.attr.state_enabled}, getShape(seletedInt, 50));
        // The negated attribute matches views that are not enabled. StateListDrawable uses the
        // first entry that fits, so an enabled view takes the first entry and any other view takes
        // this one.
        drawable.addState(new int[]{-android.R.attr.state_enabled}, getShape(normalInt, 50));
        return drawable;
    }

    /**
     * get drawable
     * @param seletedDrawable is drawable of enabled state
     * @param normalDrawable is drawable of disabled state
     * @return StateListDrawable is a drawable selector
     */
    public static StateListDrawable getDrawableSelector(Drawable seletedDrawable,
                                                        Drawable normalDrawable) {
        if(ASMUtils.getInterface("ba3fe7e5e858ae2a23bf2a9fb8f322f2",2)!=null)
            return (StateListDrawable)ASMUtils.getInterface("ba3fe7e5e858ae2a23bf2a9fb8f322f2",2).accessFunc(2, new Object[]{seletedDrawable, normalDrawable}, null);
        StateListDrawable drawable = new StateListDrawable();
        // Same ordering as the colour overload: the enabled entry must come first, or the negated
        // entry could never be told apart from it.
        drawable.addState(new int[]{android.R.attr.state_enabled}, seletedDrawable);
        drawable.addState(new int[]{-android.R.attr.state_enabled}, normalDrawable);
        return drawable;
    }

    /**
     * create GradientDrawable ,which is a shap of a color
     * @param color  color of selector
     * @param pixel  corner radius
     * @return GradientDrawable is a shap of a color
     */
    public static GradientDrawable getShape(int color, int pixel) {
        if(ASMUtils.getInterface("ba3fe7e5e858ae2a23bf2a9fb8f322f2",3)!=null)
            return (GradientDrawable) ASMUtils.getInterface("ba3fe7e5e858ae2a23bf2a9fb8f322f2",3).accessFunc(3, new Object[]{color,pixel},null);
        GradientDrawable tShape = new GradientDrawable();
        tShape.setColor(color);
        // setCornerRadius takes pixels, not dp, so a radius of 50 looks smaller on denser screens.
        // A radius of at least half the view's height gives fully rounded ends.
        tShape.setCornerRadius(pixel);
        return tShape;
    }
}
