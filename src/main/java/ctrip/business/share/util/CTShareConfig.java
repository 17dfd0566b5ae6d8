/*
 * Holds one process-wide CTShareConfig whose IShareConfigSource lets the host app supply image
 * loading, IM sharing, promo config and click handling to the share code. The host calls
 * setShareConfigSource on the instance from getInstance, and share code later reads it back
 * through getShareConfigSource. Nothing here checks the source, so the getter returns null until a
 * source has been set.
 */
package ctrip.business.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class CTShareConfig {

    private IShareConfigSource shareConfigSource;
    /**
     * Created lazily by getInstance and then reused by every later call.
     */
    private static CTShareConfig shareConfig;

    /**
     * Synchronized so that two threads making the first call at the same moment cannot build two
     * instances and split the registered source between them.
     */
    public static synchronized CTShareConfig getInstance() {
        if (ASMUtils.getInterface("ee2004cd8de6ce2969842245a6e5171f", 1) != null) {
            return (CTShareConfig) ASMUtils.getInterface("ee2004cd8de6ce2969842245a6e5171f", 1).accessFunc(1, new Object[0], null);
        }
        if (shareConfig == null) {
            shareConfig = new CTShareConfig();
        }
        return shareConfig;
    }

    public IShareConfigSource getShareConfigSource() {
        if (ASMUtils.getInterface("ee2004cd8de6ce2969842245a6e5171f", 3) != null) {
            return (IShareConfigSource) ASMUtils.getInterface("ee2004cd8de6ce2969842245a6e5171f", 3).accessFunc(3, new Object[0], this);
        }
        return shareConfigSource;
    }

    public void setShareConfigSource(IShareConfigSource shareConfigSource) {
        if (ASMUtils.getInterface("ee2004cd8de6ce2969842245a6e5171f", 2) != null) {
            ASMUtils.getInterface("ee2004cd8de6ce2969842245a6e5171f", 2).accessFunc(2, new Object[]{shareConfigSource}, this);
            return;
        }
        this.shareConfigSource = shareConfigSource;
    }

    public interface IShareConfigSource {

        /**
         * This variant takes loader options and reports progress through
         * CTShareImageLoader.Callback, which delivers a Drawable plus ImageInfo instead of a
         * Bitmap.
         */
        void displayImage(String url, ImageView imageView, CTShareImageLoader.ImageLoaderOptions options, CTShareImageLoader.Callback callback);

        void displayImage(String url, ImageView imageView);

        /**
         * Takes no ImageView; the result arrives as a Bitmap through ImageLoadListener.
         */
        void loadBitmap(String url, ImageLoadListener listener);

        boolean isIMUser();

        void doCustomOnClick(Context context, String data);

        void doIMOnClick(Context context, CTShareModel shareModel, CTIMShareResultListener listener, String imID);

        JSONObject getPromoFromMobileConfig();

        JSONArray getIMList(int pageSize);

        /**
         * Reports either the cached File or the failure through ImageDownloadListener.
         */
        void fetchToDiskCache(String url, ImageDownloadListener listener);
    }

    public interface ImageLoadListener {
        void onLoadingStarted(String url, ImageView imageView);

        void onLoadingFailed(String url, ImageView imageView, Throwable e);

        void onLoadingComplete(String url, ImageView imageView, Bitmap bitmap);

    }

    public interface ImageDownloadListener {

        void onSuccess(File imageFile);

        void onFail(Throwable e);
    }

    public interface CTIMShareResultListener {
        void onIMShareResultBlock(CTShare.CTShareResult result, String message);
    }

}
