/*
 * Provides a network time source around one shared SntpClient. The with* methods set the request
 * limits and the host, and each returns the single INSTANCE so calls can be chained. requestTime
 * passes those settings to SNTP_CLIENT. initialize queries the host once, while getTimeNow queries
 * it on every call and falls back to the device clock on failure. Every method first asks
 * ASMUtils.getInterface for a handler under the class key and its own index, and a non-null
 * handler takes over the call through accessFunc, with the body skipped.
 */
package com.ctrip.basebiz.phonesdk.wrap.ntp;

import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.IOException;
import java.util.Locale;

public class TrueTime {
    private static final String TAG = "TrueTime";

    /**
     * This is the only instance that build() and every with* method return, so chained
     * configuration always ends on this object.
     */
    private static final TrueTime INSTANCE = new TrueTime();
    /**
     * Shared by all callers: isInitialized, cacheTrueTimeInfo, requestTime and getTimeNow all go
     * through this one client.
     */
    private static final SntpClient SNTP_CLIENT = new SntpClient();

    /**
     * These limits are static, so a with* call changes them for every caller. Defaults are 100,
     * 100, 200 ms for the server response delay, and 30_000 ms (30 s) for the UDP socket timeout.
     */
    private static float _rootDelayMax = 100;
    private static float _rootDispersionMax = 100;
    private static int _serverResponseDelayMax = 200;
    private static int _udpSocketTimeoutInMillis = 30_000;

    /**
     * This is an instance field read by initialize() and getTimeNow(). withNtpHost writes it on
     * the receiver but returns INSTANCE, so only a call on INSTANCE changes the host that chained
     * calls use.
     */
    private String _ntpHost = "1.us.pool.ntp.org";

    public static TrueTime build() {
        if (ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",2) != null){
            return (TrueTime) ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",2).accessFunc(2,new Object[0],null);
        }
        return INSTANCE;
    }

    public static boolean isInitialized() {
        if (ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",1) != null){
            return (Boolean) ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",1).accessFunc(1,new Object[0],null);
        }
        return SNTP_CLIENT.wasInitialized();
    }

    public static void clearCachedInfo(Context context) {
        if (ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",3) != null){
            ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",3).accessFunc(3,new Object[]{context},null);
        }
    }

    public static synchronized void saveTrueTimeInfoToDisk() {
        if (ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",14) != null){
            ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",14).accessFunc(14,new Object[0],null);
            return;
        }
        if (!SNTP_CLIENT.wasInitialized()) {
            return;
        }
    }

    /**
     * Passes the caller's array straight to SNTP_CLIENT, and this class keeps no copy of it.
     */
    public void cacheTrueTimeInfo(long[] timeDiff) {
        if (ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",15) != null){
            ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",15).accessFunc(15,new Object[]{timeDiff},this);
            return;
        }
        SNTP_CLIENT.cacheTrueTimeInfo(timeDiff);
    }

    //获取时间戳
    public long getTimeNow() {
        // The handler's Object result is unboxed to long, so a null result would throw
        // NullPointerException.
        if (ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",16) != null){
            return (Long) ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",16).accessFunc(16,new Object[0],this);
        }
        long now;
        long ntpTime;

        // Sends a fresh request to _ntpHost each time instead of reusing an earlier result, so
        // every call may wait on the network.
        try {
            long[] timeInfo = requestTime(_ntpHost);
            ntpTime = SNTP_CLIENT.sntpTime(timeInfo);
        } catch (Exception e) {
            ntpTime = System.currentTimeMillis();
        }

        now = ntpTime;

        return now;
    }

    public void initialize() throws IOException {
        if (ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",4) != null){
            ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",4).accessFunc(4,new Object[0],this);
            return;
        }
        // Queries the host first, then saves. saveTrueTimeInfoToDisk returns early while
        // SNTP_CLIENT reports it is not initialized.
        initialize(_ntpHost);
        saveTrueTimeInfoToDisk();
    }

    public long[] requestTime(String ntpHost) throws IOException {
        if (ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",13) != null){
            return (long[]) ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",13).accessFunc(13,new Object[]{ntpHost},this);
        }
        // Sends the current static limits and timeout. The long[] returned here is what getTimeNow
        // passes to sntpTime.
        return SNTP_CLIENT.requestTime(ntpHost, _rootDelayMax, _rootDispersionMax, _serverResponseDelayMax, _udpSocketTimeoutInMillis);
    }

    public synchronized TrueTime withConnectionTimeout(int millis) {
        if (ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",6) != null){
            return (TrueTime) ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",6).accessFunc(6,new Object[]{millis},this);
        }
        // Any int is accepted without a range check, and it replaces the static timeout for all
        // later requests.
        _udpSocketTimeoutInMillis = millis;
        return INSTANCE;
    }

    public synchronized TrueTime withLoggingEnabled(boolean enabled) {
        if (ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",11) != null){
            // the patch interface receives the flag as a byte
            return (TrueTime) ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",11).accessFunc(11,new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)},this);
        }
        return INSTANCE;
    }

    public synchronized TrueTime withNtpHost(String ntpHost) {
        if (ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",10) != null){
            return (TrueTime) ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",10).accessFunc(10,new Object[]{ntpHost},this);
        }
        this._ntpHost = ntpHost;
        return INSTANCE;
    }

    public synchronized TrueTime withRootDelayMax(float rootDelayMax) {
        if (ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",7) != null){
            return (TrueTime) ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",7).accessFunc(7,new Object[]{rootDelayMax},this);
        }
        // The comparison is against the current value, not the default. With the default of 100,
        // setting 150 enters the branch and stores 150; a later setting of 120 then skips the
        // branch and stores 120.
        if (rootDelayMax > _rootDelayMax) {
            String.format(Locale.getDefault(), "The recommended max rootDelay value is %f. You are setting it at %f", _rootDelayMax, rootDelayMax);
        }
        _rootDelayMax = rootDelayMax;
        return INSTANCE;
    }

    public synchronized TrueTime withRootDispersionMax(float rootDispersionMax) {
        if (ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",8) != null){
            return (TrueTime) ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",8).accessFunc(8,new Object[]{rootDispersionMax},this);
        }
        if (rootDispersionMax > _rootDispersionMax) {
            String.format(Locale.getDefault(), "The recommended max rootDispersion value is %f. You are setting it at %f", _rootDispersionMax, rootDispersionMax);
        }
        _rootDispersionMax = rootDispersionMax;
        return INSTANCE;
    }

    public synchronized TrueTime withServerResponseDelayMax(int serverResponseDelayInMillis) {
        if (ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",9) != null){
            return (TrueTime) ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",9).accessFunc(9,new Object[]{serverResponseDelayInMillis},this);
        }
        // Per the parameter name this is in milliseconds. There is no range check, so zero or
        // negative values reach SntpClient unchanged.
        _serverResponseDelayMax = serverResponseDelayInMillis;
        return INSTANCE;
    }

    public synchronized TrueTime withSharedPreferences(Context context) {
        if (ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",5) != null){
            return (TrueTime) ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",5).accessFunc(5,new Object[]{context},this);
        }
        return INSTANCE;
    }

    public void initialize(String ntpHost) throws IOException {
        if (ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",12) != null){
            ASMUtils.getInterface("92899305ed70663fe597ec220f2dc6cb",12).accessFunc(12,new Object[]{ntpHost},this);
            return;
        }
        // Once SNTP_CLIENT reports it is initialized, this returns without a request, so a later
        // call with a different host sends nothing.
        if (isInitialized()) {
            return;
        }
        // The returned array is not kept here. Whether isInitialized becomes true afterwards
        // depends only on SNTP_CLIENT.wasInitialized().
        requestTime(ntpHost);
    }

}
