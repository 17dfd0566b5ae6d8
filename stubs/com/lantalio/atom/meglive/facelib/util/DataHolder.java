/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves: keeps the face images of a
 * skipped verification in memory, by token, for the caller to fetch.
 */
package com.lantalio.atom.meglive.facelib.util;

import com.lantalio.atom.meglive.facelib.network.model.FaceImageData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataHolder {
    private static final DataHolder INSTANCE = new DataHolder();
    private final Map<String, List<FaceImageData>> images = new HashMap<String, List<FaceImageData>>();

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void saveFaceImage(String token, List<FaceImageData> faceImages) {
        images.put(token, faceImages);
    }

    /**
     * The images saved under the token, once: they are removed as they are handed out.
     */
    public synchronized List<FaceImageData> getFaceImage(String token) {
        return images.remove(token);
    }
}
