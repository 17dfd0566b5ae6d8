/*
 * Picks a memory threshold from the device model and SDK level, then polls memory on a timer and
 * broadcasts APP_LOW_MEMORY_WARNING while the running figure exceeds it. initH5Monitor is meant to
 * run first: it stores the lookup result in mRamThreshold and marks H5MemMonitorState NEED only
 * when that result is nonzero. startMemoryProcess creates the Timer and TimerTask, keeps them in
 * static fields and sets RUNNING. stopMemoryProcess cancels and clears both and sets STOPED. Each
 * method hands off to an ASMUtils handler under its own index when one is present.
 */
package ctrip.android.view.h5v2.performance;

import android.content.Intent;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.util.H5Util;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class H5MemoryMonitor {

    /**
     * Stays 700 only until initH5Monitor runs, which overwrites it with the lookup result, zero
     * included; the timer task compares against whatever value it holds on each tick.
     */
    private static int mRamThreshold = 700;
    /**
     * Static, so one timer and task are tracked per process; startMemoryProcess assigns them and
     * stopMemoryProcess nulls them.
     */
    private static TimerTask task;
    private static Timer timer;

    /**
     * Returns the threshold for a model, with 0 meaning no monitoring. Checks run in order and the
     * first matching family wins; within a family the SDK level picks the value. Examples: a Note3
     * gets 220 on SDK 21 or 18, 150 on 19 and 75 on any other level. An S4 gets 300 on SDK 21 or
     * later and 200 below that. A Mi 4, Mi 3 or M353 that is not on SDK 19 gets 0, as does any
     * unlisted model.
     */
    public static int getCheckMemoryByDeviceModel(String deviceModel){
        //版本号
        int deviceVersion = android.os.Build.VERSION.SDK_INT;
        //根据不同的设置机型返回一个临界值
        int retVal = 0;
        if (ASMUtils.getInterface("e9ff54fb7878ed0a2ca8f1f1626c5657", 2) != null) {
            return (Integer) ASMUtils.getInterface("e9ff54fb7878ed0a2ca8f1f1626c5657", 2).accessFunc(2, new Object[]{deviceModel}, null);
        }
        if(isSamsungNote3(deviceModel)){//Note3
            if(deviceVersion == 19){
                retVal = 150;
            }
            else if((deviceVersion == 21) || (deviceVersion == 18)){
                retVal = 220;
            }
            else{
                retVal = 75;
            }
        }
        else if(isSamsungNote4(deviceModel)){ //Note4
            retVal = 700;
        }
        else if(isSamsungS4(deviceModel)){//S4
            // 5.0
            if(deviceVersion >= 21){
                retVal = 300;
            }
            else{
                retVal = 200;
            }
        }
        else if(isHuaweiP7(deviceModel)){//HuaweiP7
            retVal = 240;
        }
        else if(isMi4(deviceModel)){//MI4LTE
            if(deviceVersion == 19){
                retVal = 600;
            }
        }
        else if(isMi3(deviceModel)) {//MI3
            if (deviceVersion == 19){
                retVal = 480;
            }
        }
        else if(isMeiZu3(deviceModel)){//MeiZu3
            if(deviceVersion == 19){
                retVal = 100;
            }
        }
        return retVal;
    }

    public static void initH5Monitor() {
        if (ASMUtils.getInterface("e9ff54fb7878ed0a2ca8f1f1626c5657", 1) != null) {
            ASMUtils.getInterface("e9ff54fb7878ed0a2ca8f1f1626c5657", 1).accessFunc(1, new Object[0], null);
            return;
        }
        // Uses the running device's own model string and SDK level.
        mRamThreshold = getCheckMemoryByDeviceModel(android.os.Build.MODEL);
        // A zero result leaves the state as it was, NONEED unless set elsewhere.
        if (mRamThreshold != 0) {
            H5MemMonitorState.setState(H5MemMonitorState.NEED);
        }
    }

    //判断是否是某几款
    private static boolean isHuaweiP7(String deviceModel){
        if (ASMUtils.getInterface("e9ff54fb7878ed0a2ca8f1f1626c5657", 6) != null) {
            return (Boolean) ASMUtils.getInterface("e9ff54fb7878ed0a2ca8f1f1626c5657", 6).accessFunc(6, new Object[]{deviceModel}, null);
        }
        //如果是华为
        String[] HUAWEIP7 = {  "HUAWEI P7-L00",
                "HUAWEI P7-L05",
                "HUAWEI P7-L07",
                "HUAWEI P7-L09",
                "HUAWEI P7-L10",
                "HUAWEI P7-L11",
                "HUAWEI P7-L12",
                "HUAWEI P7-L01",
                "HUAWEI P7-L06",
                "HUAWEI P7-L08",
                "HUAWEI P7-L16"};
        // The input is upper-cased before lookup, so "huawei p7-l10" matches; the set is rebuilt
        // on every call.
        Set<String> HUAWEIP7set = new HashSet<String>(Arrays.asList(HUAWEIP7));
        if(HUAWEIP7set.contains(deviceModel.toUpperCase())){
            return true;
        }
        return false;
    }

    private static boolean isMeiZu3(String deviceModel){
        if (ASMUtils.getInterface("e9ff54fb7878ed0a2ca8f1f1626c5657", 9) != null) {
            return (Boolean) ASMUtils.getInterface("e9ff54fb7878ed0a2ca8f1f1626c5657", 9).accessFunc(9, new Object[]{deviceModel}, null);
        }
        // Unlike the list checks, this one and the two Mi checks compare case-sensitively without
        // upper-casing, so "m353" does not match.
        if(deviceModel.equals("M353")){
            return true;
        }
        return false;
    }

    private static boolean isMi3(String deviceModel){
        if (ASMUtils.getInterface("e9ff54fb7878ed0a2ca8f1f1626c5657", 8) != null) {
            return (Boolean) ASMUtils.getInterface("e9ff54fb7878ed0a2ca8f1f1626c5657", 8).accessFunc(8, new Object[]{deviceModel}, null);
        }
        if(deviceModel.equals("MI 3")){
            return true;
        }
        return false;
    }

    private static boolean isMi4(String deviceModel){
        if (ASMUtils.getInterface("e9ff54fb7878ed0a2ca8f1f1626c5657", 7) != null) {
            return (Boolean) ASMUtils.getInterface("e9ff54fb7878ed0a2ca8f1f1626c5657", 7).accessFunc(7, new Object[]{deviceModel}, null);
        }
        if(deviceModel.equals("MI 4LTE")){
            return true;
        }
        return false;
    }

    private static boolean isSamsungNote3(String deviceModel){
        if (ASMUtils.getInterface("e9ff54fb7878ed0a2ca8f1f1626c5657", 5) != null) {
            return (Boolean) ASMUtils.getInterface("e9ff54fb7878ed0a2ca8f1f1626c5657", 5).accessFunc(5, new Object[]{deviceModel}, null);
        }
        //如果是Note3
        String[] SM_N9000 = {
                "SM-N9009",
                "SM-N9006",
                "SM-N9008",
                "SM-N900",
                "SM-N9008V",
                "SM-N9002",
                "SM-N9005"
        };
        // Matching is exact, not by prefix: "SM-N900" matches only that string, and "SM-N9005X"
        // matches nothing here.
        Set<String> SM_N9000set = new HashSet<String>(Arrays.asList(SM_N9000));
        if(SM_N9000set.contains(deviceModel.toUpperCase())){
            return true;
        }
        return false;
    }

    private static boolean isSamsungNote4(String deviceModel){
        if (ASMUtils.getInterface("e9ff54fb7878ed0a2ca8f1f1626c5657", 4) != null) {
            return (Boolean) ASMUtils.getInterface("e9ff54fb7878ed0a2ca8f1f1626c5657", 4).accessFunc(4, new Object[]{deviceModel}, null);
        }
        //如果是Note4
        String[] SM_N9100 = { "SM-N9100",
                "SM-N9106V",
                "SM-N9106W",
                "SM-N9108V",
                "SM-N9108W",
                "SM-N9109V",
                "SM-N9109W",
                "SM-N910A",
                "SM-N910C"};
        Set<String> SM_N9100set = new HashSet<String>(Arrays.asList(SM_N9100));
        if(SM_N9100set.contains(deviceModel.toUpperCase())){
            return true;
        }
        return false;
    }

    private static boolean isSamsungS4(String deviceModel){
        if (ASMUtils.getInterface("e9ff54fb7878ed0a2ca8f1f1626c5657", 3) != null) {
            return (Boolean) ASMUtils.getInterface("e9ff54fb7878ed0a2ca8f1f1626c5657", 3).accessFunc(3, new Object[]{deviceModel}, null);
        }
        //如果是S4
        String[] GT_I9500 = {
                "GT-I9500",
                "GT-I9505",
                "GT-I9506",
                "GT-I9508",
                "SCH-I959",
                "GT-I9502",
                "SHV-E300K",
                "SHV-E300L",
                "SHV-E300S",
                "SHV-E330K",
                "SHV-E330L",
                "SHV-E330S",
                "GT-I9505G",
                "SGH-I337",
                "SGH-M919",
                "SCH-I545",
                "SPH-L720",
                "SCH-R970",
                "SGH-N045",
                "SGH-I337M",
                "SGH-M919V",
                "SCH-R970X",
                "SCH-R970C"
        };
        Set<String> GT_I9500set = new HashSet<String>(Arrays.asList(GT_I9500));
        if(GT_I9500set.contains(deviceModel.toUpperCase())){
            return true;
        }
        return false;
    }

    public static void startMemoryProcess(){
        if (ASMUtils.getInterface("e9ff54fb7878ed0a2ca8f1f1626c5657", 10) != null) {
            ASMUtils.getInterface("e9ff54fb7878ed0a2ca8f1f1626c5657", 10).accessFunc(10, new Object[0], null);
            return;
        }
        // Each call creates a new Timer, with its own background thread, and overwrites the static
        // references.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("73da5435981f8fa4a271f47bf1b938ac", 1) != null) {
                    ASMUtils.getInterface("73da5435981f8fa4a271f47bf1b938ac", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Only the main process samples memory; in any other process each tick does
                // nothing.
                if(H5Util.isMainProcess(FoundationContextHolder.context)){
                    //runningmemory
                    double runningMemory = DeviceUtil.getRunningMemory(FoundationContextHolder.context);
                    // Every tick records the running memory as text under OtherPrivateDirty and
                    // the available-memory value under MemoryInfo, whether or not the threshold is
                    // crossed.
                    HybridConfigV2.getHybridBusinessConfig().putUserData(FoundationContextHolder.context, "OtherPrivateDirty", String.valueOf(runningMemory));
                    HybridConfigV2.getHybridBusinessConfig().putUserData(FoundationContextHolder.context, "MemoryInfo", DeviceUtil.getAvailMemory(FoundationContextHolder.context));
                    // Strictly greater than the threshold: with 220, a reading of 230.5 broadcasts
                    // but 220.0 does not. The broadcast repeats on every tick while the reading
                    // stays above.
                    if(runningMemory > mRamThreshold){
                        Intent intent = new Intent();
                        intent.setAction("APP_LOW_MEMORY_WARNING");
                        FoundationContextHolder.context.sendBroadcast(intent);
                    }
                }
            }
        };

        // First run after 5000 ms, then every 1000 ms with fixed-delay scheduling.
        timer.schedule(task, 5000, 1000);
        // RUNNING is set after scheduling whatever the previous state, even NONEED.
        H5MemMonitorState.setState(H5MemMonitorState.RUNNING);
    }

    public static void stopMemoryProcess(){
        if (ASMUtils.getInterface("e9ff54fb7878ed0a2ca8f1f1626c5657", 11) != null) {
            ASMUtils.getInterface("e9ff54fb7878ed0a2ca8f1f1626c5657", 11).accessFunc(11, new Object[0], null);
            return;
        }
        // cancel stops the timer thread after any run in progress; purge then drops cancelled
        // tasks from its queue.
        if(timer != null){
            timer.cancel();
            //将任务数量置零
            timer.purge();
            timer = null;
            LogUtil.d("ZZ", "timer.cancel()");
        }

        if(task != null){
            task.cancel();
            LogUtil.d("ZZ", "task.cancel()");
            task = null;
        }
        // Only RUNNING moves to STOPED, so stopping before a start keeps NONEED or NEED, and a
        // second stop changes nothing.
        if(H5MemMonitorState.getState() == H5MemMonitorState.RUNNING){
            H5MemMonitorState.setState(H5MemMonitorState.STOPED);
        }
    }
}
