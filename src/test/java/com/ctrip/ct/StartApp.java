package com.ctrip.ct;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctrip.ct.ui.activity.BusinessActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import ctrip.android.imlib.sdk.IMService;
import ctrip.android.pushsdk.PushService;
import ctrip.foundation.storage.CTKVStorage;
import server.StandInServer;
import server.im.XmppServer;
import server.push.PushServerStandIn;
import server.sotp.SotpServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the app under Robolectric doing only the host's part. It starts the
 * stand-in servers (with the push server at the push hosts' address and the XMPP server where the app's default
 * IM host resolves) and points the app at them through its own settings (a test-automation build's
 * mock SOTP IP list, whose address SOTP dials at CommConfig's first port 443, and the portal's home
 * location saved as by an earlier run), lets
 * Robolectric create MainApplication (as HostApplication, which gives ARouter its route tables), launches the launcher (or -Dstart=<activity class | URL>),
 * starts each activity the app asks for, binds and starts the app's own push and IM services as a device does, runs the
 * main looper, saves target/screenshot.png and
 * prints the activity shown and its view tree (and the dialog in front, if any). -Dclick=<view id name> taps a
 * view of the dialog or page in front first (e.g. -Dclick=common_boot_permission_positive_btn: the consent's agree).
 * Run: mvn -q test -Dtest=StartApp [-Dstart=...] [-Dclick=...]
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static StandInServer server;
    private static SotpServer sotp;
    private static PushServerStandIn push;
    private static XmppServer xmpp;
    private PushService pushService;
    private boolean pushStarted;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StandInServer.startWithServices(0, Collections.emptyMap());
        sotp = SotpServer.startWithServices(443, server, Collections.emptyMap());
        push = new PushServerStandIn(60, PushServerStandIn.HOSTS_ADDRESS, 80);
        xmpp = new XmppServer(server, StandInServer.HOSTS_ADDRESS, 8080);
        HostApplication.homeLocation = server.baseUrl() + "/m/";
    }

    @Before
    public void installedAsTestBuild() {
        // installed as a test-automation build (Package: manifest meta-data CTRIP_PACKAGE_TYPE), whose SOTP takes its
        // gateway address from the mock IP list (IPWeightManager), at the first port of CommConfig's list
        android.content.pm.ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new android.os.Bundle();
        }
        info.metaData.putString("CTRIP_PACKAGE_TYPE", "AUTOMATION");
        CTKVStorage.getInstance().setString("mock_ip_list_test", "iplist", "127.0.0.1");
        // the device's part for the app's own services: binding one hands over its binder (a started push service
        // gets its start in idle())
        Application app = RuntimeEnvironment.getApplication();
        pushService = Robolectric.setupService(PushService.class);
        bindable(app, PushService.class, pushService.onBind(null));
        bindable(app, IMService.class, Robolectric.setupService(IMService.class).onBind(null));
    }

    private static void bindable(Application app, Class<?> service, IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service), new ComponentName(app, service), binder);
    }

    /** Runs the main looper and gives each start of the push service to it, as the device would. */
    private void idle() {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        startServices();
    }

    private void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            // (a bind is listed too, without an action)
            if (started.getAction() != null && new ComponentName(app, PushService.class).equals(started.getComponent())) {
                pushService.onStartCommand(started, 0, 1);
                pushStarted = true;
            }
        }
        shadowOf(app).clearStartedServices();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        HostApplication.homeLocation = null;
        PushService.stopPushThread();
        push.close();
        xmpp.close();
        for (StandInServer.Received r : server.received()) {
            System.out.println("Server got: " + r.method + " " + r.path);
        }
        for (SotpServer.Request r : sotp.received()) {
            System.out.println("SOTP server got: " + r.serviceCode);
        }
        if (sotp != null) {
            sotp.close();
        }
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch(System.getProperty("start", ""));
        // Host's part: start what the app asks for, run its looper.
        for (int i = 0; i < 10 && activity != null; i++) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = start(next);
        }
        idle();
        if (activity == null) {
            System.out.println("No activity shown.");
            return;
        }
        // -Dclick=<view id name>: the user's tap on a view of the dialog or page in front (e.g. the consent's agree button).
        String click = System.getProperty("click", "");
        if (!click.isEmpty()) {
            View front = frontDialog() != null ? frontDialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
            int id = activity.getResources().getIdentifier(click, "id", activity.getPackageName());
            View target = id == 0 ? null : front.findViewById(id);
            System.out.println(target == null ? "Nothing to click: " + click : "Click: " + click);
            if (target != null) {
                target.performClick();
                for (int i = 0; i < 10; i++) {
                    idle();
                    Intent next = shadowOf(activity).getNextStartedActivity();
                    if (next == null || next.getComponent() == null) {
                        break;
                    }
                    activity = start(next);
                }
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Activity shown: " + activity.getClass().getName());
        printTree(root, 0);
        Dialog dialog = frontDialog();
        View dialogRoot = dialog == null ? null : dialog.getWindow().getDecorView();
        if (dialogRoot != null) {
            System.out.println("Dialog shown: " + dialog.getClass().getName());
            printTree(dialogRoot, 0);
        }
        saveScreenshot(root, dialogRoot, new File("target/screenshot.png"));
        if (pushStarted) {
            // the push service logs in from its own thread, while the app runs on
            String login = null;
            for (int i = 0; i < 100 && login == null; i++) {
                ShadowLooper.idleMainLooper();
                startServices();
                login = push.awaitLogin(100);
            }
            System.out.println("Push server login: " + login);
        }
    }

    private static Dialog frontDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private Activity launch(String start) throws Exception {
        if (start.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), BusinessActivity.class);
            return start(intent);
        }
        if (start.contains("://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(start));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo info = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("No activity takes " + start);
                return null;
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            return start(intent);
        }
        Intent intent = new Intent();
        intent.setClassName(org.robolectric.RuntimeEnvironment.getApplication(), start);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        System.out.println("Start: " + intent + " " + intent.getExtras());
        Class<? extends Activity> clazz = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    private static void printTree(View view, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), depth + 1);
            }
        }
    }

    private static void saveScreenshot(View root, View dialogRoot, File file) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialogRoot != null) {
            // the dialog's window over the page, dimmed behind and centred as the window manager would
            canvas.drawARGB(150, 0, 0, 0);
            if (dialogRoot.getWidth() == 0) {
                dialogRoot.measure(View.MeasureSpec.makeMeasureSpec(width * 9 / 10, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                dialogRoot.layout(0, 0, dialogRoot.getMeasuredWidth(), dialogRoot.getMeasuredHeight());
            }
            canvas.save();
            canvas.translate((width - dialogRoot.getWidth()) / 2f, (height - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
