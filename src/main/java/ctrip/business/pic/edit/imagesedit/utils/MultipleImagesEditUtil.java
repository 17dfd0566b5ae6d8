/*
 * Helpers for the multi-image editor: a check that the filter feature is both enabled and
 * licensed, navigation to a POI picker URL through CTRouter, and copying an image path into
 * internal storage when it is not already there. Each method forwards to an ASMUtils.getInterface
 * handler when one exists for its index.
 */
package ctrip.business.pic.edit.imagesedit.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.pic.album.filter.STLicenseUtils;
import ctrip.business.pic.album.utils.AIbumInfoUtil;
import ctrip.business.pic.edit.CTImageEditUtils;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.crouter.CTRouter;

public class MultipleImagesEditUtil {

    public static boolean isFilterSDKUserAble() {
        if (ASMUtils.getInterface("c808ec5c11c91bf8d11b5367e12f2a12", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("c808ec5c11c91bf8d11b5367e12f2a12", 3).accessFunc(3, new Object[0], null)).booleanValue();
        }
        // && short-circuits, so the license is not checked when the feature flag is off.
        return AIbumInfoUtil.hasSTFilterFeature() && STLicenseUtils.checkLicense(FoundationContextHolder.getContext());
    }

    public static void gotoSelectPoi(Context context, String url) {
        if (ASMUtils.getInterface("c808ec5c11c91bf8d11b5367e12f2a12", 2) != null) {
            ASMUtils.getInterface("c808ec5c11c91bf8d11b5367e12f2a12", 2).accessFunc(2, new Object[]{context, url}, null);
            return;
        }
        // A null or empty URL does nothing.
        if (!TextUtils.isEmpty(url)) {
            CTRouter.openUri(context, url);
        }
    }

    public static String copyToInternalSDCardIfNotInternal(String path) {
        if (ASMUtils.getInterface("c808ec5c11c91bf8d11b5367e12f2a12", 1) != null) {
            return (String) ASMUtils.getInterface("c808ec5c11c91bf8d11b5367e12f2a12", 1).accessFunc(1, new Object[]{path}, null);
        }
        // Falls back to the original path when it is already internal or the copy returns an empty
        // path.
        if (CTImageEditUtils.isEditInternal(path)) {
            return path;
        }
        String tmpPath = CTImageEditUtils.copyFileToInternalSDCard(path);
        if (TextUtils.isEmpty(tmpPath)) {
            return path;
        }
        return tmpPath;
    }

}
