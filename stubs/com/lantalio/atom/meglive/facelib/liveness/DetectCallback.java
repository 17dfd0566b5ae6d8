/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves; only its LivenessPresenter is in the
 * tree, and these are the helpers it calls: the caller's callback for the
 * detection step (startDetect): prompts per action, the start of the identity check and the
 * result JSON.
 */
package com.lantalio.atom.meglive.facelib.liveness;

import com.megvii.livenessdetection.Detector;

public interface DetectCallback {
    void onDetectStart();

    void onPromptStepChange(String prompt, String hintPrompt, Detector.DetectionType type);

    void onIdentityStart();

    void onDetectFinish(String result);
}
