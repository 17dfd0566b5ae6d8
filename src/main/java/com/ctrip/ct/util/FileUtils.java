package com.ctrip.ct.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;

import java.io.File;
import java.util.Locale;

/**
 * The app's working folder and the file types pages ask for when choosing files.
 */
public class FileUtils {

    /** Working folder for temporary files (scaled pictures etc.). */
    public static final String FOLDER = new File(CorpContextHolder.getContext().getCacheDir(), "corp").getAbsolutePath();

    /**
     * Normalises a type a page gives ("pdf", ".PDF", "image/*", "image") to a lower-case
     * extension, a MIME type or a general kind.
     */
    public static String getFileType(String type) {
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        String t = type.trim().toLowerCase(Locale.ROOT);
        return t.startsWith(".") ? t.substring(1) : t;
    }

    /** The MIME type for ACTION_GET_CONTENT; anything unknown gives every type. */
    public static String getIntentSpecificTypeByFileType(String fileType) {
        if (TextUtils.isEmpty(fileType)) {
            return "*/*";
        }
        if (fileType.contains("/")) {
            return fileType;
        }
        switch (fileType) {
            case "image":
            case "video":
            case "audio":
            case "text":
                return fileType + "/*";
            default:
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType);
                return mime == null ? "*/*" : mime;
        }
    }
}
