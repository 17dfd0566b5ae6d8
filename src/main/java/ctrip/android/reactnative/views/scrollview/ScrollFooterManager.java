/*
 * Registers the footer view with React Native under the name CRNScrollFooterView. It creates
 * ScrollFooter views paired with ScrollViewShadowNode shadow nodes, copies width and height from
 * extraData into the view, exports two direct events and forwards three props to setters on the
 * view. Every method first asks ASMUtils.getInterface for a handler keyed by this class's string
 * and the method's own index. When one is returned, its accessFunc runs with the arguments boxed
 * in an Object array and the body below is skipped.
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

public class ScrollFooterManager extends ViewGroupManager<ScrollFooter> {
    @Override
    public ScrollFooter createViewInstance(ThemedReactContext reactContext) {
        if (ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 2) != null)
            return (ScrollFooter) ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 2).accessFunc(2, new Object[]{reactContext}, this);
        return new ScrollFooter(reactContext);
    }

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        if (ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 3) != null)
            return (LayoutShadowNode) ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 3).accessFunc(3, new Object[0], this);
        // The shadow node type chosen here decides what object reaches updateExtraData as
        // extraData.
        return new ScrollViewShadowNode();
    }

    @Override
    public String getName() {
        if (ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 1) != null)
            return (String) ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 1).accessFunc(1, new Object[0], this);
        // JavaScript looks up this manager by this string, so it must match the native component
        // name used on the JavaScript side.
        return "CRNScrollFooterView";
    }

    @Override
    public void updateExtraData(ScrollFooter root, Object extraData) {
        if (ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 4) != null) {
            ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 4).accessFunc(4, new Object[]{root, extraData}, this);
            return;
        }
        if (extraData != null) {
            // extraData must be a map of Float with both width and height keys present. The casts
            // to int truncate toward zero, so 120.9 becomes 120.
            HashMap<String, Float> data = (HashMap<String, Float>) extraData;
            root.update((int) data.get("width").floatValue(), (int) data.get("height").floatValue());
        }
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        if (ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 5) != null)
            return (Map) ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 5).accessFunc(5, new Object[0], this);
        // Each key is the native event name and registrationName is the JavaScript prop it is
        // delivered to; both are identical here, so onFooterOffsetChange arrives at the prop of
        // the same name.
        return MapBuilder.of(
                "onFooterOffsetChange",
                MapBuilder.of("registrationName", "onFooterOffsetChange"),
                "onFooterStateChange",
                MapBuilder.of("registrationName", "onFooterStateChange")
        );
    }

    @ReactProp(name = "enable")
    public void enableRefresh(ScrollFooter root, boolean isEnable) {
        if (ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 6) != null) {
            // The boolean goes to the handler as a byte, 1 for true and 0 for false.
            ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 6).accessFunc(6, new Object[]{root, (byte) (isEnable ? 1 : 0)}, this);
            return;
        }
        // The JavaScript prop enable maps to setEnableDrag on the footer, whereas the header
        // manager maps it to setEnableRefresh.
        root.setEnableDrag(isEnable);
    }

    @ReactProp(name = "touchOffFactor")
    public void setTouchOffFactor(ScrollFooter root, double factor) {
        if (ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 7) != null) {
            ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 7).accessFunc(7, new Object[]{root, factor}, this);
            return;
        }
        // No range check happens in the manager; factor is passed on exactly as received.
        root.setTouchOffFactor(factor);
    }

    @ReactProp(name = "maxDragFactor")
    public void setMaxDragFactor(ScrollFooter root, double factor) {
        if (ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 8) != null) {
            ASMUtils.getInterface("50a4fe3081e83f6ed99456e9819d64d0", 8).accessFunc(8, new Object[]{root, factor}, this);
            return;
        }
        // The footer's prop is maxDragFactor, which differs from the header's maxPullFactor.
        root.setMaxDragFactor(factor);
    }
}
