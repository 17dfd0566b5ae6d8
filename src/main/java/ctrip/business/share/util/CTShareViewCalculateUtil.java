/*
 * Derives pixel sizes for the horizontal row of share items from the screen width and dimension
 * resources. getMoveLeftWidth builds on calculateItemWidth, so the two results change together.
 */
package ctrip.business.share.util;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.share.R;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;

public class CTShareViewCalculateUtil {

    public static int calculateItemWidth() {
        if (ASMUtils.getInterface("3f60c79dc1f1893ba4770d797be79dda", 1) != null) {
            return (Integer) ASMUtils.getInterface("3f60c79dc1f1893ba4770d797be79dda", 1).accessFunc(1, new Object[0], null);
        }
        // The raw width is the screen width minus the left margin and five item gaps, divided by
        // 5.5 and truncated; for example, screen 1080, margin 30 and gap 20 give (1080-30-100)/5.5
        // = 172.
        int marginLeft = FoundationContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.share_sdk_horizontal_item_margin_left);
        int itemSpace = FoundationContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.share_sdk_horizontal_item_space);
        // 一屏展示5.5个item，
        int itemWidth = (int) ((DeviceUtil.getScreenWidth() - marginLeft - itemSpace * 5) / 5.5f);
        int minItemWidth = FoundationContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.share_sdk_horizontal_item_min_width);
        int maxItemWidth = FoundationContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.share_sdk_horizontal_item_max_width);
        // The result is clamped to [min, max]: 172 with min 150 and max 200 stays 172, while a raw
        // 120 would return 150.
        if (itemWidth >= minItemWidth) {
            if (itemWidth <= maxItemWidth) {
                return itemWidth;
            } else {
                return maxItemWidth;
            }
        } else {
            return minItemWidth;
        }
    }

    public static int getMoveLeftWidth() {
        if (ASMUtils.getInterface("3f60c79dc1f1893ba4770d797be79dda", 2) != null) {
            return (Integer) ASMUtils.getInterface("3f60c79dc1f1893ba4770d797be79dda", 2).accessFunc(2, new Object[0], null);
        }
        int imageSize = FoundationContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.share_sdk_item_imageview_size);
        //如果ItemView的宽度不一致，那么本次计算容易出现问题
        int itemWidth = calculateItemWidth();
        // Half of the spare width beside the icon, plus one pixel; an item of 172 and an image of
        // 100 give (172-100)/2+1 = 37.
        int mLeftWidth = (itemWidth - imageSize) / 2 + 1;
        return mLeftWidth;
    }
}
