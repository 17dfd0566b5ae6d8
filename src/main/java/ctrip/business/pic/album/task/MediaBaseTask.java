/*
 * Shared helpers for the media tasks: timeStrTotimestamp13 brings MediaStore time strings to
 * milliseconds, and getSortOrder turns the remote "AlbumOrder" setting into a descending ORDER BY
 * clause that ImageTask uses in its queries.
 */
package ctrip.business.pic.album.task;

import android.provider.MediaStore;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.business.pic.album.core.AlbumConfig;

public class MediaBaseTask {
    private static final String ORDER_DESC = " desc";

    /**
     * 转换时间戳长度
     */
    public static long timeStrTotimestamp13(String timeStr) {
        if (ASMUtils.getInterface("d65ca187461626c22ce38241c4802bad", 2) != null) {
            return (Long) ASMUtils.getInterface("d65ca187461626c22ce38241c4802bad", 2)
                    .accessFunc(2, new Object[]{timeStr}, null);
        }
        // Values under 13 characters are treated as seconds, e.g. "12345" becomes 12345000, while
        // 13 or more are kept as they are; null or non-numeric input leaves 0.
        long timeMilis = 0;
        try {
            timeMilis = Long.parseLong(timeStr);
            timeMilis = timeStr.length() < 13 ? timeMilis * 1000 : timeMilis;
        } catch (Exception e) {
            // values that cannot be parsed count as 0
        }
        return timeMilis;
    }


    public String getSortOrder(AlbumConfig albumConfig) {
        if (ASMUtils.getInterface("d65ca187461626c22ce38241c4802bad", 1) != null) {
            return (String) ASMUtils.getInterface("d65ca187461626c22ce38241c4802bad", 1)
                    .accessFunc(1, new Object[]{albumConfig}, this);
        }
        // A missing config entry or unreadable JSON leaves sortType 0, which selects
        // DATE_MODIFIED.
        int sortType = 0;
        try {
            CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel =
                    CtripMobileConfigManager.getMobileConfigModelByCategory("AlbumOrder");
            if (mobileConfigModel != null) {
                String config = mobileConfigModel.configContent;

                sortType = JSON.parseObject(config).getIntValue("sortType");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The order is always descending, newest first by the chosen column, and unknown values
        // fall back to DATE_MODIFIED.
        switch (sortType) {
            case 1: // 创建时间
                return MediaStore.MediaColumns.DATE_ADDED + ORDER_DESC;
            case 2: // 拍摄时间
                return MediaStore.MediaColumns.DATE_TAKEN + ORDER_DESC;
            case 0: // 修改时间
            default:
                return MediaStore.MediaColumns.DATE_MODIFIED + ORDER_DESC;
        }
    }
}
