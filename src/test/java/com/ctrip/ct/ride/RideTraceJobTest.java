/*
 * Calls H5MapPlugin.showCarRoute with a three-point polyline and captures the intent it starts. It
 * then builds RideTraceActivity from that intent and checks that the map has icon markers for the
 * start at the first point and the end at the last. setUp points JobSetUp's routing at the
 * application so the start is recorded there; tearDown hands back what setUp got and empties the
 * activity stack.
 */
package com.ctrip.ct.ride;

import static com.ctrip.ct.JobSetUp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.model.hybird.H5MapPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.map.CMapMarker;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.CtripUnitedMapView;

/**
 * A ride's route trace (JS H5MapPlugin.showCarRoute -> RideTraceActivity): the page's polyline
 * opens the trace page, whose map marks the ride's start and end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class RideTraceJobTest {
    /**
     * Whatever routeFrom returned in setUp, kept so that tearDown can pass it back.
     */
    private Object routerContext;

    @Before
    public void setUp() throws Exception {
        routerContext = JobSetUp.routeFrom(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        JobSetUp.routeFrom(routerContext);
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    @Test
    public void pageRouteIsShownFromStartToEnd() {
        // The points run north from 31.2304 to 31.2500, each with mapType given as a string; a
        // null constructor argument suffices for this call.
        new H5MapPlugin(null).showCarRoute("{\"polyline\":[{\"lat\":31.2304,\"lng\":121.4737,\"mapType\":\"1\"},"
                + "{\"lat\":31.2400,\"lng\":121.4800,\"mapType\":\"1\"},{\"lat\":31.2500,\"lng\":121.4900,\"mapType\":\"1\"}]}");
        // The start is recorded on the application because setUp pointed routing there.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RideTraceActivity.class.getName(), started.getComponent().getClassName());

        // Building the activity from the captured intent carries the polyline extras into the
        // trace page.
        RideTraceActivity page = Robolectric.buildActivity(RideTraceActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        CtripUnitedMapView map = find(page.getWindow().getDecorView(), CtripUnitedMapView.class);
        List<Object> ends = new ArrayList<>();
        for (CMapMarker marker : map.getAllAnnotations()) {
            CtripMapMarkerModel model = marker.getParamsModel();
            // Multiplying the latitude by 100 and rounding turns 31.2304 into 3123 and 31.2500
            // into 3125, so each end is matched to two decimals together with its icon type.
            // Markers of other types are skipped.
            if (model.mType == CtripMapMarkerModel.MarkerType.ICON) ends.add(model.mIconType + "@" + Math.round(model.mCoordinate.getLatitude() * 100));
        }
        // Only the start and end are asserted; the middle point (3124) may or may not be marked.
        assertTrue(ends.toString(), ends.contains(CtripMapMarkerModel.MarkerIconType.START_POS + "@3123"));
        assertTrue(ends.toString(), ends.contains(CtripMapMarkerModel.MarkerIconType.DEST_POS + "@3125"));
    }
}
