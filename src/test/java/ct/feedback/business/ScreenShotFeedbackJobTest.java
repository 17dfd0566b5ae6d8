package ct.feedback.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.ContentObserver;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collection;

/**
 * The screenshot feedback is joined to every page in front: a CtripScreenShotObserver watches the
 * images table while the page is resumed and stops when it pauses.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotFeedbackJobTest {

    @Test
    public void observerWatchesScreenshotsOnlyWhileAPageIsInFront() {
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new ScreenShotFeedbackLifecycle());
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();

        // The application may have joined it already; either way screenshots are now watched.
        Collection<ContentObserver> watching = shadowOf(app.getContentResolver())
                .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        assertTrue(!watching.isEmpty());
        for (ContentObserver observer : watching) {
            assertTrue(observer instanceof CtripScreenShotObserver);
        }

        page.pause();
        assertEquals(0, shadowOf(app.getContentResolver())
                .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
    }
}
