/*
 * Shows a confirm dialog for an image URL. When the positive button is pressed, it hands the URL
 * to the system DownloadManager so the file lands in the public Downloads folder. Nothing is
 * downloaded until the user confirms. The listener captures url and mContext, so both must stay
 * valid while the dialog is showing.
 */
package ctrip.android.view.h5v2.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.view.h5v2.view.CommonDialog;

public class H5DialogUtil {


    /**
     * show dialog of save image
     *
     * @param url       photo url
     * @param fm        fragmentmanager
     * @param mContext  context to resolve resource
     */
    public static void showSaveImageDialog(final String url, FragmentManager fm, final Context mContext) {
        if (ASMUtils.getInterface("cb1a7610012da4ffa166f51783323b13", 1) != null) {
            ASMUtils.getInterface("cb1a7610012da4ffa166f51783323b13", 1).accessFunc(1, new Object[]{url, fm, mContext}, null);
            return;
        }
        CommonDialog dialog = new CommonDialog();
        dialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("ea7536d2f52206486d7f87cecb5813d7", 1) != null) {
                    ASMUtils.getInterface("ea7536d2f52206486d7f87cecb5813d7", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                try {
                    // The file name is guessed from the URL alone, since no content disposition or
                    // MIME type is passed; an address ending in /a/photo.jpg yields photo.jpg.
                    String fileName = URLUtil.guessFileName(url, null, null);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                    DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                    // A missing download service and any exception from parsing, setting up or
                    // enqueueing the request both end in the same "not supported" toast instead of
                    // a crash.
                    if (downloadManager != null) {
                        downloadManager.enqueue(request);
                    } else {
                        Toast.makeText(mContext, "抱歉，您的手机暂不支持此操作", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "抱歉，您的手机暂不支持此操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show(fm, "show");
    }
}
