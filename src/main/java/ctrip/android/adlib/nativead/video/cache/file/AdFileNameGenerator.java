package ctrip.android.adlib.nativead.video.cache.file;

import android.text.TextUtils;

import ctrip.android.adlib.util.AdStringUtil;

/**
 * Cache file name of a video URL: the URL's MD5 plus its file extension.
 */
public class AdFileNameGenerator {
    public String generate(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        String extension = dot > slash && path.length() - dot <= 5 ? path.substring(dot + 1) : "";
        String name = AdStringUtil.md5(url);
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }
}
