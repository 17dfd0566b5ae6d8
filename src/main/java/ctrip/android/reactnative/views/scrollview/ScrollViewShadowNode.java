package ctrip.android.reactnative.views.scrollview;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.UIViewOperationQueue;

import java.util.HashMap;

/**
 * Shadow node of the pull-refresh views: after each layout it sends the computed size to the
 * view as extra data {"width", "height"} (pixels), which the managers pass to update().
 */
public class ScrollViewShadowNode extends LayoutShadowNode {

    @Override
    public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
        super.onCollectExtraUpdates(uiViewOperationQueue);
        HashMap<String, Float> size = new HashMap<>();
        size.put("width", getLayoutWidth());
        size.put("height", getLayoutHeight());
        uiViewOperationQueue.enqueueUpdateExtraData(getReactTag(), size);
    }
}
