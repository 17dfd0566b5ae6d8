/*
 * Drives a real slide view with synthetic touch events under Robolectric and checks what its
 * finish listener receives. Each test builds a fresh 300 by 40 view whose listener writes into the
 * two shared fields, so a null time afterwards means no report came. One test checks the signature
 * helper's query building and hashing.
 */
package ctrip.android.view.slideviewlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import ctrip.android.view.slideviewlib.util.MD5Util;
import ctrip.android.view.slideviewlib.widget.CTSlideView;

/**
 * The login risk check's slider: only a slide to the end is reported, with its duration and
 * track; the request signature is the MD5 of the ordered parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class CTSlideViewTest {

    /**
     * Only the listener sets these, and JUnit makes a new instance per test, so they start null in
     * each test.
     */
    private String reportedTime;
    private ArrayList<Point> reportedTrack;

    private CTSlideView slider() {
        CTSlideView view = new CTSlideView(RuntimeEnvironment.getApplication());
        // Measuring and laying out fixes the width at 300 pixels, so the moves below can go past
        // its right edge.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 40);
        view.setViewSlideListener(new ViewSlideListener() {
            @Override
            public void viewSlideFinish(String slidingTime, ArrayList<Point> coordinatesList) {
                reportedTime = slidingTime;
                reportedTrack = coordinatesList;
            }
        });
        return view;
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Every event uses y=20, the vertical middle of the 40-pixel view; only the action and x
        // vary.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 20, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void slideToTheEndReportsTimeAndTrack() {
        CTSlideView view = slider();
        touch(view, MotionEvent.ACTION_DOWN, 10);
        touch(view, MotionEvent.ACTION_MOVE, 150);
        // x=400 lies beyond the 300-pixel width; with the down, two moves and up this is four
        // events, matching the four track points expected.
        touch(view, MotionEvent.ACTION_MOVE, 400);
        touch(view, MotionEvent.ACTION_UP, 400);

        assertNotNull(reportedTime);
        assertEquals(4, reportedTrack.size());
        assertEquals(10, reportedTrack.get(0).x);
        assertTrue(view.isSlideFinished());
    }

    @Test
    public void releaseBeforeTheEndPutsTheThumbBack() {
        CTSlideView view = slider();
        touch(view, MotionEvent.ACTION_DOWN, 10);
        touch(view, MotionEvent.ACTION_MOVE, 120);
        // Releasing at x=120, well short of the 300-pixel width, must not reach the listener.
        touch(view, MotionEvent.ACTION_UP, 120);

        assertNull(reportedTime);
        assertFalse(view.isSlideFinished());
        view.resetAndShowError(-1);
        assertFalse(view.isSlideFinished());
    }

    @Test
    public void signIsMd5OfOrderedParameters() throws Exception {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("appid", "1");
        params.put("version", "2");
        // Pairs are joined as key=value with & in the map's insertion order, which is why a
        // LinkedHashMap is used.
        assertEquals("appid=1&version=2", MD5Util.appendString(params));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getMD5("abc"));
    }
}
