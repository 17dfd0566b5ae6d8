/*
 * Decides and keeps the Shark application id of one view. create reads the sharkAppId attribute
 * from the layout or a theme style and falls back to the given default, recording which source
 * won. The setter and onRestoreInstanceState can replace the id later.
 */
package com.ctrip.ibu.localization.shark.appid;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ctrip.ibu.localization.android.R;

/**
 * Holds the Shark application id of one I18n view: the layout's sharkAppId attribute if given,
 * else the view's default; code may change it later.
 */
public class SharkApplicationHelper {
    private String sharkApplicationId;
    private boolean attrEnable;

    private SharkApplicationHelper(String sharkApplicationId, boolean attrEnable) {
        this.sharkApplicationId = sharkApplicationId;
        this.attrEnable = attrEnable;
    }

    public static SharkApplicationHelper create(Context context, AttributeSet attrs, int defStyleAttr, String defaultId) {
        String fromAttr = null;
        if (attrs != null) {
            // defStyleAttr lets a theme style supply the id. The TypedArray is recycled in
            // finally, so it is returned even if reading throws.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SharkApplication, defStyleAttr, 0);
            try {
                fromAttr = a.getString(R.styleable.SharkApplication_sharkAppId);
            } finally {
                a.recycle();
            }
        }
        // An empty attribute counts as absent, so sharkAppId="" uses the default and attrEnable
        // stays false.
        boolean fromLayout = !TextUtils.isEmpty(fromAttr);
        return new SharkApplicationHelper(fromLayout ? fromAttr : defaultId, fromLayout);
    }

    public String getSharkApplicationId() {
        return sharkApplicationId;
    }

    public void setSharkApplicationId(String sharkApplicationId) {
        this.sharkApplicationId = sharkApplicationId;
    }

    public boolean sharkApplicationIdAttrEnable() {
        return attrEnable;
    }

    public void onRestoreInstanceState(String sharkApplicationId, boolean attrEnable) {
        // An empty saved id leaves the current one in place, but the saved flag is always taken.
        if (!TextUtils.isEmpty(sharkApplicationId)) {
            this.sharkApplicationId = sharkApplicationId;
        }
        this.attrEnable = attrEnable;
    }
}
