/*
 * Stand-in for the Megvii (Face++) liveness detection SDK (com.megvii.livenessdetection), which no
 * registry serves and whose engine is native and licence-bound: the data gathered by a
 * finished detection: the delta token and the images by name ("image_best", "image_env",
 * "image_action1", ...).
 */
package com.megvii.livenessdetection.bean;

import java.util.HashMap;
import java.util.Map;

public class FaceIDDataStruct {
    public String delta;
    public Map<String, byte[]> images = new HashMap<String, byte[]>();
}
