/*
 * Keeps a server-address override and an on/off flag in the private "TCP_AWS" shared preferences,
 * under the keys "enable" and "awsIP". enableAWS writes both keys and shows a toast, and getAWSIP
 * and isAWSEnable read them back. In an MCD release package without xlg logging, the flag always
 * reads false and writes are dropped. Each method first asks ASMUtils.getInterface for a handler
 * and, if one is found, hands the call to its accessFunc and skips the rest.
 */
package ctrip.business.ipstrategyv2;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Package;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;

/**
 * AWS manager
 */
public class AWSManager {
    private static final String AWS_ADDRESS_DEFAULT = "tcp-gateway.example";

    public static String getAWSIP() {
        if (ASMUtils.getInterface("3f178f7aaa6f63032bec4e7d1ed8e859", 1) != null) {
            return (String) ASMUtils.getInterface("3f178f7aaa6f63032bec4e7d1ed8e859", 1).accessFunc(1, new Object[0], null);
        }
        SharedPreferences preferences = FoundationContextHolder.getContext().getSharedPreferences("TCP_AWS", Context.MODE_PRIVATE);
        // If "awsIP" was never saved, the default host constant is returned, so callers get an
        // address even when the flag is off.
        String ip = preferences.getString("awsIP", AWS_ADDRESS_DEFAULT);
        return ip;
    }

    public static boolean isAWSEnable() {
        if (ASMUtils.getInterface("3f178f7aaa6f63032bec4e7d1ed8e859", 3) != null) {
            return (boolean) ASMUtils.getInterface("3f178f7aaa6f63032bec4e7d1ed8e859", 3).accessFunc(3, new Object[0], null);
        }
        // The release gate is checked before the preferences, so a flag stored earlier still reads
        // false in such a build.
        if (Package.isMCDReleasePackage() && !LogUtil.xlgEnabled()) {
            return false;
        }
        SharedPreferences preferences = FoundationContextHolder.getContext().getSharedPreferences("TCP_AWS", Context.MODE_PRIVATE);
        boolean enable = preferences.getBoolean("enable", false);
        return enable;
    }

    public static void enableAWS(boolean enable, String awsAddress) {

        if (ASMUtils.getInterface("3f178f7aaa6f63032bec4e7d1ed8e859", 2) != null) {
            // The boolean goes to the handler as a Byte, 1 for true and 0 for false, followed by
            // the address.
            ASMUtils.getInterface("3f178f7aaa6f63032bec4e7d1ed8e859", 2).accessFunc(2, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0), awsAddress}, null);
            return;
        }
        if (Package.isMCDReleasePackage() && !LogUtil.xlgEnabled()) {
            return;
        }

        // Both keys are written in one synchronous commit, so the flag and the address change
        // together. The address is stored even when the flag is being turned off.
        FoundationContextHolder.getContext().getSharedPreferences("TCP_AWS", Context.MODE_PRIVATE).edit().putBoolean("enable", enable).putString("awsIP", awsAddress).commit();
        LogUtil.d("AWSManager", "enableAWS:" + enable + ";awsAddress:" + awsAddress);
        String message = "关闭serverIP";
        if (enable) {
            message = "开启设置serverIP:" + awsAddress;
        }
        Toast.makeText(FoundationContextHolder.getContext(), message, Toast.LENGTH_LONG).show();

    }

}
