/*
 * Initialises the ViewExposureWeapon singleton with a listener that collects start and end events,
 * then opens a page holding one text view. That view is registered under a watch id with user
 * data. Dispatching a pre-draw on the view's tree and idling the main looper must produce one
 * start event carrying that id and data. Removing the view from its parent 250 ms later must
 * produce one exposure event whose measured time is at least 200 ms. forgetPages clears the
 * listener and the page table afterwards.
 */
package ctrip.android.service.exposure;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** View-exposure analytics: a tracked view's exposure starts when it is drawn and ends, with its length, when it leaves. */
@RunWith(RobolectricTestRunner.class)
public class ViewExposureWeaponTest {

    /**
     * A page whose only content is one TextView. It is kept in a field so the test can register it
     * and later remove it.
     */
    public static class CardPage extends Activity {
        TextView card;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            card = new TextView(this);
            card.setText("Hotel card");
            root.addView(card);
            setContentView(root);
        }
    }

    /** The weapon is a JVM-wide singleton: its listener and page table are put back. */
    @After
    public void forgetPages() {
        ViewExposureWeapon weapon = ViewExposureWeapon.INSTANCE();
        ReflectionHelpers.setField(weapon, "viewExposureListener", null);
        ReflectionHelpers.<java.util.Map<?, ?>>getField(weapon, "exposurePageDataMap").clear();
    }

    @Test
    public void drawnViewStartsExposureAndLeavingEndsItWithItsLength() throws Exception {
        // CopyOnWriteArrayList, in case the listener is called from a thread other than the
        // test's.
        final List<ExposureViewInfo> started = new CopyOnWriteArrayList<>();
        final List<ExposureViewInfo> exposed = new CopyOnWriteArrayList<>();
        ViewExposureWeapon.INSTANCE().init(RuntimeEnvironment.getApplication(), new ViewExposureWeapon.ViewExposureListener() {
            public void onViewExposed(ExposureViewInfo info) { exposed.add(info); }
            public void onViewStartExposed(ExposureViewInfo info) { started.add(info); }
        });
        // setup() takes the page through create, start and resume, so the card is attached before
        // it is registered.
        CardPage page = Robolectric.buildActivity(CardPage.class).setup().get();

        ViewExposureWeapon.INSTANCE().addTargetView(page.card, page, "hotel_card", Collections.singletonMap("hotelId", "7"));
        // Robolectric does not draw on its own, so this pre-draw dispatch is what starts the
        // exposure here.
        page.card.getViewTreeObserver().dispatchOnPreDraw();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, started.size());
        // parseWatchId returns a pair whose second element is the watch id given to addTargetView.
        assertEquals("hotel_card", started.get(0).parseWatchId().second);
        assertEquals("7", started.get(0).userData.get("hotelId"));
        // Exposure count 1: the first time this view was seen.
        assertEquals(1, started.get(0).getExposureCount());

        // Waits 250 ms so the measured time clears the 200 ms bound with margin for timer
        // granularity.
        Thread.sleep(250);
        ((FrameLayout) page.card.getParent()).removeView(page.card);

        // There is no looper idle between the removal and this check, so the end event is expected
        // on removal itself.
        assertEquals(1, exposed.size());
        assertTrue(String.valueOf(exposed.get(0).getExposureTime()), exposed.get(0).getExposureTime() >= 200);
    }
}
