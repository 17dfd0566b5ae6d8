/*
 * Forwards each in-call control on the dialing screen (speaker, mute, hangup, DTMF keys, post-call
 * rating) straight to the SDKManager singleton and holds no state of its own, so every returned
 * value, such as the mute flag or the collected DTMF string, comes from that singleton.
 */
package ctrip.voip.callkit.presenter;

import ctrip.voip.callkit.manager.SDKManager;
import ctrip.voip.uikit.plugin.VoipCallStatus;
import ctrip.voip.uikit.presenter.IVoipDialingPresenter;

/**
 * This class is the implementation of the {@link IVoipDialingPresenter}.
 */
public class VoipDialingPresenter implements IVoipDialingPresenter {

    @Override
    public void speakerSwitch() {
        SDKManager.getInstance().speakerChange();
    }

    @Override
    public boolean muteChange() {
        // Returns whatever SDKManager.muteChange reports after toggling, so callers take the mute
        // state from the SDK rather than tracking it here.
        return SDKManager.getInstance().muteChange();
    }

    @Override
    public void hangup() {
        // A user hangup always passes NORMAL as the end reason; only the telephony receiver ends
        // calls with INTERRUPT.
        SDKManager.getInstance().hangup(VoipCallStatus.CallEndReason.NORMAL);
    }

    @Override
    public boolean isCallMute() {
        return SDKManager.getInstance().isCallMute();
    }

    @Override
    public boolean isSpeakerOn() {
        return SDKManager.getInstance().isSpeakerOn();
    }

    @Override
    public void sendDtmf(String key) {
        SDKManager.getInstance().sendDtmf(key);
    }

    @Override
    public String getDtmf() {
        // The DTMF string lives in SDKManager, so clearDtmf below resets what this returns.
        return SDKManager.getInstance().getDtmf();
    }

    @Override
    public void commitAssess(int star, String content) {
        SDKManager.getInstance().commitAssess(star,content);
    }

    @Override
    public void clearDtmf() {
        SDKManager.getInstance().clearDtmf();
    }
}
