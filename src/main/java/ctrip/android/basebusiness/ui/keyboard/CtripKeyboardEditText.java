/*
 * Lets an EditText show a custom keyboard in a CtripKeyboardDialog instead of the system soft
 * keyboard, with setCtripKeyboard choosing the mode, the keyboard XML resource and the root view
 * handed to the dialog. In custom mode a touch-up keeps the system input method hidden and shows
 * the dialog, building it on first use. The back key, loss of focus and hideCtripKeyboard dismiss
 * it. onShowNotify, onDismissNotify and onInputFinish reach their listeners only while custom mode
 * is on. Every method first asks ASMUtils.getInterface for a handler under a fixed key and index;
 * if one exists, the call and its arguments go to accessFunc and the body is skipped.
 */
package ctrip.android.basebusiness.ui.keyboard;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.lang.reflect.Method;
import java.util.List;

/**
 * An EditText that can show a custom keyboard in a dialog
 * instead of the system soft keyboard.
 * <p/>
 * Call setCtripKeyboard to switch between the custom keyboard
 * and the system keyboard.
 */
public class CtripKeyboardEditText extends EditText implements
        OnFocusChangeListener {

    /**
     * Listener set by callers; the view always registers itself with the superclass, so focus
     * events pass through onFocusChange first and are then forwarded here.
     */
    private OnFocusChangeListener mFocusChangeListener;

    // 自定义键盘 额外添加;
    private boolean mUseCtripKeyBoard = false;

    // 键盘对应的布局文件资源id
    private int mKeyboardRes;

    // 自定义键盘类型
    private CtripKeyboardType ctripKeyboardType = CtripKeyboardType.SOFT_KEYBOARD_IDENTITY;
    // ABC 键盘的文字列表如果ABC键盘，界面可以直接传递文字列表；否则，请传递null;
    private List<String> ctripKeyboardTextList = null;

    /**
     * When non-null, onCreateInputConnection wraps each new connection from the superclass in this
     * wrapper; null means the plain connection is returned.
     */
    private InputConnectionWrapper mInputConWrapper = null;

    /**
     * Built lazily by initKeyboardDialog and kept afterwards; setCtripKeyboard changes the type,
     * resource and root view but never rebuilds an existing dialog, so those values are read only
     * when the dialog is first built.
     */
    private Dialog mDialog;
    /**
     * Fetched once in the constructor and used by onTouchEvent to close the system soft keyboard.
     */
    private InputMethodManager mInputMethodManager;

    // 自定义键盘高度
    private int mKeyboardHeight = 0;

    /**
     * Passed to the CtripKeyboardDialog constructor; kept only in custom mode and set to null when
     * system mode is chosen.
     */
    private View mRootView;

    public CtripKeyboardEditText(Context context) {
        this(context, null);
    }

    /**
     * Defaults to the platform editTextStyle attribute so the view is styled like a plain
     * EditText.
     */
    public CtripKeyboardEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CtripKeyboardEditText(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        mInputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Goes through the overridden setOnFocusChangeListener; since the argument is this,
        // mFocusChangeListener stays null and only the superclass registration happens.
        setOnFocusChangeListener(this);
    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // If ASMUtils returns a handler for this key and index 25, accessFunc receives the
        // arguments in an Object array and its result, cast to InputConnection, is returned; the
        // body below runs only when there is no handler. Boolean arguments elsewhere are passed as
        // Byte 1 or 0 in the same way.
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 25) != null) {
            return (InputConnection) ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 25)
                    .accessFunc(25, new Object[]{outAttrs}, this);
        }
        InputConnection basicInputConnection = null;
        basicInputConnection = super.onCreateInputConnection(outAttrs);
        // The wrapper is retargeted at the fresh connection every time the input method asks for
        // one, so one wrapper instance serves successive connections.
        if (mInputConWrapper != null) {
            try {
                mInputConWrapper.setTarget(basicInputConnection);
                // Reassigned only after setTarget succeeds, so if setTarget throws, the exception
                // is logged and the unwrapped connection is returned.
                basicInputConnection = mInputConWrapper;
            } catch (Exception ex) {
                LogUtil.e(ex.getStackTrace() + ex.getMessage());
            }
        }
        return basicInputConnection;
    }

    /**
     * 创建（如需要）并显示键盘的dialog
     */
    private void initKeyboardDialog() {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 5) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Builds the dialog only once; the isShowing check keeps repeated taps from calling show
        // on an already visible dialog.
        if (mDialog == null) {
            mDialog = initDialog();
            initKeyboardHeight();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void initKeyboardHeight() {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 7) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Needs mDialog already assigned and the height still unknown; otherwise nothing is
        // registered.
        if (mDialog != null && mKeyboardHeight <= 0) {
            final View keyboardRootView = mDialog
                    .findViewById(R.id.common_keyboard_rootview);
            // If the layout has no view with this id, no listener is added and the height stays 0.
            if (keyboardRootView == null) {
                return;
            }
            // 布局完成后记录键盘高度
            keyboardRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (ASMUtils.getInterface("fa036e83914ccad344221a4d18cb222e", 1) != null) {
                                ASMUtils.getInterface("fa036e83914ccad344221a4d18cb222e", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            // Records the height after layout, when the measured value is set,
                            // then removes the listener so later layouts do not overwrite it.
                            mKeyboardHeight = keyboardRootView.getMeasuredHeight();
                            keyboardRootView.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        }
                    });
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 3) != null) {
            return (Boolean) ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 3)
                    .accessFunc(3, new Object[]{event}, this);
        }
        // In custom mode, the first back event (the key-down) dismisses the dialog and is
        // consumed. The matching key-up then finds the dialog hidden and goes to the superclass.
        if (mUseCtripKeyBoard && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * enable or disable the system keyboard on focus
     *
     * @param enable
     */
    public void enableSystemKeyboard(boolean enable) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 16) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 16)
                    .accessFunc(16, new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Below API 11 the call does nothing.
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        try {
            // Looks up the method two levels above the runtime class, which is TextView when the
            // runtime class is this one. setAccessible lets it be called even when it is not
            // public. Any exception is swallowed, so a failed lookup leaves soft-input-on-focus
            // behavior unchanged.
            Method method = getClass().getSuperclass()
                    .getSuperclass()
                    .getDeclaredMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(this, enable);
        } catch (Exception e) {
        }
    }

    public int getKeyboardHeight() {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 22) != null) {
            return (Integer) ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 22)
                    .accessFunc(22, new Object[0], this);
        }
        // Reports 0 in system mode even if a height was recorded earlier in custom mode.
        return mUseCtripKeyBoard ? mKeyboardHeight : 0;
    }

    /**
     * @return 返回键盘类型
     */
    public int getViewType() {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 8) != null) {
            return (Integer) ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 8)
                    .accessFunc(8, new Object[0], this);
        }
        // The same index that setCtripKeyboard(boolean, int, View) accepts, so the two round-trip.
        return ctripKeyboardType.ordinal();
    }

    /**
     * 无论什么时候，在适当的时机，让键盘hide
     */
    public void hideCtripKeyboard() {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 14) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 14).accessFunc(14, new Object[0], this);
            return;
        }
        // Acts only in custom mode, which is why setCtripKeyboard(false) calls it before clearing
        // the flag.
        if (mUseCtripKeyBoard && mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 初始化键盘的dialog
     */
    public Dialog initDialog() {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 6) != null) {
            return (Dialog) ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 6)
                    .accessFunc(6, new Object[0], this);
        }
        // Reads the current resource, type, text list and root view, so they must be set before
        // the first show.
        Dialog dialog = new CtripKeyboardDialog(getContext(), R.style.CtripKeyboardDialog,
                R.layout.common_keyboardview_layout, this, mRootView, mKeyboardRes, ctripKeyboardType, ctripKeyboardTextList);
        dialog.setCancelable(true);
        // Lets a tap outside the dialog close it, in addition to the back-key and focus-loss
        // paths.
        dialog.setCanceledOnTouchOutside(true);
        initKeyboardHeight();
        return dialog;
    }

    public boolean isUseCtripKeyBoard() {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 23) != null) {
            return (Boolean) ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 23)
                    .accessFunc(23, new Object[0], this);
        }
        return mUseCtripKeyBoard;
    }

    /**
     * Notified through onShowNotify and onDismissNotify, and only while custom mode is on.
     */
    private ICtripKeyboardStatusListener mICtripKeyboardStatusListener;// 键盘状态监听

    public interface OnInputFinishListener {
        /**
         * 输入完成时触发事件
         */
        void onInputFinish();
    }

    private OnInputFinishListener mFinishListener;// 输入完成监听

    public void onDismissNotify() {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 21) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 21).accessFunc(21, new Object[0], this);
            return;
        }
        // Silently does nothing when no listener is set or the view is in system mode.
        if (mICtripKeyboardStatusListener != null && mUseCtripKeyBoard)
            mICtripKeyboardStatusListener.onDismiss();
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 2) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 2)
                    .accessFunc(2, new Object[]{view, Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // On focus loss in custom mode the dialog is dismissed first; the caller's listener is
        // then told about both gaining and losing focus.
        if (mUseCtripKeyBoard && !hasFocus && mDialog != null
                && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mFocusChangeListener != null) {
            mFocusChangeListener.onFocusChange(view, hasFocus);
        }
    }


    public void onInputFinish() {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 18) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 18).accessFunc(18, new Object[0], this);
            return;
        }
        // Same gating as the status callbacks: no listener or system mode means no call.
        if (mFinishListener != null && mUseCtripKeyBoard)
            mFinishListener.onInputFinish();
    }


    public void onShowNotify() {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 20) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 20).accessFunc(20, new Object[0], this);
            return;
        }
        if (mICtripKeyboardStatusListener != null && mUseCtripKeyBoard)
            mICtripKeyboardStatusListener.onShow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 4) != null) {
            return (Boolean) ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 4)
                    .accessFunc(4, new Object[]{event}, this);
        }
        // System mode leaves touch handling entirely to the superclass.
        if (!mUseCtripKeyBoard)
            return super.onTouchEvent(event);

        // Requested on every event in custom mode, so the field takes focus even though the system
        // keyboard is kept closed.
        requestFocus();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // keep the system soft keyboard hidden
            mInputMethodManager.hideSoftInputFromWindow(this.getWindowToken(),
                    0);
            boolean b = super.onTouchEvent(event);
            mInputMethodManager.hideSoftInputFromWindow(this.getWindowToken(),
                    0);
            initKeyboardDialog();

            return b;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置是否需要自定义键盘;
     * <p>
     * 1、当键盘在显示状态（onShowNotify）的时候，用户可以通过此接口动态在自定义键盘和系统键盘之间进行切换 2、
     * 在键盘非显示状态时，用户通过此接口在自定义键盘和系统键盘之间进行切换，不会显示键盘
     *
     * @param isHaveCtripKeyboard true:使用自定义键盘 false:使用系统键盘
     */
    public void setCtripKeyboard(boolean isHaveCtripKeyboard) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 9) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 9)
                    .accessFunc(9, new Object[]{Byte.valueOf(isHaveCtripKeyboard ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Always resets the type to SOFT_KEYBOARD_IDENTITY and the root view to null.
        setCtripKeyboard(isHaveCtripKeyboard, CtripKeyboardType.SOFT_KEYBOARD_IDENTITY, null);
    }

    public void setCtripKeyboardStatusListener(
            ICtripKeyboardStatusListener l) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 19) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 19)
                    .accessFunc(19, new Object[]{l}, this);
            return;
        }
        mICtripKeyboardStatusListener = l;
    }

    /**
     * 如果是ABC键盘，请设置本apk中已经定义的 必须放到setCtripKeyboard接口后面调用;
     *
     */
    public void setCtripNumAbcKeyboardTextList(List<String> abcTextList) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 13) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 13)
                    .accessFunc(13, new Object[]{abcTextList}, this);
            return;
        }
        // The list is kept only when the current type is NUMBER_ABC and the list is non-empty;
        // otherwise any earlier list stays, which is why this must follow setCtripKeyboard.
        if (CtripKeyboardType.NUMBER_ABC == ctripKeyboardType
                && abcTextList != null && abcTextList.size() > 0) {
            ctripKeyboardTextList = abcTextList;
        }
    }

    public void setInputConnectionWrapper(InputConnectionWrapper mInputConWrapper) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 24) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 24)
                    .accessFunc(24, new Object[]{mInputConWrapper}, this);
            return;
        }
        // Used from the next onCreateInputConnection call on; an input connection already open is
        // not rewrapped.
        this.mInputConWrapper = mInputConWrapper;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 1) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 1)
                    .accessFunc(1, new Object[]{l}, this);
            return;
        }
        // Ignoring this avoids onFocusChange forwarding to itself in an endless loop; a null
        // argument clears the caller's listener.
        if (l != this)
            mFocusChangeListener = l;
        // Re-registers this view whatever was passed, so the dismiss-on-blur logic keeps running.
        super.setOnFocusChangeListener(this);
    }

    public void setOnInputFinishListener(OnInputFinishListener listener) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 17) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 17)
                    .accessFunc(17, new Object[]{listener}, this);
            return;
        }
        mFinishListener = listener;
    }

    /**
     * 在合适的时机，让键盘show（视需求而定，非必需）
     */
    public void showCtripKeyboard() {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 15) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 15).accessFunc(15, new Object[0], this);
            return;
        }
        // Has no effect in system mode.
        if (mUseCtripKeyBoard) {
            initKeyboardDialog();
        }
    }

    public void setCtripKeyboard(boolean useCtripKeyboard, View rootView) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 10) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 10)
                    .accessFunc(10, new Object[]{Byte.valueOf(useCtripKeyboard ? (byte) 1 : (byte) 0), rootView}, this);
            return;
        }
        // Keeps the given root view but resets the type to SOFT_KEYBOARD_IDENTITY.
        setCtripKeyboard(useCtripKeyboard, CtripKeyboardType.SOFT_KEYBOARD_IDENTITY, rootView);
    }

    /**
     * @param keyboardTypeIndex CtripKeyboardType 的序号，超出范围时使用第一个类型
     */
    public void setCtripKeyboard(boolean useCtripKeyboard, int keyboardTypeIndex, View rootView) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 11) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 11)
                    .accessFunc(11, new Object[]{Byte.valueOf(useCtripKeyboard ? (byte) 1 : (byte) 0),
                            Integer.valueOf(keyboardTypeIndex), rootView}, this);
            return;
        }
        // Out-of-range indexes fall back to 0. With five enum values, for example, 5 or -1 becomes
        // 0 and 3 stays 3.
        int typeIndex = keyboardTypeIndex >= CtripKeyboardType.values().length || keyboardTypeIndex < 0 ? 0 : keyboardTypeIndex;
        setCtripKeyboard(useCtripKeyboard, CtripKeyboardType.values()[typeIndex], rootView);
    }

    /**
     * @param useCtripKeyboard  if useCtripKeyboard : true : ctrip keyboard,false:android
     *                          system keyboard;
     * @param ctripKeyboardType the custom keyboard type
     * @param rootView          root view passed to the keyboard dialog
     */
    public void setCtripKeyboard(boolean useCtripKeyboard,
                                 CtripKeyboardType ctripKeyboardType, View rootView) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 12) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 12)
                    .accessFunc(12, new Object[]{Byte.valueOf(useCtripKeyboard ? (byte) 1 : (byte) 0),
                            ctripKeyboardType, rootView}, this);
            return;
        }

        // Stored even when switching to system mode, so getViewType reports the last requested
        // type.
        this.ctripKeyboardType = ctripKeyboardType;
        if (!useCtripKeyboard) {
            // Must run while the flag is still true; hideCtripKeyboard checks the flag and would
            // leave the dialog showing if it were cleared first.
            hideCtripKeyboard();
            mUseCtripKeyBoard = useCtripKeyboard;
            // Clearing the resource and root view means a later switch back to custom mode sets
            // them again from its own arguments.
            mKeyboardRes = 0;
            mRootView = null;
            //使用系统键盘
            enableSystemKeyboard(true);
        } else {
            // 开启自定义键盘的时候记录Devtrace
            UBTLogUtil.logDevTrace(DEV_VALUE, null);
            // Set before enableSystemKeyboard and the resource choice; a dialog that already
            // exists is not rebuilt.
            mUseCtripKeyBoard = useCtripKeyboard;
            // 用来控制系统预设键盘
            enableSystemKeyboard(false);

            // 根据类型选择键盘布局文件
            switch (ctripKeyboardType) {
                case SOFT_KEYBOARD_IDENTITY:
                    mKeyboardRes = R.xml.common_symbols;
                    break;

                case NUMBER:
                    mKeyboardRes = R.xml.common_keyboard_num;
                    break;
                case NUMBER_DOT:
                    mKeyboardRes = R.xml.common_keyboard_num_dot;
                    break;
                case NUMBER_X:
                    mKeyboardRes = R.xml.common_keyboard_num_x;
                    break;
                case NUMBER_ABC:
                    mKeyboardRes = R.xml.common_keyboard_num_abc;
                    break;
                // Any enum value not listed uses the same symbols layout as
                // SOFT_KEYBOARD_IDENTITY.
                default:
                    mKeyboardRes = R.xml.common_symbols;
                    break;
            }
            // Stored only on this branch; the system-mode branch sets it to null.
            mRootView = rootView;
        }
    }
    /**
     * Trace key passed to UBTLogUtil.logDevTrace with null data each time custom mode is turned
     * on.
     */
    private static final String DEV_VALUE = "dev_idcard_keyboard";
}
