package ct.feedback.ui.dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Shows the dialog a CtripDialogExchangeModel describes on the given fragment manager (or the
 * activity's) under the model's tag, and answers it so the caller can dismiss it later.
 */
public class CtripDialogManager {

    public static CtripBaseDialogFragmentV2 showDialogFragment(FragmentManager fragmentManager, CtripDialogExchangeModel model, Fragment fragment, FragmentActivity activity) {
        if (model == null) {
            return null;
        }
        if (fragmentManager == null && activity != null) {
            fragmentManager = activity.getSupportFragmentManager();
        }
        if (fragmentManager == null) {
            return null;
        }
        CtripBaseDialogFragmentV2 dialog = new CtripBaseDialogFragmentV2();
        dialog.setArguments(model.toBundle());
        dialog.setTargetFragment(fragment, 0);
        fragmentManager.beginTransaction().add(dialog, model.builder.tag).commitAllowingStateLoss();
        return dialog;
    }
}
