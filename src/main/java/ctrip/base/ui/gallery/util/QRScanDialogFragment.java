/*
 * Confirmation dialog shown after a QR code is read, displaying the decoded text with a cancel
 * button and one action button. The dialog type picks between opening the text as a link and
 * copying it to the clipboard. Callers set the type and the code through the setters before show,
 * because onCreateDialog reads both when it builds the dialog.
 */
package ctrip.base.ui.gallery.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import ctrip.android.commoncomponent.R;

/**
 * 识别出二维码后的确认框：外部链接（dialog_type_uri）可在浏览器打开，其他内容（dialog_type_plain）可复制
 */
public class QRScanDialogFragment extends DialogFragment {

    public static final String DIALOG_TYPE_URI = "dialog_type_uri";
    public static final String DIALOG_TYPE_PLAIN = "dialog_type_plain";

    private String dialogType;
    private String qrCode;

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * Shows under a fixed tag, so a FragmentManager can find the dialog by that name.
     */
    public void show(FragmentManager manager) {
        show(manager, "QRScanDialogFragment");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Any type other than DIALOG_TYPE_URI, null included, gives the copy dialog. The choice is
        // made once, when the dialog is built, so a later setDialogType does not change the shown
        // button.
        final boolean isUri = DIALOG_TYPE_URI.equals(dialogType);
        return new AlertDialog.Builder(requireContext())
                .setMessage(qrCode)
                .setNegativeButton(R.string.gallery_cancel, null)
                .setPositiveButton(isUri ? R.string.gallery_qr_open : R.string.gallery_qr_copy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Context context = getContext();
                        // The fragment may already be detached when the button is tapped, and
                        // without a code there is nothing to open or copy.
                        if (context == null || qrCode == null) {
                            return;
                        }
                        if (isUri) {
                            try {
                                // If no activity accepts the link, the code is copied instead, so
                                // the tap still gives the user something.
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qrCode)));
                            } catch (Exception e) {
                                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboard.setPrimaryClip(ClipData.newPlainText("qrcode", qrCode));
                                Toast.makeText(context, R.string.gallery_qr_copied, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Plain content is only ever copied, under the clip label "qrcode",
                            // and a short toast confirms it.
                            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setPrimaryClip(ClipData.newPlainText("qrcode", qrCode));
                            Toast.makeText(context, R.string.gallery_qr_copied, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .create();
    }
}
