/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves; only its LivenessPresenter is in the
 * tree, and these are the helpers it calls: collects the detector's
 * images (best, env and one per action) off the main thread.
 */
package com.lantalio.atom.meglive.facelib.liveness;

import android.content.Context;
import android.os.AsyncTask;

import com.lantalio.atom.meglive.facelib.network.model.FaceImageData;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.bean.FaceIDDataStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageDataTask extends AsyncTask<Void, Void, List<FaceImageData>> {
    private final Detector detector;
    private final ImageDataCallback callback;

    public ImageDataTask(Context context, Detector detector, ImageDataCallback callback) {
        this.detector = detector;
        this.callback = callback;
    }

    @Override
    protected List<FaceImageData> doInBackground(Void... voids) {
        List<FaceImageData> list = new ArrayList<FaceImageData>();
        FaceIDDataStruct data = detector != null ? detector.getFaceIDDataStruct() : null;
        if (data != null && data.images != null) {
            for (Map.Entry<String, byte[]> entry : data.images.entrySet()) {
                list.add(new FaceImageData(entry.getKey(), entry.getValue()));
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<FaceImageData> images) {
        callback.onResult(images);
    }
}
