/*
 * Shows chat images and avatars through the host's image helper (CTIMHelperHolder). Avatars are
 * round with a default picture; a robot avatar falls back to the default logo.
 */
package ctrip.android.imkit.utils;

import android.graphics.Color;
import android.widget.ImageView;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imbridge.callback.CTIMDrawableLoadCallback;
import ctrip.android.imbridge.model.image.CTIMImageDisplayOption;
import ctrip.android.imbridge.model.image.DisplayType;
import ctrip.android.imkit.R;
import ctrip.android.imkit.viewmodel.ChatListModel;

public class IMImageLoaderUtil {

    /**
     * The default drawable serves as both the loading and the failure image, so it shows while
     * loading and whenever the load fails. A null view returns before the helper is called, and
     * the callback may be null.
     */
    private static void display(String url, ImageView view, int defaultRes, boolean circle, int borderWidth, CTIMDrawableLoadCallback callback) {
        if (view == null) {
            return;
        }
        CTIMImageDisplayOption option = new CTIMImageDisplayOption(url, view);
        option.setLoadingResId(defaultRes);
        option.setFailResId(defaultRes);
        // The border width and the white border colour are set only for circular images, so
        // non-circular calls pass 0 and it is never used.
        if (circle) {
            option.setDisplayType(DisplayType.CIRCLE);
            option.setBorderWidth(borderWidth);
            option.setBorderColor(Color.WHITE);
        }
        CTIMHelperHolder.getImageDisplayHelper().displayImage(option, callback);
    }

    public static void displayCommonImg(String url, ImageView view) {
        display(url, view, R.drawable.imkit_image_default, false, 0, null);
    }

    /**
     * The callback goes to the host helper unchanged, so the caller learns how the load ended.
     */
    public static void displayCommonImg(String url, ImageView view, CTIMDrawableLoadCallback callback) {
        display(url, view, R.drawable.imkit_image_default, false, 0, callback);
    }

    public static void displayImage(String url, ImageView view, int defaultRes) {
        display(url, view, defaultRes, false, 0, null);
    }

    public static void displayChatAvatar(String url, ImageView view) {
        display(url, view, R.drawable.imkit_default_logo, true, 0, null);
    }

    public static void displayChatAvatar(String url, ImageView view, boolean isRobot) {
        display(url, view, R.drawable.imkit_default_logo, true, 0, null);
    }

    /**
     * Same as displayChatAvatar except for a white border of width 2 around the circle.
     */
    public static void displayChatAvatarWithBorder(String url, ImageView view) {
        display(url, view, R.drawable.imkit_default_logo, true, 2, null);
    }

    public static void displayGroupAvatar(String url, ImageView view) {
        display(url, view, R.drawable.imkit_default_logo, true, 0, null);
    }

    /**
     * A null model passes a null URL on to the helper, leaving the outcome to the default
     * drawable.
     */
    public static void displayGroupAvatar(ChatListModel model, ImageView view) {
        displayGroupAvatar(model == null ? null : model.getAvatarUrl(), view);
    }

    /**
     * Single chats use the same options as group avatars: circular, default logo, no border.
     */
    public static void displaySingleAvatar(ChatListModel model, ImageView view) {
        displayChatAvatar(model == null ? null : model.getAvatarUrl(), view);
    }
}
