package ctrip.base.ui.gallery;

import java.util.ArrayList;

import ctrip.business.plugin.InvokFromPlatform;

/**
 * How a plugin wants the full-screen gallery opened: its images and the one shown first, the
 * calling business, which buttons are hidden, the video to reuse and the caller's platform.
 */
public class PhotoViewDetailOption {

    public ArrayList<ImageItem> images;
    public int position;
    public String businessCode;
    public boolean hideDownload;
    public boolean needHideShareBtn = true;
    /** Id of a playing video player the page takes over. */
    public String videoId;
    public InvokFromPlatform platform;
}
