/*
 * Stand-in for the Megvii (Face++) liveness detection SDK (com.megvii.livenessdetection), which no
 * registry serves and whose engine is native and licence-bound: the detector. Without the
 * engine and a licence, init always refuses, so the liveness wrapper reports that detection can't
 * start; the other calls only keep the state they describe.
 */
package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.livenessdetection.bean.FaceIDDataStruct;

public class Detector {

    public enum DetectionType {
        NONE, BLINK, MOUTH, POS_PITCH, POS_YAW, POS_YAW_LEFT, POS_YAW_RIGHT, POS_PITCH_UP, POS_PITCH_DOWN, AIMLESS, DONE
    }

    public enum DetectionFailedType {
        ACTIONBLEND, NOTVIDEO, TIMEOUT, MASK, FACENOTCONTINUOUS, TOOMANYFACELOST, FACELOSTNOTCONTINUOUS, FACELOST, TOOMUCHFACE
    }

    public interface DetectionListener {
        DetectionType onDetectionSuccess(DetectionFrame frame);

        void onDetectionFailed(DetectionFailedType type);

        void onFrameDetected(long timeout, DetectionFrame frame);
    }

    private final DetectionConfig config;
    private DetectionListener listener;
    private DetectionType curType = DetectionType.NONE;

    public Detector(Context context, DetectionConfig config) {
        this.config = config;
    }

    /**
     * No engine and no licence here: always false.
     */
    public boolean init(Context context, String license, String modelPath) {
        return false;
    }

    public void setDetectionListener(DetectionListener listener) {
        this.listener = listener;
    }

    public void changeDetectionType(DetectionType type) {
        curType = type;
    }

    public DetectionType getCurDetectType() {
        return curType;
    }

    /**
     * Without the engine a frame finds no face; the listener is not called.
     */
    public void doDetection(byte[] data, int width, int height, int rotation) {
    }

    public FaceIDDataStruct getFaceIDDataStruct() {
        return null;
    }

    public void reset() {
        curType = DetectionType.NONE;
    }

    public void resetAction() {
    }

    public void release() {
        listener = null;
    }
}
