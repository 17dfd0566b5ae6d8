/*
 * Shows a KeyboardView in a bottom-anchored dialog and edits the given EditText's text directly.
 * The constructor inflates layoutResId and stretches the window to full width. It then adds a
 * KeyboardView loaded from keyboardXmlResId to the view with id common_keyboard_rootview, routing
 * key codes to handleKey and key output text to insert. show and dismiss notify the field when it
 * is a CtripKeyboardEditText, then the OnVisiableListener. The done key goes through dismiss, so
 * it triggers those notifications too.
 */
package ctrip.android.basebusiness.ui.keyboard;

import android.app.Dialog;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import java.util.List;

import ctrip.android.basebusinessui.R;

/**
 * The app's own keyboard, shown in a dialog at the bottom of the screen for an input: number
 * pads (with ".", "X" or letter keys) or a letter keyboard, from a Keyboard XML. Keys type into
 * the input; delete removes the character before the cursor; done closes the dialog.
 */
public class CtripKeyboardDialog extends Dialog {

    public interface OnVisiableListener {
        void onShow();

        void onDismiss();
    }

    /**
     * handleKey and insert dereference this without a null check, so it must not be null.
     */
    private final EditText editText;
    private final CtripKeyboardType keyboardType;
    private final List<String> extraTexts;
    /**
     * Counts mode-change presses to cycle through extraTexts; with two texts A and B, presses give
     * A, B, A.
     */
    private int extraTextIndex = 0;
    private OnVisiableListener onVisiableListener;

    public CtripKeyboardDialog(Context context, int theme, int layoutResId, EditText editText, View rootView,
                               int keyboardXmlResId, CtripKeyboardType keyboardType, List<String> extraTexts) {
        super(context, theme);
        this.editText = editText;
        this.keyboardType = keyboardType;
        this.extraTexts = extraTexts;
        // The layout must be set before findViewById below, or the root lookup finds nothing.
        setContentView(layoutResId);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Clearing the dim flag leaves the screen behind, including the input, undimmed.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ViewGroup root = findViewById(R.id.common_keyboard_rootview);
        KeyboardView keyboardView = new KeyboardView(context, null);
        // With 0 no Keyboard is set and the view has no keys.
        if (keyboardXmlResId != 0) {
            keyboardView.setKeyboard(new Keyboard(context, keyboardXmlResId));
        }
        // Turns off the key pop-up preview shown while a key is pressed.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                handleKey(primaryCode);
            }

            @Override
            public void onText(CharSequence text) {
                insert(text);
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
        // If the layout has no view with that id, the keyboard is never added.
        if (root != null) {
            root.addView(keyboardView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnVisiableListener(OnVisiableListener listener) {
        this.onVisiableListener = listener;
    }

    void handleKey(int primaryCode) {
        // Removes one character before the selection start; start > 0 skips the start of text and
        // the -1 given when there is no selection.
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            if (editable != null && start > 0) {
                editable.delete(start - 1, start);
            }
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            // onInputFinish runs after dismiss has already sent its own notifications.
            dismiss();
            if (editText instanceof CtripKeyboardEditText) {
                ((CtripKeyboardEditText) editText).onInputFinish();
            }
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            // Only NUMBER_ABC uses the mode-change key; other types ignore it.
            if (keyboardType == CtripKeyboardType.NUMBER_ABC && extraTexts != null && !extraTexts.isEmpty()) {
                insert(extraTexts.get(extraTextIndex++ % extraTexts.size()));
            }
        } else if (primaryCode > 0) {
            insert(String.valueOf((char) primaryCode));
        }
    }

    private void insert(CharSequence text) {
        Editable editable = editText.getText();
        if (editable == null) {
            return;
        }
        // A missing selection (-1) is clamped to 0, so text then goes at the beginning.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        // Sorting the ends handles a selection made backwards: start 5 and end 2 replace
        // characters 2 to 5; equal ends just insert.
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }

    @Override
    public void show() {
        // The notifications come after the window is shown.
        super.show();
        if (editText instanceof CtripKeyboardEditText) {
            ((CtripKeyboardEditText) editText).onShowNotify();
        }
        if (onVisiableListener != null) {
            onVisiableListener.onShow();
        }
    }

    @Override
    public void dismiss() {
        // Notifications fire on every call, whether from the done key or from outside.
        super.dismiss();
        if (editText instanceof CtripKeyboardEditText) {
            ((CtripKeyboardEditText) editText).onDismissNotify();
        }
        if (onVisiableListener != null) {
            onVisiableListener.onDismiss();
        }
    }
}
