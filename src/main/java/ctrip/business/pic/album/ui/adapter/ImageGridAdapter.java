/*
 * Feeds a RecyclerView grid of local album images, with one camera cell at adapter position 0
 * unless AlbumConfig hides it. notifyData replaces the backing ImageInfo list. getItemCount,
 * getItemViewType and getRelPositionInListView all allow for that extra cell, so adapter positions
 * map onto list indices. onCreateViewHolder inflates an IconViewHolder or RecyclerHolder by view
 * type, and onBindViewHolder sizes each cell, draws selection state from the shared AlbumConfig
 * and loads the file through CtripImageLoader with options built once in the constructor. Taps go
 * to the ItemClickListener, always with the adapter position rather than the list index.
 */
package ctrip.business.pic.album.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.commoncomponent.R;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.ImageResizeOptions;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.model.ImageInfo;
import ctrip.business.pic.album.utils.AlbumThemeUtils;
import ctrip.business.pic.album.utils.DensityUtils;
import ctrip.business.pic.album.utils.TimeUtils;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.ArrayList;

public class ImageGridAdapter extends RecyclerView.Adapter {

    private static final String TAG = "ImageGridAdapter";
    private Context mContext;
    /**
     * Same escape as the text that onBindViewHolder sets on the camera icon; onBindViewHolder
     * writes the literal again instead of reading this constant.
     */
    public static final String icon_camera = "\uef87";

    /**
     * Backing list, indexed by list position, not adapter position; it is replaced in place by
     * notifyData and never handed out.
     */
    private ArrayList<ImageInfo> mList = new ArrayList<ImageInfo>();
    /**
     * All three point at one shared loading drawable once initDisplayImageOptions has run.
     */
    private Drawable mLoadingDrawable, mFailedDrawable, mEmptyUrlDrawable;

    /**
     * 当前是否处于滑动状态
     */
    private boolean isScrolling;
    /**
     * Fixed at construction from AlbumConfig; when false, adapter position 0 is the camera cell
     * and every image sits one slot later.
     */
    private boolean isHideTakePhoto;

    /**
     * Receives taps from bound cells; every callback gets the adapter position, which is one more
     * than the list index while the camera cell is shown.
     */
    public interface ItemClickListener {
        // 打开查看大图
        void open(int position, View view, String imagePath);

        // 点击选中
        void select(int position, View view);

        // 打开拍照
        void doCamera(int position, View view);
    }

    private ItemClickListener mListener;

    /**
     * Converts an adapter position to an mList index, for example adapter position 3 becomes index
     * 2 with the camera cell shown and stays 3 when it is hidden.
     */
    private int getRelPositionInListView(int position) {

        // Like every method here, it first asks ASMUtils for an interface under this class key and
        // method index; if one exists, the call is handed to accessFunc and the body below is
        // skipped.
        if (ASMUtils.getInterface("2a8d19ef642eb54a2bf819e1bf51dd6c", 3) != null) {
            return (int) ASMUtils.getInterface("2a8d19ef642eb54a2bf819e1bf51dd6c", 3).accessFunc(3, new Object[]{position}, this);
        } else {
            return isHideTakePhoto ? position : position - 1;
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        if (ASMUtils.getInterface("2a8d19ef642eb54a2bf819e1bf51dd6c", 1) != null) {
            ASMUtils.getInterface("2a8d19ef642eb54a2bf819e1bf51dd6c", 1).accessFunc(1, new Object[]{listener}, this);
            return;
        }

        // The click handlers read this field directly with no null check, so it must be set before
        // any cell is tapped.
        this.mListener = listener;
    }

    private AlbumConfig albumConfig;


    public ImageGridAdapter(Context context, AlbumConfig albumConfig) {

        if (albumConfig != null) {
            // With a null config the flag keeps its default false, so the camera cell is shown.
            isHideTakePhoto = albumConfig.isHideTakePhoto();
        }
        this.mContext = context;
        this.albumConfig = albumConfig;
        // Needs mContext already assigned, because it reads resources and density from it.
        initDisplayImageOptions();
    }

    private DisplayImageOptions displayImageOptions;

    /**
     * Builds the single DisplayImageOptions instance that every image cell shares.
     */
    private void initDisplayImageOptions() {

        if (ASMUtils.getInterface("2a8d19ef642eb54a2bf819e1bf51dd6c", 5) != null) {
            ASMUtils.getInterface("2a8d19ef642eb54a2bf819e1bf51dd6c", 5).accessFunc(5, new Object[0], this);
            return;
        }

        // Same cell edge as onBindViewHolder: a quarter of the window width less
        // DensityUtils.px2dp(mContext, 3), so a 1080-wide window starts from 270 before that
        // deduction.
        int imageItemSize = (DeviceUtil.getWindowWidth() / 4) - DensityUtils.px2dp(mContext, 3);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        //设置图片正在加载时显示的图片
        if (mEmptyUrlDrawable == null) {
            mLoadingDrawable = mContext.getResources().getDrawable(R.drawable.common_pic_loading_s);
            mEmptyUrlDrawable = mLoadingDrawable;
            mFailedDrawable = mLoadingDrawable;
        }
        builder.showImageOnLoading(mLoadingDrawable);

        //设置对空URI显示的图片
        builder.showImageForEmptyUri(mEmptyUrlDrawable);

        // 设置当图片不能加载时显示的图片
        builder.showImageOnFail(mFailedDrawable);

        builder.cacheInMemory(true).cacheOnDisk(true); // 开启内存和磁盘缓存
        // RGB_565 drops alpha and uses two bytes per pixel, which keeps many grid thumbnails cheap
        // in memory.
        builder.setBitmapConfig(Bitmap.Config.RGB_565); // 设置bitmap的像素格式
        builder.setScaleType(ImageView.ScaleType.CENTER_CROP); // 设置显示效果
        builder.setFadeDuration(0); // 关闭淡入淡出效果
        builder.setStaticImage(true); // 启用静图模式
        builder.setTapToRetryEnabled(false);
        // Asks the loader to decode at cell size rather than full image size.
        builder.setImageResizeOptions(new ImageResizeOptions(imageItemSize, imageItemSize));
        displayImageOptions = builder.build();
    }

    /**
     * 判断文件是否存在
     */
    public boolean fileIsExists(String filePath) {

        if (ASMUtils.getInterface("2a8d19ef642eb54a2bf819e1bf51dd6c", 10) != null) {
            return (boolean) ASMUtils.getInterface("2a8d19ef642eb54a2bf819e1bf51dd6c", 10).accessFunc(10, new Object[]{filePath}, this);
        }

        // A false result sends onBindViewHolder to the full-size path; any exception, such as a
        // null path, also counts as missing.
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }


    @Override
    public int getItemCount() {

        if (ASMUtils.getInterface("2a8d19ef642eb54a2bf819e1bf51dd6c", 8) != null) {
            return (int) ASMUtils.getInterface("2a8d19ef642eb54a2bf819e1bf51dd6c", 8).accessFunc(8, new Object[0], this);
        }

        // The camera cell adds one slot, so an empty list still yields one item unless the camera
        // is hidden.
        return isHideTakePhoto ? mList.size() : mList.size() + 1;
    }

    /**
     * The only two view types; onCreateViewHolder switches on them.
     */
    private static final int VIEW_TYPE_ICON = 0x11;
    private static final int VIEW_TYPE_IMG = 0x12;

    @Override
    public int getItemViewType(int position) {
        if (ASMUtils.getInterface("2a8d19ef642eb54a2bf819e1bf51dd6c", 9) != null) {
            return (int) ASMUtils.getInterface("2a8d19ef642eb54a2bf819e1bf51dd6c", 9).accessFunc(9, new Object[]{position}, this);
        } else {
            if (isHideTakePhoto) {
                return VIEW_TYPE_IMG;
            } else {
                // Only adapter position 0 is the camera cell, and only while it is shown.
                return position == 0 ? VIEW_TYPE_ICON : VIEW_TYPE_IMG;
            }
        }
    }

    public void notifyData(ArrayList<ImageInfo> list) {

        if (ASMUtils.getInterface("2a8d19ef642eb54a2bf819e1bf51dd6c", 4) != null) {
            ASMUtils.getInterface("2a8d19ef642eb54a2bf819e1bf51dd6c", 4).accessFunc(4, new Object[]{list}, this);
            return;
        }

        // A null list is ignored and the current contents stay.
        if (null != list) {
            // The old size is read before clearing, so the removal range covers every previously
            // shown image.
            int count = mList.size();
            mList.clear();
            notifyItemRangeRemoved(0, count);

            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (ASMUtils.getInterface("2a8d19ef642eb54a2bf819e1bf51dd6c", 7) != null) {
            ASMUtils.getInterface("2a8d19ef642eb54a2bf819e1bf51dd6c", 7).accessFunc(7, new Object[]{holder, position}, this);
            return;
        }

        // Recomputed on each bind from the current window width and applied to both cell kinds so
        // the grid stays square.
        int iconItemSize = (DeviceUtil.getWindowWidth() / 4) - DensityUtils.px2dp(mContext, 3);

        if (holder instanceof IconViewHolder) {
            IconViewHolder iconViewHolder = (IconViewHolder) holder;


            // The cast holds only while this adapter is attached to a GridLayoutManager.
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) IconViewHolder.getPicSelectIconLayout(iconViewHolder).getLayoutParams();
            params.width = iconItemSize;
            params.height = iconItemSize;


            IconViewHolder.getPicSelectIconLayout(iconViewHolder).setLayoutParams(params);

            IconViewHolder.getPicSelectIcon(iconViewHolder).setText("\uef87");
            if (this.albumConfig != null) {
                AlbumThemeUtils.setTextViewThemeColor(this.albumConfig, IconViewHolder.getPicSelectIcon(iconViewHolder));
                IconViewHolder.getPicSelectIcon(iconViewHolder).setTextColor(this.albumConfig.getThemecolor());
            }

            IconViewHolder.getPicSelectIconLayout(iconViewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("fe02cc2339a3c6addafc0209a3069229", 1) != null) {
                        ASMUtils.getInterface("fe02cc2339a3c6addafc0209a3069229", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // Reports the adapter position, which is always 0 here.
                    getListener(ImageGridAdapter.this).doCamera(position, v);
                }
            });

        } else if (holder instanceof RecyclerHolder) {
            RecyclerHolder recyclerHolder = (RecyclerHolder) holder;

            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) recyclerHolder.pic_select_root_layout.getLayoutParams();
            params.width = iconItemSize;
            params.height = iconItemSize;


            recyclerHolder.pic_select_root_layout.setLayoutParams(params);

            LogUtil.e(TAG, "images position==" + position);

            // Index into mList; position itself is still what the click callbacks receive.
            final int position2 = getRelPositionInListView(position);
            final ImageInfo imageInfo = mList.get(position2);
            if (imageInfo != null) {
                // A negative id aborts binding with a RuntimeException instead of showing the
                // cell.
                if (imageInfo.id < 0) {
                    throw new RuntimeException("the pic id is not num");
                }


                String mPath = imageInfo.thumbPath;
                LogUtil.e(TAG, "images thumbPath==" + mPath);


                // With a maximum of one image there is no numbered selection badge, so the whole
                // panel is hidden.
                if (albumConfig.getMaxCount() == 1) {

                    recyclerHolder.pic_select_pic_panel.setVisibility(View.GONE);
                } else {

                    recyclerHolder.pic_select_pic_panel.setVisibility(View.VISIBLE);

                    // Selected images show their order number in a theme-coloured circle plus a
                    // mask; unselected ones show an empty bordered circle.
                    if (albumConfig.hasContains(imageInfo)) {
                        recyclerHolder.pic_select_pic_unselect_imageview.setVisibility(View.GONE);
                        recyclerHolder.pic_select_pic_num.setVisibility(View.VISIBLE);
                        AlbumThemeUtils.setCornerRadius(mContext, 100, albumConfig.getThemecolor(), recyclerHolder.pic_select_pic_num);
                        LogUtil.e(TAG, "imageInfo.position=ImageGridAdapter=" + imageInfo.position);
                        LogUtil.e(TAG, "imageInfo.position=ImageGridAdapter albumConfig.getSelectorNumber(info)=" + albumConfig.getSelectorNumber(imageInfo));
                        recyclerHolder.pic_select_pic_num.setText(albumConfig.getSelectorNumber(imageInfo) + "");
                        recyclerHolder.pic_select_pic_selected_mask_view.setVisibility(View.VISIBLE);

                    } else {
                        recyclerHolder.pic_select_pic_unselect_imageview.setVisibility(View.VISIBLE);
                        AlbumThemeUtils.setCornerRadiusAndBorder(mContext, 100, mContext.getResources().getColor(R.color.cc_black_alp_32), recyclerHolder.pic_select_pic_unselect_imageview);
                        recyclerHolder.pic_select_pic_num.setVisibility(View.GONE);
                        recyclerHolder.pic_select_pic_selected_mask_view.setVisibility(View.GONE);
                    }
                }

                // Dims only unselected cells once the limit is reached; for example, with a
                // maximum of 9 and 9 checked, every other image gets the white overlay while the 9
                // chosen stay clear.
                if (albumConfig.checkedImages.size() < albumConfig.getMaxCount()) {
                    recyclerHolder.pic_select_pic_white_view.setVisibility(View.GONE);
                } else if (!albumConfig.hasContains(imageInfo)) {
                    recyclerHolder.pic_select_pic_white_view.setVisibility(View.VISIBLE);
                } else {
                    recyclerHolder.pic_select_pic_white_view.setVisibility(View.GONE);
                }


                // Path priority: the thumbnail if it is set and on disk, else the full path; a
                // non-empty editPath then overrides both.
                if (StringUtil.emptyOrNull(mPath) || !fileIsExists(mPath)) {
                    mPath = imageInfo.allPath;
                }
                if (!TextUtils.isEmpty(imageInfo.editPath)) {
                    mPath = imageInfo.editPath;
                }
                LogUtil.e(TAG, "images path==" + mPath);
                // The loader is given a file URI, so the chosen path is expected to be a local
                // file path.
                CtripImageLoader.getInstance().displayImage("file://" + mPath, recyclerHolder.pic_select_pic_imgview, displayImageOptions, null);

                // The open callback receives the same path that was displayed.
                String imagePath = mPath;

                recyclerHolder.pic_select_pic_imgview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("ccc9189d316d84e9145ae6c8c88b4c29", 1) != null) {
                            ASMUtils.getInterface("ccc9189d316d84e9145ae6c8c88b4c29", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        getListener(ImageGridAdapter.this).open(position, v, imagePath);
                    }
                });
            }
            // The empty circle and the surrounding panel both trigger select with the adapter
            // position, so either gives the same callback.
            recyclerHolder.pic_select_pic_unselect_imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("6f6ec31564a04ed975cb68d3f5b6f732", 1) != null) {
                        ASMUtils.getInterface("6f6ec31564a04ed975cb68d3f5b6f732", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    getListener(ImageGridAdapter.this).select(position, v);
                }
            });

            recyclerHolder.pic_select_pic_panel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("9b5397163a8f8a37235a83b8ed17830d", 1) != null) {
                        ASMUtils.getInterface("9b5397163a8f8a37235a83b8ed17830d", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    getListener(ImageGridAdapter.this).select(position, v);
                }
            });


            // Timestamps are shown only outside the production environment.
            if (Env.isProductEnv()) {
                recyclerHolder.pic_select_time_layout.setVisibility(View.GONE);
            } else {
                recyclerHolder.pic_select_time_layout.setVisibility(View.VISIBLE);
                recyclerHolder.pic_select_create_time_tv.setText("Create:"+ TimeUtils.formatTimestampToDataStr(imageInfo.createTime));
                recyclerHolder.pic_select_modifi_time_tv.setText("Modif:"+TimeUtils.formatTimestampToDataStr(imageInfo.modifiedTime));
                recyclerHolder.pic_select_taken_time_tv.setText("Taken:"+TimeUtils.formatTimestampToDataStr(imageInfo.dateTakenTime));
            }
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("2a8d19ef642eb54a2bf819e1bf51dd6c", 6) != null) {
            return (RecyclerView.ViewHolder) ASMUtils.getInterface("2a8d19ef642eb54a2bf819e1bf51dd6c", 6).accessFunc(6, new Object[]{parent, viewType}, this);
        }

        // getItemViewType yields only these two types, so the trailing null is not reached from
        // this adapter.
        if (viewType == VIEW_TYPE_ICON) {
            View iconView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_pic_select_icon, parent, false);
            return new IconViewHolder(iconView);
        } else if (viewType == VIEW_TYPE_IMG) {
            View imgView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_pic_select_album_pic_item, parent, false);
            return new RecyclerHolder(imgView);
        }

        return null;
    }

    /**
     * Holds the camera cell's layout and icon view; the static getters give onBindViewHolder
     * access to the private fields.
     */
    public static class IconViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout pic_select_icon_layout;
        private IconFontView pic_select_icon;

        public IconViewHolder(View iconView) {
            super(iconView);
            pic_select_icon_layout = (RelativeLayout) iconView.findViewById(R.id.pic_select_icon_layout);
            pic_select_icon = (IconFontView) iconView.findViewById(R.id.pic_select_icon);
        }

        public static RelativeLayout getPicSelectIconLayout(IconViewHolder iconViewHolder) {
            return iconViewHolder.pic_select_icon_layout;
        }

        public static IconFontView getPicSelectIcon(IconViewHolder iconViewHolder) {
            return iconViewHolder.pic_select_icon;
        }
    }


    /**
     * Static accessor that the anonymous click handlers use to read the current listener when the
     * tap happens, not when the cell is bound.
     */
    public static ItemClickListener getListener(ImageGridAdapter imageGridAdapter) {
        return imageGridAdapter.mListener;
    }

    /**
     * 设置当前是否处于滑动状态
     */
    public void setScrolling(boolean isScrolling) {
        if (ASMUtils.getInterface("2a8d19ef642eb54a2bf819e1bf51dd6c", 2) != null) {
            // The boolean travels to accessFunc as a Byte of 1 or 0.
            ASMUtils.getInterface("2a8d19ef642eb54a2bf819e1bf51dd6c", 2).accessFunc(2, new Object[]{Byte.valueOf(isScrolling ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.isScrolling = isScrolling;

    }

    /**
     * Caches the image cell's views once per inflated layout so binding does no lookups; it is
     * built only by onCreateViewHolder.
     */
    public class RecyclerHolder extends RecyclerView.ViewHolder {
        public FrameLayout pic_select_root_layout = null;
        public FrameLayout pic_select_pic_panel = null;
        public ImageView pic_select_pic_imgview = null;
        public View pic_select_pic_white_view = null;
        public TextView pic_select_pic_unselect_imageview = null;
        public View pic_select_pic_selected_mask_view = null;
        public TextView pic_select_pic_num;
        public View pic_select_time_layout;
        public TextView pic_select_create_time_tv;
        public TextView pic_select_modifi_time_tv;
        public TextView pic_select_taken_time_tv;

        private RecyclerHolder(View view) {
            super(view);

            pic_select_root_layout = (FrameLayout) view.findViewById(R.id.pic_select_root_layout);
            pic_select_pic_panel = (FrameLayout) view.findViewById(R.id.pic_select_pic_panel);
            pic_select_pic_imgview = (ImageView) view.findViewById(R.id.pic_select_pic_imgview);
            pic_select_pic_white_view = view.findViewById(R.id.pic_select_pic_white_view);

            pic_select_pic_selected_mask_view = view.findViewById(R.id.pic_select_pic_selected_mask_view);
            pic_select_pic_unselect_imageview = (TextView) view.findViewById(R.id.pic_select_pic_unselect_imageview);

            pic_select_pic_num = (TextView) view.findViewById(R.id.pic_select_pic_num);
            // Parent of the three timestamp views, toggled as a group in onBindViewHolder.
            pic_select_time_layout = view.findViewById(R.id.pic_select_time_layout);
            pic_select_create_time_tv = (TextView) view.findViewById(R.id.pic_select_create_time_tv);
            pic_select_modifi_time_tv = (TextView) view.findViewById(R.id.pic_select_modifi_time_tv);
            pic_select_taken_time_tv = (TextView) view.findViewById(R.id.pic_select_taken_time_tv);
        }
    }
}
