/*
 * Registers the test on CtripEventBus to catch the page's load-more request, then opens the
 * gallery on the second of two items. It posts append, prepend and close events as the page's
 * caller would. The checks follow the shown item and its index label. The shown item stays the
 * same object while the list grows around it, so only its position changes.
 */
package ctrip.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.commoncomponent.R;
import ctrip.base.init.ImageLoaderInitUtil;
import ctrip.base.ui.gallery.GalleryView;
import ctrip.base.ui.gallery.ImageItem;
import ctrip.base.ui.gallery.PhotoViewDetailActivity;
import ctrip.foundation.FoundationContextHolder;

/**
 * Job "full-screen image/video gallery": the gallery page opens at the given picture and asks
 * outward for more of its group; pictures sent through the event bus are appended and prepended
 * around the one shown, and a close event closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryPageEventJobTest {

    /**
     * Every load-more event the page posts, in arrival order; the checks read the last one.
     */
    private final List<PhotoViewDetailActivity.LoadMoreGalleryEvent> loadMore = new ArrayList<>();

    @Subscribe
    public void onLoadMore(PhotoViewDetailActivity.LoadMoreGalleryEvent event) {
        loadMore.add(event);
    }

    /**
     * An item with a name for the checks and a large url built from that name.
     */
    private static ImageItem item(String name) {
        ImageItem item = new ImageItem();
        item.name = name;
        item.largeUrl = "file:///sdcard/" + name + ".jpg";
        return item;
    }

    /**
     * Runs main-looper work due within the next 20 ms of shadow time, so posted events and view
     * updates take effect.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void picturesArriveAndLeaveThroughTheEventBus() {
        FoundationContextHolder.context = RuntimeEnvironment.getApplication();
        ImageLoaderInitUtil.initCtripImageLoader(RuntimeEnvironment.getApplication());
        CtripEventBus.register(this);
        PhotoViewDetailActivity.initalImages = new ArrayList<>(Arrays.asList(item("a"), item("b")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewDetailActivity.class)
                .putExtra("position", 1).putExtra("fromCRN", false);
        ActivityController<PhotoViewDetailActivity> controller = Robolectric.buildActivity(PhotoViewDetailActivity.class, intent).setup();
        PhotoViewDetailActivity activity = controller.get();
        idle();
        GalleryView gallery = activity.findViewById(R.id.hotel_gallery_view);
        ImageItem b = gallery.getCurrentImageItem();
        assertEquals("b", b.name);
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.gallery_index_tv)).getText().toString());
        // The page asked for more around list index 1 and passed the shown item itself.
        assertEquals(1, loadMore.get(loadMore.size() - 1).listIndex);
        assertSame(b, loadMore.get(loadMore.size() - 1).imageItem);

        PhotoViewDetailActivity.RefreshImageItemsEvent append = new PhotoViewDetailActivity.RefreshImageItemsEvent();
        append.photoList = Arrays.asList(item("c"));
        CtripEventBus.post(append);
        PhotoViewDetailActivity.InsertFrontPhotoEvent prepend = new PhotoViewDetailActivity.InsertFrontPhotoEvent();
        prepend.photoList = Arrays.asList(item("x"), item("y"));
        CtripEventBus.post(prepend);
        idle();
        // x, y, a, b, c: two prepended, plus the two first items, plus one appended makes 5.
        assertEquals(5, gallery.getRelCellCount());
        assertSame(b, gallery.getCurrentImageItem());
        // b moved from index 1 to 3, so the 1-based label reads 4/5.
        assertEquals("4/5", ((TextView) gallery.findViewById(R.id.gallery_index_tv)).getText().toString());

        CtripEventBus.post(new PhotoViewDetailActivity.CloseEvent());
        idle();
        // isFinishing turns true once finish has been called, so the close event reached the page.
        assertTrue(activity.isFinishing());
        CtripEventBus.unregister(this);
    }
}
