/*
 * Full-screen dialog hosting a CTInputPannelWidget for text, emoticons, @ mentions and quick
 * replies, configured through the Config builder. init places a weighted blank view above the
 * widget so a tap outside it closes the dialog. It then wires the send, keyboard-height and
 * lifecycle callbacks and attaches an EmojiContextWrapper to the window. show opens the soft
 * keyboard or the emoticon panel according to mShowType and retries the keyboard 150 ms later.
 * dismiss cancels that retry, hides the keyboard and reports a height of 0. The owner activity's
 * ON_RESUME reopens the dialog after the @ user page, and ON_PAUSE cancels a pending retry.
 */
package ctrip.base.ui.emoticonkeyboard.input;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.emoticonkeyboard.EmoticonKeyboardTraceManager;
import ctrip.base.ui.emoticonkeyboard.emoticon.emoji.ui.EmojiContextWrapper;
import ctrip.base.ui.emoticonkeyboard.input.at.AtUserInfo;
import ctrip.base.ui.emoticonkeyboard.input.config.AtConfig;
import ctrip.base.ui.emoticonkeyboard.input.config.QuickReplyConfig;
import ctrip.base.ui.emoticonkeyboard.kpswitch.KPSwitchFrameLayout;
import ctrip.base.ui.emoticonkeyboard.kpswitch.core.KPSwitchConfig;
import ctrip.base.ui.emoticonkeyboard.kpswitch.core.KPSwitchContainer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class CTInputPannelDialog extends Dialog implements LifecycleEventObserver {

    private CTInputPannelWidget mInputPannelWidget;
    /**
     * Built in the constructor from Config's bizType and pageId; setBizType and setPageId can
     * change them later.
     */
    private final EmoticonKeyboardTraceManager mTraceManager;

    /**
     * 当前显示的模式，软键盘，表情
     */
    private int mShowType = SHOW_TYPE_KEYBOARD;

    /**
     * If this is never set, a send does nothing and the dialog stays open.
     */
    private OnSendClickListener mOnSendClickListener;

    public CTInputPannelDialog(Config config) {
        // The activity is wrapped in EmojiContextWrapper before reaching Dialog, which may wrap it
        // again for the theme; init therefore also looks at the base context.
        super(new EmojiContextWrapper(Config.getActivity(config)), R.style.CTEmoticonKeyboardDialog);
        mTraceManager = new EmoticonKeyboardTraceManager(Config.getBizType(config), Config.getPageId(config));
        init(config);
    }

    private void init(Config config) {
        // Recorded so isWindowUnavailable can refuse to show once the activity is finishing or
        // destroyed.
        setOwnerActivity(Config.getActivity(config));

        LinearLayout root = new CTInputLinearLayout(getContext(),this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 加一个空白布局，点击空白布局关闭弹窗
        View dismissView = new View(getContext());
        // Zero height with weight 1 lets the blank view take all space above the widget, making
        // the area outside the panel one tap target for dismiss.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1;
        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(dismissView, lp);

        mInputPannelWidget = new CTInputPannelWidget(getContext());

        mInputPannelWidget.setActivity(Config.getActivity(config));
        mInputPannelWidget.getEmoticonPackageWidget().setLoadExtraEmoticon(Config.isLoadExtraEmoticon2(config));
        if (Config.isShowOutEmoji2(config)) {
            mInputPannelWidget.setOutEmoticonCodeList(Config.getOutEmojiCodeList(config));
        }

        // Consumption rule: if the caller's listener returns true, the dialog stays open and
        // closing it is up to the caller; if it returns false, the dialog dismisses itself.
        mInputPannelWidget.setOnSendClickListener(new CTInputPannelWidget.OnSendClickListener() {
            @Override
            public void onClick(InputPannelResult result) {
                if (mOnSendClickListener != null) {
                    boolean consume = mOnSendClickListener.onClick(result);
                    if (!consume) {
                        // 事件未被消耗，需要自己 dismiss 对话框
                        dismiss();
                    }
                }
            }
        });
        mInputPannelWidget.setAtConfig(Config.getAtConfig(config));
        mInputPannelWidget.setTraceManager(mTraceManager);
        mInputPannelWidget.setQuickReplyConfig(Config.getQuickReplyConfig(config));

        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        KPSwitchFrameLayout kpSwitchFrameLayout = mInputPannelWidget.getKPSwitchFrameLayout();
        // The frame layout gets the window for keyboard handling, and its panel starts hidden so
        // show decides what opens.
        kpSwitchFrameLayout.setWindow(window);
        kpSwitchFrameLayout.hidePanel();
        kpSwitchFrameLayout.getKPSwitchContainer().addSoftInputChangedListener(new KPSwitchContainer.OnSoftInputChangedListener() {
            @Override
            public void onKeyboardHeightChange(int height) {
                CTInputPannelDialog.this.onKeyboardHeightChange();
            }

            @Override
            public void onSoftInputShowChanged(boolean showSoftInput) {
                // Posted, so the height is read on a later pass after the keyboard change, not in
                // the middle of the callback.
                mInputPannelWidget.post(new Runnable() {
                    @Override
                    public void run() {
                        CTInputPannelDialog.this.onKeyboardHeightChange();
                    }
                });
            }
        });

        root.addView(mInputPannelWidget);

        setContentView(root);

        window.setWindowAnimations(R.style.EmoticonKeyboard_InputDialog);

        WindowManager.LayoutParams wlp = window.getAttributes();
        Float windowDimAmount = Config.getWindowDimAmount(config);
        // Only a configured dim amount touches the window, and then dimAmount becomes 0, which
        // removes the grey backdrop.
        if (windowDimAmount != null) {
            wlp.dimAmount = 0;
        }
        // A full-screen window lets the blank view cover everything above the panel.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

        //设置Dialog内部的context，作为Emoji 表情拦截的依据
        EmojiContextWrapper wrapper = null;
        // The wrapper is found either as the dialog context itself or one level down as its base
        // context; if neither matches, no window is attached.
        if (getContext() instanceof EmojiContextWrapper) {
            wrapper = (EmojiContextWrapper) getContext();
        } else if (getContext() instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) getContext()).getBaseContext();
            if (baseContext instanceof EmojiContextWrapper) {
                wrapper = (EmojiContextWrapper) baseContext;
            }
        }
        if (wrapper != null) {
            wrapper.attach(window);
        }

        // From here on onStateChanged receives every lifecycle event of the owner activity.
        Config.getActivity(config).getLifecycle().addObserver(this);
    }

    /**
     * 所属 Activity 不存在或已结束，不可用
     */
    private boolean isWindowUnavailable(){
        // A missing owner activity counts as unavailable, so show does nothing.
        Activity activity = getOwnerActivity();
        if (activity == null)return true;
        return  activity.isFinishing() ||activity.isDestroyed();
    }


    private OnPanelHeightChangeListener mOnPanelHeightChangeListener;

    /**
     * Sends the value from getInputPannelHeight; does nothing without a listener.
     */
    private void onKeyboardHeightChange() {
        if (mOnPanelHeightChangeListener != null) {
            mOnPanelHeightChangeListener.onPannelHeightChange(getInputPannelHeight());
        }
    }

    /**
     * Second keyboard request; non-null only between scheduling and its run or cancellation by
     * dismiss.
     */
    private Runnable mAgainCheckRunnable = null;

    private void showKeyboard() {
        // Posted so the request runs after the current message; the retry is then queued 150 ms
        // later on the same view.
        mInputPannelWidget.post(new Runnable() {
            @Override
            public void run() {
                mInputPannelWidget.showKeyboard();

                lazyInitAgainCheckRunnable();
                mInputPannelWidget.postDelayed(mAgainCheckRunnable, 150);
            }
        });
    }

    private void lazyInitAgainCheckRunnable() {
        // A runnable is created only when none exists; it clears the field after running, so the
        // next showKeyboard creates a new one.
        if (mAgainCheckRunnable == null) {
            mAgainCheckRunnable = new Runnable() {
                @Override
                public void run() {
                    // 弹窗仍在显示时再弹出一次键盘
                    if (isShowing()) {
                        mInputPannelWidget.showKeyboard();
                    }
                    mAgainCheckRunnable = null;
                }
            };
        }
    }

    /**
     * 当前显示，动态获取容器高度
     */
    public int getInputPannelHeight() {
        // Example: while showing with the keyboard up, a keyboard height of 800 and a widget
        // height of 120 give 920; with the keyboard down it is 120, and 0 when the dialog is
        // hidden.
        if (isShowing()) {
            if (mInputPannelWidget.getKPSwitchFrameLayout().isShowKeyboard()) {
                return KPSwitchConfig.getKeyboardHeight() + mInputPannelWidget.getHeight();
            } else {
                return mInputPannelWidget.getHeight();
            }
        }
        return 0;
    }

    @Override
    public void dismiss() {
        // Repeated calls, from back key down and up or a tap on the blank view, return here after
        // the first one.
        if (!isShowing()) {
            return;
        }
        // Cancelled first so a pending retry cannot reopen the keyboard after the dialog closes.
        if (mAgainCheckRunnable != null) {
            mInputPannelWidget.removeCallbacks(mAgainCheckRunnable);
            mAgainCheckRunnable = null;
        }
        mInputPannelWidget.getKPSwitchFrameLayout().hideKeyboard();

        if (mOnPanelHeightChangeListener != null) {
            // The listener hears 0 before the window goes away.
            mOnPanelHeightChangeListener.onPannelHeightChange(0);
        }
        ((ComponentActivity) getOwnerActivity()).getLifecycle().removeObserver(this);

        // Any exception from the superclass dismiss is caught and dropped, so this method never
        // throws it.
        try {
            super.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    public void show() {
        // When the owner activity is gone, the call does nothing at all.
        if (isWindowUnavailable()) return;
        if (!isShowing()) {
            // Tracing runs only when the dialog is not already visible, so calling show on a
            // visible dialog records nothing.
            mTraceManager.traceInputPannelCall();
            if (mInputPannelWidget.getOutEmoticonWidget() != null) {
                mTraceManager.traceInputPannelOutEmoticonCall();
            }
            if (mInputPannelWidget.getQuickReplyWidget() != null) {
                mTraceManager.traceInputPannelQuickReplyCall();
            }
            mInputPannelWidget.getEtInput().setFocusableInTouchMode(false);
        }
        // 按显示模式弹出键盘或表情面板
        switch (mShowType) {
            case SHOW_TYPE_KEYBOARD:
                // showKeyboard posts its work, so the keyboard request runs after super.show
                // below; a show type other than the two constants opens neither.
                showKeyboard();
                break;
            case SHOW_TYPE_EMOTICON:
                mInputPannelWidget.showPanel();
                break;
            default:
                break;
        }
        super.show();
        ((ComponentActivity) getOwnerActivity()).getLifecycle().addObserver(this);
    }

    public void showAtList() {
        // When openUserListPage(1, true) returns true, the keyboard and panel are hidden and the
        // dialog is not shown; otherwise the dialog is shown.
        ((ComponentActivity) getOwnerActivity()).getLifecycle().addObserver(this);
        if (mInputPannelWidget.getAtTextHandler().openUserListPage(1, true)) {
            mInputPannelWidget.getKPSwitchFrameLayout().hidePanelAndKeyboard();
        } else {
            show();
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME: // Activity 恢复时，若跳转过选择@用户页，重新显示弹窗或键盘
                // Only after a jump to the @ user page: a hidden dialog is fully shown again; a
                // visible one without its panel only gets the keyboard back; a visible one with
                // the panel open is left alone.
                if (mInputPannelWidget.getAtTextHandler().isJumpSelectAtUser()) {
                    if (!isShowing()) {
                        show();
                    } else if (!mInputPannelWidget.getKPSwitchFrameLayout().isShowPanel()) {
                        showKeyboard();
                    }
                }
                break;
            case ON_PAUSE: // Activity 暂停时，取消再次弹出键盘的任务
                if (mAgainCheckRunnable != null) {
                    // Only the queued callback is removed here; the field itself is not cleared.
                    mInputPannelWidget.removeCallbacks(mAgainCheckRunnable);
                }
                break;
        }
    }

    /**
     * Default mode, used in show to request the soft keyboard.
     */
    public static final int SHOW_TYPE_KEYBOARD = 0;

    /**
     * Mode that makes show open the emoticon panel instead of the keyboard.
     */
    public static final int SHOW_TYPE_EMOTICON = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SHOW_TYPE_KEYBOARD, SHOW_TYPE_EMOTICON})
    public @interface ShowType {

    }

    /**
     * @param showType 0：键盘，1：表情泡泡。
     */
    public void setShowType(@ShowType int showType) {
        // Read only in show, so a change takes effect on the next show call.
        this.mShowType = showType;
    }

    /**
     * Receives the value from getInputPannelHeight on keyboard changes and 0 on dismiss.
     */
    public interface OnPanelHeightChangeListener {
        /**
         * @param height 当前输入面板的高度
         */
        void onPannelHeightChange(int height);
    }

    /**
     * 设置输入内容
     */
    public void setInputText(String text) {
        // With non-empty text the cursor moves to the end; null or empty text skips the selection
        // step.
        mInputPannelWidget.getEtInput().setText(text);
        if (text == null || text.length() == 0) {
            return;
        }
        mInputPannelWidget.getEtInput().setSelection(mInputPannelWidget.getEtInput().length());
    }

    /**
     * 设置输入内容，并设置解析后的at用户
     */
    public void setInputText(String text, List<AtUserInfo> users) {
        mInputPannelWidget.getEtInput().setText(text);
        if (text == null || text.length() == 0) {
            return;
        }
        // The @ user list is applied only when the text is non-empty; with empty text the method
        // returns before this line.
        mInputPannelWidget.getAtTextHandler().setAtUserList(users);
        mInputPannelWidget.getEtInput().setSelection(mInputPannelWidget.getEtInput().length());
    }

    /**
     * 设置输入提示
     */
    public void setInputHint(CharSequence hint) {
        mInputPannelWidget.getEtInput().setHint(hint);
    }

    /**
     * 设置高度变化回调
     */
    public void setOnPannelHeightChangeListener(OnPanelHeightChangeListener onPannelHeightChangeListener) {
        mOnPanelHeightChangeListener = onPannelHeightChangeListener;
    }

    /**
     * 点击发送的回调
     */
    public void setOnSendClickListener(OnSendClickListener listener) {
        mOnSendClickListener = listener;
    }

    public interface OnSendClickListener {
        /**
         * @return true 消耗事件，需要自己dissmiss()，为false，默认dismiss()
         */
        boolean onClick(InputPannelResult result);
    }

    /**
     * 设置BusinessType，if set
     */
    public void setBizType(String bizType) {
        // Overrides the value the trace manager received from Config at construction.
        mTraceManager.setBizType(bizType);
    }

    /**
     * 设置PageId，if set
     */
    public void setPageId(String pageId) {
        mTraceManager.setPageId(pageId);
    }

    /**
     * 获取@的用户列表
     */
    public List<AtUserInfo> getAtUserList() {
        return mInputPannelWidget.getAtUserList();
    }

    /**
     * Entry point for building a dialog: chain the Config setters, then call build.
     */
    public static Config newConfig(@NonNull ComponentActivity activity) {
        return new Config(activity);
    }

    /**
     * Each setter stores one option and returns this for chaining; the dialog reads the options
     * only once, in its constructor, through the static getters below.
     */
    public static class Config {
        /**
         * 使用该弹窗的Activity
         */
        private final ComponentActivity activity;

        public Config(@NonNull ComponentActivity activity) {
            this.activity = activity;
        }

        private String bizType;

        /**
         * 业务类型
         *
         * @param bizType 业务类型
         */
        public Config bizType(String bizType) {
            this.bizType = bizType;
            return this;
        }

        /**
         * Boxed so that null means "not set", which leaves the window's dim untouched.
         */
        private Float windowDimAmount;

        /**
         * 设置后 Dialog 不显示灰色背景
         */
        public Config windowDimAmount(float windowDimAmount) {
            this.windowDimAmount = windowDimAmount;
            return this;
        }

        private String pageId;

        /**
         * 页面Id
         */
        public Config pageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        private AtConfig atConfig;

        /**
         * @ 操作相关配置
         */
        public Config atConfig(AtConfig atConfig) {
            this.atConfig = atConfig;
            return this;
        }

        /**
         * 是否加载额外表情，未设置为 true
         */
        private boolean isLoadExtraEmoticon = true;

        /**
         * Defaults to true when never called; passed to the emoticon package widget in init.
         */
        public Config isLoadExtraEmoticon(boolean loadExtraEmoticon) {
            this.isLoadExtraEmoticon = loadExtraEmoticon;
            return this;
        }

        /**
         * 是否展示非emojiList 的表情包, 未设置为 false
         */
        private boolean isShowOutEmoji = false;

        /**
         * Defaults to false; outEmojiCodeList is handed to the widget only when this is true.
         */
        public Config isShowOutEmoji(boolean showOutEmoji) {
            this.isShowOutEmoji = showOutEmoji;
            return this;
        }

        private List<String> outEmojiCodeList;

        /**
         * 除emojiList 中的表情code 列表
         */
        public Config outEmoticonCodeList(List<String> outEmojiCodeList) {
            this.outEmojiCodeList = outEmojiCodeList;
            return this;
        }

        private QuickReplyConfig quickReplyConfig;

        /**
         * 快捷回复配置
         */
        public Config quickReplyConfig(QuickReplyConfig quickReplyConfig) {
            this.quickReplyConfig = quickReplyConfig;
            return this;
        }

        /**
         * Every call creates a new dialog from the same settings.
         */
        public CTInputPannelDialog build() {
            return new CTInputPannelDialog(this);
        }

        public static ComponentActivity getActivity(Config config) {
            return config.activity;
        }

        public static String getBizType(Config config) {
            return config.bizType;
        }

        public static Float getWindowDimAmount(Config config) {
            return config.windowDimAmount;
        }

        public static String getPageId(Config config) {
            return config.pageId;
        }

        public static boolean isLoadExtraEmoticon2(Config config) {
            return config.isLoadExtraEmoticon;
        }

        public static boolean isShowOutEmoji2(Config config) {
            return config.isShowOutEmoji;
        }

        /**
         * Returns the raw list stored by outEmoticonCodeList, or null when it was never set.
         */
        public static List getOutEmojiCodeList(Config config) {
            return config.outEmojiCodeList;
        }

        public static AtConfig getAtConfig(Config config) {
            return config.atConfig;
        }

        public static QuickReplyConfig getQuickReplyConfig(Config config) {
            return config.quickReplyConfig;
        }
    }


}
