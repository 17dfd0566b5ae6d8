/*
 * Routes bus action strings to static CTTester calls. doDataJob compares the action against the
 * tester/ constants and runs the matching call; only the client-connection query returns a value.
 * doAsyncDataJob only hands the caller's listener to CTTester, and the URL jobs have no body of
 * their own. Every method first asks ASMUtils.getInterface for a handler under the class key and
 * its own index. When one exists, it passes its arguments to that handler's accessFunc and skips
 * its own body.
 */
package ctrip.android.tester.bus;

import android.content.Context;
import android.content.Intent;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.bus.BusObject;
import ctrip.android.tester.CTTester;

public class TesterBusObject extends BusObject {

    /**
     * Action keys matched with equals against the action argument; an action matching none of them
     * falls through and yields null.
     */
    private static final String INIT_TESTSDK = "tester/initsdk";
    private static final String SCAN_QR_TESTSDK = "tester/scanQR";
    private static final String START_SCREEN_TESTSDK = "tester/startScreen";
    private static final String STOP_SCREEN_TESTSDK = "tester/stopScreen";
    private static final String ENV_CONFIG_TESTSDK = "tester/configEnv";
    private static final String SEND_MSG = "tester/sendMsg";
    private static final String SET_CLIENT_CONNECT_LISTENER = "tester/setClientConnectListener";
    private static final String HAS_CLIENT_CONNECTED = "tester/hasClientConnected";


    public TesterBusObject(String moduleKey) {
        super(moduleKey);
    }

    @Override
    public void doAsyncDataJob(Context context, String action, BusObject.AsyncCallResultListener listener, Object... args) {
        if (ASMUtils.getInterface("79345eaee2d1e6e25cbc48991a2963b0", 2) != null) {
            ASMUtils.getInterface("79345eaee2d1e6e25cbc48991a2963b0", 2).accessFunc(2, new Object[]{context, action, listener, args}, this);
            return;
        }
        // A null listener, or any other action, leaves CTTester untouched.
        if (SET_CLIENT_CONNECT_LISTENER.equals(action) && null != listener) {
            CTTester.setOnClientConnectListener(listener);
        }
    }

    public Object doDataJob(Context context, String action, Object ... args) {
        if (ASMUtils.getInterface("79345eaee2d1e6e25cbc48991a2963b0", 1) != null) {
            return ASMUtils.getInterface("79345eaee2d1e6e25cbc48991a2963b0", 1).accessFunc(1, new Object[]{context, action, args}, this);
        }
        // Initialising runs initSDK with the context and a fixed id, then startServer, in that
        // order, and returns null.
        if (INIT_TESTSDK.equals(action)) {
            CTTester.initSDK(context,"99999999");
            CTTester.startServer();
        } else if (SCAN_QR_TESTSDK.equals(action)) {
            // Expects args[0] to be a String: an empty args array throws
            // ArrayIndexOutOfBoundsException and any other type throws ClassCastException.
            CTTester.scanQR((String)args[0]);
        } else if (START_SCREEN_TESTSDK.equals(action)) {
            // As with configEnv below, args[0] must be an Intent; the cast is unchecked.
            CTTester.startScreen(context, (Intent) args[0]);
        } else if (STOP_SCREEN_TESTSDK.equals(action)) {
            CTTester.stopScreen(context);
        } else if (ENV_CONFIG_TESTSDK.equals(action)) {
            CTTester.configCTestEnv((Intent) args[0]);
        } else if (SEND_MSG.equals(action)) {
            // The whole varargs array is passed on as it is, not just its first element.
            CTTester.sendMessage2All(args);
        } else if (HAS_CLIENT_CONNECTED.equals(action)) {
            // The only branch with a result; every other action ends at the null below.
            return CTTester.hasClientConnect();
        }

        return null;
    }

    public void doAsyncURLJob(Context context, String url, BusObject.AsyncCallResultListener listener) {
        // With no handler for index 4 nothing happens, and the listener is not called.
        if (ASMUtils.getInterface("79345eaee2d1e6e25cbc48991a2963b0", 4) != null) {
            ASMUtils.getInterface("79345eaee2d1e6e25cbc48991a2963b0", 4).accessFunc(4, new Object[]{context, url, listener}, this);
            return;
        }
    }

    public Object doURLJob(Context context, String url) {
        if (ASMUtils.getInterface("79345eaee2d1e6e25cbc48991a2963b0", 3) != null) {
            return ASMUtils.getInterface("79345eaee2d1e6e25cbc48991a2963b0", 3).accessFunc(3, new Object[]{context, url}, this);
        }
        return null;
    }
}
