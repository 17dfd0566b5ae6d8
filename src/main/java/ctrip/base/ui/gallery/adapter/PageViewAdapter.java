/*
 * Feeds a ViewPager with one page per ImageItem. Image pages inflate a draggable
 * UpDownRelativeLayout holding a PhotoView plus a second ImageView used for transitions. Video
 * pages host a CTVideoPlayer, and an optional narrower trailing page shows the scrollRightTips
 * text. An image page loads in stages: small URL, then large URL, then a re-decode of the large
 * URL sized from that first large bitmap, then an origin image once OriginImageActionManager has
 * it locally. A tag on the PhotoView records which stage is showing. Opening and closing animate
 * the transition view between the ThumbImgPosition rectangle and a full-width frame while fading
 * the pager background. Video players live in a map keyed by pager position, and the
 * page-selection, orientation, back-press and background/foreground methods act on them through
 * that key.
 */
package ctrip.base.ui.gallery.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.hiai.vision.visionkit.image.ImageResult;
import com.ctrip.ubt.mobile.UBTMobileAgent;

import ctrip.android.basebusiness.ui.ActionSheet;
import ctrip.android.commoncomponent.R;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.view.h5.util.H5Util;
import ctrip.base.commoncomponent.util.ComponentApiProvideUtil;
import ctrip.base.ui.gallery.GalleryView;
import ctrip.base.ui.gallery.ImageItem;
import ctrip.base.ui.gallery.OriginImageActionManager;
import ctrip.base.ui.gallery.ThumbImgPosition;
import ctrip.base.ui.gallery.UpDownRelativeLayout;
import ctrip.base.ui.gallery.ViewPagerFixed;
import ctrip.base.ui.gallery.hiai.ImageResultListener;
import ctrip.base.ui.gallery.hiai.VersionBaseUtils;
import ctrip.base.ui.gallery.uk.co.senab.photoview.PhotoView;
import ctrip.base.ui.gallery.uk.co.senab.photoview.PhotoViewAttacher;
import ctrip.base.ui.gallery.util.GalleryLogUtil;
import ctrip.base.ui.gallery.util.GalleryUtil;
import ctrip.base.ui.gallery.util.QRScanDialogFragment;
import ctrip.base.ui.gallery.util.UriUtis;
import ctrip.base.ui.gallery.view.GalleryHeadView;
import ctrip.base.ui.gallery.view.GalleryPraiseView;
import ctrip.base.ui.videoplayer.player.CTVideoPlayer;
import ctrip.base.ui.videoplayer.player.event.CTVideoPlayerViewTouchEvent;
import ctrip.base.ui.videoplayer.player.model.VideoBusinessInfo;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.ImageResizeOptions;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PageViewAdapter extends PagerAdapter implements OriginImageActionManager.OnOriginDownloadFinish {

    /**
     * Items backing the pages; getPosition maps a pager position to an index here, and when end
     * tips are on, the end page sits at pager position arrayList.size(), one past the last item.
     */
    public List<ImageItem> arrayList;
    private static final String TAG = "PageViewAdapter";
    private Activity activity;
    private LayoutInflater inflater;
    private ViewPagerFixed viewPage;
    /**
     * Set by the first initAnimal or initVideoImageAnimal call that is asked to animate and never
     * reset, so the entrance animation plays at most once per adapter.
     */
    private boolean hasAnimalIn;
    /**
     * Duration in milliseconds of closing animations; opening animations use a fixed 300.
     */
    private long timeAnimal = 250;
    private GalleryView.GalleryGoneListener listener;
    /**
     * Pager position whose page gets the entrance animation when it is instantiated;
     * setFirstInPosition should run before that page is created.
     */
    private int firstInPosition = 0;
    /**
     * Last object handed to setPrimaryItem; closeCurrItemView and getCurrentCTVideoPlayer read it
     * through getPrimaryItem.
     */
    private View mCurrentView;
    /**
     * Only onOrientationChanged reads this, to decide which player logs the landscape switch.
     */
    private int mPosition;
    /**
     * Computed once in the constructor; it gates the startSR path in loadImage and is reported as
     * isConfigSupport in load logs.
     */
    private boolean mConfigSupport;
    /**
     * Keys are pager positions as passed to instantiateItem, not list indices. setVideoView adds
     * entries and destroyItem removes them, so the map holds only players whose pages are
     * currently attached.
     */
    private Map<Integer, CTVideoPlayer> ctVideoPlayerMap = new HashMap<>();
    private GalleryView.GalleryOption galleryOption;
    private GalleryView galleryView;
    /**
     * When true, getCount reports Integer.MAX_VALUE and getPosition wraps positions with a modulo;
     * it starts false.
     */
    private boolean isInfiniteLoop = false;
    private boolean hasEndTips;
    private ActionSheet mActionSheet;

    /**
     * Stage markers stored on the PhotoView under R.id.load_image_type: error, large bitmap shown,
     * or small bitmap shown; END_TAG marks the end-tips page view itself.
     */
    private static final String ERRO_IMAGE_TAG = "erro_image_tag";
    private static final String BIG_IMAGE_TAG = "big_image_tag";
    private static final String SMALL_IMAGE_TAG = "small_image_tag";
    private static final String END_TAG = "end_tag";
    private OriginImageActionManager originImageDownloadManager = null;

    public PageViewAdapter(GalleryView galleryView, Activity activity, List<ImageItem> arrayList,
                           ViewPagerFixed viewPage, GalleryView.GalleryOption galleryOption,
                           GalleryView.GalleryGoneListener listener,
                           OriginImageActionManager originImageDownloadManager) {

        // Registering this adapter as the download callback is what lets onOriginDownloadFinish
        // refresh visible pages; with no manager, loadRelOriginBitmap returns at once and origin
        // images are never loaded.
        if (originImageDownloadManager != null) {
            this.originImageDownloadManager = originImageDownloadManager;
            originImageDownloadManager.setOnDownloadFinishCallback(this);
        }

        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.arrayList = arrayList;
        this.viewPage = viewPage;
        this.listener = listener;
        this.galleryOption = galleryOption;
        this.galleryView = galleryView;
        // galleryOption must be non-null here, since isSupportHWSR and, below, scrollRightTips are
        // read without a check. VersionBaseUtils.init runs only when both the remote config and
        // the option allow the startSR path.
        mConfigSupport = VersionBaseUtils.isMCDConfigSupportSR() && galleryOption.isSupportHWSR;
        if (mConfigSupport) {
            VersionBaseUtils.init();
        }
        // scrollRightTips 非空且 scrollRightTipsType 存在时才显示尾页
        hasEndTips = !TextUtils.isEmpty(this.galleryOption.scrollRightTips) && this.galleryOption.scrollRightTipsType != null;
    }

    /**
     * Builds but does not start the set; the caller sets duration and listeners. X and Y are pixel
     * positions, so animating them from 1 to 0 moves the view to its parent's top-left corner
     * while scaleX and scaleY shrink it from 1 to 0.
     */
    private AnimatorSet closeAnimalNoPosition(View viewGroup) {

        // 结束时图片缩小并移至原点
        float start = 1.0f;
        float finish = 0f;
        AnimatorSet set = new AnimatorSet();//组合动画
        set.play(ObjectAnimator.ofFloat(viewGroup, View.X, start, finish))
                .with(ObjectAnimator.ofFloat(viewGroup, View.Y, start, finish))
                .with(ObjectAnimator.ofFloat(viewGroup, "scaleX", start, finish))
                .with(ObjectAnimator.ofFloat(viewGroup, "scaleY", start, finish));
        return set;
    }

    private View createEndTipsView(ViewGroup container) {
        View contentView = inflater.inflate(R.layout.common_item_pager_image_endtips_layout, container, false);
        TextView endTipsTv = contentView.findViewById(R.id.end_tips_tv);
        // 左侧留白为 15dp 减去页间距，不小于 0
        int deltaPadding = DeviceUtil.getPixelFromDip(15f) - GalleryView.PAGER_MARGIN;
        contentView.setPadding(deltaPadding < 0 ? 0 : deltaPadding, 0, 0, 0);
        endTipsTv.setText(galleryOption.scrollRightTips);
        // getItemPosition looks for this tag to force the end page to be rebuilt on
        // notifyDataSetChanged.
        contentView.setTag(END_TAG);
        return contentView;
    }

    /**
     * Resets the pager to opaque black with alpha 1, because drag and close animations lower the
     * background drawable's alpha; setBackgroundColor replaces that drawable so the next show
     * starts fully opaque. The gone listener is told after the pager is hidden.
     */
    private void dismissViewPager() {
        if (viewPage != null) {
            viewPage.setVisibility(View.GONE);
            viewPage.setBackgroundColor(Color.parseColor("#000000"));
            viewPage.setAlpha(1);
        }
        if (listener != null) {
            listener.onGalleryGone();
        }
    }

    /**
     * Closes a video page by hiding the player surface, putting the player's current frame into
     * animalView when one is available, and running the closing video animation from that frame.
     */
    private void finishVideoView(final UpDownRelativeLayout layout, final CTVideoPlayer player,
                                 final ImageView animalView, final View coverContainer, final ImageItem item) {

        player.showContainer(false);
        animalView.setVisibility(View.VISIBLE);
        Bitmap bitmap = player.getCurrentBitmap();
        if (bitmap != null) {
            animalView.setImageBitmap(bitmap);
        }
        startVideoImageAnimal(false, true, layout, animalView, coverContainer, item);
    }

    /**
     * Target height of the full-width image from the thumbnail's aspect ratio. Example: screen
     * width 1080 with relwidght 4 and relHeight 3 gives 1080*3/4 = 810, capped at
     * getContainerMaxHight. Missing position data or a zero side returns 0, which callers treat as
     * unknown.
     */
    private int getFinalHeight(ImageItem item) {
        if (item == null || item.getThumbImgPosition() == null
                || item.getThumbImgPosition().relHeight == 0 || item.getThumbImgPosition().relwidght == 0) {
            return 0;
        } else {
            int imageHeight = (int) ((float) getScreenWidth() * (float) item.getThumbImgPosition().relHeight / (float) item.getThumbImgPosition().relwidght);
            imageHeight = imageHeight > getContainerMaxHight() ? getContainerMaxHight() : imageHeight;
            return imageHeight;
        }
    }

    /**
     * Chooses the decode size for the sharper large load. With no bitmap the start is three
     * screens each way. A tall image narrower than the container's ratio is fitted to container
     * width, and a wide image wider than that ratio to container height. Example: container
     * 1080x1920 (ratio 0.5625) and a 600x1200 bitmap (ratio 0.5) give 1080x2160. Both paths then
     * pass through resizeForDraw, but only the bitmap path also goes through resize.
     */
    private DisplayImageOptions getLargeDisplayImageOptions(Bitmap bitmap) {

        float newWidth = DeviceUtil.getScreenWidth() * 3;
        float newHeight = DeviceUtil.getScreenHeight() * 3;

        if (bitmap != null) {
            float maxWidth = getContainerMaxWidth();
            float maxHeight = getContainerMaxHight();

            float bitmapWidth = (float) bitmap.getWidth();
            float bitmapHeight = (float) bitmap.getHeight();

            float maxRatio = maxWidth / maxHeight;
            float oldRatio = bitmapWidth / bitmapHeight;
            // Bitmaps matching neither branch, such as a square image in a portrait container,
            // keep the three-screen default before clamping.
            if (oldRatio < maxRatio && bitmapHeight > bitmapWidth) {
                newWidth = maxWidth;
                newHeight = newWidth * bitmapHeight / bitmapWidth;
            } else if (oldRatio >= maxRatio && bitmapWidth >= bitmapHeight) {
                newHeight = maxHeight;
                newWidth = newHeight * bitmapWidth / bitmapHeight;
            }
            float[] result = resize(newWidth, newHeight);
            newWidth = result[0];
            newHeight = result[1];
        }

        float[] wholeResult = resizeForDraw(newWidth, newHeight);
        newWidth = wholeResult[0];
        newHeight = wholeResult[1];
        // The float sizes are truncated to int for the Size.
        return getLargeDisplayImageOptions(new Size((int) newWidth, (int) newHeight));
    }

    /**
     * Example with the loop on: 5 items, isAddPosition 0 and pager position 12 map to index 12 % 5
     * = 2; with the loop off the position is used unchanged.
     */
    private int getPosition(int curPosition) {
        return isInfiniteLoop ? (curPosition + isAddPosition) % arrayList.size() : curPosition;
    }

    /**
     * Options for the quick small and first large loads. RGB_565 uses 2 bytes per pixel instead of
     * 4, and empty placeholders mean the views keep whatever they already show while loading.
     */
    private DisplayImageOptions getTempDisplayImageOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(null);
        builder.showImageOnFail(null);
        builder.showImageOnLoading(null);
        builder.cacheOnDisk(true);
        builder.setStaticImage(true);
        builder.setBitmapConfig(Bitmap.Config.RGB_565);
        builder.setScaleType(ImageView.ScaleType.FIT_CENTER);
        DisplayImageOptions options = builder.build();
        return options;
    }

    //动画部分
    private void initAnimal(final UpDownRelativeLayout layout, final PhotoView photoView, final ImageView animalView,
                            final ProgressBar loadingView, final View erroView, final ImageItem item, boolean hasAnimal) {
        // Loading starts before the entrance check, so the image is fetched even when no animation
        // runs.
        loadImage(layout, photoView, animalView, loadingView, erroView, item);
        if (hasAnimal && !hasAnimalIn) {
            // hasAnimalIn is set before the thumbnail check, so a first page without a usable
            // thumbnail rectangle still uses up the one entrance animation and simply appears
            // without it.
            hasAnimalIn = true;
            ThumbImgPosition position = item.getThumbImgPosition();
            if (item == null || position == null ||
                    position.relwidght <= 0 || position.relHeight <= 0) {
                return;
            }
            startThumbAnim(true, true, layout, photoView, animalView, loadingView, item);
        }
    }

    private void initVideoImageAnimal(final UpDownRelativeLayout layout, final ImageView animalView, final View coverContainer,
                                      boolean hasAnimal, final ImageItem item) {
        // Same one-time guard as initAnimal; a missing or zero-sized thumbnail rectangle skips the
        // animation, but the flag is already set.
        if (hasAnimal && !hasAnimalIn) {
            hasAnimalIn = true;
            ThumbImgPosition position = item.getThumbImgPosition();
            if (item == null || position == null
                    || position.relwidght <= 0 || position.relHeight <= 0) {
                return;
            }
            startVideoImageAnimal(true, true, layout, animalView, coverContainer, item);
        }
    }

    /**
     * Configures the item's player model before handing it to the player: page-number text follows
     * hideIndexIndicator, and head, follow, close and praise clicks are forwarded to galleryView.
     * setPlayerParams must come after the builder changes for them to be included.
     */
    private void initVideoParam(ImageItem item, final CTVideoPlayer player) {
        player.setIsLandscapeOrientation(galleryView.currentIsLandscape());
        VideoBusinessInfo info = new VideoBusinessInfo();
        info.showPageNumTxt = galleryOption == null || !galleryOption.hideIndexIndicator;
        info.showLoadingTxt = true;
        info.showCloseIconIfVertical = true;
        info.userInformation = item.userInformation;
        item.videoPlayerModel.mBuilder.setVideoBusinessInfo(info);
        item.videoPlayerModel.mBuilder.setOpenSystemVolumeListener(true);
        if (galleryOption != null) {
            item.videoPlayerModel.mBuilder.setDescribeStyle(galleryOption.describeStyle);
            item.videoPlayerModel.mBuilder.setLogExtra(galleryOption.logExtra);
        }
        player.setPlayerParams(item.videoPlayerModel);
        player.setBgTransparent();
        // The close button on the player routes to galleryView.closeCurrentViewAnimal rather than
        // closing here, so the gallery decides how the page leaves.
        player.setBusinessOnClickHeadInfoListener(new GalleryHeadView.OnClickHeadInfoListener() {
            @Override
            public void onClickUserHead() {
                galleryView.onClickUserHeadCallback();
            }

            @Override
            public void onClickAttention() {
                galleryView.onClickAttentionCallback();
            }

            @Override
            public void onCloseBtnClick() {
                galleryView.closeCurrentViewAnimal();
            }
        });
        player.setBusinessOnClickPraiseListener(new GalleryPraiseView.OnClickPraiseListener() {
            @Override
            public String onPraiseClick(boolean isPraise) {
                return galleryView.onClickPraiseCallback(isPraise);
            }
        });
    }


    /**
     * Wires an image page's gestures. A tap on either view, a completed drag and an upward finish
     * all start the closing thumbnail animation, while dragging fades the pager background.
     * initAnimal then starts loading and the optional entrance animation.
     */
    private void initView(final UpDownRelativeLayout layout, final PhotoView photoView, final ImageView animalView,
                          final ProgressBar loadingView, final View erroView, final ImageItem item, boolean hasAnimal) {

        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                startThumbAnim(false, true, layout, photoView, animalView, loadingView, item);
            }
        });

        animalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startThumbAnim(false, true, layout, photoView, animalView, loadingView, item);
            }
        });

        // The layout sizes its drag handling with the screen width and container height; toOrigin
        // does nothing here because the PhotoView stays in place when a drag is abandoned.
        layout.initData(getScreenWidth(), getContainerMaxHight(), photoView,
                new UpDownRelativeLayout.PhotoViewMoveListener() {
                    @Override
                    public void moveAlpha(float aplha) {
                        // Maps the drag's 0 to 1 fraction to a 0 to 255 alpha; for example 0.4
                        // becomes 102. mutate keeps the change off any drawable shared with other
                        // views.
                        viewPage.getBackground().mutate().setAlpha((int) (aplha * 255));
                    }

                    @Override
                    public void finish() {
                        startThumbAnim(false, true, layout, photoView, animalView, loadingView, item);
                    }

                    @Override
                    public void toOrigin() {

                    }

                    @Override
                    public void upFinish() {
                        startThumbAnim(false, true, layout, photoView, animalView, loadingView, item);
                    }
                }, false, false);

        initAnimal(layout, photoView, animalView, loadingView, erroView, item, hasAnimal);
    }

    /**
     * Routes a scanned QR string by the type UriUtis reports: app scheme, in-app HTTP and CRN
     * links jump directly, external HTTP asks first through a dialog, and anything else is either
     * handed to the UBT agent or shown as plain text.
     */
    private void jumpFromQRcode(String url) {

        UriUtis.UriType type = UriUtis.obtainUriTypeFromQrcode(url);
        boolean isNormalUrl = false;
        try {
            // Lower-casing is used only for the path test; url keeps its case. A parse failure or
            // null path leaves isNormalUrl false, so nothing is appended.
            Uri uri = Uri.parse(url.toLowerCase());
            isNormalUrl = uri.getPath().contains("/qr/scan/normal");
        } catch (Exception e) {
        }
        // 普通二维码，需要对url追加补充信息
        if (isNormalUrl && isAppUriType(type)) {
            JSONObject infoObject = new JSONObject();
            try {
                infoObject.put("buildId", ctrip.android.basebusiness.env.Package.getPackageBuildID());
                infoObject.put("versionCode", ComponentApiProvideUtil.getGrayReleaseVersion());
                infoObject.put("versionName", H5Util.getAppVersion(activity));
                infoObject.put("cid", ClientID.getClientID());
                infoObject.put("auth", ComponentApiProvideUtil.getUserAuth());

                // The appended part is the Base64 of the JSON info, so the result reads
                // url?<base64>; a JSONException skips the append and the url is used as given.
                url = url + "?" + Base64.encodeToString(infoObject.toString().getBytes(), Base64.DEFAULT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        switch (type) {
            case INNER:
                String jumpURL = url;
                // Without the app scheme prefix, the real target is the Base64 value of the
                // app_open_url query parameter, decoded as UTF-8; if that decoding throws
                // UnsupportedEncodingException, jumpURL stays the scanned url.
                if (!url.startsWith("ctrip://")) {
                    Map params;
                    params = CtripURLUtil.getValueMap(Uri.parse(jumpURL));
                    String appOpenUrl = (String) params.get("app_open_url");

                    try {
                        jumpURL = new String(Base64.decode(appOpenUrl, Base64.DEFAULT), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                }
                UriUtis.jump4SchemeCtrip(jumpURL);
                break;
            case INNER_HTTP:
                UriUtis.jump4SchemeHTTP(activity, url);
                break;
            case EXTERNAL_HTTP:
                showJumpDialog(url, "dialog_type_uri");
                break;
            case CRN:
                UriUtis.jump4CRN(activity, url);
                break;
            case ILLEGAL:
                // UBT相关协议支持
                if (url.startsWith("ctrip-ubt://")) {
                    UBTMobileAgent.getInstance().processURL(url);
                    break;
                }
                showJumpDialog(url, "dialog_type_plain");
                break;
        }
    }


    /**
     * The app-side link types that get client info appended in jumpFromQRcode; EXTERNAL_HTTP and
     * ILLEGAL are excluded.
     */
    private boolean isAppUriType(UriUtis.UriType type) {
        return type == UriUtis.UriType.INNER
                || type == UriUtis.UriType.INNER_HTTP
                || type == UriUtis.UriType.CRN;
    }

    /**
     * Entry point of the staged load for one image page; the reload button calls it again. It
     * shows the spinner, hides the error view and blocks dragging until a large bitmap is shown.
     */
    private void loadImage(final UpDownRelativeLayout layout, final PhotoView photoView, final ImageView animalView,
                           final ProgressBar loadingView, final View erroView, final ImageItem item) {
        loadingView.setVisibility(View.VISIBLE);
        erroView.setVisibility(View.GONE);

        // doSR needs a small URL and mConfigSupport. When false, the large load starts right away
        // at the end of this method, in parallel with the small load.
        final boolean doSR = StringUtil.isNotEmpty(item.smallUrl) && mConfigSupport;

        final long startTime = System.currentTimeMillis();
        //正在加载时，不允许拖动
        setCanMove(layout, false);
        CtripImageLoader.getInstance().loadBitmap(item.smallUrl, getTempDisplayImageOptions(), new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String imageUri, ImageView view) {
            }


            @Override
            public void onLoadingFailed(String imageUri, ImageView view, Throwable error) {
                //小图加载失败，则直接加载原图
                if (doSR) {
                    loadTempLargeBitmap(layout, photoView, animalView, loadingView, erroView, item, startTime);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, final ImageView view, final Bitmap loadedBitmap) {
                //显示小图
                if (!ERRO_IMAGE_TAG.equals(String.valueOf(photoView.getTag(R.id.load_image_type)))) {
                    animalView.setImageBitmap(loadedBitmap);

                    if (!BIG_IMAGE_TAG.equals(String.valueOf(photoView.getTag(R.id.load_image_type)))) {
                        photoView.setTag(R.id.load_image_type, SMALL_IMAGE_TAG);
                        photoView.setImageBitmap(loadedBitmap);
                    }
                }
                if (doSR) {
                    // The small bitmap goes to startSR only if VersionBaseUtils accepts its size;
                    // otherwise the normal large load runs.
                    boolean isAbleDoSR = loadedBitmap != null
                            && VersionBaseUtils.isImageSizeSupport(loadedBitmap.getWidth(), loadedBitmap.getHeight());
                    if (isAbleDoSR) {
                        ImageResultListener listener = new ImageResultListener() {
                            @Override
                            public void success(final ImageResult result) {
                                //切换到UI线程
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // This success is logged with isbarcode true, so
                                        // logLoadImageResult sends it to the gallery success log
                                        // and the trace under that flag.
                                        logLoadImageResult(true, item.largeUrl, "", true, item.smallUrl, loadedBitmap, startTime);
                                        //显示超分大图
                                        onLoadLargeComplete(result.getBitmap(), layout, photoView, animalView, loadingView, erroView, item);
                                    }
                                });
                            }

                            @Override
                            public void failed(final String errorMessage) {
                                //切换到UI线程
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // An error message of "0" is not logged, but the page
                                        // still falls back to the normal large load.
                                        if (!"0".equals(errorMessage)) {
                                            logLoadImageResult(false, item.largeUrl, errorMessage, true, item.smallUrl, loadedBitmap, startTime);
                                        }

                                        //显示原图
                                        loadTempLargeBitmap(layout, photoView, animalView, loadingView, erroView, item, startTime);
                                    }
                                });
                            }
                        };
                        //开始超分
                        VersionBaseUtils.startSR(loadedBitmap, listener);
                    } else {
                        //显示原图
                        loadTempLargeBitmap(layout, photoView, animalView, loadingView, erroView, item, startTime);
                    }
                }
            }
        });

        // Without doSR, the large load must start here because no small-image callback will
        // trigger it.
        if (!doSR) {
            //显示原图
            loadTempLargeBitmap(layout, photoView, animalView, loadingView, erroView, item, startTime);
        }
    }

    /**
     * Second large decode, sized from the first large bitmap through getLargeDisplayImageOptions
     * and kept in memory cache, which gives a sharper bitmap than the RGB_565 temporary one.
     */
    private void loadRelLargeBitmap(final UpDownRelativeLayout layout, final PhotoView photoView, final ImageView animalView,
                                    final ProgressBar loadingView, final View erroView, final ImageItem item,
                                    final Bitmap tempLargeBitmap, final long startTime) {
        DisplayImageOptions largeImageOptions = getLargeDisplayImageOptions(tempLargeBitmap);
        CtripImageLoader.getInstance().loadBitmap(item.largeUrl, largeImageOptions, new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String imageUri, ImageView view) {

            }


            @Override
            public void onLoadingFailed(String imageUri, ImageView view, Throwable error) {
                logLoadImageResult(false, item.largeUrl, error != null ? error.getMessage() : "", false, item.smallUrl, null, startTime);
                //显示加载失败
                onLoadLargeFailed(layout, photoView, animalView, loadingView, erroView, item);
            }

            @Override
            public void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedBitmap) {
                logLoadImageResult(true, item.largeUrl, "", false, item.smallUrl, null, startTime);
                //显示原图到UI
                onLoadLargeComplete(loadedBitmap, layout, photoView, animalView, loadingView, erroView, item);

                // The origin image is tried only after this sharper large bitmap is shown, so it
                // can replace it.
                loadRelOriginBitmap(photoView, item);
            }
        });
    }

    /**
     * 加载原图
     */
    private void loadRelOriginBitmap(final PhotoView photoView, final ImageItem item) {
        // Requires a manager, a non-empty originUrl and a local file path from the manager; if the
        // file is not there yet, onOriginDownloadFinish calls this again later for visible pages.
        if (this.originImageDownloadManager == null) {
            return;
        }

        if (TextUtils.isEmpty(item.originUrl)) {
            return;
        }

        String imageLocalPath = originImageDownloadManager.getOriginImageLocalPath(item.originUrl);
        if (TextUtils.isEmpty(imageLocalPath)) {
            return;
        }

        // The origin decode is capped at the screen size rather than the three-screen default.
        DisplayImageOptions largeImageOptions
                = getLargeDisplayImageOptions(new Size(getScreenWidth(), getScreenHeight()));

        CtripImageLoader.getInstance().loadBitmap(item.originUrl, largeImageOptions, new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String s, ImageView imageView) {

            }

            @Override
            public void onLoadingFailed(String s, ImageView imageView, Throwable throwable) {
                LogUtil.d("load origin image path:" + s);
                if (throwable != null) {
                    LogUtil.d("load origin image error:" + throwable.getMessage());
                }
            }

            @Override
            public void onLoadingComplete(String s, ImageView imageView, Bitmap bitmap) {
                // Only the PhotoView's bitmap changes; the long-press handler and zoom limits keep
                // the values set from the large bitmap in onLoadLargeComplete.
                photoView.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * First large load with the cheap temporary options; its bitmap is used only to size the
     * sharper load that follows.
     */
    private void loadTempLargeBitmap(final UpDownRelativeLayout layout, final PhotoView photoView, final ImageView animalView,
                                     final ProgressBar loadingView, final View erroView, final ImageItem item,
                                     final long startTime) {
        CtripImageLoader.getInstance().loadBitmap(item.largeUrl, getTempDisplayImageOptions(), new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String imageUri, ImageView view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, ImageView view, Throwable error) {
                logLoadImageResult(false, item.largeUrl, error != null ? error.getMessage() : "", false, item.smallUrl, null, startTime);
                //显示加载失败
                onLoadLargeFailed(layout, photoView, animalView, loadingView, erroView, item);
            }

            @Override
            public void onLoadingComplete(String imageUri, ImageView view, final Bitmap loadedBitmap) {
                //获取原图成功后，在UI线程中获取分辨率详实的原图
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadRelLargeBitmap(layout, photoView, animalView, loadingView, erroView, item, loadedBitmap, startTime);
                    }
                });
            }
        });
    }

    /**
     * Builds one trace map from the gallery's base log map plus this result. Bitmap size fields
     * appear only when a small bitmap is given, and loadingTime only when startTime is positive.
     */
    private void logLoadImageResult(boolean isSuccess, String url, String reason, boolean isbarcode, String smallurl, Bitmap smallBitmap, long startTime) {
        Map<String, Object> logMap = new HashMap<>();
        if (galleryView != null) {
            logMap.putAll(galleryView.getLogMap());
        }
        logMap.put("isSuccess", isSuccess ? "1" : "0");
        logMap.put("url", url);
        logMap.put("smallurl", smallurl);
        logMap.put("reason", reason);
        logMap.put("isView", "1");
        logMap.put("isbarcode", isbarcode ? "1" : "0");
        //是否符合超分条件
        logMap.put("isConfigSupport", mConfigSupport ? "1" : "0");
        if (smallBitmap != null) {
            logMap.put("smallBitmapWidth", smallBitmap.getWidth());
            logMap.put("smallBitmapHeight", smallBitmap.getHeight());
        }
        if (startTime > 0) {
            // Elapsed time is in seconds as a float; for example a load started 1500 ms earlier
            // logs 1.5.
            logMap.put("loadingTime", (System.currentTimeMillis() - startTime) / 1000.0f);
        }
        // Failures flagged isbarcode skip the gallery failure log and reach only the UBT trace
        // below; successes are logged either way.
        if (isSuccess) {
            GalleryLogUtil.galleryDetailLogLoadSuccess(logMap);
        } else if (!isbarcode) {
            GalleryLogUtil.galleryDetailLogLoadFail(logMap);
        }

        UBTLogUtil.logTrace("o_gallery_load_image", logMap);
    }

    /**
     * Shows a large bitmap, from the normal large load or from startSR. The stage tag is set first
     * so any small-image callback that arrives later will not replace it.
     */
    private void onLoadLargeComplete(final Bitmap loadedBitmap, final UpDownRelativeLayout layout, final PhotoView photoView,
                                     final ImageView animalView, final ProgressBar loadingView, final View erroView, final ImageItem item) {

        photoView.setTag(R.id.load_image_type, BIG_IMAGE_TAG);
        photoView.setVisibility(View.INVISIBLE);

        // The .png test runs on a lower-cased URL; only the transition view gets the converted
        // bitmap, while the PhotoView keeps the loaded one.
        if (item.largeUrl != null && item.largeUrl.toLowerCase().endsWith(".png")) {
            animalView.setImageBitmap(GalleryUtil.convertBitmap(loadedBitmap));
        } else {
            animalView.setImageBitmap(loadedBitmap);
        }

        photoView.setImageBitmap(loadedBitmap);
        // A zero delay defers the swap until after the current message; the PhotoView is INVISIBLE
        // meanwhile, so the transition view, now holding the same image, covers the page until the
        // swap.
        photoView.postDelayed(new Runnable() {
            public void run() {
                photoView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                animalView.setVisibility(View.GONE);
                erroView.setVisibility(View.GONE);
                // Dragging, long-press and zoom limits are set only here, so they are active only
                // once a large bitmap is on screen.
                setCanMove(layout, true);
                setOnLongClickListener(photoView, loadedBitmap);
                layout.setPhotoView(photoView);
                setImageScale(loadedBitmap, photoView);
            }
        }, 0);
    }

    /**
     * Clears both views and marks the error stage so a late small-image callback cannot put an
     * image back; dragging stays blocked until a reload succeeds.
     */
    private void onLoadLargeFailed(UpDownRelativeLayout layout, final PhotoView photoView, final ImageView animalView,
                                   final ProgressBar loadingView, final View erroView, final ImageItem item) {
        loadingView.setVisibility(View.GONE);
        animalView.setImageBitmap(null);
        photoView.setImageBitmap(null);
        photoView.setImageDrawable(null);
        animalView.setImageDrawable(null);
        photoView.setTag(R.id.load_image_type, ERRO_IMAGE_TAG);
        erroView.setVisibility(View.VISIBLE);
        setCanMove(layout, false);
    }

    /**
     * Drops every player entry whose key equals the destroyed pager position; the loop unboxes
     * each key for an int comparison.
     */
    private void onRemoveView(int position) {
        if (ctVideoPlayerMap.size() == 0) {
            return;
        }
        Iterator<Map.Entry<Integer, CTVideoPlayer>> it = ctVideoPlayerMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, CTVideoPlayer> entry = it.next();
            if (entry.getKey() == position) {
                it.remove();
            }
        }
    }

    /**
     * Clamps a decode size to the texture limit reported by GalleryUtil while keeping the aspect
     * ratio, and the result stays 60 px under the limit.
     */
    private float[] resize(float lastWidth, float lastHeight) {
        int defaultOpenguLimitValue = GalleryUtil.getOpenglRenderLimitValue();
        // On API 23 and lower the limit is capped at 8192, and any value under 4096, including a
        // failed query, is raised to 4096.
        int limitValue = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && defaultOpenguLimitValue > 8192) ? 8192 : defaultOpenguLimitValue;
        if (limitValue < 4096) {//Define default value for system fault
            limitValue = 4096;
        }
        float ratio = lastHeight / lastWidth;
        float newWidth = lastWidth;
        float newHeight = lastHeight;
        // Example with limit 8192: 10000x5000 has ratio 0.5, so the width becomes 8132 and the
        // height 4066; the second check then trims the height if it is still over the limit.
        if (lastWidth > limitValue) {
            newWidth = limitValue - 60;
            newHeight = newWidth * ratio;
        }
        if (newHeight > limitValue) {
            newHeight = limitValue - 60;
            newWidth = newHeight / ratio;
        }
        return new float[]{newWidth, newHeight};
    }

    /**
     * Thin wrapper that routes the drag-enable flag to the layout.
     */
    private void setCanMove(UpDownRelativeLayout layout, boolean canMove) {
        layout.setmCanMove(canMove);
    }

    /**
     * Sets zoom levels so a double tap can fill the other axis; images whose ratio matches the
     * container, or that already fill both axes, keep PhotoView's defaults.
     */
    private void setImageScale(final Bitmap loadedBitmap, final PhotoView photoView) {
        float maxWidth = getContainerMaxWidth();
        float maxHight = getContainerMaxHight();

        float bitmapWidth = loadedBitmap.getWidth();
        float bitmapHeight = loadedBitmap.getHeight();

        float maxRatio = maxWidth / maxHight;
        float oldRatio = bitmapWidth / bitmapHeight;

        // Tall case example: container 1080x1920 (ratio 0.5625) and bitmap 500x2000; the fitted
        // width is 1920*500/2000 = 480, so scale = 1080/480 = 2.25. That gives medium 2.25,
        // maximum 5.625 and minimum 1.
        if (oldRatio < maxRatio && bitmapHeight > bitmapWidth) {
            final float scale = maxWidth / (maxHight * bitmapWidth / bitmapHeight);
            if (scale <= 1) {
                return;
            }
            // Very tall images, for example 200x2000 giving scale 5.625, open already zoomed to
            // fill the width and anchored at the top-left; the view is hidden until that zoom is
            // applied after layout.
            if (scale > 3) {
                photoView.setMaximumScale(scale * 2.5f);
                photoView.setMediumScale(scale);
                photoView.setMinimumScale(1f);
                photoView.setVisibility(View.INVISIBLE);
                photoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        photoView.setScale(scale, 0f, 0f, false);
                        photoView.setVisibility(View.VISIBLE);
                    }
                }, 0);
            } else {
                // Medium scale is kept at 1.5 or more, so a double tap always zooms noticeably
                // even when the fill scale is close to 1.
                float s = Math.max(scale, 1.5f);
                photoView.setMaximumScale(s * 2.5f);
                photoView.setMediumScale(s);
                photoView.setMinimumScale(1f);
            }
        } else if (oldRatio > maxRatio && bitmapWidth > bitmapHeight) {
            final float scale = maxHight / (maxWidth * bitmapHeight / bitmapWidth);
            if (scale <= 1) {
                return;
            }
            float s = Math.max(scale, 1.5f);
            photoView.setMaximumScale(s * 2.5f);
            photoView.setMediumScale(s);
            photoView.setMinimumScale(1f);
        }
    }

    /**
     * The long-press handler captures the bitmap passed in, and galleryView.onLongClickDialog's
     * result decides whether the event is consumed.
     */
    private void setOnLongClickListener(ImageView imageView, final Bitmap bitmap) {
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return galleryView.onLongClickDialog(bitmap);
            }
        });
    }

    /**
     * Sets up a video page: configures the player, registers it under its pager position, and
     * wires drag handling. While a drag is in progress, animalView shows a paused snapshot in
     * place of the live surface.
     */
    private void setVideoView(final int position, final ImageItem item, final UpDownRelativeLayout layout, boolean hasAnimal) {
        final CTVideoPlayer player = (CTVideoPlayer) layout.findViewById(R.id.gallery_video_player);
        initVideoParam(item, player);
        // Registering here is what lets onPageSelecteChanged, back handling and orientation
        // changes reach this player later.
        ctVideoPlayerMap.put(position, player);
        if (galleryOption != null && galleryOption.rightCustomBitmap != null) {
            player.setTopRightCustomImage(galleryOption.rightCustomBitmap);
        }
        final ImageView animalView = player.getAnimalImageView();

        final View coverContainer = player.getCoverImageViewContainer();

        layout.initData(getScreenWidth(), getContainerMaxHight(), animalView,
                new UpDownRelativeLayout.PhotoViewMoveListener() {
                    // Per-drag state: the snapshot is captured once per drag, and whether the
                    // player was already paused is recorded on the first move so toOrigin knows
                    // whether to resume.
                    private Bitmap currentBitmap = null;
                    private Boolean isPause = null;

                    @Override
                    public void moveAlpha(float aplha) {
                        if (isPause == null) {
                            isPause = player.isPauseStateFroAnimal();
                        }
                        viewPage.getBackground().mutate().setAlpha((int) (aplha * 255));
                        player.showContainer(false);
                        animalView.setVisibility(View.VISIBLE);
                        if (currentBitmap == null) {
                            currentBitmap = player.getCurrentBitmap();
                            if (currentBitmap != null) {
                                animalView.setImageBitmap(currentBitmap);
                            }
                        }
                        // Pausing on every move is harmless; isPause already holds the state from
                        // before the drag began.
                        player.pause();
                    }

                    @Override
                    public void finish() {
                        finishVideoView(layout, player, animalView, coverContainer, item);
                    }

                    @Override
                    public void upFinish() {
                        finishVideoView(layout, player, animalView, coverContainer, item);
                    }

                    @Override
                    public void toOrigin() {
                        // Playback resumes only if the player was playing when the drag began; a
                        // null isPause means no move happened, so nothing is resumed.
                        if (isPause != null && !isPause) {
                            player.play();
                        }
                        isPause = null;
                        currentBitmap = null;
                        player.showContainer(true);
                        player.setAnimalImageViewBitmap();
                        animalView.setVisibility(View.GONE);
                    }
                }, false, false);
        // Dragging is enabled 100 ms after setup. After that, touches on the player's bottom
        // controls turn dragging off until the touch ends, so moving a control does not drag the
        // page.
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.setmCanMove(true);
                player.setViewTouchEvent(new CTVideoPlayerViewTouchEvent() {
                    @Override
                    public void onBottomActionViewTouchDown() {
                        layout.setmCanMove(false);
                    }

                    @Override
                    public void onBottomActiontViewTouchUp() {
                        layout.setmCanMove(true);
                    }
                });
            }
        }, 100);

        initVideoImageAnimal(layout, animalView, coverContainer, hasAnimal, item);
    }

    /**
     * The dialog is shown only when the activity is a FragmentActivity; any other activity shows
     * nothing.
     */
    private void showJumpDialog(String url, String dialogType) {
        QRScanDialogFragment fragment = new QRScanDialogFragment();
        fragment.setDialogType(dialogType);
        fragment.setQrCode(url);
        if (activity instanceof FragmentActivity) {
            fragment.show(((FragmentActivity) activity).getSupportFragmentManager());
        }
    }

    /**
     * Animates between the thumbnail rectangle and the centred full-width frame: open goes 0 to 1
     * and close goes 1 to 0. With hasScale, the transition view is moved and the PhotoView hidden;
     * without it, the PhotoView's own params are animated from its current margins and size.
     */
    private void startThumbAnim(final boolean open, final boolean hasScale, final UpDownRelativeLayout layout,
                                final PhotoView photoView, final ImageView animalView, final ProgressBar loadingView, final ImageItem item) {
        final RelativeLayout.LayoutParams pa = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        final RelativeLayout.LayoutParams a = (hasScale ? (RelativeLayout.LayoutParams) animalView.getLayoutParams() : pa);

        // Opening needs no fallback because the target height is used only when hasScale is set.
        // Closing first falls back to the shown bitmap's ratio, then to half the screen height.
        int finalHeight = getFinalHeight(item);
        if (finalHeight <= 0 && !open) {
            finalHeight = getFinalHeight(photoView, animalView);
            finalHeight = finalHeight <= 0 ? (DeviceUtil.getScreenHeight() / 2) : finalHeight;
        }

        final ThumbImgPosition position = item.getThumbImgPosition();

        // Thumbnail top in container coordinates; for example leftY 500 with a 60 px status bar
        // gives 440.
        int addTop = position == null || galleryOption == null ? 0 : position.leftY - galleryOption.statusBarHeight;
        // Without a thumbnail position, opening starts from the view's current size, and closing
        // shrinks to zero around the container centre.
        int originalW = position == null ? (open ? a.width : 0) : position.widght;
        final int offsetW = (hasScale ? getScreenWidth() : a.width) - originalW;
        int originalH = position == null ? (open ? a.height : 0) : position.height;
        final int offsetH = (hasScale ? finalHeight : a.height) - originalH;
        final int originalX = position == null ? (getScreenWidth() - originalW) / 2 : position.leftX;
        final int originalAlgin = originalX;
        final int offsetAlgin = (hasScale ? 0 : a.leftMargin) - originalAlgin;

        final int originalY = position == null ? (getContainerMaxHight() - originalH) / 2 : addTop;
        // Target top centres the final height in the container; for example container 1800 and
        // height 810 give 495, so from 440 offsetY is 55.
        final int offsetY = (hasScale ? (getContainerMaxHight() - finalHeight) / 2 - originalY : a.topMargin - originalY);

        final float k = 0.2f;
        float min = open ? 0 : 1;
        // The same update code serves both directions; only the start and end values and the
        // duration change.
        float max = open ? 1 : 0;ValueAnimator valueAnimator = ValueAnimator.ofFloat(min, max);
        valueAnimator.setInterpolator(new DecelerateInterpolator(2));
        // The fade runs relative to the alpha at animation start; for example if a drag had
        // lowered it to 128, closing fades from 128 to 0.
        final float alphaScale = viewPage.getBackground().mutate().getAlpha();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animalView == null || photoView == null) {
                    return;
                }
                float value = (float) animation.getAnimatedValue();
                viewPage.getBackground().mutate().setAlpha((int) (value * alphaScale));
                // Linear blend from the start values to the targets; for example originalW 300
                // with offsetW 780 gives width 690 at value 0.5.
                a.leftMargin = (int) (originalAlgin + offsetAlgin * value);
                a.topMargin = (int) (originalY + offsetY * value);
                a.width = (int) (originalW + offsetW * value);
                a.height = (int) (originalH + offsetH * value);

                if (hasScale) {
                    animalView.setLayoutParams(a);
                } else {
                    photoView.setLayoutParams(a);
                }

                // Near the thumbnail end of a close, below 0.2, the image switches to CENTER_CROP
                // so it fills the small rectangle instead of letterboxing; it is applied only when
                // a thumbnail position exists.
                if (value < k) {
                    if (!open && position != null) {
                        if (hasScale) {
                            animalView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }
                }
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (hasScale) {
                    animalView.setVisibility(View.VISIBLE);
                    photoView.setVisibility(View.GONE);
                }
                // A close hides the gallery's overlay views and the spinner at the start, so only
                // the shrinking image remains.
                if (!open && galleryView != null) {
                    galleryView.setAllViewContainerShow(false);
                    loadingView.setVisibility(View.GONE);
                    galleryView.whenAnimalCloseStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Both end and cancel of a close hide the pager, so an interrupted close still
                // dismisses it.
                if (!open) {//向下动画
                    dismissViewPager();
                } else {

                    // After opening, the PhotoView takes over only if the large bitmap has
                    // arrived; otherwise onLoadLargeComplete makes that swap later.
                    if (BIG_IMAGE_TAG.equals(String.valueOf(photoView.getTag(R.id.load_image_type)))) {
                        animalView.setVisibility(View.GONE);
                        photoView.setVisibility(View.VISIBLE);
                        setCanMove(layout, true);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (!open) {//向下动画
                    dismissViewPager();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Opening takes 300 ms and closing takes timeAnimal.
        valueAnimator.setDuration(open ? 300 : timeAnimal).start();

    }

    /**
     * Video version of the thumbnail animation, always moving the player's animalView. Opening
     * hides the cover so only the animated frame is visible; the finish handler restores it.
     */
    private void startVideoImageAnimal(final boolean open, final boolean hasScale, final UpDownRelativeLayout layout,
                                       final ImageView animalView, final View coverContainer, final ImageItem item) {
        if (open) {
            animalView.setVisibility(View.VISIBLE);
            coverContainer.setVisibility(View.GONE);
        }
        // The cast requires animalView to sit in a FrameLayout inside the player.
        final FrameLayout.LayoutParams a = (FrameLayout.LayoutParams) animalView.getLayoutParams();

        int finalHeight = getFinalHeight(item);
        if (finalHeight <= 0 && !open) {
            // The same view is passed for both arguments, so the fallback height comes only from
            // animalView's bitmap.
            finalHeight = getFinalHeight(animalView, animalView);
            finalHeight = finalHeight <= 0 ? (DeviceUtil.getScreenHeight() / 2) : finalHeight;
        }

        final ThumbImgPosition position = item.getThumbImgPosition();

        int addTop = position == null || galleryOption == null ? 0 : position.leftY - galleryOption.statusBarHeight;
        int originalW = position == null ? (open ? a.width : 0) : position.widght;
        final int offsetW = (hasScale ? getScreenWidth() : a.width) - originalW;
        int originalH = position == null ? (open ? a.height : 0) : position.height;
        final int offsetH = (hasScale ? finalHeight : a.height) - originalH;
        final int originalAlgin = position == null ? (getScreenWidth() - originalW) / 2 : position.leftX;
        final int offsetAlgin = (hasScale ? 0 : a.leftMargin) - originalAlgin;

        final int originalY = position == null ? (getContainerMaxHight() - originalH) / 2 : addTop;
        final int offsetY = (hasScale ? (getContainerMaxHight() - finalHeight) / 2 - originalY : a.topMargin - originalY);

        final float k = 0.2f;
        float min = open ? 0 : 1;
        float max = open ? 1 : 0;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(min, max);
        valueAnimator.setInterpolator(new DecelerateInterpolator(2));
        final float alphaScale = viewPage.getBackground().mutate().getAlpha();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animalView == null) {
                    return;
                }
                float value = (float) animation.getAnimatedValue();
                viewPage.getBackground().mutate().setAlpha((int) (value * alphaScale));
                a.leftMargin = (int) (originalAlgin + offsetAlgin * value);
                a.topMargin = (int) (originalY + offsetY * value);
                a.width = (int) (originalW + offsetW * value);
                a.height = (int) (originalH + offsetH * value);
                animalView.setLayoutParams(a);

                if (value < k && !open && position != null) {
                    animalView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (!open && galleryView != null) {
                    galleryView.whenAnimalCloseStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                onVideoAnimationFinish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onVideoAnimationFinish();
            }

            // End and cancel share this handler, so a cancelled close still logs the slipdown and
            // hides the pager.
            private void onVideoAnimationFinish() {
                if (!open) {//向下动画
                    galleryView.turnLog("slipdown", item);
                    dismissViewPager();
                } else {
                    coverContainer.setVisibility(View.VISIBLE);
                    // The cover is shown first, and animalView is hidden 10 ms later, so the cover
                    // is already visible when the animated frame goes.
                    coverContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animalView.setVisibility(View.GONE);
                        }
                    }, 10);
                    // Dragging is enabled after opening only if animalView holds an image;
                    // otherwise the delayed task in setVideoView enables it.
                    if (animalView.getDrawable() != null) {
                        setCanMove(layout, true);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.setDuration(open ? 300 : timeAnimal).start();
    }

    /**
     * Offset added before the modulo in getPosition; it starts at 0.
     */
    private int isAddPosition;

    /**
     * Replaces the list and refreshes the pager. Existing item pages are kept, because
     * getItemPosition forces a rebuild only for the end-tips page.
     */
    public void setData(ArrayList<ImageItem> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Shrinks the given view toward its parent's top-left over 250 ms. Unlike dismissViewPager,
     * the gone listener is called at the start, before the animation runs; the pager is reset on
     * end or cancel.
     */
    public void closeAnimal(View view) {
        AnimatorSet set = new AnimatorSet();
        set = closeAnimalNoPosition(view);
        set.setDuration(250);
        set.setInterpolator(new DecelerateInterpolator());
        if (listener != null) {
            listener.onGalleryGone();
        }
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                viewPage.setVisibility(View.GONE);
                viewPage.setBackgroundColor(Color.parseColor("#000000"));
                viewPage.setAlpha(1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                viewPage.setVisibility(View.GONE);
                viewPage.setBackgroundColor(Color.parseColor("#000000"));
                viewPage.setAlpha(1);
            }
        });
        set.start();
    }

    /***
     * 手动关闭当前view
     */
    public void closeCurrItemView() {
        // Without a pager there is nothing to close.
        if (viewPage == null || !(viewPage instanceof ViewPager)) {
            return;
        }
        View view = getPrimaryItem();
        int index = viewPage.getCurrentItem();
        ImageItem imageItem = null;
        // An out-of-range current index leaves imageItem null, which falls through to a plain
        // dismiss below.
        try {
            imageItem = arrayList.get(index);
        } catch (Exception e) {

        }
        // The end-tips page is not an UpDownRelativeLayout, so closing from it dismisses without
        // animation.
        if (imageItem == null || view == null || !(view instanceof UpDownRelativeLayout)) {
            dismissViewPager();
            return;
        }
        final UpDownRelativeLayout layout = (UpDownRelativeLayout) view;
        if (imageItem.isVideo()) {
            final CTVideoPlayer player = (CTVideoPlayer) view.findViewById(R.id.gallery_video_player);
            if (player != null) {
                final ImageView animalView = player.getAnimalImageView();
                final View coverContainer = player.getCoverImageViewContainer();
                finishVideoView(layout, player,
                        animalView, coverContainer, imageItem);
            } else {
                dismissViewPager();
            }
        } else {
            final ProgressBar loadingView = (ProgressBar) view.findViewById(R.id.loading);
            final PhotoView photoView = (PhotoView) view.findViewById(R.id.image);
            final ImageView animalView = (ImageView) view.findViewById(R.id.second_image);
            // Animating needs an image in at least one of the two views; otherwise the pager is
            // hidden at once.
            if (photoView != null && animalView != null && (photoView.getDrawable() != null
                    || animalView.getDrawable() != null)) {
                startThumbAnim(false, true, layout, photoView, animalView, loadingView, imageItem);
            } else {
                dismissViewPager();
            }
        }
    }

    /**
     * Removing the map entry keeps later position-based lookups from reaching a player whose page
     * is gone.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        onRemoveView(position);
    }

    /**
     * Prefers the gallery's measured container height; when that is not yet positive, it uses the
     * screen height minus the status bar, and without the gallery or options, the full screen
     * height.
     */
    public int getContainerMaxHight() {
        if (galleryView != null && galleryOption != null) {
            int height = galleryView.getContainerMaxHight();
            return height > 0 ? height : (DeviceUtil.getScreenHeight() - galleryOption.statusBarHeight);
        }
        return DeviceUtil.getScreenHeight();
    }

    /**
     * Same fallback pattern as the height, using the screen width when the gallery has no positive
     * width.
     */
    public int getContainerMaxWidth() {
        if (galleryView != null) {
            int width = galleryView.getContainerMaxWidth();
            return width > 0 ? width : DeviceUtil.getScreenWidth();
        }
        return DeviceUtil.getScreenWidth();
    }

    /**
     * The end-tips page adds one to the count.
     */
    @Override
    public int getCount() {
        if (isInfiniteLoop) {
            return Integer.MAX_VALUE;
        }
        return hasEndTips ? arrayList.size() + 1 : arrayList.size();
    }

    /**
     * Returns null when there is no primary page, and findViewById yields null on image pages,
     * which have no player view.
     */
    public CTVideoPlayer getCurrentCTVideoPlayer() {
        View view = getPrimaryItem();
        if (view == null) {
            return null;
        }
        return (CTVideoPlayer) view.findViewById(R.id.gallery_video_player);
    }

    /**
     * POSITION_NONE makes the pager destroy and rebuild the end page on notifyDataSetChanged, so
     * it follows a changed list size; other pages report the default position.
     */
    @Override
    public int getItemPosition(Object object) {
        String objectTag = String.valueOf(((View) object).getTag());
        if (END_TAG.equals(objectTag)) {
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    /**
     * The end page takes a third of the pager width, so it peeks in beside the last item.
     */
    @Override
    public float getPageWidth(int position) {
        if (hasEndTips && position == arrayList.size()) {
            return 0.33333334f;
        } else {
            return super.getPageWidth(position);
        }
    }

    public View getPrimaryItem() {
        return mCurrentView;
    }

    /**
     * Number of real items, not counting the end page; 0 when the list is null.
     */
    public int getRelCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public int getScreenHeight() {
        return DeviceUtil.getScreenHeight();
    }

    public int getScreenWidth() {
        return DeviceUtil.getScreenWidth();
    }

    /**
     * Builds the page for a pager position: the end-tips view at arrayList.size(), otherwise a
     * video or image page for the mapped item. Each view is added to the container and also
     * returned as the key object.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // 滑动到最后一页则说明到达尾页
        if (position == arrayList.size() && hasEndTips) {
            View endTipsView = createEndTipsView(container);
            container.addView(endTipsView, 0);
            return endTipsView;
        } else {
            // Only the page whose position equals firstInPosition is offered the entrance
            // animation, and hasAnimalIn limits it to once.
            boolean hasAnim = firstInPosition == position;
            final ImageItem item = arrayList.get(getPosition(position));
            UpDownRelativeLayout layout = null;
            if (item.isVideo()) {
                layout = (UpDownRelativeLayout) inflater.inflate(R.layout.common_item_pager_video, container, false);
                setVideoView(position, item, layout, hasAnim);
            } else {
                layout = (UpDownRelativeLayout) inflater.inflate(R.layout.common_item_pager_image_pure, container, false);
                // The item tag lets onOriginDownloadFinish match visible image pages; video pages
                // are not tagged and are skipped there.
                layout.setTag(item);
                final View erroView = layout.findViewById(R.id.load_erro_view);
                final View reloadBtn = layout.findViewById(R.id.image_reload_btn);
                final ProgressBar loadingView = (ProgressBar) layout.findViewById(R.id.loading);
                final PhotoView photoView = (PhotoView) layout.findViewById(R.id.image);
                final ImageView animalView = (ImageView) layout.findViewById(R.id.second_image);
                LogUtil.d("gallery_log", "position = " + getPosition(position) + ", url = " + item.largeUrl);
                photoView.setBackgroundColor(Color.parseColor("#00000000"));
                initView(layout, photoView, animalView, loadingView, erroView, item, hasAnim);
                // Tapping the error area closes the gallery, while the reload button inside it
                // restarts the staged load.
                erroView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissViewPager();
                    }
                });
                final UpDownRelativeLayout finalLayout = layout;
                reloadBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadImage(finalLayout, photoView, animalView, loadingView, erroView, item);
                    }
                });
            }
            // Adding at index 0 puts the new page at the bottom of the pager's child order.
            container.addView(layout, 0);
            return layout;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object, so identity of view and object is the whole
        // test.
        return view.equals(object);
    }

    /**
     * Applies the orientation style to every registered player, but only the player at mPosition
     * logs the landscape switch.
     */
    public void onOrientationChanged(boolean currentIsLandscape) {
        Iterator it = ctVideoPlayerMap.keySet().iterator();
        while (it.hasNext()) {
            Integer key = (Integer) it.next();
            if (ctVideoPlayerMap.get(key) != null) {
                if (currentIsLandscape) {
                    ctVideoPlayerMap.get(key).showHorizontalScreenStyle();
                } else {
                    ctVideoPlayerMap.get(key).showVerticalScreenStyle();
                }
                if (key == mPosition && currentIsLandscape) {
                    ctVideoPlayerMap.get(key).loglandscape();
                }
            }
        }
    }

    /**
     * Called by the download manager. It scans the pager's current children and reloads the origin
     * image on each image page whose tagged item equals the finished one. Pages that are not
     * attached are skipped and pick up the file when next built.
     */
    @Override
    public void onOriginDownloadFinish(ImageItem imageItem) {
        //查找当前屏幕显示数据
        int count = viewPage.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = viewPage.getChildAt(i);
            if (childView instanceof UpDownRelativeLayout) {
                UpDownRelativeLayout upDownRelativeLayout = (UpDownRelativeLayout) childView;
                ImageItem targetItem = (ImageItem) upDownRelativeLayout.getTag();
                if (targetItem == null || !targetItem.equals(imageItem)) {
                    continue;
                }
                loadRelOriginBitmap((PhotoView) childView.findViewById(R.id.image), imageItem);
            }
        }
    }

    /**
     * Releases every registered player except the one at the selected position, which gets the
     * item's user information, a state reset and play.
     */
    public void onPageSelecteChanged(ImageItem item, int position) {
        Iterator it = ctVideoPlayerMap.keySet().iterator();
        while (it.hasNext()) {
            CTVideoPlayer player;
            Integer key = (Integer) it.next();
            player = ctVideoPlayerMap.get(key);
            if (position != key) {
                if (player != null) {
                    player.release();
                }
            } else {
                if (player != null) {
                    player.updateGalleryHeadPraiseView(item.userInformation);
                    player.onGalleryViewSelectedResetState();
                    player.play();
                }
            }
        }
    }

    /**
     * Lets the player at this pager position consume the back press; false when no player is
     * registered there.
     */
    public boolean onVideoBackPressd(int position) {
        if (ctVideoPlayerMap.get(position) != null) {
            return ctVideoPlayerMap.get(position).onBackPressed();
        }
        return false;
    }

    /**
     * Pauses every registered player but keeps them in the map, unlike releaseAllPlayers.
     */
    public void parseAllPlayers() {
        Iterator it = ctVideoPlayerMap.keySet().iterator();
        while (it.hasNext()) {
            Integer key = (Integer) it.next();
            if (ctVideoPlayerMap.get(key) != null) {
                ctVideoPlayerMap.get(key).pause();
            }
        }
    }

    /**
     * After releasing, the map is cleared, so position lookups find nothing until pages are
     * instantiated again.
     */
    public void releaseAllPlayers() {
        Iterator it = ctVideoPlayerMap.keySet().iterator();
        while (it.hasNext()) {
            Integer key = (Integer) it.next();
            CTVideoPlayer player = ctVideoPlayerMap.get(key);
            if (player != null) {
                player.release();
            }
        }
        ctVideoPlayerMap.clear();
    }

    /**
     * No effect when no player is registered at this position.
     */
    public void setVideoNumText(CharSequence text, int position) {
        if (ctVideoPlayerMap.get(position) != null) {
            ctVideoPlayerMap.get(position).setPageNumText(text);
        }
    }

    public void setFirstInPosition(int firstInPosition) {
        this.firstInPosition = firstInPosition;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    /**
     * Returning null means the pager keeps no adapter state across recreation; restoreState above
     * ignores what it is given.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Tracks the page the pager currently treats as primary.
        mCurrentView = (View) object;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    /**
     * Walks all keys, but only the player at the given position is sent to background pause.
     */
    public void switchToBackgroundPause(int position) {
        Iterator it = ctVideoPlayerMap.keySet().iterator();
        while (it.hasNext()) {
            Integer key = (Integer) it.next();
            if (position == key && ctVideoPlayerMap.get(key) != null) {
                ctVideoPlayerMap.get(key).switchToBackgroundPause(null);
            }
        }
    }

    /**
     * Counterpart of switchToBackgroundPause; only the player at the given position is switched to
     * foreground.
     */
    public void switchToForegroundPlay(int position) {
        Iterator it = ctVideoPlayerMap.keySet().iterator();
        while (it.hasNext()) {
            Integer key = (Integer) it.next();
            if (position == key && ctVideoPlayerMap.get(key) != null) {
                ctVideoPlayerMap.get(key).switchToForeground(null);
            }
        }
    }


    /**
     * Fallback height from an image already on screen. The second argument's bitmap is read first
     * and the first argument's only if that height is 0, then scaled to the screen width and
     * capped at the container height. A drawable that is not a BitmapDrawable, or is null, throws
     * inside the try and leaves 0. If neither has a bitmap, 0/0 gives NaN, which casts to 0.
     */
    private int getFinalHeight(final ImageView animalView, final ImageView photoView) {
        int height = 0;
        try {
            BitmapDrawable dr = (BitmapDrawable) photoView.getDrawable();
            final Bitmap bitmap = dr.getBitmap();
            int bitmapHeight = 0;
            int bitmapWidth = 0;

            if (bitmap != null) {
                bitmapHeight = bitmap.getHeight();
                bitmapWidth = bitmap.getWidth();
            }

            if (bitmapHeight <= 0) {
                dr = (BitmapDrawable) animalView.getDrawable();
                final Bitmap tempBitmap = dr.getBitmap();
                if (tempBitmap != null) {
                    bitmapHeight = tempBitmap.getHeight();
                    bitmapWidth = tempBitmap.getWidth();
                }
            }

            height = (int) ((float) getScreenWidth() * (float) bitmapHeight / (float) bitmapWidth);

            height = height > getContainerMaxHight() ? getContainerMaxHight() : height;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    /**
     * Options for the sharper loads. A null size falls back to the screen size. ARGB_8888 plus
     * memory caching keeps full-quality bitmaps, and the size goes to the loader as resize
     * options.
     */
    private DisplayImageOptions getLargeDisplayImageOptions(Size size) {
        if (size == null) {
            int width = getScreenWidth();
            int height = getScreenHeight();
            size = new Size(width, height);
        }

        int width = 0;
        width = size.getWidth();
        int height = 0;
        height = size.getHeight();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(null);
        builder.showImageOnFail(null);
        builder.showImageOnLoading(null);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.setStaticImage(true);

        builder.setBitmapConfig(Bitmap.Config.ARGB_8888);
        builder.setScaleType(ImageView.ScaleType.FIT_CENTER);
        builder.setImageResizeOptions(new ImageResizeOptions(width, height));

        return builder.build();
    }

    /**
     * Shrinks the width by 10 percent per pass, keeping the ratio, until width*height*8 is at most
     * 100*1024*1024 (104,857,600). Example: 3240x5760 needs two passes, giving 2916x5184 and then
     * about 2625x4667, whose product times 8 is about 98,000,000.
     */
    private float[] resizeForDraw(float lastWidth, float lastHeight) {
        float ratio = lastHeight / lastWidth;
        float newWidth = lastWidth;
        float newHeight = lastHeight;
        while (newWidth * newHeight * 8 > 100 * 1024 * 1024) {
            newWidth -= (int) (newWidth * 0.1);
            newHeight = newWidth * ratio;
        }
        return new float[]{newWidth, newHeight};
    }
}
