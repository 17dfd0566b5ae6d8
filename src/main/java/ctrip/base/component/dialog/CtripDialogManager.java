/*
 * Picks CtripProcessDialogFragmentV2 for PROGRESS models and CtripBaseDialogFragmentV2 for all
 * other types, passes the builder as arguments and the callback container and host fragment as
 * fields, then adds the dialog under the model's tag.
 */
package ctrip.base.component.dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/** Shows the dialog that a CtripDialogExchangeModel describes, on the given fragment manager. */
public class CtripDialogManager {

    public static CtripBaseDialogFragmentV2 showDialogFragment(FragmentManager fragmentManager, CtripDialogExchangeModel model, Fragment fragment, FragmentActivity activity) {
        return showDialogFragment(fragmentManager, model, null, fragment, activity);
    }

    public static CtripBaseDialogFragmentV2 showDialogFragment(FragmentManager fragmentManager, CtripDialogExchangeModel model, CtripDialogCallBackContainer callBackContainer, Fragment fragment, FragmentActivity activity) {
        if (model == null) {
            return null;
        }
        // A null manager falls back to the activity's support manager; with neither, nothing is
        // shown and null is returned.
        if (fragmentManager == null && activity != null) {
            fragmentManager = activity.getSupportFragmentManager();
        }
        if (fragmentManager == null) {
            return null;
        }
        CtripBaseDialogFragmentV2 dialog = model.getDialogType() == CtripDialogType.PROGRESS
                ? new CtripProcessDialogFragmentV2() : new CtripBaseDialogFragmentV2();
        dialog.setArguments(model.toBundle());
        dialog.callBackContainer = callBackContainer;
        dialog.hostFragment = fragment;
        String tag = model.getTag() == null ? "" : model.getTag();
        // The commit is asynchronous, so the returned dialog has not yet run onCreate, and it is
        // allowed even after the host saved its state.
        fragmentManager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        return dialog;
    }
}
