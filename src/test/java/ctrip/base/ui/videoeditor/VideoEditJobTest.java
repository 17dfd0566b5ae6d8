package ctrip.base.ui.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ctrip.base.ui.videoeditor.config.VideoEditConfig;
import ctrip.base.ui.videoeditor.fragment.VideoPreviewFragment;
import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;

/**
 * Job "open the video editor": CTVideoEditStartManager starts the editor with the config and a
 * callback kept under the request id; the editor opens on the preview, and finishing it without a
 * cut hands the video back unchanged and closes the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditJobTest {

    @Test
    public void editorOpensOnPreviewAndHandsTheUncutVideoBack() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoEditConfig config = new VideoEditConfig();
        config.setVideoPath("/sdcard/DCIM/v.mp4");
        List<VideoRecordOrEditInfo> results = new ArrayList<>();

        CTVideoEditStartManager.startVideoEdit(host, config, results::add);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CTVideoEditorActivity.class.getName(), started.getComponent().getClassName());
        CTVideoEditorActivity editor = Robolectric.buildActivity(CTVideoEditorActivity.class, started).setup().get();
        assertTrue(editor.getSupportFragmentManager().getFragments().get(0) instanceof VideoPreviewFragment);

        editor.completeVideoAndCallBack();

        assertEquals("/sdcard/DCIM/v.mp4", results.get(0).getVideoPath());
        assertTrue(editor.isFinishing());
    }
}
