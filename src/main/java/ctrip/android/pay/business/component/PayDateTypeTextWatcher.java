/*
 * Keeps a card expiry field in the MM/YY form the card form expects: digits only, at most four,
 * with the "/" put in after the month. The fields' delete-key handlers remove that "/" together
 * with the second month digit when the text is three characters long.
 */
package ctrip.android.pay.business.component;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import ctrip.android.pay.business.listener.IAfterTextChangedListener;

public class PayDateTypeTextWatcher implements TextWatcher {

    private final EditText mEditText;
    private final IAfterTextChangedListener mListener;
    private String mBeforeText = "";
    private boolean mFormatting = false;

    public PayDateTypeTextWatcher(EditText editText) {
        this(editText, null);
    }

    public PayDateTypeTextWatcher(EditText editText, IAfterTextChangedListener listener) {
        mEditText = editText;
        mListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!mFormatting) {
            mBeforeText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFormatting) {
            return;
        }
        String digits = s.toString().replaceAll("[^0-9]", "");
        if (digits.length() > 4) {
            digits = digits.substring(0, 4);
        }
        String formatted = digits.length() >= 2 ? digits.substring(0, 2) + "/" + digits.substring(2) : digits;
        if (!formatted.equals(s.toString())) {
            mFormatting = true;
            // A numeric field's key listener is one of its filters and would drop the "/".
            InputFilter[] filters = s.getFilters();
            s.setFilters(new InputFilter[0]);
            s.replace(0, s.length(), formatted);
            s.setFilters(filters);
            mFormatting = false;
            if (mEditText != null && mEditText.getText() == s) {
                mEditText.setSelection(s.length());
            }
        }
        if (mListener != null) {
            mListener.afterTextChanged(mBeforeText, formatted);
        }
    }
}
