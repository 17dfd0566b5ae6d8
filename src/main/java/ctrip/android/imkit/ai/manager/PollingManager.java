/*
 * Polls the status of a running AI customer-service chat for its page: the chat status (mode,
 * queue wait, agents) on a fixed period while the page is shown, and the rating state on demand.
 * Results go to the page's PollingStatusListener on the UI thread. One manager runs at a time; a
 * new instance() replaces the previous one, whose schedule stops.
 */
package ctrip.android.imkit.ai.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.implus.ai.CheckStatusAPI;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.implus.ai.ScoreFlag;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

/**
 * A static current instance ties the page to one manager. pollTask re-posts itself on a
 * main-looper Handler, and each answer updates shared fields (waitingSecs, waitingQC, sessionId)
 * before reaching the listener.
 */
public class PollingManager {

    /**
     * Both methods are called on the UI thread. onRateStatusCallBack can get a null flag, a null
     * member, or both.
     */
    public interface PollingStatusListener {
        void onChatStatusCallBack(CheckStatusAPI.CheckChatStatusResponse response);

        void onRateStatusCallBack(ScoreFlag showRateUrl, Member member);
    }

    /**
     * Period of the chat-status poll.
     */
    public static final long POLLING_PERIOD = 5000L;
    /**
     * A wait above this many seconds counts as long (the page then shows "over 15 minutes").
     */
    public static final long LONG_WAIT_SECS = 15 * 60L;

    /**
     * The most recent instance; stop clears it only if it still points to that instance.
     */
    private static PollingManager current;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String chatId;
    private final int bizType;
    private final String profile;
    private final PollingStatusListener listener;
    private String sessionId;
    private boolean running;
    private boolean paused;
    private boolean needRateStatus;
    /**
     * Set from response.eta by each successful chat-status poll, or by setWaitingSecs.
     */
    private long waitingSecs;
    private long waitingQC;

    /**
     * Each tick sends one request and schedules the next, so requests start every POLLING_PERIOD
     * whether or not the previous one answered. When the manager is stopped or paused the tick
     * returns without rescheduling, which ends the loop until onResume or startPollingSchedule
     * posts it again.
     */
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (!running || paused) {
                return;
            }
            postGetChatStatusOnce();
            handler.postDelayed(this, POLLING_PERIOD);
        }
    };

    private PollingManager(String chatId, int bizType, String sessionId, String profile, PollingStatusListener listener) {
        this.chatId = chatId;
        this.bizType = bizType;
        this.sessionId = sessionId;
        this.profile = profile;
        this.listener = listener;
    }

    /**
     * Stopping the previous manager empties its handler queue and clears its running flag, so its
     * queued polls never fire and its late chat-status answers are not delivered. For example,
     * opening chat B while chat A polls ends A's loop.
     */
    public static synchronized PollingManager instance(String chatId, int bizType, String sessionId, String profile, PollingStatusListener listener) {
        if (current != null) {
            current.stop();
        }
        current = new PollingManager(chatId, bizType, sessionId, profile, listener);
        return current;
    }

    /**
     * Asks the running manager for the rating state after the given delay (ms), for a rating
     * card answered inside a message.
     */
    public static void tryGetRateStatusOnce(long delayMillis) {
        // current is read once, so the delayed task stays bound to that manager. If that manager
        // is stopped before the delay ends, stop removes the task from its handler; if there is no
        // manager, nothing happens.
        final PollingManager manager = current;
        if (manager == null) {
            return;
        }
        manager.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.postGetRateStatusOnce();
            }
        }, delayMillis);
    }

    /**
     * 900 seconds is not a long wait; 901 is.
     */
    public static boolean isLongTimeWait(long waitingSecs) {
        return waitingSecs > LONG_WAIT_SECS;
    }

    /**
     * Leaving the queue is confirmed only while the user is still waiting.
     */
    public static boolean isConfirmTimeWait(long waitingSecs) {
        return waitingSecs > 0;
    }

    /**
     * Removing the queued pollTask first keeps a single loop even if this is called twice. With
     * immediately set, the first poll runs on the next main-loop turn; otherwise it runs after
     * 5000 ms. If the manager is paused, the tick returns at once and the loop waits for onResume.
     * The rate check is sent once here and is not repeated by the loop.
     */
    public void startPollingSchedule(boolean immediately, boolean needRateStatus) {
        this.needRateStatus = needRateStatus;
        running = true;
        handler.removeCallbacks(pollTask);
        handler.postDelayed(pollTask, immediately ? 0 : POLLING_PERIOD);
        if (needRateStatus) {
            postGetRateStatusOnce();
        }
    }

    /**
     * Requests for a different chat id, compared ignoring case, are ignored.
     */
    public void stopPollingSchedule(String chatId) {
        if (StringUtil.equalsIgnoreCase(this.chatId, chatId)) {
            stop();
        }
    }

    private void stop() {
        running = false;
        // Removes every queued task on this handler, including pending tryGetRateStatusOnce tasks,
        // not only pollTask.
        handler.removeCallbacksAndMessages(null);
        if (current == this) {
            current = null;
        }
    }

    /**
     * running stays true, so onResume can restart the loop. Chat-status answers already in flight
     * still reach the listener, because the UI check tests only running.
     */
    public void onPause() {
        paused = true;
        handler.removeCallbacks(pollTask);
    }

    /**
     * Polls at once instead of waiting a full period; it does nothing if the manager was never
     * started or has been stopped.
     */
    public void onResume() {
        paused = false;
        if (running) {
            handler.removeCallbacks(pollTask);
            handler.post(pollTask);
        }
    }

    /**
     * A null or empty id keeps the previous session, so a response without a sid changes nothing.
     */
    public void updateSessionId(String sessionId) {
        if (!TextUtils.isEmpty(sessionId)) {
            this.sessionId = sessionId;
        }
    }

    public long getWaitingSecs() {
        return waitingSecs;
    }

    public void setWaitingSecs(long waitingSecs) {
        this.waitingSecs = waitingSecs;
    }

    public void setWaitingQC(long waitingQC) {
        this.waitingQC = waitingQC;
    }

    /**
     * Can also be called outside the schedule for one extra poll. Failed answers and nonzero
     * status codes are dropped without notice. The shared fields are updated on the callback's
     * thread before the hop to the UI thread, and the listener is told only if the manager is
     * still running when that UI task runs.
     */
    public void postGetChatStatusOnce() {
        IMHttpClientManager.instance().sendRequest(new CheckStatusAPI.CheckChatStatusRequest(chatId, bizType, sessionId, profile),
                CheckStatusAPI.CheckChatStatusResponse.class, new IMResultCallBack<CheckStatusAPI.CheckChatStatusResponse>() {
                    @Override
                    public void onResult(ErrorCode errorCode, final CheckStatusAPI.CheckChatStatusResponse response, Exception e) {
                        if (errorCode != ErrorCode.SUCCESS || response == null || response.status == null || response.status.code != 0) {
                            return;
                        }
                        waitingSecs = response.eta;
                        waitingQC = response.qc;
                        if (response.session != null) {
                            updateSessionId(response.session.sid);
                        }
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (running && listener != null) {
                                    listener.onChatStatusCallBack(response);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Reports the first score flag that still needs a rating, with the agent it belongs to; null
     * and null when there is none.
     */
    public void postGetRateStatusOnce() {
        // Uses the session id as it stands now, which polls may have updated. Unlike the chat
        // status, this answer is delivered even after stop, since it does not check running.
        IMHttpClientManager.instance().sendRequest(new CheckStatusAPI.CheckRateStatusRequest(chatId, sessionId),
                CheckStatusAPI.CheckRateStatusResponse.class, new IMResultCallBack<CheckStatusAPI.CheckRateStatusResponse>() {
                    @Override
                    public void onResult(ErrorCode errorCode, CheckStatusAPI.CheckRateStatusResponse response, Exception e) {
                        if (errorCode != ErrorCode.SUCCESS || response == null || response.status == null || response.status.code != 0) {
                            return;
                        }
                        ScoreFlag flag = null;
                        Member member = null;
                        if (response.scoreFlags != null) {
                            // Takes the first match in the server's order; for flags [already
                            // scored, needs score and not scored, needs score and not scored], the
                            // second is reported.
                            for (ScoreFlag scoreFlag : response.scoreFlags) {
                                if (scoreFlag != null && scoreFlag.needScored && !scoreFlag.hasScored) {
                                    flag = scoreFlag;
                                    break;
                                }
                            }
                        }
                        if (flag != null && response.members != null) {
                            for (Member m : response.members) {
                                // The agent is matched by uid ignoring case. If no member matches,
                                // the flag is reported with a null member.
                                if (m != null && StringUtil.equalsIgnoreCase(m.uid, flag.agentId)) {
                                    member = m;
                                    break;
                                }
                            }
                        }
                        final ScoreFlag resultFlag = flag;
                        final Member resultMember = member;
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onRateStatusCallBack(resultFlag, resultMember);
                                }
                            }
                        });
                    }
                });
    }
}
