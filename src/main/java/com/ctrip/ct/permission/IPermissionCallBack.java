package com.ctrip.ct.permission;

import java.util.List;

/**
 * Answer of a permission request: whether all were granted, and the permissions refused (or, for
 * settings screens, an empty list).
 */
public interface IPermissionCallBack {
    void onPermissionsGranted(boolean isGranted, List<String> permissions);
}
