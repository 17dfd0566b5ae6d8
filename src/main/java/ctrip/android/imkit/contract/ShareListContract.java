/*
 * Sharing to a conversation: the presenter handles the tap on a conversation of the list.
 */
package ctrip.android.imkit.contract;

import ctrip.android.imlib.sdk.model.IMConversation;

public interface ShareListContract {

    interface Presenter {
        void onClick(android.view.View view, IMConversation conversation);
    }
}
