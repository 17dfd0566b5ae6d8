/*
 * Routes requests to show a video full screen, letting registered handlers take over before
 * falling back to a built-in viewer. One shared instance, created lazily by the holder class,
 * keeps an ordered list of IHandlerFullScreen objects that callers add and remove. openFullScreen
 * asks each handler in insertion order and stops at the first that returns true. If none does, it
 * opens a one-item photo detail page that plays the given video URL and forwards events to the
 * supplied PhotoViewDetailEvent.
 */
package ctrip.business.plugin.flutter;

import android.app.Activity;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.base.ui.gallery.Gallery;
import ctrip.base.ui.gallery.ImageItem;
import ctrip.base.ui.gallery.PhotoViewDetailEvent;
import ctrip.base.ui.gallery.PhotoViewDetailOption;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.model.CTVideoPlayerPagerParams;
import ctrip.foundation.ProguardKeep;

import java.util.ArrayList;
import java.util.List;

@ProguardKeep
public class FlutterTripVideoPlayerViewManager {
    /**
     * Handlers in registration order; duplicates are kept because add does not check for them.
     */
    private List<IHandlerFullScreen> fullScreensHandlerList = new ArrayList<>();

    public static FlutterTripVideoPlayerViewManager getInstance() {
        if (ASMUtils.getInterface("c16466ae4d0f4872c9e0aa43d6ecc183", 1) != null) {
            return (FlutterTripVideoPlayerViewManager) ASMUtils.getInterface("c16466ae4d0f4872c9e0aa43d6ecc183", 1).accessFunc(1, new Object[0], null);
        }
        // The holder's static field is initialized when the holder class is first used, so the
        // instance is built on the first call and shared after that.
        return FlutterTripVideoPlayerViewManagerHolder.getInstance();
    }

    public static class FlutterTripVideoPlayerViewManagerHolder {
        private static final FlutterTripVideoPlayerViewManager INSTANCE = new FlutterTripVideoPlayerViewManager();

        private FlutterTripVideoPlayerViewManagerHolder() {
        }

        public static FlutterTripVideoPlayerViewManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 添加进入全屏播放器处理器
     */
    public void addFullScreenHandler(IHandlerFullScreen handlerFullScreen) {
        if (ASMUtils.getInterface("c16466ae4d0f4872c9e0aa43d6ecc183", 2) != null) {
            ASMUtils.getInterface("c16466ae4d0f4872c9e0aa43d6ecc183", 2).accessFunc(2, new Object[]{handlerFullScreen}, this);
            return;
        }
        if (null != handlerFullScreen) {
            // Add and remove both lock on the class object, so concurrent registrations do not
            // interleave their list changes.
            synchronized (FlutterTripVideoPlayerViewManager.class) {
                fullScreensHandlerList.add(handlerFullScreen);
            }
        }
    }

    /**
     * 移除进入全屏播放器处理器
     */
    public void removeFullScreenHandler(IHandlerFullScreen handlerFullScreen) {
        if (ASMUtils.getInterface("c16466ae4d0f4872c9e0aa43d6ecc183", 3) != null) {
            ASMUtils.getInterface("c16466ae4d0f4872c9e0aa43d6ecc183", 3).accessFunc(3, new Object[]{handlerFullScreen}, this);
            return;
        }
        if (null != handlerFullScreen) {
            synchronized (FlutterTripVideoPlayerViewManager.class) {
                // remove drops only the first equal entry, so a handler added twice needs two
                // removals.
                fullScreensHandlerList.remove(handlerFullScreen);
            }
        }
    }

    /*
     * IHandlerFullScreen 全屏播放视频测器回调接口
     * */
    @ProguardKeep
    public interface IHandlerFullScreen {

        /**
         * @param videoId  视频Id
         * @param videoUrl 视频地址
         * @return 已处理时返回 true
         */
        boolean handleFullScreen(String videoId, String videoUrl);

    }

    public void openFullScreen(Activity activity, String videoId, String videoUrl, PhotoViewDetailEvent event) {
        if (ASMUtils.getInterface("c16466ae4d0f4872c9e0aa43d6ecc183", 4) != null) {
            ASMUtils.getInterface("c16466ae4d0f4872c9e0aa43d6ecc183", 4).accessFunc(4, new Object[]{activity, videoId, videoUrl, event}, this);
            return;
        }
        // An empty list goes straight to the fallback page.
        if (fullScreensHandlerList != null && !fullScreensHandlerList.isEmpty()) {
            for (IHandlerFullScreen handlerFullScreen : fullScreensHandlerList) {
                if (null != handlerFullScreen) {
                    // A null handler is skipped and a false return lets the next handler try; for
                    // example, with handlers A then B, if A returns false and B returns true, B
                    // handles it and the fallback is not opened.
                    boolean isFullScreen = handlerFullScreen.handleFullScreen(videoId, videoUrl);
                    if (isFullScreen) {
                        return;
                    }
                }
            }
        }
        // Reached only when no handler claimed the video.
        openDebugPhotoViewDetailPage(activity, videoId, videoUrl, event);
    }


    /**
     * 打开PhotoViewDetailPage, 并增加事件回调
     *
     * @param videoId    视频ID
     * @param event      播放器事件
     */
    public void openDebugPhotoViewDetailPage(Activity fromViewController, String videoId, String videoUrl, PhotoViewDetailEvent event) {
        if (ASMUtils.getInterface("c16466ae4d0f4872c9e0aa43d6ecc183", 5) != null) {
            ASMUtils.getInterface("c16466ae4d0f4872c9e0aa43d6ecc183", 5).accessFunc(5, new Object[]{fromViewController, videoId, videoUrl, event}, this);
            return;
        }
        // Builds a one-item gallery whose only entry carries the video URL in its player params;
        // videoId is set on the option instead.
        ArrayList<ImageItem> images = new ArrayList<>();
        ImageItem imageItem = new ImageItem();
        CTVideoPlayerPagerParams videoParams = new CTVideoPlayerPagerParams();
        videoParams.videoUrl = videoUrl;
        imageItem.videoPlayerModelParams = videoParams;
        images.add(imageItem);

        PhotoViewDetailOption option = new PhotoViewDetailOption();
        // Position 0 selects that single item.
        option.position = 0;
        option.businessCode = "test";
        option.images = images;
        option.hideDownload = false;
        option.needHideShareBtn = true;
        option.videoId = videoId;
        // Tagged as NATIVE whichever caller led here.
        option.platform = InvokFromPlatform.NATIVE;

        Gallery.openPhotoViewDetailPage(fromViewController, option, event);
    }
}
