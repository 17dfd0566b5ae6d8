package ctrip.android.service.appupgrade;

/**
 * Answer of AppUpgradeManagerV2.checkUpgrade, as AppUpgradeCallBack.
 */
public interface AppUpgradeCallBackV2 {
    void doAppUpgradeCallBack(boolean success, AppUpgradeManagerV2.AppUpgradeResponse response);
}
