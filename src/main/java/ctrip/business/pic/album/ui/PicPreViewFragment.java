/*
 * Shows a full-screen, swipeable preview of album images. The user can check or uncheck each
 * image, toggle the origin-image option, open the editor or cropper, and finish with a list of
 * picked images. The image list and the start index come from a PicPreViewListener, so it must be
 * set before initView runs. The checked set lives in AlbumConfig.checkedImages, which is shared
 * with the hosting PicSelectActivity and mirrored in a horizontal strip of selected thumbnails.
 * Finishing builds ImagePickerImageInfo results on a HandlerThread and posts them to
 * messageHandler, which hands them to the activity and finishes it. Pager indexes are translated
 * to list-view positions through getPositionInListView and jumpToPage.
 */
package ctrip.business.pic.album.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.commoncomponent.R;
import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.base.commoncomponent.util.CCImageLoaderUtil;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.model.ImageInfo;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.ui.adapter.PreViewSelectImageAdapter;
import ctrip.business.pic.album.ui.base.AlbumBaseFragment;
import ctrip.business.pic.album.utils.AIbumImageUtils;
import ctrip.business.pic.album.utils.AIbumInfoUtil;
import ctrip.business.pic.album.utils.AlbumGalleryHelper;
import ctrip.business.pic.album.utils.AlbumThemeUtils;
import ctrip.business.pic.album.utils.CheckDoubleClick;
import ctrip.business.pic.album.utils.DensityUtils;
import ctrip.business.pic.cropper.CropImageViewActivity;
import ctrip.business.pic.edit.CTImageEditConfig;
import ctrip.business.pic.edit.CTImageEditManger;
import ctrip.business.pic.edit.data.CTImageEditImageModel;
import ctrip.business.pic.picupload.ImagePickerUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own pager listener and click listener, and as the position mapper that
 * PreViewSelectImageAdapter calls back through getPositionInListView and jumpToPage.
 */
public class PicPreViewFragment extends AlbumBaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, PreViewSelectImageAdapter.ItemPostionGeter {

    public static final String TAG = "PicPreViewFragment";
    /**
     * Argument key read in onCreate to set the starting checked state of the origin-image option;
     * it defaults to false when absent.
     */
    public static final String PARAM_ORIGIN_STATE = "origin_image_state";
    /**
     * Supplies the images and start index, and receives itemClick, onLoadMore and
     * reloadListItemImage callbacks from this fragment.
     */
    private PicPreViewListener preViewListener;
    private PicSelectActivity selectActivity;
    /**
     * Pager data: pager index i always shows mImageInfos.get(i); null when no listener was set,
     * which gives the pager a count of zero.
     */
    private ArrayList<ImageInfo> mImageInfos;
    /**
     * Filled in initViews: slot 0 only when the start index is not the first image, slot 2 only
     * when an image follows the start index, and slot 1 always.
     */
    private ImageView[] mNowImageViews = new ImageView[3];
    /**
     * Image at the current pager index; replaced in onPageSelected, and its position and editPath
     * fields are written in place by selectPic and onActivityResult.
     */
    private ImageInfo mNowImageInfo;
    private ViewPager preview_viewpager;
    private LinearLayout preview_header;
    private TextView preview_next_text;
    private RelativeLayout preview_next_layout;
    private RelativeLayout preview_title_back;
    private RelativeLayout preview_select_panel;
    private ImageView preview_select_btn;
    private TextView preview_tv_select;
    private PreViewAdapter mPageAdapter;
    private CheckBox mSelectBox;
    private CheckBox mOriginBox;
    private IconFontView mSelectIconView;
    private IconFontView mOriginIconView;
    /**
     * Worker thread created anew by each plain finish in nextStep to run selectResult off the UI
     * thread.
     */
    private HandlerThread thread;
    private int completeCount = 0;
    /**
     * Tracks whether the header and edit bar are showing; flipped by titleListener when
     * tap-to-select is off.
     */
    private boolean isHeadShow = true;
    /**
     * Mirrors whether mNowImageInfo is in checkedImages; set in initViews and onPageSelected and
     * flipped by selectPic, whose branches only act when this flag and the config agree.
     */
    private boolean isSelected = false;
    /**
     * ImageViews currently attached by PreViewAdapter, each tagged with its pager index;
     * reloadAllImageViews walks this list after an edit.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private View mSelectLayout;
    private View mOriginLayout;
    private View mSelectView;
    /**
     * Current origin-image choice: seeded from the arguments in onCreate and inverted on each tap
     * of the origin layout.
     */
    private boolean originImageInitState = false;
    private TextView toEditBtn;
    private TextView toEditBtn2;
    private ViewGroup toEditBtnParent;
    private ViewGroup toEditBtnParent2;
    private RecyclerView selectImagesView;
    private PreViewSelectImageAdapter selectImageAdapter;
    private OnOriginCheckedStateChangedListener originCheckedStateChangedListener;

    /**
     * Copied from AlbumConfig in initView; when false, getPositionInListView adds one to each
     * index to skip the leading take-photo cell.
     */
    private boolean isHideTakePhoto;
    /**
     * True when the previewed list is exactly as long as the checked list, meaning the preview
     * shows the checked images and list positions must be read from each item instead of computed.
     */
    private boolean useCheckedImages = false;
    /**
     * True when the config allows only one image; this hides the select panel and makes finishing
     * take the image on screen.
     */
    private boolean isMaxConutOne = false;
    /**
     * Current pager index, kept in step with the ViewPager by onPageSelected.
     */
    private int mPosition;

    /**
     * Message codes for messageHandler; selectResult also sends -1, which falls to the default
     * branch.
     */
    private static final int WHAT_MSG_START = 0;
    private static final int WHAT_MSG_RESULT = 1;
    private static final int WHAT_MSG_EXCEPTION = 3;

    /**
     * Page info for logging is the same base map the hosting activity provides.
     */
    @Override
    public Map<String, Object> generatePageInfo() {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 5) != null) {
            return (Map<String, Object>) ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 5).accessFunc(5, new Object[0], this);
        }
        return getLogBaseMap();
    }

    public interface OnOriginCheckedStateChangedListener {
        void onOriginStateChanged(boolean isChecked);
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs the
     * fragment, so results posted from the worker in selectResult are handled there rather than on
     * the worker.
     */
    public Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (ASMUtils.getInterface("6f22026d54415be60d6b0dd5b8ade3a5", 1) != null) {
                ASMUtils.getInterface("6f22026d54415be60d6b0dd5b8ade3a5", 1).accessFunc(1, new Object[]{msg}, this);
                return;
            }
            switch (msg.what) {
                case WHAT_MSG_START:
                    // The progress view is shown only while attached, because the progress call
                    // needs the activity.
                    if (getActivity() != null) {
                        showProcessView(false, "", false, false, false, "", null);
                    }
                    break;
                case WHAT_MSG_RESULT:
                    ArrayList<ImagePickerImageInfo> imagePickerImageInfos = new ArrayList<>();
                    // The list built by setResultPics arrives as msg.obj; the activity receives it
                    // and is then finished, which also ends this preview.
                    imagePickerImageInfos = (ArrayList<ImagePickerImageInfo>) msg.obj;
                    getSelectActivity(PicPreViewFragment.this).imageSelected(imagePickerImageInfos);
                    getSelectActivity(PicPreViewFragment.this).finish();
                    break;
                case WHAT_MSG_EXCEPTION:
                    // Any failure in selectResult, or a forced upload with nothing checked, ends
                    // here: the progress view is removed and a failure toast is shown.
                    removeProcessView();
                    CommonUtil.showToast("获取图片失败");
                    break;
                default:
                    // Reached by the -1 message that selectResult sends before cropping or
                    // delivering, so the progress view goes away in every success path.
                    removeProcessView();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Static accessors hand private fields and methods to the pager adapter and the anonymous
     * listeners.
     */
    public static ArrayList getImageInfos(PicPreViewFragment picPreViewFragment) {
        return picPreViewFragment.mImageInfos;
    }

    public static List getImageViews(PicPreViewFragment picPreViewFragment) {
        return picPreViewFragment.imageViews;
    }

    /**
     * Replaces the whole checked set with only the image on screen, so in single-image mode the
     * result always matches what the user is viewing.
     */
    private void addNowImage() {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 38) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 38).accessFunc(38, new Object[0], this);
            return;
        }
        // The list position is stored before adding so the selected strip and the album grid agree
        // on which cell this image is.
        mNowImageInfo.position = getPositionInListView(mPosition);
        getAlbumConfig().checkedImages.clear();
        getAlbumConfig().checkedImages.add(mNowImageInfo);
        // The strip is rebuilt because checkedImages was replaced wholesale rather than edited
        // item by item.
        resetSelectItems();
    }

    public static PreViewSelectImageAdapter getSelectImageAdapter(PicPreViewFragment picPreViewFragment) {
        return picPreViewFragment.selectImageAdapter;
    }

    /**
     * Must run before initViews, which reads mImageInfos, mPosition and mNowImageInfo. For
     * example, previewing 3 checked images out of 3 checked sets useCheckedImages to true.
     */
    private void initImageData() {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 9) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 9).accessFunc(9, new Object[0], this);
            return;
        }
        mImageInfos = getImages();
        // The size comparison is the only test used to detect that the preview is the checked set
        // itself; two unrelated lists of equal length also pass it.
        useCheckedImages = mImageInfos != null && getAlbumConfig().checkedImages != null && mImageInfos.size() == getAlbumConfig().checkedImages.size();
        mPosition = getImagePosition();
        LogUtil.e("PicSelectActivity", "initImageData==" + mPosition);
        mSelectView = getView();
        if (mImageInfos == null) {
            // With no image list, a blank ImageInfo keeps later calls on mNowImageInfo from
            // receiving null.
            mNowImageInfo = new ImageInfo();
        } else {
            // The listener's start position must be a valid index into its list, or this get
            // throws during initView.
            mNowImageInfo = mImageInfos.get(mPosition);
        }
    }

    /**
     * Binds every view, applies the finish-button and select-panel state for the current mode,
     * wires clicks and starts the pager on mPosition.
     */
    private void initViews(View view) {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 10) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 10).accessFunc(10, new Object[]{view}, this);
            return;
        }
        selectImagesView = (RecyclerView) view.findViewById(R.id.pic_preview_selected_images);
        mSelectLayout = view.findViewById(R.id.pic_preview_select_layout);
        mSelectIconView = (IconFontView) view.findViewById(R.id.pic_preview_select_choose);
        mSelectBox = (CheckBox) view.findViewById(R.id.pic_preview_select);
        mOriginLayout = view.findViewById(R.id.pic_preview_origin_image_layout);
        mOriginIconView = (IconFontView) view.findViewById(R.id.pic_preview_origin_image_choose);
        mOriginBox = (CheckBox) view.findViewById(R.id.pic_preview_origin_image);
        // The origin option shows only when the config enables it; applying the start state here
        // also fires originCheckedStateChangedListener if one was set before initView.
        if (getAlbumConfig().isShowOriginImageAction()) {
            mOriginLayout.setVisibility(View.VISIBLE);
            changeOriginActionSelectedState(originImageInitState);
        }
        preview_viewpager = (ViewPager) view.findViewById(R.id.preview_viewpager);
        preview_header = (LinearLayout) view.findViewById(R.id.preview_header);
        preview_title_back = (RelativeLayout) view.findViewById(R.id.preview_title_back);
        preview_next_layout = (RelativeLayout) view.findViewById(R.id.preview_next_layout);
        preview_next_text = (TextView) view.findViewById(R.id.preview_next_text);
        preview_next_text.setText("" + getAlbumConfig().getFinishText());

        preview_select_panel = (RelativeLayout) view.findViewById(R.id.preview_select_panel);
        preview_tv_select = (TextView) view.findViewById(R.id.preview_tv_select);
        toEditBtn = view.findViewById(R.id.preview_select_to_edit_btn);
        toEditBtn.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getEditTextData()));
        toEditBtnParent = view.findViewById(R.id.preview_select_to_edit_parent);
        toEditBtn2 = view.findViewById(R.id.preview_select_to_edit_btn_2);
        toEditBtn2.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getEditTextData()));
        toEditBtnParent2 = view.findViewById(R.id.preview_select_to_edit_parent_2);
        // In single-image mode the finish button is always styled as enabled, since finishing
        // picks the current image even when nothing is checked.
        if (isMaxConutOne) {
            preview_next_text.setTextColor(AlbumThemeUtils.THEME_BG_COLOR);
            preview_select_panel.setVisibility(View.GONE);
            AlbumThemeUtils.setViewThemeBg(getAlbumConfig(), 4.0f, null, preview_next_layout);
        } else {
            // The select panel and the origin option never show together; the origin mode hides
            // the panel.
            if (getAlbumConfig().isShowOriginImageAction()) {
                preview_select_panel.setVisibility(View.GONE);
            } else {
                preview_select_panel.setVisibility(View.VISIBLE);
            }
            // With checked images the button is themed and shows a count, for example finish text
            // plus "(2)" for two images; otherwise it takes the disabled colours.
            if (getAlbumConfig().checkedImages.size() > 0) {
                AlbumThemeUtils.setViewThemeBg(getAlbumConfig(), 4.0f, null, preview_next_layout);
                preview_next_text.setText(getAlbumConfig().getFinishText() + "(" + getAlbumConfig().checkedImages.size() + ")");
                preview_next_text.setTextColor(AlbumThemeUtils.THEME_BG_COLOR);
            } else {
                AlbumThemeUtils.setViewThemeBg(getAlbumConfig(), 4.0f, AlbumThemeUtils.THEME_DISABLE_COLOR, preview_next_layout);
                preview_next_text.setTextColor(AlbumThemeUtils.THEME_DISABLE_TEXT_COLOR);
            }
        }
        AlbumThemeUtils.setViewOvalBg(getAlbumConfig().getThemecolor(), preview_tv_select);
        preview_select_btn = (ImageView) view.findViewById(R.id.preview_select_btn);
        // The strip adapter gets the pager and this fragment, so tapping a thumbnail can move the
        // pager through jumpToPage.
        selectImageAdapter = new PreViewSelectImageAdapter(selectImagesView, preview_viewpager, this);
        selectImagesView.setAdapter(selectImageAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(selectImagesView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        selectImagesView.setLayoutManager(linearLayoutManager);
        // Selected-thumbnail decoration drawn in the theme colour at 4dp.
        selectImagesView.addItemDecoration(new SelectImageDecoration(getAlbumConfig().getThemecolor(), DensityUtils.dp2px(selectImagesView.getContext(), 4)));

        preview_title_back.setOnClickListener(this);
        preview_select_panel.setOnClickListener(this);
        preview_select_btn.setOnClickListener(this);
        preview_next_layout.setOnClickListener(this);
        //init viewpager data
        if (mPosition != 0) {
            // The previous and next slots are created only when such neighbours exist around the
            // start index.
            mNowImageViews[0] = getNowImageView();
        }
        mNowImageViews[1] = getNowImageView();
        if (mImageInfos != null && mImageInfos.size() > (mPosition + 1)) {
            mNowImageViews[2] = getNowImageView();
        }
        // Sets the starting selected state and badge number when the opening image is already
        // checked.
        if (getAlbumConfig().checkedImages.contains(mNowImageInfo)) {
            preview_tv_select.setVisibility(View.VISIBLE);
            preview_tv_select.setText("" + getAlbumConfig().getSelectorNumber(mNowImageInfo));
            preview_select_btn.setVisibility(View.GONE);
            isSelected = true;
        }
        // The strip is filled first; changeItemSelectedState then notifies the adapter and sets
        // the checkbox and icon.
        resetSelectItems();
        changeItemSelectedState(isSelected);
        mPageAdapter = new PreViewAdapter();
        preview_viewpager.setAdapter(mPageAdapter);
        preview_viewpager.addOnPageChangeListener(this);
        // The adapter must be set before setCurrentItem, or the pager has no pages to move to.
        preview_viewpager.setCurrentItem(mPosition);
        preview_viewpager.setClickable(true);
        mSelectLayout.setOnClickListener(this);
        mOriginLayout.setOnClickListener(this);
        // Edit-button visibility depends on mNowImageInfo, so it is decided last, once the data is
        // ready.
        showEditBtn();
    }

    /**
     * An image is editable only when it is not a GIF and its allPath names a file that exists on
     * disk; a null info or an empty path makes hasFile false.
     */
    public static boolean isCanEditType(ImageInfo mNowImageInfo) {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 41) != null) {
            return (boolean) ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 41).accessFunc(41, new Object[]{mNowImageInfo}, null);
        }
        boolean isGif = AIbumInfoUtil.isGif(mNowImageInfo);
        boolean hasFile = mNowImageInfo != null && !TextUtils.isEmpty(mNowImageInfo.allPath) && new File(mNowImageInfo.allPath).exists();
        return hasFile && !isGif;
    }

    /**
     * Redraws the strip and sets the select icon and checkbox; selected uses the theme colour and
     * an unselected icon is drawn in light grey.
     */
    private void changeItemSelectedState(boolean isSelected) {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 21) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 21).accessFunc(21, new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        selectImageAdapter.notifyDataSetChanged();
        mSelectIconView.setTextColor(isSelected ? getAlbumConfig().getThemecolor() : Color.parseColor("#EEEEEE"));
        mSelectIconView.setCode(isSelected ? "\uED1E" : "\uEE35");
        mSelectBox.setChecked(isSelected);
    }

    /**
     * Updates the origin icon and checkbox, then notifies the listener on every call, including
     * the first one made from initViews.
     */
    private void changeOriginActionSelectedState(boolean isSelected) {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 22) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 22).accessFunc(22, new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mOriginIconView.setTextColor(isSelected ? getAlbumConfig().getThemecolor() : Color.parseColor("#EEEEEE"));
        mOriginBox.setChecked(isSelected);
        if (originCheckedStateChangedListener != null) {
            originCheckedStateChangedListener.onOriginStateChanged(isSelected);
        }
    }

    /**
     * Makes a fresh FIT_CENTER ImageView on each call; nothing is reused between pages.
     */
    public ImageView getNowImageView() {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 25) != null) {
            return (ImageView) ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 25).accessFunc(25, new Object[0], this);
        }
        ImageView image = new ImageView(getActivity());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return image;
    }


    /**
     * All placeholders are transparent, so a loading or failed page shows only the background.
     * Caching is memory only, and RGB_565 takes 2 bytes per pixel instead of 4.
     */
    private DisplayImageOptions getImageOptions(boolean isGif) {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 27) != null) {
            return (DisplayImageOptions) ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 27).accessFunc(27, new Object[]{new Byte(isGif ? (byte) 1 : (byte) 0)}, this);
        }
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(new ColorDrawable(Color.TRANSPARENT));
        builder.showImageForEmptyUri(new ColorDrawable(Color.TRANSPARENT));
        builder.showImageOnFail(new ColorDrawable(Color.TRANSPARENT));
        builder.cacheInMemory(true).cacheOnDisk(false);
        builder.setBitmapConfig(Bitmap.Config.RGB_565);
        builder.setTapToRetryEnabled(false);
        // Only GIFs load as animated images; everything else loads as a still frame.
        if (isGif) {
            builder.setStaticImage(false);
        } else {
            builder.setStaticImage(true);
        }
        return builder.build();
    }

    /**
     * Picks the path to show for one pager index: editPath wins, then allPath, then thumbPath. For
     * example, an empty allPath with a thumbPath and no edit shows the thumbPath.
     */
    private void loadImage(ImageView img, int position) {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 26) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 26).accessFunc(26, new Object[]{img, position}, this);
            return;
        }
        ImageInfo imageInfo = mImageInfos.get(position);
        if (imageInfo == null) {
            return;
        }
        String photoUrl = imageInfo.allPath;
        if (StringUtil.emptyOrNull(photoUrl)) {
            photoUrl = imageInfo.thumbPath;
        }
        // An edited copy always overrides the source, so pages show the user's latest edit after
        // reloadAllImageViews.
        if (!TextUtils.isEmpty(imageInfo.editPath)) {
            photoUrl = imageInfo.editPath;
        }
        String newUrl = CCImageLoaderUtil.getLocalImgUrl(photoUrl);
        CtripImageLoader.getInstance().displayImage(newUrl, img, getImageOptions(AIbumInfoUtil.isGif(imageInfo)));
    }

    /**
     * Gives each image its own ImageView page; the view itself is the key object that the
     * ViewPager tracks.
     */
    public class PreViewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            if (ASMUtils.getInterface("6b80f3d8f2faf0e41cfcf9f7254fc75e", 1) != null) {
                return (int) ASMUtils.getInterface("6b80f3d8f2faf0e41cfcf9f7254fc75e", 1).accessFunc(1, new Object[0], this);
            }
            // A null list yields zero pages rather than an exception.
            return getImageInfos(PicPreViewFragment.this) == null ? 0 : getImageInfos(PicPreViewFragment.this).size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            if (ASMUtils.getInterface("6b80f3d8f2faf0e41cfcf9f7254fc75e", 2) != null) {
                return (boolean) ASMUtils.getInterface("6b80f3d8f2faf0e41cfcf9f7254fc75e", 2).accessFunc(2, new Object[]{arg0, arg1}, this);
            }
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (ASMUtils.getInterface("6b80f3d8f2faf0e41cfcf9f7254fc75e", 4) != null) {
                return ASMUtils.getInterface("6b80f3d8f2faf0e41cfcf9f7254fc75e", 4).accessFunc(4, new Object[]{container, position}, this);
            }
            //update
            if (position == getCount() - 1 && getPreViewListener(PicPreViewFragment.this) != null) {
                getPreViewListener(PicPreViewFragment.this).onLoadMore();
            }

            ImageView img = getNowImageView();
            // Tapping a page goes to titleListener, which either toggles selection or shows and
            // hides the header.
            img.setOnClickListener(getTitleListener(PicPreViewFragment.this));
            ((ViewPager) container).addView(img);
            // The tag holds the pager index so reloadAllImageViews can reload each attached page.
            img.setTag(position);
            getImageViews(PicPreViewFragment.this).add(img);
            loadImageFor(PicPreViewFragment.this, img, position);
            return img;
        }

        /**
         * Compares the stored list position of the image at this index with imagePosition; an
         * index past the end yields false instead of throwing.
         */
        public boolean isCurrentItem(int position, int imagePosition) {
            if (ASMUtils.getInterface("6b80f3d8f2faf0e41cfcf9f7254fc75e", 5) != null) {
                return (boolean) ASMUtils.getInterface("6b80f3d8f2faf0e41cfcf9f7254fc75e", 5).accessFunc(5, new Object[]{position, imagePosition}, this);
            }
            boolean isEqual = false;
            if (position < getImageInfos(PicPreViewFragment.this).size()) {
                isEqual = ((ImageInfo) getImageInfos(PicPreViewFragment.this).get(position)).position == imagePosition;
            }
            return isEqual;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (ASMUtils.getInterface("6b80f3d8f2faf0e41cfcf9f7254fc75e", 3) != null) {
                ASMUtils.getInterface("6b80f3d8f2faf0e41cfcf9f7254fc75e", 3).accessFunc(3, new Object[]{container, position, object}, this);
                return;
            }
            // Detaches the page and drops it from imageViews, so later reloads skip pages that are
            // no longer shown.
            container.removeView((View) object);
            getImageViews(PicPreViewFragment.this).remove(object);
        }
    }

    /**
     * Page-tap handler: with tap-to-select on it toggles selection, otherwise it hides or restores
     * the header and edit bar.
     */
    private View.OnClickListener titleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("ad49c601208b29a85ac1e0a12eb058d1", 1) != null) {
                ASMUtils.getInterface("ad49c601208b29a85ac1e0a12eb058d1", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }

            if (PicPreViewFragment.this.getAlbumConfig().isClickSelect()) { //启动点击图片就可以选择图片
                triggerSelectPic(PicPreViewFragment.this);
            } else {  // 关闭直接点击选中按钮，需要展示编辑facade
                if (isHeadShown(PicPreViewFragment.this)) {
                    setHeadShown(PicPreViewFragment.this, false);
                    getPreviewHeader(PicPreViewFragment.this).setVisibility(View.GONE);
                    getToEditBtnParent(PicPreViewFragment.this).setVisibility(View.GONE);
                    getToEditBtnParent2(PicPreViewFragment.this).setVisibility(View.GONE);
                } else {
                    setHeadShown(PicPreViewFragment.this, true);
                    getPreviewHeader(PicPreViewFragment.this).setVisibility(View.VISIBLE);
                    // On restore, the same edit bar as in showEditBtn comes back: the first one
                    // when the origin option is on, the second otherwise.
                    if (getAlbumConfig().isShowOriginImageAction()) {
                        getToEditBtnParent(PicPreViewFragment.this).setVisibility(View.VISIBLE);
                        getToEditBtnParent2(PicPreViewFragment.this).setVisibility(View.GONE);
                    } else {
                        getToEditBtnParent(PicPreViewFragment.this).setVisibility(View.GONE);
                        getToEditBtnParent2(PicPreViewFragment.this).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    public static void triggerSelectPic(PicPreViewFragment picPreViewFragment) {
        picPreViewFragment.selectPic();
    }

    public static boolean isHeadShown(PicPreViewFragment picPreViewFragment) {
        return picPreViewFragment.isHeadShow;
    }

    public static boolean setHeadShown(PicPreViewFragment picPreViewFragment, boolean isHeadShown) {
        picPreViewFragment.isHeadShow = isHeadShown;
        return isHeadShown;
    }

    public static LinearLayout getPreviewHeader(PicPreViewFragment picPreViewFragment) {
        return picPreViewFragment.preview_header;
    }

    public static ViewGroup getToEditBtnParent(PicPreViewFragment picPreViewFragment) {
        return picPreViewFragment.toEditBtnParent;
    }

    public static ViewGroup getToEditBtnParent2(PicPreViewFragment picPreViewFragment) {
        return picPreViewFragment.toEditBtnParent2;
    }

    public static void loadImageFor(PicPreViewFragment picPreViewFragment, ImageView img, int position) {
        picPreViewFragment.loadImage(img, position);
    }

    public static PicSelectActivity getSelectActivity(PicPreViewFragment picPreViewFragment) {
        return picPreViewFragment.selectActivity;
    }

    public static PicPreViewListener getPreViewListener(PicPreViewFragment picPreViewFragment) {
        return picPreViewFragment.preViewListener;
    }

    public static View.OnClickListener getTitleListener(PicPreViewFragment picPreViewFragment) {
        return picPreViewFragment.titleListener;
    }

    public static void triggerSelectResult(PicPreViewFragment picPreViewFragment) {
        picPreViewFragment.selectResult();
    }

    /**
     * Logs a trace with the activity's base map plus mode "picture"; it does nothing when action
     * is empty or no activity is cached.
     */
    private void logUBTAction(String action) {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 39) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 39).accessFunc(39, new Object[]{action}, this);
            return;
        }
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (selectActivity != null) {
            Map<String, Object> paramsMap = selectActivity.getLogBaseMap();
            paramsMap.put("mode", "picture");
            UBTLogUtil.logTrace(action, paramsMap);
        }
    }

    /**
     * Opens the editor on the latest edited copy when there is one, so edits build on each other.
     * The result returns to onActivityResult with code 293.
     */
    private void toEditImage(ImageInfo imageInfo) {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 40) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 40).accessFunc(40, new Object[]{imageInfo}, this);
            return;
        }
        String originPath = StringUtil.isNotEmpty(imageInfo.editPath) ? imageInfo.editPath : imageInfo.allPath;
        CTImageEditImageModel modelCT = new CTImageEditImageModel();
        modelCT.setOrgImagePath(originPath);
        List<CTImageEditImageModel> imageList = new ArrayList<>();
        imageList.add(modelCT);
        CTImageEditManger.open(this, new CTImageEditConfig.Builder()
                .setImages(imageList).enableClip().enableDoodle().enableMosaic()
                .enableText().setResultCode(293)
                .setBiztype(getAlbumConfig().getBuChannel())
                .setSource(getAlbumConfig().getSource())
                .setExt(getAlbumConfig().getExt()).build());
    }


    /**
     * Picks which edit bar to show from the origin setting. The button in it is visible only when
     * the config allows editing and isCanEditType passes, and only the visible button gets the
     * click listener.
     */
    private void showEditBtn() {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 23) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 23).accessFunc(23, new Object[0], this);
            return;
        }
        if (getAlbumConfig().isShowOriginImageAction()) {
            toEditBtnParent.setVisibility(View.VISIBLE);
            toEditBtnParent2.setVisibility(View.GONE);
        } else {
            toEditBtnParent2.setVisibility(View.VISIBLE);
            toEditBtnParent.setVisibility(View.GONE);
        }
        boolean canEditType = isCanEditType(mNowImageInfo);
        if (!getAlbumConfig().isCanEditImage() || !canEditType) {
            toEditBtn.setVisibility(View.GONE);
            toEditBtn2.setVisibility(View.GONE);
        } else {
            if (getAlbumConfig().isShowOriginImageAction()) {
                toEditBtn.setVisibility(View.VISIBLE);
                toEditBtn.setOnClickListener(this);
            } else {
                toEditBtn2.setVisibility(View.VISIBLE);
                toEditBtn2.setOnClickListener(this);
            }
        }
    }

    /**
     * Rebuilds the strip from checkedImages on the main thread, posting to it when called from
     * another thread.
     */
    private void resetSelectItems() {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 11) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 11).accessFunc(11, new Object[0], this);
            return;
        }
        if (!ThreadUtils.isMainThread()) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("7d2dc93a41a3aad10991cb1d992476fa", 1) != null) {
                        ASMUtils.getInterface("7d2dc93a41a3aad10991cb1d992476fa", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    getSelectImageAdapter(PicPreViewFragment.this).resetItems(getAlbumConfig().checkedImages);
                }
            });
        } else {
            selectImageAdapter.resetItems(getAlbumConfig().checkedImages);
        }
    }

    /**
     * Toggles the current image. It removes the image when isSelected and the config both hold it,
     * and adds it when neither does, unless the format is unsupported or the maximum is reached.
     * The UI refresh and listener call below run every time.
     */
    private void selectPic() {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 29) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 29).accessFunc(29, new Object[0], this);
            return;
        }
        if (isSelected && getAlbumConfig().hasContains(mNowImageInfo)) {
            isSelected = false;
            LogUtil.e("PicPreViewFragment", "selectPic mNowImageInfo.position==" + mNowImageInfo.position);
            LogUtil.e("PicPreViewFragment", "selectPic mPosition==" + mPosition);
            // The list position is recomputed before removal so the config and strip match the
            // entry added by list position.
            mNowImageInfo.position = getPositionInListView(mPosition);
            getAlbumConfig().removeImage(mNowImageInfo);
            selectImageAdapter.remove(mNowImageInfo);
            preview_tv_select.setVisibility(View.GONE);
            preview_select_btn.setVisibility(View.VISIBLE);
        } else if (!isSelected && !getAlbumConfig().hasContains(mNowImageInfo)) {
            //add image
            if (!AIbumInfoUtil.isSupportImg(mNowImageInfo.allPath)) {
                // An unsupported file returns before any state changes; the toast is shown only
                // while resources are available.
                if (getResources() != null) {
                    CommonUtil.showToast(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getUnspportImageData()));
                }
                return;
            }
            // For example, with a maximum of 9 and 9 already checked, the max tip is shown and
            // nothing is added.
            if (getAlbumConfig().checkedImages.size() >= getAlbumConfig().getMaxCount()) {
                CommonUtil.showToast(getAlbumConfig().getMaxTip());
                return;
            }
            isSelected = true;
            mNowImageInfo.position = getPositionInListView(mPosition);
            getAlbumConfig().checkedImages.add(mNowImageInfo);
            selectImageAdapter.add(mNowImageInfo);

            preview_tv_select.setVisibility(View.VISIBLE);
            preview_select_btn.setVisibility(View.GONE);
            // The badge shows the selection order number the config assigns to this image.
            preview_tv_select.setText("" + getAlbumConfig().getSelectorNumber(mNowImageInfo));
        }
        changeItemSelectedState(isSelected);
        LogUtil.e("PicPreViewFragment", "imageInfo.position=选中图片回调=" + mPosition);
        // The album list is told which list-view cell changed, using the translated position and
        // not the pager index.
        preViewListener.itemClick(getPositionInListView(mPosition));
        if (getAlbumConfig().checkedImages.size() > 0) {
            AlbumThemeUtils.setViewThemeBg(getAlbumConfig(), 4.0f, null, preview_next_layout);
            preview_next_text.setText(getAlbumConfig().getFinishText() + "(" + getAlbumConfig().checkedImages.size() + ")");
            preview_next_text.setTextColor(AlbumThemeUtils.THEME_BG_COLOR);
        } else {
            AlbumThemeUtils.setViewThemeBg(getAlbumConfig(), 4.0f, AlbumThemeUtils.THEME_DISABLE_COLOR, preview_next_layout);
            // With nothing checked, the text goes back to the bare finish text without a count.
            preview_next_text.setText("" + getAlbumConfig().getFinishText());
            preview_next_text.setTextColor(AlbumThemeUtils.THEME_DISABLE_TEXT_COLOR);
        }
    }

    /**
     * Runs on the worker HandlerThread started by nextStep. It either opens the cropper or posts
     * the result list to messageHandler; each path first sends -1 so the progress view is removed.
     */
    private void selectResult() {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 32) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 32).accessFunc(32, new Object[0], this);
            return;
        }
        try {
            ArrayList imagePickerImageInfos = setResultPics();
            messageHandler.sendEmptyMessage(-1);
            // Cropping applies when a cut config exists and either exactly one image is checked or
            // the mode is single-image.
            if (getAlbumConfig().getCutConfig() != null && (imagePickerImageInfos.size() == 1 || isMaxConutOne)) {
                if (isMaxConutOne) {
                    if (mNowImageInfo != null) {
                        // Single-image mode crops the image on screen, preferring its edited copy,
                        // regardless of what is checked.
                        startCropActivity(StringUtil.emptyOrNull(mNowImageInfo.editPath) ? mNowImageInfo.allPath : mNowImageInfo.editPath);
                    }
                } else if (imagePickerImageInfos.size() > 0) {
                    // Otherwise the one checked image is cropped from the source path
                    // setResultPics chose for it.
                    startCropActivity(((ImagePickerImageInfo) imagePickerImageInfos.get(0)).originImagePath);
                }
            } else {
                if (isMaxConutOne) {
                    // In single-image mode the checked set is replaced with the current image and
                    // the list is rebuilt, so the result is exactly that image.
                    addNowImage();
                    imagePickerImageInfos = setResultPics();
                }
                LogUtil.e("PicPreViewFragment", "获取图片==回调" + imagePickerImageInfos.size());
                Message message = new Message();
                message.what = WHAT_MSG_RESULT;
                message.obj = imagePickerImageInfos;
                // Results go through the handler so the activity callbacks and finish run on the
                // handler's thread, not on the worker.
                messageHandler.sendMessage(message);
            }
            thread.quit();
        } catch (Throwable t) {
            t.printStackTrace();
            // Any failure while building or dispatching posts the exception message and stops the
            // worker thread; quit failures are ignored.
            messageHandler.sendEmptyMessage(WHAT_MSG_EXCEPTION);
            try {
                thread.quit();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Turns each checked image, in checked order, into an ImagePickerImageInfo. It records the
     * source path (edited copy first), the origin flag, a thumbnail and a size-limited copy in the
     * temp folder, and the creation and modification times.
     */
    private ArrayList<ImagePickerImageInfo> setResultPics() {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 33) != null) {
            return (ArrayList<ImagePickerImageInfo>) ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 33).accessFunc(33, new Object[0], this);
        }
        ArrayList<ImagePickerImageInfo> imagePickerImageInfos = new ArrayList<>();
        for (ImageInfo imageInfo : getAlbumConfig().checkedImages) {
            ImagePickerImageInfo pickImageInfo = new ImagePickerImageInfo();
            pickImageInfo.originImagePath = StringUtil.emptyOrNull(imageInfo.editPath) ? imageInfo.allPath : imageInfo.editPath;
            pickImageInfo.beforeEditImagePath = imageInfo.allPath;
            pickImageInfo.selectOriginImage = mOriginBox.isChecked();
            String fileName = AlbumGalleryHelper.getFileName(pickImageInfo.originImagePath);
            // Output files go into the activity's temp folder, named from the source file name
            // with a "thumbnail_" or "scaled_" prefix.
            String thumbnailPath = PicSelectActivity.PICSELECT_TEMPFOLDER_PATH + File.separator + "thumbnail_" + fileName;
            String imagePath = PicSelectActivity.PICSELECT_TEMPFOLDER_PATH + File.separator + "scaled_" + fileName;
            try {
                // Every channel except "im" uses ImagePickerUtil with argument 100; "im" uses
                // AIbumImageUtils instead.
                if (StringUtil.emptyOrNull(getAlbumConfig().getBuChannel()) || !getAlbumConfig().getBuChannel().equals("im")) {
                    pickImageInfo.thumbnailPath = ImagePickerUtil.createThumbnail(pickImageInfo.originImagePath, thumbnailPath, 100);
                } else {
                    pickImageInfo.thumbnailPath = AIbumImageUtils.createThumbnail(pickImageInfo.originImagePath, thumbnailPath);
                }
                pickImageInfo.imagePath = ImagePickerUtil.compressImageIfFailReturnOriginImage(pickImageInfo.originImagePath, imagePath, getAlbumConfig().getMaxImageFileSize(), false);
                pickImageInfo.beforeEditImageCompressedPath = StringUtil.emptyOrNull(imageInfo.editPath) ? pickImageInfo.imagePath : ImagePickerUtil.compressImageIfFailReturnOriginImage(imageInfo.allPath, PicSelectActivity.PICSELECT_TEMPFOLDER_PATH + File.separator + "scaled_" + AlbumGalleryHelper.getFileName(imageInfo.allPath), getAlbumConfig().getMaxImageFileSize(), false);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            pickImageInfo.creationDate = imageInfo.createTime;
            pickImageInfo.modificationDate = imageInfo.modifiedTime;

            imagePickerImageInfos.add(pickImageInfo);
        }
        return imagePickerImageInfos;
    }

    /**
     * Starts the cropper with the image path and the whole AlbumConfig, using request code 291,
     * which onActivityResult handles.
     */
    public void startCropActivity(String originFilePath) {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 34) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 34).accessFunc(34, new Object[]{originFilePath}, this);
            return;
        }
        Intent intent = new Intent(selectActivity, CropImageViewActivity.class);
        intent.putExtra("image-path", originFilePath);
        intent.putExtra("AlbumConfig", getAlbumConfig());
        startActivityForResult(intent, 291);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 35) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 35).accessFunc(35, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("Fragment onActivityResult", "resultCode==" + resultCode);
        LogUtil.e("Fragment onActivityResult", "requestCode==" + requestCode);
        // Any result other than RESULT_OK, including a cancelled edit, cancels the whole pick and
        // finishes the activity.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 291) {
                LogUtil.e("Fragment onActivityResult", "REQUEST_CODE_CROP_IMAGE==");
                String originPath = data.getStringExtra("image-path");
                // When isForceUpload is 1 the cropper returns native and remote paths, which go
                // back as a one-item result.
                boolean isHomeHeadImage = getAlbumConfig().isForceUpload() == 1;
                if (isHomeHeadImage) {
                    ArrayList<ImagePickerImageInfo> list = new ArrayList<>();
                    ImagePickerImageInfo info = new ImagePickerImageInfo();
                    info.nativePath = data.getStringExtra("image_native_path");
                    info.servicePath = data.getStringExtra("image_remote_path");
                    list.add(info);
                    selectActivity.imageSelected(list);
                    selectActivity.finish();
                } else {
                    // Without forced upload, an empty cropped path counts as a cancel; otherwise
                    // the path is handed over like a taken photo.
                    if (TextUtils.isEmpty(originPath)) {
                        selectActivity.imageSelectedCancel();
                    } else {
                        selectActivity.handleTakenPhoto(originPath);
                    }
                    selectActivity.finish();
                }
            } else if (requestCode == 293) {
                List<CTImageEditImageModel> result = data.getParcelableArrayListExtra("imageEditResult");
                // Only the first edited model is used; a missing list, an empty list or an empty
                // edit path leaves everything as it was.
                CTImageEditImageModel model = (result == null || result.size() == 0) ? null : result.get(0);
                if (model == null || !StringUtil.isNotEmpty(model.getEditImagePath())) {
                    return;
                }
                mNowImageInfo.editPath = model.getEditImagePath();
                // When already selected, unselecting and then reselecting refreshes the strip
                // entry and badge for the edited copy; when not selected, one call selects the
                // edited image.
                if (isSelected) {
                    selectPic();//去选中
                    selectPic();//选中
                } else {
                    selectPic();//选中
                }
                // Pages and the album list cell are reloaded so they show the edited copy through
                // loadImage's editPath priority.
                reloadAllImageViews();
                if (preViewListener != null) {
                    preViewListener.reloadListItemImage(getPositionInListView(mPosition));
                }
            }
        } else {
            LogUtil.e("Fragment onActivityResult", "RESULT_CANCELED==");
            selectActivity.imageSelectedCancel();
            selectActivity.finish();
        }
    }

    /**
     * Reloads every attached page from its tag; a page whose tag does not parse as an int is
     * skipped.
     */
    private void reloadAllImageViews() {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 28) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 28).accessFunc(28, new Object[0], this);
            return;
        }
        for (ImageView img : imageViews) {
            try {
                int pos = Integer.parseInt(String.valueOf(img.getTag()));
                loadImage(img, pos);
            } catch (Exception e) {
            }
        }
    }

    /**
     * This method and the next three delegate to the listener, falling back to 0, 0, null and null
     * when no listener is set.
     */
    public int getImageCount() {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 16) != null) {
            return (int) ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 16).accessFunc(16, new Object[0], this);
        }
        if (preViewListener != null) {
            return preViewListener.getImageCount();
        }
        return 0;
    }

    public int getImagePosition() {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 17) != null) {
            return (int) ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 17).accessFunc(17, new Object[0], this);
        }
        if (preViewListener != null) {
            return preViewListener.getImagePosition();
        }
        return 0;
    }

    public View getSelectViewView() {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 18) != null) {
            return (View) ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 18).accessFunc(18, new Object[0], this);
        }
        if (preViewListener != null) {
            return preViewListener.getSelectView();
        }
        return null;
    }

    /**
     * Reads the shared config from the host activity; when detached, a new AlbumConfig is
     * returned, so changes made then do not reach the activity.
     */
    public AlbumConfig getAlbumConfig() {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 7) != null) {
            return (AlbumConfig) ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 7).accessFunc(7, new Object[0], this);
        }
        if (getActivity() != null) {
            return ((PicSelectActivity) getActivity()).getAlbumConfig();
        }
        return new AlbumConfig();
    }

    /**
     * Returns the activity's base log map, or an empty map when detached.
     */
    public Map<String, Object> getLogBaseMap() {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 43) != null) {
            return (Map<String, Object>) ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 43).accessFunc(43, new Object[0], this);
        }
        if (getActivity() != null) {
            return ((PicSelectActivity) getActivity()).getLogBaseMap();
        }
        return new HashMap<>();
    }

    public ArrayList<ImageInfo> getImages() {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 15) != null) {
            return (ArrayList<ImageInfo>) ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 15).accessFunc(15, new Object[0], this);
        }
        if (preViewListener != null) {
            return preViewListener.getImages();
        }
        return null;
    }

    /**
     * Caches the host activity as PicSelectActivity and reads the origin start state before any
     * view is built.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 6) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 6).accessFunc(6, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        selectActivity = (PicSelectActivity) getActivity();
        Bundle param = getArguments();
        if (param != null) {
            originImageInitState = param.getBoolean(PARAM_ORIGIN_STATE, false);
        }
        if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            CtripStatusBarUtil.setDefaultStatusBarColor(selectActivity);
        }
    }

    @Override
    public String getPageCode() {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 4) != null) {
            return (String) ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 4).accessFunc(4, new Object[0], this);
        }
        return "widget_img_preview";
    }

    /**
     * Always consumes back and removes this fragment, which leaves the activity open.
     */
    @Override
    public boolean onBack() {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 3) != null) {
            return (boolean) ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 3).accessFunc(3, new Object[0], this);
        }
        LogUtil.e("PicSelectActivity", "onBack==PicPreViewFragment");
        onBackEvents();
        return true;
    }

    /**
     * The mode flags must be read before initImageData and initViews, because initViews and
     * getPositionInListView depend on them.
     */
    @Override
    public View initView(View parentView, ViewGroup vg, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 8) != null) {
            return (View) ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 8).accessFunc(8, new Object[]{parentView, vg, savedInstanceState}, this);
        }
        View view = layoutInflater().inflate(R.layout.common_pic_select_preview, null);
        isHideTakePhoto = getAlbumConfig().isHideTakePhoto();
        isMaxConutOne = getAlbumConfig().getMaxCount() == 1;
        initImageData();
        initViews(view);
        return view;
    }

    /**
     * Select, finish and edit clicks ignore fast repeat taps; back and the origin toggle do not.
     */
    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 14) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 14).accessFunc(14, new Object[]{v}, this);
            return;
        }
        int ID = v.getId();
        if (ID == R.id.preview_title_back) {
            onBackEvents();
        } else if (ID == R.id.pic_preview_select_layout || ID == R.id.preview_select_panel
                || ID == R.id.preview_select_btn) {
            if (CheckDoubleClick.isFastDoubleClick())
                return;
            selectPic();
        } else if (ID == R.id.preview_next_layout) {
            if (CheckDoubleClick.isFastDoubleClick())
                return;
            // In multi-select mode finishing with nothing checked only shows a toast; with a
            // maximum of 1 it proceeds, since selectResult takes the current image.
            if (getAlbumConfig().checkedImages.size() <= 0 && getAlbumConfig().getMaxCount() > 1) {
                CommonUtil.showToast("请选择图片");
            } else {
                nextStep();
                UBTLogUtil.logTrace("o_img_icloud", getLogBaseMap());
            }
        } else if (ID == R.id.preview_select_to_edit_btn || ID == R.id.preview_select_to_edit_btn_2) {
            if (CheckDoubleClick.isFastDoubleClick())
                return;
            // The editor opens on the image on screen, whether or not it is checked.
            if (mNowImageInfo != null) {
                logUBTAction("c_photo_preview_edit_click");
                toEditImage(mNowImageInfo);
            }
        } else if (ID == R.id.pic_preview_origin_image_layout) {
            // The origin choice is inverted and pushed to the views and the listener.
            originImageInitState = !originImageInitState;
            changeOriginActionSelectedState(originImageInitState);
        }
    }

    /**
     * Picks how to finish: multi-image edit if configured; otherwise forced upload (crop one image
     * or upload all); otherwise build the results on a fresh worker thread.
     */
    private void nextStep() {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 31) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 31).accessFunc(31, new Object[0], this);
            return;
        }
        if (getAlbumConfig().getMultipleImagesEditConfig() != null) {
            removeProcessView();
            if (selectActivity == null) {
                return;
            }
            // In single-image mode the editor gets only the current image, even if other images
            // are checked.
            if (isMaxConutOne) {
                ArrayList<ImageInfo> images = new ArrayList<>();
                if (mNowImageInfo != null) {
                    images.add(mNowImageInfo);
                }
                selectActivity.startMultipleEditFromImages(images);
            } else {
                selectActivity.startMultipleEditFromImages(getAlbumConfig().checkedImages);
            }
        } else if (getAlbumConfig().isForceUpload() == 1) {
            if (getAlbumConfig().checkedImages != null && getAlbumConfig().checkedImages.size() > 0) {
                // Forced upload with a cut config and exactly one checked image crops it first;
                // the crop result returns through onActivityResult.
                if (getAlbumConfig().getCutConfig() != null && getAlbumConfig().checkedImages.size() == 1) {
                    startCropActivity(getAlbumConfig().checkedImages.get(0).allPath);
                } else {
                    ArrayList<String> imagePathList = new ArrayList<>();
                    for (ImageInfo imageInfo : getAlbumConfig().checkedImages) {
                        imagePathList.add(imageInfo.allPath);
                    }
                    uploadImages(imagePathList, getAlbumConfig().getBuChannel(), getAlbumConfig().isPublic(), getAlbumConfig().isNeedPicInfo());
                }
            } else {
                // Forced upload with nothing checked reports failure through the exception
                // message.
                messageHandler.sendEmptyMessage(WHAT_MSG_EXCEPTION);
            }
        } else {
            // START is queued before the worker posts anything, and both go to the same looper in
            // order, so the progress view appears before any result or removal message.
            messageHandler.sendEmptyMessage(WHAT_MSG_START);
            thread = new HandlerThread("pic");
            thread.start();
            Handler handler = new Handler(thread.getLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("f3e823dbcca28abbf792652dd0207c9b", 1) != null) {
                        ASMUtils.getInterface("f3e823dbcca28abbf792652dd0207c9b", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    triggerSelectResult(PicPreViewFragment.this);
                }
            });
        }
    }

    public void uploadImages(ArrayList<String> imagePathList, String buChannel, boolean isPublic, boolean isNeedPicInfo) {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 36) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 36).accessFunc(36, new Object[]{imagePathList, buChannel, new Byte(isPublic ? (byte) 1 : (byte) 0), new Byte(isNeedPicInfo ? (byte) 1 : (byte) 0)}, this);
        }
    }

    /**
     * Restores the status bar colour for white title bars, then removes this fragment by its tag
     * from the activity's fragment manager.
     */
    private void onBackEvents() {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 13) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 13).accessFunc(13, new Object[0], this);
            return;
        }
        if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            CtripStatusBarUtil.setStatusBarForWhiteTitleBar(selectActivity);
        }
        CtripFragmentExchangeController.removeFragment(getActivity().getSupportFragmentManager(),
                "PicPreViewFragment");
    }

    /**
     * Maps a pager index to an album list-view position. With checked-image previews it reads the
     * stored position; otherwise it adds 1 when the take-photo cell is shown. For example, pager
     * index 0 gives 1 with the cell and 0 without it.
     */
    @Override
    public int getPositionInListView(int positionInList) {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 30) != null) {
            return (int) ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 30).accessFunc(30, new Object[]{positionInList}, this);
        }
        if (useCheckedImages) {
            return getImages().get(positionInList).position;
        }
        // the list view has an extra leading take-photo item unless it is hidden
        if (isHideTakePhoto) {
            return positionInList;
        } else {
            return (positionInList + 1);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 19) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 19).accessFunc(19, new Object[]{arg0, arg1, arg2}, this);
        }
    }

    public void setPicPreViewListener(PicPreViewListener listener) {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 1) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 1).accessFunc(1, new Object[]{listener}, this);
            return;
        }
        this.preViewListener = listener;
    }

    /**
     * Moves the current image to the new page, updates the selected badge or button from
     * checkedImages, then refreshes the strip and the edit button.
     */
    @Override
    public void onPageSelected(int arg0) {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 20) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 20).accessFunc(20, new Object[]{arg0}, this);
            return;
        }
        mPosition = arg0;
        LogUtil.e("PicSelectActivity", "onPageSelected==" + mPosition);
        // The ViewPager only reports indexes below the adapter count, so this get stays inside
        // mImageInfos.
        mNowImageInfo = mImageInfos.get(mPosition);
        if (getAlbumConfig().checkedImages.contains(mNowImageInfo)) {
            isSelected = true;
            preview_select_btn.setVisibility(View.GONE);
            preview_tv_select.setVisibility(View.VISIBLE);
            preview_tv_select.setText("" + getAlbumConfig().getSelectorNumber(mNowImageInfo));
        } else {
            isSelected = false;
            preview_select_btn.setVisibility(View.VISIBLE);
            preview_tv_select.setVisibility(View.GONE);
        }
        changeItemSelectedState(isSelected);
        showEditBtn();
    }

    public void clearCompleteCount() {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 37) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 37).accessFunc(37, new Object[0], this);
            return;
        }
        completeCount = 0;
    }

    /**
     * Needed after the listener appends images in response to onLoadMore, so the pager picks up
     * the new count.
     */
    public void refreshImages() {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 12) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 12).accessFunc(12, new Object[0], this);
            return;
        }
        if (mPageAdapter != null) {
            mPageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 24) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 24).accessFunc(24, new Object[]{arg0}, this);
        }
    }

    /**
     * Inverse of getPositionInListView. For checked-image previews it scans for the item with that
     * stored position and does nothing if none matches. Otherwise it subtracts the offset, for
     * example list position 5 with the take-photo cell shown gives pager index 4.
     */
    @Override
    public void jumpToPage(int position) {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 42) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 42).accessFunc(42, new Object[]{position}, this);
            return;
        }
        if (useCheckedImages) {
            for (int i = 0; i < mImageInfos.size(); i++) {
                ImageInfo item = mImageInfos.get(i);
                if (item != null && item.position == position) {
                    preview_viewpager.setCurrentItem(i);
                    return;
                }
            }
        } else {
            int skip = getPositionInListView(0) - 0;
            preview_viewpager.setCurrentItem(position - skip);
        }
    }

    /**
     * Registered listener receives every origin state change, including the one applied in
     * initViews if it is set before initView.
     */
    public void setOnOriginCheckedStateChangedListener(OnOriginCheckedStateChangedListener listener) {
        if (ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 2) != null) {
            ASMUtils.getInterface("bbb621c40941fb2e55d225ba9aca087e", 2).accessFunc(2, new Object[]{listener}, this);
            return;
        }
        originCheckedStateChangedListener = listener;
    }
}
