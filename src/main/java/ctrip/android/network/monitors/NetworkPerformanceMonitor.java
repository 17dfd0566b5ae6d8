/*
 * Counts HTTP and SOTP request outcomes and, once a minute, logs a monitor event when exactly one
 * channel's success rate falls below 80%. reportHTTP and reportSOTP post each counter increment to
 * TimerHandler. The constructor posts a recurring check there that logs and then zeroes all four
 * counters. Every method first asks ASMUtils.getInterface for its key and index; when that returns
 * an object, the call goes to accessFunc and the method's own body is skipped.
 */
package ctrip.android.network.monitors;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.comm.CommConfig;
import ctrip.business.util.TimerHandler;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;

import java.util.HashMap;
import java.util.Map;

public class NetworkPerformanceMonitor {

    /**
     * Delay between checks in milliseconds: 60 * 1000 = 60000, so one minute.
     */
    private static long NET_MONITOR_INTEVAL = 60 * 1000;//每分钟检测一次
    private static float NET_MONITOR_RATE_VALUE = 0.80f;
    /**
     * A channel needs at least this many outcomes in the current window before checkNetwork
     * computes its rate.
     */
    private static int NET_MONITOR_MIN_RATE_COUNT = 5;

    /**
     * Counters for the current window; reset zeroes them after each check.
     */
    private volatile int httpSuccessCount;
    private volatile int httpFailCount;
    private volatile int tcpSuccessCount;
    private volatile int tcpFailCount;

    private Runnable checkRunnable;

    public static class InstanceHolder {
        public static final NetworkPerformanceMonitor instance = new NetworkPerformanceMonitor();

        private InstanceHolder() {
        }
    }

    public static NetworkPerformanceMonitor getInstance() {
        if (ASMUtils.getInterface("6bc572e5d7348f595f2a600bb3fd2155", 1) != null) {
            return (NetworkPerformanceMonitor) ASMUtils.getInterface("6bc572e5d7348f595f2a600bb3fd2155", 1).accessFunc(1, new Object[0], null);
        }

        return InstanceHolder.instance;
    }

    /**
     * Clears all four counters so the next check sees only the following interval's outcomes.
     */
    private void reset() {
        if (ASMUtils.getInterface("6bc572e5d7348f595f2a600bb3fd2155", 5) != null) {
            ASMUtils.getInterface("6bc572e5d7348f595f2a600bb3fd2155", 5).accessFunc(5, new Object[0], this);
            return;
        }


        httpFailCount = 0;
        httpSuccessCount = 0;
        tcpFailCount = 0;
        tcpSuccessCount = 0;

    }

    private void checkNetwork() {
        if (ASMUtils.getInterface("6bc572e5d7348f595f2a600bb3fd2155", 4) != null) {
            ASMUtils.getInterface("6bc572e5d7348f595f2a600bb3fd2155", 4).accessFunc(4, new Object[0], this);
            return;
        }


        // The rate is success / (success + fail), computed only when the total reaches the
        // minimum; otherwise it is -1, which no real rate in 0..1 can equal. Example: 3 successes
        // and 2 failures give 5 >= 5, so the rate is 0.6; 2 and 2 give -1.
        float httpRate = (httpSuccessCount + httpFailCount) >= NET_MONITOR_MIN_RATE_COUNT ? (float) httpSuccessCount / (float) (httpSuccessCount + httpFailCount) : -1;
        float tcpRate = (tcpSuccessCount + tcpFailCount) >= NET_MONITOR_MIN_RATE_COUNT ? (float) tcpSuccessCount / (float) (tcpSuccessCount + tcpFailCount) : -1;

        // Nothing is logged unless both channels have enough samples.
        if (httpRate != -1 && tcpRate != -1) {
            //type、http成功记录、http失败记录、sotp成功记录、sotp失败记录
            int type = -1;
            // With httpRate 0.6 and tcpRate 0.9, type becomes 1. When both rates are under the
            // threshold, or both are at or above it, type stays -1 and nothing is logged.
            if (httpRate < NET_MONITOR_RATE_VALUE && tcpRate >= NET_MONITOR_RATE_VALUE) {
                //1 http异常
                type = 1;
            } else if (tcpRate < NET_MONITOR_RATE_VALUE && httpRate >= NET_MONITOR_RATE_VALUE) {
                //2 sotp异常
                type = 2;
            }

            if (type != -1) {
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("type", "" + type);
                dataMap.put("http_success", "" + httpSuccessCount);
                dataMap.put("http_failure", "" + httpFailCount);
                dataMap.put("sotp_success", "" + tcpSuccessCount);
                dataMap.put("sotp_failure", "" + tcpFailCount);
                UBTLogPrivateUtil.logMonitor("o_network_exception", 1, dataMap);
                LogUtil.e("NetworkPerformanceMonitor-checkNetwork:" + httpRate + "/" + tcpRate);
            }
        }

    }

    /**
     * Skipped only when a switch provider exists and reports the network reporter as off; with no
     * provider, the outcome is still counted.
     */
    public void reportHTTP(boolean success) {
        if (ASMUtils.getInterface("6bc572e5d7348f595f2a600bb3fd2155", 2) != null) {
            ASMUtils.getInterface("6bc572e5d7348f595f2a600bb3fd2155", 2).accessFunc(2, new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        if (CommConfig.getInstance().getSOTPSwitchProvider() != null && !CommConfig.getInstance().getSOTPSwitchProvider().isNetworkReporterOn())
            return;

        TimerHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("cef32ee3dff142de7ccba10d368933b9", 1) != null) {
                    ASMUtils.getInterface("cef32ee3dff142de7ccba10d368933b9", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                if (success) {
                    httpSuccessCount++;
                } else {
                    httpFailCount++;
                }
            }
        });

    }

    /**
     * Mirrors reportHTTP but feeds the tcp counters, which checkNetwork logs under the sotp keys.
     */
    public void reportSOTP(boolean success) {
        if (ASMUtils.getInterface("6bc572e5d7348f595f2a600bb3fd2155", 3) != null) {
            ASMUtils.getInterface("6bc572e5d7348f595f2a600bb3fd2155", 3).accessFunc(3, new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        if (CommConfig.getInstance().getSOTPSwitchProvider() != null && !CommConfig.getInstance().getSOTPSwitchProvider().isNetworkReporterOn())
            return;

        TimerHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("d05a1c501af6bc93cbea1378b9346bef", 1) != null) {
                    ASMUtils.getInterface("d05a1c501af6bc93cbea1378b9346bef", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                if (success) {
                    tcpSuccessCount++;
                } else {
                    tcpFailCount++;
                }
            }
        });
    }


    /**
     * The check loop starts only if, at construction, a switch provider exists with its reporter
     * on. Otherwise checkRunnable stays null, and the counters are never checked or reset.
     */
    private NetworkPerformanceMonitor() {

        if (CommConfig.getInstance().getSOTPSwitchProvider() != null && CommConfig.getInstance().getSOTPSwitchProvider().isNetworkReporterOn()) {
            LogUtil.e("NetworkPerformanceMonitor:true");
            checkRunnable = new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("4a949cbc3e822ec7206cd7d2eefea900", 1) != null) {
                        ASMUtils.getInterface("4a949cbc3e822ec7206cd7d2eefea900", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    // The check runs before reset so the event carries this interval's counts.
                    // Reposting the runnable afterwards repeats the loop every interval.
                    checkNetwork();
                    reset();
                    TimerHandler.getInstance().postDelayed(checkRunnable, NET_MONITOR_INTEVAL);
                }
            };
            TimerHandler.getInstance().postDelayed(checkRunnable, NET_MONITOR_INTEVAL);
        }

    }

}
