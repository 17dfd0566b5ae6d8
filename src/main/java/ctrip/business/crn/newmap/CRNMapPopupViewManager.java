package ctrip.business.crn.newmap;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.views.view.ReactViewGroup;

/**
 * Container of the JS-drawn content of a map bubble ("CRNMapPopupView"); the page lays out its
 * children like any React view.
 */
public class CRNMapPopupViewManager extends ViewGroupManager<ReactViewGroup> {

    @Override
    public String getName() {
        return "CRNMapPopupView";
    }

    @Override
    protected ReactViewGroup createViewInstance(ThemedReactContext reactContext) {
        return new ReactViewGroup(reactContext);
    }
}
