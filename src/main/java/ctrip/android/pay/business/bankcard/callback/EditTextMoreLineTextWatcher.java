package ctrip.android.pay.business.bankcard.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Lets a card-form field grow to several lines for long input (an address), and hides the
 * field's title while it does, so the text has the row's whole width.
 */
public class EditTextMoreLineTextWatcher implements TextWatcher {

    private final EditText editText;
    private final View titleView;

    public EditTextMoreLineTextWatcher(EditText editText, View titleView) {
        this.editText = editText;
        this.titleView = titleView;
        if (editText != null) {
            editText.setSingleLine(false);
            editText.setHorizontallyScrolling(false);
            editText.setMaxLines(3);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editText == null || titleView == null) {
            return;
        }
        boolean moreLines = editText.getLineCount() > 1;
        titleView.setVisibility(moreLines ? View.GONE : View.VISIBLE);
    }
}
