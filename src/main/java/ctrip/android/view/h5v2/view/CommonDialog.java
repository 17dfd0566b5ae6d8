/*
 * Builds an AlertDialog whose two buttons are registered without listeners. Once the dialog is
 * shown, it replaces the positive button's own click handler, so the button first runs the stored
 * listener and then dismisses the fragment itself.
 */
package ctrip.android.view.h5v2.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * The confirmation the web containers show before saving a long-pressed image: the positive
 * button runs the listener given by setPositiveButton, the other one only closes the dialog.
 */
public class CommonDialog extends DialogFragment {

    private View.OnClickListener positiveListener;

    /**
     * Read only when the button is clicked, not when the dialog is created. While it is null, the
     * positive button just closes the dialog.
     */
    public void setPositiveButton(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage("保存图片到手机？")
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", null)
                .create();
        // The positive button's view can only be fetched once the dialog is shown, so the handler
        // is attached here. Setting it on the view replaces the builder's handler, which would
        // otherwise close the dialog on its own.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                final View button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveListener != null) {
                            positiveListener.onClick(v);
                        }
                        dismissAllowingStateLoss();
                    }
                });
            }
        });
        return dialog;
    }
}
