/*
 * Extends CtripEditableInfoBar so that, when the inherited needClear flag is false during
 * construction with attributes, the clear button starts hidden and stays hidden. A focus listener
 * and a text watcher on the inner EditText hide it again on every focus change and on every
 * text-change callback.
 */
package ctrip.android.pay.business.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.CtripEditableInfoBar;

public class PayCtripEditableInfoBarWithClearButton extends CtripEditableInfoBar {

    /**
     * Passes null attributes and installs no listeners, so the clear button keeps the parent's
     * behaviour.
     */
    public PayCtripEditableInfoBarWithClearButton(Context context) {
        super(context, (AttributeSet) null);
    }

    public PayCtripEditableInfoBarWithClearButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // needClear is read once, after the parent constructor has run; changing it later neither
        // adds nor removes these listeners.
        if(!needClear){
            //判断输入框获取焦点之后， 清空按钮不显示
            showClearButton(false);
            // A view holds one focus listener, so this replaces any set on the inner EditText
            // earlier.
            getmEditText().setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (ASMUtils.getInterface("77deca415b4e7deccc0a9502538ae9a4", 1) != null) { // isSupport
                        ASMUtils.getInterface("77deca415b4e7deccc0a9502538ae9a4", 1).accessFunc(1, new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }

                    showClearButton(false);
                }
            });
            // Each of the three callbacks hides the button, so every stage of a text change ends
            // with it hidden.
            getmEditText().addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (ASMUtils.getInterface("dfd74f7bb1153e4b22567ec0df442334", 2) != null) { // isSupport
                        ASMUtils.getInterface("dfd74f7bb1153e4b22567ec0df442334", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                        return;
                    }

                    showClearButton(false);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (ASMUtils.getInterface("dfd74f7bb1153e4b22567ec0df442334", 1) != null) { // isSupport
                        ASMUtils.getInterface("dfd74f7bb1153e4b22567ec0df442334", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                        return;
                    }

                    showClearButton(false);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (ASMUtils.getInterface("dfd74f7bb1153e4b22567ec0df442334", 3) != null) { // isSupport
                        ASMUtils.getInterface("dfd74f7bb1153e4b22567ec0df442334", 3).accessFunc(3, new Object[]{s}, this);
                        return;
                    }

                    showClearButton(false);
                }
            });
        }
    }

}
