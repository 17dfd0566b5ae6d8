/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves; only its LivenessPresenter is in the
 * tree, and these are the helpers it calls: "exit" on the interrupted
 * detection dialog: the user cancelled (code 8).
 */
package com.lantalio.atom.meglive.facelib.liveness;

import android.content.DialogInterface;

public class ExitClickListener implements DialogInterface.OnClickListener {
    private final LivenessPresenter presenter;

    public ExitClickListener(LivenessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (presenter.mDetectionCallback != null) {
            presenter.mDetectionCallback.onDetectFinish(presenter.handleResult("8", "用户取消", null));
        }
    }
}
