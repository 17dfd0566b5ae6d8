/*
 * Registers CRNScrollParentView with React Native under that component name and forwards the
 * scrollEnabled and expanded props to it. It also exports the view's three touch events. The event
 * name constants are shared with the view, which sends them with its own id, so changing one here
 * changes both the native event and the JavaScript prop name.
 */
package ctrip.android.reactnative.views.scrollview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.Map;

public class CRNScrollParentViewManager extends ViewGroupManager<CRNScrollParentView> {
    /**
     * JavaScript receives these as prop names exactly as spelled here, through the registration in
     * getExportedCustomDirectEventTypeConstants.
     */
    public static final String EVENT_TOUCH_START = "onScrollParenTouchStart";
    public static final String EVENT_TOUCH_MOVE = "onScrollParenTouchMove";
    public static final String EVENT_TOUCH_END = "onScrollParenTouchEnd";

    @NonNull
    @Override
    public String getName() {
        if (ASMUtils.getInterface("774be8833df04720295539d9099809cb", 1) != null) {
            return (String) ASMUtils.getInterface("774be8833df04720295539d9099809cb", 1).accessFunc(1, new Object[]{}, this);
        }
        return "CRNScrollParentView";
    }

    @NonNull
    @Override
    public CRNScrollParentView createViewInstance(@NonNull ThemedReactContext reactContext) {
        if (ASMUtils.getInterface("774be8833df04720295539d9099809cb", 2) != null) {
            return (CRNScrollParentView) ASMUtils.getInterface("774be8833df04720295539d9099809cb", 2).accessFunc(2, new Object[]{reactContext}, this);
        }
        return new CRNScrollParentView(reactContext);
    }

    /**
     * Called on each prop update from JavaScript; false stops the view from intercepting or
     * handling touches.
     */
    @ReactProp(name = "scrollEnabled")
    public void setScrollEnabled(CRNScrollParentView view, boolean scrollEnabled) {
        if (ASMUtils.getInterface("774be8833df04720295539d9099809cb", 4) != null) {
            ASMUtils.getInterface("774be8833df04720295539d9099809cb", 4).accessFunc(4, new Object[]{view, Byte.valueOf(scrollEnabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        view.setScrollEnabled(scrollEnabled);
    }

    /**
     * Switches the view between reacting only to downward pulls at the list top and reacting to
     * any vertical drag past the slop.
     */
    @ReactProp(name = "expanded")
    public void setExpanded(CRNScrollParentView view, boolean expanded) {
        if (ASMUtils.getInterface("774be8833df04720295539d9099809cb", 3) != null) {
            ASMUtils.getInterface("774be8833df04720295539d9099809cb", 3).accessFunc(3, new Object[]{view, Byte.valueOf(expanded ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        view.setExpanded(expanded);
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        if (ASMUtils.getInterface("774be8833df04720295539d9099809cb", 5) != null) {
            return (Map) ASMUtils.getInterface("774be8833df04720295539d9099809cb", 5).accessFunc(5, new Object[]{}, this);
        }
        // Each event is registered as a direct event whose registrationName equals the event name,
        // so it goes only to the view that sent it and does not bubble.
        return MapBuilder.of(
                EVENT_TOUCH_START,
                MapBuilder.of("registrationName", EVENT_TOUCH_START),
                EVENT_TOUCH_MOVE,
                MapBuilder.of("registrationName", EVENT_TOUCH_MOVE),
                EVENT_TOUCH_END,
                MapBuilder.of("registrationName", EVENT_TOUCH_END));
    }
}
