/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves; only its LivenessPresenter is in the
 * tree, and these are the helpers it calls: hands the locally kept face
 * images to the caller as the final result (verification skipped).
 */
package com.lantalio.atom.meglive.facelib.liveness;

import com.lantalio.atom.meglive.facelib.network.model.FaceImageData;

import java.util.List;

public class ImageDataCallback {
    private final LivenessPresenter presenter;

    public ImageDataCallback(LivenessPresenter presenter) {
        this.presenter = presenter;
    }

    public void onResult(List<FaceImageData> images) {
        if (presenter.mDetectionCallback != null) {
            presenter.mDetectionCallback.onDetectFinish(presenter.handleResult("0", "", null, images));
        }
    }
}
