package ctrip.business.share.wbsina;

/**
 * The Weibo app key and redirect URL, filled by CTShare from the manifest meta-data "XLWB_APP_ID"
 * and "XLWB_APP_REDIRECT_URL" (or by the app's own Weibo share when still empty); the Weibo entry
 * activities register with them.
 */
public class WBSinaAuth {
    public static String CONSUMER_KEY;
    public static String REDIRECTURL;
}
