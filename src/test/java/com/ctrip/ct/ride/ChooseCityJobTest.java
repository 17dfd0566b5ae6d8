/*
 * Opens the ride pick-up page with Shanghai as its city and taps the choose-city button. It waits
 * for the city list to fill, lays the list out at 1080x1920, and checks the first row's text and
 * the row widths. It then taps Hangzhou and expects that city on the pick-up page and the fragment
 * gone. setUp serves two cities and grants location permissions. tearDown takes any controller
 * through pause, stop and destroy, then closes the server.
 */
package com.ctrip.ct.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.R;
import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.StandInServer;
import server.ride.RideService;

/**
 * Choosing the service city (ChooseCityFragment, opened from the pick-up page): the service's
 * cities are listed (first the current city's row, here with no fix: "failed to locate", then the hot cities three
 * a row, then every city a row), and the
 * one tapped becomes the pick-up page's city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ChooseCityJobTest {
    private StandInServer server;
    /**
     * Null if opening the page failed, which tearDown checks before closing it.
     */
    private ActivityController<CarServiceActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = JobSetUp.serveRide(new RideService().addCity("2", "Shanghai", 31.2304, 121.4737)
                .addCity("17", "Hangzhou", 30.2741, 120.1551));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        server.close();
    }

    @Test
    public void tappedCityBecomesThePickUpCity() throws Exception {
        // Starts the page with Shanghai, id 2, at its coordinates as the current city.
        controller = JobSetUp.openRidePage(0, "{\"type\":0,\"latitude\":\"31.2304\",\"longitude\":\"121.4737\","
                + "\"mapType\":1,\"cityID\":\"2\",\"cityName\":\"Shanghai\",\"site\":1}");
        CarServiceActivity activity = controller.get();
        // Lets the page's posted start-up work run before the button is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.chooseCityBtn).performClick();
        JobSetUp.await(() -> {
            RecyclerView list = activity.findViewById(R.id.list_city);
            // More than two items means rows beyond the current city's row have arrived from the
            // service.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 2;
        });
        RecyclerView list = activity.findViewById(R.id.list_city);
        // Without an explicit measure and layout the RecyclerView has no children to read and
        // every width would be zero.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // No location fix is available, so the first row shows the failed-to-locate text.
        assertEquals(activity.getString(R.string.failed_to_locate), ((TextView) list.getChildAt(0)).getText().toString());
        TextView hangzhou = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView && "Hangzhou".contentEquals(((TextView) child).getText())) hangzhou = (TextView) child;
        }
        assertNotNull("Hangzhou not listed", hangzhou);
        // the six-span grid: the current city's row and the list's cities take whole rows, the hot cities three a row
        assertEquals(1080, list.getChildAt(0).getWidth());
        // A hot city takes two of six spans: 1080 / 6 x 2 = 360, three to a row.
        assertEquals(360, list.getChildAt(1).getWidth());
        assertEquals(1080, hangzhou.getWidth());
        hangzhou.performClick();
        // Runs the posted work from the tap so the city label and fragment removal are done before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        TextView city = activity.findViewById(R.id.tv_selected_city);
        assertEquals("Hangzhou", city.getText().toString());
        // Picking a city must also remove the ChooseCityFragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("ChooseCityFragment") == null);
    }
}
