/*
 * Keeps a list of "host:port" server entries read from dispatcher config, pings each host in the
 * background, turns the average round-trip times into weights, and exposes the entries ordered by
 * weight. getConfigServerIPList fills ipList. refreshIPByPing runs at most once every two minutes;
 * it starts pings whose callbacks feed reportIP, which writes ipWeight. sortedPingIpList then
 * refills sortPingIPList with the ipWeight keys, highest weight first. Every public method first
 * asks ASMUtils.getInterface for a hook; if one is returned, the call goes to its accessFunc and
 * the body is skipped.
 */
package com.ctrip.ubt.mobile.util;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConnectionIPByPing {
    private final static String LOG_TAG = "UBTMobileAgent-" + ConnectionIPByPing.class.getSimpleName();
    /**
     * Milliseconds of the last refresh start; 0 lets the first refreshIPByPing call pass the
     * two-minute gate.
     */
    private long lastRefreshIPTimestamp = 0;
    /**
     * Entries in config order, each expected as "host:port"; only getConfigServerIPList adds to
     * it, and it never holds duplicates.
     */
    private ArrayList<String> ipList = new ArrayList<String>();

    /**
     * Maps a full ipList entry to a weight clamped to 0..2000; a higher weight means a faster
     * ping.
     */
    private ConcurrentHashMap<String, Integer> ipWeight = new ConcurrentHashMap<String, Integer>();
    private List<String> sortPingIPList = new ArrayList<String>(8);

    private ConnectionIPByPing(){ }

    /**
     * Returns the single instance held by the enum constant below, which the JVM creates once,
     * when the enum is first used.
     */
    public static ConnectionIPByPing getInstance(){
        if (ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 1) != null)
            return (ConnectionIPByPing)ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 1).accessFunc(1, new Object[]{}, null);

        return ConnectionIPByPing.InstanceEnum.ConnectionIPWeight.instance;
    }

    public enum InstanceEnum {
        ConnectionIPWeight(new ConnectionIPByPing());

        private ConnectionIPByPing instance = null;

        InstanceEnum(ConnectionIPByPing instance){
            this.instance = instance;
        }
    }

    /**
     * get ipList from server dispatcher.
     */
    public void getConfigServerIPList() {
        if (ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 4) != null) {
            ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 4).accessFunc(4, new Object[]{}, this);
            return;
        }
        try {
            // Reads a comma-separated list; an empty or blank value leaves ipList unchanged and
            // logs an error.
            String hostPorts = DispatcherContext.getInstance().getConfigString("IP_LIST", "");
            if (hostPorts== null || hostPorts.trim().length()<1){
                LogCatUtil.e(LOG_TAG,"Not found the server ip address String.");
                return;
            }

            // Entries are not trimmed, so "a:1, b:2" keeps the leading space on the second entry;
            // an entry repeated in the string or across calls is added once.
            String[] hostPortArr = hostPorts.split(",");
            if (hostPortArr != null && hostPortArr.length > 0) {
                for (String hp : hostPortArr) {
                    if (!ipList.contains(hp))
                        ipList.add(hp);
                }
            }
        } catch (Throwable t) {
            LogCatUtil.e("UBTMobileAgent", t.getMessage(), t);
        }
    }

    public ConcurrentHashMap<String, Integer> getIPWeight(){
        if (ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 6) != null)
            return (ConcurrentHashMap<String, Integer>)ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 6).accessFunc(6, new Object[]{}, this);

        // Goes through getInstance, so called on any object this returns the singleton's map.
        return getInstance().ipWeight;
    }

    public List<String> getSortedPingIpList(){
        if (ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 7) != null)
            return (List<String>)ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 7).accessFunc(7, new Object[]{}, this);

        // Sorting happens here only when no sorted list exists yet and at least one weight has
        // been reported; with no weights the unsorted ipList itself is returned.
        if(sortPingIPList == null || sortPingIPList.isEmpty()){
            if(ipWeight == null || ipWeight.isEmpty())
                return ipList;
            sortedPingIpList();

        }
        return sortPingIPList;
    }

    /**
     * synchronized keeps two callers from both passing the time check; the ping work itself runs
     * on UBTThreadPool, outside the lock.
     */
    public synchronized void refreshIPByPing(){
        if (ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 2) != null) {
            ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 2).accessFunc(2, new Object[]{}, this);
            return;
        }
        try {
            // 2*60*1000 = 120000 ms; the timestamp is set before the empty-list check, so a call
            // on an empty list still uses up the interval.
            if (System.currentTimeMillis() - lastRefreshIPTimestamp >= 2*60*1000) {
                lastRefreshIPTimestamp = System.currentTimeMillis();
                if (ipList.isEmpty())
                    return;
                UBTThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("a99ec8789267171b7f6bbab751620b7a", 1) != null) {
                            ASMUtils.getInterface("a99ec8789267171b7f6bbab751620b7a", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }
                        Iterator<String> it = ipList.iterator();
                        while (it.hasNext()) {
                            String ip = it.next();

                            // Pings only the host part: "example:8080" pings "example".
                            String hostName = ip.split(":")[0];
                            HostPinger.HostPingFinishedListener listener = new HostPinger.HostPingFinishedListener() {
                                @Override
                                public void onHostPingFinished(String host, float avgtime) {
                                    if (ASMUtils.getInterface("efa2692c8b6ee29f62ca5897da58fbfa", 1) != null) {
                                        ASMUtils.getInterface("efa2692c8b6ee29f62ca5897da58fbfa", 1).accessFunc(1, new Object[]{host, new Float(avgtime)}, this);
                                        return;
                                    }
                                    // avgtime 150 gives round(2000 - 150) = 1850; a non-positive
                                    // avgtime gives 0, and times above 2000 give a negative weight
                                    // that reportIP clamps to 0.
                                    int weight = 0;
                                    if( avgtime > 0 )
                                        weight = Math.round(2000 - avgtime);
                                    reportIP(host,weight);
                                }
                            };
                            new HostPinger(listener).pingHost(hostName);
                        }
                        // Runs once pingHost has been called for every entry.
                        sortedPingIpList();
                    }
                });
            }
        }catch (Throwable t){
            LogCatUtil.e("UBTMobileAgent", t.getMessage(), t);
        }
    }

    public void reportIP(String host, int weight) {
        if (ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 3) != null) {
            ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 3).accessFunc(3, new Object[]{host, new Integer(weight)}, this);
            return;
        }
        if (ipList.isEmpty())
            return;

        // Matches by substring, so host "example" sets the weight of every entry that contains it,
        // such as both "example:80" and "example:443".
        for (String ip : ipList) {
            if (ip.contains(host)) {
                // Clamps to 0..2000: 2500 becomes 2000 and -300 becomes 0.
                weight = Math.max(Math.min(weight, 2000), 0);
                ipWeight.put(ip, weight);
            }
        }
    }

    public void sortedPingIpList(){
        if (ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 5) != null) {
            ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 5).accessFunc(5, new Object[]{}, this);
            return;
        }
        try {
            if(ipWeight == null || ipWeight.isEmpty())
                return;
            // Sorts a copy of the entries, so the concurrent map itself is left unchanged.
            List<Map.Entry<String, Integer>> list_Data = new ArrayList<Map.Entry<String, Integer>>(
                    ipWeight.entrySet());
            // highest weight first
            Collections.sort(list_Data, new Comparator<Map.Entry<String, Integer>>() {
                @Override
                public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                    if (ASMUtils.getInterface("e542186f33bd373ada5666e2c3c20ea6", 1) != null) {
                        return (Integer)ASMUtils.getInterface("e542186f33bd373ada5666e2c3c20ea6", 1).accessFunc(1, new Object[]{o1, o2}, this);
                    }
                    // The reversed compareTo sorts in descending order: weights 1850, 0, 1200 come
                    // out as 1850, 1200, 0.
                    return o2.getValue().compareTo(o1.getValue());
                }
            });
            // The 1-based index only numbers the debug log lines.
            int index = 0;
            sortPingIPList.clear();
            for(Map.Entry<String, Integer> entry : list_Data) {
                index++;
                sortPingIPList.add(entry.getKey());
                LogCatUtil.d(LOG_TAG,index+" sorted ping ip:" + entry.getKey() + ";weight is:" + entry.getValue());
            }
        }catch (Throwable t){
            LogCatUtil.e("UBTMobileAgent", t.getMessage(), t);
        }
    }

}
