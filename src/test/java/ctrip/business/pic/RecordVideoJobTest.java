/*
 * Drives the video picker through to a recorded video under Robolectric. Camera and microphone are
 * allowed on top of storage, and an emptied test video provider is registered under the MediaStore
 * authority. The picker opens in video mode with a 15-second record limit. Clicking the first grid
 * cell must start the recorder, and building the recorder must make it ask for a video capture
 * that carries that limit. When the capture result is fed back, recorder and picker must both be
 * finishing and the callback must hold the file's path. Only videoRecordOrEditSelected stores
 * anything; the callback's other methods do nothing.
 */
package ctrip.business.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.videoeditor.CTVideoRecordActivity;
import ctrip.base.ui.videoeditor.config.VideoRecordConfig;
import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumSelectedCallback;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.business.pic.album.ui.PicSelectActivity;

/**
 * Job "open the video recorder": the video picker's take-video cell (camera, microphone and
 * storage allowed) opens the recorder, which asks the camera app for a video of at most the
 * configured length; the recorded video goes to the caller and the picker closes.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordVideoJobTest {

    @Test
    public void takeVideoCellRecordsWithTheCameraAppAndHandsTheVideoBack() throws Exception {
        Application app = PickerSetUp.deviceWithStorage();
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        // The provider's video list is a static field, so it is emptied before the provider is
        // registered; no video from another test then appears in the grid next to the take-video
        // cell.
        PickVideoJobTest.Videos.videos.clear();
        // Registering under MediaStore.AUTHORITY routes the picker's media queries to this
        // provider instead of a real media store.
        Robolectric.setupContentProvider(PickVideoJobTest.Videos.class, MediaStore.AUTHORITY);
        VideoRecordConfig record = new VideoRecordConfig();
        // This limit of 15 is checked below as the capture intent's EXTRA_DURATION_LIMIT.
        record.setVideoTimeMaxLenth(15);
        AlbumConfig config = new AlbumConfig();
        config.showViewMode(AlbumConfig.ViewMode.VIDEO);
        config.setVideoRecordConfig(record);
        // A holder the anonymous callback can write into, since a local variable it captures must
        // stay effectively final.
        AtomicReference<VideoRecordOrEditInfo> recorded = new AtomicReference<>();
        PicSelectActivity picker = PickerSetUp.openPicker(config, new AlbumSelectedCallback() {
            public void imageSelected(ArrayList<ImagePickerImageInfo> list) { }
            public void imageSelectedCancel() { }
            public void imageFilterSelected(ImagePickerImageInfo o, ImagePickerImageInfo f) { }
            public void videoSelected(VideoInfo videoInfo) { }
            public void videoSelectedCancel() { }
            public void videoSelectedRecord() { }
            public void videoRecordOrEditSelected(VideoRecordOrEditInfo info) { recorded.set(info); }
        });

        RecyclerView grid = picker.findViewById(R.id.pic_select_video_recycler);
        // Waits for just one cell with the icon layout and clicks the first one shown.
        List<View> cells = PickerSetUp.awaitCells(grid, R.id.pic_select_icon_layout, 1);
        cells.get(0).performClick();

        // Robolectric only records the intents an activity starts, so the recorder is built by
        // hand from the intent the click produced.
        Intent opened = shadowOf(picker).getNextStartedActivity();
        assertEquals(CTVideoRecordActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<CTVideoRecordActivity> page = Robolectric.buildActivity(CTVideoRecordActivity.class, opened).setup();
        CTVideoRecordActivity recorder = page.get();
        Intent capture = shadowOf(recorder).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // The default of 0 makes this fail if the extra is missing, not only if it differs from
        // 15.
        assertEquals(15, capture.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));

        // the camera app answers with the file it recorded
        File video = new File(app.getFilesDir(), "recorded.mp4");
        // Delivers the answer to the recorder's onActivityResult for the capture request, with the
        // file's uri as the result data.
        shadowOf(recorder).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        assertTrue(recorder.isFinishing());
        assertEquals(video.getAbsolutePath(), recorded.get().getVideoPath());
        assertTrue(picker.isFinishing());
        page.destroy(); // the recorder lets its kept callback go
    }
}
