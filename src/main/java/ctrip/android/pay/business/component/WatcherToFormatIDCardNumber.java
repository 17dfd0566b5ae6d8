/*
 * Reformats an identity card number in a PayEditableInfoBar's edit text as the user types or
 * deletes. For one edit, beforeTextChanged saves the old text, onTextChanged records where and how
 * much changed, and afterTextChanged reads both to run IDCardUtil.formatIDCardInput and put the
 * cursor back, so the three calls must arrive in that order. Each method first asks ASMUtils for a
 * handler under its own index; when one is returned, the call goes to it and the body is skipped.
 */
package ctrip.android.pay.business.component;

import android.text.Editable;
import android.text.TextWatcher;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.utils.IDCardUtil;

public class WatcherToFormatIDCardNumber implements TextWatcher {
    /**
     * These three hold the values from the last onTextChanged call and stay -1 until the first
     * edit arrives.
     */
    private int mCount = -1;
    private int mBefore = -1;
    private int mStart = -1;
    /**
     * Text before the current edit. When the text is unchanged, afterTextChanged does nothing.
     */
    private String mContent = "";
    private PayEditableInfoBar mIdCardNumber = null;

    public WatcherToFormatIDCardNumber(PayEditableInfoBar payEditableInfoBar) {
        mIdCardNumber = payEditableInfoBar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        if (ASMUtils.getInterface("20177b76b4056eba23a796eed42c8646", 1) != null) {
            ASMUtils.getInterface("20177b76b4056eba23a796eed42c8646", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
            return;
        }
        mContent = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (ASMUtils.getInterface("20177b76b4056eba23a796eed42c8646", 2) != null) {
            ASMUtils.getInterface("20177b76b4056eba23a796eed42c8646", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
            return;
        }
        mCount = count;
        mBefore = before;
        mStart = start;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (ASMUtils.getInterface("20177b76b4056eba23a796eed42c8646", 3) != null) {
            ASMUtils.getInterface("20177b76b4056eba23a796eed42c8646", 3).accessFunc(3, new Object[]{s}, this);
            return;
        }
        // Length of the unformatted text after the edit, used to tell an edit at the end from one
        // in the middle.
        int mlength = s.length();
        if (!mContent.equals(s.toString())) {
            // Characters were inserted. The watcher is removed while setText runs so the replaced
            // text does not trigger this method again.
            if (mCount > 0) {
                mIdCardNumber.getmEditText().removeTextChangedListener(this);
                String formattedText = IDCardUtil.formatIDCardInput(s,false);
                mIdCardNumber.getmEditText().setText(formattedText);
                // Example: typing at the end of "1234" gives start 4 and length 5, so the cursor
                // goes to the end of the formatted text. Typing at start 1 of a five-character
                // text puts the cursor at index 2.
                if (mStart + mCount == mlength) {
                    mIdCardNumber.getmEditText().setSelection(formattedText.length());// 新输入内容在结尾
                } else if (mStart + mCount < mlength) {
                    mIdCardNumber.getmEditText().setSelection(mStart + mCount);// 新输入内容在中间位置

                }
                mIdCardNumber.getmEditText().addTextChangedListener(this);
            } else if (mBefore > 0) {
                mIdCardNumber.getmEditText().removeTextChangedListener(this);
                String formattedText = IDCardUtil.formatIDCardInput(s,true);
                mIdCardNumber.getmEditText().setText(formattedText);
                if (mStart == mlength) {
                    mIdCardNumber.getmEditText().setSelection(formattedText.length()); // 删除内容在结尾
                } else if (mStart < mlength) {
                    mIdCardNumber.getmEditText().setSelection(mStart);// 删除内容在中间位置

                }
                mIdCardNumber.getmEditText().addTextChangedListener(this);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (ASMUtils.getInterface("20177b76b4056eba23a796eed42c8646", 4) != null) {
            return ((Boolean) ASMUtils.getInterface("20177b76b4056eba23a796eed42c8646", 4).accessFunc(4, new Object[]{obj}, this)).booleanValue();
        }
        // Any two watchers of this class compare equal, so a list that matches by equals treats
        // every instance as the same one.
        return obj != null && obj.getClass() == getClass();
    }
}
