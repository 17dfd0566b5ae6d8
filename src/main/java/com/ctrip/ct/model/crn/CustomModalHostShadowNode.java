package com.ctrip.ct.model.crn;

import android.util.DisplayMetrics;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ReactShadowNodeImpl;

/**
 * Layout node of CustomModalHostView: its content fills the screen, as a modal does.
 */
public class CustomModalHostShadowNode extends LayoutShadowNode {

    @Override
    public void addChildAt(ReactShadowNodeImpl child, int i) {
        super.addChildAt(child, i);
        DisplayMetrics metrics = getThemedContext().getResources().getDisplayMetrics();
        child.setStyleWidth(metrics.widthPixels);
        child.setStyleHeight(metrics.heightPixels);
    }
}
