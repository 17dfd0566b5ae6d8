/*
 * Describes one platform entry offered for sharing (logo URL, name, an API string and a numeric
 * platform code) and maps that code onto ShareType values when it is read. Accessors use the same
 * ASMUtils check as the other share model: a non-null interface for this class key and method
 * index takes the call. getPlatform does not return the stored code directly; it goes through
 * convertPlatform, which rewrites the field.
 */
package com.ctrip.ct.model.share;

import com.ctrip.ct.share.ShareType;
import com.hotfix.patchdispatcher.ASMUtils;

public class SharePlatformInfo {
    private String logoUrl;
    /**
     * Holds the raw code after setPlatform, but the ShareType value after the first getPlatform
     * call, since convertPlatform stores its result back here.
     */
    private int platform;
    private String platformName;
    private String shareApi;

    /**
     * Maps codes 0 to 7 onto ShareType.getValue() and assigns the result to platform before
     * returning it, so a second call switches on the mapped value rather than the original code.
     * Codes outside 0 to 7 fall to default and come back unchanged; for example, 9 stays 9.
     */
    private int convertPlatform() {
        if (ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a", 9) != null) {
            return (int) ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a", 9).accessFunc(9, new Object[]{}, this);
        }
        switch (platform) {
            case 0:
                platform = ShareType.ShareTypeWeixinFriend.getValue();
                break;
            case 1:
                platform = ShareType.ShareTypeSinaWeibo.getValue();
                break;
            case 2:
                platform = ShareType.ShareTypeWeixinCircle.getValue();
                break;
            case 3:
                platform = ShareType.ShareTypeQQ.getValue();
                break;
            case 4:
                platform = ShareType.ShareTypeSMS.getValue();
                break;
            case 5:
                platform = ShareType.ShareTypeCopy.getValue();
                break;
            case 6:
                platform = ShareType.ShareTypeEmail.getValue();
                break;
            case 7:
                platform = ShareType.ShareTypeWXWork.getValue();
                break;
            default: break;
        }
        return platform;
    }
    public String getLogoUrl() {
        if (ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a", 1) != null) {
            return (String) ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a", 1).accessFunc(1, new Object[]{}, this);
        }
        return logoUrl;
    }
    public int getPlatform() {
        if (ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a", 3) != null) {
            return (int) ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a", 3).accessFunc(3, new Object[]{}, this);
        }
        // A read with a side effect: each call runs convertPlatform and may change the stored
        // field.
        return convertPlatform();
    }
    public String getPlatformName() {
        if (ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a", 5) != null) {
            return (String) ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a", 5).accessFunc(5, new Object[]{}, this);
        }
        return platformName;
    }
    public String getShareApi() {
        if (ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a", 7) != null) {
            return (String) ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a", 7).accessFunc(7, new Object[]{}, this);
        }
        return shareApi;
    }
    public void setLogoUrl(String logoUrl) {
        if (ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a", 2) != null) {
            ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a", 2).accessFunc(2, new Object[]{logoUrl}, this);
            return;
        }
        this.logoUrl = logoUrl;
    }
    public void setPlatform(int platform) {
        if (ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a", 4) != null) {
            ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a", 4).accessFunc(4, new Object[]{new Integer(platform)}, this);
            return;
        }
        // Stores the raw code; conversion happens only when getPlatform runs.
        this.platform = platform;
    }
    public void setPlatformName(String platformName) {
        if (ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a", 6) != null) {
            ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a", 6).accessFunc(6, new Object[]{platformName}, this);
            return;
        }
        this.platformName = platformName;
    }
    public void setShareApi(String shareApi) {
        if (ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a", 8) != null) {
            ASMUtils.getInterface("84e90f0a5463a06bad55042e944d7a7a", 8).accessFunc(8, new Object[]{shareApi}, this);
            return;
        }
        this.shareApi = shareApi;
    }
}
