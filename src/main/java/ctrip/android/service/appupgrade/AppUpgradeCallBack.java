package ctrip.android.service.appupgrade;

/**
 * Answer of AppUpgradeManager.checkUpgrade: success tells whether the service answered; the reply
 * is null when it did not, or when the offered version was ignored by the user.
 */
public interface AppUpgradeCallBack {
    void doAppUpgradeCallBack(boolean success, AppUpgradeManager.AppUpgradeResponse response);
}
