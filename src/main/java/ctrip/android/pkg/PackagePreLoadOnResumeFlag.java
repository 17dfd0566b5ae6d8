package ctrip.android.pkg;

/**
 * Marks an Activity whose package pre-load waits until it is resumed instead of running when it
 * is created (PackageManager's activity callbacks).
 */
public interface PackagePreLoadOnResumeFlag {
}
