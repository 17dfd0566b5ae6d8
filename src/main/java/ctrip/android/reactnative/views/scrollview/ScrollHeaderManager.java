/*
 * Exposes ScrollHeader to React Native as CRNScrollHeaderView. It builds the view with a
 * ScrollViewShadowNode for layout, copies width and height from extraData into
 * ScrollHeader.update, exports the two header events and relays the enable, touchOffFactor and
 * maxPullFactor props. Each method first checks ASMUtils.getInterface with this class's key and
 * its own index. If a handler is returned, it delegates to that handler's accessFunc instead of
 * running the body.
 */
package ctrip.android.reactnative.views.scrollview;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

public class ScrollHeaderManager extends ViewGroupManager<ScrollHeader> {
    @Override
    public ScrollHeader createViewInstance(ThemedReactContext reactContext) {
        if (ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 2) != null)
            return (ScrollHeader) ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 2).accessFunc(2, new Object[]{reactContext}, this);
        return new ScrollHeader(reactContext);
    }

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        if (ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 3) != null)
            return (LayoutShadowNode) ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 3).accessFunc(3, new Object[0], this);
        return new ScrollViewShadowNode();
    }

    @Override
    public String getName() {
        if (ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 1) != null)
            return (String) ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 1).accessFunc(1, new Object[0], this);
        return "CRNScrollHeaderView";
    }

    @Override
    public void updateExtraData(ScrollHeader root, Object extraData) {
        if (ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 4) != null) {
            ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 4).accessFunc(4, new Object[]{root, extraData}, this);
            return;
        }
        if (extraData != null) {
            // extraData must be a Float map with width and height keys, and the values are
            // truncated when cast to int, so 48.6 becomes 48. ScrollHeader.update then requests a
            // new layout.
            HashMap<String, Float> data = (HashMap<String, Float>) extraData;
            root.update((int) data.get("width").floatValue(), (int) data.get("height").floatValue());
        }
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        if (ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 5) != null)
            return (Map) ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 5).accessFunc(5, new Object[0], this);
        // These names match the events ScrollHeader sends through pushEvent, and registrationName
        // delivers each one to a JavaScript prop of the same name.
        return MapBuilder.of(
                "onHeaderOffsetChange",
                MapBuilder.of("registrationName", "onHeaderOffsetChange"),
                "onHeaderStateChange",
                MapBuilder.of("registrationName", "onHeaderStateChange")
        );
    }

    @ReactProp(name = "enable")
    public void enableRefresh(ScrollHeader root, boolean isEnable) {
        if (ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 6) != null) {
            // The boolean is boxed as a byte, 1 for true and 0 for false.
            ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 6).accessFunc(6, new Object[]{root, (byte) (isEnable ? 1 : 0)}, this);
            return;
        }
        // This only sets the flag that ScrollHeader.enableRefresh returns; the header itself just
        // stores it.
        root.setEnableRefresh(isEnable);
    }

    @ReactProp(name = "touchOffFactor")
    public void setTouchOffFactor(ScrollHeader root, double factor) {
        if (ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 7) != null) {
            ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 7).accessFunc(7, new Object[]{root, factor}, this);
            return;
        }
        // ScrollHeader replaces any value outside the open range 0 to 1 with 0.75.
        root.setTouchOffFactor(factor);
    }

    @ReactProp(name = "maxPullFactor")
    public void setMaxPullFactor(ScrollHeader root, double factor) {
        if (ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 8) != null) {
            ASMUtils.getInterface("adea2500d6833e8602dd6b683f9a590f", 8).accessFunc(8, new Object[]{root, factor}, this);
            return;
        }
        // ScrollHeader checks this value against the touch-off factor already stored, so the order
        // in which the two factor props arrive can change the stored value.
        root.setMaxPullFactor(factor);
    }
}
