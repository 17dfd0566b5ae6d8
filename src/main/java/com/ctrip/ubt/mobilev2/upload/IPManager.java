/*
 * Keeps an ordered deque of "address:port" strings from ConfigManager, hands out the front entry
 * as the current upload address, and rotates failing entries to the back. getIP reloads the deque
 * when it is missing or has at most one entry, resolves the configured host name by DNS, and moves
 * that address to the front if it is already listed. In non-production with the IPv6 Wi-Fi check
 * true, getIP returns a bracketed IPv6 address instead. The reportError variants rotate entries
 * and log errors, and the address-specific one counts failures and raises an all-failed error once
 * the count reaches the list size. All state lives in the single INSTANCE and is changed under its
 * monitor.
 */
package com.ctrip.ubt.mobilev2.upload;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.util.DebugUtil;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.StringUtil;
import com.ctrip.ubt.mobilev2.common.ConfigManager;
import com.ctrip.ubt.mobilev2.common.Error;
import com.ctrip.ubt.mobilev2.common.ErrorHandler;
import com.ctrip.ubt.mobilev2.common.HttpErrorHandler;
import com.hotfix.patchdispatcher.ASMUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayDeque;

public class IPManager {
    private static final String LOG_TAG = "IPManager";

    private static final IPManager INSTANCE = new IPManager();

    /**
     * Stays null until the first getIP call; the front element is the address currently handed
     * out.
     */
    private ArrayDeque<String> ipList;

    /**
     * Counts failures reported through reportError(String, Error). It is reset only when an
     * all-failed error is raised.
     */
    private int ipFailCount;

    private IPManager() {
        ipFailCount = 0;
    }

    /**
     * The lock is re-entrant, so this call also works from inside getIP, which already holds the
     * monitor.
     */
    private synchronized void addFirst(String ip) {
        if (ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 3) != null) {
            ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 3).accessFunc(3, new Object[]{ip}, this);
            return;
        }
        ipList.addFirst(ip);
    }

    // moves the resolved host to the front of the list when it is already a known entry
    private void addHostToIPList(String host) {
        if (ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 8) != null) {
            ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 8).accessFunc(8, new Object[]{host}, this);
            return;
        }
        if (!TextUtils.isEmpty(host)) {
            String ipWithPort;

            if (Environment.PRD == UBTMobileAgent.getInstance().getCurrentEnv()) {
                ipWithPort = host + ":80";
            } else {
                ipWithPort = host + ":8080";
            }

            if (ipList.contains(ipWithPort)) {
                ipList.remove(ipWithPort);
                addFirst(ipWithPort);
            }
        }
    }

    /**
     * Returns the first address from InetAddress.getByName, or "" for an empty host or any
     * resolution failure. Callers treat "" as nothing to use.
     */
    private String dns(String host) {
        if (ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 6) != null) {
            return (String) ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 6).accessFunc(6, new Object[]{host}, this);
        }
        String result = "";

        if (!TextUtils.isEmpty(host)) {
            try {
                InetAddress addr = InetAddress.getByName(host);
                result = addr.getHostAddress();
            } catch (UnknownHostException e) {
                LogCatUtil.e(LOG_TAG, e.getMessage());
            } catch (Exception e) {
                LogCatUtil.e(LOG_TAG, "Can't resolved hostName: " + host + " to IP." + e.getMessage());
            }
        }

        return result;
    }

    public static IPManager getInstance() {

        if (ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 1) != null)
            return (IPManager) ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 1).accessFunc(1, new Object[]{}, null);

        return INSTANCE;
    }

    public synchronized String getIP() {
        if (ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 2) != null) {
            return (String) ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 2).accessFunc(2, new Object[]{}, this);
        }

        // The IPv6 branch neither reads nor reloads ipList.
        if (Environment.PRD != UBTMobileAgent.getInstance().getCurrentEnv() && DebugUtil.isCtripIpV6Wifi()) {
            return getIpv6();
        } else if (ipList == null || ipList.size() <= 1) {
            ipList = ConfigManager.getInstance().getIPList();
            String ip = dns(ConfigManager.getInstance().getHostName());
            addHostToIPList(ip);
        }
        // peekFirst does not remove the entry, so repeated calls return the same address until an
        // error rotates it. An empty deque gives "", and the result is trimmed.
        String result = ipList.peekFirst();

        if (result == null) {
            result = "";
        }

        return result.trim();
    }

    public String getIpv6(){
        if (ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 7) != null) {
            return (String) ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 7).accessFunc(7, new Object[]{}, this);
        }

        // Produces "[address]:80", for example "[2001:db8::1]:80", or "" when DNS fails.
        String ip = dns(ConfigManager.getInstance().getIPV6HostName());
        if (!TextUtils.isEmpty(ip)){
            return StringUtil.formatToUSString("[%s]:80", ip);
        }
        return "";

    }

    /**
     * Rotates the current head to the tail no matter which address failed, and leaves ipFailCount
     * unchanged.
     */
    public synchronized void reportError(Error error) {
        if (ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 4) != null) {
            ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 4).accessFunc(4, new Object[]{error}, this);
            return;
        }

        String ip = ipList != null ? ipList.pollFirst() : null;
        if (ip != null) {
            ipList.addLast(ip);
        }

        ErrorHandler.getInstance().logError(error);
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 9) != null) {
            return (String) ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 9).accessFunc(9, new Object[]{}, this);
        }
        if (ipList != null) {
            StringBuilder builder = new StringBuilder();

            // The output looks like "[a],[b]," with a trailing comma after each entry.
            for (String ip : ipList) {
                builder.append('[').append(ip).append(']').append(',');
            }

            return builder.toString();
        }
        return super.toString();
    }

    /**
     * Addresses containing "]:" (the bracketed IPv6 form from getIpv6) are not rotated or counted,
     * only logged. Otherwise the address is moved to the tail, and appended even if it was absent.
     * Example: with 3 entries, the third counted failure makes 3 >= 3, so a "-203" all-failed
     * error is logged and the count returns to 0. The original error is always logged.
     */
    public synchronized void reportError(String ip, Error error) {
        if (ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 5) != null) {
            ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 5).accessFunc(5, new Object[]{ip, error}, this);
            return;
        }
        if (ipList != null && !TextUtils.isEmpty(ip)) {
            if(!ip.contains("]:")) {
                ipList.remove(ip);
                ipList.addLast(ip);
                ipFailCount++;

                if (ipFailCount >= ipList.size()) {
                    String errorMsg = StringUtil.formatToUSString("All Ip send fail. Ip List:%s," +
                            "fail count:%d", toString(), ipFailCount);
                    Error allFail = new Error("sender.http",
                            "All Ip send fail",
                            null, ip);
                    allFail.setCode("-203");
                    allFail.setCustomerMessage(errorMsg);
                    HttpErrorHandler.getInstance().logAllConnectIpFail(allFail);
                    ipFailCount = 0;
                }
            }
        }
        ErrorHandler.getInstance().logError(error);
    }

}
