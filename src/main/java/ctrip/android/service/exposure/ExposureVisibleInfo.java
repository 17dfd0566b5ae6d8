package ctrip.android.service.exposure;

/** One tracked view's exposure record: whether it was visible at the last check, and what to report. */
public class ExposureVisibleInfo {
    public boolean oldVisible;
    public ExposureViewInfo exposureViewInfo;

    public ExposureVisibleInfo(boolean oldVisible, ExposureViewInfo exposureViewInfo) {
        this.oldVisible = oldVisible;
        this.exposureViewInfo = exposureViewInfo;
    }
}
