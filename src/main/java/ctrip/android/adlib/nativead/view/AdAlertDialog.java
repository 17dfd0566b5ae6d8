/*
 * Shows a centred alert with a message and OK and Cancel buttons, and reports which button was
 * pressed. The constructor inflates the layout, wires both buttons and calls show, so the dialog
 * is already shown once construction returns. setClickListener may still be called afterwards,
 * because each button reads clickListener only when clicked. Either button notifies the listener,
 * if one is set, and then dismisses the dialog.
 */
package ctrip.android.adlib.nativead.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.R;

public class AdAlertDialog extends Dialog {

    /**
     * Null until setClickListener is called; while it is null, both buttons only dismiss the
     * dialog.
     */
    private OnClickListener clickListener;

    public AdAlertDialog(@NonNull Context context, String message) {
        super(context, R.style.AdDownApkDialog);
        init(message);
    }

    private void init(String message) {
        // hotfix patch takes over when one is installed
        if (ASMUtils.getInterface("b69e588b55af63233293166b0912cacf", 2) != null) {
            ASMUtils.getInterface("b69e588b55af63233293166b0912cacf", 2).accessFunc(2, new Object[]{message}, this);
            return;
        }
        View top = View.inflate(getContext(), R.layout.ad_sdk_alert_dialog, null);
        ((TextView) top.findViewById(R.id.ad_alert_message)).setText(message);
        top.findViewById(R.id.ad_alert_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here this refers to the anonymous listener, not the dialog, so a patch receives
                // the button's listener as its target.
                if (ASMUtils.getInterface("ded96cc14e454839710e4f71ba431627", 1) != null) {
                    ASMUtils.getInterface("ded96cc14e454839710e4f71ba431627", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                // The listener runs before dismiss, so it still sees the dialog showing.
                if (clickListener != null) clickListener.onClick(AdAlertDialog.this);
                AdAlertDialog.this.dismiss();
            }
        });
        top.findViewById(R.id.ad_alert_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("794913861912eada17a4a7439f8c3958", 1) != null) {
                    ASMUtils.getInterface("794913861912eada17a4a7439f8c3958", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                if (clickListener != null) clickListener.onCancel(AdAlertDialog.this);
                AdAlertDialog.this.dismiss();
            }
        });
        getWindow().setGravity(Gravity.CENTER);
        // MATCH_PARENT makes the inflated layout fill the dialog window instead of wrapping the
        // message.
        setContentView(top, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        show();
    }

    public interface OnClickListener{
        void onClick(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public void setClickListener(OnClickListener clickListener) {
        if (ASMUtils.getInterface("b69e588b55af63233293166b0912cacf", 1) != null) {
            ASMUtils.getInterface("b69e588b55af63233293166b0912cacf", 1)
                    .accessFunc(1, new Object[]{clickListener}, this);
            return;
        }
        this.clickListener = clickListener;
    }
}
