package ctrip.base.ui.videoplayer.player.model;

import java.io.Serializable;

import ctrip.base.ui.gallery.GalleryUserInformation;

/**
 * What a business (the gallery) adds to the full player window: the page number and loading
 * texts, the close icon in portrait and the author shown with the video.
 */
public class VideoBusinessInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean showPageNumTxt;
    public boolean showLoadingTxt;
    public boolean showCloseIconIfVertical;
    public GalleryUserInformation userInformation;
}
