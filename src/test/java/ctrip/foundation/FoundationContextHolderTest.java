package ctrip.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Foreground and background as the holder follows them (CTHTTPClient and NetworkWrapper hold back
 * requests once the app has been in the background a while). On the first start the holder begins
 * following only after consent, when the consent page is already started: leaving that page for
 * the next one is not going to the background; leaving the app is.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundationContextHolderTest {
    private static final String[] STATE = {"lifecycleRegistered", "startedCount", "activityCount", "appOnBackgroundTime", "application", "context", "currentActivity"};
    private final Object[] before = new Object[STATE.length];

    @Before
    public void followNothingYet() {
        for (int i = 0; i < STATE.length; i++) {
            before[i] = ReflectionHelpers.getStaticField(FoundationContextHolder.class, STATE[i]);
        }
        ReflectionHelpers.setStaticField(FoundationContextHolder.class, "lifecycleRegistered", false);
        ReflectionHelpers.setStaticField(FoundationContextHolder.class, "startedCount", 0);
        ReflectionHelpers.setStaticField(FoundationContextHolder.class, "appOnBackgroundTime", 0L);
        ReflectionHelpers.setStaticField(FoundationContextHolder.class, "application", null);
    }

    @After
    public void putBack() {
        for (int i = 0; i < STATE.length; i++) {
            ReflectionHelpers.setStaticField(FoundationContextHolder.class, STATE[i], before[i]);
        }
    }

    @Test
    public void leavingTheConsentPageForTheNextIsNotGoingToTheBackground() {
        ActivityController<Activity> consentPage = Robolectric.buildActivity(Activity.class).setup();
        FoundationContextHolder.setApplication((Application) RuntimeEnvironment.getApplication());

        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class).setup();
        consentPage.pause().stop();
        assertTrue(FoundationContextHolder.isAppOnForeground());
        assertEquals(0L, FoundationContextHolder.getAppOnBackgroundTime());

        next.pause().stop();
        assertFalse(FoundationContextHolder.isAppOnForeground());
        assertTrue(FoundationContextHolder.getAppOnBackgroundTime() > 0);
    }
}
