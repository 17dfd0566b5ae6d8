/*
 * Translation of the text messages of a chat into the user's language. While page translation is
 * on, every text message the presenter adds is sent for translation; a single message can also be
 * translated on request. Results (or the pending state) are kept per message, and the listener
 * hears when a result arrives so the list can redraw.
 */
package ctrip.android.imkit.manager;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.implus.ai.Status;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

/**
 * A record is created per message when its request is sent. Results are filled in by the HTTP
 * callback, and the listener is then told on the UI thread.
 */
public class ChatTranslateManager {

    public interface OnTranslateListener {
        void onTranslated(ImkitChatMessage message);
    }

    /**
     * translating is true from the moment the request is sent until its answer arrives.
     * translatedMessage and from are set only on a successful answer.
     */
    public static class ChatTranslatedMessage {
        private boolean translating;
        private String from;
        public ImkitChatMessage translatedMessage;

        public boolean isTranslating() {
            return translating;
        }

        public String getFrom() {
            return from;
        }
    }

    public static class TranslateRequest extends IMHttpRequest {
        public List<String> texts;
        public String toLocale;

        public TranslateRequest(List<String> texts, String toLocale) {
            this.texts = texts;
            this.toLocale = toLocale;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            // The request carries the single text to translate and the target locale.
            return "13500/json/translateMessages";
        }
    }

    public static class TranslateResponse extends IMHttpResponse {
        public Status status;
        public List<String> translatedTexts;
        public String from;
    }

    /**
     * Records are stored under the message id, or under the local id when there is no message id,
     * as given by key().
     */
    private final Map<String, ChatTranslatedMessage> translated = new HashMap<>();
    private final String toLocale;
    private OnTranslateListener listener;
    private boolean pageTranslateOn;

    public ChatTranslateManager(String toLocale, OnTranslateListener listener) {
        this.toLocale = toLocale;
        this.listener = listener;
    }

    /**
     * Turning translation off drops every stored record, including those from single-message
     * requests. Requests still in flight finish on their own records, and the listener still hears
     * of them.
     */
    public void setPageTranslateOn(boolean on) {
        this.pageTranslateOn = on;
        if (!on) {
            translated.clear();
        }
    }

    public boolean isPageTranslateOn() {
        return pageTranslateOn;
    }

    /**
     * Unsent messages have no message id yet, so their local id is used as the key instead.
     */
    private static String key(IMMessage message) {
        return TextUtils.isEmpty(message.getMessageId()) ? message.getLocalId() : message.getMessageId();
    }

    public ChatTranslatedMessage getTranslatedMessage(IMMessage message) {
        if (message == null) {
            return null;
        }
        return translated.get(key(message));
    }

    /**
     * Sends the text messages of the list for translation while page translation is on; the
     * callback (may be null) hears when all answered.
     */
    public void requestTranslate(List<ImkitChatMessage> messages, IMResultCallBack callback) {
        // When page translation is off nothing is sent, and the callback is never called.
        if (!pageTranslateOn || messages == null) {
            return;
        }
        final List<ImkitChatMessage> toSend = new ArrayList<>();
        // The loop runs over a copy, so changes the caller makes to the list do not disturb it.
        for (ImkitChatMessage message : new ArrayList<>(messages)) {
            if (message != null && message.getContent() instanceof IMTextMessage
                    && !TextUtils.isEmpty(((IMTextMessage) message.getContent()).getText())) {
                toSend.add(message);
            }
        }
        final IMResultCallBack done = callback;
        // The combined callback fires once, on the last answer, with that answer's code and
        // record. For example, with 3 messages it fires on the third reply. If there are no text
        // messages, it is never called.
        final AtomicInteger remaining = new AtomicInteger(toSend.size());
        IMResultCallBack all = done == null ? null : new IMResultCallBack() {
            @Override
            public void onResult(ErrorCode errorCode, Object result, Exception e) {
                if (remaining.decrementAndGet() == 0) {
                    done.onResult(errorCode, result, e);
                }
            }
        };
        for (ImkitChatMessage message : toSend) {
            translateMessage(message, all);
        }
    }

    public void translateSingleMessage(ImkitChatMessage message) {
        translateMessage(message, null);
    }

    private void translateMessage(final ImkitChatMessage message, final IMResultCallBack callback) {
        if (message == null || !(message.getContent() instanceof IMTextMessage)) {
            return;
        }
        String text = ((IMTextMessage) message.getContent()).getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The record is stored before the request goes out, so getTranslatedMessage reports it as
        // pending. Asking again for the same message replaces the earlier record.
        final String key = key(message);
        final ChatTranslatedMessage record = new ChatTranslatedMessage();
        record.translating = true;
        translated.put(key, record);
        List<String> texts = new ArrayList<>();
        texts.add(text);
        IMHttpClientManager.instance().sendRequest(new TranslateRequest(texts, toLocale), TranslateResponse.class, new IMResultCallBack<TranslateResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, TranslateResponse response, Exception e) {
                record.translating = false;
                // A result counts only with SUCCESS, status code 0 and at least one translated
                // text. Otherwise the record stays with no translated message.
                if (errorCode == ErrorCode.SUCCESS && response != null && response.status != null && response.status.code == 0
                        && response.translatedTexts != null && !response.translatedTexts.isEmpty()) {
                    // The copy keeps the original's ids, sender and direction so it is drawn as
                    // the same message. Only the text is replaced, by the first translated string.
                    IMMessage copy = IMMessage.obtain(message.getPartnerJId(), message.getConversationType(), IMTextMessage.obtain(response.translatedTexts.get(0)));
                    copy.setLocalId(message.getLocalId());
                    copy.setMessageId(message.getMessageId());
                    copy.setSenderJId(message.getSenderJId());
                    copy.setMessageDirection(message.getMessageDirection());
                    record.translatedMessage = ImkitChatMessage.parse(copy);
                    record.from = response.from;
                }
                // The per-request callback runs on the HTTP callback's thread, before the listener
                // is told.
                if (callback != null) {
                    callback.onResult(errorCode, record, e);
                }
                // The listener is told on the UI thread after every answer, failed ones included,
                // so the pending state can be redrawn.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onTranslated(message);
                        }
                    }
                });
            }
        });
    }
}
