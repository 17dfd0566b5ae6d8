/*
 * Manages CRNCustomScrollView, a composite view built from a header, a footer and a scroll content
 * child. Children added from JavaScript are routed by type into those slots. Child lookup and
 * removal go through CustomScrollView's own methods instead of the plain ViewGroup order. Layout
 * uses a ScrollViewShadowNode, and sizes that arrive as extra data are pushed to the view with
 * update. JavaScript ends a refresh or a load through the two exported commands.
 */
package ctrip.android.reactnative.views.scrollview;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

public class CustomScrollViewManager extends ViewGroupManager<CustomScrollView> {
	@Override
	public String getName() {
		if (ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 1) != null) {
			return (String) ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 1).accessFunc(1, new Object[]{}, this);
		}
		return "CRNCustomScrollView";
	}
	
	@Override
	public CustomScrollView createViewInstance(ThemedReactContext context) {
		if (ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 2) != null) {
			return (CustomScrollView) ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 2).accessFunc(2, new Object[]{context}, this);
		}
		return new CustomScrollView(context);
	}
	
	@Override
	public LayoutShadowNode createShadowNodeInstance() {
		if (ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 3) != null) {
			return (LayoutShadowNode) ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 3).accessFunc(3, new Object[]{}, this);
		}
		// Layout for this view is computed by ScrollViewShadowNode instead of the default shadow
		// node.
		return new ScrollViewShadowNode();
	}
	
	@Override
	public Map<String, Integer> getCommandsMap() {
		if (ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 4) != null) {
			return (Map<String, Integer>) ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 4).accessFunc(4, new Object[]{}, this);
		}
		// JavaScript dispatches these names; the numbers are the ids matched in receiveCommand.
		return MapBuilder.of(
				"setRefreshDone",
				1,
				"setLoadDone",
				2);
	}
	
	@Override
	public void receiveCommand(CustomScrollView root, int commandId, @Nullable ReadableArray args) {
		if (ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 5) != null) {
			ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 5).accessFunc(5, new Object[]{root, commandId, args}, this);
			return;
		}
		// Both setRefreshDone and setLoadDone end in settleScrollDone; any other id is ignored,
		// and args are never read.
		switch (commandId) {
			case 1:
				root.settleScrollDone();
				break;
			case 2:
				root.settleScrollDone();
			default:
				break;
		}
	}
	
	@Override
	public void updateExtraData(CustomScrollView root, Object extraData) {
		if (ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 6) != null) {
			ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 6).accessFunc(6, new Object[]{root, extraData}, this);
			return;
		}
		// Null extra data is ignored. Otherwise it must be a map with both width and height keys,
		// and the float values are truncated, so 360.8 becomes 360.
		if (extraData != null) {
			HashMap<String, Float> sizeMap = (HashMap<String, Float>) extraData;
			root.update((int) sizeMap.get("width").floatValue(), (int) sizeMap.get("height").floatValue());
		}
	}
	
	@Override
	public void addView(CustomScrollView parent, View child, int index) {
		if (ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 7) != null) {
			ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 7).accessFunc(7, new Object[]{parent, child, index}, this);
			return;
		}
		// Header, footer and scroll content each go to their own setter together with the index; a
		// child of any other type is not attached at all.
		if (child instanceof ScrollHeader) {
			parent.setHeader((ScrollHeader) child, index);
		} else if (child instanceof ScrollFooter) {
			parent.setFooter((ScrollFooter) child, index);
		} else if (child instanceof ScrollView) {
			parent.setScrollContent((ScrollView) child, index);
		}
	}
	
	@Override
	public View getChildAt(CustomScrollView parent, int index) {
		if (ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 8) != null) {
			return (View) ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 8).accessFunc(8, new Object[]{parent, index}, this);
		}
		// Index lookup is delegated to CustomScrollView, which holds the children placed by
		// addView.
		return parent.getChildViewAt(index);
	}
	
	@Override
	public void removeViewAt(CustomScrollView parent, int index) {
		if (ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 9) != null) {
			ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 9).accessFunc(9, new Object[]{parent, index}, this);
			return;
		}
		// Removal is also delegated to the view, as the counterpart of the placement done in
		// addView.
		parent.removeChildView(index);
	}
	
	@Override
	public void onDropViewInstance(CustomScrollView view) {
		if (ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 10) != null) {
			ASMUtils.getInterface("d722a79a87f3f1c0f3fb546782e2a82a", 10).accessFunc(10, new Object[]{view}, this);
			return;
		}
		// The view's destory runs before the base class drops the instance.
		view.destory();
		super.onDropViewInstance(view);
	}
}
