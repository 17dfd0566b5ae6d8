/*
 * Lists the fixed crop ratio presets, each pairing a drawable icon, a ratio value and a string
 * key. Each getter first asks ASMUtils for an interface under its own index, and if one is
 * returned, it returns that interface's accessFunc result instead of the stored field.
 */
package ctrip.business.pic.edit.clip;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.commoncomponent.R;

public enum CTImageClipScaleType {
    // icon  宽高  scaleType
    SCALE_ORIGIN(R.drawable.common_mul_edit_images_clip_scale_yt,null,"origin"),
    SCALE_11(R.drawable.common_mul_edit_images_clip_scale_11, 1f,"1_1"),
    /**
     * Each ratio is the first number of the key divided by the second: 3_4 gives 3/4 = 0.75, and
     * 16_9 gives 16/9 ≈ 1.78.
     */
    SCALE_34(R.drawable.common_mul_edit_images_clip_scale_34, 0.75f,"3_4"),
    SCALE_43(R.drawable.common_mul_edit_images_clip_scale_43, 4f / 3,"4_3"),
    SCALE_169(R.drawable.common_mul_edit_images_clip_scale_169, 16f / 9,"16_9"),
    SCALE_916(R.drawable.common_mul_edit_images_clip_scale_916, 9f / 16,"9_16");

    CTImageClipScaleType(int iconRes, Float aspectRatio,String scaleType) {
        this.iconRes = iconRes;
        this.aspectRatio = aspectRatio;
        this.scaleType = scaleType;
    }

    private int iconRes;
    /**
     * This is a boxed Float rather than a float so that SCALE_ORIGIN can hold null.
     */
    private Float aspectRatio;
    private String scaleType;

    public Float getAspectRatio() {
        // hotfix patch dispatch
        if (ASMUtils.getInterface("56be6c0741143f0e10b74a26ebe2a1ba", 4) != null) {
            return (Float) ASMUtils.getInterface("56be6c0741143f0e10b74a26ebe2a1ba", 4)
                    .accessFunc(4, new Object[0], this);
        }
        return aspectRatio;
    }

    public int getIconRes() {
        // Each getter uses one index, the same for getInterface and accessFunc: 3 for the icon, 4
        // for the ratio and 5 for the key.
        if (ASMUtils.getInterface("56be6c0741143f0e10b74a26ebe2a1ba", 3) != null) {
            // The result is cast to Integer and unboxed to int, so a null accessFunc result would
            // throw here.
            return (Integer) ASMUtils.getInterface("56be6c0741143f0e10b74a26ebe2a1ba", 3)
                    .accessFunc(3, new Object[0], this);
        }
        return iconRes;
    }

    public String getScaleType() {
        if (ASMUtils.getInterface("56be6c0741143f0e10b74a26ebe2a1ba", 5) != null) {
            return (String) ASMUtils.getInterface("56be6c0741143f0e10b74a26ebe2a1ba", 5)
                    .accessFunc(5, new Object[0], this);
        }
        return scaleType;
    }
}
