/*
 * The dialog is rebuilt on every onCreateDialog from the serialized builder kept in the fragment's
 * arguments, so it can be recreated without the caller. With no usable arguments it becomes a
 * SINGLE dialog under its own tag. Cancelling by back key or by an outside touch each needs the
 * business flag as well as its own flag. The receiver of a click is looked up only when the button
 * is pressed.
 */
package ct.feedback.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * The dialog behind CtripDialogManager: a spinner with the text for PROGRESS, otherwise a message
 * with one (SINGLE) or two (EXCUTE) buttons. Button clicks go, with the dialog's tag, to the
 * target fragment or else the activity when it implements CtripHandleDialogFragmentEvent.
 */
public class CtripBaseDialogFragmentV2 extends DialogFragment {
    private static final String DEFAULT_POSITIVE = "确定";
    private static final String DEFAULT_NEGATIVE = "取消";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder model = getModel();
        // Controls the back key. With isBussinessCancleable false, back is disabled even when
        // isBackable is true.
        setCancelable(model.isBussinessCancleable && model.isBackable);
        Dialog dialog;
        if (model.dialogType == CtripDialogType.PROGRESS) {
            // The PROGRESS branch shows only the text; dialogTitle and any button labels are
            // ignored.
            ProgressDialog progress = new ProgressDialog(getActivity());
            progress.setMessage(model.dialogContext);
            progress.setIndeterminate(true);
            dialog = progress;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle(model.dialogTitle)
                    .setMessage(model.dialogContext);
            if (model.dialogType == CtripDialogType.EXCUTE) {
                builder.setPositiveButton(textOr(model.postiveText, DEFAULT_POSITIVE), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The host is resolved at click time, so whichever target fragment or
                        // activity is current then gets the tag.
                        CtripHandleDialogFragmentEvent host = getHost(CtripHandleDialogFragmentEvent.class);
                        if (host != null) {
                            host.onPositiveBtnClick(getTag());
                        }
                    }
                });
                builder.setNegativeButton(textOr(model.negativeText, DEFAULT_NEGATIVE), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        CtripHandleDialogFragmentEvent host = getHost(CtripHandleDialogFragmentEvent.class);
                        if (host != null) {
                            host.onNegtiveBtnClick(getTag());
                        }
                    }
                });
            } else {
                // A null listener means the SINGLE button just dismisses the dialog and calls back
                // to no host.
                builder.setPositiveButton(textOr(model.singleText, DEFAULT_POSITIVE), null);
            }
            dialog = builder.create();
        }
        // Both flags must be true, for example isSpaceable true with isBussinessCancleable false
        // keeps touches outside from closing it.
        dialog.setCanceledOnTouchOutside(model.isBussinessCancleable && model.isSpaceable);
        return dialog;
    }

    private CtripDialogExchangeModel.CtripDialogExchangeModelBuilder getModel() {
        Bundle args = getArguments();
        // Missing arguments or an object of another type both lead to the default model below.
        Object model = args != null ? args.getSerializable(CtripDialogExchangeModel.BUNDLE_KEY) : null;
        if (model instanceof CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) {
            return (CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) model;
        }
        return new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, getTag());
    }

    /**
     * The target fragment wins over the activity. Null when neither implements the type, and the
     * click is then dropped.
     */
    private <T> T getHost(Class<T> type) {
        Fragment target = getTargetFragment();
        if (type.isInstance(target)) {
            return type.cast(target);
        }
        if (type.isInstance(getActivity())) {
            return type.cast(getActivity());
        }
        return null;
    }

    private static String textOr(String text, String fallback) {
        // A null or empty label falls back to the default, so a button is never left without text.
        return text == null || text.length() == 0 ? fallback : text;
    }
}
