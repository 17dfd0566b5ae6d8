/*
 * Saves a picture of the chat gallery to the phone's pictures: a local file is copied, a remote
 * one downloaded first. The user is told the result by a toast.
 */
package ctrip.android.imkit.dependent;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ctrip.android.imkit.R;
import ctrip.android.imkit.widget.gallery.ImageItem;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import okhttp3.Response;

/**
 * Both entry paths end in report, which toasts through ChatCommonUtil and so works whichever
 * thread the download callback runs on.
 */
public class ChatImageManager {

    public static void savePhotoAction(final Activity activity, ImageItem item) {
        if (activity == null || item == null) {
            return;
        }
        // Prefers the large picture and falls back to the small one; when both are empty the user
        // gets the common error toast and nothing is saved.
        final String url = !TextUtils.isEmpty(item.largeUrl) ? item.largeUrl : item.smallUrl;
        if (TextUtils.isEmpty(url)) {
            ChatCommonUtil.showCommonErrorToast();
            return;
        }
        File local = new File(url.startsWith("file://") ? url.substring("file://".length()) : url);
        if (local.isFile()) {
            // A local picture is copied on the calling thread and keeps its own file name.
            try (InputStream in = new FileInputStream(local)) {
                report(save(activity.getContentResolver(), in, local.getName()));
            } catch (IOException e) {
                report(false);
            }
            return;
        }
        // A remote picture is fetched through the IM HTTP client, and the result is reported from
        // its callback.
        IMHttpClientManager.instance().excuteDownload(url, new IMResultCallBack<Response>() {
            @Override
            public void onResult(ErrorCode code, Response response, Exception e) {
                boolean saved = false;
                // A non-success code or a missing body counts as a failed save.
                if (code == ErrorCode.SUCCESS && response != null && response.body() != null) {
                    try (InputStream in = response.body().byteStream()) {
                        // The name is the URL's last path segment; when that is null or empty,
                        // save makes up a name.
                        saved = save(activity.getContentResolver(), in, Uri.parse(url).getLastPathSegment());
                    } catch (IOException ioe) {
                        saved = false;
                    }
                }
                report(saved);
            }
        });
    }

    /**
     * Creates a new MediaStore image row first and then streams the bytes into it; false when the
     * provider gives no row or no output stream.
     */
    private static boolean save(ContentResolver resolver, InputStream in, String name) throws IOException {
        ContentValues values = new ContentValues();
        // A missing name becomes "im_" plus the current epoch milliseconds plus ".jpg".
        values.put(MediaStore.Images.Media.DISPLAY_NAME, TextUtils.isEmpty(name) ? "im_" + System.currentTimeMillis() + ".jpg" : name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri target = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (target == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(target)) {
            if (out == null) {
                return false;
            }
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        // Reached only after the whole stream has been written and the output closed by
        // try-with-resources.
        return true;
    }

    private static void report(boolean saved) {
        if (saved) {
            // The success text is formatted with the name of the standard pictures directory.
            ChatCommonUtil.showToast(BaseContextUtil.getApplicationContext().getString(R.string.imkit_save_to_format, Environment.DIRECTORY_PICTURES));
        } else {
            ChatCommonUtil.showToast(R.string.imkit_save_failed);
        }
    }
}
