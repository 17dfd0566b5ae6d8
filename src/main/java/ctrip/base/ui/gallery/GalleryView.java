/*
 * Shows a list of ImageItem pages full-screen in a ViewPager, with a top bar (back, page index,
 * origin, save and custom buttons) and a bottom bar (name, description). initData builds a
 * PageViewAdapter over the option's list and selects a clamped start page. Every later selection
 * runs through onPageChanged, which tells the adapter, shows the origin button only for images
 * whose original has no local path yet, and either hands the text to the group listener or sets it
 * here. Each close path ends in callbackClose, which releases players and tells the listener once
 * per initData, and the OriginImageActionManager is shared with the adapter.
 */
package ctrip.base.ui.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.gallery.adapter.PageViewAdapter;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerModel;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerUtil;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.UBTLogUtil;

/**
 * 全屏图片/视频浏览：ViewPager 翻页显示 ImageItem 列表，顶部返回、页码、查看原图、保存按钮，底部标题与描述
 */
public class GalleryView extends FrameLayout {

    /**
     * 页与页之间的间距(px)
     */
    public static final int PAGER_MARGIN = DeviceUtil.getPixelFromDip(10);

    public interface GalleryClickListener {
        void onCalleryClick();
    }

    public interface GalleryGoneListener {
        void onGalleryGone();
    }

    public interface GalleryCloseAnimalStartListener {
        void onStartClose();
    }

    /**
     * Everything initData needs; arrayList is kept by reference and grown in place by
     * returnLeftData and returnRightData, so the caller's list changes too.
     */
    public static class GalleryOption {
        public ArrayList<ImageItem> arrayList;
        public View thumbView;
        public int position;
        public String buName;
        public boolean isShowLeftBackButton;
        public boolean needHideShareBtn;
        public boolean needHideTopDowloadBtn;
        public Bitmap rightCustomBitmap;
        public JSONArray shareDataListJSONArray;
        public boolean hideIndexIndicator;
        public CTVideoPlayerModel.DescribeStyleEnum describeStyle;
        public Map logExtra;
        public GalleryClickListener listener;
        public Gallery.OnDescriptionClickListener descriptionClickListener;
        public Gallery.OnRightCustomClickListener rightCustomClickListener;
        public boolean isSupportHWSR;
        public String scrollRightTips;
        public String scrollRightTipsType;
        public int statusBarHeight;
    }

    private final ViewPagerFixed viewPager;
    private final View topLayout, bottomLayout, originBtn, downloadBtn, backBtn;
    private final TextView indexTv, nameTv, descTv;
    private final ImageView rightCustomIv;
    private GalleryOption option;
    private PageViewAdapter adapter;
    private GroupChangeListener loadMoreListener;
    private GalleryCloseAnimalStartListener closeAnimalStartListener;
    /**
     * Shared with the adapter so the origin button, the save button and the pages all see the same
     * downloaded originals.
     */
    private final OriginImageActionManager originImageActionManager = new OriginImageActionManager();
    private boolean isLandscape;
    /**
     * Set by the first callbackClose and cleared by initData, so players are released and
     * onCloseGallery fires at most once per shown list even when several close paths run.
     */
    private boolean hasCallbackClose;

    public GalleryView(Context context) {
        this(context, null);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_gallery_view_layout, this, true);
        viewPager = findViewById(R.id.gallery_view_pager);
        viewPager.setPageMargin(PAGER_MARGIN);
        topLayout = findViewById(R.id.gallery_top_layout);
        bottomLayout = findViewById(R.id.gallery_bottom_layout);
        backBtn = findViewById(R.id.gallery_back_btn);
        originBtn = findViewById(R.id.gallery_origin_btn);
        downloadBtn = findViewById(R.id.gallery_download_btn);
        indexTv = findViewById(R.id.gallery_index_tv);
        nameTv = findViewById(R.id.gallery_name_tv);
        descTv = findViewById(R.id.gallery_desc_tv);
        rightCustomIv = findViewById(R.id.gallery_right_custom_iv);

        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A caller-supplied listener takes over the back button completely; only without
                // one does the view run its own close animation.
                if (option != null && option.listener != null) {
                    option.listener.onCalleryClick();
                } else {
                    closeCurrentViewAnimal();
                }
            }
        });
        originBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button hides at once; onPageChanged shows it again on a later page change
                // only while no local path is known, for example after a failed download.
                originImageActionManager.downloadOriginImage(getCurrentImageItem());
                originBtn.setVisibility(GONE);
            }
        });
        downloadBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageItem item = getCurrentImageItem();
                if (item != null) {
                    // Saves the original only once it has been downloaded, otherwise the large
                    // url: an item whose originUrl is not yet fetched saves its largeUrl.
                    saveImage(TextUtils.isEmpty(item.originUrl) || originImageActionManager.getOriginImageLocalPath(item.originUrl) == null
                            ? item.largeUrl : item.originUrl);
                }
            }
        });
        rightCustomIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (option != null && option.rightCustomClickListener != null) {
                    option.rightCustomClickListener.OnClickListener(getCallbackModel());
                }
            }
        });
        descTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (option != null && option.descriptionClickListener != null) {
                    option.descriptionClickListener.onDescriptionClick(getCallbackModel());
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }
        });
    }

    public void initData(GalleryOption option) {
        // Null or empty input returns before any state changes, so the current adapter and pages
        // stay as they were.
        if (option == null || option.arrayList == null || option.arrayList.isEmpty()) {
            return;
        }
        this.option = option;
        hasCallbackClose = false;
        if (adapter != null) {
            // The previous adapter's players are released before it is replaced, since the pager
            // drops it below.
            adapter.releaseAllPlayers();
        }
        Activity activity = CTVideoPlayerUtil.scanForActivity(getContext());
        // Clamps the start page into the list: position 7 with 5 items gives 4, position -2 gives
        // 0.
        int position = Math.max(0, Math.min(option.position, option.arrayList.size() - 1));
        adapter = new PageViewAdapter(this, activity, option.arrayList, viewPager, option, new GalleryGoneListener() {
            @Override
            public void onGalleryGone() {
                callbackClose();
            }
        }, originImageActionManager);
        adapter.setFirstInPosition(position);
        adapter.setmPosition(position);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position, false);
        viewPager.setVisibility(VISIBLE);
        backBtn.setVisibility(option.isShowLeftBackButton ? VISIBLE : GONE);
        downloadBtn.setVisibility(option.needHideTopDowloadBtn ? GONE : VISIBLE);
        rightCustomIv.setImageBitmap(option.rightCustomBitmap);
        rightCustomIv.setVisibility(option.rightCustomBitmap != null ? VISIBLE : GONE);
        setAllViewContainerShow(true);
        // Run directly so the first page gets the same button and text setup as a page reached by
        // swiping, without relying on a selection event for it.
        onPageChanged(position);
    }

    private void onPageChanged(int position) {
        // Positions past the adapter's count are ignored; a non-null adapter means initData
        // succeeded, so option is set past this check.
        if (adapter == null || position >= adapter.getRelCount()) {
            return;
        }
        ImageItem item = option.arrayList.get(position);
        adapter.setmPosition(position);
        adapter.onPageSelecteChanged(item, position);
        // Videos and images without an original never show the button.
        originBtn.setVisibility(!item.isVideo() && !TextUtils.isEmpty(item.originUrl)
                && originImageActionManager.getOriginImageLocalPath(item.originUrl) == null ? VISIBLE : GONE);
        // With a group listener the index and text are left to it (it can call setViewText); the
        // position is passed both as list index and as cell index.
        if (loadMoreListener != null) {
            loadMoreListener.onScrollToNextGroup(position, item, position);
        } else {
            setViewText(position, adapter.getRelCount(), item.name, item.description);
        }
    }

    private GalleryCallbackModel getCallbackModel() {
        GalleryCallbackModel model = new GalleryCallbackModel();
        model.currentIndex = getCurrentIndex();
        model.imageItem = getCurrentImageItem();
        return model;
    }

    private void callbackClose() {
        if (hasCallbackClose) {
            return;
        }
        hasCallbackClose = true;
        if (adapter != null) {
            adapter.releaseAllPlayers();
        }
        if (loadMoreListener != null) {
            loadMoreListener.onCloseGallery(getCurrentIndex(), getCurrentImageItem());
        }
    }

    /**
     * 页码显示为 index+1/count
     */
    public void setViewText(int index, int count, String name, String description) {
        // The index is one-based: index 2 of 5 shows "3/5", and a count of 0 gives an empty text.
        String indexText = count > 0 ? (index + 1) + "/" + count : "";
        // hideIndexIndicator only blanks the top index text; the adapter below still gets the full
        // indexText.
        boolean hideIndex = option != null && option.hideIndexIndicator;
        indexTv.setText(hideIndex ? "" : indexText);
        nameTv.setText(name);
        // An empty name or description hides its view instead of leaving a blank line.
        nameTv.setVisibility(TextUtils.isEmpty(name) ? GONE : VISIBLE);
        descTv.setText(description);
        descTv.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
        if (adapter != null) {
            adapter.setVideoNumText(indexText, getCurrentIndex());
        }
    }

    public void setOnLoadMoreListener(GroupChangeListener listener) {
        this.loadMoreListener = listener;
    }

    public void setCloseAnimalStartListener(GalleryCloseAnimalStartListener listener) {
        this.closeAnimalStartListener = listener;
    }

    public int getRelCellCount() {
        return adapter == null ? 0 : adapter.getRelCount();
    }

    /**
     * 在列表末尾追加图片
     */
    public void returnRightData(List<ImageItem> photoList) {
        if (adapter == null || photoList == null || photoList.isEmpty()) {
            return;
        }
        // Appends to the same list the adapter reads, then re-runs onPageChanged so the count
        // updates, e.g. "3/5" becomes "3/10" after five more items.
        option.arrayList.addAll(photoList);
        adapter.notifyDataSetChanged();
        onPageChanged(getCurrentIndex());
    }

    /**
     * 在列表前面插入图片，当前显示的图片不变
     */
    public void returnLeftData(List<ImageItem> photoList) {
        if (adapter == null || photoList == null || photoList.isEmpty()) {
            return;
        }
        // Read before inserting: the same item then sits photoList.size() places later, e.g. index
        // 2 with 4 new items becomes 6.
        int current = getCurrentIndex();
        option.arrayList.addAll(0, photoList);
        adapter.setFirstInPosition(-1);
        // Every existing item's index shifts, so players are released and the adapter is set on
        // the pager again instead of only being notified.
        adapter.releaseAllPlayers();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(current + photoList.size(), false);
        onPageChanged(current + photoList.size());
    }

    public void onOrientationChanged(boolean isLandscape) {
        this.isLandscape = isLandscape;
        // Landscape hides both bars; portrait shows them again.
        setAllViewContainerShow(!isLandscape);
        if (adapter != null) {
            adapter.onOrientationChanged(isLandscape);
        }
    }

    public boolean currentIsLandscape() {
        return isLandscape;
    }

    public void setHeadOffsetHeight(int height) {
        // A negative height is treated as 0; only the top padding changes.
        topLayout.setPadding(topLayout.getPaddingLeft(), Math.max(0, height), topLayout.getPaddingRight(), topLayout.getPaddingBottom());
    }

    public void closeCurrentViewAnimal() {
        // Without an adapter there is no page to animate, so the close is reported straight away.
        if (adapter == null) {
            callbackClose();
            return;
        }
        adapter.closeCurrItemView();
    }

    /**
     * 当前页视频处理了返回键时返回true
     */
    public boolean onBackPressd() {
        // False when there is no adapter, leaving the back key to the host.
        return adapter != null && adapter.onVideoBackPressd(getCurrentIndex());
    }

    public int getCurrentIndex() {
        return viewPager.getCurrentItem();
    }

    public ImageItem getCurrentImageItem() {
        int index = getCurrentIndex();
        // Null before initData or when the pager index falls outside the list.
        if (option == null || option.arrayList == null || index < 0 || index >= option.arrayList.size()) {
            return null;
        }
        return option.arrayList.get(index);
    }

    public void release() {
        if (adapter != null) {
            adapter.releaseAllPlayers();
        }
    }

    public void switchToForegroundPlay() {
        if (adapter != null) {
            adapter.switchToForegroundPlay(getCurrentIndex());
        }
    }

    public void switchToBackgroundPause() {
        if (adapter != null) {
            adapter.switchToBackgroundPause(getCurrentIndex());
        }
    }

    public boolean isViewPagerVisiableNew() {
        return getVisibility() == VISIBLE && viewPager.getVisibility() == VISIBLE;
    }

    public void finishPageViewWithNoAnim() {
        // Hides the pager without animation and reports the close through the same once-only path.
        viewPager.setVisibility(GONE);
        callbackClose();
    }

    public void setAllViewsVisible() {
        setVisibility(VISIBLE);
        viewPager.setVisibility(VISIBLE);
        setAllViewContainerShow(true);
    }

    public void setAllViewContainerShow(boolean isShow) {
        topLayout.setVisibility(isShow ? VISIBLE : GONE);
        bottomLayout.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void whenAnimalCloseStart() {
        // The bars are hidden before the listener hears that the close has started.
        setAllViewContainerShow(false);
        if (closeAnimalStartListener != null) {
            closeAnimalStartListener.onStartClose();
        }
    }

    public int getContainerMaxHight() {
        return getHeight();
    }

    public int getContainerMaxWidth() {
        return getWidth();
    }

    public Map<String, Object> getLogMap() {
        Map<String, Object> map = new HashMap<>();
        if (option != null) {
            // biztype goes in first, so a "biztype" key in logExtra overrides it.
            map.put("biztype", option.buName);
            if (option.logExtra != null) {
                map.putAll(option.logExtra);
            }
        }
        return map;
    }

    public void turnLog(String action, ImageItem item) {
        Map<String, Object> map = getLogMap();
        // action and url are put after the shared map, so they win over same-named keys from
        // logExtra.
        map.put("action", action);
        if (item != null) {
            map.put("url", item.largeUrl);
        }
        UBTLogUtil.logAction("c_gallery_detail_turn", map);
    }

    public void onClickUserHeadCallback() {
        UBTLogUtil.logAction("c_gallery_detail_user_head", getLogMap());
    }

    public void onClickAttentionCallback() {
        UBTLogUtil.logAction("c_gallery_detail_attention", getLogMap());
    }

    /**
     * @return 点赞后显示的文案，null表示不变
     */
    public String onClickPraiseCallback(boolean isPraise) {
        Map<String, Object> map = getLogMap();
        map.put("isPraise", isPraise);
        UBTLogUtil.logAction("c_gallery_detail_praise", map);
        // Always null, so the praise text never changes from here; only the log is written.
        return null;
    }

    /**
     * 长按图片：提示保存到相册
     */
    public boolean onLongClickDialog(final Bitmap bitmap) {
        // A missing or recycled bitmap shows no dialog and returns false, leaving the long press
        // to the caller.
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        new AlertDialog.Builder(getContext())
                .setItems(new CharSequence[]{getResources().getString(R.string.gallery_save_image)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveBitmap(bitmap);
                    }
                })
                .setNegativeButton(R.string.gallery_cancel, null)
                .show();
        return true;
    }

    private void saveImage(String url) {
        // Loads through the image loader with disk caching on; a load failure shows the failure
        // toast, a loaded bitmap goes to saveBitmap.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
        CtripImageLoader.getInstance().loadBitmap(url, options, new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String imageUri, ImageView view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, ImageView view, Throwable failReason) {
                Toast.makeText(getContext(), R.string.gallery_save_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImage) {
                saveBitmap(loadedImage);
            }
        });
    }

    private void saveBitmap(Bitmap bitmap) {
        String uri = null;
        try {
            // insertImage returns null when it fails and an exception also leaves uri null, so
            // both show the failure toast; the title is "gallery_" plus the current time in
            // milliseconds.
            uri = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap,
                    "gallery_" + System.currentTimeMillis(), null);
        } catch (Exception e) {
        }
        Toast.makeText(getContext(), uri != null ? R.string.gallery_save_success : R.string.gallery_save_fail, Toast.LENGTH_SHORT).show();
    }
}
