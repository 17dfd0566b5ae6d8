package ctrip.android.service.appupgrade;

/**
 * The package the upgrade service offers for the app's channel.
 */
public class ChannelPackage {
    public String versionCode;
}
