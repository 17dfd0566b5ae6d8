/*
 * Base for handlers that react to edits and key presses in the input text. Subclasses implement
 * both callbacks and return true to consume the event. traceManager is a public field set through
 * setTraceManager. The attach and detach hooks do nothing by default, so subclasses override only
 * what they need.
 */
package ctrip.base.ui.emoticonkeyboard.input;

import android.text.Spannable;
import android.view.KeyEvent;

import ctrip.base.ui.emoticonkeyboard.EmoticonKeyboardTraceManager;

public abstract class BaseTextHandler {

    public EmoticonKeyboardTraceManager traceManager;

    public void setTraceManager(EmoticonKeyboardTraceManager traceManager) {
        this.traceManager = traceManager;
    }

    /**
     * @param text   输入框的原始文本
     * @param start  改变了的文本的开始位置
     * @param before 改变了的文本，文本长度被替换了之前的长度
     * @param count  改变了的文本，文本长度替换成的长度
     * @return true表示监听消耗了此事件
     */
    public abstract boolean onTextChanged(Spannable text, int start, int before, int count);

    /**
     * @param text  输入框的原始文本
     * @param code  按下的按键对应的int编码
     * @param event 产生按键动作的信息封装
     * @return true表示监听消耗了此事件
     */
    public abstract boolean onKeyListener(Spannable text, int code, KeyEvent event);

    /**
     * Empty by default; subclasses override it to react when the input view attaches or detaches.
     */
    public void onAttachedToWindow() {

    }


    public void onDetachedFromWindow() {

    }
}
