/*
 * Defines a minimal page on CtripBaseActivity whose content is a FrameLayout of id 1 that serves
 * as the fragment container. Before each test it injects CTActivityShadow and sets the foundation
 * context, and restores both afterwards. The tests send the back key through onKeyDown, first with
 * a back-stacked fragment, then with a fragment registered as a dialog tag. A third test checks
 * that under a test network environment the debug float becomes the last content child and opens
 * the debug entry. The network environment is saved and put back in a finally block.
 */
package ctrip.android.common.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.debug.CtripFloatDebugView;
import ctrip.android.basebusiness.env.Env;
import ctrip.foundation.FoundationContextHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The base activity as BaseLibsInit sets it up (CTActivityShadow injected): the back key, the debug float. */
@RunWith(RobolectricTestRunner.class)
public class CTActivityShadowTest {

    public static class Page extends CtripBaseActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            // Id 1 is the container the tests add their fragments to.
            content.setId(1);
            setContentView(content);
        }
    }

    private Object shadowBefore;
    private Context contextBefore;
    private ActivityController<Page> page;

    /** As BaseLibsInit.initFoundation: the shadow injected and the foundation's context set before any page. */
    @Before
    public void injectShadow() {
        // The current shadow class is read by reflection so restore can put back whatever was
        // there, null included.
        shadowBefore = ReflectionHelpers.getStaticField(CtripBaseActivity.class, "mShadowClz");
        CtripBaseActivity.setActivityShadowClz(CTActivityShadow.class);
        contextBefore = FoundationContextHolder.getContext();
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    /** The shadow class and the context are static and the page joins the static ActivityStack: all are put back. */
    @After
    public void restore() {
        // The page is destroyed first, while the shadow class it was created with is still
        // injected.
        if (page != null) page.destroy();
        ReflectionHelpers.setStaticField(CtripBaseActivity.class, "mShadowClz", shadowBefore);
        FoundationContextHolder.setContext(contextBefore);
    }

    @Test
    public void backPopsTheTopFragmentThenClosesThePage() {
        page = Robolectric.buildActivity(Page.class).setup();
        Page activity = page.get();
        activity.getSupportFragmentManager().beginTransaction().add(1, new Fragment(), "f").addToBackStack("f").commit();
        // Running the pending transaction now makes the fragment and its back-stack entry present
        // before back is sent.
        activity.getSupportFragmentManager().executePendingTransactions();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first back is consumed and pops the single back-stack entry, leaving the page open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());

        // With nothing left to pop, the second back finishes the page.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesAnOpenDialogFragmentAndKeepsThePage() {
        page = Robolectric.buildActivity(Page.class).setup();
        Page activity = page.get();
        // The fragment is added without a back-stack entry, so only the dialog-tag registration
        // lets back remove it.
        activity.getSupportFragmentManager().beginTransaction().add(1, new Fragment(), "dialog").commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        // Registering the tag makes back treat this fragment as an open dialog.
        activity.getDialogFragmentTags().add("dialog");

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Back removes the fragment through a transaction, which is run before the lookup.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertFalse(activity.isFinishing());
    }

    /** In a test environment every page gets the floating debug button; a tap opens the debug entry. */
    @Test
    public void debugFloatInATestEnvironmentOpensTheDebugEntry() {
        Env.eNetworkEnvType envBefore = Env.getNetworkEnvType();
        Env.saveNetworkEnv(Env.eNetworkEnvType.FAT);
        try {
            page = Robolectric.buildActivity(Page.class).setup();
            // Idling runs posted work; the float is expected to be present afterwards.
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup content = page.get().findViewById(android.R.id.content);
            // The float is expected as the last child of the content frame, above the page's own
            // layout.
            View debugFloat = content.getChildAt(content.getChildCount() - 1);
            assertTrue(debugFloat instanceof CtripFloatDebugView);

            ((ViewGroup) debugFloat).getChildAt(0).performClick();
            assertEquals("com.ctrip.ct.debug.DebugEnterActivity",
                    shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Env is static and saved, so the previous environment is put back even if an
            // assertion fails.
            Env.saveNetworkEnv(envBefore);
        }
    }
}
