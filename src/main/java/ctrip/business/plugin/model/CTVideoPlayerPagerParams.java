package ctrip.business.plugin.model;

import java.io.Serializable;

import ctrip.base.ui.videoplayer.player.CTVideoPlayerModel;
import ctrip.foundation.ProguardKeep;

/**
 * The video a page asks the full-screen player (or the gallery) to play, parsed from its JSON and
 * handed to the player page in an intent: the video and its cover, and the link the player's
 * function button opens.
 */
@ProguardKeep
public class CTVideoPlayerPagerParams implements Serializable {
    public String videoUrl;
    public String coverImageUrl;
    public String entrySchemaUrl;

    /**
     * A player model builder preset with the video and its cover; the caller adds the window
     * behaviour.
     */
    public static CTVideoPlayerModel.Builder buildBuilder(CTVideoPlayerPagerParams params) {
        CTVideoPlayerModel.Builder builder = new CTVideoPlayerModel.Builder();
        if (params != null) {
            builder.setVideoUrl(params.videoUrl);
            builder.setCoverImageUrl(params.coverImageUrl);
        }
        return builder;
    }
}
