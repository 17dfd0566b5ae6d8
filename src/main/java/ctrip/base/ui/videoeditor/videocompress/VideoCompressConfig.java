package ctrip.base.ui.videoeditor.videocompress;

/**
 * Targets of a video compression: the video bitrate (bit/s) and the width / height ratio.
 */
public class VideoCompressConfig {

    public float width_height_ratio;
    public int video_bitrate;
}
