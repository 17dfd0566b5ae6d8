/*
 * Calls CtripH5Manager.goToH5Container from a plain activity and reads the intent Robolectric
 * recorded. It checks that the intent targets H5Container and carries the URL and title under the
 * container's URL_LOAD and URL_TITLE extras.
 */
package ctrip.android.view.h5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.view.h5.view.H5Container;

/**
 * Opening a URL in the v1 web container.
 */
@RunWith(RobolectricTestRunner.class)
public class CtripH5ManagerTest {

    @Test
    public void goToH5ContainerStartsTheContainerWithUrlAndTitle() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CtripH5Manager.goToH5Container(from, "https://m.site.example/webapp/help/index.html", "Help");
        // getNextStartedActivity removes the intent from the recorded queue as it returns it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(H5Container.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://m.site.example/webapp/help/index.html", intent.getStringExtra(H5Container.URL_LOAD));
        assertEquals("Help", intent.getStringExtra(H5Container.URL_TITLE));
    }
}
