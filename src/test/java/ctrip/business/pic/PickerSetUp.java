package ctrip.business.pic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ctrip.business.pic.album.AlbumCore;
import ctrip.business.pic.album.core.AlbumCallback;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.ui.PicSelectActivity;
import ctrip.business.pic.album.utils.CheckDoubleClick;
import ctrip.foundation.FoundationContextHolder;

/**
 * The set-up the picker job tests share: the app on a device whose storage it may use, the
 * picker page as a caller's page opens it through AlbumCore, and waiting for its grid's cells.
 */
public final class PickerSetUp {

    private PickerSetUp() {
    }

    /** The app, as the foundation's context, allowed to read and write the device's storage. */
    public static Application deviceWithStorage() {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.context = app;
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        return app;
    }

    /** A caller's page starts the album with config and callback; the picker page it asks for is opened. */
    static PicSelectActivity openPicker(AlbumConfig config, AlbumCallback callback) {
        // the double-tap guard keeps the last tap of an earlier test (its clock starts again each test)
        ReflectionHelpers.setStaticField(CheckDoubleClick.class, "lastClickTime", SystemClock.elapsedRealtime() - 1000);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumCore.create(config).start(caller, callback);
        Intent opened = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(PicSelectActivity.class, opened).setup().get();
    }

    /** The user picks the photo at path in the album a caller's page opened (album: the intent it started). */
    public static void pickPhoto(Intent album, String path) {
        ImagePickerImageInfo picked = new ImagePickerImageInfo();
        picked.imagePath = picked.nativePath = path;
        ArrayList<ImagePickerImageInfo> list = new ArrayList<>();
        list.add(picked);
        AlbumCore.getAlbumCallbackByIntentId(album.getStringExtra("intent_id_key")).imageSelected(list);
    }

    /**
     * FileProvider keeps each authority's roots (the folders of the test that first asked) for the
     * whole JVM; a test handing the camera a file uri empties them before and after.
     */
    public static void forgetFileProviderRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Runs the main looper until grid shows count cells (the views with id cellId in its rows), and gives the cells shown. */
    public static List<View> awaitCells(RecyclerView grid, int cellId, int count) throws InterruptedException {
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < 600 && cells.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            cells.clear();
            for (int c = 0; c < grid.getChildCount(); c++) {
                View cell = grid.getChildAt(c).findViewById(cellId);
                if (cell != null) {
                    cells.add(cell);
                }
            }
        }
        return cells;
    }
}
