/*
 * Helpers for the share panel. The first five methods delegate to CTUtil, and the rest handle the
 * share cache folder, picture loading and app checks. getShareRootPath makes a "share" folder in
 * the app cache. getShareIconFromWeb caches icons there under the MD5 hex of their URL and
 * otherwise falls back to getShareBitmap, which decodes a local path or downloads with the app's
 * OkHttp client. ShareView uses isShowShareBtWithShareType to drop channels whose app is not
 * installed.
 */
package com.ctrip.ct.share.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.ctrip.ct.share.ShareType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.business.share.util.CTUtil;
import okhttp3.Request;
import okhttp3.Response;

/**
 * File, bitmap and app checks for the app's own share panel. The plain byte/file helpers are the
 * share library's (CTUtil).
 */
public class ShareUtil {

    /** Shared pictures kept in the share folder before the oldest are removed. */
    private static final int MAX_SHARE_FILES = 10;

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        return CTUtil.bmpToByteArray(bmp, needRecycle);
    }

    public static boolean copyFile(InputStream in, FileOutputStream out) {
        return CTUtil.copyFile(in, out);
    }

    public static String generatorFileName(File dir) {
        return CTUtil.generatorFileName(dir);
    }

    public static Bitmap getBitmap(String path, int sampleSize) {
        return CTUtil.getBitmap(path, sampleSize);
    }

    public static String getFileProviderAuthorities(Context context) {
        return CTUtil.getFileProviderAuthorities(context);
    }

    /** Folder for share pictures, ending with a separator; created if missing. */
    public static String getShareRootPath(Context context) {
        // The folder lives under getCacheDir, which the system may clear when storage runs low.
        File dir = new File(context.getCacheDir(), "share");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    /** Keeps the newest share pictures only. */
    public static void trimShareFile(File folder) {
        File[] files = folder == null ? null : folder.listFiles();
        // Nothing is removed below ten files.
        if (files == null || files.length < MAX_SHARE_FILES) {
            return;
        }
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        // Sorted oldest first, the loop deletes indices 0 to length-10, which is length-9 files.
        // With 12 files it removes the three oldest and leaves nine.
        for (int i = 0; i <= files.length - MAX_SHARE_FILES; i++) {
            files[i].delete();
        }
    }

    public static void saveMyBitmap(String fileName, Bitmap bitmap) {
        // An empty name or null bitmap does nothing. Otherwise the file is overwritten as JPEG at
        // quality 90, and an IOException is only printed.
        if (TextUtils.isEmpty(fileName) || bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Writes a response body to dir/name. */
    public static void response2File(Response response, String dir, String name) throws IOException {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Streams the body 8 KB at a time into dir/name. Both streams close even on failure, and
        // the IOException then reaches the caller.
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte is masked to 0..255 and written as two lowercase hex digits, giving 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Without MD5, the string's hashCode is used instead, which can be negative.
            return String.valueOf(text.hashCode());
        }
    }

    /** A local file decoded, or a remote picture downloaded; null when neither works. */
    public static Bitmap getShareBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!url.startsWith("http")) {
            String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
            return BitmapFactory.decodeFile(path);
        }
        try {
            Request request = new Request.Builder().url(url).get().build();
            // execute() blocks the calling thread until the response arrives, and the response is
            // closed after decoding.
            try (Response response = CtripHTTPClientV2.getInstance().getOkHttpClient().newCall(request).execute()) {
                // A failed status, a missing body or any thrown exception all return null.
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                return BitmapFactory.decodeStream(response.body().byteStream());
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** A share channel's icon given by URL, cached in the share folder. */
    public static Bitmap getShareIconFromWeb(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The name depends only on the URL, so the same URL always maps to the same file.
        File cached = new File(getShareRootPath(context), "icon_" + md5(url) + ".png");
        // A cached file is returned as decoded even when decoding gives null; only an IOException
        // falls through to downloading.
        if (cached.exists()) {
            try (FileInputStream in = new FileInputStream(cached)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
                // fetch it again
            }
        }
        Bitmap bitmap = getShareBitmap(url);
        // Only a bitmap that actually loaded is cached, as lossless PNG, and a failed write just
        // leaves it uncached.
        if (bitmap != null) {
            try (FileOutputStream out = new FileOutputStream(cached)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException ignored) {
                // not cached
            }
        }
        return bitmap;
    }

    /** Whether the app a share channel needs is installed (channels without an app always are). */
    public static boolean isShowShareBtWithShareType(Context context, ShareType type) {
        if (type == null) {
            return false;
        }
        // The two Weixin channels share one package check, as do the two QQ ones. Every other
        // type, such as SMS, Email, Copy and OSMore, returns true.
        switch (type) {
            case ShareTypeWeixinFriend:
            case ShareTypeWeixinCircle:
                return isInstalled(context, "com.tencent.mm");
            case ShareTypeQQ:
            case ShareTypeQQZone:
                return isInstalled(context, "com.tencent.mobileqq");
            case ShareTypeSinaWeibo:
                return isInstalled(context, "com.sina.weibo");
            case ShareTypeWXWork:
                return isInstalled(context, "com.tencent.wework");
            default:
                return true;
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when no package with that name is found.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void showToast(Context context, String message) {
        // A null context or an empty message shows nothing.
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
