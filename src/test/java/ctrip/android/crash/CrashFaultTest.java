package ctrip.android.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.common.CrashCollectInit;
import ctrip.android.common.HealthChecker;
import ctrip.android.crash.delivery.CrashLogService;
import ctrip.android.crash.delivery.HeartBeatSender;
import ctrip.android.http.HttpConfig;
import ctrip.foundation.FoundationSetUp;
import server.StandInServer;
import server.soa.Soa;
import xcrash.XCrash;

/**
 * The crash job's error paths: a crash file is kept while the sender is blocked (no consent yet) and
 * while the crash service refuses it, and the later report of kept files sends it; known system
 * failures on a worker thread (matched by their text, by an Xposed hook in the stack on a device
 * with Xposed, or by the app's filter of known messages) are dropped by the engine's handler, others
 * go on to the earlier one.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashFaultTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Thread.UncaughtExceptionHandler handlerBefore = Thread.getDefaultUncaughtExceptionHandler();
    private final List<JSONObject> uploads = new CopyOnWriteArrayList<>();
    private final List<Throwable> forwarded = new CopyOnWriteArrayList<>();
    private Env.eNetworkEnvType envBefore;
    private volatile boolean refuse = true;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        FoundationSetUp.init(app, "8888", "32001091612345678901");
        envBefore = Env.getNetworkEnvType();
        server = StandInServer.startWithServices(0, Collections.emptyMap());
        server.route("11600/uploadCrash.json", (request, s) -> {
            uploads.add(request.json());
            return refuse ? Soa.failure("500", "busy") : Soa.success(new JSONObject());
        });
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
        HeartBeatSender.setHeartBeatUrl(server.baseUrl() + "/restapi/soa2/11600/heartBeat.json");
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> forwarded.add(e));
        // a device with the Xposed installer (HealthChecker filters crashes its hooks cause)
        PackageInfo xposed = new PackageInfo();
        xposed.packageName = "de.robv.android.xposed.installer";
        xposed.applicationInfo = new ApplicationInfo();
        xposed.applicationInfo.packageName = xposed.packageName;
        shadowOf(app.getPackageManager()).installPackage(xposed);
        // XCrash starts once per process, on the first test's app: started again on this one
        ReflectionHelpers.setStaticField(XCrash.class, "initialized", false);
        CrashCollectInit.initCrash(app);
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setField(HealthChecker.getInstance(), "isInstallXposed", false);
        Env.saveNetworkEnv(envBefore);
        CtripCrashManager.setBlockCrashSender(false);
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
        server.close();
    }

    private void waitFor(java.util.function.BooleanSupplier done, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void crashFileIsKeptUntilTheServiceAcceptsIt() throws Exception {
        CtripCrashManager.setBlockCrashSender(true);
        assertTrue(CtripCrashManager.postException(Thread.currentThread(), new IllegalStateException("boom-7")));
        Intent start = shadowOf(app).getNextStartedService();
        File tombstone = new File(start.getStringExtra(CrashLogService.CRASH_FILE_PATH));

        Robolectric.buildService(CrashLogService.class, start).create().startCommand(0, 1);
        Thread.sleep(300);
        assertTrue(uploads.isEmpty());

        CtripCrashManager.setBlockCrashSender(false);
        Robolectric.buildService(CrashLogService.class, start).create().startCommand(0, 2);
        waitFor(() -> !uploads.isEmpty(), 1500);
        Thread.sleep(300);
        assertEquals(1, uploads.size());
        assertTrue(tombstone.exists());

        // a start without a file is the later report of every kept file
        refuse = false;
        Robolectric.buildService(CrashLogService.class, new Intent(app, CrashLogService.class)).create().startCommand(0, 3);
        waitFor(() -> !tombstone.exists(), 1500);
        assertFalse(tombstone.exists());
        assertEquals(tombstone.getName(), uploads.get(1).getString("fileName"));
    }

    @Test
    public void knownSystemFailuresOnAWorkerAreDroppedOthersGoOn() {
        Thread worker = new Thread("worker");
        WindowManager.BadTokenException toast = new WindowManager.BadTokenException(
                "Unable to add window -- token null is not valid; is your activity running?");
        toast.setStackTrace(new StackTraceElement[]{new StackTraceElement("android.widget.Toast$TN", "handleShow", "Toast.java", 459)});
        IllegalStateException hooked = new IllegalStateException("boom-9");
        hooked.setStackTrace(new StackTraceElement[]{new StackTraceElement("de.robv.android.xposed.XposedBridge", "main", "XposedBridge.java", 102)});
        IllegalStateException other = new IllegalStateException("boom-8");
        Env.saveNetworkEnv(Env.eNetworkEnvType.PRD);   // the known messages are filtered in production only
        RuntimeException push = new RuntimeException("ctrip.android.pushsdkv2.receiver.HWPushRecevier");

        for (Throwable e : new Throwable[]{toast, hooked, other, push}) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(worker, e);
        }

        assertEquals(Collections.singletonList(other), forwarded);
    }
}
