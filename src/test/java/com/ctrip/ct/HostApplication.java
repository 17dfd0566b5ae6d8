package com.ctrip.ct;

import android.content.pm.PackageInfo;

import com.ctrip.ct.launch.MainApplication;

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
 */
public class HostApplication extends MainApplication {
    private static final String ROUTES = "com/alibaba/android/arouter/routes/";

    /** The portal's home location the app has saved from an earlier run, or null for a first start. */
    static String homeLocation;

    @Override
    public void onCreate() {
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
