/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves; only its LivenessPresenter is in the
 * tree, and these are the helpers it calls: the engine licence warranty.
 * The vendor's licence server can't be had, so the warranty always refuses (no licence).
 */
package com.lantalio.atom.meglive.facelib.liveness;

import android.content.Context;
import android.os.AsyncTask;

import com.lantalio.atom.meglive.facelib.util.LicenseHelper;

public class WarrantyTask extends AsyncTask<Void, Void, Boolean> {
    private final Context context;
    private final WarrantyCallback callback;

    public WarrantyTask(Context context, WarrantyCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return LicenseHelper.getLicense(context) != null;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        callback.onResult(success != null && success);
    }
}
