/*
 * Collects device, network, display, locale and app-package facts for the Android app, and wraps a
 * few system actions: dialing, composing an SMS, running a command and switching the app language.
 * Every method first asks ASMUtils for a handler keyed by one fixed string and the method's own
 * index; when one is returned, the arguments are packed into an Object array and the handler's
 * result replaces the local body. The shared static needBlock flag makes the identifier and
 * network lookups return null, "", 0L or false without touching any system service. Many methods
 * read CorpConfig.appContext or CorpEngine's commonResources, so those must be set up before the
 * methods are called. Language handling links shouldUpdateAppLanguage, updateLan and the
 * preference keys app_language and sys_language.
 */
package com.ctrip.ct.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.RealSystemLanguageConfig;
import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.model.dto.CameraOption;
import com.ctrip.ibu.localization.Shark;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.DeviceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Final, static-only utility class; every method has the same two parts, the ASMUtils dispatch
 * check and then the local logic, which runs only when no handler is returned.
 */
public final class DeviceUtils {
    /**
     * Tag passed to LogUtils by log(); it is the fully qualified class name.
     */
    private static final String TAG = DeviceUtils.class.getName();
    /**
     * Values returned by getNetWorkType; getConnectedType uses its own strings ("wifi", "Mobile")
     * instead of these.
     */
    public static final String NETWORK_TYPE_WIFI = "WIFI";
    public static final String NETWORK_TYPE_2G = "2G";
    public static final String NETWORK_TYPE_3G = "3G";
    public static final String NETWORK_TYPE_4G = "4G";

    /**
     * When true, getAndroidId, getConnectedType, getDNSInfo, getDeviceId, getIMSI, getIPAddress,
     * getNetWorkType, getNetworkCountryIso and getOperator return null, getGateway returns 0L,
     * getUUID returns "" and isNetworkEnabled returns false, all before any system service is
     * queried.
     */
    public static boolean needBlock = false;

    public static String convertChinese2Ascii(String str) {
        // If ASMUtils returns a handler for this key and index 22, the argument is wrapped in an
        // Object array and the handler's return value is returned without running the code below;
        // every method in this class starts with the same guard, using its own index.
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 22) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 22).accessFunc(22, new Object[]{str}, null);
        }

        if(TextUtils.isEmpty(str))
            return  "";
        StringBuilder sb = new StringBuilder();
        char[] chars = str.toCharArray();
        for(int i=0;i<chars.length; i++){
            if(chars[i] > 31 && chars[i]<127){
                sb.append(chars[i]);
            } else{
                // %04x prints four lowercase hex digits; a character outside the BMP is two chars,
                // so it comes out as two separate escapes.
                sb.append(String.format("\\u%04x", (int)chars[i]));
            }
        }
        return sb.toString();
    }

    /**
     * Opens the dialer with the number filled in and does not place the call; a null context is
     * ignored, and the number is put into the tel: URI exactly as given.
     */
    public static void dial(Context context, String number) {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 35) != null) {
            ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 35).accessFunc(35, new Object[]{context, number}, null);
            return;
        }

        if (context == null) return;
        Uri uri = Uri.parse("tel:" + number);
        Intent it = new Intent(Intent.ACTION_DIAL, uri);
        context.startActivity(it);
    }

    /**
     * Runs the command through Runtime.exec, which splits it on whitespace and runs no shell,
     * keeps at most six lines of standard output, waits for the process to exit and then destroys
     * it; an IOException from exec yields "".
     */
    public static String executeShellCommand(String cmdStr) {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 45) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 45).accessFunc(45, new Object[]{cmdStr}, null);
        }

        StringBuilder result = new StringBuilder();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmdStr);
            // Only standard output is read; standard error is never consumed.
            final InputStream processInput = process.getInputStream();

            // Reading runs on a separate thread so the calling thread can block in waitFor while
            // output is drained, which stops the child from stalling on a full output pipe.
            Thread reader = new Thread(new Runnable() {
                public void run() {
                    if (ASMUtils.getInterface("aa089da5c24a7b32004f58a4be439ce3", 1) != null) {
                        ASMUtils.getInterface("aa089da5c24a7b32004f58a4be439ce3", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    int num = 0;
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(processInput));
                    try {
                        String s;
                        // The num check comes after readLine, so a seventh line is read and
                        // dropped and the loop then ends; each kept line gets a trailing "\n".
                        while ((s = bufferedReader.readLine()) != null && num < 6) {
                            num++;
                            result.append(s + "\n");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // The stream and its reader are closed in finally on both normal and
                        // exceptional exits.
                        try {
                            if (processInput != null)
                                processInput.close();
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });

            reader.start();
            process.waitFor();
            reader.join();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return result.toString();
    }

    /**
     * Fire-and-forget: Shark.updateIncrement runs on a ThreadUtils background thread and this
     * method returns at once, without reporting the outcome.
     */
    public static void fetchTranslation(){
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 41) != null) {
            ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 41).accessFunc(41, new Object[0], null);
            return;
        }

        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                Shark.updateIncrement();
            }
        });
    }

    /**
     * Reads the ANDROID_ID key through the given context's content resolver; needBlock
     * short-circuits to null.
     */
    public static String getAndroidId(Context context) {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 20) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 20).accessFunc(20, new Object[]{context}, null);
        }

        if (needBlock) {
            return null;
        }
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 5) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 5).accessFunc(5, new Object[0], null);
        }

        return Build.BRAND;
    }

    /**
     * Reads the "channel_id" entry from the application's manifest meta-data via
     * CorpConfig.appContext; a missing package gives "", and Bundle.getString gives null when the
     * key is absent.
     */
    public static String getChannelID() {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 43) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 43).accessFunc(43, new Object[0], null);
        }

        ApplicationInfo appInfo = null;
        try {
            appInfo = CorpConfig.appContext.getPackageManager()
                    .getApplicationInfo(CorpConfig.appContext.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString("channel_id");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Classifies only the active, connected network: mobile gives "Mobile", Wi-Fi gives "wifi",
     * and any other type or no connection gives "".
     */
    public static String getConnectedType(Context context) {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 15) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 15).accessFunc(15, new Object[]{context}, null);
        }

        if (needBlock) {
            return null;
        }
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
            int netType = mNetworkInfo.getType();
            switch (netType) {
                case ConnectivityManager.TYPE_MOBILE:
                    return "Mobile";
                case ConnectivityManager.TYPE_WIFI:
                    return "wifi";
            }
        }
        return "";
    }

    //相机
    private static File getDCIMCamera(){
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 33) != null) {
            return (File) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 33).accessFunc(33, new Object[0], null);
        }

        File cameraFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        cameraFolder = new File(cameraFolder, "Camera");
        return cameraFolder;
    }

    /**
     * Reads system properties net.dns1 to net.dns4 through reflection on
     * android.os.SystemProperties.get, drops empty and repeated values in first-seen order, and
     * ends each one with ";"; for example the values "x", "x", "" and "y" give "x;y;".
     */
    public static String getDNSInfo() {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 18) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 18).accessFunc(18, new Object[0], null);
        }

        // Stays "Unknown" only when reflection or invocation throws; with no non-empty values the
        // result is "".
        String l_DNS1 = "Unknown";
        if (needBlock) {
            return null;
        }
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method method = SystemProperties.getMethod("get", new Class[]{String.class});
            ArrayList<String> servers = new ArrayList<>();
            for (String name : new String[]{"net.dns1", "net.dns2", "net.dns3", "net.dns4"}) {
                String value = (String) method.invoke(null, new Object[]{name});
                if ((value != null) && (!"".equals(value)) && (!servers.contains(value))) {
                    servers.add(value);
                }
            }
            StringBuffer buff = new StringBuffer();
            for (String str : servers) {
                buff.append(str);
                buff.append(";");
            }
            l_DNS1 = buff.toString();
        } catch (Exception ex) {
            log(ex);
        }
        return l_DNS1;
    }

    /**
     * Builds a pipe-separated record of the lowercased OS release, model, product and brand plus
     * the raw ro.kernel.qemu property, then escapes it through convertChinese2Ascii; any exception
     * in building it yields "".
     */
    public static String getDevString(Context context) {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 21) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 21).accessFunc(21, new Object[]{context}, null);
        }

        try {
            return convertChinese2Ascii("osversion:" + Build.VERSION.RELEASE.toLowerCase() + "|MODEL:" + Build.MODEL.toLowerCase() + "|PRODUCT:" + Build.PRODUCT.toLowerCase() + "|BRAND:" + Build.BRAND.toLowerCase() + "|qemu:" + SystemPropertiesProxy.get(context, "ro.kernel.qemu"));
        } catch (Exception ex) {

        }
        return "";
    }

    public static String getDevice() {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 8) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 8).accessFunc(8, new Object[0], null);
        }

        return Build.DEVICE;
    }

    /**
     * Returns TelephonyManager.getDeviceId for the given context; the platform requires the
     * phone-state permission for this, and a SecurityException it throws is not caught here.
     */
    public static String getDeviceId(Context context) {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 9) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 9).accessFunc(9, new Object[]{context}, null);
        }

        if (needBlock) {
            return null;
        }
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    /**
     * Height in pixels from the application context's display metrics, so it follows the current
     * orientation and needs CorpConfig.appContext to be set.
     */
    public static int getDisplayHeight() {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 3) != null) {
            return (Integer) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 3).accessFunc(3, new Object[0], null);
        }

        return getDisplayInfo(CorpConfig.appContext).heightPixels;
    }

    /**
     * Goes through the application context, so the metrics are the application's resources and not
     * those of one activity.
     */
    public static DisplayMetrics getDisplayInfo(Context context) {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 1) != null) {
            return (DisplayMetrics) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 1).accessFunc(1, new Object[]{context}, null);
        }

        return context.getApplicationContext().getResources()
                .getDisplayMetrics();
    }

    /**
     * Width counterpart of getDisplayHeight, with the same dependence on CorpConfig.appContext.
     */
    public static int getDisplayWidth() {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 2) != null) {
            return (Integer) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 2).accessFunc(2, new Object[0], null);
        }

        return getDisplayInfo(CorpConfig.appContext).widthPixels;
    }

    /**
     * Returns the Wi-Fi DHCP gateway int widened to long; the int holds the first octet in its low
     * byte, so a last octet of 128 or more makes the value negative after sign extension.
     */
    public static long getGateway() {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 19) != null) {
            return (Long) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 19).accessFunc(19, new Object[0], null);
        }

        if (needBlock) {
            return 0L;
        }
        WifiManager myWifiManager = (WifiManager) CorpConfig.appContext.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo myDhcpInfo = myWifiManager.getDhcpInfo();
        return myDhcpInfo.gateway;
    }

    /**
     * Subscriber ID from TelephonyManager; it needs the same permission as getDeviceId and returns
     * null under needBlock.
     */
    public static String getIMSI(Context context) {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 11) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 11).accessFunc(11, new Object[]{context}, null);
        }

        if (needBlock) {
            return null;
        }
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
    }

    /**
     * Returns "" unless a network is active and connected; mobile and Wi-Fi are read in different
     * ways below, and any other connection type also gives "".
     */
    public static String getIPAddress() {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 16) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 16).accessFunc(16, new Object[0], null);
        }

        if (needBlock) {
            return null;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) CorpConfig.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        // On mobile, returns the first non-loopback IPv4 address in enumeration order across all
        // interfaces, which may belong to any interface; a SocketException falls through to "".
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                        .hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                            .hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()
                                && inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) CorpConfig.appContext
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();

            return intIP2StringIP(ipAddress);
        }
        return "";
    }

    /**
     * Default JVM locale as language_country, for example "zh_CN"; a locale without a country
     * gives a trailing underscore, such as "en_".
     */
    public static String getLanguage() {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 13) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 13).accessFunc(13, new Object[0], null);
        }

        try {
            Locale locale = Locale.getDefault();
            return locale.getLanguage() + "_" + locale.getCountry();
        } catch (Exception ex) {
            log(ex);
        }
        return "";
    }

    public static String getManufacturer() {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 27) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 27).accessFunc(27, new Object[0], null);
        }

        return Build.MANUFACTURER;
    }

    public static String getModel() {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 4) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 4).accessFunc(4, new Object[0], null);
        }

        return Build.MODEL;
    }

    /**
     * Maps the active connection to WIFI, 2G, 3G or 4G; no connection, or a type other than Wi-Fi
     * or mobile, gives "".
     */
    public static String getNetWorkType() {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 26) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 26).accessFunc(26, new Object[0], null);
        }

        if (needBlock) {
            return null;
        }
        ConnectivityManager connectivity = (ConnectivityManager) CorpConfig.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();

        if (activeNetInfo == null || !activeNetInfo.isConnected()) {
            return "";
        }

        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_TYPE_WIFI;
        } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String subtypeName = activeNetInfo.getSubtypeName();

            // Known mobile subtypes are sorted by TelephonyManager constant; the LTE constant
            // alone maps to 4G.
            switch (activeNetInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NETWORK_TYPE_2G;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return NETWORK_TYPE_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NETWORK_TYPE_4G;
                default:
                    // Subtypes not listed fall back to their name string: these three names count
                    // as 3G, and any other name is returned unchanged, so callers can get values
                    // beyond the four constants.
                    if (subtypeName.equalsIgnoreCase("TD-SCDMA")
                            || subtypeName.equalsIgnoreCase("WCDMA")
                            || subtypeName.equalsIgnoreCase("CDMA2000")) {
                        return NETWORK_TYPE_3G;
                    }
                    return subtypeName;
            }
        }
        return "";
    }

    /**
     * Network country ISO code from TelephonyManager; null under needBlock.
     */
    public static String getNetworkCountryIso(Context context) {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 44) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 44).accessFunc(44, new Object[]{context}, null);
        }

        if (needBlock) {
            return null;
        }
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
    }

    /**
     * Matches the IMSI prefix (country code plus network code, as the comment below explains) to
     * one of three carrier-name strings written in Chinese; a null IMSI or an unknown prefix gives
     * "".
     */
    public static String getOperator(Context context) {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 12) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 12).accessFunc(12, new Object[]{context}, null);
        }

        if (needBlock) {
            return null;
        }

        String IMSI = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();

        if (IMSI != null) {
            // IMSI号前面3位460是国家，紧接着后面2位00 02是中国移动，01是中国联通，03是中国电信。
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")
                    || IMSI.startsWith("46007")) {
                return "中国移动";
            } else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
                return "中国联通";
            } else if (IMSI.startsWith("46003")) {
                return "中国电信";
            }
        }

        return "";
    }

    /**
     * Package name of CorpConfig.appContext; any exception, such as a context that is not yet set,
     * gives "".
     */
    public static String getPackageName() {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 25) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 25).accessFunc(25, new Object[0], null);
        }

        try {
            String strPackageName = CorpConfig.appContext.getPackageName();
            return strPackageName;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Public Pictures directory on external storage, returned without any existence check.
     */
    private static File getPhotoLibrary(){
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 34) != null) {
            return (File) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 34).accessFunc(34, new Object[0], null);
        }

        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /**
     * Chooses where photos are stored. With a null option it returns DCIM/Camera if that folder
     * exists and otherwise Pictures, without checking Pictures. With an option, source 0 means
     * camera and any other value means album; when the preferred folder is missing, the option's
     * source is rewritten to match the folder finally returned.
     */
    public static File getPhotoStorage(CameraOption option){
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 32) != null) {
            return (File) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 32).accessFunc(32, new Object[]{option}, null);
        }

        if(option == null) {
            File folder = getDCIMCamera();
            if(!folder.exists()){
                folder = getPhotoLibrary();
            }
            return folder;
        } else {
            // source 0 为相机目录，1 为相册目录
            File folder = option.getSource()==0?getDCIMCamera():getPhotoLibrary();
            if(folder.exists()){
                return folder;
            }

            // Source is reset before each fallback so the caller's option always names the
            // returned folder; for example, source 1 with Pictures missing and DCIM/Camera present
            // ends with source 0 and DCIM/Camera.
            option.setSource(0);
            folder = getDCIMCamera();
            if(!folder.exists()){
                // When the camera folder is also missing, Pictures is returned whether or not it
                // exists.
                option.setSource(1);
                folder = getPhotoLibrary();
            }
            return folder;
        }
    }

    public static String getProduct() {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 6) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 6).accessFunc(6, new Object[0], null);
        }

        return Build.PRODUCT;
    }

    public static String getReleaseVersion() {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 7) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 7).accessFunc(7, new Object[0], null);
        }

        return Build.VERSION.RELEASE;
    }


    /**
     * Looks up the status_bar_height resource id by reflection on the internal R$dimen class, then
     * converts it to pixels with the caller's resources; any failure leaves the result at 0.
     */
    public static int getStatusBarHeight(Context context) {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 14) != null) {
            return (Integer) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 14).accessFunc(14, new Object[]{context}, null);
        }

        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field's value is read as text and parsed, because field.get returns a boxed
            // Object holding the resource id.
            int resId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(
                    resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Reads the first locale of CorpEngine's commonResources and maps Chinese to "chs", except
     * region TW, which gives "cht"; other zh regions such as HK also give "chs", and any other
     * language is returned as its lowercase code, for example "en".
     */
    public static String getSystemLanguage() {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 39) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 39).accessFunc(39, new Object[0], null);
        }

        Locale locale;
        // From API N the configuration holds a locale list, and its first entry is used; on older
        // versions the single locale field is read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = CorpEngine.getInstance().commonResources.getConfiguration().getLocales().get(0);
        } else {
            locale = CorpEngine.getInstance().commonResources.getConfiguration().locale;
        }
        String language = locale.getLanguage().toLowerCase();
        String country = locale.getCountry().toUpperCase();
        if (null == language) {
            return "chs";
        } else {
            if (language.equals("zh")) {
                if (country.equals("CN")) {
                    return "chs";
                } else if (country.equals("TW")) {
                    return "cht";
                } else {
                    return "chs";
                }
            } else {
                return language;
            }
        }
    }

    /**
     * MD5 of the MAC address from DeviceUtil joined to the package name, so the value stays the
     * same across launches as long as both inputs do; needBlock gives "".
     */
    public static String getUUID() {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 10) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 10).accessFunc(10, new Object[0], null);
        }

        if (needBlock) {
            return "";
        }

        String uniqueId = DeviceUtil.getMacAddress() + CorpConfig.appContext.getPackageName();
        return ConvertUtils.getMD5(uniqueId);
    }

    /**
     * Version code of the context's own package; any failure gives 0.
     */
    public static int getVersionCode(Context context) {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 23) != null) {
            return (Integer) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 23).accessFunc(23, new Object[]{context}, null);
        }

        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (Exception ex) {

        }
        return 0;
    }

    /**
     * Version name of the context's own package; any failure gives "", and PackageInfo.versionName
     * may itself be null.
     */
    public static String getVersionName(Context context) {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 24) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 24).accessFunc(24, new Object[]{context}, null);
        }

        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception ex) {
        }
        return "";
    }

    private static String intIP2StringIP(int ip) {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 17) != null) {
            return (String) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 17).accessFunc(17, new Object[]{ip}, null);
        }

        // Masking each shift with 0xFF keeps every octet in 0 to 255, even though >> carries the
        // sign bit for negative ints.
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    /**
     * Checks that the camera can be opened: any exception from Camera.open gives false, and an
     * opened camera is released at once so it is not held.
     */
    public static boolean isCameraEnabled(Context context){
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 31) != null) {
            return (Boolean) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 31).accessFunc(31, new Object[]{context}, null);
        }

        Camera camera = null;
        try {
            camera = Camera.open();
        } catch(Exception nfe) {
            return false;
        } finally {
            // The return inside finally runs after a successful open, once the camera has been
            // released.
            if(camera != null) {
                camera.release();
                return true;
            }
        }
        return true;
    }

    /**
     * True if any network from getAllNetworkInfo is CONNECTED, not only the active one; exceptions
     * are logged and give false.
     */
    public static boolean isNetworkEnabled(Context mContext) {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 28) != null) {
            return (Boolean) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 28).accessFunc(28, new Object[]{mContext}, null);
        }

        if (needBlock) {
            return false;
        }
        boolean connected = false;
        try {
            ConnectivityManager mConnectivity = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivity != null) {
                NetworkInfo[] netInfo = mConnectivity.getAllNetworkInfo();
                if (netInfo != null) {
                    for (NetworkInfo networkInfo : netInfo) {
                        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            connected = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            log(ex);
        }
        return connected;
    }

    /**
     * Only the exact MEDIA_MOUNTED state counts, so read-only media gives false.
     */
    public static boolean isSDCardMounted() {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 29) != null) {
            return (Boolean) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 29).accessFunc(29, new Object[0], null);
        }

        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Requires both a mounted state and a readable external storage root; any exception gives
     * false.
     */
    public static boolean isSDCardReadable() {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 30) != null) {
            return (Boolean) ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 30).accessFunc(30, new Object[0], null);
        }

        try {
            if (!isSDCardMounted())
                return false;

            if (!Environment.getExternalStorageDirectory().canRead())
                return false;

        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    /**
     * Logs through LogUtils.logE with TAG; the message is the throwable's localized message, which
     * may be null.
     */
    private static void log(Throwable ex) {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 38) != null) {
            ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 38).accessFunc(38, new Object[]{ex}, null);
            return;
        }

        LogUtils.logE(TAG, ex.getLocalizedMessage(), ex);

    }

    /**
     * Ignores a null or empty number, then wraps it in a one-element list so the list overload
     * handles the separators and the intent.
     */
    public static void sendSMS(String number, String body) {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 36) != null) {
            ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 36).accessFunc(36, new Object[]{number, body}, null);
            return;
        }

        if (TextUtils.isEmpty(number))
            return;
        List<String> toNumbers = new ArrayList<>();
        toNumbers.add(number);
        sendSMS(toNumbers, body);
    }

    /**
     * Decides the effective app language. A saved app_language means the user has set one: a call
     * from the system prompt keeps it, while a user call replaces it, or keeps it when the
     * language is null. With nothing saved, a null language returns without further action;
     * otherwise the lowercased value is applied and saved under app_language for user calls or
     * sys_language for prompt calls. For example, saved "en" plus a prompt with "chs" leaves "en"
     * in effect.
     */
    public static void shouldUpdateAppLanguage(String language, boolean isFromSystemPrompt){
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 40) != null) {
            ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 40).accessFunc(40, new Object[]{language, Byte.valueOf(isFromSystemPrompt ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // app_language 为用户强设的语言，存在时 app 语言以它为准；
        // 系统提示语是自动发起的，不算用户强设，因此只保存 sys_language，不去存 app_language
        String savedAppLanguage = SharedPrefUtils.getString("app_language", null); //被强设过的语言

        if (savedAppLanguage == null) {//未强设语言
            if (language == null) {
                return;
            } else {
                language = language.toLowerCase();
                if (!isFromSystemPrompt) { // 用户主动切换语言，保存为强设语言
                    CorpConfig.SYSTEM_LANGUAGE = language;
                    Config.CURRENT_LANGUAGE = language;
                    SharedPrefUtils.putString("app_language", language);
                } else { // 系统提示语自动发起，只保存系统语言
                    CorpConfig.SYSTEM_LANGUAGE = language;
                    Config.CURRENT_LANGUAGE = language;
                    SharedPrefUtils.putString("sys_language", language);
                }
            }
        } else { //强设过语言
            if (isFromSystemPrompt) { //系统提示语接口
                Config.CURRENT_LANGUAGE = savedAppLanguage; //app语言以强设为准
                CorpConfig.SYSTEM_LANGUAGE = savedAppLanguage;
                // A null language from the prompt keeps the saved value in effect for this call,
                // then removes the preference, so the next call sees no user-set language.
                if (null == language) {
                    language = savedAppLanguage;
                    SharedPrefUtils.remove("app_language"); //传空代表重置语言设置
                    // SYSTEM_LANGUAGE was set to the saved value just above, so the resource
                    // locale is applied from that saved language.
                    updateLan(CorpConfig.SYSTEM_LANGUAGE);
                } else {
                    language = savedAppLanguage;
                }
                language = language.toLowerCase();
            } else {
                if (null == language) {
                    language = savedAppLanguage;
                }
                language = language.toLowerCase();
                SharedPrefUtils.putString("app_language", language);
                CorpConfig.SYSTEM_LANGUAGE = language;
                Config.CURRENT_LANGUAGE = language;
            }
        }
        // Every path that reaches this line passes the lowercased effective language, which on the
        // prompt-with-saved path is the saved one, not the argument.
        RealSystemLanguageConfig.compareToAppLanguage(language);
    }

    /**
     * Changes the shared commonResources configuration in place: "chs" selects Locale.CHINA and
     * every other value, "cht" included, selects Locale.ENGLISH; updateConfiguration applies it
     * with the current display metrics.
     */
    private static void updateLan(String lan) {
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 42) != null) {
            ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 42).accessFunc(42, new Object[]{lan}, null);
            return;
        }

        Resources resources = CorpEngine.getInstance().commonResources;
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        if ("chs".equals(lan)) {
            config.locale = Locale.CHINA;
        } else {
            config.locale = Locale.ENGLISH;
        }
        resources.updateConfiguration(config, dm);
    }

    /**
     * Opens the SMS composer with recipients and body filled in and does not send anything; a null
     * or empty list gives a bare "smsto:" URI.
     */
    public static void sendSMS(List<String> numbers, String body){
        if (ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 37) != null) {
            ASMUtils.getInterface("ad1ef89e587e15c53489ff7f2abce63d", 37).accessFunc(37, new Object[]{numbers,body}, null);
            return;
        }

        String separator = ";";
        // Recipients are joined with ";", or with "," for the one manufacturer named here,
        // compared without case; for example ["1","2"] gives "smsto:1;2" or "smsto:1,2".
        if("Samsung".equalsIgnoreCase(android.os.Build.MANUFACTURER)){
            separator = ",";
        }
        String address = "";
        if(numbers != null && !numbers.isEmpty()){
            address = TextUtils.join(separator, numbers);
        }

        Uri smsToUri = Uri.parse("smsto:" + address);
        Intent intent = new Intent();
        intent.setData(smsToUri);
        intent.putExtra("sms_body", body);
        intent.setAction(Intent.ACTION_SENDTO);

        // When the platform reports a default SMS app, the intent is bound to that package so no
        // app chooser is shown; with null, the system resolves the handler.
        String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(CorpContextHolder.getContext());
        if (defaultSmsPackageName != null){
            intent.setPackage(defaultSmsPackageName);
        }
        // NEW_TASK is required because the intent is started from the CorpContextHolder context
        // rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A failure to start the activity, for example when no app handles it, is caught and
        // printed instead of being passed to the caller.
        try{
            CorpContextHolder.getContext().startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
