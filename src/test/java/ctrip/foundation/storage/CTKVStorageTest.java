/*
 * Checks CTKVStorage, the shared key-value store, under Robolectric against the application's
 * SharedPreferences. Encrypted values read back but never appear as plain text in the domain's
 * preference file, a value with a lifetime expires and is removed, and HomeKVStorage domains are
 * cleared independently. Each case first sets the foundation context to the Robolectric
 * application.
 */
package ctrip.foundation.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import com.ctrip.ct.base.storage.HomeKVStorage;

import ctrip.foundation.FoundationContextHolder;

@RunWith(RobolectricTestRunner.class)
public class CTKVStorageTest {

    private final CTKVStorage storage = CTKVStorage.getInstance();

    @Before
    public void setUp() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void encryptedValueIsReadBackButNotStoredPlain() {
        // The true flag here and in the read below selects the encrypted path for both writing and
        // reading.
        assertTrue(storage.setString("login", "pwd", "secret-1", -1, true, false));
        assertEquals("secret-1", storage.getStringValueFromMMKV("login", "pwd", "", true));
        // Domain "login" is stored in the preference file "ctkv_login", whose raw dump must not
        // contain the value.
        Map<String, ?> raw = RuntimeEnvironment.getApplication()
                .getSharedPreferences("ctkv_login", Context.MODE_PRIVATE).getAll();
        assertFalse(raw.toString().contains("secret-1"));
        assertTrue(storage.isMMKVContainsDomain("login"));
    }

    @Test
    public void expiredValueGivesDefaultAndIsRemoved() throws Exception {
        // A lifetime of 1 with the sleep of 1100 ms below: the value is readable right after the
        // write and gone after the sleep.
        storage.setString("cache", "k", "v", 1, false, false);
        assertEquals("v", storage.getString("cache", "k", "none"));
        Thread.sleep(1100);
        assertEquals("none", storage.getString("cache", "k", "none"));
        // The expired read also removed the key, so contains is false afterwards.
        assertFalse(storage.contains("cache", "k"));
    }

    @Test
    public void clearingOneHomeDomainKeepsTheOthers() {
        // Each HomeKVStorage is bound to its own domain name, so clearing "trips" must leave
        // "hotels" intact.
        HomeKVStorage trips = new HomeKVStorage("trips");
        HomeKVStorage hotels = new HomeKVStorage("hotels");
        trips.setString("last", "T-7");
        hotels.setString("last", "H-3");

        trips.clear();

        assertEquals("none", trips.getString("last", "none"));
        assertEquals("H-3", hotels.getString("last", "none"));
    }
}
