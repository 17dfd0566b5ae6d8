/*
 * Queues an APK download through Android's system DownloadManager and keeps the id of the most
 * recent download in CorpConfig.downloadID. getInstance returns a lazily created shared
 * controller. executeDownloadTask validates the URL, builds the request, removes the previously
 * tracked download, then enqueues the new one and records its id.
 */
package com.ctrip.ct.model.http;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.hotfix.patchdispatcher.ASMUtils;

public class DownloadManagerController {

    private DownloadManagerController(){}

    private static DownloadManagerController instance;

    public static DownloadManagerController getInstance() {
        if (ASMUtils.getInterface("5f680fbaa406725a7adfc35cb15144e8", 1) != null) {
            return (DownloadManagerController) ASMUtils.getInterface("5f680fbaa406725a7adfc35cb15144e8", 1).accessFunc(1, new Object[0], null);
        }
        // The instance is created on the first call, and the same one is returned afterwards.
        if(instance == null){
            instance = new DownloadManagerController();
        }
        return instance;
    }

    public void executeDownloadTask(String downloadUrl, String versionName){
        if (ASMUtils.getInterface("5f680fbaa406725a7adfc35cb15144e8", 2) != null) {
            ASMUtils.getInterface("5f680fbaa406725a7adfc35cb15144e8", 2).accessFunc(2, new Object[]{downloadUrl, versionName}, this);
            return;
        }
        // A null or empty URL throws before any request is built. A null or empty versionName is
        // allowed.
        if(TextUtils.isEmpty(downloadUrl)){
            throw new IllegalArgumentException("DownloadUrl should not be null or empty!");
        }

        // 声明下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        // 设置下载文件的Title
        request.setTitle(CorpConfig.appContext.getResources().getString(R.string.app_name));
        // 设置下载文件说明信息
        request.setDescription(CorpConfig.appContext.getResources().getString(R.string.download_description));
        // 设置过滤文件类型
        request.setMimeType("application/vnd.android.package-archive");
        // 设置通知栏是否可见
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An empty versionName gives CorpCtrip.apk, and versionName 7.2 gives CorpCtrip7.2.apk.
        String fileName = "CorpCtrip" + (TextUtils.isEmpty(versionName) ? "" : versionName) + ".apk";
        // 设置下载文件存放目录
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        DownloadManager downloadManager = (DownloadManager) CorpConfig.appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // Without the system service the method logs and returns. Nothing is queued and downloadID
        // is left unchanged.
        if (null == downloadManager) {
            CorpLog.e("DownloadManagerController", "DownloadManager is null");
            return;
        }
        // Zero means no download is tracked. Any other id is removed from DownloadManager before
        // the new request is queued.
        if (CorpConfig.downloadID != 0) {
            downloadManager.remove(CorpConfig.downloadID);
        }
        // The id returned by enqueue is the one the next call will remove.
        CorpConfig.downloadID = downloadManager.enqueue(request);
    }
}
