/*
 * Checks that a page's unhandled-order count reaches the launcher badge through a content provider
 * call. A minimal provider is registered under the launcher's settings authority and keeps the
 * extras of the last change_badge call. The test sets the device manufacturer, then dispatches the
 * handler with the count. It checks the badge number and the activity class the app passed.
 */
package com.ctrip.ct.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;

/** Launcher badge: on a Huawei device a page's unhandled-order count (Leoma Business.unhandle_order_count) goes to the launcher's badge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class BadgeJobTest {

    /** The Huawei launcher's badge provider, as the device has it: it keeps the last badge asked for. */
    public static class Launcher extends ContentProvider {
        /**
         * Stays null until a change_badge call arrives; calls with any other method name leave it
         * as it was.
         */
        Bundle badge;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if ("change_badge".equals(method)) {
                badge = extras;
            }
            // The app's call gets no result back; the test reads only the kept extras.
            return null;
        }

        /**
         * onCreate returns true so the provider counts as started; the data methods below answer
         * nothing because only call is used.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void unhandledOrdersShowOnTheLauncherBadge() {
        ShadowBuild.setManufacturer("HUAWEI");
        // Registering under this authority makes the app's badge call reach this very instance,
        // which the assertions then read.
        Launcher launcher = Robolectric.setupContentProvider(Launcher.class, "com.huawei.android.launcher.settings");

        // The count goes in as the double 3.0, while badgenumber is read back as the int 3.
        Leoma.getInstance().LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance().generateLeomaHandler("Business.unhandle_order_count", 3.0), null);

        assertEquals(3, launcher.badge.getInt("badgenumber"));
        assertEquals("com.ctrip.ct.ui.activity.BusinessActivity", launcher.badge.getString("class"));
    }
}
