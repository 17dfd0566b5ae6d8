package ctrip.base.ui.videoeditor.interfaces;

import ctrip.base.ui.videoeditor.view.ShootRangeSeekBarView;

/**
 * Events of the trim bar's two thumbs (Thumb 0 = start, 1 = end; value in percent of the bar).
 */
public interface OnRangeSeekBarListener {
    void onCreate(ShootRangeSeekBarView rangeSeekBarView, int thumb, float value);

    void onSeek(ShootRangeSeekBarView rangeSeekBarView, int thumb, float value);

    void onSeekStart(ShootRangeSeekBarView rangeSeekBarView, int thumb, float value);

    void onSeekStop(ShootRangeSeekBarView rangeSeekBarView, int thumb, float value);
}
