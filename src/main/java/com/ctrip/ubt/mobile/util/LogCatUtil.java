/*
 * Gates Logcat output and checks event keys for the UBT agent, and in non-production builds shows
 * developer warnings as dialogs. Every method first asks ASMUtils for a dispatcher under its own
 * index. When one is returned, the call is handed to it and the method's own body is skipped.
 * Logging depends on hasLog, which combines the forceLog flag from setDebugLog with the
 * environment and debug settings read from UBTInitiator. validateKey checks keys against the
 * prefix, suffix and exact blacklists in DispatcherContext through inBlackList. The warning path
 * finds the calling module by scanning the current thread's stack against a fixed package list.
 */
package com.ctrip.ubt.mobile.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.common.Constant;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Logcat的帮助类
 */
public class LogCatUtil {
    /**
     * When true, hasLog returns true in any environment; only setDebugLog changes it.
     */
    private static boolean forceLog = false;
    /**
     * Match-mode codes for inBlackList: 0 prefix, 1 suffix, 2 exact. They are compared by value,
     * so the three must stay distinct.
     */
    private static int exactMode = 2;
    private static int suffixMode = 1;
    private static int prefixMode = 0;
    /**
     * Key of the last warning task posted by logWarningForLimitedFrequency. It starts empty and
     * empty keys are rejected there, so the first real key always differs from it.
     */
    private static String lastLimitedKey = "";

    private LogCatUtil() {
    }

    /**
     * Logcat的DEBUG级别的输出
     * 
     * @param tag
     *            类名或方法名标签
     * @param msg
     *            需要输出的内容
     */
    public static void d(String tag, String msg) {
        // If ASMUtils returns a dispatcher for index 4, the arguments go to it and the rest of the
        // method is skipped; every method here follows this pattern with its own index.
        IChangeDispatcher dispatcher= ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 4);
        if(dispatcher!=null){
            dispatcher.accessFunc(4,new Object[]{tag,msg},null);
            return;
        }
        if (hasLog()) {
            int currentPid = android.os.Process.myPid();
            long currentThreadId = Thread.currentThread().getId();
            String prefix = currentPid + "_" + currentThreadId + ":";
            String prefixMsg = prefix + msg;
            Log.d(tag, prefixMsg);
        }
    }

    /**
     * Logcat的error级别的输出
     * 
     * @param tag
     *            类名或方法名标签
     * @param msg
     *            需要输出的内容
     */
    public static void e(String tag, String msg) {
        IChangeDispatcher dispatcher= ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 6);
        if(dispatcher!=null){
            dispatcher.accessFunc(6,new Object[]{tag,msg},null);
            return;
        }
        if (hasLog()) {
            int currentPid = android.os.Process.myPid();
            long currentThreadId = Thread.currentThread().getId();
            // Output is prefixed with process id and thread id, so pid 1234 on thread 1 gives
            // "1234_1:" before the message.
            String prefix = currentPid + "_" + currentThreadId + ":";
            String prefixMsg = prefix +msg;
            Log.e(tag, prefixMsg);
        }
    }

    /**
     * Works like e(tag, msg) but passes the throwable to Log.e, so its stack trace is printed
     * after the message.
     */
    public static void e(String tag,String msg,Throwable thr){
        IChangeDispatcher dispatcher=ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 7);
            if(dispatcher!=null){
                dispatcher.accessFunc(7,new Object[]{tag,msg,thr},null);
                return;
            }
            if (hasLog()) {
                int currentPid = android.os.Process.myPid();
                long currentThreadId = Thread.currentThread().getId();
                String prefix = currentPid + "_" + currentThreadId + ":";
                String prefixMsg = prefix +msg;
                Log.e(tag, prefixMsg,thr);
            }
    }

    /**
     * Logcat的INFO级别的输出
     * 
     * @param tag
     *            类名或方法名标签
     * @param msg
     *            需要输出的内容
     */
    public static void i(String tag, String msg) {
        IChangeDispatcher dispatcher= ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 3);
        if(dispatcher!=null){
            dispatcher.accessFunc(3,new Object[]{tag,msg},null);
            return;
        }
        if (hasLog()) {
            int currentPid = android.os.Process.myPid();
            long currentThreadId = Thread.currentThread().getId();
            String prefix = currentPid + "_" + currentThreadId + ":";
            String prefixMsg = prefix + msg;
            Log.i(tag, prefixMsg);
        }
    }

    /**
     * Logcat的WARING级别的输出
     * 
     * @param tag
     *            类名或方法名标签
     * @param msg
     *            需要输出的内容
     */
    public static void w(String tag, String msg) {
        IChangeDispatcher dispatcher= ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 5);
        if(dispatcher!=null){
            dispatcher.accessFunc(5,new Object[]{tag,msg},null);
            return;
        }
        if (hasLog()) {
            int currentPid = android.os.Process.myPid();
            long currentThreadId = Thread.currentThread().getId();
            String prefix = currentPid + "_" + currentThreadId + ":";
            String prefixMsg = prefix + msg;
            Log.w(tag, prefixMsg);
        }
    }

    /**
     * 对传入的key进行校验判断
     * @param key
     *      控件传入的key
     * @return key是否有效
     */
    public static boolean validateKey(String key){
        IChangeDispatcher dispatcher= ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 17);
        if(dispatcher!=null){
            return (boolean) dispatcher.accessFunc(17,new Object[]{key},null);
        }
         boolean flag = true;
        if (DispatcherContext.getInstance().validationKey()){
            // Short-circuit order matters: the emptiness test also catches null, so length() and
            // the blacklist checks never see null. A key passes only if it is non-empty, no longer
            // than Constant.KEY_MAX_LENGTH and absent from all three blacklists. When
            // DispatcherContext turns validation off, every key, even null, is accepted.
            flag = !TextUtils.isEmpty(key)
                    && key.length() <= Constant.KEY_MAX_LENGTH
                    && !inBlackList(key, prefixMode)
                    && !inBlackList(key, suffixMode)
                    && !inBlackList(key, exactMode);
        }
        // Rejected keys are reported through e, which prints only when hasLog allows it.
        if(flag == false){
            e ("UBTMobileAgent","key无效:"+key+";长度必须<50,必须是符合规则(A-Za-z0-9._-$)");
        }
        return flag;
    }

    /**
     * 检查是否满足给定的匹配方式：精确匹配，前缀匹配，后缀匹配
     * @param key key
     * @param matchMode
     *  0：前缀匹配；1:后缀匹配；2：精确匹配
     * @return 是否命中黑名单
     */
    private static boolean inBlackList(String key, int matchMode){
        IChangeDispatcher dispatcher= ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 18);
        if(dispatcher!=null){
            return (boolean) dispatcher.accessFunc(18,new Object[]{key,matchMode},null);
        }
        boolean flag = false;
        try {
            List<String> blackList = null;

            // Picks the list for the mode; an unrecognised mode leaves blackList null, so the
            // method returns false.
            if (matchMode == prefixMode) {
                blackList = DispatcherContext.getInstance().getPrefixBlackList();
            } else if (suffixMode == matchMode) {
                blackList = DispatcherContext.getInstance().getSuffixBlackList();
            } else if (exactMode == matchMode) {
                blackList = DispatcherContext.getInstance().getExactMappingBlackList();
            }

            if (blackList != null && blackList.size() > 0) {
                for (String idx : blackList) {
                    // Blank entries are skipped, because an empty prefix or suffix would match
                    // every key.
                    if (!TextUtils.isEmpty(idx)) {
                        // Returns true at the first entry that matches under the chosen mode; for
                        // example, prefix entry "tmp" matches key "tmp.click".
                        if (matchMode == prefixMode && key.startsWith(idx)) {
                            return true;
                        } else if (suffixMode == matchMode && key.endsWith(idx)) {
                            return true;
                        } else if (exactMode == matchMode && key.equals(idx)) {
                            return true;
                        }
                    }
                }
            }
        }catch (Exception e){
            // A failure while reading the lists or matching is printed and treated as not
            // blacklisted, so the key stays valid.
            e.printStackTrace();
        }

        return flag;
    }

    public static boolean isNoneProduction(){
        IChangeDispatcher dispatcher= ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 8);
        if(dispatcher!=null){
            return (boolean) dispatcher.accessFunc(8,new Object[]{},null);
        }
        // With no initiator no environment is known, so this returns false, as isProduction does
        // in the same case.
        if (UBTInitiator.getInstance() == null)
        return false;
        // True only for the six listed environments; getEnvironment() is called again for each
        // comparison.
        return UBTInitiator.getInstance().getEnvironment() == Environment.DEV
                || UBTInitiator.getInstance().getEnvironment() == Environment.FAT
                || UBTInitiator.getInstance().getEnvironment() == Environment.FWS
                || UBTInitiator.getInstance().getEnvironment() == Environment.TEST
                || UBTInitiator.getInstance().getEnvironment() == Environment.UAT
                || UBTInitiator.getInstance().getEnvironment() == Environment.LPT;
    }

    public static boolean isProduction(){
        IChangeDispatcher dispatcher= ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 9);
        if(dispatcher!=null){
            return (boolean) dispatcher.accessFunc(9,new Object[]{},null);
        }
    // True only when an initiator exists and its environment is PRD.
    return
            UBTInitiator.getInstance() != null
            && UBTInitiator.getInstance().getEnvironment() == Environment.PRD;
    }

    /**
     * 判断当前是否需要开启日志输出
     * @return 是否开启日志输出
     */
    private static boolean hasLog() {
        IChangeDispatcher dispatcher= ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 2);
        if(dispatcher!=null){
            return (boolean) dispatcher.accessFunc(2,new Object[]{},null);
        }
        // A forced flag wins; otherwise output needs both a non-production environment and the
        // initiator's debug-log setting.
        if (forceLog) {
            return forceLog;
        }
        // 非生产环境并且标识需要控制台日志输出
        return (isNoneProduction() && needDebugLog());
    }

    public static boolean needDebugLog(){
        IChangeDispatcher dispatcher= ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 10);
        if(dispatcher!=null){
            return (boolean) dispatcher.accessFunc(10,new Object[]{},null);
        }
        // Returns false when UBTInitiator has no instance.
        if (UBTInitiator.getInstance() != null) {
            return UBTInitiator.getInstance().getNeedDebugLog();
        }
        return false;
    }

    public static boolean needLogWarning(){
        IChangeDispatcher dispatcher= ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 11);
        if(dispatcher!=null){
            return (boolean) dispatcher.accessFunc(11,new Object[]{},null);
        }
        // All four must hold: an initiator, a context in DispatcherContext (used later for the
        // clipboard or toast), a non-production environment and the initiator's warning switch.
        return (UBTInitiator.getInstance() != null &&
                (DispatcherContext.getInstance().getContext() != null))
                && isNoneProduction()
                && UBTInitiator.getInstance().isNeedDebugLogWarning();
    }
    public static void setDebugLog(boolean isDebug) {
        IChangeDispatcher dispatcher= ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 1);
        if(dispatcher!=null){
            // The flag goes to the dispatcher as byte 1 or 0 rather than as a boolean.
            dispatcher.accessFunc(1,new Object[]{(byte) (isDebug ? 1 : 0)},null);
            return;
        }
        // True forces logging in every environment; false falls back to the environment rule in
        // hasLog.
        LogCatUtil.forceLog = isDebug;
    }

    public static void logWarningForKey(String key, String warningMsg){
        IChangeDispatcher dispatcher= ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 12);
        if(dispatcher!=null){
            dispatcher.accessFunc(12,new Object[]{key,warningMsg},null);
        }
    }

    public static void logWarningForLimitedFrequency(String frequencyLimitedKey, String model, String warningMsg){
        IChangeDispatcher dispatcher= ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 13);
        if(dispatcher!=null){
            dispatcher.accessFunc(13,new Object[]{frequencyLimitedKey,model,warningMsg},null);
            return;
        }
        // Nothing is shown unless needLogWarning allows it, so a production environment never
        // reaches the dialog.
        if (!needLogWarning()){
            return;
        }
        // Only a change of key leads to a dialog. Calls with keys A, A, B, A show dialogs for A, B
        // and A, because a key is suppressed only when it equals the one just recorded.
        if (!TextUtils.isEmpty(frequencyLimitedKey)
                && !lastLimitedKey.equals(frequencyLimitedKey)
                && !TextUtils.isEmpty(frequencyLimitedKey)){
            // The title names the key and the model it was registered with.
            final String title = String.format("埋点[%s]注册类型为[%s]", frequencyLimitedKey, model);
            // A missing message ends the call before lastLimitedKey is updated, so the same key
            // can still warn later.
            if (TextUtils.isEmpty(warningMsg)){
                return;
            }
            // The stack frame must be found here on the caller's thread, because
            // getCurrentStackElement reads Thread.currentThread(); inside the posted Runnable it
            // would see the pool thread instead.
            final String content = warningMsg + ";请反馈给对应的开发人员处理.来自于\n" + getCurrentStackElement();
            final Context context = DispatcherContext.getInstance().getContext();
            if (context != null){
                // The dialog is built in a task posted to UBTThreadPool rather than inside this
                // call.
                UBTThreadPool.post(new Runnable() {
                    @Override
                    public void run() {
                        IChangeDispatcher dispatcher= ASMUtils.getInterface("891451cb7ac8c7c3b42a8c71f8a15ae0", 1);
                        if(dispatcher!=null){
                            dispatcher.accessFunc(1,new Object[]{},this);
                            return;
                        }
                        showAlertDialog(title, content);
                    }
                });
                // The key is recorded only after a task is posted. With no context it is not
                // remembered, and the next call tries again.
                lastLimitedKey = frequencyLimitedKey;
            }
        }
    }

    private static String getCurrentStackElement(){
        IChangeDispatcher dispatcher= ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 14);
        if(dispatcher!=null){
            return (String) dispatcher.accessFunc(14,new Object[]{},null);
        }
        String buFilter = "";
        try {
            // getStackTrace lists frames from the innermost outward, starting with getStackTrace
            // itself.
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            if (stackTraceElements != null && stackTraceElements.length > 0) {
                for (int i = 0; i < stackTraceElements.length; i ++) {
                    String traceElement = stackTraceElements[i].toString();
                    // The tag list is built again for every frame.
                    List<String> blackLis = getBuTagList();
                    for (int j = 0; j < blackLis.size(); j ++) {
                        // A frame is returned as soon as any tag appears in it, so the order of
                        // tags decides only which tag matched, not which frame is chosen.
                        if (traceElement.indexOf(blackLis.get(j)) > -1) {
                            return traceElement;
                        }
                        // Frames that contain the inline marker but no listed tag are kept as a
                        // fallback. Later frames overwrite earlier ones, so with no tag match the
                        // outermost such frame is returned, or an empty string when no frame
                        // qualifies.
                        if (traceElement.indexOf("ctrip") > -1) {
                            buFilter = traceElement;
                        }
                    }
                }
            }
        }catch (Exception e){
            // Errors are printed, and whatever fallback was found so far is returned.
            e.printStackTrace();
        }
        return buFilter;
    }

    /**
     * Runs the same scan as getCurrentStackElement but returns the frame's class name instead of
     * its full text.
     */
    public static String getCurrentStackClassName(){
        IChangeDispatcher dispatcher= ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 15);
        if(dispatcher!=null){
            return (String) dispatcher.accessFunc(15,new Object[]{},null);
        }
        String buFilter = "";
        try {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            if (stackTraceElements != null && stackTraceElements.length > 0) {
                for (int i = 0; i < stackTraceElements.length; i ++) {
                    String traceElement = stackTraceElements[i].toString();
                    String traceClassName = stackTraceElements[i].getClassName();
                    List<String> blackLis = getBuTagList();
                    for (int j = 0; j < blackLis.size(); j ++) {
                        if (traceElement.indexOf(blackLis.get(j)) > -1) {
                            return traceClassName;
                        }
                        if (traceElement.indexOf("ctrip") > -1) {
                            buFilter = traceClassName;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return buFilter;
    }

    /**
     * Returns a new mutable list on each call, so a caller can change it without affecting others.
     */
    private static List<String> getBuTagList(){
        IChangeDispatcher dispatcher= ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 20);
        if(dispatcher!=null){
            return (List<String>) dispatcher.accessFunc(20,new Object[]{},null);
        }
        List<String> blackList = new ArrayList<>();
        blackList.add("ctrip.android.voice");
        blackList.add("ctrip.android.translator");
        blackList.add("ctrip.android.train.crh");
        blackList.add("ctrip.android.train");
        blackList.add("ctrip.android.tour.search");
        blackList.add("ctrip.android.tour.im");
        blackList.add("ctrip.android.search");
        blackList.add("ctrip.android.schedule");
        blackList.add("ctrip.android.qrcode");
        blackList.add("ctrip.android.publicproduct");
        blackList.add("ctrip.android.publicflow");
        blackList.add("ctrip.android.personinfo");
        blackList.add("ctrip.android.pay");
        blackList.add("ctrip.android.finance");
        blackList.add("ctrip.android.view.myctrip");
        blackList.add("ctrip.android.market");
        blackList.add("ctrip.android.login");
        blackList.add("ctrip.android.livestream");
        blackList.add("ctrip.android.hotel");
        blackList.add("ctrip.android.view.gif");
        blackList.add("ctrip.android.flight");
        blackList.add("ctrip.android.destination");
        blackList.add("ctrip.android.customerservice");
        blackList.add("ctrip.android.chat");
        blackList.add("ctrip.android.car");
        blackList.add("ctrip.android.call");
        blackList.add("ctrip.android.ar");
        blackList.add("ctrip.android.ad");
        return blackList;
    }

    /**
     * Accepts only letters, digits, dot, underscore and hyphen. Because of the *, an empty key
     * also matches. The pattern is compiled again on every call.
     */
    private static boolean keyIsMatch(String key){
        IChangeDispatcher dispatcher= ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 16);
        if(dispatcher!=null){
            return (boolean) dispatcher.accessFunc(16,new Object[]{key},null);
        }
        String pattern = "[A-Za-z0-9._\\-]*";
        Matcher matcher = Pattern.compile(pattern).matcher(key);
        return matcher.matches();
    }

    private static void showAlertDialog(String title, final String msg){
        IChangeDispatcher dispatcher= ASMUtils.getInterface("863301c98b968b8e05ddbb03a950d836", 19);
        if(dispatcher!=null){
            dispatcher.accessFunc(19,new Object[]{title,msg},null);
            return;
        }

        try {
            AlertDialog.Builder builder;
            // The dialog needs a current Activity as its window. With none, the message falls back
            // to a long toast on the DispatcherContext context.
            Activity currentActivity = AppStatus.getInstance().getCurrentActivity();
            final Context context = DispatcherContext.getInstance().getContext();
            if (currentActivity != null) {
                builder = new AlertDialog.Builder(currentActivity);
                if (!TextUtils.isEmpty(title)){
                    builder.setTitle(title);
                }
                builder.setMessage(msg);
                // Pressing the button copies the message to the clipboard, using the context
                // captured above to get the system service.
                builder.setPositiveButton("Got it", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                                IChangeDispatcher dispatcher= ASMUtils.getInterface("264dc458d338e9cb110286c64159e804", 1);
                    if(dispatcher!=null){
                        dispatcher.accessFunc(1,new Object[]{dialogInterface,i},this);
                        return;
                    }
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cm != null) {
                            cm.setText(msg);
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                DebugUtil.showToast(context, msg, Toast.LENGTH_LONG);
            }
        }catch (Exception e){
            // Any failure while building or showing the dialog is printed, and the warning is
            // dropped.
            e.printStackTrace();
        }
    }
}
