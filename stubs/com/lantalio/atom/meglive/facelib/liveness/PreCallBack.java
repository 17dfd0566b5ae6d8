/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves; only its LivenessPresenter is in the
 * tree, and these are the helpers it calls: the caller's callback for the
 * preparation step (preDetect); onPreFinish carries the result JSON when it failed.
 */
package com.lantalio.atom.meglive.facelib.liveness;

public interface PreCallBack {
    void onPreStart();

    void onPreFinish(boolean success, String result);

    void onCancel();
}
