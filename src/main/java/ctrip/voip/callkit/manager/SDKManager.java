/*
 * Wraps a PhoneClient voice-call client as a lazily created singleton that places, answers and
 * hangs up calls, and turns the client's asynchronous events into UI call states and result
 * reports. Client events arrive through handleEvent and are re-posted to the UI thread, then
 * dispatched by type. Each ending path calls finishCall to reset the engine, mute, speaker and
 * DTMF, and notifyCallState pushes the new VoipCallEngine status to every observer. Per-call
 * fields are set by makeCall and wiped by clearCurrentCallData, while the last* fields keep copies
 * so commitAssess can still trace a rating after the call has ended.
 */
package ctrip.voip.callkit.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ctrip.basebiz.phonesdk.wrap.callback.ResultCallBack;
import com.ctrip.basebiz.phonesdk.wrap.core.PhoneClient;
import com.ctrip.basebiz.phonesdk.wrap.event.AnswerCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.listener.IPhoneEventListener;
import com.ctrip.basebiz.phonesdk.wrap.model.AccountInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.model.ConfigInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallHangupReason;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ConnectionStatus;

import ctrip.voip.callkit.R;
import ctrip.voip.callkit.http.VoIPPushChannel;
import ctrip.voip.callkit.proxy.ISDKManagerProxy;
import ctrip.voip.callkit.result.VoipCallResult;
import ctrip.voip.callkit.util.CallKitCommonUtil;
import ctrip.voip.callkit.util.CallTraceUtil;
import ctrip.voip.uikit.plugin.FoundationContextHolder;
import ctrip.voip.uikit.plugin.VoipActionObserver;
import ctrip.voip.uikit.plugin.VoipCallEngine;
import ctrip.voip.uikit.plugin.VoipCallStatus;
import ctrip.voip.uikit.plugin.VoipRing;
import ctrip.voip.uikit.plugin.VoipTimer;
import ctrip.voip.uikit.util.ThreadUtils;
import ctrip.voip.uikit.util.ToastUtil;
import ctrip.voip.uikit.util.VoIPSharkUtil;
import ctrip.voip.uikit.util.VoipThreadUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives client events as an IPhoneEventListener and one-second ticks as a
 * VoipTimer.OnTimeCallback; the ticks are forwarded to VoipCallEngine.
 */
public class SDKManager implements IPhoneEventListener, VoipTimer.OnTimeCallback {

  private static final String TAG = "SDKManager";

  /**
   * Delay in seconds before each re-dial after a 404 hangup; multiplied by 1000 where it is
   * scheduled.
   */
  private static final int RETRY_CALL_INTERVAL = 2;
  /**
   * Upper clamp, in seconds, for a caller-supplied retry window.
   */
  private static final int RETRY_CALL_DURATION_MAX = 60;
  /**
   * Window used when the supplied value is non-positive or cannot be parsed.
   */
  private static final int RETRY_CALL_DURATION_DEFAULT = 30;

  /**
   * Retry window in seconds, measured from currentReinviteTime. It persists across calls, because
   * makeCall only overwrites it when a non-empty retryDuration is given.
   */
  private int retryCallDuration = RETRY_CALL_DURATION_DEFAULT;
  private PhoneClient mPhoneClient;
  /**
   * Set from incoming-call events or setCurrentPhoneCallInfo. clearCurrentCallData does not reset
   * it, so it outlives the call it describes.
   */
  private PhoneCallInfo currentPhoneCallInfo;
  /**
   * Buffered DTMF digits: sendDtmf appends to it, and an ANSWER_CALL event re-sends whatever is
   * buffered and then empties it.
   */
  private String dtmf = "";
  private boolean mute = false;
  private boolean speakerOn = false;
  private String currentCallNumber;
  private String currentChannelNumber;
  private String currentCallUUI;
  /**
   * Kept so that a delayed re-dial in reCall reuses the original caller's callback.
   */
  private ResultCallBack<PhoneCallInfo> currentCallBack;
  /**
   * lastCallNumber and lastChannelNumber survive clearCurrentCallData and feed commitAssess after
   * the call is over.
   */
  private String lastCallNumber;
  private String lastChannelNumber;
  private ISDKManagerProxy sdkManagerProxy;

  private String localCallId;
  private String lastLocalCallId;
  private String lastCallId;
  /**
   * Only when true does reCall retry after a 404 hangup; traces report it as "1" or "0".
   */
  private boolean voipPushResult;// 是否来自Push
  /**
   * Set only by the ten-argument makeCall. Re-dials go through the six-argument overload and leave
   * it unchanged, so the retry window counts from the first attempt.
   */
  private long currentReinviteTime;
  private String traceContent;
  private String lastTraceContent;
  private String pageId;
  private String lastPageId;
  /**
   * Intent action of the broadcast sent by postCallSummary.
   */
  private static final String ACTION_VOIP_SUMMARY_NOTIFICATION = "VOIP_SUMMARY_NOTIFICATION";

  /**
   * Resets only the per-call fields. The last* copies, currentPhoneCallInfo, the retry window and
   * the DTMF buffer are left as they are. Callers copy localCallId into lastLocalCallId before
   * calling this.
   */
  private void clearCurrentCallData() {
    currentCallNumber = null;
    currentChannelNumber = null;
    currentCallUUI = null;
    localCallId = null;
    currentCallBack = null;
    voipPushResult = false;
    traceContent = null;
    pageId = null;
  }

  /**
   * 呼叫未接通时挂断，发送CANCEL推送
   */
  private void doVoIPCancelPush() {
    // 后续流程会清空当前通话数据，所以先取出参数
    final String callNumber = currentCallNumber;
    final String content = traceContent;
    final String page = pageId;
    ThreadUtils.runOnBackgroundThread(new Runnable() {
      @Override
      public void run() {
        VoIPPushChannel.doVoIPPush(2, CallKitCommonUtil.getSipId(), callNumber, null, content, page);
      }
    });
  }

  /**
   * Hands the end reason to VoipCallEngine, then turns mute and speaker off and empties the DTMF
   * buffer so the next call starts clean. It does not notify observers; callers follow it with
   * notifyCallState where they need to.
   */
  private void finishCall(VoipCallStatus.CallEndReason reason) {
    VoipCallEngine.getInstance().finishCall(reason);
    setMute(false);
    setSpeakerOn(false);
    clearDtmf();
  }

  /**
   * Maps a failed client result to an end reason: FUNCTION_TIMEOUT gives CALL_TIMEOUT, EXCEPTION
   * gives NET_ERROR, and any other code or null gives CALL_FAILED. Observers are then notified.
   */
  private void finishCallByClientResultCode(ClientResultCode returnCode) {
    if (returnCode != null) {
      switch (returnCode) {
        case FUNCTION_TIMEOUT:
          finishCall(VoipCallStatus.CallEndReason.CALL_TIMEOUT);
          break;
        case EXCEPTION:
          finishCall(VoipCallStatus.CallEndReason.NET_ERROR);
          break;
        default:
          finishCall(VoipCallStatus.CallEndReason.CALL_FAILED);
          break;
      }
    } else {
      finishCall(VoipCallStatus.CallEndReason.CALL_FAILED);
    }
    notifyCallState();
  }

  /**
   * Dispatches one client event on the UI thread and notifies observers afterwards. The one
   * exception is an incoming event without call info, which returns before any notification.
   */
  private void handleEventOnUiThread(IPhoneEvent event) {
    switch (event.getEventType()) {
      case INCOMING_CALL:
        IncomingCallEvent inComingEvent = (IncomingCallEvent) event;

        // The incoming flag is set before the null check, so it is raised even when the event
        // carries no call info.
        VoipCallEngine.getInstance().setIsComing(true);
        currentPhoneCallInfo = inComingEvent.getPhoneCallInfo();
        if (currentPhoneCallInfo == null) {
          return;
        }
        String uui = currentPhoneCallInfo.getUui();
        String callerNumber = currentPhoneCallInfo.getCallingNumber();
        String callerName = null;
        String uiStyle = null;
        try {
          // The UUI is JSON whose "content" field is itself a JSON string and needs a second
          // parse. For example, {"uiStyle":"a","content":"{\"callerName\":\"B\"}"} yields uiStyle
          // "a" and callerName "B". Missing keys give "" rather than null, and a parse failure
          // keeps whatever was read before it.
          if (!TextUtils.isEmpty(uui)) {
            JSONObject json = new JSONObject(uui);
            uiStyle = json.optString("uiStyle");
            String content = json.optString("content");
            if (!TextUtils.isEmpty(content)) {
              JSONObject contentJson = new JSONObject(content);
              callerName = contentJson.optString("callerName");
            }

          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        VoipCallEngine.setCallStatus(VoipCallStatus.CallStatus.COMMING);
        if (sdkManagerProxy != null) {
          sdkManagerProxy.showReceiveActivity(callerNumber, null, callerName, uiStyle);
        }
        CallTraceUtil.traceIncomingEvent(uui, callerNumber, currentPhoneCallInfo.getCallId());

        break;
      case ANSWER_CALL:
        AnswerCallEvent answerCallEvent = (AnswerCallEvent) event;
        VoipCallEngine.setCallStatus(VoipCallStatus.CallStatus.TALKING);
        // Answered: starts the one-second timer, stops ringing, flushes buffered DTMF and reports
        // success.
        startCount();
        VoipRing.instance().stopRing();
        if (!TextUtils.isEmpty(dtmf)) {
          sendDtmf(dtmf);
          // sendDtmf appends the digits to the buffer again, so the buffer must be emptied after
          // it.
          setDtmf("");
        }
        postVoipCallResultByPhoneCallInfo(answerCallEvent.getPhoneCallInfo(), VoipCallResult.VOIP_CALL_RESPONSE_CALL_SUCCESS);
        break;
      case HANGUP_CALL:
        HangupCallEvent hangupCallEvent = (HangupCallEvent) event;
        PhoneCallInfo phoneCallInfo = hangupCallEvent.getPhoneCallInfo();
        // The hangup reason is checked first. The numeric hangup code is consulted only when the
        // reason is none of REJECT, CANCEL, NOANSWER, REQUEST_TIMEOUT or NORMAL.
        if (hangupCallEvent.getHangupStatus() == CallHangupReason.REJECT) {
          finishCall(VoipCallStatus.CallEndReason.DECLINE);
          postVoipCallResultByPhoneCallInfo(phoneCallInfo, VoipCallResult.VOIP_CALL_RESPONSE_CALLEE_REJECT);
        } else if (hangupCallEvent.getHangupStatus() == CallHangupReason.CANCEL) {
          // CANCEL and NORMAL do not go through postVoipCallResultByPhoneCallInfo, so these
          // branches trace, save the last ids and clear the call data themselves. lastCallId
          // becomes "" when there is no call info.
          finishCall(VoipCallStatus.CallEndReason.THERE_CANCEL);
          CallTraceUtil.traceCallNormalFinished(currentCallNumber, currentChannelNumber, localCallId, phoneCallInfo == null ? "" : phoneCallInfo.getCallId(), VoipCallResult.VOIP_CALL_USER_CANCEL.message, voipPushResult ? "1" : "0", traceContent,pageId);
          lastLocalCallId = localCallId;
          lastCallId = phoneCallInfo != null ? phoneCallInfo.getCallId() : "";
          clearCurrentCallData();

          ToastUtil.showToast(VoIPSharkUtil.getString(R.string.callkit_key_voip_there_cancel, FoundationContextHolder.context.getString(R.string.callkit_there_cancel)));
        } else if (hangupCallEvent.getHangupStatus() == CallHangupReason.NOANSWER || hangupCallEvent.getHangupStatus() == CallHangupReason.REQUEST_TIMEOUT) {
          finishCall(VoipCallStatus.CallEndReason.CALL_TIMEOUT);
          if (hangupCallEvent.getHangupStatus() == CallHangupReason.NOANSWER)
            postVoipCallResultByPhoneCallInfo(phoneCallInfo, VoipCallResult.VOIP_CALL_RESPONSE_CALLEE_NO_ANSWER);
          else
            postVoipCallResultByPhoneCallInfo(phoneCallInfo, VoipCallResult.VOIP_CALL_RESPONSE_CALL_TIMEOUT);
        } else if (hangupCallEvent.getHangupStatus() == CallHangupReason.NORMAL) {
          finishCall(VoipCallStatus.CallEndReason.THERE_HANGUP);
          CallTraceUtil.traceCallNormalFinished(currentCallNumber, currentChannelNumber, localCallId, phoneCallInfo == null ? "" : phoneCallInfo.getCallId(), VoipCallResult.VOIP_CALL_NORMAL_CLEAR.message, voipPushResult ? "1" : "0", traceContent,pageId);
          lastLocalCallId = localCallId;
          lastCallId = phoneCallInfo != null ? phoneCallInfo.getCallId() : "";
          clearCurrentCallData();
          ToastUtil.showToast(VoIPSharkUtil.getString(R.string.callkit_key_voip_there_hangup, FoundationContextHolder.context.getString(R.string.callkit_there_hangup)));
        } else if (hangupCallEvent.getHangupCode() == 404) {
          reCall(phoneCallInfo);
        } else if (hangupCallEvent.getHangupCode() == 486) {
          finishCall(VoipCallStatus.CallEndReason.BUSY);
          postVoipCallResultByPhoneCallInfo(phoneCallInfo, VoipCallResult.VOIP_CALL_RESPONSE_CALLEE_BUSY);
        } else if (hangupCallEvent.getHangupCode() == 403) {
          finishCall(VoipCallStatus.CallEndReason.CALL_FAILED);
          postVoipCallResultByPhoneCallInfo(phoneCallInfo, VoipCallResult.VOIP_CALL_RESPONSE_CALL_FORBIDDEN);
        } else if (hangupCallEvent.getHangupCode() == 481) {
          finishCall(VoipCallStatus.CallEndReason.CALL_FAILED);
          postVoipCallResultByPhoneCallInfo(phoneCallInfo, VoipCallResult.VOIP_CALL_RESPONSE_SERVER_NOSESSION);
        } else if (hangupCallEvent.getHangupCode() >= 400 && hangupCallEvent.getHangupCode() < 500) {
          finishCall(VoipCallStatus.CallEndReason.CALL_FAILED);
          postVoipCallResultByPhoneCallInfo(phoneCallInfo, VoipCallResult.VOIP_CALL_RESPONSE_CLIENT_RESPONSES_FAILURE);
        } else if (hangupCallEvent.getHangupCode() >= 500 && hangupCallEvent.getHangupCode() < 600) {
          finishCall(VoipCallStatus.CallEndReason.CALL_FAILED);
          postVoipCallResultByPhoneCallInfo(phoneCallInfo, VoipCallResult.VOIP_CALL_RESPONSE_SERVER_RESPONSES_FAILURE);
        } else if (hangupCallEvent.getHangupCode() >= 600 && hangupCallEvent.getHangupCode() < 700) {
          finishCall(VoipCallStatus.CallEndReason.CALL_FAILED);
          postVoipCallResultByPhoneCallInfo(phoneCallInfo, VoipCallResult.VOIP_CALL_RESPONSE_DESTINATION_RESPONSES_FAILURE);
        } else {
          finishCall(VoipCallStatus.CallEndReason.NORMAL);
          postVoipCallResultByPhoneCallInfo(phoneCallInfo, VoipCallResult.VOIP_CALL_RESPONSE_CALL_FAILED);
        }
        break;
      default:
        break;
    }
    notifyCallState();
  }

  /**
   * Volatile so that the double-checked creation in getInstance publishes a fully built instance.
   */
  private static volatile SDKManager instance;
  private static final Object lock = new Object();

  /**
   * Requires FoundationContextHolder.context and throws if it is null, so getInstance must not be
   * called before that context is set. It registers this object for client events and enables
   * call-quality reporting.
   */
  private SDKManager() {
    Context context = FoundationContextHolder.context;
    if (context == null)
      throw new IllegalArgumentException("SDKManager Init Failed!");
    mPhoneClient = PhoneClient.create(context);
    mPhoneClient.addEventListener(this);
    mPhoneClient.setCallQualityEnable(true);
  }

  public static synchronized SDKManager getInstance() {
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new SDKManager();
        }
      }
    }
    return instance;
  }

  /**
   * Posted to the UI thread; the status is read when the task runs, not when it is posted. Each
   * observer receives it with a null second argument.
   */
  private void notifyCallState() {
    ThreadUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        for (VoipActionObserver actionObserver : VoipCallEngine.getInstance().getObservers()) {
          actionObserver.notifyCallState(VoipCallEngine.getCallStatus(), null);
        }
      }
    });
  }

  /**
   * Sends the summary as a HashMap extra under "value"; nothing is sent when there is no
   * application context.
   */
  private void postCallSummary(String callId, long duration, String callEndReason) {
    if (FoundationContextHolder.context == null) {
      return;
    }
    HashMap<String, Object> map = new HashMap<>();
    map.put("callId", callId);
    map.put("duration", duration);
    map.put("callEndReason", callEndReason);
    Intent intent = new Intent(ACTION_VOIP_SUMMARY_NOTIFICATION);
    intent.putExtra("value", map);
    FoundationContextHolder.context.sendBroadcast(intent);
  }

  /**
   * Does nothing for null info or result or an empty call id, and in that case leaves the current
   * call data in place. Success only posts the result and keeps the call data for the ongoing
   * call. Any other result asks the proxy to post and finish, traces the failure, and clears the
   * data.
   */
  private void postVoipCallResultByPhoneCallInfo(PhoneCallInfo phoneCallInfo, VoipCallResult callResult) {
    if (phoneCallInfo == null || callResult == null) {
      return;
    }
    String callId = phoneCallInfo.getCallId();
    if (TextUtils.isEmpty(callId)) {
      return;
    }
    lastLocalCallId = localCallId;
    lastCallId = callId;
    if (callResult == VoipCallResult.VOIP_CALL_RESPONSE_CALL_SUCCESS) {
      if (sdkManagerProxy != null) {
        sdkManagerProxy.postVoipCallResultOnly(callId, callResult);
      }
      CallTraceUtil.traceVoipCallSuccess(currentCallNumber, currentChannelNumber, localCallId, callId, VoipCallResult.VOIP_CALL_RESPONSE_CALL_SUCCESS.message, currentCallUUI, voipPushResult ? "1" : "0", traceContent, pageId);
      return;
    }
    if (sdkManagerProxy != null) {
      sdkManagerProxy.postVoipCallResultAndFinishCall(callId, callResult);
    }
    CallTraceUtil.traceVoipCallFailed(currentCallNumber, currentChannelNumber, localCallId, callId, callResult.message, currentCallUUI, voipPushResult ? "1" : "0", traceContent, pageId);
    clearCurrentCallData();
  }

  /**
   * Retries only push-originated calls still inside the window. For example, with a 30 s window, a
   * 404 arriving 12 s after makeCall re-dials 2 s later, while one arriving at 31 s ends the call
   * as NOT_FOUND and reports the callee offline.
   */
  private void reCall(final PhoneCallInfo phoneCallInfo) {
    if (((System.currentTimeMillis() - currentReinviteTime) < (retryCallDuration * 1000)) && voipPushResult) {
      VoipThreadUtils.runOnSipThread(new Runnable() {
        @Override
        public void run() {
          // Skips the re-dial if the call was finished during the delay, for example by a hangup.
          if (VoipCallEngine.getCallStatus() == VoipCallStatus.CallStatus.FINISHED) {
            return;
          }
          // Re-dials as a re-invite with the same number, UUI, local id and callback.
          makeCall(currentCallNumber, currentChannelNumber, currentCallUUI, true, localCallId, currentCallBack);
        }
      }, RETRY_CALL_INTERVAL * 1000L);
    } else {
      finishCall(VoipCallStatus.CallEndReason.NOT_FOUND);
      postVoipCallResultByPhoneCallInfo(phoneCallInfo, VoipCallResult.VOIP_CALL_RESPONSE_CALLEE_OFF_LINE);

      notifyCallState();
    }
  }

  /**
   * Keeps the field and the client in step; the client's result code is ignored.
   */
  private void setMute(boolean mute) {

    this.mute = mute;
    mPhoneClient.setMute(mute);
  }

  /**
   * Speaker routing goes through VoipRing; the field only mirrors the last request.
   */
  private void setSpeakerOn(boolean isOpen) {

    this.speakerOn = isOpen;
    if (!isOpen) {
      VoipRing.instance().closeSpeaker();
    } else {
      VoipRing.instance().openSpeaker();
    }
  }

  /**
   * Starts one-second ticks that arrive in onTime; the timer is always started from the UI thread.
   */
  private void startCount() {
    ThreadUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        VoipTimer.instance().startCount(SDKManager.this, 1000L);
      }
    });
  }

  /**
   * Ringing and speaker stop at once, and the client answer runs on the SIP thread. On success the
   * timer starts and the status becomes TALKING; failures end the call through
   * finishCallByClientResultCode. Both outcomes are traced.
   */
  public void answer() {
    VoipRing.instance().stopRing();
    VoipRing.instance().closeSpeaker();
    VoipThreadUtils.runOnSipThread(new Runnable() {
      @Override
      public void run() {
        try {
          mPhoneClient.answer(new ResultCallBack<PhoneCallInfo>("voipManager") {
            @Override
            public void onResult(Object o, ClientResultCode clientResultCode, PhoneCallInfo phoneCallInfo,
                                 String errorMsg) {
              if (clientResultCode == ClientResultCode.SUCCESS) {
                startCount();
                VoipCallEngine.setCallStatus(VoipCallStatus.CallStatus.TALKING);
                notifyCallState();
              } else {
                finishCallByClientResultCode(clientResultCode);
              }
              CallTraceUtil.traceAnswer(clientResultCode == ClientResultCode.SUCCESS ? "Success" : "Failed", String.valueOf(clientResultCode), phoneCallInfo == null ? "" : phoneCallInfo.getCallId());
            }
          });
        } catch (Exception e) {
        }
      }
    });
  }

  public void clearDtmf() {
    if (!TextUtils.isEmpty(dtmf))
      dtmf = "";
  }

  /**
   * Uses only the last* fields, so a rating can be traced after the call data has been cleared.
   * The score is traced as a string.
   */
  public void commitAssess(int score, String tag) {
    CallTraceUtil.traceCallComment(lastCallNumber, lastChannelNumber, lastLocalCallId, lastCallId, String.valueOf(score), tag, lastTraceContent, lastPageId);
  }

  public String getDtmf() {
    return dtmf;
  }

  /**
   * Re-posts every client event to the UI thread, so the dispatch and the fields it touches run
   * there.
   */
  @Override
  public void handleEvent(final IPhoneEvent event) {
    ThreadUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        handleEventOnUiThread(event);
      }
    });

  }

  /**
   * Ringing, timer, speaker and mute are reset right away. With call info, the client hangs up,
   * and the callback treats a call still in CONNECTING or CALLING as a cancel before answer.
   * Otherwise it ends with the given reason. The callback's result code is not inspected. Without
   * call info the call ends as CANCEL and is reported with a null call id.
   */
  public void hangup(final VoipCallStatus.CallEndReason reason) {
    VoipRing.instance().stopRing();
    VoipTimer.instance().endCount();
    setSpeakerOn(false);
    setMute(false);
    if (currentPhoneCallInfo != null) {
      mPhoneClient.hangup(currentPhoneCallInfo.getCallId(), new ResultCallBack("SDKManager") {
        @Override
        public void onResult(Object result, ClientResultCode clientResultCode, Object callInfo, String errMsg) {
          if (VoipCallEngine.getCallStatus() == VoipCallStatus.CallStatus.CONNECTING || VoipCallEngine.getCallStatus() == VoipCallStatus.CallStatus.CALLING) {
            // The cancel push must start before postVoipCallResultByPhoneCallInfo, which clears
            // the number, trace content and page id that it captures.
            doVoIPCancelPush();
            finishCall(VoipCallStatus.CallEndReason.CANCEL);
            postVoipCallResultByPhoneCallInfo(currentPhoneCallInfo, VoipCallResult.VOIP_CALL_USER_CANCEL);
            CallTraceUtil.traceHangup(currentCallNumber, currentChannelNumber, localCallId, currentPhoneCallInfo.getCallId(), "Success", VoipCallResult.VOIP_CALL_USER_CANCEL.message, voipPushResult ? "1" : "0", traceContent,pageId);
          } else {
            finishCall(reason);
            CallTraceUtil.traceHangup(currentCallNumber, currentChannelNumber, localCallId, currentPhoneCallInfo.getCallId(), "Success", "Success", voipPushResult ? "1" : "0", traceContent,pageId);
          }

          lastLocalCallId = localCallId;
          lastCallId = currentPhoneCallInfo.getCallId();
          clearCurrentCallData();
        }
      });
    } else {
      finishCall(VoipCallStatus.CallEndReason.CANCEL);
      if (sdkManagerProxy != null) {
        sdkManagerProxy.postVoipCallResultAndFinishCall(null, VoipCallResult.VOIP_CALL_USER_CANCEL);
      }
      CallTraceUtil.traceHangup(currentCallNumber, currentChannelNumber, localCallId, null, "Success", VoipCallResult.VOIP_CALL_USER_CANCEL.message, voipPushResult ? "1" : "0", traceContent,pageId);
      lastLocalCallId = localCallId;
      lastCallId = "";
      clearCurrentCallData();
    }
  }

  public boolean isCallMute() {
    return mute;
  }

  public boolean isLogged() {
    return mPhoneClient.isLogged();
  }

  public boolean isLogout() {
    return mPhoneClient.isLogout();
  }

  public boolean isSpeakerOn() {
    return speakerOn;
  }

  /**
   * Rejects an empty moduleUri or urlSuffix with PARAM_ERROR without contacting the client; the
   * other arguments are passed through unchecked.
   */
  public ClientResultCode login(AccountInfo accountInfo, ConfigInfo configInfo, String moduleUri, String urlSuffix) {
    if (TextUtils.isEmpty(moduleUri) || TextUtils.isEmpty(urlSuffix)) {
      return ClientResultCode.PARAM_ERROR;
    }
    return mPhoneClient.login(accountInfo, configInfo, moduleUri,urlSuffix);
  }

  public ClientResultCode logout() {
    if (mPhoneClient != null) {
      return mPhoneClient.logout();
    }
    return ClientResultCode.OTHER_FAILED;
  }

  /**
   * Logs out only when the client lists no calls. With any call present it returns OTHER_FAILED
   * and stays logged in.
   */
  public ClientResultCode logoutWithCallCheck() {
    if (mPhoneClient == null)
      return ClientResultCode.OTHER_FAILED;
    List<PhoneCallInfo> infos = mPhoneClient.getCallInfos();
    if (infos == null || infos.isEmpty()) {
      return mPhoneClient.logout();
    }
    return ClientResultCode.OTHER_FAILED;
  }

  /**
   * Records the push flag and start time, clamps the retry window, and stores trace and page data
   * with last copies before dialing. Examples: "0" gives 30, "90" gives 60, "45" gives 45, and
   * "abc" gives 30. An empty or null value keeps the previous window.
   */
  public void makeCall(String callNumber, String channelNumber, String callUUI, boolean isReinvite, final String localId, boolean voipPushResult, String retryDuration, String traceInfo, final String pageId, final ResultCallBack<PhoneCallInfo> callBack) {
    this.voipPushResult = voipPushResult;
    currentReinviteTime = System.currentTimeMillis();
    if (!TextUtils.isEmpty(retryDuration)) {
      try {
        int d = Integer.valueOf(retryDuration);
        if (d <= 0) {
          retryCallDuration = RETRY_CALL_DURATION_DEFAULT;//30s
        } else if (d > RETRY_CALL_DURATION_MAX) {
          retryCallDuration = RETRY_CALL_DURATION_MAX;//60s
        } else {
          retryCallDuration = d;
        }
      } catch (Exception e) {
        retryCallDuration = RETRY_CALL_DURATION_DEFAULT;
      }
    }

    traceContent = traceInfo;
    lastTraceContent = traceContent;
    this.pageId = pageId;
    lastPageId = pageId;
    makeCall(callNumber, channelNumber, callUUI, isReinvite, localId, callBack);
  }

  /**
   * The field flips before the client call, so it changes even when the client fails. The return
   * value tells whether the client accepted it.
   */
  public boolean muteChange() {
    mute = !mute;
    return mPhoneClient.setMute(mute) == ClientResultCode.SUCCESS;
  }

  /**
   * Hangs up with CANCEL_WHEN_NET_ERROR only when a call is known; the check and the hangup run on
   * the UI thread.
   */
  @Override
  public void onAudioStreamTimeout() {
    ThreadUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (currentPhoneCallInfo != null) {
          hangup(VoipCallStatus.CallEndReason.CANCEL_WHEN_NET_ERROR);
          CallTraceUtil.traceAudioStreamTimeout(currentCallNumber, currentChannelNumber, localCallId, currentPhoneCallInfo.getCallId(), voipPushResult ? "1" : "0", traceContent,pageId);
        }
      }
    });

  }

  @Override
  public void onConnectStatusChanged(ConnectionStatus connectionStatus) {

  }

  @Override
  public void onTime(int time) {
    VoipCallEngine.getInstance().onTime(time);
  }

  /**
   * Calls finishCall directly so the engine gets REFUSE at once; when call info exists, hangup
   * finishes again later from its client callback.
   */
  public void refuse() {
    hangup(VoipCallStatus.CallEndReason.REFUSE);
    finishCall(VoipCallStatus.CallEndReason.REFUSE);
  }

  @Override
  public void reportCallQuality(CallQuality callQuality) {

  }

  /**
   * Ignores statistics with no positive duration. The summary is posted 500 ms later, and the end
   * reason is read when that task runs.
   */
  @Override
  public void reportCallStatistics(final CallStatistics callStatistics) {
    if (callStatistics != null && callStatistics.getDuration() > 0) {
      ThreadUtils.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          postCallSummary(callStatistics.getCallId(), callStatistics.getDuration(), VoipCallEngine.getCallEndReason().value);
        }
      }, 500);
    }
  }

  /**
   * Without current call info, the digits go to every call the client lists, and nothing is
   * buffered when there is none. The buffer grows once per request, whatever the number of calls.
   */
  public void sendDtmf(String dtmf) {
    if (currentPhoneCallInfo == null) {
      List<PhoneCallInfo> infos = mPhoneClient.getCallInfos();
      if (infos == null || infos.isEmpty())
        return;
      this.dtmf += dtmf;
      Iterator<PhoneCallInfo> itr = infos.iterator();
      while (itr.hasNext()) {
        PhoneCallInfo info = itr.next();
        mPhoneClient.sendDTMF(info.getCallId(), dtmf);
        CallTraceUtil.traceDtmf(currentCallNumber, currentChannelNumber, localCallId, info.getCallId(), dtmf, traceContent,pageId);
      }
    } else {
      this.dtmf += dtmf;
      mPhoneClient.sendDTMF(currentPhoneCallInfo.getCallId(), dtmf);
      CallTraceUtil.traceDtmf(currentCallNumber, currentChannelNumber, localCallId, currentPhoneCallInfo.getCallId(), dtmf, traceContent,pageId);
    }
  }

  public void setCurrentPhoneCallInfo(PhoneCallInfo currentPhoneCallInfo) {
    this.currentPhoneCallInfo = currentPhoneCallInfo;
  }

  public void setDtmf(String dtmf) {
    this.dtmf = dtmf;
  }

  public void setSdkManagerProxy(ISDKManagerProxy sdkManagerProxy) {
    this.sdkManagerProxy = sdkManagerProxy;
  }

  /**
   * Unlike setSpeakerOn, this flips the field after routing the audio.
   */
  public void speakerChange() {
    if (speakerOn) {
      VoipRing.instance().closeSpeaker();
    } else {
      VoipRing.instance().openSpeaker();
    }
    speakerOn = !speakerOn;
  }

  /**
   * Stores the per-call fields with their last copies and dials. It leaves the push flag, the
   * retry window, its start time and the trace data unchanged, so a re-dial from reCall keeps
   * those values from the original call.
   */
  public void makeCall(String callNumber, String channelNumber, String callUUI, boolean isReinvite, final String localId, final ResultCallBack<PhoneCallInfo> callBack) {
    this.currentCallNumber = callNumber;
    lastCallNumber = callNumber;
    this.currentChannelNumber = channelNumber;
    lastChannelNumber = channelNumber;
    this.currentCallUUI = callUUI;
    this.currentCallBack = callBack;
    this.localCallId = localId;
    mPhoneClient.makeCall(callNumber, callUUI, isReinvite, localId, callBack);
  }
}
