/*
 * Chains a list of payment input fields so that filling one moves focus and the keyboard to the
 * next empty, enabled field, and reports when every required field holds text. Construction wires
 * each model's edit text once: a text watcher for content, plus editor-action and custom-keyboard
 * finish hooks for moving forward. Edits from either watcher type funnel into the private
 * afterTextChanged, which first checks overall completion and only then considers jumping ahead.
 * The completion listener can be set after construction, because it is read only when text changes
 * or isAllInputItemCompleted is called.
 */
package ctrip.android.pay.business.bankcard.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.bankcard.viewmodel.CursorAutoNextModel
import ctrip.android.pay.business.component.PayDateTypeTextWatcher
import ctrip.android.pay.business.component.PayEditText
import ctrip.android.pay.business.component.keyboard.PayNumberKeyboardEditText
import ctrip.android.pay.business.listener.IAfterTextChangedListener
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.foundation.imm.CtripInputMethodManager

/**
 * 设置光标自动下移
 * 编辑框输内容自动到下个输入框内
 */
class CursorAutoNext(list: List<CursorAutoNextModel>?) {

    /**
     * Stays null when the constructor gets a null or empty list, and every method that
     * dereferences it with !! assumes the constructor wired listeners.
     */
    private var mList: List<CursorAutoNextModel>? = null
    private var mLastItemCompleteListener: CtripDialogHandleEvent? = null

    init {
        if (!CommonUtil.isListEmpty(list)) {
            mList = list
            addListener()
        }
    }

    /**
     * Processing stops at the first model whose edit text is null, so that model and all later
     * ones get no index and no listeners.
     */
    private fun addListener() {
        val length = mList!!.size
        for (i in 0 until length) {
            val model = mList!![i]
            if (model.editText == null) {
                break
            }
            // The stored position is what autoNext uses as its starting point, so it must match
            // the model's place in mList.
            model.index = i
            // 15：带校验的日期输入项
            if (model.itemType == 15){
                setOnKeyListenerWithDateType(model.editText!!)
                model.editText?.addTextChangedListener(PayDateTypeTextWatcher(model.editText,
                                AfterTextChangedListener(model)))
            }else {
                addTextChangedListener(model)
            }
            addOnNextCursor(model)
        }
    }

    /**
     * 设置最后一个的光标状态
     */

    private fun addOnNextCursor(model: CursorAutoNextModel?) {
        if (CommonUtil.isListEmpty(mList) || model == null) {
            return
        }

        model.editText?.let {
            if (isLast(model)) {
                it.imeOptions = EditorInfo.IME_ACTION_DONE
                it.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        CtripInputMethodManager.hideSoftInput(it)
                    }
                    return@setOnEditorActionListener true
                }
                return
            }
            // Only non-last models reach this line, so the index plus one is always within the
            // list.
            val nextModel = mList!![mList!!.indexOf(model) + 1]
            setNextModelCursor(model.editText, nextModel)
        }
    }

    /**
     * Walks forward past disabled fields recursively; for example, with fields A, B (disabled), C,
     * A's next action targets C, and if every field after A is disabled, A gets the Done action
     * instead.
     */
    private fun setNextModelCursor(lastEt: EditText?, currentModel: CursorAutoNextModel?) {
        if (!CommonUtil.isListEmpty(mList) && currentModel != null) {
            if (currentModel.editText?.isEnabled == false) {
                if (isLast(currentModel)) {
                    lastEt?.imeOptions = EditorInfo.IME_ACTION_DONE
                    lastEt?.setOnEditorActionListener { _, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            CtripInputMethodManager.hideSoftInput(lastEt)
                        }
                        return@setOnEditorActionListener true
                    }
                    return
                }
                val nextModel = mList!![mList!!.indexOf(currentModel) + 1]
                setNextModelCursor(lastEt, nextModel)
            } else {
                setNextCursor(lastEt, currentModel.editText)
            }
        }
    }

    /**
     * 添加输入框内容自定监听回调
     */
    private fun addTextChangedListener(model: CursorAutoNextModel?) {
        model?.editText?.let {
            it.addTextChangedListener(CursorTextWatcher(model))
        }
    }

    /**
     * 设置光标下个输入框
     */
    private fun setNextCursor(currentEt: EditText?, nextEt: EditText?) {
        if(currentEt == null || nextEt == null) return
        currentEt.imeOptions = EditorInfo.IME_ACTION_NEXT

        // Custom number keyboards report completion through their own finish callback rather than
        // an editor action, so both paths are hooked.
        if (isCtripKeyboard(currentEt)) {
            (currentEt as PayNumberKeyboardEditText).setOnInputFinishListener(object : CtripKeyboardEditText.OnInputFinishListener {
                override fun onInputFinish() {
                    showCtripKeyboard(currentEt, nextEt)
                }
            })
        }

        currentEt.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                showSystemKeyboard(currentEt, nextEt)
            }
            // Returning true consumes every editor action, not only Next, so the default handling
            // never runs for this field.
            return@setOnEditorActionListener true
        }
    }

    /**
     * 设置日期的安全码输入框的【删除事件】监听
     */
    private fun setOnKeyListenerWithDateType(editText: EditText) {
        editText.setOnKeyListener { view, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                // Only a delete press on a field holding exactly three characters is intercepted:
                // text "abc" becomes "a" with the cursor after it; other lengths fall through to
                // normal deletion.
                if (event.action == KeyEvent.ACTION_DOWN && editText.text.length == 3) {
                    editText.setText(editText.text.subSequence(0, 1))
                    editText.setSelection(1)
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }
    }

    /**
     * 文字变化是否满足条件
     */
    fun isLastInputDone(model: CursorAutoNextModel?, afterTextLength: Int): Boolean {
        // A null model counts as length 0, so an empty text then counts as done.
        return afterTextLength == (model?.length ?: 0)
    }
    /**
     * 输入完成
     */
    private fun isAllInputDone(): Boolean {
        val length = mList!!.size
        for (i in 0..length - 1) {
            val cursorModel = mList!![i]
            val editText = cursorModel.editText
            // 16 类型的输入项不参与完成判断
            if (editText != null && cursorModel.itemType != 16) {
                // Whitespace-only content counts as empty, so such a field keeps the form
                // incomplete.
                if (editText.text.toString().isBlank()) {
                    return false
                }
            }
        }
        return true
    }

    private fun showCtripKeyboard(currentEt: EditText?, nextEt: EditText?) {
        currentEt?.clearFocus()
        if(currentEt?.getParent() is PayEditText){
            (currentEt.getParent() as PayEditText).showClearButton(false)
        }
        nextEt?.requestFocus()
        if (nextEt != null) {
            CtripInputMethodManager.showSoftInput(nextEt)
        }
    }

    private fun showSystemKeyboard(currentEt: EditText?, nextEt: EditText?) {
        currentEt?.clearFocus()
        if(currentEt?.getParent() is PayEditText){
            (currentEt.getParent() as PayEditText).showClearButton(false)
        }
        nextEt?.requestFocus()
        if (nextEt is PayNumberKeyboardEditText && nextEt.isUseCtripKeyBoard()){
            // The system input is hidden for the old field before the custom keyboard opens, so
            // two keyboards are not shown at once.
            CtripInputMethodManager.hideSoftInput(currentEt)
            nextEt.showCtripKeyboard()
        }
    }

    /**
     * 是否是自定义键盘
     */
    private fun isCtripKeyboard(currentEt: EditText?): Boolean {
        val share = currentEt is PayNumberKeyboardEditText
        return share && (currentEt as PayNumberKeyboardEditText).isUseCtripKeyBoard()
    }

    /**
     * 判断是否是最后一个
     */
    private fun isLast(model: CursorAutoNextModel): Boolean {
        // Compares list positions; a model not in the list gives -1, which matches only when the
        // list is empty.
        return mList?.indexOf(model) == mList?.size?.minus(1)
    }

    /**
     * 当内容改变时：
     * 1、重置软键盘的状态
     * 2、光标自动下移
     */
    private fun afterTextChanged(model: CursorAutoNextModel?, afterTextLength: Int) {
        val length = model?.length ?: 0

        // The completion check runs before the auto-advance check, so once all fields hold text
        // the callback fires on every further edit and focus never jumps ahead.
        if (isAllInputDone()) {
            //信息填写齐全
            mLastItemCompleteListener?.callBack()

            if (isLastInputDone(model, afterTextLength)) {
                //最后一位填写完成
                CtripInputMethodManager.hideSoftInput(model?.editText)
                //去除焦点
                model?.editText?.clearFocus()
            }
            return
        }

        // Advancing happens only when the typed length equals the model's target length exactly;
        // for a length of 4, typing the fourth character jumps, while pasting five does not.
        if (afterTextLength == length) {
            autoNext(model)
        }
    }

    /**
     * 文字变化后，自动跳转到下一个编辑框
     */
    fun autoNext(model: CursorAutoNextModel?) {
        // The search starts after the current field and goes to the first blank one, skipping
        // filled fields; from index 0 with field 1 filled and field 2 empty, focus moves to field
        // 2. If no later field is blank, nothing moves.
        val index = model!!.index
        val length = mList!!.size
        for (i in index + 1 until length) {
            val cursorModel = mList!![i]
            val editText = cursorModel.editText
            val text = editText?.text.toString()
            val trimKey = text.trim()
            if (trimKey.isBlank()) {
                // With a custom keyboard on the current field, the target's enabled state is not
                // checked before focus moves.
                if (isCtripKeyboard(model.editText)) {
                    //自定义键盘
                    showCtripKeyboard(model.editText, cursorModel.editText)
                } else if (cursorModel.editText != null && cursorModel.editText!!.isEnabled) {
                    //系统键盘
                    showSystemKeyboard(model.editText, cursorModel.editText)
                } else {
                    // Reached when the target field is null or disabled; the keyboard is hidden
                    // only if that target is last, and the loop stops here either way.
                    if (isLast(cursorModel)) {
                        //隐藏键盘
                        CtripInputMethodManager.hideSoftInput(model.editText)
                    }
                }
                break
            }
        }
    }


    /**
     * Lets callers recheck completion without a text edit, for example after filling fields in
     * code.
     */
    fun isAllInputItemCompleted() {
        if (isAllInputDone()) {
            mLastItemCompleteListener?.callBack()
        }
    }

    fun setLastItemCompleteListener(lastItemCompleteListener: CtripDialogHandleEvent?) {
        mLastItemCompleteListener = lastItemCompleteListener
    }

    /**
     * Used for every item type except 15; it reports the new text length to the owning class.
     */
    inner class CursorTextWatcher(model: CursorAutoNextModel?) : TextWatcher {
        private var mModel: CursorAutoNextModel? = model
        private var mBeforeText = ""
        private var mAfterText = ""

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            mBeforeText = s.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            // Repeated notifications with unchanged text are dropped; since the remembered text
            // starts empty, a first change that leaves the field empty is ignored too.
            if (mAfterText == s.toString()) {
                return
            }
            mAfterText = s.toString()
            this@CursorAutoNext.afterTextChanged(mModel, mAfterText.length)
        }
    }

    /**
     * Adapter for the date-type watcher, which reports text as strings; only the new text's length
     * is forwarded.
     */
    inner class AfterTextChangedListener(cursorAutoNextModel: CursorAutoNextModel)
        : IAfterTextChangedListener {

        private var mCursorAutoNextModel: CursorAutoNextModel = cursorAutoNextModel

        override fun afterTextChanged(beforeText: String, afterText: String) {
            this@CursorAutoNext.afterTextChanged(mCursorAutoNextModel, afterText.length)
        }

    }
}
