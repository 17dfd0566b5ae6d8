/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves; only its LivenessPresenter is in the
 * tree, and these are the helpers it calls: hands the licence warranty
 * result to the presenter.
 */
package com.lantalio.atom.meglive.facelib.liveness;

public class WarrantyCallback {
    private final LivenessPresenter presenter;

    public WarrantyCallback(LivenessPresenter presenter) {
        this.presenter = presenter;
    }

    public void onResult(boolean success) {
        presenter.doWarrantyResult(success);
    }
}
