/*
 * Decides, by heuristics, whether the app is running on an emulator. It checks Build fields,
 * emulator-specific device files, the start of the kernel driver and CPU info text, and telephony
 * identifiers. isEmulator runs these checks in that order with a short-circuit OR, so the first
 * match stops the rest. The matching check stores a short description in the static info, which
 * getEmulatorInfo returns. Each method first forwards to a hook from ASMUtils.getInterface when
 * one is returned.
 */
package com.ctrip.ubt.mobile.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ctrip.ubt.mobile.metric.SystemInfoMetric;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class EmulatorUtils {

    /**
     * Describes the last positive check; it is never reset, so a later call where every check
     * fails leaves an earlier value in place.
     */
    private static String info = "";
    /**
     * Compared case-insensitively with the IMEI that SystemInfoMetric reports.
     */
    private static  String[] known_device_ids = new String[]{"000000000000000"
            , "e21833235b6eef10"
            , "012345678912345"
    };
    private static String[] known_imsi_ids = new String[]{"310260000000000"
    };
    /**
     * The existence of any one of these paths counts as an emulator.
     */
    private static String[] known_files = new String[]{"/system/lib/libc_malloc_debug_qemu.so"
            , "/dev/socket/genyd"
            , "/dev/socket/baseband_genyd"
            , "/dev/socket/qemud"
            , "/dev/qemu_pipe"
    };

    private static String[] known_qemu_drivers = new String[] { "goldfish" };

    public static boolean isEmulator(Context context) {
        if (ASMUtils.getInterface("7b3db72d0a11f8da0d221feb68594e89", 1) != null) {
            return (boolean)ASMUtils.getInterface("7b3db72d0a11f8da0d221feb68594e89", 1).accessFunc(1, new Object[]{context}, null);
        }

        // Order decides info: if both a Build field and a known file match, info holds the Build
        // summary, because the file check never runs.
        return hasVirtalBuildProperty() || hasVirtualFiles() || hasQEmuDrivers() || hasVirtalPropertyID(context);
    }

    /*
     * 获取设备信息
     */
    public static String getEmulatorInfo() {
        if (ASMUtils.getInterface("7b3db72d0a11f8da0d221feb68594e89", 2) != null) {
            return (String)ASMUtils.getInterface("7b3db72d0a11f8da0d221feb68594e89", 2).accessFunc(2, new Object[]{}, null);
        }

        // Stays empty until some check has returned true.
        return info;
    }

    /*
     * 检测当前 Build 信息
     */
    private static boolean hasVirtalBuildProperty() {
        if (ASMUtils.getInterface("7b3db72d0a11f8da0d221feb68594e89", 4) != null) {
            return (boolean)ASMUtils.getInterface("7b3db72d0a11f8da0d221feb68594e89", 4).accessFunc(4, new Object[]{}, null);
        }

        try {
            String brand = Build.BRAND;
            String model = Build.MODEL;
            String device = Build.DEVICE;
            String product = Build.PRODUCT;
            String hardware = Build.HARDWARE;

            // One exact match is enough; a null Build value throws inside compareTo, is caught
            // below, and the method returns false.
            if (brand.compareTo("generic") == 0 ||
                    brand.compareTo("generic_x86") == 0 ||
                    model.compareTo("sdk") == 0 ||
                    model.compareTo("google_sdk") == 0 ||
                    device.compareTo("generic") == 0 ||
                    product.compareTo("sdk") == 0 ||
                    product.compareTo("sdk_x86") == 0 ||
                    product.compareTo("vbox") == 0 ||
                    "goldfish".compareTo(hardware) == 0 ||
                    "generic".compareTo(Build.FINGERPRINT) == 0 ||
                    "Genymotion".compareTo(Build.MANUFACTURER) == 0) {
                // Joins the five fields with dashes, e.g. "generic-sdk-generic-sdk-goldfish".
                info = StringUtil.formatToUSString("%s-%s-%s-%s-%s", brand, model, device, product, hardware);

                return true;
            } else if (("unknown".equalsIgnoreCase(Build.BOARD)) &&
                    ("unknown".equalsIgnoreCase(brand)) &&
                    ("unknown".equalsIgnoreCase(model)) &&
                    ("unknown".equalsIgnoreCase(device)) &&
                    ("unknown".equalsIgnoreCase(product))&&
                    ("unknown".equalsIgnoreCase(hardware))){
                // This fallback needs all six fields to equal "unknown", ignoring case; one real
                // value defeats it.
                info = "allUnknown";
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean hasVirtalPropertyID(Context context) {
        if (ASMUtils.getInterface("7b3db72d0a11f8da0d221feb68594e89", 3) != null) {
            return (boolean)ASMUtils.getInterface("7b3db72d0a11f8da0d221feb68594e89", 3).accessFunc(3, new Object[]{context}, null);
        }

        try {
            // If context or the service is null, the NullPointerException is caught and the check
            // reports false.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm.getNetworkOperatorName();
            String imei = SystemInfoMetric.getTelePhoneIMEI(context);
            String imsi = SystemInfoMetric.getTelePhoneIMSI(context);
            // The operator name is tested before the identifiers, so it sets info when several
            // would match.
            if ("android".equalsIgnoreCase(operator)) {
                info = operator;

                return true;
            } else {
                for (String known_device_id : known_device_ids) {
                    if (known_device_id.equalsIgnoreCase(imei)) {
                        info = imei;

                        return true;
                    }
                }

                for (String known_imsi_id : known_imsi_ids) {
                    if (known_imsi_id.equalsIgnoreCase(imsi)) {
                        info = imsi;

                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /*
     * 检测模拟器特有文件
     */
    private static boolean hasVirtualFiles() {
        if (ASMUtils.getInterface("7b3db72d0a11f8da0d221feb68594e89", 5) != null) {
            return (boolean)ASMUtils.getInterface("7b3db72d0a11f8da0d221feb68594e89", 5).accessFunc(5, new Object[]{}, null);
        }

        try {
            for (String known_file : known_files) {
                File file = new File(known_file);
                if (file.exists()) {
                    info = known_file;
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private static boolean hasQEmuDrivers() {
        if (ASMUtils.getInterface("7b3db72d0a11f8da0d221feb68594e89", 6) != null) {
            return (boolean)ASMUtils.getInterface("7b3db72d0a11f8da0d221feb68594e89", 6).accessFunc(6, new Object[]{}, null);
        }

        try {
            // Both files are tried in turn; a missing or unreadable file is skipped.
            File[] drivers_files = new File[] {new File("/proc/tty/drivers"), new File("/proc/cpuinfo")};
            String driverContent = null;
            for (int i = 0; i < drivers_files.length; i ++) {
                File driver_file = drivers_files[i];
                if (driver_file.exists() && driver_file.canRead()) {
                    // Only one read is made, of at most 1024 bytes, so a marker past that point is
                    // not seen; unfilled bytes stay zero in the decoded string.
                    byte[] data = new byte[1024];
                    InputStream inStream = new FileInputStream(driver_file);
                    inStream.read(data);
                    inStream.close();
                    // Decoded with the platform default charset.
                    driverContent = new String(data);
                    for (String known_qemu_driver : known_qemu_drivers) {
                        if (driverContent.indexOf(known_qemu_driver) != -1) {
                            info = known_qemu_driver;
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
