package ctrip.business.share.wxapi;

/**
 * The WeChat app id, filled by CTShare from the manifest meta-data "WX_APP_ID" and used by
 * CTShareUtil to create and register the WeChat API.
 */
public class WXAuth {
    public static String APP_ID;
}
