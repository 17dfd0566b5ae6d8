package ctrip.base.ui.gallery;

import android.app.Activity;
import android.content.Intent;

import ctrip.business.plugin.InvokFromPlatform;

/**
 * Opens the full-screen gallery (PhotoViewDetailActivity) for a plugin's option, and keeps what
 * gallery pages share: the notch's top inset once measured.
 */
public class Gallery {

    /** The screen's top inset (px) once a notch check found one; null before. */
    public static Integer safeInsetTop;

    public interface OnDescriptionClickListener {
        void onDescriptionClick(GalleryCallbackModel model);
    }

    public interface OnRightCustomClickListener {
        void OnClickListener(GalleryCallbackModel model);
    }

    /**
     * The images and the close callback go through PhotoViewDetailDataManager under a fresh key,
     * the rest as extras.
     */
    public static void openPhotoViewDetailPage(Activity activity, PhotoViewDetailOption option, PhotoViewDetailEvent event) {
        if (activity == null || option == null || option.images == null || option.images.isEmpty()) {
            return;
        }
        String key = "gallery_" + System.currentTimeMillis() + "_" + option.hashCode();
        PhotoViewDetailDataManager.putData(key, option.images, event);
        Intent intent = new Intent(activity, PhotoViewDetailActivity.class);
        intent.putExtra(PhotoViewDetailActivity.INTENT_KEY, key);
        intent.putExtra("position", option.position);
        intent.putExtra("businessCode", option.businessCode);
        intent.putExtra("needHideShareBtn", option.needHideShareBtn);
        intent.putExtra("gallery_hide_download", option.hideDownload);
        intent.putExtra("VideoPlayerInstanceId", option.videoId);
        intent.putExtra("fromCRN", option.platform == InvokFromPlatform.CRN);
        activity.startActivity(intent);
    }
}
