/*
 * Stand-in for the Megvii (Face++) liveness detection SDK (com.megvii.livenessdetection), which no
 * registry serves and whose engine is native and licence-bound: one analysed preview frame
 * and the face found in it, if any.
 */
package com.megvii.livenessdetection;

import com.megvii.livenessdetection.bean.FaceInfo;

public class DetectionFrame {
    private final FaceInfo faceInfo;

    public DetectionFrame(FaceInfo faceInfo) {
        this.faceInfo = faceInfo;
    }

    public FaceInfo getFaceInfo() {
        return faceInfo;
    }
}
