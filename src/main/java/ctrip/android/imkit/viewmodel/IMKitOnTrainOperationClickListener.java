/*
 * Tap on an action button of the train order card.
 */
package ctrip.android.imkit.viewmodel;

import ctrip.android.imbridge.model.selfmenu.ActionOrder;

public interface IMKitOnTrainOperationClickListener {
    void onItemClicked(ActionOrder.Action action, int position);
}
