/*
 * Checks CTStorage's key-value store on both storage paths chosen by the CTStorageConfig mobile
 * config. Each test starts a local server, points HttpConfig at it, and fetches a config with
 * useMMKV set before taking the CTStorage singleton, so the config must be in place before storage
 * is used. The tests cover reading values back, encryption, expiry, removal by key and by domain.
 * One test writes rows into the SQLite table directly to set up a value whose expiry began before
 * the read. tearDown fetches useMMKV true again, so a later test in the same JVM does not inherit
 * the table path.
 */
package ctrip.android.basebusiness.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.http.HttpConfig;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.FoundationSetUp;
import server.StandInServer;
import server.soa.MobileConfigService;

/**
 * The key-value storage job on the path the CTStorageConfig mobile config chooses when it switches
 * MMKV off (the SQLite table): values, encrypted ones too, are read back, and an expired one gives
 * the default.
 */
@RunWith(RobolectricTestRunner.class)
public class CTStorageTest {
    /**
     * Assigned by each test when it starts the server, and closed in tearDown.
     */
    private StandInServer server;

    @After
    public void tearDown() throws Exception {
        fetchStorageConfig("{\"useMMKV\":true}"); // back to the default for other tests in this JVM
        server.close();
    }

    /**
     * Serves the given JSON as the Android CTStorageConfig entry, then fetches mobile configs and
     * waits for the callback.
     */
    private void fetchStorageConfig(String config) throws Exception {
        server.<MobileConfigService>service("18088/json/getMobileConfigs").put("Android", "CTStorageConfig", config);
        AtomicReference<Boolean> done = new AtomicReference<>();
        CtripMobileConfigManager.sendGetMobileConfigs(done::set);
        // Polls up to 1500 times at 20 ms, about 30 seconds. Each pass idles the Robolectric main
        // looper, so a callback posted to the main thread can run.
        for (int i = 0; i < 1500 && done.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A null here means the callback never ran within the wait, so the config may not have
        // been applied.
        assertNotNull(done.get());
    }

    @Test
    public void tableStoreKeepsValuesUntilTheyExpire() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // FoundationSetUp and HttpConfig are set up before the config fetch, which uses both to
        // reach the local server.
        FoundationSetUp.init(app, "8888", "12345678901234567890");
        server = StandInServer.startWithServices(0, Collections.emptyMap());
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
        fetchStorageConfig("{\"useMMKV\":false}");
        CTStorage storage = CTStorage.getInstance();

        // An expiry of -1 keeps the value with no time limit. The five-argument set with true
        // stores the value encrypted, and the matching get with true reads it back in plain form.
        storage.set("trip", "city", "Shanghai", -1);
        storage.set("trip", "card", "6222-0001", -1, true);
        // Expires one second after it is written.
        storage.set("trip", "code", "A1", 1);
        assertEquals("Shanghai", storage.get("trip", "city", "none"));
        assertEquals("6222-0001", storage.get("trip", "card", "none", true));
        assertEquals("A1", storage.get("trip", "code", "none"));

        // 1100 ms is just past the one-second expiry of "code", so this read must give the default
        // "none".
        Thread.sleep(1100);
        assertEquals("none", storage.get("trip", "code", "none"));
    }

    /**
     * Runs the same setup as the first test and returns the singleton once the given config is in
     * effect.
     */
    private CTStorage startWithStorageConfig(String config) throws Exception {
        FoundationSetUp.init(RuntimeEnvironment.getApplication(), "8888", "12345678901234567890");
        server = StandInServer.startWithServices(0, Collections.emptyMap());
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
        fetchStorageConfig(config);
        return CTStorage.getInstance();
    }

    @Test
    public void removingADomainDropsItsValues() throws Exception {
        // Runs on the MMKV path, unlike the other table tests.
        CTStorage storage = startWithStorageConfig("{\"useMMKV\":true}");
        storage.set("hotel", "city", "Beijing", -1);
        assertEquals("Beijing", storage.get("hotel", "city", "none"));

        storage.removeAllKeysByDomain("hotel");
        assertEquals("none", storage.get("hotel", "city", "none"));
    }

    @Test
    public void removingAnEncryptedTableValueDropsIt() throws Exception {
        CTStorage storage = startWithStorageConfig("{\"useMMKV\":false}");
        storage.set("flight", "card", "6222-0002", -1, true);
        assertEquals("6222-0002", storage.get("flight", "card", "none", true));

        // Removal takes only domain and key, with no encryption flag, yet it still drops the
        // encrypted value.
        storage.remove("flight", "card");
        assertEquals("none", storage.get("flight", "card", "none", true));
    }

    @Test
    public void tableValueReadOnceStillExpires() throws Exception {
        CTStorage storage = startWithStorageConfig("{\"useMMKV\":false}");
        // a value with a 1-second expiry, as an earlier run of the app left it in the table
        SQLiteDatabase db = CRNKeyValueDatebaseSupplier.getInstance(RuntimeEnvironment.getApplication()).getDatabase();
        // The table key is the domain and key joined by an underscore, so get("train", "seat")
        // reads this row.
        db.execSQL("INSERT OR REPLACE INTO CtripKeyValueStorage VALUES (?, ?)", new Object[]{"train_seat", "12A"});
        // The expiry row uses the "__expire__" prefix on the same key. Its value is the expiry in
        // seconds, an underscore, then the write time in milliseconds.
        db.execSQL("INSERT OR REPLACE INTO CtripKeyValueStorage VALUES (?, ?)",
                new Object[]{"__expire__train_seat", "1_" + System.currentTimeMillis()});
        // The first read falls inside the one second and returns the stored value.
        assertEquals("12A", storage.get("train", "seat", "none"));

        String seat = "12A";
        // Polls every 20 ms for up to about 30 seconds. It shows that a value read once is still
        // checked against its expiry on later reads and turns to the default.
        for (int i = 0; i < 1500 && !"none".equals(seat); i++) {
            Thread.sleep(20);
            seat = storage.get("train", "seat", "none");
        }
        assertEquals("none", seat);
    }
}
