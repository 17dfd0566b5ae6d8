/*
 * Holds the process-wide WebDAV state (the server instance, its IP and fixed port) and the helpers
 * that start it. startWServer runs checkEnable, then getLocalIpAddress (which uses int2ip), then
 * creates and starts the server. It shows a toast at each failure and on success. A non-null
 * SERVER is the only guard against a second start, so it is reset to null when startup fails. Each
 * method first forwards to a registered ASMUtils handler for its index when one exists.
 */
package ctrip.android.webdav.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.webdav.webdav.WebDavServer;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.IOException;

public class WebDAVUtilities {

    /**
     * 日志TAG
     */
    private static final String TAG = "WebDAVUtilities";
    /** 本地的端口 */
    public static final int WEB_DAV_LISTEN_PORT = 35405;
    /** WebDAV服务器实例 */
    public static WebDavServer SERVER = null;
    /** WebDAV的IP地址 */
    public static String WEB_DAV_IP = null;

    /**
     * 判断当前网络是否可用
     *
     * @param context 上下文
     * @return true 可用，false 不可用
     */

    public static boolean checkEnable(Context context) {
        // The handler's result is cast to Boolean and unboxed, so that handler must not return
        // null.
        if (ASMUtils.getInterface("fdb7fdac1bb50be6aa335fe3c69db6d0", 1) != null) {
            return (Boolean) ASMUtils.getInterface("fdb7fdac1bb50be6aa335fe3c69db6d0", 1).accessFunc(1, new Object[]{context}, null);
        }
        boolean i = false;
        ConnectivityManager localConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means no active network; a present but unavailable one also gives
        // false.
        if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable())) {
            i = true;
        }
        return i;
    }

    /**
     * 转换ip
     *
     * @param i ip数值
     * @return ip地址
     */

    public static String int2ip(int i) {
        if (ASMUtils.getInterface("fdb7fdac1bb50be6aa335fe3c69db6d0", 2) != null) {
            return (String) ASMUtils.getInterface("fdb7fdac1bb50be6aa335fe3c69db6d0", 2).accessFunc(2, new Object[]{new Integer(i)}, null);
        }
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "."+ ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    /**
     * 获取在局域网内的IP地址
     *
     * @param context 上下文
     * @return IP 地址
     */

    public static String getLocalIpAddress(Context context) {
        if (ASMUtils.getInterface("fdb7fdac1bb50be6aa335fe3c69db6d0", 3) != null) {
            return (String) ASMUtils.getInterface("fdb7fdac1bb50be6aa335fe3c69db6d0", 3).accessFunc(3, new Object[]{context}, null);
        }
        try {
            WifiManager localWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo localWifiInfo = localWifiManager.getConnectionInfo();
            return int2ip(localWifiInfo.getIpAddress());
        } catch (Exception ex) {
            LogUtil.e(TAG, "getLocalIpAddress", ex);
        }
        return null;
    }

    /**
     * 启动web服务
     *
     * @param context 上下文
     */

    public static void startWServer(Context context) {
        if (ASMUtils.getInterface("fdb7fdac1bb50be6aa335fe3c69db6d0", 4) != null) {
            ASMUtils.getInterface("fdb7fdac1bb50be6aa335fe3c69db6d0", 4).accessFunc(4, new Object[]{context}, null);
            return;
        }
        // 只启动一次
        if (SERVER == null) {
            // Only IOException is caught; other exceptions from the checks, the toasts or the
            // constructor propagate to the caller.
            try {
                // 网络不可用
                if (WebDAVUtilities.checkEnable(context) == false) {
                    Toast.makeText(context, "WIFI网络不可用", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 获取IP
                WebDAVUtilities.WEB_DAV_IP = WebDAVUtilities.getLocalIpAddress(context);
                if (WebDAVUtilities.WEB_DAV_IP == null) {
                    Toast.makeText(context, "获取手机IP失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The parent of the files directory is used as the server root, the same as in
                // WebDAVServerActivity.
                File dir = context.getFilesDir();
                dir=dir.getParentFile();

                // 创建Web服务器实例
                WebDAVUtilities.SERVER = new WebDavServer(WebDAVUtilities.WEB_DAV_IP, WebDAVUtilities.WEB_DAV_LISTEN_PORT, dir);
                // 启动Web服务
                WebDAVUtilities.SERVER.startServer();

                // 提示
                Toast.makeText(context, "WebDAV Server available on:\r\n" + "http://" + WebDAVUtilities.WEB_DAV_IP + ":" + WebDAVUtilities.WEB_DAV_LISTEN_PORT, Toast.LENGTH_LONG).show();
            } catch (IOException ex) {
                LogUtil.e("Error", "MSG_START_WEBDAV_SERVER", ex);
                // Resetting SERVER after a failed start lets a later call retry instead of being
                // blocked by the null check above.
                WebDAVUtilities.SERVER = null;
                Toast.makeText(context, "WebDav服务启动失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
