/*
 * Stand-in for the Alipay share SDK (com.alipay.share.sdk), which no registry serves: the app
 * only asks whether Alipay is installed.
 */
package com.alipay.share.sdk.openapi;

public interface IAPApi {
    boolean isZFBAppInstalled();
}
