package ctrip.voip.callkit.proxy;

import ctrip.voip.callkit.result.VoipCallResult;

/**
 * What SDKManager asks of the call kit's manager: report a call's result (and end it), and show
 * the incoming call screen.
 */
public interface ISDKManagerProxy {
    void postVoipCallResultAndFinishCall(String callId, VoipCallResult callResult);

    void postVoipCallResultOnly(String callId, VoipCallResult callResult);

    void showReceiveActivity(String title, String desc, String number, String uiStyle);
}
