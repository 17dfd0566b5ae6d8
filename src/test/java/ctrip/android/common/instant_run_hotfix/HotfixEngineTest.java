/*
 * Each test sets the foundation context, takes the singleton engine, and works on folders under
 * files/instant_run_hotfix named after the patch. runPatch returns a code: 3 for a body that is
 * not a zip, 0 for an "_rst" rollback with an empty body. A rollback does not remove the folder at
 * once; the folder is gone only after the next runAllPatches. The third test creates two matching
 * folders with different modification times to check which one a rollback by name removes.
 */
package ctrip.android.common.instant_run_hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;

import ctrip.foundation.FoundationContextHolder;

/**
 * The hot-patch job's package handling: a patch that is not a zip is refused (code 3), and a
 * "_rst" package rolls the named patch back, so its files are deleted when the patches next run.
 */
@RunWith(RobolectricTestRunner.class)
public class HotfixEngineTest {

    /** The engine keeps the patch folder of the test that made it: each test makes its own. */
    @After
    public void dropEngine() {
        // Nulling the static singleton by reflection makes the next getInstance build a new
        // engine.
        ReflectionHelpers.setStaticField(HotfixEngine.class, "engine", null);
    }

    @Test
    public void brokenPatchIsRefusedAndARollbackRemovesIt() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        HotfixEngine engine = HotfixEngine.getInstance();
        File patchDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "instant_run_hotfix/fix_0815");

        // The broken patch is refused with 3, yet its folder is left on disk, and the rollback is
        // then expected to remove it.
        assertEquals(3, engine.runPatch("fix_0815", new ByteArrayInputStream("not a zip".getBytes())));
        assertTrue(patchDir.exists());

        // The rollback body is empty; only the name, the patch name plus "_rst", is used.
        assertEquals(0, engine.runPatch("fix_0815_rst", new ByteArrayInputStream(new byte[0])));
        engine.runAllPatches();
        assertFalse(patchDir.exists());
    }

    @Test
    public void aRollbackNamedByThePatchsPrefixRemovesIt() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        HotfixEngine engine = HotfixEngine.getInstance();
        File patchDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "instant_run_hotfix/fix_0901_v2");

        assertEquals(3, engine.runPatch("fix_0901_v2", new ByteArrayInputStream("not a zip".getBytes())));
        assertTrue(patchDir.exists());
        // This rollback names "fix_0901", a prefix of the stored "fix_0901_v2", and is still
        // expected to reach that patch.
        assertEquals(0, engine.runPatch("fix_0901_rst", new ByteArrayInputStream(new byte[0])));
        engine.runAllPatches();
        assertFalse(patchDir.exists());
    }

    @Test
    public void aRollbackRemovesThePatchOfItsOwnNameBeforeAnOlderOneHoldingIt() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "instant_run_hotfix");
        File older = new File(root, "fix_1001_v2");
        File named = new File(root, "fix_1001");
        // Both folders are created directly, without runPatch; mkdirs returns true only when it
        // creates them, so a leftover folder fails here.
        assertTrue(older.mkdirs() && named.mkdirs());
        // fix_1001_v2 gets the earlier time and fix_1001 the later one; the older folder also
        // matches the rollback's name as a prefix.
        assertTrue(older.setLastModified(1000L) && named.setLastModified(2000L));
        HotfixEngine engine = HotfixEngine.getInstance();
        // A first run lets the engine see both folders before the rollback arrives.
        engine.runAllPatches();

        assertEquals(0, engine.runPatch("fix_1001_rst", new ByteArrayInputStream(new byte[0])));
        engine.runAllPatches();
        assertFalse(named.exists());
        // Only the folder with the exact name is removed; the older one matching by prefix stays.
        assertTrue(older.exists());
    }
}
