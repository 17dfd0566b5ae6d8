/*
 * Feeds four items through GalleryV2DataHandleManager.initDataAsyn and checks the grouped map and
 * S title list it hands to the callback. The callback is not called on the calling path, so the
 * test polls an AtomicReference while pumping the main looper. It also checks fields the manager
 * writes back into the input items: the image type and a filled-in A class.
 */
package ctrip.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.base.ui.gallery.gallerylist.GalleryV2DataHandleManager;
import ctrip.base.ui.gallery.gallerylist.model.GalleryV2ImageItem;
import ctrip.base.ui.gallery.gallerylist.model.GalleryV2SetInfo;
import ctrip.base.ui.gallery.gallerylist.model.ImageSuperTagModel;

import static org.robolectric.Shadows.shadowOf;

/**
 * Job "grouped gallery list": items are grouped by their S class (blank S into the default
 * group), and an S group with several A groups gets its "all" group.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryGroupingJobTest {

    /**
     * Builds an item with only its S and A class set; null stands for a missing class.
     */
    private static GalleryV2ImageItem item(String s, String a) {
        GalleryV2ImageItem item = new GalleryV2ImageItem();
        item.setClassS(s);
        item.setClassA(a);
        return item;
    }

    @Test
    public void itemsAreGroupedBySThenA() throws Exception {
        List<GalleryV2ImageItem> items = new ArrayList<>();
        items.add(item("hotel", "room"));
        items.add(item("hotel", "lobby"));
        // Has S but no A; the last assertion shows it is given "other", the first value passed to
        // GalleryV2SetInfo.
        items.add(item("hotel", null));
        // No S, so it falls into the default group, which comes second in the titles.
        items.add(item(null, "x"));
        final AtomicReference<Map<String, ImageSuperTagModel>> result = new AtomicReference<>();
        final AtomicReference<List<String>> titles = new AtomicReference<>();

        new GalleryV2DataHandleManager().initDataAsyn(new GalleryV2SetInfo("other", "special"), items,
                new GalleryV2DataHandleManager.DataCallback() {
                    @Override
                    public void onHandleComplete(Map<String, ImageSuperTagModel> map, List<String> sTitles) {
                        result.set(map);
                        titles.set(sTitles);
                    }
                });
        // At most 1500 rounds of 20 ms, about 30 s. Each round sleeps so background work can run
        // and idles the main looper so a posted callback is delivered.
        for (int i = 0; i < 1500 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(result.get());
        assertEquals(2, titles.get().size());
        assertEquals("hotel", titles.get().get(0));
        assertEquals(GalleryV2DataHandleManager.DEFAULT_CLASS_S_NAME, titles.get().get(1));
        ImageSuperTagModel hotel = result.get().get("hotel");
        // hotel holds room, lobby and the A-less item, so 3 in total. Since hotel has several A
        // groups it gets an all group, which also counts those 3.
        assertEquals(3, hotel.getNorMalCount());
        assertEquals(3, hotel.getAllKeyModel().getCount());
        assertEquals(GalleryV2ImageItem.GalleryImageType.TYPE_PHOTO, items.get(0).getImageType());
        assertEquals("other", items.get(2).getClassA());
    }
}
