package ctrip.android.basebusiness.permission;

/** Outcome of a permission request made through PermissionsDispatcher. */
public interface PermissionListener {
    void onPermissionsGranted(int requestCode, int[] grantResults, String... permissions);

    void onPermissionsDenied(int requestCode, int[] grantResults, String... permissions);

    /** Some permission was denied before; showDialog tells whether to explain it first. */
    void onShowRequestPermissionRationale(int requestCode, boolean showDialog, String... permissions);

    void onPermissionsError(int requestCode, int[] grantResults, String errorMessage, String... permissions);
}
