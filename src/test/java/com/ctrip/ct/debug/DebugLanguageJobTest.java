package com.ctrip.ct.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.util.SharedPrefUtils;
import com.ctrip.ibu.localization.site.IBULocaleManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Debug language switch: a locale typed in DebugLanguageActivity joins the list, becomes the app's and is kept for later. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class DebugLanguageJobTest {
    private final Object before = ReflectionHelpers.getField(IBULocaleManager.getInstance(), "currentLocale");

    @After
    public void tearDown() {
        ReflectionHelpers.setField(IBULocaleManager.getInstance(), "currentLocale", before);
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    @Test
    public void typedLocaleBecomesTheAppsAndIsKept() {
        Activity screen = Robolectric.buildActivity(DebugLanguageActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list_language);
        assertEquals(4, list.getAdapter().getCount());

        ((EditText) screen.findViewById(R.id.et_language)).setText("ja_JP");
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals("ja_JP", IBULocaleManager.getInstance().getCurrentLocale().getLocale());
        assertEquals(5, list.getAdapter().getCount());
        assertTrue(SharedPrefUtils.getStringSet(SharedPrefUtils.getSharedPreferences("cached_language"), "cached_language_key", null).contains("ja_JP"));
    }
}
