package ctrip.android.pay.view;

import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The "no pay type" page as the system brings it back after the process was killed: the fragment
 * comes back without its view model or extras and still builds its page.
 */
@RunWith(RobolectricTestRunner.class)
public class NoPayTypeFragmentTest {

    @Test
    public void recreatedWithoutViewModelStillBuildsThePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NoPayTypeFragment fragment = new NoPayTypeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.getView());
    }
}
