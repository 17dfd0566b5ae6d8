/*
 * Builds and runs one dialog from the builder that CtripDialogManager puts in its arguments.
 * onCreate copies the builder's tag, back and outside-tap flags, text and single callback into
 * fields, and onCreateDialog wraps createContentView's view in a transparent window with those
 * rules. A button click dismisses the dialog and then looks for a handler: first the callback
 * container, then (for SINGLE) the stored single callback, then the host fragment, then the
 * activity. Cancel and dismiss also notify the container, and cancel notifies the host too.
 * callBackContainer and hostFragment are plain fields, so a fragment re-created from saved state
 * has neither and falls back to the activity.
 */
package ctrip.base.component.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The dialog shown by CtripDialogManager for one CtripDialogExchangeModel: a message with one
 * (SINGLE) or two (EXCUTE) buttons, or the caller's view (CUSTOMER). Clicks go to the callback
 * container first, then to the host fragment, then to the host activity.
 */
public class CtripBaseDialogFragmentV2 extends DialogFragment {

    /**
     * Null when the arguments carry no builder; createContentView then shows a SINGLE dialog with
     * default button text, and onCreateDialog centers it.
     */
    protected CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder;
    protected String mTag = "";
    /**
     * Both flags default to true and are overwritten from the builder in onCreate; bIsBackable
     * governs the back key, and bIsSpaceable governs taps outside.
     */
    public boolean bIsBackable = true;
    public boolean bIsSpaceable = true;
    /**
     * A text set before onCreate (setContentText of the progress dialog) is kept over the
     * builder's dialogContext.
     */
    protected String mContentTxt;
    protected CtripSingleDialogFragmentCallBack singleDialogFragmentCallBack;

    /**
     * Set by CtripDialogManager right after construction; they are not part of the arguments.
     */
    CtripDialogCallBackContainer callBackContainer;
    Fragment hostFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The instanceof test also covers a missing key, because getSerializable then gives null
        // and builder stays null.
        if (arguments != null && arguments.getSerializable(CtripDialogExchangeModel.BUNDLE_KEY) instanceof CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) {
            builder = (CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) arguments.getSerializable(CtripDialogExchangeModel.BUNDLE_KEY);
            // A builder without a tag gives "", so the host callbacks receive "" rather than null.
            mTag = builder.tag == null ? "" : builder.tag;
            bIsBackable = builder.isBackable;
            bIsSpaceable = builder.isSpaceable;
            if (mContentTxt == null) {
                mContentTxt = builder.dialogContext;
            }
            // As with the text, a callback set through setSingleDialogFragmentCallBack before
            // onCreate wins over the builder's.
            if (singleDialogFragmentCallBack == null) {
                singleDialogFragmentCallBack = builder.singleDialogFragmentCallBack;
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        FrameLayout root = new FrameLayout(requireContext());
        // The builder's gravity places the content inside the root frame; without a builder it is
        // centered.
        root.addView(createContentView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, builder == null ? Gravity.CENTER : builder.gravity));
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            // The transparent window background leaves only the content's own background visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // a caller's setCancelable(false) (pay's loading dialogs) stays in force
        setCancelable(isCancelable() && (bIsBackable || bIsSpaceable));
        // Example: isBackable false and isSpaceable true keep the fragment cancelable, so an
        // outside tap cancels, while the key listener below swallows back.
        dialog.setCanceledOnTouchOutside(bIsSpaceable && isCancelable());
        if (!bIsBackable) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                    // Returning true for KEYCODE_BACK consumes both its down and up events, so
                    // back never cancels the dialog; other keys pass on.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        return dialog;
    }

    /** The message, the buttons or the custom view of the dialog. */
    protected View createContentView() {
        // Without a builder the type is SINGLE.
        CtripDialogType type = builder == null ? CtripDialogType.SINGLE : builder.dialogType;
        if (type == CtripDialogType.CUSTOMER) {
            View custom = findCustomerView();
            if (custom != null) {
                // A view can have only one parent, so a custom view still attached elsewhere is
                // detached first, or adding it to the root frame would throw.
                if (custom.getParent() instanceof ViewGroup) {
                    ((ViewGroup) custom.getParent()).removeView(custom);
                }
                return custom;
            }
        }
        // A CUSTOMER dialog whose view cannot be found reaches this point and gets the message
        // layout with an empty button row.
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // 16dp in pixels; for example, density 3.0 gives 48 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        if (builder != null && !TextUtils.isEmpty(builder.dialogTitle)) {
            TextView title = new TextView(requireContext());
            title.setText(builder.dialogTitle);
            title.setTextColor(Color.BLACK);
            title.setTextSize(17);
            layout.addView(title);
        }
        TextView message = new TextView(requireContext());
        message.setText(mContentTxt);
        message.setTextColor(Color.DKGRAY);
        message.setTextSize(15);
        layout.addView(message);
        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        if (type == CtripDialogType.EXCUTE) {
            // An EXCUTE type can only come from a non-null builder, so builder is dereferenced
            // here without a check.
            buttons.addView(button(builder.negativeText, android.R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSelf();
                    onNegativeClick();
                }
            }));
            buttons.addView(button(builder.postiveText, android.R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSelf();
                    onPositiveClick();
                }
            }));
        } else if (type == CtripDialogType.SINGLE) {
            // SINGLE is also the type used when there is no builder, hence the null check here.
            buttons.addView(button(builder == null ? null : builder.singleText, android.R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSelf();
                    onSingleClick();
                }
            }));
        }
        layout.addView(buttons);
        return layout;
    }

    /**
     * A null or empty text falls back to the given string resource, such as
     * android.R.string.cancel.
     */
    private Button button(String text, int defaultText, View.OnClickListener listener) {
        Button button = new Button(requireContext());
        if (TextUtils.isEmpty(text)) {
            button.setText(defaultText);
        } else {
            button.setText(text);
        }
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * The host fragment is tried before the activity; null comes back when neither implements the
     * type.
     */
    private Object host(Class<?> type) {
        if (hostFragment != null && type.isInstance(hostFragment)) {
            return hostFragment;
        }
        FragmentActivity activity = getActivity();
        if (activity != null && type.isInstance(activity)) {
            return activity;
        }
        return null;
    }

    private View findCustomerView() {
        // A view in the callback container takes precedence over the host's getCustomerView for
        // this tag.
        if (callBackContainer != null && callBackContainer.customView != null) {
            return callBackContainer.customView;
        }
        Object host = host(CtripCustomerFragmentCallBack.class);
        return host == null ? null : ((CtripCustomerFragmentCallBack) host).getCustomerView(mTag);
    }

    protected void onPositiveClick() {
        // A container callback replaces the host dispatch entirely; the host is not called as
        // well.
        if (callBackContainer != null && callBackContainer.positiveClickCallBack != null) {
            callBackContainer.positiveClickCallBack.callBack();
            return;
        }
        Object host = host(CtripHandleDialogFragmentEventBase.class);
        if (host != null) {
            ((CtripHandleDialogFragmentEventBase) host).onPositiveBtnClick(mTag);
        }
    }

    protected void onNegativeClick() {
        if (callBackContainer != null && callBackContainer.negativeClickCallBack != null) {
            callBackContainer.negativeClickCallBack.callBack();
            return;
        }
        Object host = host(CtripHandleDialogFragmentEventBase.class);
        if (host != null) {
            ((CtripHandleDialogFragmentEventBase) host).onNegtiveBtnClick(mTag);
        }
    }

    protected void onSingleClick() {
        if (callBackContainer != null && callBackContainer.singleClickCallBack != null) {
            callBackContainer.singleClickCallBack.callBack();
            return;
        }
        // The single callback comes from setSingleDialogFragmentCallBack or the builder, and it is
        // checked before the hosts.
        if (singleDialogFragmentCallBack != null) {
            singleDialogFragmentCallBack.onSingleBtnClick(mTag);
            return;
        }
        Object host = host(CtripSingleDialogFragmentCallBack.class);
        if (host != null) {
            ((CtripSingleDialogFragmentCallBack) host).onSingleBtnClick(mTag);
        }
    }

    /**
     * Runs on back or an outside tap, not on button clicks, since dismissing is not cancelling.
     * Unlike a click, it notifies all three: the container, the compatibility listener and the
     * host.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (callBackContainer != null && callBackContainer.onCancelCallBack != null) {
            callBackContainer.onCancelCallBack.callBack();
        }
        if (builder != null && builder.compatibilityCancelListener != null) {
            // The listener receives null instead of a clicked view.
            builder.compatibilityCancelListener.onClick(null);
        }
        Object host = host(CtripSpaceAndCancelCallBack.class);
        if (host != null) {
            ((CtripSpaceAndCancelCallBack) host).onCanceled(mTag);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs for every way the dialog closes, button clicks and cancel included, which is where
        // the container's dismissCallBack is served.
        super.onDismiss(dialog);
        if (callBackContainer != null && callBackContainer.dismissCallBack != null) {
            callBackContainer.dismissCallBack.callBack();
        }
    }

    public void setSingleDialogFragmentCallBack(CtripSingleDialogFragmentCallBack callBack) {
        this.singleDialogFragmentCallBack = callBack;
    }

    /** Dismisses the dialog even after the host saved its state. */
    public void dismissSelf() {
        // A fragment not yet added or already removed has no manager, and there is nothing to
        // dismiss.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
