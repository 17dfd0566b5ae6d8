package com.ctrip.ct;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.CorpSiteConfigManager;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.launch.BootPermissionManager;
import com.ctrip.ct.model.dto.PickupLocationBean;
import com.ctrip.ct.ride.CarServiceActivity;
import com.ctrip.ct.ui.presenter.BusinessPresenter;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.ui.activity.BusinessActivity;
import com.ctrip.ct.util.SharedPrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import ctrip.android.common.UIWatchInit;
import ctrip.android.http.HttpConfig;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.location.CTLocationManager;
import ctrip.android.network.NetworkConfigManager;
import ctrip.foundation.FoundationSetUp;
import ctrip.foundation.util.NetworkStateUtil;
import server.StandInServer;
import server.corp.FeedbackService;
import server.corp.RestApiService;
import server.ride.RideService;

/**
 * The set-up the ride and map job tests share: the app's libraries started and pointed at a stand-in
 * server, the network let through as after the user's consent, the device's GPS fix, and waiting for
 * the main looper's answers. Also what the launcher and web page job tests share: the portal's version2
 * answer, the launcher's start undone, and a page's WebView.
 */
public final class JobSetUp {

    private JobSetUp() {
    }

    /**
     * Starts a stand-in server answering route with service and points the app's HTTP at it, with the
     * network let through as after the user's consent (BootPermissionManager's granted path). An earlier
     * test's pages are finished first: their start-up answers, arriving late, would otherwise open pages
     * over this test's.
     */
    public static StandInServer serve(String route, StandInServer.Service service) throws IOException {
        ActivityStack.Instance().popAll();
        Application app = RuntimeEnvironment.getApplication();
        FoundationSetUp.init(app, "8892", "12345678901234567890");
        StandInServer server = new StandInServer(0).route(route, service);
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
        NetworkConfigManager.getInstance().swipeAllBlockedNetwork();
        NetworkStateUtil.setBlock(false);
        return server;
    }

    /** The ride pages' set-up: the ride service behind the stand-in's RestApi, which is also the portal (home location). */
    public static StandInServer serveRide(RideService ride) throws IOException {
        RestApiService restApi = new RestApiService();
        ride.register(restApi);
        StandInServer server = serve("restapi/restapi", restApi);
        CorpEngine.getInstance().updateHomeLocation(server.baseUrl() + "/m/");
        return server;
    }

    /**
     * Opens the ride page as the app's navigation does: NAVIGATION_DATA holding the page's type and its
     * pick-up location (a PickupLocationBean, given as JSON).
     */
    public static ActivityController<CarServiceActivity> openRidePage(int type, String location) {
        PickupLocationBean bean = JsonUtils.fromJson(location, PickupLocationBean.class);
        Bundle nav = new Bundle();
        nav.putParcelable("KEY_EXTRA_DATA", bean);
        nav.putInt("KEY_EXTRA_TYPE", type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceActivity.class).putExtra("NAVIGATION_DATA", nav);
        return Robolectric.buildActivity(CarServiceActivity.class, intent).setup();
    }

    /**
     * The device at a GPS fix, with location permission and location requests let through as after the
     * consent (the start's BaseLibsInit.initPreLocationHandler). CTLocationManager keeps the context it
     * was first made with, an earlier test's Application whose LocationManager gets no fix: it is made
     * again on this test's.
     */
    public static void locatedAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(CTLocationManager.class, "mLocationManager", null);
        CTLocationManager.setNeedBlock(false);
        CTLocationManager.getInstance(app).setPreLocationHandler((chain, requestId, type) -> chain.proceed());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(20f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }

    /**
     * Runs the main looper until condition holds, for at most 30 seconds: on a loaded, shared machine an answer once came
     * later than 10 seconds, and the app's own requests allow 15 seconds (CTHTTPRequest's timeout) before they fail.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The portal's version2 answer for this app (8.8.0 on Android), as its check asks the stand-in server. */
    public static String version2(StandInServer server) throws IOException {
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "/m/app/version2").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write("{\"deviceType\":\"Android\",\"versionName\":\"8.8.0\"}".getBytes(StandardCharsets.UTF_8));
        return new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * A signed-in user's start at the launcher on the portal server serves (its version2 and domain check; the app
     * holds the portal's version2 answer): the consent agreed to, it waits for the page the launcher opens.
     */
    public static ActivityController<BusinessActivity> startSignedIn(StandInServer server) throws Exception {
        Leoma.getInstance().LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance()
                .generateLeomaHandler("NativeStorage.storage_set", Collections.singletonMap("token", "T-7")), null);
        CorpEngine.getInstance().updateHomeLocation(server.baseUrl() + "/m/");
        CorpConfig.appVersion = version2(server);
        ActivityController<BusinessActivity> launcher = Robolectric.buildActivity(BusinessActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_boot_permission_positive_btn).performClick();
        await(() -> shadowOf(launcher.get()).peekNextStartedActivity() != null);
        return launcher;
    }

    /**
     * Undoes a launcher test's start for later tests, once the agreed start's work has ended: the launcher (if
     * built) and the pages left open finished, the user signed out, the consent taken back, and the version2 answer
     * and home address the app holds or saved (which the next start's MainApplication reloads) forgotten.
     */
    public static void closeLauncher(ActivityController<?> launcher) throws InterruptedException {
        awaitTheAgreedStart();
        if (launcher != null) {
            launcher.destroy();
        }
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
        Leoma.getInstance().LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance()
                .generateLeomaHandler("NativeStorage.storage_delete", new java.util.ArrayList<>(Collections.singletonList("token"))), null);
        SharedPrefUtils.putBoolean("boot_permission_dialog_show", false);
        BootPermissionManager.isBootPermissionGranted = false;
        CorpConfig.appVersion = null;
        CorpConfig.cachedDNS = null;
        forgetSavedAnswers();
    }

    /**
     * If this test agreed to the consent, waits until the start's work has ended: its own thread
     * (BootPermissionManager.lazyClassLoader registers the network receiver, binds the push service, asks for a fix)
     * and the app's HTTP requests, whose answers reach the main looper (the IM switch's registers the IM receiver).
     * Robolectric's set-up of the next test runs what reaches the main looper before it has an ActivityThread, and
     * such a call there throws and fails that test. The client id's request is retried every 3 s, so the requests
     * are idle only between tries: the wait ends at the first moment that all of it has ended.
     */
    public static void awaitTheAgreedStart() throws InterruptedException {
        if (!SharedPrefUtils.getBoolean("boot_permission_dialog_show", false)) {
            return;
        }
        ThreadPoolExecutor http = ReflectionHelpers.getField(CTHTTPClient.getExecutor(), "sendPoolExecutor");
        BooleanSupplier ended = () -> http.getActiveCount() == 0 && http.getQueue().isEmpty() && Thread.getAllStackTraces().values()
                .stream().flatMap(Arrays::stream).noneMatch(frame -> frame.getMethodName().equals("lazyClassLoader"));
        long end = System.currentTimeMillis() + 30000;
        while (!ended.getAsBoolean()) {
            assertTrue("the agreed start's work goes on", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Forgets the version2 answer and the checked home address the start saved (PREF_APP_VERSION, PREF_DNS):
     * SharedPrefUtils keeps one store for the JVM, and each later test's MainApplication would load them.
     */
    public static void forgetSavedAnswers() {
        SharedPrefUtils.remove("PREF_APP_VERSION");
        SharedPrefUtils.remove("PREF_DNS");
    }

    /** Back to the bundled version2 (no update, no H5 sign-in page, no home locations) for later starts. */
    public static void restoreBundledVersion2() {
        CorpConfig.ENTRANCE_H5LOGIN = "";
        CorpSiteConfigManager.getInstance().putSiteConfigToSp("");
        SharedPrefUtils.remove("entrance");
        forgetSavedAnswers();
        BusinessPresenter.getInstance().processCachedAppVersion(JsonUtils.readJsonFile(CorpConfig.appContext, "version2.json"));
        CorpEngine.getInstance().setHomeLocationsQueue(new LinkedList<>());
    }

    /**
     * ARouter keeps the Application it was first set up with (one per process on a device): sets the
     * context it starts pages from (a test's own application), giving back the one before.
     */
    public static Object routeFrom(Object context) throws Exception {
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Object before = ReflectionHelpers.getStaticField(router, "mContext");
        ReflectionHelpers.setStaticField(router, "mContext", context);
        return before;
    }

    /** The first view of type in view's tree, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first WebView in view's tree (a page's web view), or null. */
    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = findWebView(((ViewGroup) view).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return null;
    }

    /**
     * The page render watch on this test's Application. CTUIWatch is one per JVM and follows the
     * pages of the Application it was first started on (the first consent's start-up, UIWatchInit),
     * so a later test's CRN pages got no watch entry and BaseLibsInit's CRN page hook NPEd: it is
     * started again on this Application, as the start-up does.
     */
    public static void watchPages() {
        ReflectionHelpers.setField(CTUIWatch.getInstance(), "watchOpen", false);
        UIWatchInit.initUIWatch(RuntimeEnvironment.getApplication());
    }

    /**
     * EventBus calls @Subscribe methods by reflection. ART lets it call a public method of any class; the
     * JVM refuses one whose class isn't public, as the handlers' anonymous subscribers are. The methods of
     * the subscribers now on the default bus are opened to it, as on a device.
     */
    public static void reachSubscribers() {
        Map<Class<?>, List<Object>> byEvent = ReflectionHelpers.getField(EventBus.getDefault(), "subscriptionsByEventType");
        for (List<Object> subscriptions : byEvent.values()) {
            for (Object subscription : subscriptions) {
                Method method = ReflectionHelpers.getField(ReflectionHelpers.getField(subscription, "subscriberMethod"), "method");
                method.setAccessible(true);
            }
        }
    }

    /** The portal (REST gateway restApi) on a stand-in server, reached as the app's home location. */
    public static StandInServer servePortal(RestApiService restApi) throws IOException {
        StandInServer server = serve("restapi/restapi", restApi);
        CorpEngine.getInstance().updateHomeLocation(server.baseUrl() + "/m/");
        return server;
    }

    /** The portal with feedback's picture upload and feedback send. */
    public static StandInServer serveFeedback(FeedbackService feedback) throws IOException {
        RestApiService restApi = new RestApiService();
        feedback.register(restApi);
        return servePortal(restApi).route(FeedbackService.UPLOAD_PATH, feedback);
    }

    /** A plain width x height PNG saved as name in dir (a photo or screenshot on the device). */
    public static File picture(File dir, String name, int width, int height) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
