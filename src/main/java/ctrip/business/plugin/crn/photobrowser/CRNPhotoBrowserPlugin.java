/*
 * Lets CRN pages open the native full-screen gallery. showWithScrollCallback converts the page's
 * params map into GalleryShowParams and answers with a failure when there is nothing to show.
 * Otherwise it passes the request to OpenNativePhotoViewDetailPageTask with the CRN platform tag,
 * then reports success once that call returns.
 */
package ctrip.business.plugin.crn.photobrowser;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import java.util.List;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.task.OpenNativePhotoViewDetailPageTask;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.ProguardKeep;

/**
 * CRN plugin "PhotoBrowser": shows pictures (and videos) full screen in the native gallery.
 */
public class CRNPhotoBrowserPlugin implements CRNPlugin {

    /**
     * The gallery a page asks for: its items, which one to open first, the business code for
     * tracking, and whether download and share are offered.
     */
    @ProguardKeep
    public static class GalleryShowParams {
        /**
         * Null entries in this list are dropped by the gallery task, so positions count only the
         * non-null items.
         */
        public List<GalleryItem> images;
        /**
         * The gallery task clamps this index into range, so an out-of-range value opens the first
         * or last item rather than failing.
         */
        public int index;
        public String businessCode;
        public boolean hideDownload;
        public boolean hideShare;
        public String videoId;
    }

    @ProguardKeep
    public static class GalleryItem {
        public String url;
        public String smallUrl;
        public String videoUrl;
        public String coverImageUrl;
    }

    @Override
    public String getPluginName() {
        // CRN pages address this plugin by this name, so changing it breaks every caller.
        return "PhotoBrowser";
    }

    @CRNPluginMethod("showWithScrollCallback")
    public void showWithScrollCallback(Activity activity, String functionName, ReadableMap params, Callback callback) {
        // The conversion can yield null, which the next check treats the same as an empty request.
        GalleryShowParams showParams = ReactNativeJson.convertToPOJO(params, GalleryShowParams.class);
        // A null result, a missing list and an empty list all produce the same "no images"
        // failure, and the gallery is not opened.
        if (showParams == null || showParams.images == null || showParams.images.isEmpty()) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(functionName, "no images"));
            return;
        }
        OpenNativePhotoViewDetailPageTask.open(activity, showParams, InvokFromPlatform.CRN);
        // Success carries only the function name and is sent right after open returns.
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName));
    }
}
