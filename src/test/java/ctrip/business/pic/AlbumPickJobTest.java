/*
 * Checks two paths of the album component under Robolectric. AlbumCore.create(config).start
 * launches PicSelectActivity with the config serialized under AlbumConfig and a generated id under
 * intent_id_key, and the callback stays in a static lookup by that id until it is removed.
 * AlbumManager.loadAlbum hands the album list to an IAlbumTaskCallback, which the test collects by
 * polling the main looper.
 */
package ctrip.business.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.business.pic.album.AlbumCore;
import ctrip.business.pic.album.core.AlbumManager;
import ctrip.business.pic.album.model.AlbumInfo;
import ctrip.business.pic.album.task.IAlbumTaskCallback;
import ctrip.business.pic.album.core.AlbumCallback;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.business.pic.album.ui.PicSelectActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Job "pick photos": AlbumCore opens the picker with the config and a callback the picker finds
 * under the intent id it is given; job "load media pages": the album list is read in the
 * background and handed back on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPickJobTest {

    @Test
    public void startOpensPickerWithConfigAndRegistersCallback() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumConfig config = new AlbumConfig();
        config.setMaxCount(3);
        // Every method is empty: only the callback's identity matters, checked with assertSame
        // against what the lookup returns.
        AlbumCallback callback = new AlbumCallback() {
            public void imageSelected(ArrayList<ImagePickerImageInfo> list) { }
            public void imageSelectedCancel() { }
            public void imageFilterSelected(ImagePickerImageInfo o, ImagePickerImageInfo f) { }
            public void videoSelected(VideoInfo videoInfo) { }
            public void videoSelectedCancel() { }
            public void videoSelectedRecord() { }
        };

        AlbumCore.create(config).start(host, callback);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PicSelectActivity.class.getName(), started.getComponent().getClassName());
        AlbumConfig passed = (AlbumConfig) started.getSerializableExtra("AlbumConfig");
        assertEquals(3, passed.getMaxCount());
        String intentId = started.getStringExtra("intent_id_key");
        assertNotNull(intentId);
        assertSame(callback, AlbumCore.getAlbumCallbackByIntentId(intentId));

        // Removing by id must drop the entry, so a second lookup with the same id returns null.
        AlbumCore.removeAlbumCallbackByIntentId(intentId);
        assertNull(AlbumCore.getAlbumCallbackByIntentId(intentId));
    }

    @Test
    public void albumListStartsWithAllAlbum() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Holds the list given to postAlbumList; null means nothing has been delivered yet, which
        // keeps the polling loop below running.
        final AtomicReference<LinkedList<AlbumInfo>> albums = new AtomicReference<>();

        AlbumManager.getInstance().loadAlbum(new AlbumConfig(), host, false, new IAlbumTaskCallback() {
            @Override
            public void postAlbumList(LinkedList<AlbumInfo> albumInfos) {
                albums.set(albumInfos);
            }
        });
        // Waits at most 1500 rounds of 20 ms, about 30 seconds, for the background read; each
        // round idles the main looper so a result posted to it is delivered.
        for (int i = 0; i < 1500 && albums.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The list begins with the entry of id 0, and its count is 0 since the test adds no media.
        assertEquals(0, albums.get().getFirst().id);
        assertEquals(0, albums.get().getFirst().mCount);
    }
}
