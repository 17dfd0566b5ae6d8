/*
 * Drives the ride page (type 2) for order R1001 against a RideService whose progress says a driver
 * is coming, flagged either Security or OtherSecurity. openRide builds the service and the page,
 * then waits until the car number shows. The DiDi test clicks the safety center and checks the
 * site URL given to WebViewActivity; the SMS test waits for the share link, then goes through the
 * share dialog to SMSEntryActivity. tearDown undoes the static state these tests touch, and a
 * third test drives RideCarTypeAdapter on its own.
 */
package com.ctrip.ct.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.model.dto.CarBean;
import com.ctrip.ct.ride.adapter.RideCarTypeAdapter;
import com.ctrip.ct.ride.view.RideSafeCenterView;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.share.system.SMSEntryActivity;
import com.ctrip.ct.ui.activity.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import ctrip.android.bus.BusManager;
import ctrip.android.common.bus.BusInit;
import server.StandInServer;
import server.ride.RideService;

/**
 * Ride safety on the ride page: for a DiDi ride the safety-center button asks the portal for the
 * ride's safety page and opens it for this order; for another vendor's ride, once the portal has
 * given the trip's share link, the trip (car and driver) is shared by SMS.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class RideSafetyJobTest {
    /**
     * Captures the bus provider before openRide calls BusManager.init, so that tearDown can put it
     * back for later tests.
     */
    private final Object bus = ReflectionHelpers.getStaticField(BusManager.class, "provider");
    private StandInServer server;
    private ActivityController<CarServiceActivity> controller;

    @After
    public void tearDown() {
        // Only openRide sets controller and server, so the adapter test skips both. The page is
        // taken through pause, stop and destroy before its server closes.
        if (controller != null) controller.pause().stop().destroy();
        if (server != null) server.close();
        ReflectionHelpers.setStaticField(BusManager.class, "provider", bus);
        // These values are static, so without the reset the next test would see the link, listener
        // or share type this one left behind.
        RideSafeCenterView.Companion.setShareUrl(null);
        SMSEntryActivity.shareResultListener = null;
        SMSEntryActivity.shareTypeEnum = null;
        // Empties the activity stack so that pages opened here do not stay in it for other tests.
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    /** The ride page of order R1001, a driver coming, with the vendor's safety flag (Security: DiDi, OtherSecurity: others). */
    private CarServiceActivity openRide(String safetyFlag) throws Exception {
        // Status 2, driver Wang in 沪A12345, plus car, departure and arrival coordinates. The
        // safety flag's name is spliced in as a key set to true, so "Security" or "OtherSecurity"
        // picks the vendor case.
        RideService ride = new RideService().setProgress("R1001", JSON.parseObject("{\"Status\":2,\"" + safetyFlag + "\":true,"
                + "\"BaseInfo\":{\"name\":\"Wang\",\"number\":\"沪A12345\",\"detail\":\"white sedan\"},"
                + "\"SiteInfo\":{\"car\":[\"31.2330\",\"121.4760\",\"1\"],\"departure\":[\"31.2304\",\"121.4737\",\"1\"],"
                + "\"arrival\":[\"31.2200\",\"121.4500\",\"1\"]}}"));
        server = JobSetUp.serveRide(ride);
        // The safety pages are rooted at this server's /m/, which is why the expected site URL
        // starts with server.baseUrl().
        ride.setSafetyPages(server.baseUrl() + "/m/");
        // The SECURITY route is answered by the service's security handler; this is the request
        // the safety button's portal lookup reaches.
        server.route(RideService.SECURITY, ride.security());
        BusManager.init(new BusInit()); // the bus hosts the start-up installs (BaseLibsInit.initBus)
        Bundle nav = new Bundle();
        nav.putInt("KEY_EXTRA_TYPE", 2);
        // Order R1001 starts at Status 1 with deltaHB 60000 and the progress endpoint
        // mcar/progress; the first poll moves the order to Status 2.
        nav.putString("KEY_EXTRA_DATA", "{\"orderNumber\":\"R1001\",\"Status\":1,\"deltaHB\":\"60000\","
                + "\"progressFetch\":{\"url\":\"mcar/progress\",\"data\":{\"ClientType\":\"H5\"}},"
                + "\"SiteInfo\":{\"departure\":[\"31.2304\",\"121.4737\",\"1\"],\"arrival\":[\"31.2200\",\"121.4500\",\"1\"]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceActivity.class).putExtra("NAVIGATION_DATA", nav);
        controller = Robolectric.buildActivity(CarServiceActivity.class, intent).setup();
        CarServiceActivity activity = controller.get();
        // The plate appearing in carNumberTv shows the first progress reply has been applied, so
        // both tests start with the driver card on screen.
        JobSetUp.await(() -> {
            TextView car = activity.findViewById(R.id.carNumberTv);
            return car != null && "沪A12345".contentEquals(car.getText());
        });
        return activity;
    }

    /** Waits in real time (the page's own timers move the looper's clock) for what arrives, null after 30 s. */
    private static <T> T arrival(Supplier<T> what) throws InterruptedException {
        // Each round sleeps 50 ms, then idles the main looper before asking, so server replies and
        // posted work can land in between. 600 rounds × 50 ms gives the 30 s bound.
        T found = null;
        for (int i = 0; i < 600 && found == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            found = what.get();
        }
        return found;
    }

    @Test
    public void safetyCenterOpensTheRidesSafetyPage() throws Exception {
        CarServiceActivity activity = openRide("Security");
        View safetyCenter = activity.findViewById(R.id.safetyCenterBtn);
        // isShown requires the button and all its parents to be visible, meaning the Security flag
        // turned the safety center on.
        assertTrue(safetyCenter.isShown());

        safetyCenter.performClick();

        // getNextStartedActivity returns null until a start is recorded, and that wait is what
        // arrival sits out.
        Intent opened = arrival(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The expected site joins the /m/ root from openRide with the path safety, entry=app, this
        // order's ID and a fragment; a different order would change order_id.
        assertEquals(server.baseUrl() + "/m/safety?entry=app&order_id=R1001#?safe_convoy_main",
                ((InitFrame) opened.getSerializableExtra("pageData")).getFrame().getSite());
    }

    @Test
    public void tripIsSharedBySms() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CarServiceActivity activity = openRide("OtherSecurity");
        arrival(() -> RideSafeCenterView.Companion.getShareUrl()); // the trip's share link, which the dialog reads
        // Clicking share only after the link has arrived guarantees the dialog has something to
        // read.
        activity.findViewById(R.id.shareRideBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The share dialog is the last fragment added, so its shareToMessageBtn is reached through
        // the fragment list rather than from the activity by ID.
        activity.getSupportFragmentManager().getFragments().get(activity.getSupportFragmentManager().getFragments().size() - 1)
                .requireView().findViewById(R.id.shareToMessageBtn).performClick();
        // the share goes on in a main-looper message to ShareManager's handler (the dialog keeps the manager for it)
        shadowOf(Looper.getMainLooper()).idle();

        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(SMSEntryActivity.class.getName(), sms.getComponent().getClassName());
        String text = sms.getStringExtra("sms_share_content");
        // Passing text as the message prints the SMS body on failure; the body must carry both the
        // plate and the driver's name, each in square brackets.
        assertTrue(text, text.contains("[沪A12345]") && text.contains("[Wang]"));
    }

    /** The add-car panel's car list: a cell whose car came without item info, fresh or recycled from another car. */
    @Test
    public void tapOnACarCellWithoutItemInfoReportsNoPosition() {
        // The first item has item info with a name, while the second is a bare ItemBean without
        // any, so position 1 is the cell lacking info.
        CarBean.ItemBean car = new CarBean.ItemBean();
        car.itemInfoBean = new CarBean.ItemInfoBean();
        car.itemInfoBean.name = "Comfort";
        RideCarTypeAdapter adapter = new RideCarTypeAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(car, new CarBean.ItemBean()));
        List<Integer> tapped = new ArrayList<>();
        adapter.setOnItemClickListener((view, position) -> tapped.add(position));
        // A fresh holder bound straight to position 1 covers the cell that never received item
        // info.
        RideCarTypeAdapter.ViewHolder fresh = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(fresh, 1);
        fresh.itemView.performClick();
        RideCarTypeAdapter.ViewHolder recycled = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding position 0 and then 1 checks that a click set up for the car with info does not
        // carry over when the cell is recycled for the car without.
        adapter.bindViewHolder(recycled, 0);
        adapter.bindViewHolder(recycled, 1);
        recycled.itemView.performClick();
        // Neither click may reach the listener; on failure the list is printed to show which
        // positions were reported.
        assertTrue(tapped.toString(), tapped.isEmpty());
    }
}
