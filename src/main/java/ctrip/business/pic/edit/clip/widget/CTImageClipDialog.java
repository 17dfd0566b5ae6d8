/*
 * Builds and hosts a full-screen dialog, anchored to the bottom, whose content is a
 * CTImageClipWidget, and passes on the widget's close and confirm actions. create wires everything
 * up. The widget gets the bitmap and options, its close action dismisses the dialog, and its
 * confirm action dismisses and then hands the clipped bitmap and chosen option to the listener
 * held in mListener. Every dismissal releases the widget. Callers obtain the dialog from create,
 * optionally call setOnClipConfirmListener, then call show. Each method first asks ASMUtils for an
 * interface under its own index and, when one is returned, hands the call to its accessFunc and
 * skips its own body.
 */
package ctrip.business.pic.edit.clip.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.commoncomponent.R;
import ctrip.business.pic.edit.clip.CTImageClipScaleType;
import ctrip.business.pic.edit.imagesedit.CTMultipleImagesEditActivity;

import java.util.ArrayList;

public class CTImageClipDialog extends Dialog {

    /**
     * Set only by create, so the widget stays reachable through the dialog.
     */
    public CTImageClipWidget mWidget;
    /**
     * This is read when confirm is tapped, not when the widget listener is built, so a listener
     * set after create still receives the result; while it is null the clipped bitmap is dropped.
     */
    public OnClipConfirmListener mListener;

    public CTImageClipDialog(@NonNull Context context) {
        super(context);
    }

    public CTImageClipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public CTImageClipDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 创建dialog
     */
    public static CTImageClipDialog create(CTMultipleImagesEditActivity activity, Bitmap bitmap,
                                           ArrayList<CTImageClipScaleType> scaleTypes, CTImageClipScaleType selectedType) {

        if (ASMUtils.getInterface("fcdcb86f0c86bcc517ff1e1634f51ede", 1) != null) {
            return (CTImageClipDialog) ASMUtils.getInterface("fcdcb86f0c86bcc517ff1e1634f51ede", 1).accessFunc(1, new Object[]{activity, bitmap, scaleTypes, selectedType}, null);
        }



        // The activity serves both as the dialog's Context and, passed to setData, as the
        // ICTMultipleImagesEdit source of config and log data.
        CTImageClipDialog dialog = new CTImageClipDialog(activity, R.style.CTImageEditDialogStyle);

        CTImageClipWidget widget = new CTImageClipWidget(activity);
        widget.setData(activity, bitmap, scaleTypes, selectedType);

        widget.setImageClipWidgetListener(new CTImageClipWidget.ImageClipWidgetListener() {

            @Override
            public void onCloseClick() {
                if (ASMUtils.getInterface("10002c6d05d04cdbd81b9857644305cb", 1) != null) {
                    ASMUtils.getInterface("10002c6d05d04cdbd81b9857644305cb", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                dialog.dismiss();
            }

            @Override
            public void onConfirmClick(Bitmap clipBitmap, CTImageClipScaleType currSelected) {
                if (ASMUtils.getInterface("10002c6d05d04cdbd81b9857644305cb", 2) != null) {
                    ASMUtils.getInterface("10002c6d05d04cdbd81b9857644305cb", 2).accessFunc(2, new Object[]{clipBitmap, currSelected}, this);
                    return;
                }

                // Dismissing leads to the dismiss listener that releases the widget; the widget
                // has already saved the clipped bitmap before this callback, so it is passed on
                // after the dismiss.
                dialog.dismiss();
                if (dialog.mListener != null) {
                    dialog.mListener.callback(clipBitmap, currSelected);
                }
            }
        });
        dialog.mWidget = widget;
        dialog.setContentView(widget, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Touches outside the dialog do not close it, but the back key still cancels it, and
        // cancel ends in dismiss, so the widget is released on every way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (ASMUtils.getInterface("970269ce493b5e1c25200801534ec1d4", 1) != null) {
                    ASMUtils.getInterface("970269ce493b5e1c25200801534ec1d4", 1).accessFunc(1, new Object[]{dialog}, this);
                    return;
                }

                widget.release();
            }
        });
        // The window is stretched to fill the screen after setContentView, with gravity and
        // animation style taken from the dialog resources.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.CTMultipleImagesEditDialogAnimation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Override
    public void show() {
        if (ASMUtils.getInterface("fcdcb86f0c86bcc517ff1e1634f51ede", 2) != null) {
            ASMUtils.getInterface("fcdcb86f0c86bcc517ff1e1634f51ede", 2).accessFunc(2, new Object[0], this);
            return;
        }

        // Any exception from the platform show is caught and dropped, so a failed show leaves the
        // dialog hidden without reaching the caller; dismiss and cancel below do the same.
        try {
            super.show();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void dismiss() {
        if (ASMUtils.getInterface("fcdcb86f0c86bcc517ff1e1634f51ede", 3) != null) {
            ASMUtils.getInterface("fcdcb86f0c86bcc517ff1e1634f51ede", 3).accessFunc(3, new Object[0], this);
            return;
        }

        try {
            super.dismiss();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void cancel() {
        if (ASMUtils.getInterface("fcdcb86f0c86bcc517ff1e1634f51ede", 4) != null) {
            ASMUtils.getInterface("fcdcb86f0c86bcc517ff1e1634f51ede", 4).accessFunc(4, new Object[0], this);
            return;
        }

        try {
            super.cancel();
        } catch (Exception ignore) {
        }
    }

    public void setOnClipConfirmListener(OnClipConfirmListener listener) {
        if (ASMUtils.getInterface("fcdcb86f0c86bcc517ff1e1634f51ede", 5) != null) {
            ASMUtils.getInterface("fcdcb86f0c86bcc517ff1e1634f51ede", 5).accessFunc(5, new Object[]{listener}, this);
            return;
        }

        // Only stored here; it takes effect on the next confirm tap.
        this.mListener = listener;
    }

    /**
     * 裁剪确认回调
     */
    public interface OnClipConfirmListener {
        /**
         * 裁剪结果的回调
         *
         * @param clipBitmap         裁剪结果
         * @param currSelectedOption 当前裁剪配置的option信息
         */
        void callback(Bitmap clipBitmap, CTImageClipScaleType currSelectedOption);
    }

}
