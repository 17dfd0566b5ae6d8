package ctrip.base.ui.videoeditor.model;

/**
 * One thumb of the trim bar: which one (0 = start, 1 = end) and where it sits (px).
 */
public class VideoThumbModel {

    public int index;
    public float value;

    public VideoThumbModel(int index, float value) {
        this.index = index;
        this.value = value;
    }
}
