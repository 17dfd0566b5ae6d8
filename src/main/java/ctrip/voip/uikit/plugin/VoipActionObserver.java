package ctrip.voip.uikit.plugin;

/**
 * Watches a call: its status changes (with the end reason once it ends) and the seconds talked.
 */
public interface VoipActionObserver {
    void notifyCallState(VoipCallStatus.CallStatus status, VoipCallStatus.CallEndReason reason);

    void notifyCallTimeAction(int callTime);
}
