/*
 * Builds and drives a splash-ad screen. init inflates a root layout plus separate top, bottom,
 * detail-button and skip sub-layouts, and callers then attach them with addTopLayout,
 * addBottomLayout, addVideo or addOtherLayout, depending on whether the material is full screen,
 * has a detail button or is a video. Touches on the whole view, the skip view and the detail view
 * all go through doOnTouch, which stores raw press and release coordinates in shared fields and
 * reports a skip, detail or image click, or an upward swipe, to the SplashViewCallBack. Button
 * effects run on ValueAnimators that count from 0 to 100, and stopAdVideo tears the video and
 * animators down, which also happens on detach.
 */
package ctrip.android.adlib.nativead.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import ctrip.android.adlib.R;
import ctrip.android.adlib.imageloader.ADImageLoader;
import ctrip.android.adlib.imageloader.gif.GifImageView;
import ctrip.android.adlib.nativead.config.TripAdSdkSplashConfig;
import ctrip.android.adlib.nativead.listener.SplashViewCallBack;
import ctrip.android.adlib.nativead.model.ImageMetaModel;
import ctrip.android.adlib.nativead.model.MaterialMetaModel;
import ctrip.android.adlib.nativead.video.AdMediaPlayView;
import ctrip.android.adlib.util.AdDeviceInfoUtil;
import ctrip.android.adlib.util.AdFileUtil;
import ctrip.android.adlib.util.AdLogUtil;
import ctrip.android.adlib.util.AdStringUtil;

public class AdSplashViewLayout extends TripAdSdkView implements View.OnClickListener {
    private final String TAG = "SplashViewLayout";
    /**
     * These hold the same values as ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT and are
     * used for every size set in this class.
     */
    private int MATCH_PARENT = -1;
    private int WRAP_CONTENT = -2;
    private ImageView handAnimatorImage;
    private CardView detailContainer;
    private RelativeLayout splashVideoContainer, rootContainer, splashImageLayout,
            bottomContainer, splashVideoRoot, topContainer;
    private GifImageView bottomLogo, labelLogo, topLogo;
    private View detailLayout, skipLayout, bottomLayout, topLayout;
    private TextView detailText, skipCount, skipText, topAdLabel;
    private ImageView lightImageView, arrowImageView1, arrowImageView2;
    private ValueAnimator lightAnimator, arrowAnimator, slideAnimator;
    private SplashViewCallBack clickCallBack;
    /**
     * Set to true once a swipe-up has been reported. While it is true, doOnTouch sends no further
     * click or swipe callbacks. Every constructor resets it to false.
     */
    private boolean isCallback;
    /**
     * Both stay -1 until addVideo stores the material size through preLoadScreen.
     */
    private int displayWidth = -1;
    private int displayHeight = -1;
    /**
     * Raw screen coordinates of the latest press and release. They are shared by all three touch
     * listeners, so each new press overwrites them for whichever view is touched.
     */
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    /**
     * Enabled only when the detail button's specialEffects is 4. It switches on the swipe-up path
     * in doOnTouch.
     */
    private boolean isCanSlideClick;
    /**
     * Created only by addVideo and null otherwise, which setLastVideoBitmap and stopAdVideo both
     * check.
     */
    private AdMediaPlayView adMediaPlayView;

    /**
     * This is the only constructor that stores a callback. With the others clickCallBack stays
     * null, so touches and video events report nothing.
     */
    public AdSplashViewLayout(Context context, SplashViewCallBack clickCallBack) {
        super(context);
        init();
        isCallback = false;
        // Assigning the callback after init still works, because the touch listeners read the
        // field when a touch happens, not when they are created.
        this.clickCallBack = clickCallBack;
    }

    public AdSplashViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        isCallback = false;
    }

    public AdSplashViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        isCallback = false;
    }

    public AdSplashViewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
        isCallback = false;
    }

    /**
     * The root layout is inflated with a null parent and added at full size. The top, bottom,
     * detail and skip layouts are only inflated and looked up here; they are attached later by
     * addTopLayout and addBottomLayout.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.ad_sdk_splash_layout, null);
        topContainer = v.findViewById(R.id.sdk_ad_splash_top_layout);
        bottomContainer = v.findViewById(R.id.sdk_ad_splash_bottom_layout);
        detailContainer = v.findViewById(R.id.sdk_ad_splash_detail_layout);
        handAnimatorImage = v.findViewById(R.id.sdk_ad_splash_up_animator_imageView);
        // The hand image and the detail card stay hidden unless addBottomLayout turns on the
        // detail button or the swipe effect.
        handAnimatorImage.setVisibility(View.INVISIBLE);
        detailContainer.setVisibility(View.INVISIBLE);
        splashVideoContainer = v.findViewById(R.id.sdk_ad_splashscreen_video);
        rootContainer = v.findViewById(R.id.sdk_splashView);
        splashImageLayout = v.findViewById(R.id.sdk_ad_splashscreen_layout);
        splashVideoRoot = v.findViewById(R.id.sdk_ad_video_root);
        addView(v, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        topLayout = inflater.inflate(R.layout.ad_sdk_splash_top_layout, null);
        bottomLayout = inflater.inflate(R.layout.ad_sdk_splash_bottom_layout, null);

        detailLayout = inflater.inflate(R.layout.ad_sdk_splash_detail_layout, null);
        detailText = detailLayout.findViewById(R.id.sdk_ad_splash_detail_text);
        lightImageView = detailLayout.findViewById(R.id.sdk_detail_light_image);
        lightImageView.setVisibility(View.INVISIBLE);
        arrowImageView1 = detailLayout.findViewById(R.id.sdk_detail_arrow_image1);
        arrowImageView2 = detailLayout.findViewById(R.id.sdk_detail_arrow_image2);

        skipLayout = inflater.inflate(R.layout.ad_sdk_skip_layout, null);
        skipCount = skipLayout.findViewById(R.id.ad_splash_count);
        skipText = skipLayout.findViewById(R.id.ad_splash_skip_text);

        topAdLabel = topLayout.findViewById(R.id.sdk_ad_splash_top_ad_label);
        topLogo = topLayout.findViewById(R.id.sdk_ad_splash_top_logo);
        bottomLogo = bottomLayout.findViewById(R.id.sdk_ad_bottom_logo);
        labelLogo = topLayout.findViewById(R.id.sdk_ad_splash_top_label_logo);

        // The type codes 2 for detail, 1 for skip and 0 for the whole view are the values
        // doOnTouch branches on.
        setViewOnTouchListener(detailLayout, 2);
        setViewOnTouchListener(skipLayout, 1);
        setViewOnTouchListener(this, 0);

        // The status-bar offset depends only on the device, so it is applied once at construction.
        setTopContainerStatusBar();
    }

    /**
     * 保存视频显示尺寸
     */
    private void preLoadScreen(int width, int height) {
        displayHeight = height;
        displayWidth = width;
    }

    /**
     * Width is the window width. Height is 15.5% of the window height for half-screen material and
     * 14.5% for full-screen material; if the window width is unknown (zero or less), it falls back
     * to 1080 by 360. For example, a 2000px-high window gives 310 for half screen and 290 for full
     * screen. The cast requires parent to carry RelativeLayout params.
     */
    public int doBottomLayout(RelativeLayout parent, int imageBottom, boolean isFullImage) {
        int w = AdDeviceInfoUtil.getWindowWidth();
        int h;
        if (w <= 0) {
            w = 1080;
            h = 360;
        } else {
            float hScale = 15.5f;
            if (isFullImage) {
                hScale = 14.5f;
            }
            h = (int) (AdDeviceInfoUtil.getWindowHeight() * hScale / 100f);
        }
        // For half-screen material the strip grows to fill the gap below the image. For example,
        // if getHeight() is 2000 and imageBottom is 1600, h becomes max(310, 400) = 400. Before
        // this view has been laid out, getHeight() is 0, so the percentage height is kept.
        if (!isFullImage && imageBottom > 0) {
            h = Math.max(h, getHeight() - imageBottom);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parent.getLayoutParams();
        params.width = w;
        params.height = h;
        parent.setLayoutParams(params);
        return h;
    }

    /**
     * Meant to be called once per view: skipLayout, bottomLayout and detailLayout are added to
     * containers here, and adding a view that already has a parent makes Android throw
     * IllegalStateException.
     */
    public void addBottomLayout(MaterialMetaModel materialMetaModel, String bottomLogoUrl, TripAdSdkSplashConfig config) {
        int bottomLayoutHeight = doBottomLayout(bottomContainer, materialMetaModel.halfImageHeight, materialMetaModel.isFullScreen);
        // Full-screen material hides the bottom strip and places the skip button over the root at
        // the bottom right. Half-screen material shows the strip and puts the skip button inside
        // it, centered vertically at the right.
        if (materialMetaModel.isFullScreen) {
            bottomContainer.setVisibility(View.GONE);
            rootContainer.addView(skipLayout, getFullSkipLayoutParams());
        } else {
            bottomContainer.setVisibility(View.VISIBLE);
            bottomContainer.addView(bottomLayout, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            bottomContainer.addView(skipLayout, getHalfSkipLayoutParams());
        }

        if (materialMetaModel.showDetailButton) {
            detailContainer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams detailContainerParam = (RelativeLayout.LayoutParams) detailContainer.getLayoutParams();
            // The card height is 7.3% of the window height, and the radius is half of that, so the
            // card is pill-shaped. For example, a 2000px window gives a height of 146 and a radius
            // of 73; the height is rebuilt as radius*2 so it is even.
            float cardHeiHgt = AdDeviceInfoUtil.getWindowHeight() * 7.3f / 100f;
            int radius = (int) (cardHeiHgt / 2f);

            // The bottom margin lifts the card above the bottom strip, with an extra 14dp gap for
            // half-screen material. Full-screen material uses exactly the returned strip height.
            detailContainerParam.bottomMargin = (materialMetaModel.isFullScreen ? 0 : AdDeviceInfoUtil.getPixelFromDip(14f)) + bottomLayoutHeight;
            detailContainerParam.height = radius * 2;
            detailContainerParam.leftMargin = AdDeviceInfoUtil.getPixelFromDip(30);
            detailContainerParam.rightMargin = AdDeviceInfoUtil.getPixelFromDip(30);
            detailContainerParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            detailContainerParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            detailContainerParam.width = WRAP_CONTENT;
            detailText.setPadding(0, 0, AdDeviceInfoUtil.getPixelFromDip(6f), 0);

            if (materialMetaModel.button != null) {
                if (!AdStringUtil.emptyOrNull(materialMetaModel.button.content))
                    detailText.setText(materialMetaModel.button.content);
            }
            detailContainer.setRadius(radius);
            detailContainer.setCardElevation(0);
            detailContainer.setBackground(AdFileUtil.createBackGroundDrawable(Color.argb(114, 0, 0, 0), 1, Color.parseColor("#696969"), radius));
            detailContainer.addView(detailLayout, getRelativeLayoutParam(WRAP_CONTENT, MATCH_PARENT));
            detailContainer.setLayoutParams(detailContainerParam);
            if (materialMetaModel.button != null) {
                // Effect 1 is posted so it runs after layout, because setDetailAnimator1 reads
                // detailLayout.getWidth(), which is 0 before measurement. Effect 4 starts the hand
                // animation at once and enables swipe clicks. Any other value adds no effect.
                if (materialMetaModel.button.specialEffects == 1)
                    detailLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            setDetailAnimator1();
                        }
                    });
                else if (materialMetaModel.button.specialEffects == 4) {
                    isCanSlideClick = true;
                    setDetailAnimator2();
                }
            }
        } else {
            detailContainer.setVisibility(View.GONE);
        }
        setBottomLogo(bottomLogoUrl, materialMetaModel.logo, config);
    }

    /**
     * A remote logo URL takes priority; the logo is sized by the image model's width and height,
     * centered, and loaded as a GIF when imageType says so. Otherwise the config's half-screen
     * resource is used if it is non-zero. If neither applies, the logo view is left unchanged.
     */
    private void setBottomLogo(String bottomLogoUrl, ImageMetaModel materialMetaModel, TripAdSdkSplashConfig config) {
        if (!AdStringUtil.emptyOrNull(bottomLogoUrl)) {
            bottomLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            RelativeLayout.LayoutParams param = getRelativeLayoutParam(materialMetaModel.width, materialMetaModel.height);
            param.addRule(RelativeLayout.CENTER_IN_PARENT);
            bottomLogo.setLayoutParams(param);
            ADImageLoader.getInstance().disPlayImage(bottomLogoUrl, bottomLogo, materialMetaModel.imageType.equalsIgnoreCase("GIF"));
        } else if (config != null && config.getHalfScreenLogoResId() != 0) {
            bottomLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            bottomLogo.setImageResource(config.getHalfScreenLogoResId());
        }
    }

    /**
     * When a transparent status bar is supported, the top container is pushed below the status bar
     * plus 12dp. Any exception here leaves the margin from the layout file.
     */
    private void setTopContainerStatusBar() {
        try {
            if (AdDeviceInfoUtil.isTransparentStatusBarSupported()) {
                RelativeLayout.LayoutParams topContainerParam = (RelativeLayout.LayoutParams) topContainer.getLayoutParams();
                topContainerParam.topMargin = AdDeviceInfoUtil.getStatusBarHeight(getContext()) + AdDeviceInfoUtil.getPixelFromDip(12f);
                topContainer.setLayoutParams(topContainerParam);
            }
        } catch (Exception e1) {
        }
    }

    public RelativeLayout getVideoRootLayout() {
        return splashVideoRoot;
    }

    /**
     * The top logo is set up only for full-screen material that asks for it. A URL is tried first,
     * then the config's full-screen resource, and if neither exists the logo is hidden. An
     * exception anywhere in the try block skips the rest, including the label text.
     */
    public void addTopLayout(MaterialMetaModel data, TripAdSdkSplashConfig config, String url) {
        topContainer.addView(topLayout, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        try {
            boolean hashLogo = false;
            if (data.isFullScreen && data.isShowLogo) {
                topLogo.setVisibility(View.VISIBLE);
                topLogo.setScaleType(ImageView.ScaleType.FIT_START);
                if (!AdStringUtil.emptyOrNull(url)) {
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(data.logo.width, data.logo.height);
                    topLogo.setLayoutParams(param);
                    ADImageLoader.getInstance().disPlayImage(url, topLogo, data.logo.imageType
                            .equalsIgnoreCase("GIF"));
                    hashLogo = true;
                } else if (config != null && config.getFullScreenLogoResId() != 0) {
                    topLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    topLogo.setImageResource(config.getFullScreenLogoResId());
                    hashLogo = true;
                } else {
                    topLogo.setVisibility(View.GONE);
                }
            }
            // Material type 2 is what counts as video for the label text.
            setTopLabel(hashLogo, data.showAdNotice, data.type == 2, data.adCornerMarkUrl);
        } catch (Exception e) {
        }
    }

    /**
     * Only negative offsets become margins and positive ones become 0, so the added view can only
     * be shifted up or left. For example, xOffset -20 and yOffset 30 give leftMargin -20 and
     * topMargin 0.
     */
    public void addOtherLayout(View other, int xOffset, int yOffset) {
        RelativeLayout.LayoutParams otherViewParam = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        otherViewParam.topMargin = yOffset < 0 ? yOffset : 0;
        otherViewParam.leftMargin = xOffset < 0 ? xOffset : 0;
        splashImageLayout.addView(other, otherViewParam);
    }

    /**
     * The label text is built from two string resources. With the ad label shown and video
     * material it reads "<label> | <ok label>". With video only it is just the ok label. With
     * neither it is empty. The corner-mark image is loaded only when the label is shown and the
     * URL is non-empty.
     */
    private void setTopLabel(boolean hasLogo, boolean showAdLabel, boolean isVideoType, String adLabelUrl) {
        if (showAdLabel && AdStringUtil.isNotEmpty(adLabelUrl))
            ADImageLoader.getInstance().disPlayImage(adLabelUrl,labelLogo);
        topAdLabel.setText((showAdLabel ? AdStringUtil.getContextString(R.string.ad_sdk_label) : "")
                + (isVideoType ? ((showAdLabel ? " | " : "") + AdStringUtil.getContextString(R.string.ad_sdk_label_ok)) : ""));
    }

    public void setSkipText(String skipText) {
        if (skipCount != null)
            skipCount.setText(skipText);
    }

    /**
     * 添加视频播放控件
     */
    public void addVideo(String path, MaterialMetaModel materialMetaModel) {
        // The video view is sized to the material's exact width and height in pixels, offset by
        // the material margins, and played once without looping. The listener reads the callback
        // through getClickCallBack each time an event fires, so after detach clears it, video
        // events are dropped.
        preLoadScreen(materialMetaModel.width, materialMetaModel.height);
        splashVideoContainer.setVisibility(View.VISIBLE);
        adMediaPlayView = new AdMediaPlayView(getContext());
        RelativeLayout.LayoutParams videoContainerParam = getRelativeLayoutParam(displayWidth, displayHeight);
        videoContainerParam.leftMargin = materialMetaModel.leftMargin;
        videoContainerParam.topMargin = materialMetaModel.topMargin;
        splashVideoContainer.addView(adMediaPlayView, videoContainerParam);
        adMediaPlayView.setIsLooping(false);
        adMediaPlayView.playVideo(path, displayWidth, displayHeight, new AdMediaPlayView.PlayListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (getClickCallBack() != null) {
                    getClickCallBack().onVideoComplete();
                }
            }

            @Override
            public void onPrepared(MediaPlayer mp) {
            }

            @Override
            public void onError(String errorMessage) {
                if (getClickCallBack() != null) {
                    getClickCallBack().onVideoError();
                }
            }

            @Override
            public void onVideoStart(MediaPlayer mp) {
                if (getClickCallBack() != null) {
                    getClickCallBack().onVideoPrepared();
                }
            }
        });
    }

    /**
     * 初始化detaillayout动画
     */
    private void setDetailAnimator1() {
        try {
            lightImageView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lightLP = (RelativeLayout.LayoutParams) lightImageView.getLayoutParams();
            RelativeLayout.LayoutParams arrowLP = (RelativeLayout.LayoutParams) arrowImageView1.getLayoutParams();
            // The light moves from its initial left margin to the detail layout's width. For
            // example, with a start of 0 and a width of 300, progress 50 puts it at 150.
            final int lightStartX = lightLP.leftMargin;
            final int arrowStartX = arrowLP.leftMargin;
            final int endX = detailLayout.getWidth();

            arrowLP.rightMargin = 0;
            // Pinning the layout width to its measured value keeps the wrap-content button from
            // resizing while the light and arrow margins change.
            detailLayout.getLayoutParams().width = endX;
            detailLayout.requestLayout();

            // A repeat count of 2 means three 1500ms sweeps in total. The arrow animator below
            // repeats 4 times, so it runs five 1000ms passes.
            lightAnimator = setAnimator(2, 1500, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        int mProgress = (int) animation.getAnimatedValue();
                        // Only every third step and the final value 100 trigger a relayout, which
                        // limits layout passes while still reaching the end position.
                        if (mProgress % 3 == 0 || mProgress == 100) {
                            float rate = mProgress / 100f;
                            lightLP.leftMargin = (int) ((endX - lightStartX) * rate) + lightStartX;
                            getLightImageView().requestLayout();
                        }
                    } catch (Exception e1) {
                    }
                }
            });

            arrowAnimator = setAnimator(4, 1000, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        int mProgress = (int) animation.getAnimatedValue();
                        if (mProgress % 3 == 0 || mProgress == 100) {
                            float rate = mProgress / 100f;
                            // The first arrow slides up to 14dp right while fading out, and the
                            // second arrow fades in at the same rate, so their alphas always sum
                            // to 1.
                            arrowLP.leftMargin = (int) (arrowStartX + AdDeviceInfoUtil.getPixelFromDip(14) * rate);
                            getArrowImageView1().setAlpha(1 - rate);
                            getArrowImageView2().setAlpha(rate);
                            getDetailLayout().requestLayout();
                        }
                    } catch (Exception e1) {
                    }
                }
            });
            lightAnimator.start();
            arrowAnimator.start();
        } catch (Exception e) {
        }
    }

    /**
     * 向上滑动动画
     */
    private void setDetailAnimator2() {
        // The hand's bottom margin rises by progress*1.5 pixels, up to 150px above its start. For
        // example, progress 60 adds 90. The animation runs five passes of 1200ms, and the same
        // every-third-step throttle applies.
        handAnimatorImage.setVisibility(View.VISIBLE);
        handAnimatorImage.setImageResource(R.mipmap.ad_sdk_hand_up);
        final RelativeLayout.LayoutParams handParams = (RelativeLayout.LayoutParams) handAnimatorImage.getLayoutParams();
        final int startY = handParams.bottomMargin;
        slideAnimator = setAnimator(4, 1200, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    int mProgress = (int) animation.getAnimatedValue();
                    if (mProgress % 3 == 0 || mProgress == 100) {
                        handParams.bottomMargin = (int) (startY + mProgress * 1.5f);
                        getHandAnimatorImage().requestLayout();
                    }
                } catch (Exception e1) {
                }
            }
        });
        slideAnimator.start();
    }

    /**
     * 视频播放完后设置视频最后一帧为图片
     */
    public void setLastVideoBitmap() {
        // Does nothing when no video was added.
        if (adMediaPlayView != null)
            adMediaPlayView.setLastBitmapFromVideo();
    }

    /**
     * 设置布局点击回调
     */
    private void setViewOnTouchListener(View view, final int type) {
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return doOnTouch(event, type);
            }
        });
    }

    /**
     * 分发事件
     */
    private boolean doOnTouch(MotionEvent event, int type) {
        // The DOWN event records the press position. The UP event reports by view type unless a
        // swipe was already reported. The MOVE event can report a swipe before the finger lifts.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
                // Type 1 reports a skip click, type 2 a detail click, and anything else an image
                // click with the swipe flag false.
                if (clickCallBack != null && !isCallback) {
                    if (type == 1)
                        clickCallBack.skipClickBack(downX, downY, upX, upY);
                    else if (type == 2)
                        clickCallBack.detailClickBack(downX, downY, upX, upY);
                    else
                        clickCallBack.imageClickBack(downX, downY, upX, upY, false);
                }
                AdLogUtil.d("adSplashViewLayout", "upX" + upX + "upY" + upY);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getRawX();
                int moveY = (int) event.getRawY();
                // A swipe counts when the finger has moved more than 150 raw pixels up from the
                // press. For example, downY 1200 and moveY 1000 is 200 px, so it qualifies. It is
                // reported only from the whole-view listener with the swipe effect on, and setting
                // isCallback first makes it fire once and suppresses the click on release.
                if (downY - moveY > 150) {
                    if (isCanSlideClick && type == 0 && !isCallback && clickCallBack != null) {
                        AdLogUtil.d("adSplashViewLayout", "moveY" + moveY + "downY" + downY);
                        isCallback = true;
                        clickCallBack.imageClickBack(downX, downY, moveX, moveY, true);
                    }
                }
                break;
        }
        // Returning true consumes every event, so each listener keeps receiving the MOVE and UP
        // events of the gestures it starts.
        return true;
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Besides building bottom-right params (15dp right, 48dp bottom), this restyles skipLayout as
     * a translucent dark rounded background with white text, suited to sitting over a full-screen
     * image.
     */
    private ViewGroup.LayoutParams getFullSkipLayoutParams() {
        RelativeLayout.LayoutParams skipLayoutParam = getRelativeLayoutParam(WRAP_CONTENT, WRAP_CONTENT);
        skipLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        skipLayoutParam.rightMargin = AdDeviceInfoUtil.getPixelFromDip(15f);
        skipLayoutParam.bottomMargin = AdDeviceInfoUtil.getPixelFromDip(48f);
        skipLayout.setBackground(AdFileUtil.createBackGroundDrawable(Color.argb(51, 0, 0, 0), 0, 0, AdDeviceInfoUtil.getPixelFromDip(15f)));
        skipCount.setTextColor(Color.parseColor("#ffffff"));
        skipText.setTextColor(Color.parseColor("#ffffff"));
        return skipLayoutParam;
    }

    /**
     * This restyles skipLayout for the half-screen strip: a white rounded background with a light
     * border and semi-transparent black text, placed vertically centered 15dp from the right.
     */
    private ViewGroup.LayoutParams getHalfSkipLayoutParams() {
        RelativeLayout.LayoutParams skipLayoutParam = getRelativeLayoutParam(WRAP_CONTENT, WRAP_CONTENT);
        skipLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        skipLayoutParam.rightMargin = AdDeviceInfoUtil.getPixelFromDip(15f);
        skipLayout.setBackground(AdFileUtil.createBackGroundDrawable(Color.parseColor("#ffffff"), 1, Color.parseColor("#e9e9e9"), AdDeviceInfoUtil.getPixelFromDip(15f)));
        skipCount.setTextColor(Color.parseColor("#73000000"));
        skipText.setTextColor(Color.parseColor("#73000000"));
        return skipLayoutParam;
    }

    /**
     * 回调
     */
    private SplashViewCallBack getClickCallBack() {
        return clickCallBack;
    }

    /**
     * 设置动画
     */
    private ValueAnimator setAnimator(int repeat, long duration, ValueAnimator.AnimatorUpdateListener listener) {
        // The animator emits ints from 0 to 100 linearly, so listeners can treat the value as a
        // percentage. The repeat count is the number of extra runs, and the animator is returned
        // unstarted.
        final ValueAnimator anim = ValueAnimator.ofInt(0, 100);
        anim.setDuration(duration);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(repeat);
        anim.addUpdateListener(listener);
        return anim;
    }

    /**
     * 停止播放视频
     */
    public void stopAdVideo() {
        // The player is destroyed but its reference is kept. The animators are cancelled and
        // nulled, so a second call skips them. Any exception during teardown is swallowed.
        try {
            if (adMediaPlayView != null)
                adMediaPlayView.onDestroy();
            if (lightImageView != null) {
                lightImageView.setVisibility(View.GONE);
            }
            if (lightAnimator != null) {
                lightAnimator.cancel();
                lightAnimator = null;
            }
            if (arrowAnimator != null) {
                arrowAnimator.cancel();
                arrowAnimator = null;
            }
            if (slideAnimator != null) {
                slideAnimator.cancel();
                slideAnimator = null;
            }
        } catch (Exception e) {
        }
    }

    private ImageView getLightImageView() {
        return lightImageView;
    }

    private ImageView getArrowImageView1() {
        return arrowImageView1;
    }

    private ImageView getArrowImageView2() {
        return arrowImageView2;
    }

    private ImageView getHandAnimatorImage() {
        return handAnimatorImage;
    }

    private RelativeLayout.LayoutParams getRelativeLayoutParam(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    private View getDetailLayout() {
        return detailLayout;
    }

    @Override
    public void onDetachedFromWindow() {
        // The callback is notified and then cleared before teardown, so any touches or video
        // events after detach find no callback and report nothing.
        super.onDetachedFromWindow();
        AdLogUtil.d(TAG, "onDetachedFromWindow");
        if (clickCallBack != null) {
            clickCallBack.onDestroy();
            clickCallBack = null;
        }
        stopAdVideo();
    }
}
