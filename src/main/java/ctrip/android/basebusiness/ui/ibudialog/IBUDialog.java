package ctrip.android.basebusiness.ui.ibudialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * The dialog IBUDialogHelper shows for an IBUDialogConfig: the kit's dialog view
 * (IBUEditDialogView) set up from the config, closed when its buttons are handled, with the
 * config's cancel behaviour.
 */
public class IBUDialog extends Dialog {

    public IBUDialog(Context context, IBUDialogConfig config) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        IBUEditDialogView view = new IBUEditDialogView(context);
        view.initConfig(config);
        view.setClickListener(new IBUDialogInterface.ButtonClickListener() {
            @Override
            public void onClick() {
                dismiss();
            }
        });
        setContentView(view);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(config.cancelable);
        setCanceledOnTouchOutside(config.canceledOnTouchOutside);
    }
}
