/*
 * Opens the address search page in Shanghai (city "2") against a RideService seeded with three
 * Shanghai addresses and one in Beijing. The first test waits for the company list, types
 * "Station", checks that only the two Shanghai stations return and that the request carried cityId
 * 2, then picks one. The second test adds 24 "Gate" addresses, waits for a first page of 10, drags
 * past the end, and checks page 1 was requested once and the list grew to 20.
 */
package com.ctrip.ct.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.R;
import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.model.dto.CarServiceAddress;
import com.ctrip.ct.ride.adapter.FuzzySearchAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.StandInServer;
import server.ride.RideService;

/**
 * Searching an address (CarServiceActivity type 1 -> SelectLocationFragment): the city's company
 * addresses are listed at once, and typing a keyword lists the city's addresses that match it, one of
 * which the user picks; dragging the results to their end loads the next page, once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class SelectLocationJobTest {
    private StandInServer server;
    /**
     * Kept apart from server so that a test can add addresses after setUp, before the page sends
     * any search.
     */
    private RideService ride;

    @Before
    public void setUp() throws Exception {
        // "Beijing South Station" matches "Station" but sits in city "1", so a search made in
        // Shanghai must leave it out.
        server = JobSetUp.serveRide(ride = new RideService()
                .addAddress("2", "corp", "Ctrip Building", "Jinzhong Road 968", 31.2180, 121.3560)
                .addAddress("2", "station", "Hongqiao Station", "Shenhong Road", 31.1940, 121.3200)
                .addAddress("2", "poi", "Shanghai South Station", "Shilong Road", 31.1550, 121.4300)
                .addAddress("1", "poi", "Beijing South Station", "Yongdingmen", 39.8650, 116.3790));
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void keywordListsTheCitysMatchingAddresses() throws Exception {
        CarServiceActivity activity = open();

        RecyclerView company = activity.findViewById(R.id.list_company_address);
        // The company list must fill before anything is typed.
        JobSetUp.await(() -> company.getAdapter() != null && company.getAdapter().getItemCount() > 0);

        EditText input = activity.findViewById(R.id.et_selected_address);
        // "Station" matches Hongqiao Station, Shanghai South Station and Beijing South Station;
        // after the city filter, two remain.
        input.setText("Station");
        JobSetUp.await(() -> {
            RecyclerView fuzzy = activity.findViewById(R.id.list_fuzzy_search);
            return fuzzy != null && fuzzy.getAdapter() != null && !((FuzzySearchAdapter) fuzzy.getAdapter()).getList().isEmpty();
        });
        FuzzySearchAdapter found = (FuzzySearchAdapter) ((RecyclerView) activity.findViewById(R.id.list_fuzzy_search)).getAdapter();
        // Exactly the two Shanghai matches are expected, with Hongqiao Station first.
        assertEquals(2, found.getList().size());
        assertEquals("Hongqiao Station", ((CarServiceAddress) found.getList().get(0)).getAddress());
        StandInServer.Received search = null;
        // The loop keeps the last searchFuzzyAddress request, the one behind the list now shown.
        for (StandInServer.Received r : server.received()) {
            if ("searchFuzzyAddress".equals(r.queryParameter("operation"))) search = r;
        }
        assertNotNull(search);
        // The cityId param must be "2", the city the page was opened with.
        assertEquals("2", search.json().getJSONObject("params").getString("cityId"));

        // picking the first hands its address and position back and closes the page
        ShadowLooper.idleMainLooper();
        ((RecyclerView) activity.findViewById(R.id.list_fuzzy_search)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // isFinishing shows that picking the address closed the page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void draggingToTheEndLoadsTheNextPageOnce() throws Exception {
        // None of the seeds contains "Gate", so the search has exactly these 24 hits: more than
        // two pages of 10.
        for (int i = 1; i <= 24; i++) ride.addAddress("2", "poi", "Gate " + i, "Hongqiao Hub", 31.19, 121.32);
        CarServiceActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_selected_address)).setText("Gate");
        JobSetUp.await(() -> {
            RecyclerView fuzzy = activity.findViewById(R.id.list_fuzzy_search);
            // Waiting for exactly 10 fixes the first page's size before the drag.
            return fuzzy != null && fuzzy.getAdapter() != null && ((FuzzySearchAdapter) fuzzy.getAdapter()).getList().size() == 10;
        });
        RecyclerView fuzzy = activity.findViewById(R.id.list_fuzzy_search);
        FuzzySearchAdapter found = (FuzzySearchAdapter) fuzzy.getAdapter();

        // a finger drags the list up past its end (many moves while the footer shows), waits, and lifts
        ShadowLooper.idleMainLooper();
        // Every event shares the down time t; event times run from t to t+6000.
        long t = SystemClock.uptimeMillis();
        // The finger starts at the horizontal middle, 5 px above the list's bottom edge.
        float x = fuzzy.getWidth() / 2f, y = fuzzy.getHeight() - 5;
        fuzzy.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // 399 moves, 10 ms apart, each raising the finger by up/4 px, end about 997 px above the
        // start, far past the list's end.
        for (int up = 10; up < 4000; up += 10) {
            fuzzy.dispatchTouchEvent(MotionEvent.obtain(t, t + up, MotionEvent.ACTION_MOVE, x, y - up / 4f, 0));
        }
        // Lifting at t+6000, about 2 s after the last move at t+3990, is the wait before the
        // finger leaves.
        fuzzy.dispatchTouchEvent(MotionEvent.obtain(t, t + 6000, MotionEvent.ACTION_UP, x, y - 1000, 0));
        // Advancing the looper clock by 2 s lets delayed posts from the drag run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        JobSetUp.await(() -> found.getList().size() > 10);
        Thread.sleep(300); // a second load of the same page would arrive in this time

        int secondPage = 0;
        for (StandInServer.Received r : server.received()) {
            // Counts every search whose Page param is 1, the page the drag should load; a repeated
            // load would make the count 2.
            if ("searchFuzzyAddress".equals(r.queryParameter("operation")) && r.json().getJSONObject("params").getIntValue("Page") == 1) secondPage++;
        }
        ShadowLooper.idleMainLooper();
        assertEquals(1, secondPage);
        // 20 is the first 10 plus one more page of 10.
        assertEquals(20, found.getList().size());
    }

    /**
     * Type 1 opens the search page in city "2" (上海), centred on 31.2304,121.4737; both tests
     * search in this city.
     */
    private static CarServiceActivity open() {
        return JobSetUp.openRidePage(1, "{\"type\":1,\"cityID\":\"2\",\"cityName\":\"上海\",\"site\":1,"
                + "\"latitude\":\"31.2304\",\"longitude\":\"121.4737\",\"mapType\":1}").get();
    }
}
