/*
 * Registers a React Native view named CRNListHeaderView backed by a FrameLayout whose measured
 * height can be seeded from a height prop. setHeight stores the prop as a Float tag, and onMeasure
 * reads that tag only while the view still has zero height; after that its current height is used.
 * Children are added with wrap-content layout parameters.
 */
package ctrip.android.reactnative.views.recyclerview;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.hotfix.patchdispatcher.ASMUtils;

public class RecyclerHeaderViewManager extends ViewGroupManager<FrameLayout> {

    @Override
    public String getName() {
        if (ASMUtils.getInterface("d59d959c5b1f4750bca1685224045dde", 1) != null)
            return (String) ASMUtils.getInterface("d59d959c5b1f4750bca1685224045dde", 1).accessFunc(1, new Object[0], this);

        return "CRNListHeaderView";
    }

    @Override
    public FrameLayout createViewInstance(ThemedReactContext reactContext) {
        if (ASMUtils.getInterface("d59d959c5b1f4750bca1685224045dde", 3) != null)
            return (FrameLayout) ASMUtils.getInterface("d59d959c5b1f4750bca1685224045dde", 3).accessFunc(3, new Object[]{reactContext}, this);

        return new FrameLayout(reactContext) {
            @Override
            public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                if (ASMUtils.getInterface("ac79a5d1f850f44fa4713443074dd2ea", 1) != null) {
                    ASMUtils.getInterface("ac79a5d1f850f44fa4713443074dd2ea", 1).accessFunc(1, new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this);
                    return;
                }

                // Without a tag the current height is used, which is 0 before the first layout.
                int height = getHeight();
                if (getTag() != null) {
                    if (getHeight() == 0) {//尚无高度时使用设置的height
                        // The tag holds the Float from setHeight; an unset prop stores NaN, and
                        // casting NaN to int gives 0.
                        height = (int) ((float) getTag());
                    } else {
                        height = getHeight();
                    }
                }
                // Both specs are AT_MOST, so the view may measure smaller than the given width and
                // height but not larger; with a tag of 44 and no layout yet, its height is capped
                // at 44.
                super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
        };
    }

    @ReactProp(name = "height", defaultFloat = Float.NaN)
    public void setHeight(FrameLayout view, float height) {
        if (ASMUtils.getInterface("d59d959c5b1f4750bca1685224045dde", 2) != null) {
            ASMUtils.getInterface("d59d959c5b1f4750bca1685224045dde", 2).accessFunc(2, new Object[]{view, new Float(height)}, this);
            return;
        }

        // Kept in the view's tag so the anonymous FrameLayout can read it in onMeasure; any other
        // use of the same tag would overwrite it.
        view.setTag(height);
    }

    @Override
    public void addView(FrameLayout parent, View child, int index) {
        if (ASMUtils.getInterface("d59d959c5b1f4750bca1685224045dde", 4) != null) {
            ASMUtils.getInterface("d59d959c5b1f4750bca1685224045dde", 4).accessFunc(4, new Object[]{parent, child, new Integer(index)}, this);
            return;
        }

        // index is not passed on, so the child is appended after the existing children, and
        // wrap-content lets it keep its own measured size.
        parent.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

}
