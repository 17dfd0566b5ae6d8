package ctrip.crn.keyboard;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import java.util.List;

/**
 * A CRN text input that uses the app's own keyboard instead of the system one. The keyboard
 * dialog comes from the provider that the app sets at start-up; with no keyboard kind named, the
 * provider gives its default (symbol) keyboard.
 */
public class CRNKeyboardEditText extends EditText {

    /**
     * Builds the keyboard dialog for an edit text.
     */
    public interface KeyboardDialogProvider {
        Dialog initDialog(CRNKeyboardEditText editText, View view, String keyboardType, List<String> keys,
                          CRNKeyboardDialog.OnVisiableListener listener);
    }

    private static KeyboardDialogProvider keyboardDialogProvider;

    private final String keyboardType = "";
    private Dialog keyboardDialog;

    public static void setKeyboardDialogProvider(KeyboardDialogProvider provider) {
        keyboardDialogProvider = provider;
    }

    public CRNKeyboardEditText(Context context) {
        super(context);
        init();
    }

    public CRNKeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setShowSoftInputOnFocus(false);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showKeyboard();
                } else if (keyboardDialog != null) {
                    keyboardDialog.dismiss();
                }
            }
        });
    }

    /** Shows the provider's keyboard dialog, made on first focus. */
    private void showKeyboard() {
        if (keyboardDialogProvider == null) {
            return;
        }
        if (keyboardDialog == null) {
            keyboardDialog = keyboardDialogProvider.initDialog(this, getRootView(), keyboardType, null, null);
        }
        if (keyboardDialog != null && !keyboardDialog.isShowing()) {
            keyboardDialog.show();
        }
    }
}
