package ctrip.voip.uikit.imageloader;

import android.graphics.Bitmap;

/**
 * Result of loading an avatar.
 */
public interface VoipImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(String failReason);
}
