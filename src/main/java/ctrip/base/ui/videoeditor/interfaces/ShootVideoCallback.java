package ctrip.base.ui.videoeditor.interfaces;

/**
 * Receives the frames taken from a video batch by batch: the batch, the video's duration and the
 * width of one frame on the strip.
 */
public interface ShootVideoCallback<T, D> {
    void onSingleCallback(T result, D duration, int itemWidth);
}
