/*
 * Collects device and environment attributes as strings: identifiers, storage sizes, screen size,
 * network type, proxy, VPN address, Wi-Fi name and BSSID, battery, brightness, app label and
 * location. Each static getter reads one Android service, setting or system property through the
 * Context returned by SecurityUtil.getInstance().getContext(), and getDeviceInfoByType picks one
 * of them from an int code. The only shared state is the "gps" entry in SecurityPref: getLocation
 * and MyLocationListener write it, and getLocation reads it back as a fallback. Most getters check
 * runtime permissions first and catch exceptions, so a denied or failed read gives a placeholder
 * instead of an error.
 */
package okio;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import ctrip.android.security.SecurityPref;
import ctrip.android.security.SecurityUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

public class DeviceInfo {
    /**
     * Dispatch codes for getDeviceInfoByType. They are plain keys, not contiguous, so each new
     * code also needs its own branch there. A code with no branch yields an empty string.
     */
    public static final int IMEI = 1;
    public static final int ANDROID_ID = 0;
    public static final int DISK_TOTAL_SIZE = 101;
    public static final int DISK_FREE_SIZE = 102;
    public static final int SCREEN = 103;
    public static final int NETWORK_TYPE = 105;
    public static final int NETWORK_PROXY = 106;
    public static final int NETWORK_VPN = 8;
    public static final int WIFI_NAME = 9;
    public static final int WIFI_MAC = 10;
    public static final int BATTERY = 107;
    public static final int BRIGHTNESS = 108;
    public static final int GPS = 109;
    public static final int APP_NAME = 104;

    /**
     * Prints the trace into an in-memory StringWriter. The PrintWriter is closed in finally, so it
     * is released even if printing throws.
     */
    public static String stackTraceToString(Throwable throwable) {
        StringWriter localStringWriter = new StringWriter();
        PrintWriter localPrintWriter = new PrintWriter(localStringWriter);
        try {
            throwable.printStackTrace(localPrintWriter);
            return localStringWriter.toString();
        } finally {
            localPrintWriter.close();
        }
    }

    /**
     * Compares the code against each constant in turn and calls the matching getter. Numeric
     * results are turned into text by appending them to the empty string, for example a total of
     * 58593 MB becomes "58593". Unknown codes and null results both come back as "".
     */
    public static String getDeviceInfoByType(int type) {
        String str = "";
        if (type == IMEI) {
            str = getIMEIDeviceId();
        } else if (type == DISK_TOTAL_SIZE) {
            int i = getDiskTotalSize();
            str = str + i;
        } else if (type == DISK_FREE_SIZE) {
            long freeSize = getSDFree();
            str = str + freeSize;
        } else if (type == SCREEN) {
            str = getWindowRealSize();
        } else if (type == NETWORK_TYPE) {
            str = getNetWorkType();
        } else if (type == NETWORK_PROXY) {
            str = getProxy();
        } else if (type == NETWORK_VPN) {
            str = getVpn();
        } else if (type == WIFI_NAME) {
            str = getConnectedWifiName();
        } else if (type == WIFI_MAC) {
            str = getConnectedWifiMacAddress();
        } else if (type == BATTERY) {
            str = getBattery();
        } else if (type == BRIGHTNESS) {
            str = getSensor();
        } else if (type == APP_NAME) {
            str = getAppname();
        } else if (type == ANDROID_ID) {
            str = getAndroidId();
        } else if (type == GPS) {
            str = getLocation();
        }
        return str != null ? str : "";
    }

    /**
     * Reads "android_id" through Settings.System. A failed lookup is swallowed, so the result is
     * the empty default or whatever the resolver returned.
     */
    public static String getAndroidId() {
        String str = "";
        try {
            str = Settings.System.getString(
                    SecurityUtil.getInstance().getContext().getContentResolver(), "android_id");
        } catch (Exception localException) {
        }
        return str;
    }

    /**
     * Reads the application's labelRes from PackageManager and resolves it against the app's own
     * resources. Any failure, including a resource that can't be resolved, leaves the empty
     * string.
     */
    public static String getAppname() {
        String str = "";
        try {
            Context localContext = SecurityUtil.getInstance().getContext();
            int i = localContext.getPackageManager()
                    .getPackageInfo(localContext.getPackageName(), 0).applicationInfo.labelRes;
            str = localContext.getResources().getString(i);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return str;
    }

    /**
     * Registering a null receiver for the sticky BATTERY_CHANGED broadcast returns the last
     * broadcast Intent without listening for later ones. The numeric status is mapped to a word
     * and paired with the level, so status 2 and level 57 give "[charging-57]". A status outside 1
     * to 5 gives "[-57]", and a null Intent or any Throwable gives "".
     */
    public static String getBattery() {
        String str = "";
        try {
            Intent localIntent = SecurityUtil.getInstance().getContext().registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            if (localIntent != null){
                int i = localIntent.getIntExtra("status", -1);
                String stri="";
                switch (i) {
                    case 1:
                        stri = "unknown";
                        break;
                    case 2:
                        stri = "charging";
                        break;
                    case 3:
                        stri = "discharging";
                        break;
                    case 4:
                        stri = "notcharging";
                        break;
                    case 5:
                        stri = "full";
                        break;
                }
                i = localIntent.getIntExtra("level", 0);
                str = "[" + stri + "-" + i + "]";
            }
        } catch (Throwable localThrowable) {
        }
        return str;
    }

    /**
     * Looks up the framework integer resource by name at runtime. getIdentifier returns 0 when the
     * name does not exist, and then the default of 255 is kept.
     */
    public static int getBrightnessMax() {
        int i = 255;
        int j = 0;
        try {
            Resources localResources = Resources.getSystem();
            j = localResources.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");

            if (j != 0) {
                i = localResources.getInteger(j);
            }
        } catch (Exception localException) {
        }
        return i;
    }

    /**
     * Without fine-location permission, the all-zero default string is returned unchanged.
     * Otherwise the BSSID of the current connection is returned. If that is null,
     * getDeviceInfoByType later turns it into "".
     */
    public static String getConnectedWifiMacAddress() {
        String str = "00:00:00:00:00:00";
        if (ContextCompat.checkSelfPermission(SecurityUtil.getInstance().getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == 0)
            try {
                WifiManager localWifiManager = (WifiManager) SecurityUtil.getInstance().getContext()
                        .getApplicationContext().getSystemService("wifi");
                WifiInfo localWifiInfo = null;
                if (localWifiManager != null) {
                    localWifiInfo = localWifiManager.getConnectionInfo();
                }
                if (localWifiInfo != null)
                    str = localWifiInfo.getBSSID();
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        return str;
    }

    /**
     * Needs fine-location permission, as the BSSID getter does; without it the result is "". The
     * platform's "<unknown ssid>" placeholder is blanked. The surrounding quotes that the platform
     * adds are stripped, so "\"HomeNet\"" becomes HomeNet.
     */
    public static String getConnectedWifiName() {
        String str = "";
        if (ContextCompat.checkSelfPermission(SecurityUtil.getInstance().getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == 0)
            try {
                WifiManager localWifiManager = (WifiManager) SecurityUtil.getInstance().getContext()
                        .getApplicationContext().getSystemService("wifi");
                WifiInfo localWifiInfo = null;
                if (localWifiManager != null) {
                    localWifiInfo = localWifiManager.getConnectionInfo();
                }
                if (localWifiInfo != null) {
                    str = localWifiInfo.getSSID();
                    if ("<unknown ssid>".equals(str))
                        str = "";
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        if (str == null) {
            str = "";
        }
        return str.replace("\"", "");
    }

    /**
     * Total size of the data partition in MB, computed as block size × block count. API 18 and
     * later use the long-returning StatFs methods. Example: 4096-byte blocks × 15,000,000 blocks =
     * 61,440,000,000 bytes, and dividing twice by 1024 gives 58593.
     */
    public static int getDiskTotalSize() {

        StatFs localStatFs;

        if (Build.VERSION.SDK_INT >= 18) {
            localStatFs = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = localStatFs.getBlockSizeLong();
            long blockCount = localStatFs.getBlockCountLong();
            return (int) (blockSize * blockCount / 1024L / 1024L);
        } else{
            localStatFs = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = localStatFs.getBlockSize();
            long blockCount = localStatFs.getBlockCount();
            return (int) (blockSize * blockCount / 1024L / 1024L);
        }
    }

    /**
     * Uses the resource display metrics and puts height first. Unlike getWindowRealSize, the order
     * follows the current orientation, so the same screen gives "2340*1080" or "1080*2340".
     */
    public static String getDisplay() {
        try {
            DisplayMetrics localDisplayMetrics = SecurityUtil.getInstance().getContext().getResources().getDisplayMetrics();
            return localDisplayMetrics.heightPixels + "*" + localDisplayMetrics.widthPixels;
        } catch (Exception localException) {
        }
        return "";
    }

    /**
     * Falls back to Secure "android_id" in several cases: on Android Q and later, on M and later
     * when READ_PHONE_STATE is not granted, and when getDeviceId returns null. When getDeviceId is
     * non-null, O and later report getImei and older versions report getDeviceId. Any exception
     * gives "".
     */
    public static String getIMEIDeviceId() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String str = Settings.Secure.getString(
                        SecurityUtil.getInstance().getContext().getContentResolver(), "android_id");
                return str;
            }

            TelephonyManager localTelephonyManager = (TelephonyManager)SecurityUtil.getInstance().getContext().getSystemService("phone");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    SecurityUtil.getInstance().getContext().checkSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
                String deviceId = Settings.Secure.getString(
                        SecurityUtil.getInstance().getContext().getContentResolver(), "android_id");
                return deviceId;
            }
            if (localTelephonyManager.getDeviceId() != null) {
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? localTelephonyManager.getImei() :localTelephonyManager.getDeviceId();
            }
            return Settings.Secure.getString(SecurityUtil.getInstance().getContext()
                    .getContentResolver(), "android_id");
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return "";
    }

    /**
     * Starts from the cached "gps" value and returns "" if neither fine nor coarse location
     * permission is granted. The callback is delivered on the calling thread's looper, or on the
     * main looper when the calling thread has none. The
     * one-shot request only refreshes the cache through MyLocationListener. The value returned now
     * comes from the last known network location, formatted as "lat,lng" and cached. If there is
     * none, the previous cached value is returned.
     */
    public static String getLocation() {
        String str = SecurityPref.getInstance(SecurityUtil.getInstance().getContext()).readContent("gps");
        try {
            LocationManager locationManager = (LocationManager) SecurityUtil .getInstance() .getContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            if (ContextCompat.checkSelfPermission(SecurityUtil.getInstance().getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) != 0
                    && ContextCompat.checkSelfPermission(SecurityUtil.getInstance().getContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) != 0) {
                return "";
            }
            Looper looper = Looper.myLooper();
            if (looper == null) {
                looper = Looper.getMainLooper();
            }
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER,
                    new MyLocationListener(), looper);
            Location location = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                str = location.getLatitude() + "," + location.getLongitude();
                SecurityPref.getInstance(SecurityUtil.getInstance().getContext()).writeContent("gps", str);
            }
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Returns "NULL" when ACCESS_NETWORK_STATE is not granted or there is no active network.
     * ConnectivityManager type 1 (TYPE_WIFI) maps to "WIFI" and type 0 (TYPE_MOBILE) maps to
     * "MOBILE". Any other type keeps "NULL".
     */
    public static String getNetWorkType() {
        String str = "NULL";
        if (ContextCompat.checkSelfPermission(SecurityUtil.getInstance().getContext(),
                Manifest.permission.ACCESS_NETWORK_STATE) != 0) {
            return str;
        }

        try {
            NetworkInfo localNetworkInfo = ((ConnectivityManager) SecurityUtil.getInstance()
                    .getContext().getSystemService("connectivity")).getActiveNetworkInfo();
            if (localNetworkInfo == null)
                return "NULL";
            int i = localNetworkInfo.getType();
            if (i == 1)
                str = "WIFI";
            else if (i == 0)
                str = "MOBILE";
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return str;
    }

    public static String getProxy() {
        boolean bool;
        String str;
        int i;
        if (Build.VERSION.SDK_INT >= 14) {
            bool = true;
        } else{
            bool = false;
        }
        if (bool) {
            str = System.getProperty("http.proxyHost");
            String val = System.getProperty("http.proxyPort");
            i = Integer.parseInt(val != null ? val : "-1");
        } else{
            str = Proxy.getHost(SecurityUtil.getInstance().getContext());
            i = Proxy.getPort(SecurityUtil.getInstance().getContext());
        }
        if (TextUtils.isEmpty(str)) {
            str = "0.0.0.0";
            i = 0;
        }
        return str + ":" + i;
    }

    /**
     * Free space on external storage in MB. It is 0 unless the storage state is exactly "mounted",
     * and also 0 on any Throwable. Example: 32,212,254,720 free bytes / 1024 / 1024 = 30720.
     */
    public static long getSDFree() {
        try {
            String path = Environment.getExternalStorageDirectory().getPath();
            if (!Environment.getExternalStorageState().equals("mounted")) {
                return 0L;
            } else{
                return Environment.getExternalStorageDirectory().getFreeSpace() / 1024L / 1024L;
            }
        } catch (Throwable e) {
            return 0L;
        }
    }

    /**
     * Same rules as getSDFree, but it reports the total capacity instead of the free space.
     */
    public static long getSDTotal() {
        try {
            String path = Environment.getExternalStorageDirectory().getPath();
            if (!Environment.getExternalStorageState().equals("mounted")) {
                return 0L;
            } else{
                return Environment.getExternalStorageDirectory().getTotalSpace() / 1024L / 1024L;
            }
        } catch (Throwable e) {
            return 0L;
        }
    }

    /**
     * Despite its name, reads the "screen_brightness" system setting, which is why the BRIGHTNESS
     * code routes here. A missing setting leaves 0, returned as "0".
     */
    public static String getSensor() {
        int i = 0;
        try {
            i = Settings.System.getInt(SecurityUtil.getInstance().getContext().getContentResolver(), "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return i+"";
    }

    public static String getVpn(){
        try {
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            if(niList!=null) {
                for (NetworkInterface intf : Collections.list(niList)) {

                    if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    if("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName()) ) {
                        int index = intf.getInterfaceAddresses().size() > 1 ? 1 : 0;
                        return ((InterfaceAddress) intf.getInterfaceAddresses().get(index)).getAddress().getHostAddress();
                    }
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return "0.0.0.0:0";
    }

    /**
     * getRealSize reports the full physical display. The larger side is always put first, so a
     * 1080×2340 panel gives "2340*1080" in either orientation.
     */
    public static String getWindowRealSize() {
        Point localPoint = new Point();
        ((WindowManager) SecurityUtil.getInstance().getContext().getSystemService("window"))
                .getDefaultDisplay().getRealSize(localPoint);
        if (localPoint.y > localPoint.x) {
            return localPoint.y + "*" + localPoint.x;
        } else{
            return localPoint.x + "*" + localPoint.y;
        }
    }

    // Caches each reported location as "latitude,longitude" under the "gps" key.
    public static class MyLocationListener implements LocationListener {

        /**
         * Runs on the looper of the thread that called getLocation, or on the main looper if that
         * thread had none. It overwrites the cached value
         * that getLocation returns when no last-known location is available.
         */
        @Override
        public void onLocationChanged(Location location) {
            try {
                SecurityPref.getInstance(SecurityUtil.getInstance().getContext()).writeContent(
                        "gps",
                        location.getLatitude() + "," + location.getLongitude());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }
}
