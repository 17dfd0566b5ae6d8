/*
 * Stand-in for the AndroidGodEye performance-monitoring SDK (cn.hikyson.godeye), which no
 * registry serves: its logger, which hands every line to the proxy the app installs.
 */
package cn.hikyson.godeye.core.utils;

public class L {
    public interface LogProxy {
        void d(String msg);

        void e(String msg);

        void onRuntimeException(RuntimeException e);
    }

    private static LogProxy proxy;

    public static void setProxy(LogProxy logProxy) {
        proxy = logProxy;
    }

    public static void e(String msg) {
        LogProxy logProxy = proxy;
        if (logProxy != null) {
            logProxy.e(msg);
        }
    }
}
