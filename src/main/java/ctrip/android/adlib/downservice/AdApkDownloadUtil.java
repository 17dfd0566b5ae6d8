/*
 * Drives an APK download for an ad through one shared instance: callers set the context and
 * progress button, the app model and the tracking URLs, then start or check a download by URL. A
 * URL is accepted only with an http or https scheme. AdFileDownloader does the transfer with an
 * AdApkTypePolicy, and its callbacks update the button state, a progress notification and the
 * start and end tracking links. Installing looks up the saved file and opens the package installer
 * with a view intent, then sends the install tracking links. Each method first asks
 * ASMUtils.getInterface for a handler under a fixed key and index; if one is returned, it gets the
 * arguments through accessFunc and the local body is skipped. The setter fields are read by every
 * later call, so setContextButton must run before any download, check or notification call.
 */
package ctrip.android.adlib.downservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.R;
import ctrip.android.adlib.filedownloader.AdFileDownloader;
import ctrip.android.adlib.filedownloader.DownloadCallback;
import ctrip.android.adlib.filedownloader.DownloadException;
import ctrip.android.adlib.http.ADHttpClient;
import ctrip.android.adlib.nativead.model.AdApkDownModel;
import ctrip.android.adlib.nativead.util.AdAppConfigUtil;
import ctrip.android.adlib.util.ADContextHolder;
import ctrip.android.adlib.util.ADMonitorManager;
import ctrip.android.adlib.util.ADThreadUtils;
import ctrip.android.adlib.util.AdLogUtil;
import ctrip.android.adlib.util.AdStringUtil;

import java.io.File;
import java.util.List;

public class AdApkDownloadUtil {

    private String buType;
    private String trackingId;
    private final static String TAG = "AdApkDownloadUtil";

    private AdApkDownloadUtil() {
    }

    /**
     * Created lazily in getInstance and shared by all callers, so the last context, button, model
     * and tracking lists set apply to every download.
     */
    private static AdApkDownloadUtil instance;
    private AdDownloadProgressButton mDownloadProgress;
    private String channelId;
    private Context mContext;
    /**
     * One notification id, taken from a string resource id, is used for progress, completion and
     * cancel, so each update replaces the same notification.
     */
    private final int notificationId = R.string.ad_down_finish;
    /**
     * Rebuilt by newCompleteNotification; onProgress updates this builder, so notification() must
     * have created it first.
     */
    private Notification.Builder notification;
    private NotificationManager notificationManager;
    private AdApkDownModel adApkDownModel;
    private List<String> downStartUrls;
    private List<String> downEndUrls;
    private List<String> installCompleteUrls;
    /**
     * Set to false when a download begins and to true once the start tracking links are sent, so
     * they go out at most once per downloadApk call.
     */
    private boolean start;

    /**
     * Double-checked lazy creation; the lock is taken on ADHttpClient.class, not on this class.
     */
    public static AdApkDownloadUtil getInstance() {
        if (ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 2) != null) {
            return (AdApkDownloadUtil) ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 2).accessFunc(2, new Object[0], null);
        }
        if (instance == null) {
            synchronized (ADHttpClient.class) {
                if (instance == null) {
                    instance = new AdApkDownloadUtil();
                }
            }
        }
        return instance;
    }

    /**
     * @Description:替换Button
     * @Param:mContext:上下文
     * @Param:mDownloadProgress:button对象
     */
    public void setContextButton(Context mContext, AdDownloadProgressButton mDownloadProgress) {
        if (ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 1) != null) {
            ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 1).accessFunc(1, new Object[]{mContext, mDownloadProgress}, this);
            return;
        }
        this.mContext = mContext;
        this.mDownloadProgress = mDownloadProgress;
        // The channel id is the package name plus a fixed suffix, e.g. com.example.app gives
        // com.example.appadDownApk; newCompleteNotification registers it on API 26 and above.
        channelId = mContext.getPackageName() + "adDownApk";
    }

    public void setAdApkModel(AdApkDownModel apkModel) {
        if (ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 3) != null) {
            ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 3).accessFunc(3, new Object[]{apkModel}, this);
            return;
        }
        // The model supplies the notification title and text; a null model gives empty strings for
        // both.
        adApkDownModel = apkModel;
    }

    public void setDownTrackUrls(List<String> downStartUrls, List<String> downEndUrls, List<String> installCompleteUrls, String trackingId, String buType) {
        if (ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 4) != null) {
            ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 4).accessFunc(4, new Object[]{downStartUrls, downEndUrls, installCompleteUrls, trackingId, buType}, this);
            return;
        }
        // The lists are stored by reference; a list that AdStringUtil.isEmpty reports as empty
        // skips that tracking event when it would be sent.
        this.downStartUrls = downStartUrls;
        this.downEndUrls = downEndUrls;
        this.installCompleteUrls = installCompleteUrls;
        this.buType = buType;
        this.trackingId = trackingId;
    }

    /**
     * @Description:下载APK
     */
    public void downLoadApk(String url) {
        if (ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 5) != null) {
            ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 5).accessFunc(5, new Object[]{url}, this);
            return;
        }
        // A rejected scheme drops the request without notice; the parsed Uri only serves as a pass
        // or fail test, and the raw string is what gets downloaded.
        Uri uri = checkUrl(url);
        if (uri != null) {
            downloadApk(url);
        }
    }

    /**
     * @Description:检查下载链接
     */
    private Uri checkUrl(String url) {
        if (ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 6) != null) {
            return (Uri) ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 6).accessFunc(6, new Object[]{url}, this);
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return null;
        }
        if (!scheme.equals("http") && (!scheme.equals("https"))) {
            return null;
        }
        return uri;
    }

    /**
     * @Description:检查Button
     */
    public void checkButton(final String url, final boolean isDownloadAuto) {
        if (ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 7) != null) {
            ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 7).accessFunc(7, new Object[]{url, new Byte(isDownloadAuto ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        Uri uri = checkUrl(url);
        if (uri == null) {
            return;
        }
        // The downloader status is read off the main thread, and button changes are posted back
        // through mDownloadProgress.post because views must be touched on the UI thread.
        ADThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("a1f71a64a2383f15c9e1b3a652cb2a93", 1) != null) {
                    ASMUtils.getInterface("a1f71a64a2383f15c9e1b3a652cb2a93", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                try {
                    AdLogUtil.d(TAG, "status" + AdFileDownloader.getInstance().getStatus(url));
                    // A finished file switches the button to install and stops here; otherwise a
                    // new download starts from this background thread, and only when
                    // isDownloadAuto is true.
                    if (AdFileDownloader.getInstance().isDone(url)) {
                        mDownloadProgress.post(new Runnable() {
                            @Override
                            public void run() {
                                if (ASMUtils.getInterface("9dbb05a4b98cbbe1c596e25990e0cb36", 1) != null) {
                                    ASMUtils.getInterface("9dbb05a4b98cbbe1c596e25990e0cb36", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }
                                // 4: install state
                                mDownloadProgress.setState(4);
                                mDownloadProgress.setCurrentText(AdStringUtil.getContextString(R.string.ad_down_install));
                            }
                        });
                        return;
                    } else if (isDownloadAuto) {
                        downLoadApk(url);
                    }
                } catch (Exception e) {
                    // Any exception from the downloader is only logged, and the button is left as
                    // it was.
                    AdLogUtil.d(TAG, "checkButton error " + e);
                }

            }
        });
    }

    /**
     * @Description:安装apk
     */
    public void doInstallApkUrl(String url) {
        if (ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 8) != null) {
            ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 8).accessFunc(8, new Object[]{url}, this);
            return;
        }
        String path = AdFileDownloader.getInstance().getFilePath(url);
        // A null path makes the call do nothing; otherwise doInstallApk still checks that the file
        // exists.
        if (path != null)
            doInstallApk(path);
    }

    private void downloadApk(final String url) {
        if (ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 13) != null) {
            ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 13).accessFunc(13, new Object[]{url}, this);
            return;
        }
        // Reset so the downloadStart tracking links can fire once for this new download.
        start = false;
        // The callbacks read the shared fields (button, notification, tracking lists) when they
        // run, so a later setter call changes what this download updates.
        AdFileDownloader.getInstance().adDownLoad(url, new AdApkTypePolicy(), new DownloadCallback() {
            @Override
            public void onSuccess(String result) {
                if (ASMUtils.getInterface("fd5693791e5e77a7c7120e83f21ce87b", 2) != null) {
                    ASMUtils.getInterface("fd5693791e5e77a7c7120e83f21ce87b", 2).accessFunc(2, new Object[]{result}, this);
                    return;
                }
                // isDone is checked again, so the button switches to install only if the
                // downloader reports the file as complete.
                if (AdFileDownloader.getInstance().isDone(url)) {
                    // 4: install state
                    mDownloadProgress.setState(4);
                    mDownloadProgress.setCurrentText(AdStringUtil.getContextString(R.string.ad_down_install));
                }
            }

            @Override
            public void onProgress(long downloadedSize, long totalSize) {
                if (ASMUtils.getInterface("fd5693791e5e77a7c7120e83f21ce87b", 1) != null) {
                    ASMUtils.getInterface("fd5693791e5e77a7c7120e83f21ce87b", 1).accessFunc(1, new Object[]{downloadedSize, totalSize}, this);
                    return;
                }
                // A fraction from 0 to 1, e.g. 2,500,000 of 10,000,000 bytes gives 0.25, shown as
                // 25 in the notification and on the button.
                float progress = downloadedSize * 1f / totalSize;
                try {
                    // Start tracking fires on the first progress report at or below 4096
                    // downloaded bytes; a resume that reports past that point never sends it, and
                    // start limits it to one send.
                    if (downloadedSize <= 4096L && !start && !AdStringUtil.isEmpty(downStartUrls)) {
                        start = true;
                        ADMonitorManager.getInstance().trackingLink(downStartUrls, buType, "downloadStart", trackingId);
                    }
                    // At 100% the progress notification is replaced by an auto-cancel completion
                    // one and the end tracking links are sent; the button is left to onSuccess.
                    if (progress >= 1.0f) {
                        newCompleteNotification(true);
                        notificationManager.notify(notificationId, notification.build());
                        if (!AdStringUtil.isEmpty(downEndUrls)) {
                            ADMonitorManager.getInstance().trackingLink(downEndUrls, buType, "downloadEnd", trackingId);
                        }
                    } else {
                        // setProgress takes an int from 0 to 100, so the fraction is scaled and
                        // truncated, e.g. 0.257 becomes 25.
                        notification.setProgress(100, (int) (100 * progress), false);
                        notificationManager.notify(notificationId, notification.build());
                        // 1: downloading state
                        mDownloadProgress.setState(1);
                        mDownloadProgress.setProgressText(AdStringUtil.getContextString(R.string.ad_down_running), progress * 100);
                    }
                } catch (Exception e) {

                }

            }



            @Override
            public void onError(DownloadException e) {
                if (ASMUtils.getInterface("fd5693791e5e77a7c7120e83f21ce87b", 3) != null) {
                    ASMUtils.getInterface("fd5693791e5e77a7c7120e83f21ce87b", 3).accessFunc(3, new Object[]{e}, this);
                    return;
                }
                AdLogUtil.d(TAG, "download error " + e);
                // notificationManager is set only in notification(), which runs after adDownLoad
                // returns, hence the null check.
                if (notificationManager != null) {
                    notificationManager.cancel(notificationId);
                }
                // 0: normal state
                mDownloadProgress.setState(0);
                mDownloadProgress.setCurrentText(AdStringUtil.getContextString(R.string.ad_down_install));
            }

        });
        // Runs after the download is handed to AdFileDownloader; it creates the manager and the
        // first 0% notification that onProgress then updates.
        notification();

    }

    /**
     * @Description:创建通知栏
     */
    private void newCompleteNotification(boolean isComplete) {
        if (ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 14) != null) {
            ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 14).accessFunc(14, new Object[]{new Byte(isComplete ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A new builder is made on every call, so settings from the previous progress builder
        // don't carry over; setOnlyAlertOnce keeps repeated progress updates from alerting again.
        notification = new Notification.Builder(mContext)
                .setContentTitle(adApkDownModel == null ? "" : adApkDownModel.appName)
                .setContentText(adApkDownModel == null ? "" : adApkDownModel.appDes)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setSound(null)
                .setOnlyAlertOnce(true);
        if (isComplete) {
            notification.setAutoCancel(true)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentText(AdStringUtil.getContextString(R.string.ad_down_finish));
        } else {
            notification.setProgress(100, 0, false);
        }

        // From API 26 a notification needs a channel to be shown, so the channel is set and
        // created with low importance on each call; creating a channel that already exists again
        // has no effect.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            notification.setChannelId(channelId);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "download", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * @Description:创建通知
     */
    private void notification() {
        if (ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 12) != null) {
            ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 12).accessFunc(12, new Object[0], this);
            return;
        }
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        newCompleteNotification(false);
        notificationManager.notify(notificationId, notification.build());
    }

    public void doInstallApk(String apkPath) {
        if (ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 9) != null) {
            ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 9).accessFunc(9, new Object[]{apkPath}, this);
            return;
        }
        try {
            File file = new File(apkPath);
            // If the file is missing, nothing happens, and no tracking is sent either.
            if (file.exists()) {
                Uri apkUri = null;
                Intent intent = new Intent();
                // Below Android 7 a file Uri is passed as is. From 7 on, a FileProvider content
                // Uri with the authority "<package>.fileprovider" is used, because exposing a file
                // Uri to another app throws there, and the grant flags let the installer read it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    apkUri = Uri.fromFile(file);
                } else {
                    apkUri = FileProvider.getUriForFile(ADContextHolder.context, AdAppConfigUtil.getPackageName() + ".fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                if (apkUri != null) {
                    // NEW_TASK lets startActivity run on ADContextHolder.context, which need not
                    // be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    ADContextHolder.context.startActivity(intent);
                }
                // Install-complete tracking is sent as soon as the installer is launched, not when
                // installation finishes.
                if (!AdStringUtil.isEmpty(installCompleteUrls)) {
                    ADMonitorManager.getInstance().trackingLink(installCompleteUrls, buType, "installComplete", trackingId);
                }
            }
        } catch (Exception e) {
            AdLogUtil.d(TAG, "doInstallApk error " + e);
        }
    }

    public void pauseDownload(String url) {
        if (ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 11) != null) {
            ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 11).accessFunc(11, new Object[]{url}, this);
            return;
        }
        // The url goes straight to the downloader; button and notification changes come from the
        // callbacks of the download started in downloadApk.
        AdFileDownloader.getInstance().pauseCall(url);
    }

    public void resumeDownload(String url) {
        if (ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 10) != null) {
            ASMUtils.getInterface("c6e8d000d02fe6bea6cce3ca65b5c159", 10).accessFunc(10, new Object[]{url}, this);
            return;
        }
        AdFileDownloader.getInstance().resumeCall(url);
    }


}
