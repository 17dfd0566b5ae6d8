/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves; only its LivenessPresenter is in the
 * tree, and these are the helpers it calls: turns the requested action
 * list ("blink_mouth_nod_shake", underscore separated) into detector actions and gives the prompt
 * texts for actions and face problems.
 */
package com.lantalio.atom.meglive.facelib.liveness;

import android.content.Context;

import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.megvii.livenessdetection.bean.FaceInfo;

import java.util.ArrayList;
import java.util.List;

public class PromptHelper {
    private final List<Detector.DetectionType> actions = new ArrayList<Detector.DetectionType>();

    public PromptHelper(Context context) {
    }

    public void setActions(String actionList) {
        actions.clear();
        if (actionList == null) {
            return;
        }
        for (String name : actionList.split("[_,]")) {
            Detector.DetectionType type = typeOf(name.trim());
            if (type != null) {
                actions.add(type);
            }
        }
    }

    private static Detector.DetectionType typeOf(String name) {
        if ("blink".equals(name)) {
            return Detector.DetectionType.BLINK;
        } else if ("mouth".equals(name)) {
            return Detector.DetectionType.MOUTH;
        } else if ("nod".equals(name)) {
            return Detector.DetectionType.POS_PITCH;
        } else if ("shake".equals(name)) {
            return Detector.DetectionType.POS_YAW;
        }
        return null;
    }

    public int getActionCount() {
        return actions.size();
    }

    public Detector.DetectionType getAction(int index) {
        return actions.get(index);
    }

    public String getPrompt(Detector.DetectionType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case BLINK:
                return "请眨眼";
            case MOUTH:
                return "请张嘴";
            case POS_PITCH:
                return "请点头";
            case POS_YAW:
                return "请摇头";
            default:
                return "";
        }
    }

    public String getHintPrompt(Detector.DetectionType type) {
        return type == null || type == Detector.DetectionType.NONE ? "请正对屏幕" : "请按提示完成动作";
    }

    public String getPrompt(FaceQualityManager.FaceQualityErrorType errorType) {
        switch (errorType) {
            case FACE_NOT_FOUND:
                return "没有检测到人脸";
            case FACE_TOO_DARK:
                return "光线太暗";
            case FACE_TOO_BRIGHT:
                return "光线太亮";
            case FACE_TOO_SMALL:
                return "请靠近一点";
            case FACE_TOO_LARGE:
                return "请离远一点";
            default:
                return "请正对屏幕";
        }
    }

    public String getPrompt(FaceInfo faceInfo) {
        if (faceInfo != null && faceInfo.mouthOcclusion > 0.5f) {
            return "请勿遮挡嘴部";
        }
        return "请勿遮挡眼睛";
    }
}
