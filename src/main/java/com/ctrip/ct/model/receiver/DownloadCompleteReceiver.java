/*
 * Reacts to DownloadManager broadcasts for the one download whose id is held in
 * CorpConfig.downloadID. On a completion broadcast, onReceive asks getDownloadFilePath for a file
 * URI string, which comes back only when the row is successful and fully downloaded, then hands it
 * to installApk to open the package installer. On a notification click for that id it opens the
 * system downloads list instead. Each method first asks ASMUtils for a handler under the class key
 * and its own index; when one exists the call is forwarded with boxed arguments and the local body
 * is skipped.
 */
package com.ctrip.ct.model.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.File;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    /**
     * Queries DownloadManager filtered by both id and successful status, so a failed, running or
     * unknown id gives an empty cursor and null.
     */
    private String getDownloadFilePath(long downloadApkId) {
        if (ASMUtils.getInterface("865d7fc2165a1250477637c29729537c", 4) != null) {
            return (String) ASMUtils.getInterface("865d7fc2165a1250477637c29729537c", 4).accessFunc(4, new Object[]{new Long(downloadApkId)}, this);
        }
        DownloadManager dManager = (DownloadManager) CorpConfig.appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadApkId);
        query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
        Cursor cur = dManager.query(query);
        if (!cur.moveToFirst()) {
            cur.close();
            return null;
        }
        String filePath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) filePath = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
        else {
            filePath = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
            if (!filePath.startsWith("file://")) filePath = "file://" + filePath;
        }

        CorpLog.d("isDownloadComplete", filePath);

        final long size = cur.getLong(cur.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        final long totalSize = cur.getLong(cur.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        cur.close();
        // Returns the path only when bytes so far equal the total, e.g. 5242880 of 5242880; a
        // total of -1, which DownloadManager reports for an unknown size, never matches.
        return size == totalSize ? filePath : null;
    }

    private void installApk(Context cxt, String targetPath) throws NullPointerException {
        if (ASMUtils.getInterface("865d7fc2165a1250477637c29729537c", 2) != null) {
            ASMUtils.getInterface("865d7fc2165a1250477637c29729537c", 2).accessFunc(2, new Object[]{cxt, targetPath}, this);
            return;
        }
        DownloadManager downloadService = (DownloadManager) cxt.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadService == null) return;

        Intent it = new Intent(Intent.ACTION_VIEW);
        Uri filePathUri = Uri.parse(targetPath);
        if (filePathUri != null) {
            CorpLog.i("DownloadManager", filePathUri.toString());
            // From N on, a file URI cannot be passed to another app, so the path becomes a content
            // URI from FileProvider under the package name plus .fileprovider, which must match
            // the provider the app declares.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(filePathUri.getPath());
                String authority = cxt.getPackageName() + ".fileprovider";
                it.setDataAndType(FileProvider.getUriForFile(CorpContextHolder.getContext(), authority, file), "application/vnd.android.package-archive");
                // setFlags replaces all flags, so it must run before addFlags or the read grant
                // would be lost; NEW_TASK is needed because the context is not an Activity.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                CorpLog.i("DownloadManager", filePathUri.toString());
				it.setDataAndType(filePathUri, "application/vnd.android.package-archive");
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
			cxt.startActivity(it);
        } else {
            CorpLog.i("DownloadManager", "download error");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        if (ASMUtils.getInterface("865d7fc2165a1250477637c29729537c", 3) != null) {
            ASMUtils.getInterface("865d7fc2165a1250477637c29729537c", 3).accessFunc(3, new Object[0], this);
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CorpContextHolder.getContext().startActivity(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ASMUtils.getInterface("865d7fc2165a1250477637c29729537c", 1) != null) {
            ASMUtils.getInterface("865d7fc2165a1250477637c29729537c", 1).accessFunc(1, new Object[]{context, intent}, this);
            return;
        }
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // -1 is the fallback when the extra is missing, so only a broadcast carrying the
            // stored id can lead to an install; an empty path means nothing happens.
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadApkId == CorpConfig.downloadID) {
                final String path = getDownloadFilePath(downloadApkId);
                if (!TextUtils.isEmpty(path)) {
                    installApk(context, path);
                }
            }
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
            long[] references = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            // A null or empty id array is ignored; each entry equal to the stored id starts the
            // downloads screen.
            if (references == null || references.length <= 0) return;
            for (long reference : references) {
                if (reference == CorpConfig.downloadID) {
                    Intent viewDownloadIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    viewDownloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(viewDownloadIntent);
                }
            }
        }
    }
}
