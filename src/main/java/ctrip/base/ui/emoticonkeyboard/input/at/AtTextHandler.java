/*
 * Keeps @-mentions in an EditText as AtSpan ranges that act as single units. Typing a lone '@'
 * opens a user-list page through the router with a unique event source. The chosen user comes back
 * as an event-center callback, is matched against that source and is inserted as a span at the
 * cursor. After each text change, stray spans are dropped and every other occurrence of a known
 * mention text is spanned again, with mTempAtSpanArray and mTempAtSpanMap as shared scratch state.
 * bindEditText must come before any editing call, and setActivity plus setAtConfig must come
 * before a page can open.
 */
package ctrip.base.ui.emoticonkeyboard.input.at;

import android.app.Activity;
import android.net.Uri;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.collection.ArraySet;

import com.alibaba.fastjson.JSON;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.base.ui.emoticonkeyboard.input.BaseTextHandler;
import ctrip.base.ui.emoticonkeyboard.input.config.AtConfig;
import ctrip.foundation.crouter.CTRouter;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AtTextHandler extends BaseTextHandler {

    private static final String EVENT_AT_USER_INFO_CALL_BACK = "CTInputPannel_select_at_user_event";
    private static final String EVENT_USER_INFO_CALL_BACK_SOURCE = "InputPannel";
    /**
     * Span start offsets that already hold an AtSpan, keyed by offset; refreshAtSpan skips these
     * positions.
     */
    private final SparseArray<AtSpan> mTempAtSpanArray = new SparseArray<>();
    /**
     * Maps mention text to its user; replaceToAt or setAtUserList fills it before refreshAtSpan
     * runs.
     */
    private final Map<String, AtUserInfo> mTempAtSpanMap = new ArrayMap<>();
    private Activity mActivity;
    private EditText mEditText;
    /**
     * Source string of the page opened last; callbacks carrying any other source are ignored.
     */
    private String mSelectAtUserEventSource;
    private String mUserListPageUrl;

    /**
     * Scans the whole text for each known mention string and adds an AtSpan at every occurrence
     * whose start is not in mTempAtSpanArray. For example, if a mention string occurs at offsets 0
     * and 8 and only 0 is recorded, a new span is set at 8 only. Each search resumes after the
     * previous match, so overlapping occurrences are not spanned.
     */
    private void refreshAtSpan() {
        Editable editable = mEditText.getEditableText();
        String inputText = editable.toString();
        for (Map.Entry<String, AtUserInfo> entry : mTempAtSpanMap.entrySet()) {
            String atText = entry.getKey();
            int keyIndex = inputText.indexOf(atText);
            while (keyIndex != -1) {
                if (mTempAtSpanArray.get(keyIndex) == null) {
                    editable.setSpan(new AtSpan(entry.getValue()), keyIndex, keyIndex + atText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                keyIndex = inputText.indexOf(atText, keyIndex + atText.length());
            }
        }
    }

    /**
     * Rebuilds the scratch state from the spans now in the text, then lets refreshAtSpan span any
     * further copies of the same mention text, such as pasted ones. With no text or no spans, the
     * previous scratch state is left as it was.
     */
    private void replaceToAt(Spannable inputText) {
        if (inputText.length() <= 0) {
            return;
        }
        AtSpan[] spans = inputText.getSpans(0, inputText.length(), AtSpan.class);
        if (spans.length == 0) {
            return;
        }

        mTempAtSpanArray.clear();
        mTempAtSpanMap.clear();
        for (AtSpan span : spans) {
            mTempAtSpanArray.put(inputText.getSpanStart(span), span);
            mTempAtSpanMap.put(span.getSpanText(), span.getUserInfo());
        }

        refreshAtSpan();
    }

    /**
     * Subscribes this handler to the select-user event; onDetachedFromWindow removes it again with
     * unregisterAll.
     */
    private void registerAtEvent() {
        CtripEventCenter.getInstance()
                .register(AtTextHandler.this, EVENT_AT_USER_INFO_CALL_BACK,
                        new CtripEventCenter.OnInvokeResponseCallback() {
                            @Override
                            public void invokeResponseCallback(String callbackName,
                                    JSONObject param) {
                                selectAtUserCallback(param);
                            }
                        });
    }

    private void selectAtUserCallback(final JSONObject param) {
        // The edit is posted to the UI thread because it touches the EditText.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mEditText == null) {
                    return;
                }
                try {
                    AtEventMessageBody body = JSON.parseObject(param.toString(), AtEventMessageBody.class);
                    // Only the reply to the page opened last is accepted; once isJumpSelectAtUser
                    // has cleared the source, every reply is ignored.
                    if (mSelectAtUserEventSource != null && mSelectAtUserEventSource.equals(body.source)) {
                        if (body.userInfo != null && !TextUtils.isEmpty(body.userInfo.name)) {
                            // 自动删除@
                            int selectStart = mEditText.getSelectionStart();
                            Editable inputText = mEditText.getEditableText();
                            String inputStr = inputText.toString();
                            // The '@' typed to open the page sits just before the cursor, so it is
                            // removed before the mention is inserted.
                            if (selectStart > 0 && inputStr.length() > 0 && inputStr.charAt(selectStart - 1) == '@') {
                                inputText.delete(selectStart - 1, selectStart);
                            }

                            addAtUser(body.userInfo);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Replaces the current selection with the user's mention text, or inserts it at the caret.
     * Both ends are clamped to 0 because the selection is -1 when the field has none. bindEditText
     * must have been called first.
     */
    public void addAtUser(AtUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        Editable editable = mEditText.getEditableText();
        int start = mEditText.getSelectionStart();
        int end = mEditText.getSelectionEnd();
        start = start < 0 ? 0 : start;
        end = end < 0 ? 0 : end;
        editable.replace(start, end, AtSpan.newSpannable(userInfo));
        // Collapses the selection to its end so that the caret sits right after the inserted text.
        mEditText.setSelection(mEditText.getSelectionEnd());
    }

    /**
     * Installs a factory so that every Editable the EditText creates carries a
     * SelectionSpanWatcher over its whole length; INCLUSIVE_INCLUSIVE keeps the watcher covering
     * text inserted at either end. Passing null restores the default factory and unbinds.
     */
    public void bindEditText(EditText editText) {
        if (editText == null) {
            if (mEditText != null) {
                mEditText.setEditableFactory(Editable.Factory.getInstance());
                mEditText = null;
            }
            return;
        }
        editText.setEditableFactory(new Editable.Factory() {
            @Override
            public Editable newEditable(CharSequence source) {
                SpannableStringBuilder sb = SpannableStringBuilder.valueOf(source);
                sb.setSpan(new SelectionSpanWatcher(), 0, source.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                return sb;
            }
        });
        mEditText = editText;
    }

    /**
     * Returns null when unbound and an empty list when there are no mentions. A user mentioned
     * more than once appears once, as far as the set's equality sees them.
     */
    public List<AtUserInfo> getAtUserList() {
        if (mEditText == null) {
            return null;
        }
        Spannable inputText = mEditText.getText();
        AtSpan[] spans = inputText.getSpans(0, inputText.length(), AtSpan.class);
        if (spans == null || spans.length == 0) {
            return new ArrayList<>(0);
        }

        ArraySet<AtUserInfo> temp = new ArraySet<>(spans.length);
        for (AtSpan span : spans) {
            temp.add(span.getUserInfo());
        }
        return new ArrayList<>(temp);
    }

    /**
     * Returns true once after a page was opened and clears the source, so a later reply from that
     * page no longer matches.
     */
    public boolean isJumpSelectAtUser() {
        if (!TextUtils.isEmpty(mSelectAtUserEventSource)) {
            mSelectAtUserEventSource = null;
            return true;
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerAtEvent();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CtripEventCenter.getInstance().unregisterAll(AtTextHandler.this);
    }

    @Override
    public boolean onKeyListener(Spannable text, int keyCode, KeyEvent event) {
        // A delete press with a collapsed caret right at a mention's end selects the whole span
        // and consumes the key, so the next press removes the mention in one step.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 删除键一次性删除整个@内容
            int selectionStart = Selection.getSelectionStart(text);
            int selectionEnd = Selection.getSelectionEnd(text);
            AtSpan[] spans = text.getSpans(selectionStart, selectionEnd, AtSpan.class);
            if (spans != null && spans.length != 0) {
                // Only the first span found is considered.
                int start = text.getSpanStart(spans[0]);
                int end = text.getSpanEnd(spans[0]);
                if (end == selectionStart && selectionStart == selectionEnd) {// 删除键，并且光标位于@后面
                    Selection.setSelection(text, start, end);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTextChanged(Spannable text, int start, int lengthBefore, int lengthAfter) {
        // 输入一个@字符
        if (lengthAfter == 1 && text.length() > start && text.charAt(start) == '@') {
            // A single inserted '@' opens the list page with source type 2; returning true reports
            // the change as handled.
            if (openUserListPage(2, false)) {// 打开@页面
                return true;
            }
        }

        // 移除 ForegroundColorSpan 异常
        if (lengthAfter > 0) {
            // The first ForegroundColorSpan over the inserted range is removed, unless it is an
            // AtSpan whose text equals exactly the inserted text, as with a pasted mention.
            // replaceToAt then spans any matching copies; a failure here leaves the text
            // unchanged.
            try {
                ForegroundColorSpan[] spans = text.getSpans(start, start + lengthAfter, ForegroundColorSpan.class);
                if (spans != null && spans.length >= 1) {
                    if (spans[0] instanceof AtSpan) {
                        if (!mEditText.getText().toString().substring(start, start + lengthAfter)
                                .equals(((AtSpan) spans[0]).getSpanText())) {
                            text.removeSpan(spans[0]);
                        }
                    } else {
                        text.removeSpan(spans[0]);
                    }
                }
                replaceToAt(text);
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Opens the user-list page, appending a fresh source made of a fixed prefix and the current
     * time to the configured URL so that the reply can be matched. Returns false when no activity
     * or URL is set. needStartForResult also registers the event listener here, besides the
     * registration done on attach.
     */
    public boolean openUserListPage(int sourceType, boolean needStartForResult) {
        if (mActivity == null || TextUtils.isEmpty(mUserListPageUrl)) {
            return false;
        }
        if (needStartForResult) {
            registerAtEvent();
        }
        mSelectAtUserEventSource = EVENT_USER_INFO_CALL_BACK_SOURCE + System.currentTimeMillis();
        CTRouter.openUri(mActivity, mUserListPageUrl + mSelectAtUserEventSource);
        if (traceManager != null) {
            traceManager.traceInputPannelAtPageShow(sourceType);
        }
        return true;
    }

    public void setActivity(ComponentActivity activity) {
        mActivity = activity;
    }

    /**
     * The URL gets an empty source parameter so that openUserListPage can append the source string
     * as its value. Any exception, such as from a null config, returns false and keeps the
     * previous URL.
     */
    public boolean setAtConfig(AtConfig config) {
        try {
            Uri.Builder builder = Uri.parse(config.atListUrl).buildUpon();
            builder.appendQueryParameter("source", "");
            mUserListPageUrl = builder.toString();
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Seeds mentions from a list, so that each named user's mention text is spanned wherever it
     * occurs. The array is cleared first, so every occurrence gets a fresh span; a null or empty
     * list changes nothing.
     */
    public void setAtUserList(List<AtUserInfo> userList) {
        if (userList == null || userList.isEmpty()) {
            return;
        }

        mTempAtSpanArray.clear();
        mTempAtSpanMap.clear();
        for (AtUserInfo userInfo : userList) {
            if (userInfo != null && !TextUtils.isEmpty(userInfo.name)) {
                mTempAtSpanMap.put(AtSpan.genarateAtSpanText(userInfo), userInfo);
            }
        }

        refreshAtSpan();
    }
}
