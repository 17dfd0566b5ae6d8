package ctrip.android.adlib.nativead.model;

/**
 * An app an ad promotes for download: its name, description, package and APK address.
 */
public class AdApkDownModel extends BaseModel {
    public String appName;
    public String appDes;
    public String appBundle;
    public String downUrl;
}
