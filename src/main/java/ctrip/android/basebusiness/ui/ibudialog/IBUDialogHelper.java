/*
 * Single entry point that builds an IBUDialog from an IBUDialogConfig and shows it. It does
 * nothing when either argument is null or when the context is an Activity that is already
 * finishing or destroyed.
 */
package ctrip.android.basebusiness.ui.ibudialog;

import android.app.Activity;
import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 国际化弹窗入口
 */
public class IBUDialogHelper {
    /**
     * 通过IBUDialogConfig配置样式
     *
     * @param context      :context
     * @param dialogConfig :IBUDialogConfig配置类
     */
    public static void showIBUDialogwithConfig(Context context, IBUDialogConfig dialogConfig) {
        if (ASMUtils.getInterface("2a83485e69fc8b1ed07da07fbd08c444", 1) != null) {
            ASMUtils.getInterface("2a83485e69fc8b1ed07da07fbd08c444", 1).accessFunc(1, new Object[]{context, dialogConfig}, (Object) null);
            return;
        }
        if (dialogConfig == null || context == null) {
            return;
        }
        // Contexts that are not an Activity skip this lifecycle check and always get a dialog.
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            if (act.isDestroyed() || act.isFinishing()) {
                return;
            }
        }
        IBUDialog dialog = new IBUDialog(context, dialogConfig);
        dialog.show();
    }
}
