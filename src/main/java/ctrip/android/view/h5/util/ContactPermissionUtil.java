/*
 * Gates contact picking behind a one-time consent dialog. Agreement is stored as a boolean under
 * "ctrip_save_content_permission"/"contact_permission_key" in CTKVStorage, and once it is true
 * confirmListener runs at once with no dialog. Declining stores nothing, so the dialog appears
 * again on the next call.
 */
package ctrip.android.view.h5.util;

import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basecupui.dialog.CtripUIDialog;
import ctrip.android.basecupui.dialog.CtripUIDialogConfig;
import ctrip.android.basecupui.dialog.IBaseDialogInterface;
import ctrip.foundation.storage.CTKVStorage;

public class ContactPermissionUtil {
    public static void showPermissionDialog(Context context, final IBaseDialogInterface.IbuttonOnClickListener confirmListener, final IBaseDialogInterface.IbuttonOnClickListener cancelListener) {
        if (ASMUtils.getInterface("b5fcb103be199e8b0385e46b1fa10040", 1) != null) {
            ASMUtils.getInterface("b5fcb103be199e8b0385e46b1fa10040", 1).accessFunc(1, new Object[]{context, confirmListener, cancelListener}, null);
            return;
        }
        // With a null context neither listener is called, so a caller waiting on a result gets no
        // callback.
        if (context == null) return;
        // Defaults to false, so a first call or cleared storage shows the dialog.
        boolean contactAgree = CTKVStorage.getInstance().getBoolean("ctrip_save_content_permission", "contact_permission_key", false);
        if (contactAgree) {
            if (confirmListener != null) {
                confirmListener.onClick();
            }
        } else {
            // Two-button dialog: the title asks the user to confirm and the text says contacts are
            // taken from the address book to fill input; confirm is the primary button and cancel
            // the minor one.
            CtripUIDialogConfig config = new CtripUIDialogConfig(CtripUIDialogConfig.CtripUIDialogType.TITLE_TEXT_TWOCHOICE_HORIZONTAL);
            config.setTitle("请确认");
            config.setText("需要从通讯录中选取联系人以便输入");
            config.setPrimaryBtnText("确定");
            config.setMinorBtn0Text("取消");
            config.setPrimaryBtnClickListener(new IBaseDialogInterface.IbuttonOnClickListener() {
                @Override
                public void onClick() {
                    if (ASMUtils.getInterface("88398007700b93923d57350d36fb7ca0", 1) != null) {
                        ASMUtils.getInterface("88398007700b93923d57350d36fb7ca0", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Consent is saved before confirmListener runs, so a listener that calls
                    // showPermissionDialog again skips the dialog.
                    CTKVStorage.getInstance().setBoolean("ctrip_save_content_permission", "contact_permission_key", true);
                    if (confirmListener != null) {
                        confirmListener.onClick();
                    }
                }
            });
            config.setMinorBtn0ClickListener(new IBaseDialogInterface.IbuttonOnClickListener() {
                @Override
                public void onClick() {
                    if (ASMUtils.getInterface("806bba69f06c41fbdf73b96d4c4363b8", 1) != null) {
                        ASMUtils.getInterface("806bba69f06c41fbdf73b96d4c4363b8", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Cancel only forwards to cancelListener; either listener may be null.
                    if (cancelListener != null) {
                        cancelListener.onClick();
                    }
                }
            });
            CtripUIDialog dialog = new CtripUIDialog(context, config);
            dialog.show();
        }

    }
}
