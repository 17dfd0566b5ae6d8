package ctrip.voip.uikit.presenter;

/**
 * What the in-call screen asks of the call: hang up, mute, speaker, DTMF keys and the rating.
 */
public interface IVoipDialingPresenter {
    void hangup();

    boolean muteChange();

    boolean isCallMute();

    void speakerSwitch();

    boolean isSpeakerOn();

    void sendDtmf(String key);

    String getDtmf();

    void clearDtmf();

    void commitAssess(int star, String content);
}
