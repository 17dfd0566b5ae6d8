/*
 * Builds either a two-button confirmation dialog or a one-button alert from text and click
 * handlers collected on a Builder. The setters store the title, message, button labels and
 * listeners in Builder fields, resolving resource ids through the Builder's Context as soon as
 * they are called. createConfirm or createAlert then inflates R.layout.confirm_dialog, copies
 * those fields into its views and wires up the buttons. Each builder method and each button
 * handler first asks ASMUtils.getInterface for a replacement keyed by a fixed string and index; if
 * one exists, the call is forwarded to its accessFunc and the body below is skipped.
 */
package com.ctrip.ct.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ctrip.ct.R;
import com.hotfix.patchdispatcher.ASMUtils;

/**
 * Adds no behavior to Dialog; the Builder supplies all content and the theme.
 */
public class ConfirmDialog extends Dialog {
	public ConfirmDialog(Context context) {
		super(context);
	}

	/**
	 * The Builder always uses this constructor with R.style.ios_confirm_style, so both dialog
	 * kinds share one theme.
	 */
	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Holds dialog content until a create method runs; fields are never reset, so one Builder can
	 * build several dialogs from its current values.
	 */
	public static class Builder {
		/**
		 * Used both to resolve string resource ids in the int setters and as the Context of every
		 * dialog built.
		 */
		private Context context;
		private String message;
		private String title;
		private String btnConfirmText;
		private String btnCancelText;
		/**
		 * Null is allowed; the matching button then just dismisses the dialog.
		 */
		private android.content.DialogInterface.OnClickListener btnConfirmClickListener;
		private android.content.DialogInterface.OnClickListener btnCancelClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Returns this for chaining; a later setMessage call of either form overwrites the earlier
		 * value.
		 */
		public Builder setMessage(String message) {
            // A non-null result from getInterface means the whole call, including the returned
            // Builder, comes from accessFunc with index 1, and the field is not set here.
            if (ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 1) != null) {
                return (Builder) ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 1).accessFunc(1, new Object[]{message}, this);
            }
            this.message = message;
            return this;
		}

		/**
		 * The id is resolved now, so the stored text comes from the Context's resources at this
		 * call, not at create time.
		 */
		public Builder setMessage(int message) {
            if (ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 2) != null) {
                return (Builder) ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 2).accessFunc(2, new Object[]{message}, this);
            }
            this.message = context.getString(message);
            return this;
		}

		public Builder setTitle(int title) {
            if (ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 3) != null) {
                return (Builder) ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 3).accessFunc(3, new Object[]{title}, this);
            }
            this.title = context.getString(title);
            return this;
		}

		public Builder setTitle(String title) {
            if (ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 4) != null) {
                return (Builder) ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 4).accessFunc(4, new Object[]{title}, this);
            }
            this.title = title;
            return this;
		}

		/**
		 * Stores the label and listener together, so calling either setPositiveButton again
		 * replaces both; passing null clears an earlier listener.
		 */
		public Builder setPositiveButton(int confirmText, android.content.DialogInterface.OnClickListener onClickListener) {
            if (ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 5) != null) {
                return (Builder) ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 5).accessFunc(5, new Object[]{confirmText, onClickListener}, this);
            }
            this.btnConfirmText = context.getString(confirmText);
            this.btnConfirmClickListener = onClickListener;
            return this;
		}

		public Builder setPositiveButton(String confirmText, android.content.DialogInterface.OnClickListener onClickListener) {
            if (ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 6) != null) {
                return (Builder) ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 6).accessFunc(6, new Object[]{confirmText, onClickListener}, this);
            }
            this.btnConfirmText = confirmText;
            this.btnConfirmClickListener = onClickListener;
            return this;
		}

		/**
		 * createAlert never reads the values set here, because it hides the cancel button.
		 */
		public Builder setNegativeButton(int cancelText, android.content.DialogInterface.OnClickListener onClickListener) {
            if (ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 7) != null) {
                return (Builder) ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 7).accessFunc(7, new Object[]{cancelText, onClickListener}, this);
            }
            this.btnCancelText = context.getString(cancelText);
            this.btnCancelClickListener = onClickListener;
            return this;
		}

		public Builder setNegativeButton(String cancelText, android.content.DialogInterface.OnClickListener onClickListener) {
            if (ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 8) != null) {
                return (Builder) ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 8).accessFunc(8, new Object[]{cancelText, onClickListener}, this);
            }
            this.btnCancelText = cancelText;
            this.btnCancelClickListener = onClickListener;
            return this;
		}

		/**
		 * Builds a new dialog on every call. The click handlers read the listener fields when
		 * tapped, not when built, so a later setPositiveButton or setNegativeButton changes what
		 * an existing dialog's buttons do, while its labels stay fixed.
		 */
		public ConfirmDialog createConfirm() {
            if (ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 9) != null) {
                return (ConfirmDialog) ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 9).accessFunc(9, new Object[0], this);
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ConfirmDialog dialog = new ConfirmDialog(context, R.style.ios_confirm_style);
			View layout = inflater.inflate(R.layout.confirm_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			((TextView)layout.findViewById(R.id.title)).setText(title);
			Button confirmButton = ((Button) layout.findViewById(R.id.confirm_btn));
			confirmButton.setText(btnConfirmText);
			confirmButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
	                // The click handler checks its own ASMUtils key, separate from the Builder's,
	                // and skips the default behavior if a replacement is found.
	                if (ASMUtils.getInterface("0f2009300ad53a7445455fc2ff0bd767", 1) != null) {
	                    ASMUtils.getInterface("0f2009300ad53a7445455fc2ff0bd767", 1).accessFunc(1, new Object[]{v}, this);
	                    return;
	                }
				    // With a listener set, the listener receives the dialog and BUTTON_POSITIVE
				    // and decides whether to dismiss; the dialog stays open unless it does.
				    // Without a listener, a tap just dismisses.
				    if(btnConfirmClickListener != null){
			            btnConfirmClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
			        } else {
			            dialog.dismiss();
			        }
				}
			});
	        Button cancelButton = ((Button) layout.findViewById(R.id.cancel_btn));
            cancelButton.setText(btnCancelText);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("eb3702366cd04dfa64b6d5c5a8d76053", 1) != null) {
                        ASMUtils.getInterface("eb3702366cd04dfa64b6d5c5a8d76053", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // Mirrors the confirm handler but passes BUTTON_NEGATIVE, so one listener
                    // shared by both buttons can tell them apart.
                    if (btnCancelClickListener != null) {
                        btnCancelClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
			((TextView)layout.findViewById(R.id.message)).setText(message);
			((TextView)layout.findViewById(R.id.message)).setMovementMethod(android.text.method.ScrollingMovementMethod.getInstance());
			dialog.setContentView(layout);
			return dialog;
		}
		
		/**
		 * Builds the dialog the same way as createConfirm, but leaves a single button: only the
		 * confirm button is wired and shown, and the negative label and listener are ignored.
		 */
		public ConfirmDialog createAlert() {
            if (ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 10) != null) {
                return (ConfirmDialog) ASMUtils.getInterface("c3b648a9652be90a13a655a416b46189", 10).accessFunc(10, new Object[0], this);
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ConfirmDialog dialog = new ConfirmDialog(context, R.style.ios_confirm_style);
			View layout = inflater.inflate(R.layout.confirm_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			((TextView)layout.findViewById(R.id.title)).setText(title);
			Button confirmButton = ((Button) layout.findViewById(R.id.confirm_btn));
			confirmButton.setText(btnConfirmText);
			confirmButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
	                if (ASMUtils.getInterface("bf0d8d1103e7603232c7364fb48e41c5", 1) != null) {
	                    ASMUtils.getInterface("bf0d8d1103e7603232c7364fb48e41c5", 1).accessFunc(1, new Object[]{v}, this);
	                    return;
	                }
				    if(btnConfirmClickListener != null){
			            btnConfirmClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
			        } else {
			            dialog.dismiss();
			        }
				}
			});

			// Gives the lone confirm button the single-button drawable, which only this alert form
			// uses.
			confirmButton.setBackgroundResource(R.drawable.ios_confirm_single_btn_select);
			// GONE rather than INVISIBLE, so the hidden cancel button and single_line view take up
			// no space in the layout.
			layout.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
			layout.findViewById(R.id.single_line).setVisibility(View.GONE);
			((TextView)layout.findViewById(R.id.message)).setText(message);
			((TextView)layout.findViewById(R.id.message)).setMovementMethod(android.text.method.ScrollingMovementMethod.getInstance());
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
