/*
 * Stand-in for the AndroidGodEye performance-monitoring SDK (cn.hikyson.godeye), which no
 * registry serves: the entry through which the app reports finished requests; the stand-in keeps
 * the latest one.
 */
package cn.hikyson.godeye.core;

import cn.hikyson.godeye.core.internal.modules.network.NetworkInfo;

public class GodEyeHelper {
    private static volatile NetworkInfo<?> lastNetworkInfo;

    public static void onNetworkEnd(NetworkInfo<?> networkInfo) {
        lastNetworkInfo = networkInfo;
    }
}
