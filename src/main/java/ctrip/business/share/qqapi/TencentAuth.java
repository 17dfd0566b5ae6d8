package ctrip.business.share.qqapi;

/**
 * The QQ connect app id and key, filled by CTShare from the manifest meta-data "QQ_APP_ID" and
 * "QQ_APP_KEY"; TencentEntryActivity creates its Tencent instance with the id.
 */
public class TencentAuth {
    public static String QQ_APP_ID;
    public static String QQ_APP_KEY;
}
