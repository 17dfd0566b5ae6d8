package ctrip.android.basebusiness;

import ctrip.android.basebusiness.login.CTUserInfoProvider;
import ctrip.android.basebusiness.permission.PermissionConfig;

/** What the app gives the base business library at start-up: its user info and permission dialog. */
public class BaseBusinessConfig {
    private static final BaseBusinessConfig instance = new BaseBusinessConfig();

    public static BaseBusinessConfig instance() {
        return instance;
    }

    public void config(CTUserInfoProvider.ICTUserInfoProvider userInfoProvider, PermissionConfig.PermissionConfigInterface permissionConfig) {
        CTUserInfoProvider.setIctUserInfoProvider(userInfoProvider);
        PermissionConfig.setPermissionConfigInterface(permissionConfig);
    }
}
