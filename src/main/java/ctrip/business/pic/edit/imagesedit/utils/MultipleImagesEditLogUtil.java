/*
 * Sends the image-editor analytics events by passing a caller-supplied map to CCLogUtil.logTrace
 * under a fixed event key. The exposure-style helpers use o_ keys and the click helpers use c_
 * keys. getLogBase builds the shared map and getPageCode picks the page code. Helpers that put a
 * value into the map change the caller's map, so that value stays on later events sent with the
 * same map. showActionModesLog fans out to the per-tab show events. Every method first forwards to
 * an ASMUtils.getInterface handler for its index when one exists.
 */
package ctrip.business.pic.edit.imagesedit.utils;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.base.commoncomponent.util.CCLogUtil;
import ctrip.business.pic.edit.CTImageEditMode;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;
import ctrip.business.pic.edit.widget.CTImageEditTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipleImagesEditLogUtil {
    /**
     * Page code that getPageCode returns when the config is null or has no page id.
     */
    public static final String DEFAULT_PAGE_CODE = "widget_img_edit";

    /**
     * o_platform_img_edit_location
     */
    public static void locationShowLog(Map<String, Object> logDas) {
        if (ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 11) != null) {
            ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 11).accessFunc(11, new Object[]{logDas}, null);
            return;
        }
        // Logs the map unchanged; the delete, overturn and edit helpers below differ only in their
        // event key.
        CCLogUtil.logTrace("o_platform_img_edit_location", logDas);
    }

    public static void locationDeleteLog(Map<String, Object> logDas) {
        if (ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 12) != null) {
            ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 12).accessFunc(12, new Object[]{logDas}, null);
            return;
        }
        CCLogUtil.logTrace("c_platform_img_edit_location_delete", logDas);
    }

    public static void locationOverturnLog(Map<String, Object> logDas) {
        if (ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 13) != null) {
            ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 13).accessFunc(13, new Object[]{logDas}, null);
            return;
        }
        CCLogUtil.logTrace("c_platform_img_edit_location_overturn", logDas);
    }

    public static void locationEditLog(Map<String, Object> logDas) {
        if (ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 14) != null) {
            ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 14).accessFunc(14, new Object[]{logDas}, null);
            return;
        }
        CCLogUtil.logTrace("c_platform_img_edit_location_edit", logDas);
    }




    /**
     * 添加地点
     */
    public static void locationClickLog(Map<String, Object> logDas) {
        // Click on adding a location, logged with the map as given.
        if (ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 10) != null) {
            ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 10).accessFunc(10, new Object[]{logDas}, null);
            return;
        }
        CCLogUtil.logTrace("c_platform_img_edit_location", logDas);
    }


    public static void trimShowLog(Map<String, Object> logDas) {
        if (ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 8) != null) {
            ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 8).accessFunc(8, new Object[]{logDas}, null);
            return;
        }
        CCLogUtil.logTrace("o_platform_img_edit_trim", logDas);
    }

    public static void trimSizeClickLog(Map<String, Object> logDas, String trimSize) {
        if (ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 9) != null) {
            ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 9).accessFunc(9, new Object[]{logDas, trimSize}, null);
            return;
        }
        // put adds or replaces trim_size in the caller's map, so the value remains on any later
        // event sent with that map.
        logDas.put("trim_size", trimSize);
        CCLogUtil.logTrace("c_platform_img_edit_trim_size", logDas);
    }


    public static void trimClickLog(Map<String, Object> logDas) {
        if (ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 7) != null) {
            ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 7).accessFunc(7, new Object[]{logDas}, null);
            return;
        }
        CCLogUtil.logTrace("c_platform_img_edit_trim", logDas);
    }


    /**
     * The delete, back and next helpers only pick an event key and pass the map through untouched.
     */
    public static void deleteLog(Map<String, Object> logDas) {
        if (ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 6) != null) {
            ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 6).accessFunc(6, new Object[]{logDas}, null);
            return;
        }
        CCLogUtil.logTrace("c_platform_img_edit_delete", logDas);
    }

    public static void backClickLog(Map<String, Object> logDas) {
        if (ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 5) != null) {
            ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 5).accessFunc(5, new Object[]{logDas}, null);
            return;
        }
        CCLogUtil.logTrace("c_platform_img_edit_back", logDas);
    }

    public static void nextClickLog(Map<String, Object> logDas) {
        if (ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 4) != null) {
            ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 4).accessFunc(4, new Object[]{logDas}, null);
            return;
        }
        CCLogUtil.logTrace("c_platform_img_edit_next", logDas);
    }

    /**
     * 进入page log
     */
    public static void callLog(Map<String, Object> logDas) {
        if (ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 3) != null) {
            ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 3).accessFunc(3, new Object[]{logDas}, null);
            return;
        }
        CCLogUtil.logTrace("o_platform_img_edit_call", logDas);
    }

    public static Map getLogBase(CTMultipleImagesEditConfig editConfig, int targetNum) {
        if (ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 2) != null) {
            return (Map) ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 2).accessFunc(2, new Object[]{editConfig, new Integer(targetNum)}, null);
        }
        // A raw HashMap that gets biztype, ext and source only when the config exists. mode and
        // mediatype are always picture, and count is targetNum. Example: a null config with 3
        // gives only mode, mediatype and count=3.
        Map logDas = new HashMap<>();
        if (editConfig != null) {
            logDas.put("biztype", editConfig.getBiztype());
            logDas.put("ext", editConfig.getExt());
            logDas.put("source", editConfig.getSource());
        }
        logDas.put("mode", "picture");
        logDas.put("mediatype", "picture");
        logDas.put("count", targetNum);
        return logDas;
    }

    /**
     * 获取pagecode
     */
    public static String getPageCode(CTMultipleImagesEditConfig editConfig) {
        if (ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 1) != null) {
            return (String) ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 1).accessFunc(1, new Object[]{editConfig}, null);
        }
        // A null config, or a null or empty page id, falls back to DEFAULT_PAGE_CODE, so this path
        // never returns an empty code.
        if (editConfig != null && !TextUtils.isEmpty(editConfig.getPageId())) {
            return editConfig.getPageId();
        }
        return DEFAULT_PAGE_CODE;
    }

    public static void fliterNameClickLog(Map<String, Object> logDas, String filtername) {
        if (ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 17) != null) {
            ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 17).accessFunc(17, new Object[]{logDas, filtername}, null);
            return;
        }
        // Like trim_size, filtername is written into the caller's map and stays for later events
        // that use it.
        logDas.put("filtername", filtername);
        CCLogUtil.logTrace("c_platform_img_edit_fliter_name", logDas);
    }

    public static void fliterApplyallLog(Map<String, Object> logDas, String filtername) {
        if (ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 18) != null) {
            ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 18).accessFunc(18, new Object[]{logDas, filtername}, null);
            return;
        }
        // Uses the same filtername key as the filter-name click but logs under the apply-to-all
        // event.
        logDas.put("filtername", filtername);
        CCLogUtil.logTrace("c_platform_img_edit_fliter_applyall", logDas);
    }

    /**
     * o_platform_img_edit_filter
     */
    public static void filterShowLog(Map<String, Object> logDas) {
        if (ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 15) != null) {
            ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 15).accessFunc(15, new Object[]{logDas}, null);
            return;
        }
        // Exposure of the filter tab, fired from showActionModesLog when a FILTER tab is present.
        CCLogUtil.logTrace("o_platform_img_edit_filter", logDas);
    }

    /**
     * c_platform_img_edit_filter  滤镜
     */
    public static void filterClickLog(Map<String, Object> logDas) {
        if (ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 16) != null) {
            ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 16).accessFunc(16, new Object[]{logDas}, null);
            return;
        }
        CCLogUtil.logTrace("c_platform_img_edit_filter", logDas);
    }


    public static void showActionModesLog(Map<String, Object> logDas, List<CTImageEditTabLayout.Model> actionModel) {
        if (ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 19) != null) {
            ASMUtils.getInterface("ed318b2fe6adf2bf466600a70603d8af", 19).accessFunc(19, new Object[]{logDas, actionModel}, null);
            return;
        }
        // A null list logs nothing. Each model fires at most one event because its mode can match
        // only one of TAG, CLIP or FILTER; other modes are ignored, and a mode listed twice logs
        // twice, in list order.
        if (actionModel != null) {
            for (CTImageEditTabLayout.Model model : actionModel) {

                if (model.mode == CTImageEditMode.TAG) {
                    locationShowLog(logDas);
                }
                if (model.mode == CTImageEditMode.CLIP) {
                    trimShowLog(logDas);
                }
                if (model.mode == CTImageEditMode.FILTER) {
                    filterShowLog(logDas);
                }
            }
        }
    }

}
