/*
 * Builds the body of the edit-text dialog. It inflates a title, an input field, a tip line and
 * cancel and confirm buttons, fills them from an IBUDialogConfig in initConfig, and turns taps
 * into calls on the config's edit listeners and on the ButtonClickListener that closes the dialog.
 * A plain confirm listener is checked at once in handleConfirmClick; a
 * CRNDialogEditPositiveOnClickListener sends the text as an event, and its Callback later takes
 * the same close-or-show-tip step. The tip clears once the input is non-empty, and detaching from
 * the window unregisters the event handler.
 */
package ctrip.android.basebusiness.ui.ibudialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;

/**
 * All three constructors run init, so the child views exist before initConfig is called.
 */
public class IBUEditDialogView extends LinearLayout {
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvTip;
    private EditText etMessage;

    /**
     * Read again by handleConfirmClick and onDetachedFromWindow, which both dereference it, so
     * initConfig must have run with a non-null config.
     */
    private IBUDialogConfig mConfig;
    /**
     * It is read at tap time, so setClickListener may be called before or after initConfig; while
     * it is null, the buttons run their listeners but nothing closes.
     */
    private IBUDialogInterface.ButtonClickListener clickListener;

    public IBUEditDialogView(Context context) {
        super(context);
        init();
    }

    public IBUEditDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IBUEditDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 2) != null) {
            ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 2).accessFunc(2, new Object[0], this);
            return;
        }
        inflate(getContext(), R.layout.common_basebusinessio_baseview_view_dialog_edit, this);
        tvTitle = findViewById(R.id.tv_title);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvTip = findViewById(R.id.tv_tip);
        etMessage = findViewById(R.id.et_message);
        // View.post queues the runnable until the view is attached, so focus and the keyboard are
        // requested once the dialog is on screen rather than inside the constructor.
        etMessage.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("e42424f351bec2e6cfb2ee94561be598", 1) != null) {
                    ASMUtils.getInterface("e42424f351bec2e6cfb2ee94561be598", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // 弹出输入键盘
                showKeyboard(etMessage);
            }
        });
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (ASMUtils.getInterface("3e9d0331831fda073e2d357f1b23baa5", 1) != null) {
                    ASMUtils.getInterface("3e9d0331831fda073e2d357f1b23baa5", 1).accessFunc(1, new Object[]{s, start, count, after}, this);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ASMUtils.getInterface("3e9d0331831fda073e2d357f1b23baa5", 2) != null) {
                    ASMUtils.getInterface("3e9d0331831fda073e2d357f1b23baa5", 2).accessFunc(2, new Object[]{s, start, before, count}, this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ASMUtils.getInterface("3e9d0331831fda073e2d357f1b23baa5", 3) != null) {
                    ASMUtils.getInterface("3e9d0331831fda073e2d357f1b23baa5", 3).accessFunc(3, new Object[]{s}, this);
                    return;
                }
                // Any character clears the error tip; deleting back to empty leaves the current
                // tip as it is.
                if (s.toString().length() != 0) {
                    tvTip.setText("");
                }
            }
        });
    }

    public void setClickListener(IBUDialogInterface.ButtonClickListener clickListener) {
        if (ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 1) != null) {
            ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 1).accessFunc(1, new Object[]{clickListener}, this);
            return;
        }
        this.clickListener = clickListener;
    }

    public void initConfig(IBUDialogConfig config) {
        if (ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 3) != null) {
            ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 3).accessFunc(3, new Object[]{config}, this);
            return;
        }
        this.mConfig = config;

        // With a null config the layout defaults stay and no button handlers are attached, so
        // neither button responds.
        if (config == null) {
            return;
        }

        if (TextUtils.isEmpty(config.title)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setText(config.title);
        }

        if (!TextUtils.isEmpty(config.message)) {
            etMessage.setText(config.message);
            // The cursor goes to the end; for example, message "abc" sets the selection to 3, so
            // typing appends.
            etMessage.setSelection(config.message.length());
        }

        if (!TextUtils.isEmpty(config.textPositive)) {
            tvConfirm.setText(config.textPositive);
        }
        if (!TextUtils.isEmpty(config.textNegative)) {
            tvCancel.setText(config.textNegative);
        }

        // Captured once, so the confirm handler decides its route from the listener present when
        // initConfig ran.
        final IBUDialogInterface.EditPositiveOnClickListener editPositiveOnClickListener = mConfig.editPositiveOnClickListener;

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("5119598432add9a7972836eeb59cf881", 1) != null) {
                    ASMUtils.getInterface("5119598432add9a7972836eeb59cf881", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // The negative listener runs first; the keyboard is hidden and the dialog closed
                // only if a clickListener is set.
                if (config.editNegativeOnClickListener != null) {
                    config.editNegativeOnClickListener.onClick();
                }
                if (clickListener != null) {
                    hideKeyboard(getContext(), etMessage);
                    clickListener.onClick();
                }
            }
        });

        // The reply arrives later through this Callback: null hides the keyboard and closes, like
        // an accepted synchronous confirm, while any string goes to the tip and the dialog stays
        // open.
        if (editPositiveOnClickListener instanceof CRNDialogEditPositiveOnClickListener) {
            ((CRNDialogEditPositiveOnClickListener) config.editPositiveOnClickListener).setCallback(new CRNDialogEditPositiveOnClickListener.Callback() {
                @Override
                public void callback(String errorMsg) {
                    if (ASMUtils.getInterface("692ea9144934000f05216177626ff57f", 1) != null) {
                        ASMUtils.getInterface("692ea9144934000f05216177626ff57f", 1).accessFunc(1, new Object[]{errorMsg}, this);
                        return;
                    }
                    if (errorMsg == null) {
                        if (clickListener != null) {
                            hideKeyboard(getContext(), etMessage);
                            clickListener.onClick();
                        }
                    } else {
                        tvTip.setText(errorMsg);
                    }
                }
            });
        }

        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("e05623419aead0f19f16adcc6808e092", 1) != null) {
                    ASMUtils.getInterface("e05623419aead0f19f16adcc6808e092", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // The CRN listener's onClick is never called here; its verdict comes back through
                // the Callback set above.
                if (editPositiveOnClickListener instanceof CRNDialogEditPositiveOnClickListener) {
                    ((CRNDialogEditPositiveOnClickListener) editPositiveOnClickListener).sendEvent(etMessage.getText().toString());
                } else {
                    handleConfirmClick(etMessage.getText().toString());
                }
            }
        });
    }

    /**
     * For example, if the listener returns "Required" for "", the tip shows it and the dialog
     * stays; if it returns null, the keyboard is hidden and clickListener closes. With no listener
     * at all, any text closes the dialog.
     */
    public void handleConfirmClick(String text) {
        if (ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 4) != null) {
            ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 4).accessFunc(4, new Object[]{text}, this);
            return;
        }
        String errorMsg = null;
        if (mConfig.editPositiveOnClickListener != null) {
            errorMsg = mConfig.editPositiveOnClickListener.onClick(text);
            // Any non-null result counts as an error and keeps the dialog open, even an empty
            // string, which only blanks the tip.
            if (errorMsg != null) {
                // 有错误提示
                tvTip.setText(errorMsg);
            }
        }

        if (clickListener != null && errorMsg == null) {
            hideKeyboard(getContext(), etMessage);
            clickListener.onClick();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 7) != null) {
            ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 7).accessFunc(7, new Object[0], this);
            return;
        }
        super.onDetachedFromWindow();
        // This covers dialogs closed by cancel, back or an outside touch; after an accepted reply
        // the pair is already unregistered and this just repeats it.
        if (mConfig.editPositiveOnClickListener instanceof CRNDialogEditPositiveOnClickListener) {
            ((CRNDialogEditPositiveOnClickListener) mConfig.editPositiveOnClickListener).unregisterCRNEvent();
        }
    }

    /**
     * 让键盘弹出
     *
     * @param editText 输入框
     */
    public void showKeyboard(EditText editText) {
        if (ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 5) != null) {
            ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 5).accessFunc(5, new Object[]{editText}, this);
            return;
        }
        //其中editText为dialog中的输入框的 EditText
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            // Focus has to be obtainable and requested before showSoftInput, since the keyboard
            // attaches to the focused view.
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param context context
     * @param view    弹起的view
     */
    public static void hideKeyboard(Context context, View view) {
        if (ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 6) != null) {
            ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 6).accessFunc(6, new Object[]{context, view}, (Object) null);
            return;
        }
        // Every caller hides the keyboard before calling clickListener.onClick, so etMessage's
        // window token is read before the dialog closes.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
    }
}
