/*
 * Asks the robot for questions related to what the user is typing in the AI chat. Typing is
 * debounced: only the text that stays unchanged for DEBOUNCE_MS is sent, and an answer is dropped
 * when newer text was typed meanwhile. Empty text clears the list at once.
 */
package ctrip.android.imkit.ai.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.implus.ai.AIQuestion;
import ctrip.android.imlib.sdk.implus.ai.Status;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

/**
 * Requests are debounced on a main-looper Handler, and answers are checked and delivered on the UI
 * thread. latestText, pending and stopped together decide which answers still reach the callback.
 */
public class AIQuestionSyncManager {

    /**
     * On failure the questions and both tokens are null. For empty input the questions are an
     * empty list and both tokens are null, with SUCCESS.
     */
    public interface RelQCallBack {
        void onRelQBack(IMResultCallBack.ErrorCode errorCode, List<AIQuestion> questions, String AIToken, String thirdPartyAIToken);
    }

    public static final int DEFAULT_QA_SIZE = 5;
    /**
     * If "h" is typed and then "he" 100 ms later, the first pending run is removed and only "he"
     * is sent, 300 ms after the second keystroke.
     */
    public static final long DEBOUNCE_MS = 300L;

    public static class RelativeQuestionRequest extends IMHttpRequest {
        public String question;
        public long bizType;
        public String pageCode;
        public String gid;
        public String bu;
        public int size;
        public String sessionId;
        public String thirdPartyToken;
        public String aiToken;
        public String preSale;
        public JSONObject orderInfo;

        public RelativeQuestionRequest() {
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return "13500/json/getRelativeQuestions";
        }
    }

    public static class RelativeQuestionResponse extends IMHttpResponse {
        public Status status;
        public List<AIQuestion> questions;
        public String aiToken;
        public String thirdPartyToken;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int bizType;
    private final String pageCode;
    private final String chatId;
    private final String bu;
    private final int size;
    private final RelQCallBack callBack;
    /**
     * The last text passed to syncQA, including empty text; answers for any other text are
     * ignored.
     */
    private String latestText;
    /**
     * Not cleared after it runs, so removing an already-run runnable has no effect.
     */
    private Runnable pending;
    /**
     * Set by stop and cleared by the next syncQA; while set, answers still in flight are dropped.
     */
    private boolean stopped;

    public AIQuestionSyncManager(int bizType, String pageCode, String chatId, String bu, int size, RelQCallBack callBack) {
        this.bizType = bizType;
        this.pageCode = pageCode;
        this.chatId = chatId;
        this.bu = bu;
        this.size = size;
        this.callBack = callBack;
    }

    public void syncQA(final String text, final String sessionId, final String thirdPartyToken, final String aiToken, final String preSale, final JSONObject orderInfo) {
        // A new call brings a stopped manager back to life.
        stopped = false;
        latestText = text;
        // Cancels the previous text that was not yet sent, so only the latest text goes out.
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        // Whitespace-only text counts as empty: "  " trims to "", so the list is cleared at once
        // and no request is sent. latestText was already set, so any answer still in flight for
        // older text is dropped.
        if (TextUtils.isEmpty(text == null ? null : text.trim())) {
            if (callBack != null) {
                callBack.onRelQBack(IMResultCallBack.ErrorCode.SUCCESS, new ArrayList<AIQuestion>(), null, null);
            }
            return;
        }
        pending = new Runnable() {
            @Override
            public void run() {
                RelativeQuestionRequest request = new RelativeQuestionRequest();
                // The request takes the text and tokens captured when syncQA was called, not their
                // values when the delay ends.
                request.question = text;
                request.bizType = bizType;
                request.pageCode = pageCode;
                request.gid = chatId;
                request.bu = bu;
                request.size = size;
                request.sessionId = sessionId;
                request.thirdPartyToken = thirdPartyToken;
                request.aiToken = aiToken;
                request.preSale = preSale;
                request.orderInfo = orderInfo;
                IMHttpClientManager.instance().sendRequest(request, RelativeQuestionResponse.class, new IMResultCallBack<RelativeQuestionResponse>() {
                    @Override
                    public void onResult(final ErrorCode errorCode, final RelativeQuestionResponse response, Exception e) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Staleness compares text values, not calls. If the user types
                                // "he", then "hel", then "he" again before the first answer
                                // arrives, that first answer is still delivered.
                                if (stopped || !TextUtils.equals(text, latestText) || callBack == null) {
                                    return;
                                }
                                // Success needs transport SUCCESS, a body and status code 0.
                                // Anything else is reported as FAILED with a null list and null
                                // tokens, even if the body carried questions.
                                boolean ok = errorCode == ErrorCode.SUCCESS && response != null && response.status != null && response.status.code == 0;
                                callBack.onRelQBack(ok ? ErrorCode.SUCCESS : ErrorCode.FAILED,
                                        ok ? response.questions : null, ok ? response.aiToken : null, ok ? response.thirdPartyToken : null);
                            }
                        });
                    }
                });
            }
        };
        handler.postDelayed(pending, DEBOUNCE_MS);
    }

    /**
     * Cancels any unsent request and makes answers still in flight be dropped; the next syncQA
     * turns it back on.
     */
    public void stop() {
        stopped = true;
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
