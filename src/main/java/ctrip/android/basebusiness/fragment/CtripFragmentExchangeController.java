package ctrip.android.basebusiness.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds, replaces and removes fragments by tag. Added fragments go on the back stack (so back
 * closes them); the first fragment of a page (initFragment) does not. Transactions are committed
 * allowing state loss, as these calls also come from network callbacks.
 */
public class CtripFragmentExchangeController {

    /** Shows the fragment (usually a dialog-like fragment) on top, without a container. */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        addFragment(fragmentManager, fragment, android.R.id.content, tag, 0, 0, 0, 0);
    }

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int containerId, String tag,
                                   int enter, int exit, int popEnter, int popExit) {
        if (fragmentManager == null || fragment == null || fragment.isAdded()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (enter != 0 || exit != 0 || popEnter != 0 || popExit != 0) {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        }
        transaction.add(containerId, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
    }

    /** The first fragment of a page, filling the activity's content. */
    public static void initFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        initFragment(fragmentManager, fragment, tag, android.R.id.content);
    }

    /** The first fragment of a page, in its container and not on the back stack. */
    public static void initFragment(FragmentManager fragmentManager, Fragment fragment, String tag, int containerId) {
        if (fragmentManager == null || fragment == null) {
            return;
        }
        fragmentManager.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
    }

    /** Puts fragment in place of the activity's content. */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        replaceFragment(fragmentManager, fragment, tag, android.R.id.content);
    }

    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, String tag, int containerId) {
        if (fragmentManager == null || fragment == null) {
            return;
        }
        fragmentManager.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentManager fragmentManager, String tag) {
        if (fragmentManager == null || tag == null) {
            return;
        }
        removeFragment(fragmentManager, fragmentManager.findFragmentByTag(tag));
    }

    /** Removes the fragment, and its back-stack entry when it was added with addFragment. */
    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (fragmentManager == null || fragment == null) {
            return;
        }
        String tag = fragment.getTag();
        if (tag != null && !fragmentManager.isStateSaved()) {
            for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
                if (tag.equals(fragmentManager.getBackStackEntryAt(i).getName())) {
                    fragmentManager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    return;
                }
            }
        }
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    public static List<Fragment> getAllFragments(FragmentActivity activity) {
        if (activity == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(activity.getSupportFragmentManager().getFragments());
    }
}
