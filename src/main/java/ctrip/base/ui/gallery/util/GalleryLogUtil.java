/*
 * Sends the gallery detail page's image load results as developer traces, with one event name for
 * success and one for failure, each carrying the caller's map.
 */
package ctrip.base.ui.gallery.util;

import java.util.Map;

import ctrip.foundation.util.UBTLogUtil;

/**
 * Logs of the gallery's image loading.
 */
public class GalleryLogUtil {

    public static void galleryDetailLogLoadSuccess(Map<String, Object> logMap) {
        UBTLogUtil.logDevTrace("o_gallery_detail_load_success", logMap);
    }

    public static void galleryDetailLogLoadFail(Map<String, Object> logMap) {
        UBTLogUtil.logDevTrace("o_gallery_detail_load_fail", logMap);
    }
}
