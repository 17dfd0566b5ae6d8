/*
 * Progress of one image load through CTIMImageDisplayHelper: started, failed or completed with
 * the drawable that was put into the view.
 */
package ctrip.android.imbridge.callback;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface CTIMDrawableLoadCallback {

    void onLoadingStarted(String url, ImageView imageView);

    void onLoadingFailed(String url, ImageView imageView, Throwable t);

    void onLoadingComplete(String url, ImageView imageView, Drawable drawable);
}
