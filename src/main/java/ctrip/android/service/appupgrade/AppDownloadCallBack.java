package ctrip.android.service.appupgrade;

import java.util.Map;

/**
 * Progress and outcome of an APK download (AppUpgradeManager / AppUpgradeManagerV2.downloadAPK).
 */
public interface AppDownloadCallBack {
    void onDownloadingSize(int downloaded, int total);

    void onDownloadFinish(String filePath);

    void onDownloadFail();

    void onLogUbt(String key, Map<String, String> data);
}
