/*
 * Host-supplied hooks for the ad SDK: subclasses must implement getOaid, getSourceId and getAdGeo,
 * while the remaining methods have fallback bodies that subclasses may override. Each fallback
 * first checks ASMUtils for a handler under a class key and method index and forwards to it when
 * present; otherwise it returns null, returns "1" or does nothing.
 */
package ctrip.android.adlib.nativead.config;

import android.widget.ImageView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.nativead.model.AdExtensionModel;
import ctrip.android.adlib.nativead.model.AdGeoModel;
import ctrip.android.adlib.nativead.model.AdUserInfoModel;

import java.util.List;
import java.util.Map;

public abstract class TripSettingConfig {

    /***
     * 获取 oaid
     */
    public abstract String getOaid();

    /***
     * 获取sourceId
     */
    public abstract String getSourceId();

    /**
     * Without an override or handler, user info, custom geo, extensions, page id and UA all come
     * back null, so callers of these methods must handle null.
     */
    public AdUserInfoModel getUserInfo() {
        if (ASMUtils.getInterface("cdefbab0d14d4fd339d2d1953ec8a4e5", 2) != null) {
            return (AdUserInfoModel) ASMUtils.getInterface("cdefbab0d14d4fd339d2d1953ec8a4e5", 2).accessFunc(2, new Object[0], this);
        }
        return null;
    }

    /***
     * 自定义地址信息
     */
    public AdGeoModel getUserCustomizeGeo() {
        if (ASMUtils.getInterface("cdefbab0d14d4fd339d2d1953ec8a4e5", 1) != null) {
            return (AdGeoModel) ASMUtils.getInterface("cdefbab0d14d4fd339d2d1953ec8a4e5", 1).accessFunc(1, new Object[0], this);
        }
        return null;
    }

    public abstract AdGeoModel getAdGeo();

    public List<AdExtensionModel> getExtensions() {
        if (ASMUtils.getInterface("cdefbab0d14d4fd339d2d1953ec8a4e5", 3) != null) {
            return (List<AdExtensionModel>) ASMUtils.getInterface("cdefbab0d14d4fd339d2d1953ec8a4e5", 3).accessFunc(3, new Object[0], this);
        }
        return null;
    }

    /**
     * The three log methods do nothing unless a handler exists or a subclass overrides them; key
     * and map are forwarded to the handler as given.
     */
    public void logUBTTrace(String key, Map map) {
        if (ASMUtils.getInterface("cdefbab0d14d4fd339d2d1953ec8a4e5", 4) != null) {
            ASMUtils.getInterface("cdefbab0d14d4fd339d2d1953ec8a4e5", 4).accessFunc(4, new Object[]{key, map}, this);
        }
    }

    public void logUBTProTrace(String key, Map map) {
        if (ASMUtils.getInterface("cdefbab0d14d4fd339d2d1953ec8a4e5", 5) != null) {
            ASMUtils.getInterface("cdefbab0d14d4fd339d2d1953ec8a4e5", 5).accessFunc(5, new Object[]{key, map}, this);
        }
    }

    public void logUBTMetricTrace(String key, Map map, float value) {
        if (ASMUtils.getInterface("cdefbab0d14d4fd339d2d1953ec8a4e5", 6) != null) {
            // The float is boxed as a Float and placed after key and map in the handler's argument
            // array.
            ASMUtils.getInterface("cdefbab0d14d4fd339d2d1953ec8a4e5", 6).accessFunc(6, new Object[]{key, map, new Float(value)}, this);
        }
    }

    public String getPageId() {
        if (ASMUtils.getInterface("cdefbab0d14d4fd339d2d1953ec8a4e5", 7) != null) {
            return (String) ASMUtils.getInterface("cdefbab0d14d4fd339d2d1953ec8a4e5", 7).accessFunc(7, new Object[0], this);
        }
        return null;
    }

    /**
     * Unlike the other fallbacks this one returns the string "1" rather than null.
     */
    public String getHeadPersonCommend() {
        if (ASMUtils.getInterface("cdefbab0d14d4fd339d2d1953ec8a4e5", 8) != null) {
            return (String) ASMUtils.getInterface("cdefbab0d14d4fd339d2d1953ec8a4e5", 8).accessFunc(8, new Object[0], this);
        }
        return "1";
    }

    public String getUA() {
        if (ASMUtils.getInterface("cdefbab0d14d4fd339d2d1953ec8a4e5", 9) != null) {
            return (String) ASMUtils.getInterface("cdefbab0d14d4fd339d2d1953ec8a4e5", 9).accessFunc(9, new Object[0], this);
        }
        return null;
    }

    /**
     * Does nothing by default, so a host that neither overrides it nor supplies a handler leaves
     * the ImageView untouched.
     */
    public void disPlayGifImageView(ImageView imageview, String url) {
        if (ASMUtils.getInterface("cdefbab0d14d4fd339d2d1953ec8a4e5", 10) != null) {
            ASMUtils.getInterface("cdefbab0d14d4fd339d2d1953ec8a4e5", 10).accessFunc(10, new Object[]{imageview, url}, this);
        }
    }
}
