package com.ctrip.ct;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ctrip.ct.launch.MainApplication;

import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The app's MainApplication as the host installs it under Robolectric. On a device ARouter finds
 * its route tables (the classes arouter-compiler generates in com.alibaba.android.arouter.routes)
 * by scanning the APK's dex files once per app version and keeping their names in its cache
 * (SharedPreferences SP_AROUTER_CACHE: ROUTER_MAP, LAST_VERSION_NAME, LAST_VERSION_CODE). Here
 * there is no dex to scan, so the host lists those classes from the class path into that cache,
 * stamped with the installed version, before MainApplication starts ARouter. A host that serves
 * the portal itself (homeLocation) installs the app as one that has run against it before: its
 * saved home location and check-version hosts (CorpEngine's url_environment) name that portal.
 * As on a device, starting an activity the manifest doesn't declare fails (Robolectric's checkActivities).
 */
public class HostApplication extends MainApplication {
    private static final String ROUTES = "com/alibaba/android/arouter/routes/";

    /** The portal's home location the app has saved from an earlier run, or null for a first start. */
    static String homeLocation;

    @Override
    public void onCreate() {
        // as on a device, an activity the app starts must be declared in the manifest, or be one of the device's
        org.robolectric.Shadows.shadowOf(this).checkActivities(true);
        try {
            devicePages();
        } catch (Exception e) {
            throw new IllegalStateException("the device's pages can't be installed", e);
        }
        // a device's install gives the app a native library folder (Fresco's SoLoader reads it); here an empty one
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        if (homeLocation != null) {
            getSharedPreferences("url_environment", MODE_PRIVATE).edit()
                    .putString("home_location", homeLocation)
                    .putString("corp_locations", "[\"" + homeLocation + "\"]")
                    .commit();
        }
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", routeTables())
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (Exception e) {
            throw new IllegalStateException("ARouter's route tables can't be listed", e);
        }
        super.onCreate();
    }

    /**
     * The device's own pages that the app's jobs start by action, as a device's system apps take them: the chooser,
     * the dialer, the message composer, the contact and photo pickers, the permission prompt and the package installer.
     */
    private void devicePages() throws Exception {
        devicePage("android", "com.android.internal.app.ChooserActivity", Intent.ACTION_CHOOSER, null, null);
        devicePage("com.android.dialer", "com.android.dialer.DialActivity", Intent.ACTION_DIAL, "tel", null);
        devicePage("com.android.mms", "com.android.mms.ComposeMessageActivity", Intent.ACTION_SENDTO, "smsto", null);
        devicePage("com.android.contacts", "com.android.contacts.ContactPickerActivity", Intent.ACTION_PICK, "content", null);
        devicePage("com.android.gallery", "com.android.gallery.PhotoPickerActivity", Intent.ACTION_PICK, null, "image/*");
        String permissions = ReflectionHelpers.callInstanceMethod(getPackageManager(), "getPermissionControllerPackageName");
        devicePage(permissions, permissions + ".GrantPermissionsActivity", PackageManager.ACTION_REQUEST_PERMISSIONS, null, null);
        devicePage("com.android.packageinstaller", "com.android.packageinstaller.InstallStart", Intent.ACTION_VIEW, "content",
                "application/vnd.android.package-archive");
    }

    private void devicePage(String app, String page, String action, String scheme, String type) throws Exception {
        ComponentName name = new ComponentName(app, page);
        ShadowPackageManager pm = org.robolectric.Shadows.shadowOf(getPackageManager());
        pm.addActivityIfNotPresent(name);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        if (type != null) {
            filter.addDataType(type);
        }
        pm.addIntentFilterForActivity(name, filter);
    }

    /** The names of the classes in ARouter's routes package on the class path. */
    private static Set<String> routeTables() throws Exception {
        Set<String> names = new HashSet<>();
        Enumeration<URL> places = HostApplication.class.getClassLoader().getResources(ROUTES);
        while (places.hasMoreElements()) {
            URL place = places.nextElement();
            if ("jar".equals(place.getProtocol())) {
                JarFile jar = ((JarURLConnection) place.openConnection()).getJarFile();
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                    String entry = entries.nextElement().getName();
                    if (entry.startsWith(ROUTES) && entry.endsWith(".class") && entry.indexOf('/', ROUTES.length()) < 0) {
                        names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
                    }
                }
            } else {
                String[] files = new File(place.toURI()).list();
                for (String file : files == null ? new String[0] : files) {
                    if (file.endsWith(".class")) {
                        names.add(ROUTES.replace('/', '.') + file.substring(0, file.length() - 6));
                    }
                }
            }
        }
        return names;
    }
}
