/*
 * Answers two connectivity questions from ConnectivityManager: whether any network is usable, and
 * whether Wi-Fi specifically is connected. Both return false for a null context, and both defer to
 * an ASMUtils replacement when one is registered.
 */
package ctrip.android.pushsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 手机网络状态工具类
 */
public class NetStatusUtil {
    /**
     * 判断是否有网络连接
     *
     * @param context 上下文变量
     * @return 检测到有网络连接是返回true，否则返回false
     */
    public static boolean isNetworkAvailable(Context context) {
        if (ASMUtils.getInterface("690079437cae95b811687a1491afe434", 2) != null) {
            return (boolean) ASMUtils.getInterface("690079437cae95b811687a1491afe434", 2).accessFunc(2, new Object[]{context}, null);
        }
        // A network that is still connecting counts as available, so true does not guarantee that
        // traffic can flow yet.
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable() && info.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断WiFi是否已连接
     */
    public static boolean isWifiAvailable(Context context) {
        if (ASMUtils.getInterface("690079437cae95b811687a1491afe434", 1) != null) {
            return (boolean) ASMUtils.getInterface("690079437cae95b811687a1491afe434", 1).accessFunc(1, new Object[]{context}, null);
        }
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Below API 23 the single Wi-Fi NetworkInfo is queried by type; from 23 on, every
            // network is walked and its type is checked instead.
            if (Build.VERSION.SDK_INT < 23) {
                NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Unlike isNetworkAvailable, this requires Wi-Fi to be fully connected, not merely
                // connecting.
                if (info != null && info.isAvailable() && info.isConnected()) {
                    return true;
                }
            } else {
                Network[] networks = null;
                networks = connectivity.getAllNetworks();
                if (networks != null) {
                    for (int index = 0; index < networks.length; index++) {
                        // An exception for one network skips only that entry, so the loop still
                        // checks the rest and returns true on the first connected Wi-Fi network.
                        try {
                            final NetworkInfo info = connectivity.getNetworkInfo(networks[index]);
                            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isAvailable() && info.isConnected()) {
                                return true;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        return false;
    }
}
