/*
 * Chains a list of input fields so focus moves forward on its own. Each model's field gets a text
 * watcher and an editor-action handler: the last field maps the IME key to Done, and every other
 * field maps it to Next. When a field's text reaches the model's length, AfterTextChangedListener
 * calls checkAndNextCursor. That method asks the error-view listener to validate the text, then
 * moves focus to the first later field that is empty or flagged with a format error, or fires the
 * completion callback when there is none. Indexes are assigned once in the constructor and later
 * read by isLast and the next-field lookup, so the list order must stay fixed afterwards.
 */
package ctrip.android.pay.business.component;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.listener.IAfterTextChangedListener;
import ctrip.android.pay.business.listener.IPayErrorViewListener;
import ctrip.android.pay.business.viewmodel.CursorAutoNextModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.foundation.imm.CtripInputMethodManager;

import java.util.ArrayList;

/**
 * 光标自动切换功能
 */
public class CursorAutoNext {
    /**
     * Ordered input models; a model's position here becomes its index and decides which field
     * follows it.
     */
    private ArrayList<CursorAutoNextModel> mList = null;
    /**
     * Called when a finished field has nothing left to fill after it; while null, completion
     * passes silently.
     */
    private CtripDialogHandleEvent mLastItemCompleteListener = null;
    /**
     * Validates a field's text and shows or hides its error view; while null, checkAndNextCursor
     * on a non-last field returns false without moving focus.
     */
    private IPayErrorViewListener mPayErrorViewListener = null;

    public CursorAutoNext(ArrayList<CursorAutoNextModel> list) {
        this.mList = list;
        // Wiring runs once here, while the two listeners set later through the setters are only
        // read when text changes, so setting them after construction still takes effect.
        addListener();
    }

    /**
     * 添加监听器
     */
    private void addListener() {
        // If a patch handler is registered for this method, the call goes to it and the body below
        // is skipped; the same guard opens every method in this document.
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 3) != null) {
            ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 3).accessFunc(3, new Object[0], this);
            return;
        }

        if (CommonUtil.isListEmpty(mList)) return;

        for (int i = 0; i < mList.size(); i++) {
            CursorAutoNextModel model = mList.get(i);
            // Skips a model without an EditText, so it gets no index, no watcher and no editor
            // action, while the models after it are still wired.
            if (mList.get(i).editText == null) continue;
            model.index = i;
            // Models with cardItem 15 are watched by PayDateTypeTextWatcher wrapping the same
            // completion listener; all others use CursorTextWatcher.
            if (model.cardItem == 15) {
                EditText editText = model.editText;
                editText.addTextChangedListener(new PayDateTypeTextWatcher(editText, new AfterTextChangedListener(model)));
            } else {
                //设置监听
                addTextChangedListener(model);
            }

            //添加回车监听
            addOnNextCursor(model);
        }
    }

    /**
     * 添加上下一个或or完成的监听
     */
    private void addOnNextCursor(final CursorAutoNextModel model) {
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 8) != null) {
            ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 8).accessFunc(8, new Object[]{model}, this);
            return;
        }
        if (CommonUtil.isListEmpty(mList)) return;
        if (model == null) return;

        final EditText currentEditText = model.editText;
        // With three models, index 0 gets Next toward index 1, index 1 gets Next toward index 2,
        // and index 2 gets Done.
        if (findNextEditText(model.index) == null) {
            currentEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            currentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    if (ASMUtils.getInterface("29b330170a42bcbafeae1bda3634bcb5", 1) != null) { // isSupport
                        return (Boolean) ASMUtils.getInterface("29b330170a42bcbafeae1bda3634bcb5", 1).accessFunc(1, new Object[]{textView, new Integer(actionId), keyEvent}, this);
                    }
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        CtripInputMethodManager.hideSoftInput(currentEditText);
                    }
                    // Returning true consumes every editor action on the last field, so default
                    // IME handling never runs, even for actions other than Done.
                    return true;
                }
            });
        } else {
            // A later model with an EditText exists here, so the target is never null.
            final EditText nextEditText = findNextEditText(model.index);

            currentEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            setNextCursor(currentEditText, nextEditText);

        }

    }

    /**
     * 添加光标自动切换
     */
    private void addTextChangedListener(CursorAutoNextModel model) {
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 10) != null) {
            ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 10).accessFunc(10, new Object[]{model}, this);
            return;
        }
        if (model == null) return;
        // Text changes reach an AfterTextChangedListener bound to this model, which drives
        // validation and focus movement.
        model.editText.addTextChangedListener(new CursorTextWatcher(new AfterTextChangedListener(model)));
    }

    /**
     * 是否是列表里的最后一个元素
     */
    private boolean isLast(CursorAutoNextModel model) {
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 9) != null) { // isSupport
            return (Boolean) ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 9).accessFunc(9, new Object[]{model}, this);
        }
        // For a list of four models only index 3 counts as last; a null model never does.
        return model != null && model.index == mList.size() - 1;
    }

    /**
     * 后面第一个有输入框的EditText，没有则返回null
     */
    private EditText findNextEditText(int index) {
        for (int i = index + 1; i < mList.size(); i++) {
            EditText editText = mList.get(i).editText;
            if (editText != null) return editText;
        }
        return null;
    }

    /**
     * 设置回车完成切换下一个输入框的焦点位置
     */
    private void setNextCursor(final EditText currentEditText, final EditText nextEditText) {
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 4) != null) { // isSupport
            ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 4).accessFunc(4, new Object[]{currentEditText, nextEditText}, this);
            return;
        }
        //如果是携程键盘，输入完成后切换到下一个输入框
        boolean isCtripKeyboard = isCtripKeyboard(currentEditText);
        // Custom-keyboard fields also advance when that keyboard reports input finished, in
        // addition to the IME Next action set below.
        if (isCtripKeyboard) {
            CtripKeyboardEditText ctripEditText = (CtripKeyboardEditText) currentEditText;
            ctripEditText.setOnInputFinishListener(new CtripKeyboardEditText.OnInputFinishListener() {
                @Override
                public void onInputFinish() {
                    if (ASMUtils.getInterface("7084a7ebbd20956fef9527c721eaef62", 1) != null) {
                        ASMUtils.getInterface("7084a7ebbd20956fef9527c721eaef62", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    showCtripKeyboardFor(CursorAutoNext.this, currentEditText, nextEditText);
                }
            });
        }
        // Next from the IME moves focus and, if the next field uses the custom keyboard, swaps to
        // it; returning true consumes all actions here too.
        currentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (ASMUtils.getInterface("eddca7e72ab2932cea1250a28e6c58c3", 1) != null) { // isSupport
                    return (Boolean) ASMUtils.getInterface("eddca7e72ab2932cea1250a28e6c58c3", 1).accessFunc(1, new Object[]{textView, new Integer(actionId), keyEvent}, this);
                }
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    showSystemKeyboardFor(CursorAutoNext.this, currentEditText, nextEditText);
                }

                return true;
            }
        });
    }

    private void showCtripKeyboard(EditText currentEditText, EditText nextEditText) {
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 5) != null) { // isSupport
            ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 5).accessFunc(5, new Object[]{currentEditText, nextEditText}, this);
            return;
        }
        // Clears focus before requesting it on the next field, then shows the soft input for that
        // field through CtripInputMethodManager.
        currentEditText.clearFocus();
        nextEditText.requestFocus();
        CtripInputMethodManager.showSoftInput(nextEditText);
    }

    private void showSystemKeyboard(EditText currentEditText, EditText nextEditText) {
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 6) != null) { // isSupport
            ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 6).accessFunc(6, new Object[]{currentEditText, nextEditText}, this);
            return;
        }
        currentEditText.clearFocus();
        nextEditText.requestFocus();
        // Only when the next field uses the custom keyboard is the system keyboard hidden and the
        // custom one shown; otherwise focus moves and the current keyboard stays up.
        if (nextEditText instanceof CtripKeyboardEditText) {
            CtripKeyboardEditText nextCtripEditText = (CtripKeyboardEditText) nextEditText;
            if (nextCtripEditText.isUseCtripKeyBoard()) {
                //隐藏系统键盘
                CtripInputMethodManager.hideSoftInput(currentEditText);
                //显示携程键盘
                nextCtripEditText.showCtripKeyboard();
            }
        }
    }

    /**
     * 下一个EditText
     *
     * @param model card item model
     * @param text  card item string
     * @return 是否有错误
     */
    public boolean checkAndNextCursor(CursorAutoNextModel model, String text) {
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 11) != null) {
            return (Boolean) ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 11).accessFunc(11, new Object[]{model, text}, this);
        }
        // Returns true only when the error listener reports an error, and false on every other
        // path, including moving focus and completion; a null model, empty text or a length other
        // than model.length returns false with no action.
        if (model == null) return false;
        if (TextUtils.isEmpty(text)) return false;
        if (model.length != text.length()) return false;

        // The last field skips validation and goes straight to the completion callback.
        if (!isLast(model)) {
            if (mPayErrorViewListener == null) return false;
            // A reported error stops here, and the caller keeps the field flagged as in error.
            if (mPayErrorViewListener.checkErrorAndShowErrorView(model.cardItem, text)) {
                return true;
            } else {
                // 当前输入框没有错误了，隐藏错误文字
                model.payFormatErrorModel.isFormatError = false;
            }
            // Picks the first later field that is flagged with a format error or is empty after
            // trimming. For example, with fields 0 to 3 where field 1 is filled and field 2 is
            // empty, finishing field 0 moves focus to field 2.
            for (int i = model.index + 1; i < mList.size(); i++) {
                CursorAutoNextModel nextModel = mList.get(i);
                if (nextModel.editText == null) continue;
                if (nextModel.payFormatErrorModel.isFormatError || TextUtils.isEmpty(nextModel.editText.getText().toString().trim())) {
                    // The keyboard choice follows the field being left, not the target.
                    if (isCtripKeyboard(model.editText)) {
                        //如果是携程键盘，将携程切换为系统键盘并把焦点移到下一个输入框
                        showCtripKeyboard(model.editText, nextModel.editText);
                    } else {
                        //如果是系统键盘，将焦点向下移动
                        showSystemKeyboard(model.editText, nextModel.editText);
                    }
                    // Returning here skips the completion callback, because a later field still
                    // needs input.
                    return false;
                }
            }
        }

        // 后面的输入框都已填写，通知输入完成
        if (mLastItemCompleteListener != null) {
            // Reached when the field is last, or when every later field is filled and free of
            // errors.
            mLastItemCompleteListener.callBack();
        }

        return false;
    }

    public void setLastItemCompleteListener(
            CtripDialogHandleEvent lastItemCompleteListener) {
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 2) != null) {
            ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 2).accessFunc(2, new Object[]{lastItemCompleteListener}, this);
            return;
        }
        this.mLastItemCompleteListener = lastItemCompleteListener;
    }

    public void setPayErrorViewListener(
            IPayErrorViewListener payErrorViewListener) {
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 1) != null) {
            ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 1).accessFunc(1, new Object[]{payErrorViewListener}, this);
            return;
        }
        this.mPayErrorViewListener = payErrorViewListener;
    }

    /**
     * Static entry points that forward to private methods of the given instance; the anonymous and
     * inner listeners call them.
     */
    public static void showCtripKeyboardFor(CursorAutoNext parent, EditText currentEditText, EditText nextEditText) {
        parent.showCtripKeyboard(currentEditText, nextEditText);
    }

    public static void showSystemKeyboardFor(CursorAutoNext parent, EditText currentEditText, EditText nextEditText) {
        parent.showSystemKeyboard(currentEditText, nextEditText);
    }

    public static void hideErrorViewFor(CursorAutoNext parent, int card) {
        parent.hideErrorView(card);
    }

    /**
     * 是否是携程键盘
     */
    private boolean isCtripKeyboard(EditText editText) {
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 7) != null) {
            return (Boolean) ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 7).accessFunc(7, new Object[]{editText}, this);
        }
        // True only for a CtripKeyboardEditText with its custom keyboard enabled; a plain
        // EditText, or one with that keyboard disabled, counts as the system keyboard.
        return (editText instanceof CtripKeyboardEditText) && (((CtripKeyboardEditText) editText).isUseCtripKeyBoard());
    }

    private void hideErrorView(int cardItem) {
        if (ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 12) != null) { // isSupport
            ASMUtils.getInterface("ecc166173e58a055ad6b34587082229c", 12).accessFunc(12, new Object[]{new Integer(cardItem)}, this);
            return;
        }
        if (mPayErrorViewListener != null) {
            mPayErrorViewListener.hideErrorView(cardItem);
        }
    }

    /**
     * Snapshots the text before each change and forwards old and new text only when the result
     * differs from the last forwarded text, so a change that leaves identical content triggers no
     * validation.
     */
    public class CursorTextWatcher implements TextWatcher {

        private String mBeforeText = "";
        private AfterTextChangedListener mAfterTextChangedListener = null;
        /**
         * Starts empty, so a field going to empty text before anything else was forwarded is never
         * reported.
         */
        private String mAfterText = "";

        public CursorTextWatcher(AfterTextChangedListener listener) {
            this.mAfterTextChangedListener = listener;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            if (ASMUtils.getInterface("4f61e6aa9065e543e5593b82e63fa119", 1) != null) { // isSupport
                ASMUtils.getInterface("4f61e6aa9065e543e5593b82e63fa119", 1).accessFunc(1, new Object[]{charSequence, new Integer(start), new Integer(count), new Integer(after)}, this);
                return;
            }

            mBeforeText = charSequence.toString();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (ASMUtils.getInterface("4f61e6aa9065e543e5593b82e63fa119", 2) != null) { // isSupport
                ASMUtils.getInterface("4f61e6aa9065e543e5593b82e63fa119", 2).accessFunc(2, new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this);
                return;
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

            if (ASMUtils.getInterface("4f61e6aa9065e543e5593b82e63fa119", 3) != null) { // isSupport
                ASMUtils.getInterface("4f61e6aa9065e543e5593b82e63fa119", 3).accessFunc(3, new Object[]{editable}, this);
                return;
            }
            if (mAfterText.equals(editable.toString())) return;
            if (mAfterTextChangedListener != null) {
                mAfterTextChangedListener.afterTextChanged(mBeforeText, editable.toString());
            }
            mAfterText = editable.toString();
        }
    }

    /**
     * Holds one field's error flag. While the flag is set, the next change only hides the error
     * view and clears the flag; otherwise, a field reaching full length is checked, and the flag
     * takes the check's result.
     */
    public class AfterTextChangedListener implements IAfterTextChangedListener {

        private boolean mIsError = false;
        private CursorAutoNextModel mCursorAutoNextModel = null;

        public AfterTextChangedListener(CursorAutoNextModel model) {
            this.mCursorAutoNextModel = model;
        }

        @Override
        public void afterTextChanged(String oldText, String newText) {
            if (ASMUtils.getInterface("210faf068576267264b20186465c66a4", 1) != null) { // isSupport
                ASMUtils.getInterface("210faf068576267264b20186465c66a4", 1).accessFunc(1, new Object[]{oldText, newText}, this);
                return;
            }

            // While in error, a change does not re-check. For example, pasting a new full-length
            // value over an erroneous one only hides the error, and the new value is checked on
            // the following change.
            if (mIsError && oldText != newText) {
                //如果当前处于错误状态，内容变化后隐藏错误提示
                mIsError = false;
                hideErrorViewFor(CursorAutoNext.this, mCursorAutoNextModel.cardItem);
            } else if (newText.length() == mCursorAutoNextModel.length) {
                mIsError = checkAndNextCursor(mCursorAutoNextModel, newText);
            }
        }
    }
}
