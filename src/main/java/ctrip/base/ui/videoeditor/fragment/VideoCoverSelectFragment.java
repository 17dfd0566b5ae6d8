/*
 * Lets the user pick a video cover either by dragging a seek bar across a strip of frame
 * thumbnails or by choosing one picture from the album. On creation it reads the edit config from
 * the arguments, sizes the strip, starts preparing the player and extracts thumbnails on a
 * background thread. MyHandler carries the thumbnails back to the main thread, where setCoverList
 * fills the adapter and enables the seek bar. A drag seeks the player, then grabs a frame (the
 * first frame, the player bitmap or MediaMetadataRetriever) and shows it in the preview and as the
 * seek-bar thumb. Confirming stores the shown image in lastConfimImage, which is restored whenever
 * the fragment is shown again after being hidden.
 */
package ctrip.base.ui.videoeditor.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.commoncomponent.R;
import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.base.commoncomponent.util.CCImageLoaderUtil;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.ui.videoeditor.CTVideoEditorActivity;
import ctrip.base.ui.videoeditor.config.VideoEditConfig;
import ctrip.base.ui.videoeditor.model.FrameImageModel;
import ctrip.base.ui.videoeditor.model.VideoEditVideoInfo;
import ctrip.base.ui.videoeditor.player.VideoEditorPlayerView;
import ctrip.base.ui.videoeditor.utils.VideoEditCheckDoubleClick;
import ctrip.base.ui.videoeditor.utils.VideoEditUtil;
import ctrip.base.ui.videoeditor.view.VideoEditorBottomMenuView;
import ctrip.base.ui.videoeditor.view.VideoEditorTopMenuView;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.RoundParams;
import ctrip.business.pic.album.AlbumCore;
import ctrip.business.pic.album.core.AlbumCallback;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择封面页面
 */
public class VideoCoverSelectFragment extends CtripBaseFragment {
    /**
     * Bundle key under which the background thumbnail callback hands its bitmap list to the
     * handler.
     */
    private static final String COVER_THUMBS = "cover_thumbs";

    private VideoEditorPlayerView mPlayerView;
    private ViewGroup mCoverBottomLayout;
    private ImageView mSelectAlbumIv;
    private ImageView mAddAlbumIv;
    private ImageView mFrameIv;
    private ViewGroup mSelectAlbumLayout;
    private VideoEditVideoInfo mVideoEditVideoInfo;
    private RecyclerView mRecyclerView;
    private CoverAdapter mAdapter;
    private boolean showSelectAlbum;
    private FrameLayout mCoverListContainer;
    private View albumForegroundBg;
    /**
     * Side in pixels of each thumbnail cell, the album button and the seek-bar thumb: one seventh
     * of the usable width, set in initViewSize.
     */
    private int coverItemWidth;
    private Drawable coverDrawable;//封面选中框
    /**
     * Reused two-layer array for the thumb drawable: the frame bitmap below and the selection
     * frame above, overwritten on every getSeekBarDrawable call.
     */
    private Drawable[] arrayDrawable = new Drawable[2];
    private String mVideoPath;
    /**
     * Number of frames to extract: 6 when the album button takes one cell, 7 otherwise, so the
     * strip always spans seven cells.
     */
    private int frameImageSize;
    private VideoEditorBottomMenuView mBottomMenuView;
    private VideoEditorTopMenuView mTopMenuView;
    private VideoEditConfig videoEditConfig;
    private TextView bottomTipsTv;
    private MyHandler mHandler;
    /**
     * Message code the handler checks; only this code leads to setCoverList.
     */
    private static int WHAT_GET_COVER_BITMAP = 1;
    private List<FrameImageModel> mCoverList = new ArrayList<>();
    private SeekBar mSeekBar;
    /**
     * Cover accepted with the confirm button (or, in cover-only editing, the complete button): a
     * Bitmap frame or a String image path, null until the first confirm.
     */
    private Object lastConfimImage;
    /**
     * Seek-bar progress of the confirmed frame; null when the confirmed cover is an album image or
     * nothing has been confirmed yet.
     */
    private Integer lastConfimProgress = null;
    /**
     * First frame supplied by the activity; used as the initial thumb and for any progress of 0 or
     * 1.
     */
    private Bitmap firstFrameBitmap;
    private Object currentShowImage;//Bitmap as video frame, String as image file path
    /**
     * Progress of the frame now shown; set back to 0 when an album image is picked.
     */
    private Integer currentShowProgress = 0;
    /**
     * Created lazily on the first fallback frame grab and reused afterwards.
     */
    private MediaMetadataRetriever mmr;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_fragment_select_video_cover, null);
        initView(view);
        return view;
    }

    /**
     * Binds the views and puts the screen in its waiting state. The seek bar sits at 0 and stays
     * disabled, and the strip and tip text are INVISIBLE, so they keep their space until
     * thumbnails arrive.
     */
    private void initView(View view) {
        mPlayerView = (VideoEditorPlayerView) view.findViewById(R.id.select_cover_player_view);
        mFrameIv = (ImageView) view.findViewById(R.id.select_cover_frame_iv);
        mSelectAlbumIv = (ImageView) view.findViewById(R.id.select_cover_album_iv);
        mAddAlbumIv = (ImageView) view.findViewById(R.id.select_cover_add_iv);
        mCoverBottomLayout = (ViewGroup) view.findViewById(R.id.select_cover_bottom_layout);
        mFrameIv = (ImageView) view.findViewById(R.id.select_cover_frame_iv);
        mSelectAlbumLayout = (ViewGroup) view.findViewById(R.id.select_album_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.select_cover_list_rv);
        mCoverListContainer = (FrameLayout) view.findViewById(R.id.select_cover_image_list_container);
        albumForegroundBg = view.findViewById(R.id.select_cover_album_foreground_view);
        mBottomMenuView = (VideoEditorBottomMenuView) view.findViewById(R.id.select_cover_bottom_menu_view);
        mTopMenuView = (VideoEditorTopMenuView) view.findViewById(R.id.select_cover_top_menu_view);
        mSeekBar = view.findViewById(R.id.select_cover_seekBar);
        bottomTipsTv = view.findViewById(R.id.select_cover_bottomtips_tv);
        bottomTipsTv.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getVideoEditSliderTextData()));
        mSeekBar.setProgress(0);
        mSeekBar.setEnabled(false);
        albumForegroundBg.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new CoverAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mSelectAlbumIv.setImageResource(R.drawable.common_video_edit_add_image);
        mAddAlbumIv.setVisibility(View.GONE);
        mCoverBottomLayout.setVisibility(View.INVISIBLE);
        bottomTipsTv.setVisibility(View.INVISIBLE);

        // Must exist before initData, because initData starts the background job whose callback
        // posts to this handler.
        mHandler = new MyHandler(this);
        initData();
        setListener();
    }

    @Override
    public Map<String, Object> generatePageInfo() {
        return getLogBaseMap();
    }

    @Override
    public String getPageCode() {
        return "widget_video_cover_edit";
    }

    /**
     * Reads the VideoEditConfig stored under "video_edit_config_key". The rest of the method
     * dereferences videoEditConfig, so arguments carrying that config are a precondition. Edit
     * type COVER shows the top menu (back or complete the whole edit); any other type shows the
     * bottom menu (cancel or confirm, then back to the preview).
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoEditConfig = (VideoEditConfig) bundle.getSerializable("video_edit_config_key");
            mVideoPath = videoEditConfig.getVideoPath();
        }
        showSelectAlbum = videoEditConfig.isCoverSelectImage() ? true : false;
        if (showSelectAlbum) {
            mSelectAlbumLayout.setVisibility(View.VISIBLE);

        } else {
            mSelectAlbumLayout.setVisibility(View.GONE);
        }
        frameImageSize = videoEditConfig.isCoverSelectImage() ? 6 : 7;
        if (videoEditConfig.getEditType() == VideoEditConfig.EditType.COVER) {
            mTopMenuView.setVisibility(View.VISIBLE);
            mBottomMenuView.setVisibility(View.GONE);
        } else {
            mTopMenuView.setVisibility(View.GONE);
            mBottomMenuView.setVisibility(View.VISIBLE);
        }
        // Sizes must be set before initVideoThumbs, because extraction scales the frames to
        // coverItemWidth.
        initViewSize();
        initVideoThumbs();
    }

    /**
     * Splits the usable width into seven square cells. With the album button, both side margins
     * and the left margin are taken off the screen width; without it, two side margins are taken
     * off. Example: a 1080 px screen, a 30 px margin and a 60 px left margin give (1080 - 60 - 60)
     * / 7 = 137, with the remainder dropped. Also re-run after a configuration change.
     */
    private void initViewSize() {
        int screenWidth;
        int paddingLeft;
        if (showSelectAlbum) {
            int cropSize = getResources().getDimensionPixelSize(R.dimen.videoeditor_video_cover_bottom_margin);
            screenWidth = DeviceUtil.getScreenWidth() - 2 * cropSize;
            paddingLeft = getResources().getDimensionPixelSize(R.dimen.videoeditor_video_cover_bottom_margin_left);
        } else {
            screenWidth = DeviceUtil.getScreenWidth();
            paddingLeft = getResources().getDimensionPixelSize(R.dimen.videoeditor_video_cover_bottom_margin) * 2;
        }
        coverItemWidth = (screenWidth - paddingLeft) / 7;

        ViewGroup.LayoutParams layoutParams = mCoverBottomLayout.getLayoutParams();
        // The strip is one cell high, so each thumbnail is square.
        layoutParams.height = coverItemWidth;
        mCoverBottomLayout.setLayoutParams(layoutParams);

        layoutParams = mSelectAlbumLayout.getLayoutParams();
        layoutParams.width = coverItemWidth;
        layoutParams.height = coverItemWidth;
        mSelectAlbumLayout.setLayoutParams(layoutParams);

        layoutParams = mAddAlbumIv.getLayoutParams();
        // The plus icon is half a cell on each side.
        layoutParams.width = coverItemWidth / 2;
        layoutParams.height = coverItemWidth / 2;
        mAddAlbumIv.setLayoutParams(layoutParams);
    }

    /**
     * The activity is cast to CTVideoEditorActivity. When detached, the info and first frame are
     * null, and the thumb drawable becomes null. The frame callback may arrive off the main
     * thread, so it packs the bitmaps into a Message for mHandler instead of touching views
     * directly.
     */
    private void initVideoThumbs() {
        mVideoEditVideoInfo = getActivity() != null ? ((CTVideoEditorActivity) getActivity()).initVideoEditVideoInfo() : null;
        firstFrameBitmap = mVideoEditVideoInfo != null ? mVideoEditVideoInfo.firstFrameBitmap : null;
        updateSeekBarImage(firstFrameBitmap);
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                VideoEditUtil.getFrameBitmapsWithWidth(coverItemWidth, mVideoPath, frameImageSize, new VideoEditUtil.BitmapCallback() {
                    @Override
                    public void callback(ArrayList<Bitmap> bitmaps) {
                        Bundle data = new Bundle();
                        data.putParcelableArrayList(COVER_THUMBS, bitmaps);
                        Message message = Message.obtain();
                        message.what = WHAT_GET_COVER_BITMAP;
                        message.setData(data);
                        mHandler.sendMessage(message);
                    }
                });
            }
        });

        // Player setup is posted to the UI thread, while frame extraction proceeds on its own
        // thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPlayerView.setVideoUrl(mVideoPath);
                mPlayerView.startPrepare();
            }
        });

    }


    private void setListener() {
        mSelectAlbumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores rapid repeat taps so the album picker is not opened twice.
                if (VideoEditCheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                slelectFromAlbum();
            }
        });


        mTopMenuView.setTopMenuClickListener(new VideoEditorTopMenuView.OnTopMenuBtnClickListener() {
            @Override
            public void onTopBackBtnClick() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onTopCompleteBtnClick() {
                // cover-only editing has no confirm button: completing takes the cover shown
                lastConfimImage = currentShowImage;
                if (getActivity() != null) {
                    ((CTVideoEditorActivity) getActivity()).completeVideoAndCallBack();
                }
            }
        });

        mBottomMenuView.setBottomMenuClickListener(new VideoEditorBottomMenuView.OnBottomMenuBtnClickListener() {
            @Override
            public void onBottomCancleBtnClick() {
                // Cancel leaves lastConfimImage unchanged, so the previous confirmed cover is
                // restored when this fragment is shown again.
                if (getActivity() != null) {
                    ((CTVideoEditorActivity) getActivity()).showVideoPreviewFragment();
                }
            }

            @Override
            public void onBottomConfirmBtnClick() {
                // A frame keeps its seek-bar progress so the bar can be put back; an album path
                // clears the progress to null, since a picture has no position on the timeline.
                if (currentShowImage instanceof Bitmap) {
                    lastConfimImage = Bitmap.createBitmap((Bitmap) currentShowImage);
                    lastConfimProgress = currentShowProgress;
                } else if (currentShowImage instanceof String) {
                    lastConfimImage = new String((String) currentShowImage);
                    lastConfimProgress = null;
                }
                if (getActivity() != null) {
                    ((CTVideoEditorActivity) getActivity()).showVideoPreviewFragment();
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                // Only user drags grab frames; setProgress calls from setSeekBarProgress and
                // onConfigurationChanged do not trigger a grab.
                if (fromUser) {
                    updateFrameWhenProgressChange(progress);
                    currentShowProgress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Starting a drag hides the album overlay, which switches the cover back from an
                // album image to a video frame.
                if (albumForegroundBg.getVisibility() != View.GONE) {
                    albumForegroundBg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Grabs once more on release so the final frame matches where the bar came to
                // rest.
                updateFrameWhenProgressChange(seekBar.getProgress());
            }
        });

    }

    /**
     * Progress is treated as milliseconds: it is multiplied by 1000 because getFrameAtTime takes
     * microseconds. For example, 2500 becomes 2,500,000 µs, and the nearest sync frame is
     * returned. Progress 0 or 1 uses the untimed overload. Returns null when the path is null or
     * extraction throws.
     */
    private Bitmap getBitmapFromMediaMetaByTime(int progress) {
        Bitmap bitmap = null;
        try {
            if (mmr == null && mVideoPath != null) {
                mmr = new MediaMetadataRetriever();
                mmr.setDataSource(mVideoPath);
            }
            if (mmr != null) {
                if (progress <= 1) {
                    bitmap = mmr.getFrameAtTime();
                } else {
                    bitmap = mmr.getFrameAtTime(progress * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Moves the bar back to the confirmed progress, or to 0 when that is null. It sets no thumb
     * image; resetConfimPosition does that before calling here.
     */
    private void setSeekBarProgress() {
        if (lastConfimProgress == currentShowProgress) {
            return;
        }
        int progress = lastConfimProgress != null ? lastConfimProgress : 0;
        mSeekBar.setProgress(progress);
        currentShowProgress = progress;
    }

    /**
     * The padding is posted so that it runs after the seek bar has been measured. It lines the
     * thumb track up with the cell centres. Example: a 1000 px bar with 7 cells of 137 px leaves
     * 41 px extra, giving 68 px left padding and 68 + 41 = 109 px right padding. The thumb then
     * travels from the centre of the first cell to the centre of the last.
     */
    private void refreshCoverList() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        mSeekBar.post(new Runnable() {
            @Override
            public void run() {
                int excessSpace = mSeekBar.getWidth() - mCoverList.size() * coverItemWidth;
                mSeekBar.setPaddingRelative(coverItemWidth / 2, 0, coverItemWidth / 2 + excessSpace, 0);
            }
        });

    }

    /**
     * Records the frame as the current cover. The full frame goes to the preview, and a
     * centre-cropped square of coverItemWidth becomes the thumb. A null bitmap leaves the thumb
     * empty.
     */
    private void updateSeekBarImage(Bitmap bitmap) {
        currentShowImage = bitmap;
        mFrameIv.setImageBitmap(bitmap);
        bitmap = VideoEditUtil.resizeAndCropCenter(bitmap, coverItemWidth);
        Drawable drawable = getSeekBarDrawable(bitmap);
        mSeekBar.setThumb(drawable);

    }

    /**
     * Runs on the handler's thread with the extracted frames. The bar's maximum is the video
     * length, or 0 without video info. The bar is enabled only when at least one thumbnail
     * arrived, and drags before that are ignored.
     */
    private void setCoverList(ArrayList<Bitmap> coverList) {
        mCoverBottomLayout.setVisibility(View.VISIBLE);
        bottomTipsTv.setVisibility(View.VISIBLE);
        mCoverList.clear();
        for (int i = 0; i < coverList.size(); i++) {
            Bitmap bitmap = coverList.get(i);
            FrameImageModel frameImageModel = new FrameImageModel();
            frameImageModel.setBitmap(bitmap);
            mCoverList.add(frameImageModel);
        }
        mSeekBar.setMax(mVideoEditVideoInfo != null ? (int) mVideoEditVideoInfo.videoLength : 0);
        refreshCoverList();
        if (mCoverList.size() > 0) {
            mSeekBar.setEnabled(true);
        }
    }

    /**
     * Switches to album mode. Progress resets to 0, the overlay and plus icon appear, and the
     * thumb is removed. The same local file is then loaded twice: center-cropped with 4 dp
     * rounding into the album button, and fit-centred into the preview.
     */
    private void onSelectAlbumSuccess(String imagePath) {
        currentShowProgress = 0;
        currentShowImage = imagePath;
        albumForegroundBg.setVisibility(View.VISIBLE);
        mSeekBar.setThumb(null);
        mAddAlbumIv.setVisibility(View.VISIBLE);

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(null)
                .showImageOnFail(null)
                .showImageOnLoading(null)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .setScaleType(ImageView.ScaleType.CENTER_CROP)
                .setRoundParams(new RoundParams(DeviceUtil.getPixelFromDip(4f), 0, Color.TRANSPARENT))
                .build();
        CtripImageLoader.getInstance().displayImage(CCImageLoaderUtil.getLocalImgUrl(imagePath), mSelectAlbumIv, options);

        DisplayImageOptions options2 = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(null)
                .showImageOnFail(null)
                .showImageOnLoading(null)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .setScaleType(ImageView.ScaleType.FIT_CENTER)
                .build();
        CtripImageLoader.getInstance().displayImage(CCImageLoaderUtil.getLocalImgUrl(imagePath), mFrameIv, options2);
    }

    /**
     * Opens the picker for images only, at most one. Only imageSelected acts; cancel and the other
     * callbacks leave the current cover as it is.
     */
    private void slelectFromAlbum() {
        AlbumConfig config = new AlbumConfig();
        config.showViewMode(AlbumConfig.ViewMode.IMG).setMaxCount(1).canClickSelect();
        AlbumCore.create(config).start((Activity) getContext(), new AlbumCallback() {
            @Override
            public void videoSelected(VideoInfo videoInfo) {
            }

            @Override
            public void imageSelected(ArrayList<ImagePickerImageInfo> imageList) {
                // An empty or null selection is ignored; otherwise only the first image is used.
                if (imageList != null && imageList.size() != 0) {
                    ImagePickerImageInfo imagePickerImageInfo = imageList.get(0);
                    onSelectAlbumSuccess(imagePickerImageInfo.originImagePath);
                }
            }

            @Override
            public void imageFilterSelected(ImagePickerImageInfo imagePickerImageInfo, ImagePickerImageInfo imagePickerImageInfo1) {

            }

            @Override
            public void videoSelectedCancel() {
            }

            @Override
            public void videoSelectedRecord() {
            }

            @Override
            public void imageSelectedCancel() {
            }
        });

    }

    /**
     * Does nothing until thumbnails exist. Seeks the player, then waits 10 ms before reading a
     * frame. Sources are tried in order: the stored first frame for progress 0 or 1, then the
     * player's current bitmap, then the retriever, skipping any null or recycled bitmap. Example:
     * progress 0 uses firstFrameBitmap unless it has been recycled.
     */
    private void updateFrameWhenProgressChange(final int progress) {
        if (mCoverList.size() == 0) {
            return;
        }
        mPlayerView.seekTo(progress);

        mPlayerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = progress <= 1 ? firstFrameBitmap : null;
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = mPlayerView.getCurrentBitmap();
                }
                if (bitmap == null || bitmap.isRecycled()) {// Player gave no frame, fall back to MediaMetadataRetriever
                    bitmap = getBitmapFromMediaMetaByTime(progress);
                }
                updateSeekBarImage(bitmap);

            }
        }, 10);
    }

    /**
     * Drops pending thumbnail messages so a late result cannot reach views that are being torn
     * down, then releases the player.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mPlayerView.release();
        if (mmr != null) {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mmr = null;
        }
    }

    /**
     * Hiding resets the player; showing prepares it again and restores the last confirmed cover.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mPlayerView.reset();
        } else {
            mPlayerView.startPrepare();
            resetConfimPosition();
        }
    }

    /**
     * Does nothing when the confirmed and current objects are the same reference, or when nothing
     * was confirmed (neither branch matches null). A String path re-enters album mode. A Bitmap
     * becomes the preview and thumb again, and the bar moves back to its progress.
     */
    private void resetConfimPosition() {
        if (lastConfimImage == currentShowImage) {
            return;
        }
        if (lastConfimImage instanceof String) {
            onSelectAlbumSuccess((String) lastConfimImage);
        } else if (lastConfimImage instanceof Bitmap) {
            albumForegroundBg.setVisibility(View.GONE);
            mFrameIv.setImageBitmap((Bitmap) lastConfimImage);
            updateSeekBarImage((Bitmap) lastConfimImage);
            setSeekBarProgress();
        }

    }

    /**
     * Loads the selection frame once and stacks it over the frame bitmap, with zero insets so both
     * layers fill the same bounds.
     */
    private Drawable getSeekBarDrawable(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        if (coverDrawable == null) {
            coverDrawable = getResources().getDrawable(R.drawable.common_video_cover_selected_bg);
        }
        arrayDrawable[0] = new BitmapDrawable(getResources(), bitmap);
        arrayDrawable[1] = coverDrawable;
        LayerDrawable layerDrawable = new LayerDrawable(arrayDrawable);
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        layerDrawable.setLayerInset(1, 0, 0, 0, 0);
        return layerDrawable;
    }

    /**
     * Delayed by 100 ms so the new screen width is available. It then recomputes cell sizes,
     * restores the bar position and frame thumb, and rebinds the list with the new cell size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mCoverListContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                initViewSize();
                mSeekBar.setProgress(currentShowProgress == null ? 0 : currentShowProgress);
                if (currentShowImage instanceof Bitmap) {
                    updateSeekBarImage((Bitmap) currentShowImage);
                }
                refreshCoverList();
            }
        }, 100);
    }

    /**
     * Returns a Bitmap frame, a String image path or null, so callers must check the type.
     */
    public Object getLastConfimImage() {
        return lastConfimImage;
    }

    /**
     * Uses the activity's log map when attached to CTVideoEditorActivity, and an empty map
     * otherwise.
     */
    public Map<String, Object> getLogBaseMap() {
        if (getActivity() instanceof CTVideoEditorActivity) {
            return ((CTVideoEditorActivity) getActivity()).getLogBaseMap();
        }
        return new HashMap<>();
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    /**
     * Cell size is applied at bind time, so the next notifyDataSetChanged resizes cells after
     * initViewSize changes coverItemWidth.
     */
    public class CoverAdapter extends RecyclerView.Adapter {
        @Override
        public CoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_select_videocover_view, parent, false);
            return new CoverViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (mCoverList.size() == 0) {
                return;
            }
            CoverViewHolder viewHolder = (CoverViewHolder) holder;
            FrameImageModel frameImageModel = mCoverList.get(position);

            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            layoutParams.width = coverItemWidth;
            layoutParams.height = coverItemWidth;
            viewHolder.itemView.setLayoutParams(layoutParams);

            viewHolder.coverIv.setImageBitmap(frameImageModel.getBitmap());
        }

        @Override
        public int getItemCount() {
            return mCoverList == null ? 0 : mCoverList.size();
        }
    }

    public class CoverViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverIv;

        public CoverViewHolder(View itemView) {
            super(itemView);
            coverIv = (ImageView) itemView.findViewById(R.id.video_cover_item_iv);
        }
    }

    /**
     * Holds the fragment weakly, so a pending message does not keep it alive. Once the fragment
     * has been collected, the message is dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<VideoCoverSelectFragment> viewWeakReference;

        public MyHandler(VideoCoverSelectFragment fragment) {
            viewWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_GET_COVER_BITMAP) {
                if (viewWeakReference != null && viewWeakReference.get() != null) {
                    Bundle bundle = msg.getData();
                    // Reads back the list the background callback packed under COVER_THUMBS.
                    ArrayList<Bitmap> bitmapList = bundle.getParcelableArrayList(COVER_THUMBS);
                    viewWeakReference.get().setCoverList(bitmapList);
                }
            }
        }
    }

}
