/*
 * Holds the settings for one dialog: its type, title, body text, remark text, up to three button
 * labels with their click listeners, an optional banner drawable, a custom view and a cancelable
 * flag. Callers pass a type to the constructor, chain setters (each returns the same instance),
 * then read the values back through the getters. Every getter and setter first asks
 * ASMUtils.getInterface for a handler under one shared key string and a per-method index. When a
 * handler is returned, the call goes to its accessFunc with that index, the arguments boxed in an
 * Object array and this instance, and the cast result is returned without touching the field. Only
 * when no handler exists does the method read or write its own field. No method checks its input,
 * so nulls are stored and returned as given.
 */
package ctrip.android.basecupui.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * A plain mutable holder with no locking; fields change only through the constructor or the
 * setters.
 */
public class CtripUIDialogConfig {

    /**
     * Names the dialog layout. This class only stores the value and never branches on it, so a
     * field set for a type that does not show it is kept here but has no effect on this class.
     */
    public enum CtripUIDialogType {
        // 标题，文本，主按钮——标题-文本-单选
        TITLE_TEXT_SINGLECHOICE_HORIZONTAL,

        // 标题，文本，主按钮， 次按钮——标题-文本-二选
        TITLE_TEXT_TWOCHOICE_HORIZONTAL,

        // banner图片，标题，文本，主按钮，次按钮——图片-标题-文本-二选-横向
        TITLE_TEXT_IMG_TWOCHOICE_HORIZONTAL,

        // banner图片，标题，文本，主按钮，次按钮——图片-标题-文本-二选-竖向
        TITLE_TEXT_IMG_TWOCHOICE_VERTICAL,

        // 标题，文本，主按钮，次按钮-0,次按钮-1——标题-文本-多选-竖向
        TITLE_TEXT_MULTICHOICE_VERTICAL,

        TITLE_TEXT_SINGLECHOICE_HORIZONTAL_FORCE,

        TEXT_NOTIFICATION,

    }

    /**
     * 弹框类型
     */
    private CtripUIDialogType dialogType;

    /**
     * 标题
     */
    private String title;

    /**
     * 内容
     */
    private String text;

    /**
     * 是否可以取消
     */
    private boolean isCancelAble;
    /**
     * 注释信息
     */
    private String remarkDesc;

    /**
     * 弹框主按钮文本
     */
    private String primaryBtnText;

    /**
     * 次按钮0 文本
     */
    private String minorBtn0Text;

    /**
     * 次按钮1 文本
     */
    private String minorBtn1Text;

    /**
     * banner 资源
     */
    private Drawable bannerImgDrawable = null;

    /**
     * 弹框主按钮事件
     */
    private IBaseDialogInterface.IbuttonOnClickListener primaryBtnClickListener;

    /**
     * 弹框次按钮0 事件
     */
    private IBaseDialogInterface.IbuttonOnClickListener minorBtn0ClickListener;

    /**
     * 弹框次按钮1 事件
     */
    private IBaseDialogInterface.IbuttonOnClickListener minorBtn1ClickListener;

    /**
     * 自定义View
     */
    private View customerView;

    /**
     * Records only the type; every other field keeps its default, which is null references and a
     * false cancelable flag, until a setter runs. Unlike the accessors, the constructor never
     * consults ASMUtils, so it always writes the field directly.
     */
    public CtripUIDialogConfig(CtripUIDialogType dialogType) {
        this.dialogType = dialogType;
    }

    /**
     * Index 9 pairs with index 10 in setDialogType. The indices run from 1 to 26 under the same
     * key, one per method, so a new accessor needs an unused index or it would be routed to
     * another method's handler.
     */
    public CtripUIDialogType getDialogType() {
        // getInterface is called twice, once to test for a handler and once to invoke it, with the
        // same key and index both times.
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 9) != null) {
            return (CtripUIDialogType) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 9).accessFunc(9, new Object[0], this);
        }
        return dialogType;
    }

    /**
     * On the direct path, new CtripUIDialogConfig(type).setTitle(a).setText(b) leaves one instance
     * holding both strings, because each setter returns this. On the handler path, the returned
     * object is whatever accessFunc gives back, cast to this class.
     */
    public CtripUIDialogConfig setDialogType(CtripUIDialogType dialogType) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 10) != null) {
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 10).accessFunc(10, new Object[]{dialogType}, this);
        }
        this.dialogType = dialogType;
        return this;
    }

    /**
     * Returns the stored reference unchanged, so an unset title comes back as null, not an empty
     * string.
     */
    public String getTitle() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 1) != null) {
            return (String) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 1).accessFunc(1, new Object[0], this);
        }
        return title;
    }

    /**
     * The argument goes into a one-element Object array so the handler receives it by position;
     * the getters pass an empty array because they take no arguments.
     */
    public CtripUIDialogConfig setTitle(String title) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 2) != null) {
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 2).accessFunc(2, new Object[]{title}, this);
        }
        this.title = title;
        return this;
    }

    public String getText() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 3) != null) {
            return (String) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 3).accessFunc(3, new Object[0], this);
        }
        return text;
    }

    public CtripUIDialogConfig setText(String text) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 4) != null) {
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 4).accessFunc(4, new Object[]{text}, this);
        }
        this.text = text;
        return this;
    }

    /**
     * Null unless setBannerImgDrawable was called, since the field is explicitly initialised to
     * null.
     */
    public Drawable getBannerImgDrawable() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 5) != null) {
            return (Drawable) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 5).accessFunc(5, new Object[0], this);
        }
        return bannerImgDrawable;
    }

    /**
     * Assigns the caller's Drawable reference itself, so changes made to that object elsewhere are
     * seen by anyone reading it from here.
     */
    public CtripUIDialogConfig setBannerImgDrawable(Drawable bannerImgDrawable) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 6) != null) {
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 6).accessFunc(6, new Object[]{bannerImgDrawable}, this);
        }
        this.bannerImgDrawable = bannerImgDrawable;
        return this;
    }

    public String getPrimaryBtnText() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 7) != null) {
            return (String) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 7).accessFunc(7, new Object[0], this);
        }
        return primaryBtnText;
    }

    public CtripUIDialogConfig setPrimaryBtnText(String primaryBtnText) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 8) != null) {
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 8).accessFunc(8, new Object[]{primaryBtnText}, this);
        }
        this.primaryBtnText = primaryBtnText;
        return this;
    }

    /**
     * Returns the same View object that was passed to setCustomerView, or null if none was set.
     */
    public View getCustomerView() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 11) != null) {
            return (View) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 11).accessFunc(11, new Object[0], this);
        }
        return customerView;
    }

    public CtripUIDialogConfig setCustomerView(View customerView) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 12) != null) {
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 12).accessFunc(12, new Object[]{customerView}, this);
        }
        this.customerView = customerView;
        return this;
    }

    /**
     * Minor button 0 pairs this label with the listener from setMinorBtn0ClickListener; the two
     * are set separately, and setting one leaves the other untouched.
     */
    public String getMinorBtn0Text() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 13) != null) {
            return (String) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 13).accessFunc(13, new Object[0], this);
        }
        return minorBtn0Text;
    }

    public CtripUIDialogConfig setMinorBtn0Text(String minorBtn0Text) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 14) != null) {
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 14).accessFunc(14, new Object[]{minorBtn0Text}, this);
        }
        this.minorBtn0Text = minorBtn0Text;
        return this;
    }

    /**
     * Minor button 1 follows the same pairing as button 0, using indices 15 and 16 for its label
     * and 21 and 22 for its listener.
     */
    public String getMinorBtn1Text() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 15) != null) {
            return (String) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 15).accessFunc(15, new Object[0], this);
        }
        return minorBtn1Text;
    }

    public CtripUIDialogConfig setMinorBtn1Text(String minorBtn1Text) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 16) != null) {
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 16).accessFunc(16, new Object[]{minorBtn1Text}, this);
        }
        this.minorBtn1Text = minorBtn1Text;
        return this;
    }

    /**
     * Returns null until setPrimaryBtnClickListener is called, so a caller that invokes the
     * listener must allow for that.
     */
    public IBaseDialogInterface.IbuttonOnClickListener getPrimaryBtnClickListener() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 17) != null) {
            return (IBaseDialogInterface.IbuttonOnClickListener) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 17).accessFunc(17, new Object[0], this);
        }
        return primaryBtnClickListener;
    }

    /**
     * Replaces any earlier listener; only the last one set is kept.
     */
    public CtripUIDialogConfig setPrimaryBtnClickListener(IBaseDialogInterface.IbuttonOnClickListener primaryBtnClickListener) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 18) != null) {
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 18).accessFunc(18, new Object[]{primaryBtnClickListener}, this);
        }
        this.primaryBtnClickListener = primaryBtnClickListener;
        return this;
    }

    public IBaseDialogInterface.IbuttonOnClickListener getMinorBtn0ClickListener() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 19) != null) {
            return (IBaseDialogInterface.IbuttonOnClickListener) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 19).accessFunc(19, new Object[0], this);
        }
        return minorBtn0ClickListener;
    }

    public CtripUIDialogConfig setMinorBtn0ClickListener(IBaseDialogInterface.IbuttonOnClickListener minorBtn0ClickListener) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 20) != null) {
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 20).accessFunc(20, new Object[]{minorBtn0ClickListener}, this);
        }
        this.minorBtn0ClickListener = minorBtn0ClickListener;
        return this;
    }

    public IBaseDialogInterface.IbuttonOnClickListener getMinorBtn1ClickListener() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 21) != null) {
            return (IBaseDialogInterface.IbuttonOnClickListener) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 21).accessFunc(21, new Object[0], this);
        }
        return minorBtn1ClickListener;
    }

    public CtripUIDialogConfig setMinorBtn1ClickListener(IBaseDialogInterface.IbuttonOnClickListener minorBtn1ClickListener) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 22) != null) {
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 22).accessFunc(22, new Object[]{minorBtn1ClickListener}, this);
        }
        this.minorBtn1ClickListener = minorBtn1ClickListener;
        return this;
    }

    /**
     * Remark text is independent of title and text; nothing here combines or checks them.
     */
    public String getRemarkDesc() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 23) != null) {
            return (String) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 23).accessFunc(23, new Object[0], this);
        }
        return remarkDesc;
    }

    public CtripUIDialogConfig setRemarkDesc(String remarkDesc) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 24) != null) {
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 24).accessFunc(24, new Object[]{remarkDesc}, this);
        }
        this.remarkDesc = remarkDesc;
        return this;
    }

    /**
     * The handler's Object result is cast to Boolean and then unboxed to the primitive return
     * type.
     */
    public boolean isCancelAble() {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 25) != null) {
            return (Boolean) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 25).accessFunc(25, new Object[0], this);
        }
        return isCancelAble;
    }

    public CtripUIDialogConfig setCancelAble(boolean cancelAble) {
        if (ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 26) != null) {
            // The boolean is passed as a Byte, 1 for true and 0 for false, so setCancelAble(true)
            // hands the handler a Byte holding 1, not a Boolean.
            return (CtripUIDialogConfig) ASMUtils.getInterface("f12af38b0935156eddf9a62dd9565e21", 26).accessFunc(26, new Object[]{new Byte(cancelAble ? (byte) 1 : (byte) 0)}, this);
        }
        // The direct path stores the flag and returns this, like the other setters, so calls can
        // keep chaining.
        isCancelAble = cancelAble;
        return this;
    }
}
