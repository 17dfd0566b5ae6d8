/*
 * One field of a form whose cursor jumps to the next field when it is full: the edit text, its
 * place in the form, the length that completes it, the card row it belongs to and its format error.
 */
package ctrip.android.pay.business.bankcard.viewmodel;

import android.widget.EditText;

import ctrip.business.ViewModel;

public class CursorAutoNextModel extends ViewModel {
    public EditText editText;
    public int index = 0;
    public int length = 0;
    public int itemType = 0;
    public int cardItem = 0;
    public FormatError payFormatErrorModel = new FormatError();

    /** Whether the field's content is malformed. */
    public static class FormatError {
        public boolean isFormatError = false;
    }
}
