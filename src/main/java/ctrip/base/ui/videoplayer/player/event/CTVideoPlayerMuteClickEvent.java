package ctrip.base.ui.videoplayer.player.event;

/**
 * Told when the mute button switched the sound (true = now muted).
 */
public interface CTVideoPlayerMuteClickEvent {
    void onChanged(boolean isMute);
}
