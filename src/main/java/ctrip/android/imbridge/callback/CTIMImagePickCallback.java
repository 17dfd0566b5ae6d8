/*
 * Result of CTIMImagePickHelper: the local paths of the images the user picked.
 */
package ctrip.android.imbridge.callback;

import java.util.List;

public interface CTIMImagePickCallback {

    void onPickResult(List<String> imagePaths);
}
