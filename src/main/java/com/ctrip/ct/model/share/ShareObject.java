/*
 * Holds the settings for one share action: whether the share button shows, the url, description,
 * image and title to share, the target platforms, and the values maskMethod, hideStatus and
 * appNotInstalled. It is a plain bean with one getter and setter per field and no checks, so any
 * object field stays null until set. Every accessor first asks ASMUtils for a handler under the
 * class key and its own index, 1 to 18 in field order; if one is found the call is forwarded and
 * its result returned, otherwise the field is read or written directly.
 */
package com.ctrip.ct.model.share;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;

public class ShareObject {
    //是否显示分享按钮
    private boolean show;
    //设置分享页面的url
    private String shareUrl;
    //设置分享描述
    private String shareInfo;
    //设置分享图片
    private String shareImg;

    private String maskMethod;
    /**
     * 分享的平台数组
     */
    private ArrayList<SharePlatformInfo> platforms;
    /**
     * Starts at 100 and keeps that value unless setHideStatus is called; nothing in this class
     * reads or changes it otherwise.
     */
    private int hideStatus = 100;

    /**
     * Stored and returned as given; nothing in this class interprets the text.
     */
    private String appNotInstalled;

    /**
     * 分享的标题
     */
    private String shareTitle;

    public boolean isShow() {
        if (ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 1) != null) {
            // The handler result is cast to boolean, so it must be a Boolean; a null result would
            // throw on unboxing.
            return (boolean) ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 1).accessFunc(1, new Object[0], this);
        }
        return show;
    }

    public void setShow(boolean show) {
        if (ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 2) != null) {
            // The flag is forwarded as a Byte, 1 for true and 0 for false, not as a Boolean, so a
            // handler must read it that way.
            ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 2).accessFunc(2, new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.show = show;
    }

    public String getShareUrl() {
        if (ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 3) != null) {
            return (String) ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 3).accessFunc(3, new Object[0], this);
        }
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        if (ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 4) != null) {
            ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 4).accessFunc(4, new Object[]{shareUrl}, this);
            return;
        }
        this.shareUrl = shareUrl;
    }

    public String getShareInfo() {
        if (ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 5) != null) {
            return (String) ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 5).accessFunc(5, new Object[0], this);
        }
        return shareInfo;
    }

    public void setShareInfo(String shareInfo) {
        if (ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 6) != null) {
            ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 6).accessFunc(6, new Object[]{shareInfo}, this);
            return;
        }
        this.shareInfo = shareInfo;
    }

    public String getShareImg() {
        if (ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 7) != null) {
            return (String) ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 7).accessFunc(7, new Object[0], this);
        }
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        if (ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 8) != null) {
            ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 8).accessFunc(8, new Object[]{shareImg}, this);
            return;
        }
        this.shareImg = shareImg;
    }

    public String getMaskMethod() {
        if (ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 9) != null) {
            return (String) ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 9).accessFunc(9, new Object[0], this);
        }
        return maskMethod;
    }

    public void setMaskMethod(String maskMethod) {
        if (ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 10) != null) {
            ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 10).accessFunc(10, new Object[]{maskMethod}, this);
            return;
        }
        this.maskMethod = maskMethod;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's platforms.
     */
    public ArrayList<SharePlatformInfo> getPlatforms() {
        if (ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 11) != null) {
            return (ArrayList) ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 11).accessFunc(11, new Object[0], this);
        }
        return platforms;
    }

    /**
     * Keeps the caller's list by reference; null is accepted and later returned by getPlatforms.
     */
    public void setPlatforms(ArrayList<SharePlatformInfo> platforms) {
        if (ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 12) != null) {
            ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 12).accessFunc(12, new Object[]{platforms}, this);
            return;
        }
        this.platforms = platforms;
    }

    public int getHideStatus() {
        if (ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 13) != null) {
            // The handler result is cast to int, so it must be an Integer; a null result would
            // throw on unboxing.
            return (int) ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 13).accessFunc(13, new Object[0], this);
        }
        return hideStatus;
    }

    public void setHideStatus(int hideStatus) {
        if (ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 14) != null) {
            // The value is boxed as an Integer before forwarding, so a handler receives 100 as
            // Integer 100.
            ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 14).accessFunc(14, new Object[]{new Integer(hideStatus)}, this);
            return;
        }
        this.hideStatus = hideStatus;
    }

    public String getAppNotInstalled() {
        if (ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 15) != null) {
            return (String) ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 15).accessFunc(15, new Object[0], this);
        }
        return appNotInstalled;
    }

    public void setAppNotInstalled(String appNotInstalled) {
        if (ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 16) != null) {
            ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 16).accessFunc(16, new Object[]{appNotInstalled}, this);
            return;
        }
        this.appNotInstalled = appNotInstalled;
    }

    /**
     * Null until setShareTitle runs; nothing here falls back to shareInfo or shareUrl.
     */
    public String getShareTitle() {
        if (ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 17) != null) {
            return (String) ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 17).accessFunc(17, new Object[0], this);
        }
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        if (ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 18) != null) {
            ASMUtils.getInterface("d1a7b1a0f2c5c15962e92659d4399838", 18).accessFunc(18, new Object[]{shareTitle}, this);
            return;
        }
        this.shareTitle = shareTitle;
    }
}
