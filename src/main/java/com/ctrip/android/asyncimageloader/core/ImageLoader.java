package com.ctrip.android.asyncimageloader.core;

import com.ctrip.android.asyncimageloader.core.assist.FailReason;

import java.util.HashMap;
import java.util.Map;

import ctrip.foundation.util.LogUtil;

/**
 * The older image loader's entry point, kept for its listeners: whether webp variants are asked
 * for, and the report of a load result (WebpImageLoadingListener reports failures here).
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    private boolean enableWebp = true;

    public static ImageLoader getInstance() {
        return instance;
    }

    public boolean enableWebp() {
        return enableWebp;
    }

    /**
     * Records one load: its status code, whether a webp variant was asked for, the url, its
     * duration, whether it came from a cache, the failure reason (null on success) and the
     * caller's tracking data plus extra fields.
     */
    public void onCallback(int status, boolean isWebp, String url, long costTime, boolean fromCache,
                           FailReason failReason, Map<String, String> ubtData, Map<String, String> extra) {
        Map<String, String> info = new HashMap<>();
        if (ubtData != null) {
            info.putAll(ubtData);
        }
        if (extra != null) {
            info.putAll(extra);
        }
        info.put("status", String.valueOf(status));
        info.put("webp", String.valueOf(isWebp));
        info.put("url", url);
        info.put("costTime", String.valueOf(costTime));
        info.put("fromCache", String.valueOf(fromCache));
        if (failReason != null) {
            info.put("failReason", failReason.toString());
        }
        LogUtil.e("ImageLoader", info.toString());
    }
}
