/*
 * Builds the gallery's ImageItem list from a page's GalleryShowParams and opens the native photo
 * detail page. Missing thumbnail and cover URLs are filled in from each item's main url. A
 * PhotoViewDetailOption carries the start position, business code, download, share and video
 * settings, and the calling platform. A null activity, null params or a null item list make it
 * return without opening anything.
 */
package ctrip.business.plugin.task;

import android.app.Activity;

import java.util.ArrayList;

import ctrip.base.ui.gallery.Gallery;
import ctrip.base.ui.gallery.ImageItem;
import ctrip.base.ui.gallery.PhotoViewDetailOption;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.crn.photobrowser.CRNPhotoBrowserPlugin;
import ctrip.business.plugin.model.CTVideoPlayerPagerParams;

/**
 * Opens the native photo detail page (gallery) for a page's GalleryShowParams.
 */
public class OpenNativePhotoViewDetailPageTask {

    public static void open(Activity activity, CRNPhotoBrowserPlugin.GalleryShowParams params, InvokFromPlatform platform) {
        if (activity == null || params == null || params.images == null) {
            return;
        }
        ArrayList<ImageItem> images = new ArrayList<>();
        for (CRNPhotoBrowserPlugin.GalleryItem item : params.images) {
            // Skipping null entries shifts later items down, and params.index is then applied to
            // this shorter list.
            if (item == null) {
                continue;
            }
            ImageItem imageItem = new ImageItem();
            imageItem.largeUrl = item.url;
            // Only a null smallUrl falls back to the full image; an empty string is kept as it is.
            imageItem.smallUrl = item.smallUrl != null ? item.smallUrl : item.url;
            // Only a non-empty videoUrl makes the item playable, and its cover falls back to the
            // image url when absent.
            if (item.videoUrl != null && item.videoUrl.length() > 0) {
                CTVideoPlayerPagerParams videoParams = new CTVideoPlayerPagerParams();
                videoParams.videoUrl = item.videoUrl;
                videoParams.coverImageUrl = item.coverImageUrl != null ? item.coverImageUrl : item.url;
                imageItem.videoPlayerModelParams = videoParams;
            }
            images.add(imageItem);
        }
        PhotoViewDetailOption option = new PhotoViewDetailOption();
        // Keeps the start position inside the list: index 5 with 3 images gives min(5, 2) = 2, -1
        // gives 0, and an empty list gives 0.
        option.position = Math.max(0, Math.min(params.index, Math.max(0, images.size() - 1)));
        option.businessCode = params.businessCode;
        option.images = images;
        option.hideDownload = params.hideDownload;
        option.needHideShareBtn = params.hideShare;
        option.videoId = params.videoId;
        option.platform = platform;
        Gallery.openPhotoViewDetailPage(activity, option, null);
    }
}
