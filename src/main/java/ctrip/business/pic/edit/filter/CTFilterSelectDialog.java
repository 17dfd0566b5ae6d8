/*
 * A bottom-anchored, full-size dialog that hosts a CTFilterSelectWidget and forwards its events to
 * a single FilterSelectDialogListener. create() builds the dialog and the widget together. It
 * wires the widget's select and close callbacks, and the dialog's show and dismiss callbacks, to
 * whatever listener is set when each event fires, so the listener may be assigned after create().
 * show, dismiss and cancel catch and drop exceptions from the framework calls. Every method defers
 * to an ASMUtils handler when one is returned.
 */
package ctrip.business.pic.edit.filter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.commoncomponent.R;
import ctrip.business.pic.edit.imagesedit.CTMultipleImagesEditActivity;

public class CTFilterSelectDialog extends Dialog {

    public interface FilterSelectDialogListener {
        void onFilterSelectChanged(final CTFilterSelectedModel filterSelectedModel);

        void onDialogDismiss();

        void onDialogShow();
    }

    /**
     * May be null; every forwarding path checks it before calling.
     */
    public FilterSelectDialogListener listener;
    /*UI*/
    public CTFilterSelectWidget filterSelectWidget;

    public CTFilterSelectDialog(@NonNull Context context) {
        super(context);
    }

    public CTFilterSelectDialog(@NonNull Context context,
                                int themeResId) {
        super(context, themeResId);
    }

    public void setFilterSelectDialogListener(FilterSelectDialogListener listener) {
        if (ASMUtils.getInterface("ee71f61ecb2500263ae781e1dc54b4e4", 5) != null) {
            ASMUtils.getInterface("ee71f61ecb2500263ae781e1dc54b4e4", 5).accessFunc(5, new Object[]{listener}, this);
            return;
        }

        this.listener = listener;
    }

    @Override
    public void dismiss() {
        if (ASMUtils.getInterface("ee71f61ecb2500263ae781e1dc54b4e4", 3) != null) {
            ASMUtils.getInterface("ee71f61ecb2500263ae781e1dc54b4e4", 3).accessFunc(3, new Object[0], this);
            return;
        }

        // Any exception from the framework dismiss is caught and dropped, so dismissing never
        // throws to the caller.
        try {
            super.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    public void cancel() {
        if (ASMUtils.getInterface("ee71f61ecb2500263ae781e1dc54b4e4", 4) != null) {
            ASMUtils.getInterface("ee71f61ecb2500263ae781e1dc54b4e4", 4).accessFunc(4, new Object[0], this);
            return;
        }

        // Exceptions from the framework cancel are caught and dropped, just as in dismiss.
        try {
            super.cancel();
        } catch (Exception e) {

        }
    }

    @Override
    public void show() {
        if (ASMUtils.getInterface("ee71f61ecb2500263ae781e1dc54b4e4", 2) != null) {
            ASMUtils.getInterface("ee71f61ecb2500263ae781e1dc54b4e4", 2).accessFunc(2, new Object[0], this);
            return;
        }

        // Exceptions from the framework show are caught and dropped, so the caller never sees
        // them.
        try {
            super.show();
        } catch (Exception e) {

        }
    }

    /**
     * The activity is passed to the widget twice, once as its context and once as its second
     * constructor argument. It is also the context the dialog uses with the edit dialog style.
     */
    public static CTFilterSelectDialog create(CTMultipleImagesEditActivity activity) {
        if (ASMUtils.getInterface("ee71f61ecb2500263ae781e1dc54b4e4", 1) != null) {
            return (CTFilterSelectDialog) ASMUtils.getInterface("ee71f61ecb2500263ae781e1dc54b4e4", 1).accessFunc(1, new Object[]{activity}, null);
        }

        final CTFilterSelectDialog dialog = new CTFilterSelectDialog(activity, R.style.CTImageEditDialogStyle);

        CTFilterSelectWidget filterSelectWidget = new CTFilterSelectWidget(activity, activity);

        dialog.filterSelectWidget = filterSelectWidget;

        dialog.setContentView(filterSelectWidget, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Touching outside the dialog or pressing back dismisses it, and that reaches the listener
        // through onDialogDismiss.
        dialog.setCanceledOnTouchOutside(true);

        //set can cancel
        dialog.setCancelable(true);

        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog1) {
                if (ASMUtils.getInterface("05e5d309a64e326f002bfd74f1d108d7", 1) != null) {
                    ASMUtils.getInterface("05e5d309a64e326f002bfd74f1d108d7", 1).accessFunc(1, new Object[]{dialog1}, this);
                    return;
                }

                if (dialog.listener != null) {
                    dialog.listener.onDialogDismiss();
                }
            }
        });

        dialog.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog1) {
                if (ASMUtils.getInterface("fb7104990b08491a2387288fa59c78dd", 1) != null) {
                    ASMUtils.getInterface("fb7104990b08491a2387288fa59c78dd", 1).accessFunc(1, new Object[]{dialog1}, this);
                    return;
                }

                if (dialog.listener != null) {
                    dialog.listener.onDialogShow();
                }
            }
        });

        // Selection changes are forwarded unchanged. A close from the widget dismisses the dialog,
        // which fires the OnDismissListener and so onDialogDismiss.
        filterSelectWidget.setFilterSelectWidgetListener(new CTFilterSelectWidget.FilterSelectWidgetListener() {
            @Override
            public void onFilterSelectChanged(CTFilterSelectedModel filterSelectedModel) {
                if (ASMUtils.getInterface("cc8d35e902145eb412d4f92e4826d681", 2) != null) {
                    ASMUtils.getInterface("cc8d35e902145eb412d4f92e4826d681", 2).accessFunc(2, new Object[]{filterSelectedModel}, this);
                    return;
                }

                if (dialog.listener != null) {
                    dialog.listener.onFilterSelectChanged(filterSelectedModel);
                }
            }

            @Override
            public void onFilterSelectClose() {
                if (ASMUtils.getInterface("cc8d35e902145eb412d4f92e4826d681", 1) != null) {
                    ASMUtils.getInterface("cc8d35e902145eb412d4f92e4826d681", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                dialog.dismiss();
            }
        });

        // Bottom gravity plus a match-parent layout, set on the window after setContentView, makes
        // the dialog span the screen with its content anchored at the bottom. The dialog also uses
        // the custom window animation style.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.CTMultipleImagesEditDialogAnimation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }
}
