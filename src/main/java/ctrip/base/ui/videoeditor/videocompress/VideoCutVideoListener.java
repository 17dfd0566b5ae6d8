package ctrip.base.ui.videoeditor.videocompress;

/**
 * Progress of VideoCutOperation.
 */
public interface VideoCutVideoListener {
    void onStartCut();

    /** The cut video and its cover image (its first frame). */
    void onFinishCut(String cutedVideoPath, String cutedVideoCoverPath);

    void onErro();

    /** The cut was cancelled (cancelCutVideo) before it finished. */
    void onCancel();
}
