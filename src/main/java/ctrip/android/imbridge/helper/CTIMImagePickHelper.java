/*
 * Host image picker as seen by IM: picks images from the album or the camera.
 * Set on CTIMHelperHolder by the host; CTIMDefaultHelper gives the fallback.
 */
package ctrip.android.imbridge.helper;

import android.app.Activity;
import ctrip.android.imbridge.callback.CTIMImagePickCallback;

public abstract class CTIMImagePickHelper {

    public abstract void pickFromAlbum(Activity activity, int maxImageCount, CTIMImagePickCallback callback);

    public abstract void pickFromCamera(Activity activity, CTIMImagePickCallback callback);
}
