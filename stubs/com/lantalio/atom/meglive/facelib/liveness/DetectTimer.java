/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves; only its LivenessPresenter is in the
 * tree, and these are the helpers it calls: the countdown of one action;
 * when it runs out the action fails with TIMEOUT.
 */
package com.lantalio.atom.meglive.facelib.liveness;

import android.os.CountDownTimer;

import com.megvii.livenessdetection.Detector;

public class DetectTimer extends CountDownTimer {
    private final LivenessPresenter presenter;

    public DetectTimer(LivenessPresenter presenter, long millisInFuture) {
        super(millisInFuture, 1000);
        this.presenter = presenter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (!presenter.isFinishing) {
            presenter.onDetectionFailed(Detector.DetectionFailedType.TIMEOUT);
        }
    }
}
