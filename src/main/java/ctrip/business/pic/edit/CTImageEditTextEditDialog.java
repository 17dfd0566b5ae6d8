/*
 * A full-width dialog anchored at the bottom where the user types overlay text, with the result
 * reported through Callback. A caller may set a starting text with setText before showing it;
 * onStart copies that text into the field once and then clears it, so the next show starts blank
 * unless setText is called again. Tapping the finish view runs onDone, which sends a white
 * CTImageEditText to the callback (with null text if the input was empty) and then dismisses. Each
 * method first forwards to an ASMUtils handler when one is registered for its index.
 */
package ctrip.business.pic.edit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.commoncomponent.R;
import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.foundation.util.StringUtil;

public class CTImageEditTextEditDialog extends Dialog implements View.OnClickListener {

    private final static String TAG = "BaseImageTextEditDialog";

    private EditText mEditText;

    /**
     * May be null, and onDone then only dismisses without reporting anything.
     */
    private Callback mCallback;

    /**
     * A one-shot pending value that onStart consumes and resets to null.
     */
    private CTImageEditText mDefaultText;

    public CTImageEditTextEditDialog(Context context, Callback callback) {
        super(context, R.style.ImageEditTextDialog);
        setContentView(R.layout.edit_image_text_dialog);
        mCallback = callback;
        // getWindow can return null, hence the check; MATCH_PARENT width with bottom gravity makes
        // the dialog sit like an input bar along the screen's lower edge.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }

    }

    private void onDone() {
        if (ASMUtils.getInterface("ab24a97b712ebd84c6a8cc4238851d33", 6) != null) {
            ASMUtils.getInterface("ab24a97b712ebd84c6a8cc4238851d33", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // mEditText is assigned in onCreate, so this path relies on the dialog having been created
        // first.
        String text = mEditText.getText().toString();
        if (mCallback != null) {
            if (StringUtil.isNotEmpty(text)) {
                mCallback.onText(new CTImageEditText(text,Color.WHITE));
            } else {
                // Empty input stores a null-text pending value before reporting, so the next
                // onStart takes the mDefaultText branch and shows an empty field.
                reset();
                mCallback.onText(new CTImageEditText(null,Color.WHITE));
            }
        }
        dismiss();
    }

    @Override
    public void onClick(View view) {
        if (ASMUtils.getInterface("ab24a97b712ebd84c6a8cc4238851d33", 5) != null) {
            ASMUtils.getInterface("ab24a97b712ebd84c6a8cc4238851d33", 5).accessFunc(5, new Object[]{view}, this);
            return;
        }
        if (view.getId() == R.id.edit_img_text_dialog_finish) {
            onDone();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("ab24a97b712ebd84c6a8cc4238851d33", 1) != null) {
            ASMUtils.getInterface("ab24a97b712ebd84c6a8cc4238851d33", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        mEditText = (EditText) findViewById(R.id.edit_img_text_dialog_edittext);
        mEditText.setHint(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getEditInputTextData()));
        mEditText.setFocusable(true);
        mEditText.requestFocus();
        findViewById(R.id.edit_img_text_dialog_finish).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        if (ASMUtils.getInterface("ab24a97b712ebd84c6a8cc4238851d33", 2) != null) {
            ASMUtils.getInterface("ab24a97b712ebd84c6a8cc4238851d33", 2).accessFunc(2, new Object[0], this);
            return;
        }
        super.onStart();
        if (mDefaultText != null) {
            mEditText.setText(mDefaultText.getText());
            // The cursor moves to the end only when there is text, so for "Hi" the selection lands
            // at 2.
            if (!mDefaultText.isEmpty()) {
                mEditText.setSelection(mEditText.length());
            }
            // Cleared so that a later show without a new setText falls through to the blank
            // branch.
            mDefaultText = null;
        } else {
            mEditText.setText("");
        }
    }

    public void reset() {
        if (ASMUtils.getInterface("ab24a97b712ebd84c6a8cc4238851d33", 4) != null) {
            ASMUtils.getInterface("ab24a97b712ebd84c6a8cc4238851d33", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // Uses the same white, null-text value that onDone sends for empty input.
        setText(new CTImageEditText(null,Color.WHITE));
    }

    public void setText(CTImageEditText text) {
        if (ASMUtils.getInterface("ab24a97b712ebd84c6a8cc4238851d33", 3) != null) {
            ASMUtils.getInterface("ab24a97b712ebd84c6a8cc4238851d33", 3).accessFunc(3, new Object[]{text}, this);
            return;
        }
        // Takes effect only at the next onStart, not on a dialog that is already showing.
        mDefaultText = text;
    }

    public interface Callback {
        void onText(CTImageEditText text);
    }
}
