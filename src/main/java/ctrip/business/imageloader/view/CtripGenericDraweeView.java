/*
 * A DraweeView whose GenericDraweeHierarchy is either supplied by the caller or built from layout
 * attributes. The constructors that take no hierarchy call inflateHierarchy, which reads the
 * attributes into a builder, applies the builder's desired aspect ratio to the view, and only then
 * installs the built hierarchy. A non-null ASMUtils handler for index 1 replaces that whole
 * sequence.
 */
package ctrip.business.imageloader.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater;
import com.facebook.drawee.view.DraweeView;
import com.hotfix.patchdispatcher.ASMUtils;

public class CtripGenericDraweeView extends DraweeView<GenericDraweeHierarchy> {

    public CtripGenericDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context);
        // This path skips inflateHierarchy, so no aspect ratio is taken from attributes.
        setHierarchy(hierarchy);
    }

    public void inflateHierarchy(Context context, AttributeSet attrs) {
        if (ASMUtils.getInterface("12ba56de9dbf297b1784869decdf43ca", 1) != null) {
            ASMUtils.getInterface("12ba56de9dbf297b1784869decdf43ca", 1)
                    .accessFunc(1, new Object[]{context, attrs}, this);
            return;
        }

        final GenericDraweeHierarchyBuilder builder =
                GenericDraweeHierarchyInflater.inflateBuilder(context, attrs);
        setAspectRatio(builder.getDesiredAspectRatio());

        setHierarchy(builder.build());
    }


    public CtripGenericDraweeView(Context context) {
        super(context);
        inflateHierarchy(context, null);
    }

    public CtripGenericDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passes the attributes given to super, so the builder reads them.
        inflateHierarchy(context, attrs);
    }

    public CtripGenericDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateHierarchy(context, attrs);
    }


    /**
     * Only usable on API level 21 and above, where the four-argument View constructor exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CtripGenericDraweeView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateHierarchy(context, attrs);
    }

}
