/*
 * Fills a grid of local video thumbnails. The grid can be led by one tile for taking a new video.
 * Whether that tile exists is read once from AlbumConfig at construction, and it changes both the
 * item count and the mapping from adapter position to videoList index. onCreateViewHolder picks an
 * IconViewHolder or a VideoHolder by view type. onBindViewHolder makes each cell a square a
 * quarter of the window wide, loads the thumbnail from the video path and shows the duration, and
 * outside the product environment it also shows the creation and modification times. Taps on
 * either kind of cell go to the OnItemClickListener.
 */
package ctrip.business.pic.album.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.commoncomponent.R;
import ctrip.base.commoncomponent.util.CCImageLoaderUtil;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.ImageResizeOptions;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.business.pic.album.utils.AlbumThemeUtils;
import ctrip.business.pic.album.utils.DensityUtils;
import ctrip.business.pic.album.utils.TimeUtils;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;

public class VideoGridAdapter extends RecyclerView.Adapter {
    private static final String TAG = "VideoGridAdapter";
    private static final int VIEW_TYPE_ICON = 1;
    private static final int VIEW_TYPE_VIDEO = 2;
    /**
     * Side length requested from the image loader for decoding thumbnails; it is computed once,
     * with the same formula as the cell width.
     */
    private int imageLoadResize = 0;
    public static final String icon_video = "\uef88";
    private OnItemClickListener mListener;
    private Context mContext;
    private ArrayList<VideoInfo> videoList;
    private AlbumConfig albumConfig;
    private boolean isHideTakeVideo;
    private boolean isScrolling;

    public VideoGridAdapter(Context context, ArrayList<VideoInfo> videoList, AlbumConfig albumConfig) {
        this.mContext = context;
        this.videoList = videoList;
        this.albumConfig = albumConfig;
        // With a window width of 1080, this is 270 minus the result of px2dp(mContext, 3).
        imageLoadResize = DeviceUtil.getWindowWidth() / 4 - DensityUtils.px2dp(mContext, 3);
        // A null config means the take-video tile is shown.
        isHideTakeVideo = albumConfig == null ? false : albumConfig.isHideTakeVideo();
    }

    /**
     * Converts an adapter position to a videoList index. When the tile is shown it occupies
     * position 0, so position 3 maps to index 2.
     */
    private int getRelPositionInListView(int index) {
        if (isHideTakeVideo) {
            return index;
        }
        return index - 1;
    }

    @Override
    public int getItemCount() {
        // The extra slot holds the take-video tile, so 5 videos give 6 items.
        if (isHideTakeVideo) {
            return videoList.size();
        }
        return videoList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHideTakeVideo) {
            return VideoGridAdapter.VIEW_TYPE_VIDEO;
        }

        // Only position 0 is the icon, and only when the tile is not hidden.
        return position == 0 ? VideoGridAdapter.VIEW_TYPE_ICON : VideoGridAdapter.VIEW_TYPE_VIDEO;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Recomputed on every bind, so each cell's square size follows the current window width.
        int width = DeviceUtil.getWindowWidth() / 4 - DensityUtils.px2dp(mContext, 3);
        if (holder instanceof IconViewHolder) {
            // The cast expects GridLayoutManager.LayoutParams, so this cell must be laid out by a
            // GridLayoutManager.
            RecyclerView.LayoutParams params = (GridLayoutManager.LayoutParams) ((IconViewHolder) holder).pic_select_icon_layout.getLayoutParams();
            params.width = width;
            params.height = width;
            ((IconViewHolder) holder).pic_select_icon_layout.setLayoutParams(params);

            ((IconViewHolder) holder).pic_select_icon.setText(icon_video);
            AlbumThemeUtils.setTextViewThemeColor(albumConfig, ((IconViewHolder) holder).pic_select_icon);
            ((IconViewHolder) holder).pic_select_icon_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the adapter position captured at bind time, including the tile
                    // offset, and needs setOnItemClickListener to have been called first.
                    mListener.onItemClick(v, position);
                }
            });
        } else if (holder instanceof VideoHolder) {
            RecyclerView.LayoutParams params = (GridLayoutManager.LayoutParams) ((VideoHolder) holder).video_item_view.getLayoutParams();
            params.width = width;
            params.height = width;
            ((VideoHolder) holder).video_item_view.setLayoutParams(params);

            // Position 0 never reaches here while the tile is shown, because it binds as an
            // IconViewHolder, so the index is never negative.
            VideoInfo info = videoList.get(getRelPositionInListView(position));
            LogUtil.e(TAG, "postVideoList info==" + info);
            LogUtil.e(TAG, "postVideoList getCreateTime==" + (info == null ? null : info.getCreateTime()));
            if (info != null) {
                ((VideoHolder) holder).video_item_time.setText("" + TimeUtils.convertMillisecondsToTime(info.getDuration()));
                DisplayImageOptions.Builder displayImageOptionsBuilder = new DisplayImageOptions.Builder();

                displayImageOptionsBuilder.showImageOnLoading(R.drawable.common_pic_loading_s);
                displayImageOptionsBuilder.showImageForEmptyUri(R.drawable.common_pic_loading_s);
                displayImageOptionsBuilder.showImageOnFail(R.drawable.common_pic_loading_s);
                // Unlike the selection strip, thumbnails are cached on disk too, and they are
                // center-cropped to fill the square with no fade-in.
                displayImageOptionsBuilder.cacheInMemory(true).cacheOnDisk(true);
                displayImageOptionsBuilder.setBitmapConfig(Bitmap.Config.RGB_565);
                displayImageOptionsBuilder.setScaleType(ImageView.ScaleType.CENTER_CROP);
                displayImageOptionsBuilder.setFadeDuration(0);
                displayImageOptionsBuilder.setStaticImage(true);
                displayImageOptionsBuilder.setTapToRetryEnabled(false);

                // Asks the loader to decode at the cell size instead of at the full frame size.
                ImageResizeOptions imageResizeOptions = new ImageResizeOptions(imageLoadResize,imageLoadResize);
                displayImageOptionsBuilder.setImageResizeOptions(imageResizeOptions);

                // The thumbnail is requested from the video file's own local path.
                CtripImageLoader.getInstance().displayImage(CCImageLoaderUtil.getLocalImgUrl(info.getVideoPath()),((VideoHolder) holder).video_item_image, displayImageOptionsBuilder.build());
                ((VideoHolder) holder).video_item_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(v, position);
                    }
                });

                // Debug timestamps appear only outside the product environment; in product builds
                // their layout is removed from the cell.
                if (Env.isProductEnv() == true) {
                    ((VideoHolder) holder).pic_select_time_layout.setVisibility(View.GONE);
                } else {
                    ((VideoHolder) holder).pic_select_time_layout.setVisibility(View.VISIBLE);
                    ((VideoHolder) holder).pic_select_create_time_tv.setText("Create:" + TimeUtils.formatTimestampToDataStr(info.getCreationDate()));
                    ((VideoHolder) holder).pic_select_modifi_time_tv.setText("Modified:" + TimeUtils.formatTimestampToDataStr(info.getModificationDate()));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, so position 0 gets the icon layout when the
        // tile is shown.
        if (viewType == VideoGridAdapter.VIEW_TYPE_ICON) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_pic_select_icon, parent, false);
            return new IconViewHolder(view);
        } else if (viewType == VideoGridAdapter.VIEW_TYPE_VIDEO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_pic_select_video_item, parent, false);
            return new VideoHolder(view);
        }

        return null;
    }

    /**
     * Must be set before any cell is tapped, because both click handlers call it without a null
     * check.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setScrolling(boolean isScrolling) {
        this.isScrolling = isScrolling;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Holds one video cell. Its fields are public so onBindViewHolder can fill them directly.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        public RelativeLayout video_item_view;
        public ImageView video_item_image;
        public TextView video_item_time;

        public View pic_select_time_layout;
        public TextView pic_select_create_time_tv;
        public TextView pic_select_modifi_time_tv;
        public TextView pic_select_taken_time_tv;

        public VideoHolder(View view) {
            super(view);
            video_item_view = (RelativeLayout) view.findViewById(R.id.video_item_view);
            video_item_image = (ImageView) view.findViewById(R.id.video_item_image);
            video_item_time = (TextView) view.findViewById(R.id.video_item_time);

            pic_select_time_layout = view.findViewById(R.id.pic_select_time_layout);
            pic_select_create_time_tv = (TextView) view.findViewById(R.id.pic_select_create_time_tv);
            pic_select_modifi_time_tv = (TextView) view.findViewById(R.id.pic_select_modifi_time_tv);
            pic_select_taken_time_tv = (TextView) view.findViewById(R.id.pic_select_taken_time_tv);
        }
    }

    /**
     * Holds the take-video tile. Its icon text and theme color are set on each bind.
     */
    public class IconViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout pic_select_icon_layout;
        private IconFontView pic_select_icon;

        public IconViewHolder(View view) {
            super(view);
            pic_select_icon_layout = (RelativeLayout) view.findViewById(R.id.pic_select_icon_layout);
            pic_select_icon = (IconFontView) view.findViewById(R.id.pic_select_icon);
        }
    }
}
