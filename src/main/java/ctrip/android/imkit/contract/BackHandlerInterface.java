/*
 * Implemented by an activity that hosts IM fragments: it tracks the fragment on top (for the
 * back key) and removes a fragment when asked.
 */
package ctrip.android.imkit.contract;

import ctrip.android.imkit.fragment.BaseFragment;

public interface BackHandlerInterface {

    void setCurrentFragment(BaseFragment fragment);

    void removeCurrentFragment(BaseFragment fragment, boolean animate);
}
