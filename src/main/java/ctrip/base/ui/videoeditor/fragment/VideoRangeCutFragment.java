/*
 * Lets the user choose a start and end time for a video in a trim screen and loops playback over
 * that range. Once the VideoView is prepared, initSeekBarPosition maps the video's duration onto a
 * pixel timeline. Drags on the range bar or scrolls of the thumbnail strip go through PixToTime
 * and TimeToPix to update mStartPosition and mEndPosition. The same calls resize the progress
 * SeekBar that sits between the two thumbs. A Handler polls the playback position every 50 ms and
 * seeks back to the start near the end. Confirming the cut checks the range against the config's
 * limits and saves it for later reads through getLastConfimPositions.
 */
package ctrip.base.ui.videoeditor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basecupui.toast.ToastUtil;
import ctrip.android.commoncomponent.R;
import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.ui.videoeditor.CTVideoEditorActivity;
import ctrip.base.ui.videoeditor.config.VideoEditConfig;
import ctrip.base.ui.videoeditor.interfaces.OnRangeSeekBarListener;
import ctrip.base.ui.videoeditor.interfaces.ShootVideoCallback;
import ctrip.base.ui.videoeditor.model.VideoThumbModel;
import ctrip.base.ui.videoeditor.utils.VideoCutUtils;
import ctrip.base.ui.videoeditor.utils.VideoEditUiThreadExecutor;
import ctrip.base.ui.videoeditor.view.ShootRangeSeekBarView;
import ctrip.base.ui.videoeditor.view.VideoEditorBottomMenuView;
import ctrip.base.ui.videoeditor.view.VideoEditorTopMenuView;
import ctrip.base.ui.videoeditor.view.VideoFrameHorizontalListView;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 视频剪切页面
 */
public class VideoRangeCutFragment extends CtripBaseFragment implements View.OnClickListener {
    private static final int VIDEO_EDIT_TIME_MIN_DEFAULT = 5000;
    /**
     * Upper bound in milliseconds for an edit range and for the timeline width. Videos longer than
     * this get a timeline wider than the screen, which the user scrolls.
     */
    private static final int VIDEO_EDIT_TIME_MAX_LIMIT = 300000;//定死5分钟
    private static final int VIDEO_EDIT_TIME_MIN_LIMIT = 1000;
    /**
     * Message id for the progress polling loop. playVideo queues it, and pauseVideo,
     * onStopSeekThumbs and onDestroyView remove it.
     */
    private static final int SHOW_PROGRESS = 1;

    private VideoView mVideoView;
    private IconFontView mVolumeIF;
    private SeekBar mSeekBarView;
    private ShootRangeSeekBarView mShootRangeView;
    private VideoFrameHorizontalListView mListView;
    private VideoEditorTopMenuView mTopMenuView;
    private VideoEditorBottomMenuView mBottomMenuView;

    private int mStartPosition = 0;
    private int mEndPosition = 0;
    private int mDuration;
    private float leftThumbValue;
    private float rightThumbValue;
    /**
     * Gap in pixels from the screen edge to the left thumb, worked out once when the class loads.
     */
    public static final int MARGIN_SAPCE = DeviceUtil.getPixelFromDip(20);
    private int thumbWidth;
    private MediaPlayer mMediaPlayer;
    private boolean hasPrepared;
    /**
     * Set at construction and read again in initSeekBarPosition, so the layout maths uses the
     * width at prepare time.
     */
    private int screen_width = DeviceUtil.getScreenWidth();
    /**
     * Margin on each side of the thumbnail list: MARGIN_SAPCE plus the thumb bitmap width, set in
     * initView.
     */
    private int listShowMargin;
    /**
     * Screen width minus both list margins: the pixels that show mMaxDuration milliseconds of
     * video.
     */
    private int useAbleWidth;
    private int currentPixMax;
    private boolean isActivityPause;
    private String mVideoPath;
    private int mMaxDuration;
    /**
     * How far in pixels the thumbnail strip has scrolled. It is added to thumb positions so screen
     * pixels map to timeline pixels, and it is kept at 0 or above.
     */
    private int mScrolledOffset;
    private VideoEditConfig videoEditConfig;
    private int mVideoTimeMin;
    private int mVideoTimeMax;

    //用于恢复编辑区域
    private int mLastConfimStartPosition = 0;
    private int mLastConfimEndPosition = 0;
    /**
     * Snapshot taken in preClickConfirmBtn when the user confirms a cut.
     */
    private Float mLastConfimLeftThumbValue = null;
    private Float mLastConfimRightThumbValue = null;
    private List<VideoThumbModel> mLastConfimThumbs;
    private boolean hasConfimCut;

    /**
     * Pixel length of the whole video's timeline. It equals useAbleWidth when the video is no
     * longer than VIDEO_EDIT_TIME_MAX_LIMIT and is larger otherwise.
     */
    public float pixelRangeMax;
    private VideoThumbAdapter videoThumbAdapter;

    /**
     * 播放进度更新
     **/
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message re-queues itself 50 ms later, so polling runs until something removes
            // SHOW_PROGRESS messages.
            if (msg.what == SHOW_PROGRESS) {
                int position = mVideoView.getCurrentPosition();
                updateVideoProgress(position);
                sendEmptyMessageDelayed(SHOW_PROGRESS, 50);
            }
        }

    };

    private int PixToTime(float pixLength) {
        // Converts timeline pixels to milliseconds and rounds up. It returns 0 for negative input
        // or before pixelRangeMax is known. Example: mDuration 60000 and pixelRangeMax 880 give
        // 440 px → ceil(60000×440/880) = 30000 ms.
        return (pixelRangeMax == 0. || pixLength < 0) ? 0 : (int) Math.ceil((double) (mDuration * pixLength) / pixelRangeMax);
    }

    private float TimeToPix(long timeLength) {
        // Inverse of PixToTime with no rounding. With the same numbers, 30000 ms → 880×30000/60000
        // = 440 px.
        return pixelRangeMax * timeLength / mDuration;
    }

    /**
     * 获取最后一次确认的剪切范围，未确认时返回 null
     */
    public int[] getLastConfimPositions() {
        // Returns null until preClickConfirmBtn has passed at least once.
        if (hasConfimCut) {
            if (mLastConfimEndPosition <= 0) {
                // A confirmed end of 0 or less is replaced by the full duration, and the new value
                // is stored in the field.
                mLastConfimEndPosition = mDuration;
            }
            return new int[]{mLastConfimStartPosition, mLastConfimEndPosition};
        } else {
            return null;
        }
    }

    /**
     * 获取当前静音状态
     */
    private boolean getCurrentMute() {
        // Mute state is kept on the hosting activity so it lasts across fragments. When detached,
        // this reports muted.
        if (getActivity() != null) {
            return ((CTVideoEditorActivity) getActivity()).getCurrentMute();
        } else {
            return true;
        }
    }

    /**
     * 记录当前静音状态
     */
    private void setCurrentMute(boolean isMute) {
        if (getActivity() != null) {
            ((CTVideoEditorActivity) getActivity()).setCurrentMute(isMute, true);
        }
    }

    /**
     * 获取视频编辑限制时间
     *
     * @param videoEditConfig 视频编辑配置
     */
    public static int[] getVideoTimeLimit(VideoEditConfig videoEditConfig) {
        if (videoEditConfig == null) {
            return null;
        }
        // Config lengths are in seconds. Example: a min of 0 s gives 0 < 1000, so min becomes
        // 5000. A max of 400 s gives 400000 > 300000, so max becomes 300000. A max of 3 s is below
        // the 5000 min, so it also becomes 300000.
        int min = videoEditConfig.getEditTimeMinLenth() * 1000;
        int max = videoEditConfig.getEditTimeMaxLenth() * 1000;
        if (min < VIDEO_EDIT_TIME_MIN_LIMIT) {//默认5秒起
            min = VIDEO_EDIT_TIME_MIN_DEFAULT;
        }
        if (max < min || max > VIDEO_EDIT_TIME_MAX_LIMIT) {//最长5分钟
            max = VIDEO_EDIT_TIME_MAX_LIMIT;
        }
        return new int[]{min, max};
    }

    private void initData() {
        // EDIT mode shows the top menu (back and complete), and other modes show the bottom menu
        // (cancel and confirm). initData needs initView to have found these views first.
        if (videoEditConfig.getEditType() == VideoEditConfig.EditType.EDIT) {
            mTopMenuView.setVisibility(View.VISIBLE);
            mBottomMenuView.setVisibility(View.GONE);
        } else {
            mTopMenuView.setVisibility(View.GONE);
            mBottomMenuView.setVisibility(View.VISIBLE);
        }
        // Unboxed without a null check, so videoEditConfig must be set before this runs.
        int[] videoTimeLimit = getVideoTimeLimit(videoEditConfig);
        mVideoTimeMin = videoTimeLimit[0];
        mVideoTimeMax = videoTimeLimit[1];
    }


    /**
     * init progressBar and ShootRangeSeekBar position
     */
    private void initSeekBarPosition() {
        mShootRangeView.setVisibility(View.VISIBLE);
        mSeekBarView.setVisibility(View.VISIBLE);
        // Runs only once the player is prepared, because getDuration needs a prepared player.
        mDuration = mVideoView.getDuration();
        //减去seekBarView与listview的两段边距
        screen_width = DeviceUtil.getScreenWidth();
        useAbleWidth = screen_width - listShowMargin * 2;
        seekTo(mStartPosition);
        if (mDuration >= VIDEO_EDIT_TIME_MAX_LIMIT) {
            mMaxDuration = VIDEO_EDIT_TIME_MAX_LIMIT;
        } else {
            mMaxDuration = mDuration;
        }
        // Integer arithmetic before the float assignment. Example: useAbleWidth 880 with a 600000
        // ms video gives mMaxDuration 300000 and pixelRangeMax 1760, twice the visible width. A
        // 60000 ms video gives 880.
        pixelRangeMax = (long) useAbleWidth * mDuration / mMaxDuration;

        mShootRangeView.initThumbForRangeSeekBar(mDuration, pixelRangeMax, mMaxDuration / 1000);

        // The range starts as the first mMaxDuration milliseconds, or the whole video if it is
        // shorter.
        mEndPosition = mDuration >= mMaxDuration ? mMaxDuration : mDuration;
        setUpProgressBarMarginsAndWidth(listShowMargin, screen_width - (int) TimeToPix(mEndPosition) - listShowMargin);//seekbar顶头了 控制一下
        // The left thumb sits at MARGIN_SAPCE, and the right thumb sits at the end pixel offset by
        // listShowMargin. onSeekThumbs subtracts these same offsets when it converts back to time.
        mShootRangeView.setThumbValue(0, MARGIN_SAPCE);
        mShootRangeView.setThumbValue(1, TimeToPix(mEndPosition) + listShowMargin);
        setProgressBarMax();
        setSeekBarPosition(mStartPosition);
        mShootRangeView.initMaxWidth();
        mShootRangeView.setStartEndTime(mStartPosition, mEndPosition);

        leftThumbValue = MARGIN_SAPCE;
        rightThumbValue = TimeToPix(mDuration <= mMaxDuration ? mDuration : mMaxDuration) + listShowMargin;

        // The initial full range counts as the confirmed range, so resetPositionOnReShow has a
        // baseline to compare against.
        mLastConfimStartPosition = mStartPosition;
        mLastConfimEndPosition = mEndPosition;
    }

    /**
     * init video view
     */
    private void initVideo() {
        hasPrepared = false;
        mVideoView.setVideoURI(Uri.parse(mVideoPath));
        mVideoView.requestFocus();
        // The listener can run more than once. Each run stores the new MediaPlayer and reapplies
        // volume, but the timeline and thumbnails are built only on the first run.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mMediaPlayer = mediaPlayer;
                changeVolume(getCurrentMute());
                if (!hasPrepared) {
                    initSeekBarPosition();
                    refreshVideoThumb(Uri.parse(mVideoPath));
                    // start() is called before prepare finishes, so playback is paused here if the
                    // page was hidden or paused in the meantime.
                    if (!isPageShowing()) {
                        mVideoView.pause();
                    }
                }
                hasPrepared = true;
            }
        });
        // Starts the video before preparation completes, so playback begins as soon as the player
        // is ready.
        mVideoView.start();
    }

    /**
     * find views and init views
     *
     * @param toolbarView
     */
    private void initView(View toolbarView) {
        mSeekBarView = (SeekBar) toolbarView.findViewById(R.id.video_cut_seekbar_view);
        // The progress bar only shows playback position and does not take user input. Its
        // visibility is switched during thumb drags.
        mSeekBarView.setEnabled(false);
        mShootRangeView = (ShootRangeSeekBarView) toolbarView.findViewById(R.id.video_cut_shootrange_view);
        mListView = (VideoFrameHorizontalListView) toolbarView.findViewById(R.id.video_cut_thumb_listview);
        mVideoView = (VideoView) toolbarView.findViewById(R.id.video_cut_video_view);
        mVolumeIF = (IconFontView) toolbarView.findViewById(R.id.video_cut_volume_btn);
        mTopMenuView = (VideoEditorTopMenuView) toolbarView.findViewById(R.id.video_cut_top_menu_view);
        mBottomMenuView = (VideoEditorBottomMenuView) toolbarView.findViewById(R.id.video_cut_bottom_menu_view);

        videoThumbAdapter = new VideoRangeCutFragment.VideoThumbAdapter(getContext());
        mListView.setAdapter(videoThumbAdapter);
        // The left handle bitmap is decoded only to measure the thumb width, which sets the list
        // margins and the SeekBar thumb offset.
        Bitmap leftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.common_video_cut_btn_left);

        thumbWidth = leftBitmap.getWidth();
        listShowMargin = MARGIN_SAPCE + thumbWidth;
        mSeekBarView.setThumbOffset(leftBitmap.getWidth() / 2);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
        params.leftMargin = listShowMargin;
        params.rightMargin = listShowMargin;
        mListView.setLayoutParams(params);
        mListView.setEnabled(false);
        // Hidden until onPrepared calls initSeekBarPosition, because the timeline cannot be laid
        // out without a duration.
        mShootRangeView.setVisibility(View.INVISIBLE);
        mSeekBarView.setVisibility(View.INVISIBLE);
    }

    private boolean isPageShowing() {
        // The page counts as visible only when it is neither paused in its lifecycle nor hidden as
        // a fragment. restartVideo and the prepare callback check this.
        return !isActivityPause && !isHidden();
    }

    /**
     * click VideoView
     */
    private void onClickVideoView() {
        if (!hasPrepared) {
            return;
        }
        if (mVideoView.isPlaying()) {
            pauseVideo();
        } else {
            // Resuming from before the range start jumps to the start, so playback stays inside
            // the selected range.
            int currentPosition = mVideoView.getCurrentPosition();
            if (currentPosition < mStartPosition) {
                seekTo(mStartPosition);
            }
            playVideo();
        }
    }

    /**
     * 处理剪切器左右滑块的拖动
     *
     * @param thumb
     * @param value
     */
    private void onSeekThumbs(int thumb, float value) {
        int marginLeft = 0;
        int marginRight = 0;
        switch (thumb) {
            case 0:
                leftThumbValue = value;
                // Left thumb: the value includes the scroll offset, and MARGIN_SAPCE is subtracted
                // to get a timeline pixel. The progress bar then begins just right of the thumb
                // and ends at the current end time's pixel.
                mStartPosition = PixToTime(value - MARGIN_SAPCE);
                seekTo(mStartPosition);
                marginLeft = (int) leftThumbValue + thumbWidth;
                marginRight = screen_width - (int) TimeToPix(mEndPosition) - listShowMargin;
                break;
            case 1:
                rightThumbValue = value;
                // Right thumb: listShowMargin is subtracted, matching where initSeekBarPosition
                // placed it. The result is clamped to the duration, and the progress bar's right
                // edge follows the thumb.
                mEndPosition = PixToTime(value - listShowMargin);
                if (mEndPosition > mDuration) {
                    mEndPosition = mDuration;
                }
                seekTo(mEndPosition);
                marginLeft = (int) (TimeToPix(mStartPosition)) + listShowMargin;
                marginRight = (int) (screen_width - rightThumbValue);
                break;
        }
        // Every thumb move rescales the SeekBar to the new range length and resets its progress to
        // the range start.
        setProgressBarMax();
        setSeekBarPosition(mStartPosition);
        mShootRangeView.setStartEndTime(mStartPosition, mEndPosition);
        setUpProgressBarMarginsAndWidth(marginLeft, marginRight);
    }

    private void onStopSeekThumbs() {
        // Stops any polling started during the drag, resets the bar to the start and replays from
        // the new start when the page is visible.
        progressHandler.removeMessages(SHOW_PROGRESS);
        setSeekBarPosition(mStartPosition);
        restartVideo();
    }

    private void pauseVideo() {
        if (hasPrepared && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        progressHandler.removeMessages(SHOW_PROGRESS);
    }

    private void playVideo() {
        mVideoView.start();
        // The first poll is delayed 200 ms, and from then on it repeats every 50 ms through
        // progressHandler.
        progressHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 200);
    }

    /**
     * when pageIn set view position
     */
    private void resetPositionOnReShow() {
        // Restores the last confirmed range only if the live range differs. It then rebuilds the
        // layout through initSeekBarPosition and reapplies the saved thumb state.
        if (mStartPosition != mLastConfimStartPosition || mEndPosition != mLastConfimEndPosition) {
            mStartPosition = mLastConfimStartPosition;
            mEndPosition = mLastConfimEndPosition;
            initSeekBarPosition();
            if (mLastConfimThumbs != null) {
                mShootRangeView.setThumbs(mLastConfimThumbs);
                mShootRangeView.invalidate();
            }
        }
    }

    private void restartVideo() {
        if (isPageShowing()) {
            seekTo(mStartPosition);
            updateVideoProgress(mStartPosition);
            playVideo();
        }
    }

    /**
     * when press next button preview the video
     */
    public boolean preClickConfirmBtn() {
        // Range length in ms is checked against the limits. Example: start 2000 and end 5500 give
        // 3500, which is below a 5000 min, so a toast shows with 5 in the localized text and
        // nothing is saved.
        int editTimeRange = mEndPosition - mStartPosition;
        if (editTimeRange < mVideoTimeMin) {
            ToastUtil.show(String.format(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getVideoEditMinData()), mVideoTimeMin / 1000));
            return false;
        }
        if (editTimeRange > mVideoTimeMax) {
            ToastUtil.show(String.format(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getVideoEditMaxData()), mVideoTimeMax / 1000));
            return false;
        }
        mLastConfimStartPosition = mStartPosition;
        mLastConfimEndPosition = mEndPosition;
        mLastConfimLeftThumbValue = leftThumbValue;
        mLastConfimRightThumbValue = rightThumbValue;
        // Thumb state is read from the range view, so resetPositionOnReShow can restore it later.
        mLastConfimThumbs = mShootRangeView.getThumbs();
        hasConfimCut = true;
        return true;
    }


    private void seekTo(int msec) {
        mVideoView.seekTo(msec);
    }

    /**
     * set listeners to view
     */
    private void setListener() {
        mVideoView.setOnClickListener(this);
        mVolumeIF.setOnClickListener(this);
        mTopMenuView.setTopMenuClickListener(new VideoEditorTopMenuView.OnTopMenuBtnClickListener() {
            @Override
            public void onTopBackBtnClick() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onTopCompleteBtnClick() {
                if (getActivity() != null) {
                    ((CTVideoEditorActivity) getActivity()).completeVideoAndCallBack();
                }
            }
        });

        mBottomMenuView.setBottomMenuClickListener(new VideoEditorBottomMenuView.OnBottomMenuBtnClickListener() {
            @Override
            public void onBottomCancleBtnClick() {
                if (getActivity() != null) {
                    ((CTVideoEditorActivity) getActivity()).showVideoPreviewFragment();
                }
            }

            @Override
            public void onBottomConfirmBtnClick() {
                // The preview is shown only after the range passes validation and is saved.
                if (preClickConfirmBtn()) {
                    if (getActivity() != null) {
                        ((CTVideoEditorActivity) getActivity()).showVideoPreviewFragment();
                    }
                }
            }
        });

        mShootRangeView.addOnRangeSeekBarListener(new OnRangeSeekBarListener() {
            @Override
            public void onCreate(ShootRangeSeekBarView ShootRangeSeekBarView, int Thumb, float value) {

            }

            @Override
            public void onSeek(ShootRangeSeekBarView ShootRangeSeekBarView, int Thumb, float value) {
                // The range view reports on-screen positions, and adding the scroll offset turns
                // them into timeline pixels.
                onSeekThumbs(Thumb, value + Math.abs(mScrolledOffset));
            }

            @Override
            public void onSeekStart(ShootRangeSeekBarView ShootRangeSeekBarView, int Thumb, float value) {
                // The progress bar is hidden during a drag and playback pauses, so polling cannot
                // move the bar while thumbs are repositioned.
                if (mSeekBarView.getVisibility() != View.GONE) {
                    mSeekBarView.setVisibility(View.GONE);
                }
                pauseVideo();
            }

            @Override
            public void onSeekStop(ShootRangeSeekBarView ShootRangeSeekBarView, int Thumb, float value) {
                if (mSeekBarView.getVisibility() != View.VISIBLE) {
                    mSeekBarView.setVisibility(View.VISIBLE);
                }
                onStopSeekThumbs();
            }
        });
        // 统一滑块拖动/滑动滚动边界（左,右）
        mListView.setOnScrollStateChangedListener(new VideoFrameHorizontalListView.OnScrollStateChangedListener() {
            @Override
            public void onScrollStateChanged(VideoFrameHorizontalListView.OnScrollStateChangedListener.ScrollState scrollState, int scrolled) {
                // Events at scroll position 0 are ignored.
                if (mListView.getCurrentX() == 0) {
                    return;
                }
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                        // 惯性滑动
                    case SCROLL_STATE_TOUCH_SCROLL:
                        // 正在被外部拖拽,一般为用户正在用手指滚动，一般为dragging
                    case SCROLL_STATE_IDLE:
                        // 停止滚动
                        if (scrolled < 0) {
                            // Scrolling left reduces the offset, and it cannot go below 0.
                            mScrolledOffset -= Math.abs(scrolled);
                            if (mScrolledOffset <= 0) {
                                mScrolledOffset = 0;
                            }
                        } else {
                            // Scrolling right is applied only while the visible window's far edge
                            // still maps to a time within the video. This stops the offset from
                            // moving past the end of the timeline.
                            if (PixToTime(mScrolledOffset + useAbleWidth) <= mDuration) {
                                mScrolledOffset += scrolled;
                            }
                        }
                        // Both thumbs are re-evaluated with the new offset, so the start and end
                        // times follow the part of the video now under them.
                        onSeekThumbs(0, mScrolledOffset + leftThumbValue);
                        onSeekThumbs(1, mScrolledOffset + rightThumbValue);
                        mShootRangeView.invalidate();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void setProgressBarMax() {
        // The SeekBar's max is the range length in ms, so progress is measured in ms from
        // mStartPosition.
        mSeekBarView.setMax(mEndPosition - mStartPosition);
        int progressThumbWidth = thumbWidth;
        mSeekBarView.setThumbOffset(progressThumbWidth / 2);
    }

    private void setSeekBarPosition(int position) {
        int mSeekBarViewPosition = position - mStartPosition;
        // Positions before the range start are clamped to progress 0.
        mSeekBarView.setProgress(mSeekBarViewPosition >= 0 ? mSeekBarViewPosition : 0);
    }

    private void setUpProgressBarMarginsAndWidth(int marginLeft, int marginRight) {
        RelativeLayout.LayoutParams progressBarParams = (RelativeLayout.LayoutParams) mSeekBarView.getLayoutParams();

        // A left margin of 0 is replaced by listShowMargin, so the bar never starts at the screen
        // edge.
        if (marginLeft == 0) {
            marginLeft = listShowMargin;
        }

        progressBarParams.setMargins(marginLeft, 0, marginRight, 0);

        mSeekBarView.setLayoutParams(progressBarParams);
        // The width is set explicitly to the space between the margins, and currentPixMax stores
        // it.
        currentPixMax = screen_width - marginLeft - marginRight;
        mSeekBarView.getLayoutParams().width = currentPixMax;
    }

    private void updateVideoProgress(int progress) {
        // An end of 0 means the timeline is not set up yet, so polling does nothing.
        if (mEndPosition == 0) {
            return;
        }
        // Within 120 ms of the range end, the bar is pinned to the end and playback jumps back to
        // the start, which loops the selected range.
        if (progress + 120 >= mEndPosition) {
            setSeekBarPosition(mEndPosition);
            seekTo(mStartPosition);
            mVideoView.start();
        } else {
            setSeekBarPosition(progress);
        }
    }

    public void changeVolume(boolean isMute) {
        // Returns before the first onPrepared, which applies the stored mute state once a player
        // exists.
        if (mMediaPlayer == null) {
            return;
        }
        if (isMute) {
            mMediaPlayer.setVolume(0, 0);
            mVolumeIF.setCode("\ued9a");
        } else {
            // Unmuting sets the music stream before restoring full volume. Both branches then swap
            // the icon glyph and save the state on the activity.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setVolume(1, 1);
            mVolumeIF.setCode("\ueda3");
        }
        setCurrentMute(isMute);
    }

    /**
     * Holds the thumbnail bitmaps for the horizontal frame list. Each frame's ImageView width
     * comes from setWidth.
     */
    public class VideoThumbAdapter extends VideoFrameHorizontalListView.CompatArrayAdapter<Bitmap> {

        private int width;

        public VideoThumbAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VideoThumbHolder mViewHolder;
            if (convertView == null) {
                mViewHolder = new VideoThumbHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_video_range_cut_view, null);

                mViewHolder.frameIv = (ImageView) convertView.findViewById(R.id.video_frame_iv);

                ViewGroup.LayoutParams params = mViewHolder.frameIv.getLayoutParams();

                // The width is applied only when a new item view is inflated. Recycled views keep
                // the width they were inflated with.
                params.width = width;
                mViewHolder.frameIv.setLayoutParams(params);

                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (VideoThumbHolder) convertView.getTag();
            }

            // Both new and recycled views get the bitmap for the current position.
            if (mViewHolder.frameIv != null) {
                mViewHolder.frameIv.setImageBitmap(getItem(position));
            }
            return convertView;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    public static class VideoThumbHolder {
        public ImageView frameIv;

        /**
         * Private, but the enclosing fragment's adapter can still create it because they share an
         * outer class.
         */
        private VideoThumbHolder() {
        }
    }

    @Override
    public String getPageCode() {
        return "widget_video_edit";
    }

    @Override
    public Map<String, Object> generatePageInfo() {
        return getLogBaseMap();
    }

    public Map<String, Object> getLogBaseMap() {
        // Logging data comes from the editor activity, or an empty map is used when the fragment
        // is attached elsewhere or detached.
        if (getActivity() instanceof CTVideoEditorActivity) {
            return ((CTVideoEditorActivity) getActivity()).getLogBaseMap();
        }
        return new HashMap<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_videoeditor_cut_fragment, null);
        Bundle bundle = getArguments();
        if (null != bundle) {
            videoEditConfig = (VideoEditConfig) bundle.getSerializable("video_edit_config_key");
            // Reads the config from the arguments under the key "video_edit_config_key".
            mVideoPath = videoEditConfig.getVideoPath();
        }
        // Without a video path, the host activity is closed and an uninitialised view is returned.
        if (StringUtil.isEmpty(mVideoPath)) {
            getActivity().finish();
            return view;
        }
        // Setup order matters: views are found first, then the mode and limits are read, then
        // listeners are attached. The video loads last, because its prepare callback uses all of
        // these.
        initView(view);
        initData();
        setListener();
        initVideo();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressHandler != null) {
            // Clears all pending polls so the handler does not touch the VideoView after the view
            // is destroyed.
            progressHandler.removeCallbacksAndMessages(null);
        }
        try {
            // Any exception from stopping playback is caught and printed.
            mVideoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment pauses it, and showing it replays from the range start, subject to
        // isPageShowing.
        if (hidden) {
            pauseVideo();
        } else {
            restartVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is set before pausing so isPageShowing reports false while the activity is
        // paused.
        isActivityPause = true;
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restartVideo because restartVideo only plays when
        // isPageShowing is true.
        isActivityPause = false;
        restartVideo();
    }

    @Override
    public void onClick(View view) {
        if (view == mVideoView) {
            onClickVideoView();
        } else if (view == mVolumeIF) {
            // Toggles the mute state stored on the activity and applies it.
            changeVolume(!getCurrentMute());
        }
    }

    /**
     * 获取缩略图
     */
    public void refreshVideoThumb(Uri uri) throws RuntimeException {
        // Thumbnails are extracted in the background for useAbleWidth pixels and
        // VIDEO_EDIT_TIME_MAX_LIMIT. The callback hands each result batch to the UI-thread
        // executor before the adapter is touched.
        VideoCutUtils.backgroundShootVideoThumb(getContext(), uri, new ShootVideoCallback<ArrayList<Bitmap>, Integer>() {
            @Override
            public void onSingleCallback(ArrayList<Bitmap> videoThumbPaths, Integer duration, int showed_items) {
                VideoEditUiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        // showed_items is used as the item width, and each batch is appended to
                        // the frames already in the adapter.
                        videoThumbAdapter.setWidth(showed_items);
                        videoThumbAdapter.addAll(videoThumbPaths);
                        videoThumbAdapter.notifyDataSetChanged();
                    }
                }, 0L);
            }
        }, useAbleWidth, VIDEO_EDIT_TIME_MAX_LIMIT);
    }
}
