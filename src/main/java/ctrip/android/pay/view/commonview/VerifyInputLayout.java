/*
 * The input part of the phone set-up / SMS verification page: a statement, the input (phone
 * number or SMS code) with the "get code" button beside it, and an error line. Its presenter
 * (PhoneSetPresenter / PhoneVerifyPresenter) fills the texts and reads the input.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.pay.business.risk.verify.sms.SmsButton;
import ctrip.foundation.util.DeviceUtil;

public class VerifyInputLayout extends LinearLayout {

    private final TextView mStatement;
    private final EditText mInputEdit;
    private final SmsButton mSmsFetchView;
    private final TextView mError;

    public VerifyInputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = DeviceUtil.getPixelFromDip(15f);
        setPadding(padding, padding, padding, padding);

        mStatement = new TextView(context);
        mStatement.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mStatement.setTextColor(Color.parseColor("#666666"));
        addView(mStatement);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        mInputEdit = new EditText(context);
        mInputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        mInputEdit.setSingleLine(true);
        inputRow.addView(mInputEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mSmsFetchView = new SmsButton(context);
        inputRow.addView(mSmsFetchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mError = new TextView(context);
        mError.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mError.setTextColor(Color.parseColor("#f63b2e"));
        mError.setVisibility(GONE);
        addView(mError);
    }

    public EditText getInputEdit() {
        return mInputEdit;
    }

    public SmsButton getSmsFetchView() {
        return mSmsFetchView;
    }

    /** For setting a phone number: no "get code" button. */
    public void hideSmsLayout() {
        mSmsFetchView.setVisibility(GONE);
    }

    public void setStatement(CharSequence statement) {
        mStatement.setText(statement);
    }

    public void setInputHint(String hint) {
        mInputEdit.setHint(hint);
    }

    /** Shows the error; an empty text hides the line. */
    public void setError(String error) {
        mError.setText(error);
        mError.setVisibility(TextUtils.isEmpty(error) ? GONE : VISIBLE);
    }

    public void setKeyBoardEnabled(boolean enabled) {
        mInputEdit.setEnabled(enabled);
    }

    public void showKeyboard() {
        mInputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mInputEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInputEdit.getWindowToken(), 0);
        }
    }

    /** The height (pixels) of the window the soft keyboard covers now; 0 when it is hidden. */
    public int getKeyboardHeight() {
        View root = getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        return Math.max(0, root.getHeight() - visible.bottom);
    }
}
