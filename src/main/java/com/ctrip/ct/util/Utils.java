/*
 * Static helpers for an Android app: clipboard copy, number extraction, a liveness check over the
 * event bus, cache and file sizes in kilobytes, MIME lookup, turning a content Uri into a file
 * path, a double-click guard, network state and SharedPreferences lookup. Every method first asks
 * ASMUtils.getInterface for a handler under the same key and its own index; when one exists, the
 * arguments go to accessFunc and its result is returned in place of the method body. getPath picks
 * a query by Uri type and calls getDataColumn. When no "_data" path exists, getDataColumn falls
 * back to getPathFromInputStreamUri, which copies the content into the cache directory through
 * createTemporalFileFrom.
 */
package com.ctrip.ct.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.android.asyncimageloader.utils.L;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.foundation.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    private static final String LEOMA_CACHE_SPTOKEN = "LeomaCache";
    /**
     * Time in milliseconds of the last click accepted by isFastDoubleClick; it starts at 0, so the
     * first call always counts as a slow click.
     */
    private static long lastClickTime;

    public static void copy(Context context, String text) {
        // The same check-and-forward pattern opens every method; index 9 belongs to copy, and the
        // local body runs only when no handler is returned.
        if (ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 9) != null) {
            ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 9).accessFunc(9, new Object[]{context, text}, (Object) null);
        } else {
            ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * Copies the stream into a file named fileName inside the application cache directory and
     * returns it, or returns null when the stream is null; the caller still owns the stream and
     * must close it.
     */
    private static File createTemporalFileFrom(InputStream inputStream, String fileName) throws IOException {
        if (ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 18) != null) {
            return (File) ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 18).accessFunc(18, new Object[]{inputStream, fileName}, (Object) null);
        }
        File file = null;
        if (inputStream != null) {
            byte[] buffer = new byte[8192];
            File cacheDir = CorpContextHolder.getApplication().getCacheDir();
            File tempFile = new File(cacheDir, fileName);
            // Canonical paths resolve "..", so a name such as "../x" ends up outside the cache
            // directory and is rejected before anything is written; the trailing separator also
            // rejects a sibling directory whose name merely starts with the cache path.
            if (!tempFile.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            // An older file of the same name is deleted first so content from an earlier copy
            // can't remain in it.
            if (tempFile.exists()) {
                tempFile.delete();
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                while (true) {
                    // Reads in 8 KB chunks until read returns -1; only the bytes actually read are
                    // written, so a short final chunk adds no trailing zeros.
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
            }
            file = tempFile;
        }
        return file;
    }

    /**
     * Returns null for null or empty text but an empty list when the text contains no digits.
     */
    public static List<String> cutOutNumbers(String text) {
        if (ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 11) != null) {
            return (List) ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 11).accessFunc(11, new Object[]{text}, (Object) null);
        } else if (TextUtils.isEmpty(text)) {
            return null;
        } else {
            ArrayList numbers = new ArrayList();
            // Matches digit runs with an optional fractional part: "12.5 and 3" gives ["12.5",
            // "3"], and "1.2.3" gives ["1.2", "3"] because a match can't reuse the dot that ended
            // it.
            Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(text);
            while (matcher.find()) {
                numbers.add(matcher.group());
            }
            return numbers;
        }
    }

    /**
     * Sends token, step and skipVerify as one JSON string to the bus target "liveness/start" and
     * answers the listener asynchronously with the code and a JSON result that also echoes the
     * token.
     */
    public static void faceRecognition(@NonNull final Activity activity, @NonNull final String token, @NonNull final String step, @NonNull String skipVerify, @NonNull final BusObject.AsyncCallResultListener listener) {
        if (ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 19) != null) {
            ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 19).accessFunc(19, new Object[]{activity, token, step, skipVerify, listener}, (Object) null);
            return;
        }
        JSONObject request = new JSONObject();
        request.put("token", token);
        request.put("step", step);
        request.put("skipVerify", skipVerify);
        Bus.asyncCallData(activity, "liveness/start", (resultCode, results) -> {
            if (ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 20) != null) {
                ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 20).accessFunc(20, new Object[]{token, listener, resultCode, results}, (Object) null);
                return;
            }
            String returnCode;
            String returnMessage;
            String faceData = "";
            // A String result is treated as JSON whose returnCode and returnMessage are passed on;
            // any other result becomes code "-9998" with an empty message.
            if (results[0] instanceof String) {
                JSONObject response = JSON.parseObject((String) results[0]);
                returnCode = response.getString("returnCode");
                returnMessage = response.getString("returnMessage");
                // Face data is fetched only on "2000"; any other code is forwarded unchanged with
                // faceData left as "".
                if ("2000".equals(returnCode)) {
                    // "faceDataClazz" is "<class name>_<method name>"; the method takes the token and returns the face data
                    String[] split = response.getJSONObject("data").getString("faceDataClazz").split("_");
                    try {
                        Class<?> cls = Class.forName(split[0]);
                        // The named class must have a static no-argument getInstance and a
                        // one-String method; the method is invoked on that instance with the
                        // token.
                        Object instance = cls.getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
                        Method declaredMethod = cls.getDeclaredMethod(split[1], new Class[]{String.class});
                        declaredMethod.setAccessible(true);
                        faceData = (String) declaredMethod.invoke(instance, new Object[]{token});
                    } catch (Exception unused) {
                        // Any reflection or cast failure keeps the server message but replaces the
                        // code with "-9999", and faceData stays "".
                        returnCode = "-9999";
                    }
                }
            } else {
                returnMessage = "";
                returnCode = "-9998";
            }
            JSONObject result = new JSONObject();
            result.put("token", token);
            result.put("returnCode", returnCode);
            result.put("returnMessage", returnMessage);
            result.put("faceData", faceData);
            // The listener receives returnCode both as its first argument and inside the JSON
            // body.
            listener.asyncCallResult(returnCode, result.toJSONString());
        }, new Object[]{request.toJSONString()});
    }

    /**
     * Sums the sizes under filesDir/CTCache/common in kilobytes; any exception, such as a missing
     * context, gives 0.0.
     */
    public static double getCommonSize() {
        if (ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 2) != null) {
            return ((Double) ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 2).accessFunc(2, new Object[0], (Object) null)).doubleValue();
        }
        try {
            String absolutePath = CorpConfig.appContext.getFilesDir().getAbsolutePath();
            File file = new File(absolutePath + "/CTCache/common");
            double fileSize = getFileSize(file);
            CorpLog.i("FileSize", file.getAbsolutePath() + "||" + fileSize);
            return fileSize;
        } catch (Exception unused) {
            return 0.0d;
        }
    }

    /**
     * Queries the "_data" and "_display_name" columns of the first row; null is returned when the
     * cursor is null or empty or the query throws an Exception, while any other Throwable is
     * rethrown after the cursor is closed.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 13) != null) {
            return (String) ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 13).accessFunc(13, new Object[]{context, uri, selection, selectionArgs}, (Object) null);
        }
        Cursor cursor = null;
        String[] projection = {"_data", "_display_name"};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                String dataPath = cursor.getString(cursor.getColumnIndex(projection[0]));
                String displayName = cursor.getString(cursor.getColumnIndex(projection[1]));
                // A non-empty "_data" is returned as the path as-is; only an empty one leads to
                // copying the content.
                if (!TextUtils.isEmpty(dataPath)) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    return dataPath;
                }
                // No direct file path available: copy the content into a temporary file
                String pathFromInputStreamUri = getPathFromInputStreamUri(context, uri, displayName);
                if (cursor != null) {
                    cursor.close();
                }
                return pathFromInputStreamUri;
            } else if (cursor != null) {
                cursor.close();
                return null;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
                return null;
            }
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Returns kilobytes as a double and recurses into directories: a folder holding a 2048-byte
     * file and a subfolder with a 512-byte file gives 2.0 + 0.5 = 2.5. A null or missing file
     * gives 0.0.
     */
    public static double getFileSize(File file) {
        double d = 0.0d;
        if (ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 3) != null) {
            return ((Double) ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 3).accessFunc(3, new Object[]{file}, (Object) null)).doubleValue();
        } else if (file != null && file.exists()) {
            if (file.isDirectory()) {
                for (File child : file.listFiles()) {
                    d += getFileSize(child);
                }
            } else if (file.isFile()) {
                d += file.length() / 1024.0d;
            }
            return d;
        } else {
            return 0.0d;
        }
    }

    public static String getMimeType(Uri uri) {
        if (ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 4) != null) {
            return (String) ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 4).accessFunc(4, new Object[]{uri}, (Object) null);
        } else if (uri == null) {
            return mimeTypeOfExtension(null);
        } else {
            String lastPathSegment = uri.getLastPathSegment();
            // lastIndexOf takes only the final extension, so "a.tar.gz" is looked up as "gz".
            return lastPathSegment != null && lastPathSegment.contains(".") ? mimeTypeOfExtension(lastPathSegment.substring(lastPathSegment.lastIndexOf(".") + 1)) : mimeTypeOfExtension("html");
        }
    }

    /**
     * Resolves a Uri to a file-system path, or null when the Uri type isn't handled.
     */
    public static String getPath(Context context, Uri uri) {
        Uri contentUri = null;
        if (ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 12) != null) {
            return (String) ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 12).accessFunc(12, new Object[]{context, uri}, (Object) null);
        } else if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // A document id such as "primary:Download/a.txt" becomes the external directory
                // plus "/Download/a.txt"; any volume other than "primary" falls through to null.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return FileUtil.getExternalDirPath() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                // Below API 26 the document id is parsed as a numeric row id and appended to the
                // public downloads Uri; from 26 on, the document Uri itself is queried.
                if (Build.VERSION.SDK_INT < 26) {
                    contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId).longValue());
                } else {
                    contentUri = uri;
                }
                return getDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(uri)) {
                // A media id such as "image:42" selects the images table and queries it with
                // _id=42; a type other than image, video or audio leaves contentUri null.
                String[] idParts = DocumentsContract.getDocumentId(uri).split(":");
                String type = idParts[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{idParts[1]});
            }
            return null;
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
            return null;
        }
    }

    /**
     * Returns the path of the cached copy, or null when the Uri has no authority or the copy
     * fails.
     */
    public static String getPathFromInputStreamUri(Context context, Uri uri, String fileName) {
        if (ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 17) != null) {
            return (String) ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 17).accessFunc(17, new Object[]{context, uri, fileName}, (Object) null);
        }
        String path = null;
        if (uri.getAuthority() != null) {
            InputStream inputStream = null;
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                // Any failure ends in the catch and leaves path null, including openInputStream
                // returning null, which makes createTemporalFileFrom return null so that getPath
                // throws inside the try.
                path = createTemporalFileFrom(inputStream, fileName).getPath();
            } catch (Exception e) {
                L.e(e);
            } finally {
                // Closing here, not in createTemporalFileFrom, covers both a successful copy and a
                // failed one.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        L.e(e);
                    }
                }
            }
        }
        return path;
    }

    public static int getSdkVersion() {
        if (ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 6) != null) {
            return ((Integer) ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 6).accessFunc(6, new Object[0], (Object) null)).intValue();
        }
        return Build.VERSION.SDK_INT;
    }

    private static boolean isDownloadsDocument(Uri uri) {
        if (ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 16) != null) {
            return ((Boolean) ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 16).accessFunc(16, new Object[]{uri}, (Object) null)).booleanValue();
        }
        // Each isXDocument check compares only the Uri authority with a fixed provider name;
        // getPath tests them in the order external storage, downloads, media.
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        if (ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 14) != null) {
            return ((Boolean) ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 14).accessFunc(14, new Object[]{uri}, (Object) null)).booleanValue();
        }
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Returns true when the previous accepted click was 1 to 499 ms ago, and such a click doesn't
     * move lastClickTime. With accepted clicks at 1000 and then a call at 1300, the 1300 call is
     * rejected; a call at 1600 is 600 ms after 1000 and is accepted.
     */
    public static boolean isFastDoubleClick() {
        if (ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 1).accessFunc(1, new Object[0], (Object) null)).booleanValue();
        }
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - lastClickTime;
        // An elapsed time of 0, meaning the same millisecond, or a negative one after a clock
        // change, counts as slow, so that click is accepted and becomes the new reference.
        if (0 < elapsed && elapsed < 500) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }

    private static boolean isMediaDocument(Uri uri) {
        if (ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 15) != null) {
            return ((Boolean) ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 15).accessFunc(15, new Object[]{uri}, (Object) null)).booleanValue();
        }
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * True as soon as any reported network is in the CONNECTED state; a missing service, a null
     * list or an exception gives false.
     */
    public static boolean isNetworkEnabled(Context context) {
        if (ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 7) != null) {
            return ((Boolean) ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 7).accessFunc(7, new Object[]{context}, (Object) null)).booleanValue();
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo == null) {
                return false;
            }
            for (NetworkInfo info : allNetworkInfo) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            CorpLog.e("Util", e.toString());
            return false;
        }
    }

    public static boolean isNumeric(String text) {
        if (ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 10) != null) {
            return ((Boolean) ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 10).accessFunc(10, new Object[]{text}, (Object) null)).booleanValue();
        }
        // The pattern allows zero digits, so the empty string counts as numeric, while signs,
        // spaces and decimal points don't.
        Matcher matcher = Pattern.compile("[0-9]*").matcher(text);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * Extensions that MimeTypeMap doesn't know, or maps to an empty string, give
     * "application/octet-stream".
     */
    private static String mimeTypeOfExtension(String extension) {
        if (ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 5) != null) {
            return (String) ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 5).accessFunc(5, new Object[]{extension}, (Object) null);
        } else if (extension == null) {
            return "file/*";
        } else {
            String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            return (mimeTypeFromExtension == null || mimeTypeFromExtension.isEmpty()) ? "application/octet-stream" : mimeTypeFromExtension;
        }
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; a null or empty name gives null instead of a preferences
     * file.
     */
    public static SharedPreferences sharedPreferencesOfName(String name) {
        if (ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 8) != null) {
            return (SharedPreferences) ASMUtils.getInterface("9e4f9c253bec9132d16dbc1c7c0d8d83", 8).accessFunc(8, new Object[]{name}, (Object) null);
        } else if (TextUtils.isEmpty(name)) {
            return null;
        } else {
            return CorpConfig.appContext.getSharedPreferences(name, 0);
        }
    }
}
