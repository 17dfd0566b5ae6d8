package ctrip.base.ui.videoeditor;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.commoncomponent.R;
import ctrip.base.ui.videoeditor.config.VideoEditConfig;
import ctrip.base.ui.videoeditor.controller.CTVideoEditorController;
import ctrip.base.ui.videoeditor.fragment.VideoCoverSelectFragment;
import ctrip.base.ui.videoeditor.fragment.VideoPreviewFragment;
import ctrip.base.ui.videoeditor.fragment.VideoRangeCutFragment;
import ctrip.base.ui.videoeditor.interfaces.VideoEditCallBack;
import ctrip.base.ui.videoeditor.model.VideoEditVideoInfo;
import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;
import ctrip.foundation.util.FileUtil;

/**
 * The video editor page (opened by CTVideoEditStartManager.startVideoEdit). It hosts three
 * fragments: the preview (EDIT mode starts there), the trim and the cover choice (COVER mode
 * starts there). On completion the video is cut to the confirmed range (and compressed when the
 * config asks) by CTVideoEditorController, the chosen cover is saved, and the caller's
 * VideoEditCallBack gets the result.
 */
public class CTVideoEditorActivity extends CtripBaseActivity {

    private VideoEditConfig videoEditConfig;
    private String requestId;
    private CTVideoEditorController controller;
    private VideoPreviewFragment previewFragment;
    private VideoRangeCutFragment rangeCutFragment;
    private VideoCoverSelectFragment coverSelectFragment;
    private Fragment currentFragment;
    private boolean currentMute;
    private VideoEditVideoInfo videoEditVideoInfo;
    private View loadingView;
    private TextView loadingText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_video_editor);
        requestId = getIntent().getStringExtra(CTVideoEditStartManager.REQUEST_ID_KEY);
        videoEditConfig = (VideoEditConfig) getIntent().getSerializableExtra(CTVideoEditStartManager.VIDEO_EDIT_CONFIG_KEY);
        if (videoEditConfig == null || TextUtils.isEmpty(videoEditConfig.getVideoPath())) {
            finish();
            return;
        }
        loadingView = findViewById(R.id.video_editor_loading_layout);
        loadingText = findViewById(R.id.video_editor_loading_text);
        controller = new CTVideoEditorController(this);
        if (videoEditConfig.getEditType() == VideoEditConfig.EditType.COVER) {
            showVideoCoverSelectFragment();
        } else {
            showVideoPreviewFragment();
        }
    }

    private Bundle fragmentArguments() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CTVideoEditStartManager.VIDEO_EDIT_CONFIG_KEY, videoEditConfig);
        return bundle;
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null && currentFragment != fragment) {
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.video_editor_fragment_container, fragment);
        }
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    public void showVideoPreviewFragment() {
        if (previewFragment == null) {
            previewFragment = VideoPreviewFragment.instance(fragmentArguments());
        }
        showFragment(previewFragment);
    }

    public void showVideoRangeCutFragment() {
        if (rangeCutFragment == null) {
            rangeCutFragment = new VideoRangeCutFragment();
            rangeCutFragment.setArguments(fragmentArguments());
        }
        showFragment(rangeCutFragment);
    }

    public void showVideoCoverSelectFragment() {
        if (coverSelectFragment == null) {
            coverSelectFragment = new VideoCoverSelectFragment();
            coverSelectFragment.setArguments(fragmentArguments());
        }
        showFragment(coverSelectFragment);
    }

    public boolean getCurrentMute() {
        return currentMute;
    }

    /**
     * @param fromCut whether the trim page changed it (the preview follows on its next show)
     */
    public void setCurrentMute(boolean isMute, boolean fromCut) {
        this.currentMute = isMute;
    }

    /**
     * The confirmed trim range [start, end] in ms, or null while none was confirmed.
     */
    public int[] getLastConfimCutPositions() {
        return rangeCutFragment != null ? rangeCutFragment.getLastConfimPositions() : null;
    }

    public Map<String, Object> getLogBaseMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("biztype", videoEditConfig != null ? videoEditConfig.getBiztype() : "");
        map.put("source", videoEditConfig != null ? videoEditConfig.getSource() : "");
        map.put("ext", videoEditConfig != null ? videoEditConfig.getExt() : "");
        return map;
    }

    /**
     * The video's first frame and length, read once.
     */
    public VideoEditVideoInfo initVideoEditVideoInfo() {
        if (videoEditVideoInfo == null) {
            videoEditVideoInfo = new VideoEditVideoInfo();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoEditConfig.getVideoPath());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                videoEditVideoInfo.videoLength = duration == null ? 0 : Long.parseLong(duration);
                videoEditVideoInfo.firstFrameBitmap = retriever.getFrameAtTime(0);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return videoEditVideoInfo;
    }

    public void onClickBackInVideoPreview() {
        finish();
    }

    /**
     * Finishes the edit: a confirmed range shorter than the video is cut (and compressed when the
     * config asks) first; otherwise the video goes back as it is.
     */
    public void completeVideoAndCallBack() {
        // completing on the trim page takes its present range, checked against the config's limits
        if (currentFragment != null && currentFragment == rangeCutFragment && !rangeCutFragment.preClickConfirmBtn()) {
            return;
        }
        int[] range = getLastConfimCutPositions();
        long length = initVideoEditVideoInfo().videoLength;
        if (range != null && (range[0] > 0 || (length > 0 && range[1] < length))) {
            controller.startCutVideo(videoEditConfig.getVideoQualityType(), videoEditConfig.getVideoPath(), null, range[0], range[1]);
        } else {
            onVideoHandleDone(false, videoEditConfig.getVideoPath(), null);
        }
    }

    /**
     * The cover the user chose: a frame (saved to a file) or an album picture; null when none was
     * chosen.
     */
    private String chosenCoverPath() {
        Object image = coverSelectFragment != null ? coverSelectFragment.getLastConfimImage() : null;
        if (image instanceof String) {
            return (String) image;
        }
        Bitmap bitmap = image instanceof Bitmap ? (Bitmap) image : null;
        if (bitmap == null && initVideoEditVideoInfo().firstFrameBitmap != null) {
            bitmap = videoEditVideoInfo.firstFrameBitmap;
        }
        if (bitmap == null) {
            return null;
        }
        File dir = new File(FileUtil.FOLDER, "videoeditor");
        dir.mkdirs();
        File file = new File(dir, "cover_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * @param handled   whether the video was cut or compressed
     * @param videoPath the resulting video
     * @param coverPath the cut video's first frame, used when the user chose no cover
     */
    public void onVideoHandleDone(boolean handled, String videoPath, String coverPath) {
        dismissLoading();
        String chosen = (coverSelectFragment != null && coverSelectFragment.getLastConfimImage() != null) || coverPath == null
                ? chosenCoverPath() : coverPath;
        VideoRecordOrEditInfo info = new VideoRecordOrEditInfo();
        info.setVideoPath(videoPath);
        info.setVideoCoverPath(chosen);
        long now = System.currentTimeMillis();
        info.setCreationDate(now);
        info.setModificationDate(now);
        VideoEditCallBack callBack = CTVideoEditStartManager.getVideoEditCallBackById(requestId);
        if (callBack != null) {
            callBack.onVideoEditComplete(info);
        }
        finish();
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (loadingText != null) {
            loadingText.setText("");
        }
    }

    public void dismissLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * @param progress the compression's progress in percent
     */
    public void updateCompressProgress(int progress) {
        if (loadingText != null) {
            loadingText.setText(progress + "%");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.cancleCutAndCompress();
        }
        CTVideoEditStartManager.removeVideoEditCallBackById(requestId);
    }
}
