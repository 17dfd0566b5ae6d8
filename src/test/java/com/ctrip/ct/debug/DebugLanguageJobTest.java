/*
 * Exercises the language screen in two ways: typing a locale code and confirming it, and tapping a
 * locale row while a local StandInServer answers translation requests. The first test compares the
 * list's row count before and after to see the typed code added, then checks the locale manager
 * and the saved string set. The second teaches the server one translation, waits until Shark
 * returns it, and shows the boot permission dialog to see that text reach its title. The manager's
 * private current locale is read reflectively when the test object is built and is put back
 * afterwards.
 */
package com.ctrip.ct.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.ui.widget.BootPermissionDialog;
import com.ctrip.ct.util.SharedPrefUtils;
import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.site.IBULocaleManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import server.StandInServer;
import server.shark.SharkService;

/**
 * Debug language switch: a locale typed in DebugLanguageActivity joins the list, becomes the app's and is kept for later;
 * a locale chosen there fetches its translations from the Shark service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class DebugLanguageJobTest {
    /**
     * JUnit creates a new test object for each test method, so this holds the locale in force
     * before each test, and tearDown writes it back through the same private field.
     */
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
        // The screen starts with four locale rows; confirming the typed code should make five.
        assertEquals(4, list.getAdapter().getCount());

        ((EditText) screen.findViewById(R.id.et_language)).setText("ja_JP");
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals("ja_JP", IBULocaleManager.getInstance().getCurrentLocale().getLocale());
        assertEquals(5, list.getAdapter().getCount());
        // The typed code must also land in the string set under cached_language_key in the
        // cached_language preferences.
        assertTrue(SharedPrefUtils.getStringSet(SharedPrefUtils.getSharedPreferences("cached_language"), "cached_language_key", null).contains("ja_JP"));
    }

    @Test
    public void chosenLocalesTranslationIsFetchedAndShowsWhereItsKeyShowed() throws Exception {
        String key = "key.common.boot.authorization.popup.title";
        // Started before the activity so the translation request the row tap triggers has
        // something to answer it; the finally block closes it even when an assertion fails.
        StandInServer server = StandInServer.startWithServices(0, Collections.emptyMap());
        try {
            // Teaches the translation service one en-US entry under the boot dialog's title key,
            // which is the value the dialog is later expected to show.
            server.<SharkService>service(SharkService.TRANSLATION).teach("5112", "en-US", key, "Before you start");
            Activity screen = Robolectric.buildActivity(DebugLanguageActivity.class).setup().get();
            ListView list = screen.findViewById(R.id.list_language);
            int row = 0;
            while (!"en_US".equals(list.getAdapter().getItem(row))) row++;
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);

            // The fetch is asynchronous, so the test polls Shark until the taught text comes back
            // instead of asserting right after the click.
            JobSetUp.await(() -> "Before you start".equals(Shark.getString(key)));
            BootPermissionDialog consent = new BootPermissionDialog(screen);
            consent.show();
            // The title view id comes from com.ctrip.ct.http.R rather than the app's own R class.
            assertEquals("Before you start", ((android.widget.TextView) consent.findViewById(com.ctrip.ct.http.R.id.tv_title)).getText().toString());
            consent.dismiss();
        } finally {
            server.close();
        }
    }
}
