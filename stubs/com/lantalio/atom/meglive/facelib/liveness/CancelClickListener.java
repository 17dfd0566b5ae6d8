/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves; only its LivenessPresenter is in the
 * tree, and these are the helpers it calls: "cancel" on the network error
 * dialog: the check ends with a network failure (code 6).
 */
package com.lantalio.atom.meglive.facelib.liveness;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    private final LivenessPresenter presenter;

    public CancelClickListener(LivenessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.stopTimer();
        if (presenter.mDetectionCallback != null) {
            presenter.mDetectionCallback.onDetectFinish(presenter.handleResult("6", "网络异常", null));
        }
    }
}
