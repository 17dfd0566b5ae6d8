/*
 * Ends an active VoIP call when ordinary telephony takes over. A NEW_OUTGOING_CALL broadcast, or
 * any other broadcast that arrives while the phone state is ringing, leads to interruptVoIPCall.
 * That method hangs up with reason INTERRUPT on a background thread, and only when the engine is
 * talking, calling or connecting.
 */
package ctrip.voip.callkit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import ctrip.voip.callkit.manager.SDKManager;
import ctrip.voip.uikit.plugin.FoundationContextHolder;
import ctrip.voip.uikit.plugin.VoipCallEngine;
import ctrip.voip.uikit.plugin.VoipCallStatus;
import ctrip.voip.uikit.util.ThreadUtils;

public class PstnStatusBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            //去电
            if (FoundationContextHolder.context == null) return;
            interruptVoIPCall();
        } else {
            //来电
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only RINGING matters here; idle and off-hook states fall through with no action.
            switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    //来电响铃 中断VOIP通话
                    interruptVoIPCall();
                    break;
            }
        }
    }

    private void interruptVoIPCall() {
        if(FoundationContextHolder.context == null)
            return;
        // Any other engine status, for example a call already ended, leaves nothing to interrupt,
        // so the broadcast is ignored.
        if (VoipCallEngine.getCallStatus() == VoipCallStatus.CallStatus.TALKING
                || VoipCallEngine.getCallStatus() == VoipCallStatus.CallStatus.CALLING
                || VoipCallEngine.getCallStatus() == VoipCallStatus.CallStatus.CONNECTING) {
            // The hangup runs off the broadcast's calling thread so onReceive returns without
            // waiting on the SDK.
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    //中断VOIP通话
                    SDKManager.getInstance().hangup(VoipCallStatus.CallEndReason.INTERRUPT);
                }
            });
        }
    }
}
