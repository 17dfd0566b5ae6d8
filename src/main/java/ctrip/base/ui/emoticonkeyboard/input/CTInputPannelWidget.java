/*
 * Builds a chat-style input bar: a rounded text box, an at button, a keyboard/emoticon switch
 * button and a send button, with a switchable panel beneath that holds an emoticon package. Key
 * presses and text edits in the box go to a list of text handlers, whose only entry is the at
 * handler; the first handler that returns true ends the pass. When the soft keyboard or panel
 * changes, a listener updates the switch icon and shows or hides the optional quick-reply row and
 * out-emoticon row, which are created lazily by their setters. Pressing send packs the text and at
 * users into a result for the registered listener, then clears the box.
 */
package ctrip.base.ui.emoticonkeyboard.input;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.emoticonkeyboard.EmoticonKeyboardTraceManager;
import ctrip.base.ui.emoticonkeyboard.EmoticonKeyboardUtils;
import ctrip.base.ui.emoticonkeyboard.emoticon.EmoticonConfig;
import ctrip.base.ui.emoticonkeyboard.emoticon.EmoticonManager;
import ctrip.base.ui.emoticonkeyboard.emoticon.OnEmoticonClickListener;
import ctrip.base.ui.emoticonkeyboard.emoticon.bean.Emoticon;
import ctrip.base.ui.emoticonkeyboard.emoticon.ui.EmoticonPackageWidget;
import ctrip.base.ui.emoticonkeyboard.input.at.AtTextHandler;
import ctrip.base.ui.emoticonkeyboard.input.at.AtUserInfo;
import ctrip.base.ui.emoticonkeyboard.input.config.AtConfig;
import ctrip.base.ui.emoticonkeyboard.input.config.QuickReplyConfig;
import ctrip.base.ui.emoticonkeyboard.input.widget.CTInputOutEmojiWidget;
import ctrip.base.ui.emoticonkeyboard.input.widget.quickreply.CTInputQuickReplyWidget;
import ctrip.base.ui.emoticonkeyboard.input.widget.quickreply.QuickReplyAdapter;
import ctrip.base.ui.emoticonkeyboard.kpswitch.KPSwitchFrameLayout;
import ctrip.base.ui.emoticonkeyboard.kpswitch.core.KPSwitchContainer;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CTInputPannelWidget extends LinearLayout implements View.OnClickListener {

    /**
     * Upper bound on quick-reply entries; longer lists are cut to their first six items in
     * setQuickReplyConfig.
     */
    public static final int MAX_QUICK_REPLY_LIST_COUNT = 6;

    public interface OnSendClickListener {
        void onClick(InputPannelResult result);
    }

    private TextView mTvSend;
    private ImageView mIvAt;
    private ImageView mIvSwitch;
    private EditText mEtInput;

    private KPSwitchFrameLayout mKPSwitchFrameLayout;
    private EmoticonPackageWidget mEmoticonPackageWidget;

    private OnSendClickListener mOnSendClickListener;
    /**
     * Text handlers asked in order for key and text events; the first to return true stops the
     * rest. It is filled in the constructor before init, so every listener set up in init sees the
     * at handler.
     */
    private final List<BaseTextHandler> mTextHandlers = new ArrayList<>(1);

    /**
     * at业务处理
     */
    private AtTextHandler mAtTextHandler;

    private Activity mActivity;
    private EmoticonKeyboardTraceManager mTraceManager;
    /**
     * 输入面板上面的外部表情区域
     */
    private CTInputOutEmojiWidget mOutEmoticonWidget;
    /**
     * 面板上的快捷回复区域
     */
    private CTInputQuickReplyWidget mQuickReplyWidget;

    /**
     * Switch-button icons: the emoticon icon while the panel is hidden, the keyboard icon while it
     * is shown, swapped in the soft-input listener.
     */
    private Drawable mEmoticonDrawable;
    private Drawable mKeyboardDrawable;

    public CTInputPannelWidget(Context context) {
        this(context, null);
    }

    public CTInputPannelWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTInputPannelWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAtTextHandler = new AtTextHandler();
        mTextHandlers.add(mAtTextHandler);
        init();
    }

    private void init() {
        LinearLayout.inflate(getContext(), R.layout.emoticon_keyboard_widget_input_pannel, this);
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        int cornerRadius = EmoticonKeyboardUtils.dp2px(getContext(), 17);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#F4F4F4"));
        drawable.setCornerRadius(cornerRadius);
        // The container gets a filled drawable with a 17 dp corner radius, converted to pixels for
        // the current screen density.
        findViewById(R.id.ll_container).setBackground(drawable);
        mEtInput = findViewById(R.id.et_input);
        mIvAt = findViewById(R.id.iv_menu_at);
        mIvSwitch = findViewById(R.id.iv_menu_keyboard_switch);
        mKPSwitchFrameLayout = findViewById(R.id.kps);
        mEmoticonPackageWidget = findViewById(R.id.widget_emoticon_package);
        mTvSend = findViewById(R.id.tv_send);
        mIvAt.setOnClickListener(this);
        mTvSend.setOnClickListener(this);
        mIvSwitch.setOnClickListener(this);
        mEmoticonPackageWidget.bindEditText(mEtInput);
        // Delete and other key events from the bound box are offered to each handler first;
        // returning true consumes the event so the default key handling does not run.
        mEmoticonPackageWidget.addBindEditTextOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                for (BaseTextHandler handler : mTextHandlers) {
                    if (handler.onKeyListener(mEtInput.getText(), keyCode, event))
                        return true;
                }
                return false;
            }
        });
        // The at handler and the switch layout are bound to the same box as the emoticon package,
        // so all three act on one text.
        mAtTextHandler.bindEditText(mEtInput);
        mKPSwitchFrameLayout.bindEditText(mEtInput);
        initEtInput();

        mEmoticonDrawable = getResources().getDrawable(R.drawable.emoticon_keyboard_input_emoticon_ic);
        mKeyboardDrawable = getResources().getDrawable(R.drawable.emoticon_keyboard_input_keyboard_ic);

        mKPSwitchFrameLayout.getKPSwitchContainer().addSoftInputChangedListener(new KPSwitchContainer.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputShowChanged(boolean visible) {
                // 面板展示时按钮显示键盘图标, 否则显示表情图标
                if (mKPSwitchFrameLayout.isShowPanel()) {
                    mIvSwitch.setImageDrawable(mKeyboardDrawable);
                } else {
                    mIvSwitch.setImageDrawable(mEmoticonDrawable);
                }
                // When input opens, both optional rows appear; each is null until its setter has
                // built it, hence the checks.
                if (visible) {
                    if (mQuickReplyWidget != null) {
                        mQuickReplyWidget.setVisibility(VISIBLE);
                    }
                    if (mOutEmoticonWidget != null) {
                        mOutEmoticonWidget.setVisibility(VISIBLE);
                        if (mTraceManager != null) {
                            mTraceManager.traceInputPannelOutEmoticonShow();
                        }
                    }
                } else {
                    //当输入面板从键盘切换到 emoji 面板时不能轻易消失，所以：只有当切换到：普通输入状态，才去改变可见性
                    if (!mKPSwitchFrameLayout.isShowPanel()) {
                        if (mQuickReplyWidget != null) {
                            mQuickReplyWidget.setVisibility(GONE);
                        }
                    }
                    // The out-emoticon row hides on every close, unlike the quick-reply row, which
                    // stays while the panel is open.
                    if (mOutEmoticonWidget != null) {
                        mOutEmoticonWidget.setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onKeyboardHeightChange(int height) {
            }
        });
    }

    private void initEtInput() {
        Paint.FontMetrics fontMetrics = mEtInput.getPaint().getFontMetrics();
        // Caps the box height at two line heights measured from top to bottom plus two from ascent
        // to descent, plus vertical padding. For example, with bottom minus top 40 px, descent
        // minus ascent 35 px and padding 10 px on each side, the cap is 80 + 70 + 20 = 170 px,
        // after which the box scrolls.
        int maxInputHeight = (int) ((fontMetrics.bottom - fontMetrics.top) * 2
                + (fontMetrics.descent - fontMetrics.ascent) * 2
                + mEtInput.getPaddingTop()
                + mEtInput.getPaddingBottom());
        mEtInput.setMaxHeight(maxInputHeight);

        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the clear after send, so the send button follows
                // the current text before any handler sees the change.
                checkSendBtnEnable(s);
                for (BaseTextHandler handler : mTextHandlers) {
                    if (handler.onTextChanged(mEtInput.getText(), start, before, count))
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void checkSendBtnEnable(CharSequence s) {
        // Send is enabled only for non-empty text; null or empty disables it.
        mTvSend.setEnabled(s != null && s.length() != 0);
    }

    private void onClickMenuKeyboardSwitch() {
        // If the panel is showing, a tap goes back to the keyboard; otherwise it opens the panel.
        // The chosen direction is traced first when a trace manager is set.
        boolean changeToKeyboard = mKPSwitchFrameLayout.isShowPanel();
        if (mTraceManager != null) {
            mTraceManager.traceKeyboardSwitch(changeToKeyboard);
        }
        if (changeToKeyboard) {
            showKeyboard();
        } else {
            showPanel();
            // Opening the panel forces the quick-reply row visible, since the soft-input listener
            // shows it only when input becomes visible.
            if (mQuickReplyWidget != null) {
                mQuickReplyWidget.setVisibility(VISIBLE);
            }
        }
    }

    private void onClickSend() {
        if (mOnSendClickListener != null) {
            InputPannelResult result = new InputPannelResult();
            // The result takes the text and at users before the box is cleared, because clearing
            // resets both the text and what the handlers track.
            result.text = mEtInput.getText().toString();
            result.atUsers = getAtUserList();
            mOnSendClickListener.onClick(result);
        }
        // Runs even with no listener, so a tap always empties the box and disables send through
        // the text watcher.
        mEtInput.setText("");
        if (mTraceManager != null) {
            mTraceManager.traceSendClick();
        }
    }

    public AtTextHandler getAtTextHandler() {
        return mAtTextHandler;
    }

    public List<AtUserInfo> getAtUserList() {
        return mAtTextHandler.getAtUserList();
    }

    public EmoticonPackageWidget getEmoticonPackageWidget() {
        return mEmoticonPackageWidget;
    }

    public EditText getEtInput() {
        return mEtInput;
    }

    public KPSwitchFrameLayout getKPSwitchFrameLayout() {
        return mKPSwitchFrameLayout;
    }

    public CTInputOutEmojiWidget getOutEmoticonWidget() {
        return mOutEmoticonWidget;
    }

    public CTInputQuickReplyWidget getQuickReplyWidget() {
        return mQuickReplyWidget;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach and detach are forwarded to every handler, pairing each handler's setup with its
        // teardown.
        for (BaseTextHandler handler : mTextHandlers) {
            handler.onAttachedToWindow();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_menu_keyboard_switch) {
            onClickMenuKeyboardSwitch();
        } else if (v.getId() == R.id.tv_send) {
            onClickSend();
        } else if (v.getId() == R.id.iv_menu_at) {
            // Fast repeated taps are dropped so the user list page is not opened twice.
            if (!EmoticonKeyboardUtils.isFastDoubleClick()) {
                if (mTraceManager != null) {
                    mTraceManager.traceInputPannelAtBtnClick();
                }
                mAtTextHandler.openUserListPage(3, false);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (BaseTextHandler handler : mTextHandlers) {
            handler.onDetachedFromWindow();
        }
    }

    /**
     * Stores the activity here and hands it to the at handler.
     */
    public void setActivity(ComponentActivity activity) {
        mActivity = activity;
        mAtTextHandler.setActivity(activity);
    }

    public void setAtConfig(AtConfig config) {
        // The at button is hidden when the config is null or the at handler rejects it; only an
        // accepted config lets isShowAtBtn decide.
        if (config == null || !mAtTextHandler.setAtConfig(config)) {
            mIvAt.setVisibility(GONE);
            return;
        }
        if (config.isShowAtBtn) {
            mIvAt.setVisibility(VISIBLE);
        } else {
            mIvAt.setVisibility(GONE);
        }
    }

    public void setOnSendClickListener(OnSendClickListener listener) {
        mOnSendClickListener = listener;
    }

    public void setOutEmoticonCodeList(List<String> codeList) {
        // A null or empty list falls back to the default codes.
        if(codeList == null || codeList.isEmpty()){
            codeList = getDefaultOutEmoticonCodeList();
        }
        EmoticonManager manager = EmoticonManager.getInstance();
        List<Emoticon> tempList = new ArrayList<>(8);
        // Codes the manager cannot resolve are skipped, and the loop stops once eight emoticons
        // are found. For example, ten codes with two unknown give eight and the row is shown; nine
        // codes with two unknown give seven.
        for (String code : codeList) {
            Emoticon emoticon = manager.getEmoticon(code);
            if (emoticon != null) {
                tempList.add(emoticon);
            }
            if (tempList.size() == 8) break;
        }

        // Anything other than exactly eight emoticons returns without building or updating the
        // row, so an existing row keeps its old data.
        if (tempList.size() != 8) return;
        if(mOutEmoticonWidget == null) {
            mOutEmoticonWidget = new CTInputOutEmojiWidget(getContext());
            // The row goes at index 1, right after the first child; the quick-reply row uses the
            // same index, so whichever is added later sits above the other.
            addView(mOutEmoticonWidget, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mOutEmoticonWidget.setData(tempList);
        mOutEmoticonWidget.setOnEmoticonClickListener(new OnEmoticonClickListener() {
            @Override
            public void onEmoticonClick(Emoticon emoticon) {
                // A tap on the outer row goes through the package widget's emoticon handling, so
                // it acts on the bound box like a tap inside the panel.
                mEmoticonPackageWidget.onEmoticonClick(emoticon);
                if (mTraceManager != null) {
                    mTraceManager.traceInputPannelOutEmoticonClick(emoticon.code);
                }
            }
        });
    }

    public static List<String> getDefaultOutEmoticonCodeList() {
        EmoticonConfig.Config config = EmoticonManager.getInstance().getConfig();
        // The configured list is used only if it has at least eight codes; otherwise the fixed
        // eight codes below are returned.
        if (config.defaultOutEmoticons != null && config.defaultOutEmoticons.size() >= 8) {
            return config.defaultOutEmoticons;
        }
        List<String> defaultOutEmoticonCodeList = new ArrayList<>(8);
        defaultOutEmoticonCodeList.add("[Happy]");
        defaultOutEmoticonCodeList.add("[Joyful]");
        defaultOutEmoticonCodeList.add("[Laugh]");
        defaultOutEmoticonCodeList.add("[Tongue]");
        defaultOutEmoticonCodeList.add("[Askance]");
        defaultOutEmoticonCodeList.add("[Grin]");
        defaultOutEmoticonCodeList.add("[Trick]");
        defaultOutEmoticonCodeList.add("[JoyTears]");
        return defaultOutEmoticonCodeList;
    }


    /**
     * 面板上的快捷回复区域
     */
    public void setQuickReplyConfig(QuickReplyConfig quickReplyConfig) {
        if (quickReplyConfig == null)
            return;

        // Works on the result of copy(), so trimming the list later assigns to that object rather
        // than to the caller's argument.
        QuickReplyConfig copied = quickReplyConfig.copy();
        List<String> quickReplyList = copied.quickReplyList;
        // An absent or empty list returns early, before the row is created.
        if (quickReplyList == null || quickReplyList.isEmpty()) {
            return;
        }

        if (mQuickReplyWidget == null) {
            mQuickReplyWidget = new CTInputQuickReplyWidget(getContext());
            mQuickReplyWidget.setOnItemClickListener(new QuickReplyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(@NotNull View view, int position, @NotNull String text) {
                    // A tapped reply is appended after the existing text, not put in its place.
                    mEtInput.append(text);
                }
            });
            addView(mQuickReplyWidget, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        /*传入的list 超出最大个数时只保留前面的部分*/
        if (quickReplyList.size() > MAX_QUICK_REPLY_LIST_COUNT) {
            // subList returns a view of the first six items; for example, nine replies keep items
            // zero to five.
            quickReplyList = quickReplyList.subList(0, MAX_QUICK_REPLY_LIST_COUNT);
            copied.quickReplyList = quickReplyList;
        }
        // The trace manager is passed on each call, so a row built after setTraceManager still
        // gets it.
        mQuickReplyWidget.setTraceManager(mTraceManager);
        mQuickReplyWidget.setQuickReplyConfig(copied);
    }

    /**
     * 设置Trace Manager
     */
    public void setTraceManager(EmoticonKeyboardTraceManager traceManager) {
        mTraceManager = traceManager;
        // The manager is pushed to every handler, the package widget and the quick-reply row if it
        // exists; the out-emoticon click listener reads the field at click time instead.
        for (BaseTextHandler handler : mTextHandlers) {
            handler.setTraceManager(mTraceManager);
        }
        mEmoticonPackageWidget.setTraceManager(mTraceManager, false);

        if (mQuickReplyWidget != null) {
            mQuickReplyWidget.setTraceManager(mTraceManager);
        }
    }

    public void showKeyboard() {
        mKPSwitchFrameLayout.showKeyboard(mEtInput);
    }

    public void showPanel() {
        mKPSwitchFrameLayout.showPanel();
    }
}
