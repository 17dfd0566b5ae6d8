package ctrip.android.common.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The base activity as BaseLibsInit sets it up (CTActivityShadow injected): the back key. */
@RunWith(RobolectricTestRunner.class)
public class CTActivityShadowTest {

    public static class Page extends CtripBaseActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(1);
            setContentView(content);
        }
    }

    private Object shadowBefore;
    private ActivityController<Page> page;

    @Before
    public void injectShadow() {
        shadowBefore = ReflectionHelpers.getStaticField(CtripBaseActivity.class, "mShadowClz");
        CtripBaseActivity.setActivityShadowClz(CTActivityShadow.class);
    }

    /** The shadow class is static and the page joins the static ActivityStack: both are put back. */
    @After
    public void restore() {
        if (page != null) page.destroy();
        ReflectionHelpers.setStaticField(CtripBaseActivity.class, "mShadowClz", shadowBefore);
    }

    @Test
    public void backPopsTheTopFragmentThenClosesThePage() {
        page = Robolectric.buildActivity(Page.class).setup();
        Page activity = page.get();
        activity.getSupportFragmentManager().beginTransaction().add(1, new Fragment(), "f").addToBackStack("f").commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(activity.isFinishing());
    }
}
