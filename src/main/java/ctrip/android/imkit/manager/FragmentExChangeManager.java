/*
 * Puts IM fragments into their activity's content view (the fragment's tag is its class name).
 */
package ctrip.android.imkit.manager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ctrip.android.imkit.fragment.BaseFragment;

public class FragmentExChangeManager {

    /**
     * addToBackStack keeps the previous fragment for the back key.
     */
    public static void addFragment(FragmentManager manager, BaseFragment fragment, boolean addToBackStack) {
        if (manager == null || fragment == null) {
            return;
        }
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = manager.beginTransaction().add(android.R.id.content, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows fragment over current (which is hidden, and comes back with the back key when
     * addToBackStack).
     */
    public static void addFragment(FragmentManager manager, BaseFragment fragment, BaseFragment current, boolean addToBackStack) {
        if (manager == null || fragment == null) {
            return;
        }
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = manager.beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        transaction.add(android.R.id.content, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentManager manager, BaseFragment fragment) {
        if (manager == null || fragment == null) {
            return;
        }
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
