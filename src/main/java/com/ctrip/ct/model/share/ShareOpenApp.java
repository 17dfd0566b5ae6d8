/*
 * Holds the fields of one share request (title, text, image, link, platform name, a mask method
 * string and two platform codes) and turns the platform codes into a ShareType. Every getter and
 * setter first asks ASMUtils.getInterface for this class key and its own method index. When that
 * returns non-null, the call, its arguments boxed in an Object array and this object go to
 * accessFunc, and the local body is skipped. Otherwise the method simply reads or writes its
 * field. getShareType is the only method with logic: it combines platform and sharePlatform, which
 * are set through separate setters, into one share type.
 */
package com.ctrip.ct.model.share;

import com.ctrip.ct.share.ShareType;
import com.hotfix.patchdispatcher.ASMUtils;

public class ShareOpenApp {
    /**
     * Numeric platform code set by setPlatform; getShareType reads it together with sharePlatform.
     */
    private int platform;
    private String shareImg;
    private String shareInfo;
    private String shareTitle;
    private String shareUrl;
    private String platformName;
    private String maskMethod;

    public String getMaskMethod() {
        // The lookup runs twice, once to test for null and once to call accessFunc with the same
        // index. Within this class, getters use odd indices and each matching setter uses the next
        // even one.
        if (ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 9) != null) {
            return (String) ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 9).accessFunc(9, new Object[]{}, this);
        }
        return maskMethod;
    }
    public int getPlatform() {
        if (ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 13) != null) {
            // The dispatched result is cast to int, which unboxes it, so a null result here throws
            // NullPointerException rather than returning 0.
            return (int) ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 13).accessFunc(13, new Object[]{}, this);
        }
        return platform;
    }
    public String getPlatformName() {
        if (ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 11) != null) {
            return (String) ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 11).accessFunc(11, new Object[]{}, this);
        }
        return platformName;
    }
    public String getShareImg() {
        if (ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 7) != null) {
            return (String) ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 7).accessFunc(7, new Object[]{}, this);
        }
        return shareImg;
    }
    public String getShareInfo() {
        if (ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 5) != null) {
            return (String) ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 5).accessFunc(5, new Object[]{}, this);
        }
        return shareInfo;
    }
    public String getShareTitle() {
        if (ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 1) != null) {
            return (String) ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 1).accessFunc(1, new Object[]{}, this);
        }
        return shareTitle;
    }
    public String getShareUrl() {
        if (ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 3) != null) {
            return (String) ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 3).accessFunc(3, new Object[]{}, this);
        }
        return shareUrl;
    }

    public void setMaskMethod(String maskMethod) {
        if (ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 10) != null) {
            ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 10).accessFunc(10, new Object[]{maskMethod}, this);
            return;
        }
        this.maskMethod = maskMethod;
    }

    public void setPlatformName(String platformName) {
        if (ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 12) != null) {
            ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 12).accessFunc(12, new Object[]{platformName}, this);
            return;
        }
        this.platformName = platformName;
    }
    public void setShareImg(String shareImg) {
        if (ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 8) != null) {
            ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 8).accessFunc(8, new Object[]{shareImg}, this);
            return;
        }
        this.shareImg = shareImg;
    }
    public void setShareInfo(String shareInfo) {
        if (ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 6) != null) {
            ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 6).accessFunc(6, new Object[]{shareInfo}, this);
            return;
        }
        this.shareInfo = shareInfo;
    }
    public void setShareTitle(String shareTitle) {
        if (ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 2) != null) {
            ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 2).accessFunc(2, new Object[]{shareTitle}, this);
            return;
        }
        this.shareTitle = shareTitle;
    }
    public void setShareUrl(String shareUrl) {
        if (ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 4) != null) {
            ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 4).accessFunc(4, new Object[]{shareUrl}, this);
            return;
        }
        this.shareUrl = shareUrl;
    }
    public void setPlatform(int platform) {
        if (ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 14) != null) {
            // The int is boxed because accessFunc takes its arguments as an Object array.
            ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 14).accessFunc(14, new Object[]{new Integer(platform)}, this);
            return;
        }
        this.platform = platform;
    }
    /**
     * Writes sharePlatform, not platform; the two fields stay independent until getShareType takes
     * the larger of them.
     */
    public void setPlatformShare(int platform) {
        if (ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 16) != null) {
            ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 16).accessFunc(16, new Object[]{new Integer(platform)}, this);
            return;
        }
        this.sharePlatform = platform;
    }
    public int getPlatformShare() {
        if (ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 15) != null) {
            return (int) ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 15).accessFunc(15, new Object[]{}, this);
        }
        return sharePlatform;
    }

    /**
     * Second platform code, default 0, written only by setPlatformShare.
     */
    private int sharePlatform;

    public ShareType getShareType() {
        if (ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 17) != null) {
            return (ShareType) ASMUtils.getInterface("acb263683dfef00570a3d3a88e706765", 17).accessFunc(17, new Object[]{}, this);
        }
        // Default for codes with no case below, such as 4, 7 or any negative value, so the local
        // path never returns null.
        ShareType type = ShareType.ShareTypeWeixinFriend;
        // The larger code wins: with platform 0 and sharePlatform 3 the switch sees 3 and yields
        // ShareTypeQQ, and with both left at 0 it yields ShareTypeWeixinFriend. From 6 up the
        // numbering differs from SharePlatformInfo.convertPlatform, where 6 maps to ShareTypeEmail
        // and 7 to ShareTypeWXWork.
        switch (Math.max(platform, sharePlatform)) {
            case 0:
                type = ShareType.ShareTypeWeixinFriend;
                break;
            case 1:
                type = ShareType.ShareTypeSinaWeibo;
                break;
            case 2:
                type = ShareType.ShareTypeWeixinCircle;
                break;
            case 3:
                type = ShareType.ShareTypeQQ;
                break;
            case 5:
                type = ShareType.ShareTypeCopy;
                break;
            case 6:
                type = ShareType.ShareTypeWXWork;
                break;
        }
        return type;
    }
}
