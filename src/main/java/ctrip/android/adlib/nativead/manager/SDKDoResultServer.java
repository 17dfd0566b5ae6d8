/*
 * Converts the server's seats array into a ResponseAdDataModel and builds Android views for its
 * creatives. parseModel maps each seat's creativeMaterial with Gson into a BannerAdDetailModel and
 * records its background picture and colour under the banner's index. getScale gives the factor
 * that creative dimensions are multiplied by in addImage. doBannerItem and the image helpers build
 * views and pass pictures to ADImageLoader, preferring a file already downloaded by
 * AdFileDownloader. splashBgTrans affects every colour parseColor returns.
 */
package ctrip.android.adlib.nativead.manager;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import ctrip.android.adlib.R;
import ctrip.android.adlib.filedownloader.AdFileDownloader;
import ctrip.android.adlib.imageloader.ADImageLoader;
import ctrip.android.adlib.imageloader.gif.GifImageView;
import ctrip.android.adlib.nativead.model.AdapterViewModel;
import ctrip.android.adlib.nativead.model.BannerAdDetailModel;
import ctrip.android.adlib.nativead.model.ImageMetaModel;
import ctrip.android.adlib.nativead.model.LabelModel;
import ctrip.android.adlib.nativead.model.MaterialMetaModel;
import ctrip.android.adlib.nativead.model.ResponseAdDataModel;
import ctrip.android.adlib.nativead.video.AdMediaPlayView;
import ctrip.android.adlib.nativead.view.RootAdapterView;
import ctrip.android.adlib.util.AdDeviceInfoUtil;
import ctrip.android.adlib.util.AdLogUtil;
import ctrip.android.adlib.util.AdStringUtil;

/**
 * Turns the ad server's answer into models and models into views. An answer's "seats" array
 * holds one object per slot: {"impId":..., "creativeMaterial":{...}} whose fields are those of
 * MaterialMetaModel (type 1 picture, 2 video; url, width, height, layout, linkUrl, tracking
 * lists ...). Views are sized by the scale between the creative and its container.
 */
public class SDKDoResultServer {
    private static final String TAG = "SDKDoResultServer";
    private static final Gson GSON = new Gson();

    /**
     * Only the value 3 changes behaviour here, in getScale.
     */
    private final int adType;
    /**
     * When true, parseColor returns transparent for every input. To affect parsed background
     * colours, it must be set before parseModel.
     */
    private boolean splashBgTrans;

    public SDKDoResultServer(int adType) {
        this.adType = adType;
    }

    /**
     * Whether splash backgrounds are drawn transparent rather than in their colour.
     */
    public void setSplashBgTrans(boolean splashBgTrans) {
        this.splashBgTrans = splashBgTrans;
    }

    public ResponseAdDataModel parseModel(JSONArray seats, String trackingId) {
        // Stores a 0 x 0 container size in the model.
        return parseModel(seats, 0, 0, trackingId);
    }

    /**
     * The ads of the seats, in order (slots without a creative are skipped); null without seats.
     */
    public ResponseAdDataModel parseModel(JSONArray seats, int rootWidth, int rootHeight, String trackingId) {
        if (seats == null) {
            return null;
        }
        ResponseAdDataModel model = new ResponseAdDataModel();
        model.rootWidth = rootWidth;
        model.rootHeight = rootHeight;
        for (int i = 0; i < seats.length(); i++) {
            JSONObject seat = seats.optJSONObject(i);
            JSONObject creative = seat == null ? null : seat.optJSONObject("creativeMaterial");
            // A null slot, or one without creativeMaterial, is skipped without a log.
            if (creative == null) {
                continue;
            }
            try {
                BannerAdDetailModel banner = new BannerAdDetailModel();
                banner.impId = seat.optString("impId");
                banner.creativeMaterial = GSON.fromJson(creative.toString(), MaterialMetaModel.class);
                // The caller's trackingId is the fallback when the creative carries none.
                if (AdStringUtil.emptyOrNull(banner.creativeMaterial.trackingId)) {
                    banner.creativeMaterial.trackingId = trackingId;
                }
                // Position is the index in bannerAds, not in seats: with seats [A, (no creative),
                // B], B gets position 1, and its background entries use 1 too.
                int position = model.bannerAds.size();
                model.bannerAds.add(banner);
                ImageMetaModel layout = banner.creativeMaterial.layout;
                if (layout != null) {
                    // GIF and still background URLs go to separate collections, so each position
                    // appears in only one of them.
                    if ("GIF".equalsIgnoreCase(layout.imageType)) {
                        model.backGroundGifUrls.append(position, layout.imageUrl);
                    } else {
                        model.backGroundUrls.append(position, layout.imageUrl);
                    }
                    // A colour is recorded for every banner that has a layout; a missing
                    // backgroundColor gives transparent.
                    model.backGroundColors.append(position, parseColor(layout.backgroundColor));
                }
                // Overwritten on each seat, so the model keeps the value of the last seat parsed.
                model.exposureType = banner.creativeMaterial.exposureType;
            } catch (Exception e) {
                AdLogUtil.d(TAG, "skip seat " + i + ": " + e.getMessage());
            }
        }
        return model;
    }

    /**
     * Factor that fits the creative's width (or, for splash, its width and height) into the
     * container (rootWidth x rootHeight, the screen when 0).
     */
    public float getScale(int position, int width, int height, ResponseAdDataModel model, int rootWidth, int rootHeight, MaterialMetaModel material) {
        // Unknown dimensions leave sizes unscaled.
        if (width <= 0 || height <= 0) {
            return 1f;
        }
        int containerWidth = rootWidth > 0 ? rootWidth : AdDeviceInfoUtil.getWindowWidth();
        int containerHeight = rootHeight > 0 ? rootHeight : AdDeviceInfoUtil.getWindowHeight();
        // Fits the width: a 750-wide creative in a 1080-wide container gives 1.44.
        float scale = containerWidth / (float) width;
        if (adType == 3 && containerHeight > 0) {
            // For adType 3 the larger factor is taken, so the creative covers the container:
            // 720x1280 on 1080x2400 gives max(1.5, 1.875) = 1.875, and the width overflows to
            // 1350.
            scale = Math.max(scale, containerHeight / (float) height);
        }
        return scale;
    }

    /**
     * "#RRGGBB"/"#AARRGGBB" (or without "#") as a colour; transparent when empty, unreadable or
     * splash backgrounds are transparent.
     */
    public int parseColor(String color) {
        if (splashBgTrans || AdStringUtil.emptyOrNull(color)) {
            return Color.TRANSPARENT;
        }
        try {
            // A missing "#" is added, so "FF0000" becomes "#FF0000"; anything Color.parseColor
            // rejects ends in the catch as transparent.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }

    public AdapterViewModel doBannerItem(Context context, BannerAdDetailModel banner, LabelModel labelModel) {
        return doBannerItem(context, banner == null ? null : banner.creativeMaterial, labelModel);
    }

    /**
     * The creative's views: a picture (from its downloaded file when there is one) or a video
     * player, plus the "AD" label when labelModel is given. root is null without a creative.
     */
    public AdapterViewModel doBannerItem(Context context, MaterialMetaModel material, LabelModel labelModel) {
        AdapterViewModel result = new AdapterViewModel();
        // With no creative or no URL, the result comes back with root null, which callers have to
        // check.
        if (material == null || AdStringUtil.emptyOrNull(material.url)) {
            return result;
        }
        RootAdapterView root = new RootAdapterView(context);
        // Type 2 gets a player that fills the root, but nothing here gives it a source or starts
        // it; every other type is shown as a picture.
        if (material.type == 2) {
            AdMediaPlayView video = new AdMediaPlayView(context);
            root.addView(video, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            result.videoView = video;
        } else {
            GifImageView image = new GifImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            root.addView(image, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A GIF creative goes to the host's GIF display when the host allows it.
            ADImageLoader.getInstance().disPlayImage(localOrRemote(material.url), image, "GIF".equalsIgnoreCase(material.imageType));
        }
        if (labelModel != null) {
            TextView label = new TextView(context);
            label.setText(R.string.ad_sdk_label);
            label.setTextColor(Color.WHITE);
            label.setTextSize(10);
            label.setBackgroundColor(0x66000000);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // labelSite 1 puts the label bottom-left and any other value bottom-right; the margins
            // are used as pixels, unscaled.
            params.addRule(labelModel.labelSite == 1 ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.leftMargin = labelModel.leftMargin;
            params.rightMargin = labelModel.rightMargin;
            params.bottomMargin = labelModel.bottomMargin;
            label.setGravity(Gravity.CENTER);
            root.addView(label, params);
        }
        result.root = root;
        return result;
    }

    /**
     * Adds a picture of the creative (e.g. its background layout) to container at its margins,
     * scaled; clicks go to listener when given.
     */
    public void doImageModel(ImageMetaModel image, RelativeLayout container, float scale, View.OnClickListener listener, MaterialMetaModel material) {
        addImage(image, container, scale, listener);
    }

    /**
     * Adds the creative's main picture to container, scaled.
     */
    public void doSrcInfo(ImageMetaModel image, RelativeLayout container, float scale, View.OnClickListener listener, MaterialMetaModel material) {
        addImage(image, container, scale, listener);
    }

    private void addImage(ImageMetaModel image, RelativeLayout container, float scale, View.OnClickListener listener) {
        if (image == null || container == null || AdStringUtil.emptyOrNull(image.imageUrl)) {
            return;
        }
        GifImageView view = new GifImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // Dimensions are multiplied and truncated, so 333 at scale 1.5 gives 499. A width or
        // height of 0 or less fills the container instead.
        int width = image.width > 0 ? (int) (image.width * scale) : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = image.height > 0 ? (int) (image.height * scale) : ViewGroup.LayoutParams.MATCH_PARENT;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // Margins are scaled the same way, so positions keep their proportions.
        params.leftMargin = (int) (image.leftMargin * scale);
        params.topMargin = (int) (image.topMargin * scale);
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        // The view is attached before its picture is requested; on a memory-cache hit the bitmap
        // is set within this call.
        container.addView(view, params);
        ADImageLoader.getInstance().disPlayImage(localOrRemote(image.imageUrl), view, "GIF".equalsIgnoreCase(image.imageType));
    }

    private static String localOrRemote(String url) {
        String local = null;
        try {
            // Any failure of the downloader lookup, or an empty local path, falls back to the
            // remote URL.
            local = AdFileDownloader.getInstance().getImageLocalFilePath(url);
        } catch (Exception ignored) {
        }
        return AdStringUtil.emptyOrNull(local) ? url : local;
    }
}
