/*
 * Host image loader as seen by IM: loads images for display and answers disk-cache questions.
 * Set on CTIMHelperHolder by the host; CTIMDefaultHelper gives the fallback.
 */
package ctrip.android.imbridge.helper;

import ctrip.android.imbridge.callback.CTIMDrawableLoadCallback;
import ctrip.android.imbridge.model.image.CTIMImageDisplayOption;
import java.io.File;

public abstract class CTIMImageDisplayHelper {

    public abstract void displayImage(CTIMImageDisplayOption displayOption, CTIMDrawableLoadCallback drawableLoadCallback);

    public abstract boolean isInDiskCache(String url);

    public abstract File getFileFromCache(String url);

    public abstract void pauseLoad();

    public abstract void resumeLoad();
}
