/*
 * Small static checks used by the album code: Android release level, Chinese UI language, file
 * suffix, a filter feature flag, file existence and GIF type. Each method first asks
 * ASMUtils.getInterface for its key and index and, when an object comes back, returns that
 * object's accessFunc result instead of running its own body.
 */
package ctrip.business.pic.album.utils;

import android.os.Build;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.base.commoncomponent.util.ComponentApiProvideUtil;
import ctrip.business.pic.album.model.ImageInfo;
import ctrip.foundation.FoundationContextHolder;

import java.io.File;
import java.util.Locale;

public class AIbumInfoUtil {

    public static boolean beforeAndroidQ() {
        if (ASMUtils.getInterface("c0aaf4a6c0640562794675f9cd681bf1", 2) != null) {
            return (boolean) ASMUtils.getInterface("c0aaf4a6c0640562794675f9cd681bf1", 2).accessFunc(2, new Object[0], null);
        }
        // True on devices below API level 29 (Android 10, Q).
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public static boolean isZh() {
        if (ASMUtils.getInterface("c0aaf4a6c0640562794675f9cd681bf1", 1) != null) {
            return (boolean) ASMUtils.getInterface("c0aaf4a6c0640562794675f9cd681bf1", 1).accessFunc(1, new Object[0], null);
        }
        // FoundationContextHolder.context must be set before this is called; the language comes
        // from its current resource configuration.
        Locale locale = FoundationContextHolder.context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }

    public static String getFileSuffix(String url) {
        if (ASMUtils.getInterface("c0aaf4a6c0640562794675f9cd681bf1", 6) != null) {
            return (String) ASMUtils.getInterface("c0aaf4a6c0640562794675f9cd681bf1", 6).accessFunc(6, new Object[]{url}, null);
        }
        String suffix = "";
        if (TextUtils.isEmpty(url)) {
            return suffix;
        }
        try {
            // Returns the text after the last dot, keeping its case, e.g. "a/b.JPG" gives "JPG". A
            // dot at index 0 or no dot gives "", so ".png" gives "".
            int pos = url.lastIndexOf(".");
            if (pos > 0) {
                suffix = url.substring(pos + 1);
            }
        } catch (Exception e) {
        }
        return suffix;
    }

    public static boolean hasSTFilterFeature() {
        if (ASMUtils.getInterface("c0aaf4a6c0640562794675f9cd681bf1", 3) != null) {
            return (boolean) ASMUtils.getInterface("c0aaf4a6c0640562794675f9cd681bf1", 3).accessFunc(3, new Object[0], null);
        }
        return ComponentApiProvideUtil.hasSTFilterFeature();
    }

    public static boolean isSupportImg(String path) {
        if (ASMUtils.getInterface("c0aaf4a6c0640562794675f9cd681bf1", 4) != null) {
            return (boolean) ASMUtils.getInterface("c0aaf4a6c0640562794675f9cd681bf1", 4).accessFunc(4, new Object[]{path}, null);
        }
        // Only checks that the path is non-empty and exists; the content is not inspected, so any
        // existing file or directory passes.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return true;
        }
        return false;
    }

    public static boolean isGif(ImageInfo imageInfo) {
        if (ASMUtils.getInterface("c0aaf4a6c0640562794675f9cd681bf1", 5) != null) {
            return (boolean) ASMUtils.getInterface("c0aaf4a6c0640562794675f9cd681bf1", 5).accessFunc(5, new Object[]{imageInfo}, null);
        }
        // Null info or a null type counts as not GIF; otherwise any imageType containing "gif" in
        // any case matches, e.g. "image/GIF".
        if (imageInfo == null || imageInfo.imageType == null) {
            return false;
        }
        return imageInfo.imageType.toLowerCase(Locale.ROOT).contains("gif");
    }
}
