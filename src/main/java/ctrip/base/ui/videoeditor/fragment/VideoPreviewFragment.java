/*
 * Plays the video chosen for editing in a VideoView, looping it between the start and end
 * positions last confirmed in the hosting CTVideoEditorActivity. When the config allows editing,
 * it also offers buttons that open the cut and cover screens. The config and path come from the
 * arguments bundle, and playback starts once the views are bound. The mute state lives on the
 * activity and is applied to the MediaPlayer captured at preparation. A main-thread Handler polls
 * the position every 20 ms to find the end of the range; pause, resume and hide/show stop or
 * restart that loop. Clicks and the top menu's complete action are logged with the activity's base
 * log map.
 */
package ctrip.base.ui.videoeditor.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.commoncomponent.R;
import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.ui.videoeditor.CTVideoEditorActivity;
import ctrip.base.ui.videoeditor.config.VideoEditConfig;
import ctrip.base.ui.videoeditor.view.VideoEditorTopMenuView;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 预览视频
 * <p>
 * 如果可编辑 则显示编辑界面
 */
public class VideoPreviewFragment extends CtripBaseFragment
        implements View.OnClickListener {

    private String mVideoPath;

    private VideoView mVideoView;
    /**
     * Captured in onPrepared; it stays null until then, so volume changes made earlier are
     * ignored.
     */
    private MediaPlayer mMediaPlayer;

    private View mBottomMenu;
    private View mToCutBtn;
    private View mToCoverBtn;

    private VideoEditorTopMenuView mVideoEditorTopMenuView;

    /**
     * Read from the arguments in onCreateView; initData dereferences it, so the bundle must carry
     * this config.
     */
    private VideoEditConfig videoEditConfig;

    //静音开关
    private IconFontView mVolumeIF;

    private TextView cutTv;
    private TextView coverTv;

    public static VideoPreviewFragment instance(Bundle bundle) {
        VideoPreviewFragment videoPreviewFragment =  new VideoPreviewFragment();
        videoPreviewFragment.setArguments(bundle);
        return videoPreviewFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_fragment_video_edit_preview,
                null);

        Bundle bundle = getArguments();
        if (bundle != null) {
            videoEditConfig = (VideoEditConfig) bundle.getSerializable(
                    "video_edit_config_key");
            mVideoPath = videoEditConfig.getVideoPath();
        }

        initView(view);
        initData();
        setListener();

        // Starts at once; onPrepared pauses again if the page is already paused or hidden by then.
        playVideo();

        return view;
    }

    @Override
    public String getPageCode() {
        return "widget_video_preview";
    }

    @Override
    public Map<String, Object> generatePageInfo() {
        return getLogBaseMap();
    }

    /**
     * Falls back to a new empty map when not hosted by CTVideoEditorActivity, so entries callers
     * add then live only for that one log call.
     */
    public Map<String, Object> getLogBaseMap(){
       if (getActivity() instanceof CTVideoEditorActivity){
         return ((CTVideoEditorActivity) getActivity()).getLogBaseMap();
       }
       return new HashMap<>();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Polling is stopped before playback so the handler no longer reads positions from the
        // stopped view.
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
        try {
            mVideoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the state to the player and the icon, then stores it on the activity with false as
     * the second flag.
     */
    public void changeVolume(boolean isMute) {
        if (mMediaPlayer == null) {
            return;
        }
        if (isMute) {
            mMediaPlayer.setVolume(0, 0);
            mVolumeIF.setCode("\ued9a");
        } else {
            mMediaPlayer.setAudioStreamType(3);
            mMediaPlayer.setVolume(1, 1);
            mVolumeIF.setCode("\ueda3");
        }
        setCurrentMute(isMute);
    }

    /**
     * Treated as muted when the fragment is detached.
     */
    private boolean getCurrentMute() {
        if (getActivity() != null) {
            return ((CTVideoEditorActivity)getActivity()).getCurrentMute();
        }
        return true;
    }

    private void setCurrentMute(boolean isMute) {
        if (getActivity() != null) {
            CTVideoEditorActivity activity = (CTVideoEditorActivity) getActivity();
            activity.setCurrentMute(isMute, false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mVideoView.setVisibility(View.GONE);
            pauseVideo();
        } else {
            mVideoView.setVisibility(View.VISIBLE);
            restartVideo(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set before pausing so isPageShowing is already false if onPrepared or a restart runs
        // afterwards.
        isActivityPause = true;
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        isActivityPause = false;
        restartVideo(true);
    }

    /**
     * 暂停播放
     */
    public void pauseVideo() {
        mVideoView.pause();
        // Stops the 20 ms polling; only restartVideo(true) starts it again.
        progressHandler.removeMessages(WHAT_PROGRESS);
    }

    private void initData() {
        if (videoEditConfig.isEdit()) {
            mBottomMenu.setVisibility(View.VISIBLE);
        } else {
            mBottomMenu.setVisibility(View.GONE);
        }
    }

    private void initView(View view) {
        mVideoView = view.findViewById(R.id.video_preview_player_view);
        mToCutBtn = view.findViewById(R.id.video_preview_tocut_btn);
        mToCoverBtn = view.findViewById(R.id.video_preview_tocover_btn);

        mVideoEditorTopMenuView = view.findViewById(R.id.video_preview_top_menu_view);
        mBottomMenu = view.findViewById(R.id.video_preview_bottom_menu_layout);
        mVolumeIF = view.findViewById(R.id.video_preview_volume_btn);
        cutTv = view.findViewById(R.id.video_preview_cut_tv);
        coverTv = view.findViewById(R.id.video_preview_cover_tv);

        cutTv.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData
                .getEditVideoCutData()));

        coverTv.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData
                .getEditCoverData()));
    }

    /**
     * Playback should run only while resumed and not hidden; both onPrepared and restartVideo
     * check this.
     */
    private boolean isPageShowing() {
        return !isActivityPause && !isHidden();
    }

    private void onClickToCoverBtn() {
        // The cut and cover screens require a prepared video, so clicks before onPrepared are
        // ignored.
        if (!hasPrepared) {
            return;
        }

        if (getActivity() != null) {
            ((CTVideoEditorActivity) getActivity()).showVideoCoverSelectFragment();
        }
    }

    private void onClickToCutBtn() {
        if (!hasPrepared) {
            return;
        }

        if (getActivity() != null) {
            ((CTVideoEditorActivity) getActivity()).showVideoRangeCutFragment();
        }
    }

    private void onClickVideoView() {
        if (!hasPrepared) {
            return;
        }

        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
    }

    private static final int WHAT_PROGRESS = 1;
    /**
     * Self-rescheduling poll: each message reads the position, checks it against the range end,
     * and posts the next message 20 ms later until the messages are removed.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_PROGRESS) {
                int curPosition = mVideoView.getCurrentPosition();
                updateVideoProgress(curPosition);

                sendEmptyMessageDelayed(WHAT_PROGRESS,
                        20);
            }
        }
    };

    /**
     * Loop range in ms; the start stays 0 and the end is the full duration until the activity
     * reports confirmed cut positions.
     */
    private int mStartPosition = 0;
    private int mEndPosition = 0;

    private void updateVideoProgress(int progress) {
        // No end is known before preparation, so there is no looping yet.
        if (mEndPosition == 0) {
            return;
        }

        // Anything within 100 ms of the end counts as the end; for example, with end 5000 and
        // position 4920, 4920 + 100 = 5020 ≥ 5000, so playback seeks back to the start. It passes
        // false because this poll is already rescheduling itself.
        if (progress + 100 >= mEndPosition) {
            //播放到结尾 循环播放
            restartVideo(false);
        }
    }

    private boolean hasPrepared;

    //页面是否处于 onPause 状态
    private boolean isActivityPause;

    private void playVideo() {
        // Reset so the one-time setup in onPrepared runs for this video.
        hasPrepared = false;
        mVideoView.setVideoURI(Uri.parse(mVideoPath));
        mVideoView.requestFocus();

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPlayer = mp;
                changeVolume(getCurrentMute());
                // onPrepared can fire more than once; the pause check and end position are taken
                // only on the first call, while the volume is reapplied every time.
                if (!hasPrepared) {
                    if (!isPageShowing()) {
                        mVideoView.pause();
                    }

                    mEndPosition = mVideoView.getDuration();
                }

                hasPrepared = true;
            }
        });
        mVideoView.start();
    }

    private void restartVideo(boolean shouldSeekTo) {

        if (getActivity() != null) {
            // The array is [start, end] in ms; null keeps the current range.
            int[] times = ((CTVideoEditorActivity) getActivity()).getLastConfimCutPositions();

            if (times != null) {
                mStartPosition = times[0];
                mEndPosition = times[1];
            }
        }

        if (!isPageShowing()) {
            return;
        }

        mVideoView.seekTo(mStartPosition);
        mVideoView.start();
        // The callers that start afresh (resume, show) pass true to begin polling; pauseVideo has
        // already removed earlier poll messages, so only one poll chain runs.
        if (shouldSeekTo) {
            progressHandler.sendEmptyMessage(WHAT_PROGRESS);
        }
    }

    private void setListener() {
        mToCutBtn.setOnClickListener(this);
        mToCoverBtn.setOnClickListener(this);
        mVideoView.setOnClickListener(this);
        mVolumeIF.setOnClickListener(this);

        mVideoEditorTopMenuView.setTopMenuClickListener(new VideoEditorTopMenuView.OnTopMenuBtnClickListener() {
            @Override
            public void onTopBackBtnClick() {
                if (getActivity() != null) {
                    ((CTVideoEditorActivity)getActivity()).onClickBackInVideoPreview();
                }
            }

            @Override
            public void onTopCompleteBtnClick() {
                if (getActivity() != null) {
                    ((CTVideoEditorActivity) getActivity()).completeVideoAndCallBack();
                }
                // Logged even when detached, using the fallback empty map.
                Map<String, Object> baseMap = getLogBaseMap();
                baseMap.put("mode", "video");
                UBTLogUtil.logAction("c_edit_select", baseMap);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mToCutBtn) {
            onClickToCutBtn();
            getLogBaseMap().put("mode", "video");
            logClick("clip");
        } else if (v == mToCoverBtn) {
            onClickToCoverBtn();
            logClick("cover");
        } else if (v == mVideoView) {
            onClickVideoView();
        } else if (v == mVolumeIF) {
            // Toggles from the state stored on the activity, not from the icon.
            changeVolume(!getCurrentMute());
        }
    }

    private void logClick(String edit) {
        Map<String, Object> baseMap = getLogBaseMap();
        baseMap.put("mode", "video");
        baseMap.put("edit", edit);
        UBTLogUtil.logAction("c_edit_click", baseMap);
    }
}
