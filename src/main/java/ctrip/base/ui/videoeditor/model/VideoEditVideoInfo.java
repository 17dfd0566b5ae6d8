package ctrip.base.ui.videoeditor.model;

import android.graphics.Bitmap;

/**
 * What the editor learned about the video it opened: its first frame and its length (ms).
 */
public class VideoEditVideoInfo {

    public Bitmap firstFrameBitmap;
    public long videoLength;
}
