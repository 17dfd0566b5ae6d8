/*
 * Collects SDK errors along two paths. Ordinary errors are counted in a concurrent map by
 * logError, and sendErrors later reports each distinct error once, with its total count. Fatal
 * errors skip the map: they are built into a message and sent at once, and a set keeps the same
 * error from being sent twice. One shared instance comes from the holder class. Each method first
 * asks ASMUtils.getInterface for a replacement registered under this class's key and the method's
 * index; if one exists, the call is delegated to its accessFunc and the method returns.
 */
package com.ctrip.ubt.mobilev2.common;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.MalfunctionType;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobilev2.upload.SendDataUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ErrorHandler {

    private static final String LOG_TAG = "UBTMobileAgent-" +ErrorHandler.class.getSimpleName();

    /**
     * Upper bound on fatalError. When the set grows past 20 entries it is emptied, so an error
     * already sent can be reported again.
     */
    private static final int MAX_MAP_SIZE = 20;

    /**
     * Number of times each Error has been logged since the last sendErrors. Keys are matched by
     * Error's own equality.
     */
    private Map<Error, Integer> errorMap;

    /**
     * Fatal errors already sent directly. An error in this set is not sent again until the set is
     * cleared.
     */
    private HashSet<Error> fatalError;

    public ErrorHandler() {
        errorMap = new ConcurrentHashMap<>();
        fatalError = new HashSet<>();
    }

    public static ErrorHandler getInstance() {
        if (ASMUtils.getInterface("fc1e9b137ac1d3cbfe235b7071c313d5", 1) != null) {
            return (ErrorHandler) ASMUtils.getInterface("fc1e9b137ac1d3cbfe235b7071c313d5", 1).accessFunc(1, new Object[0], null);
        }
        // Holder idiom: INSTANCE is built when ErrorHandlerHolder is first loaded, and JVM class
        // initialisation ensures it is built only once.
        return ErrorHandlerHolder.getInstance6();
    }

    public void logError(Error error) {
        if (ASMUtils.getInterface("fc1e9b137ac1d3cbfe235b7071c313d5", 2) != null) {
            ASMUtils.getInterface("fc1e9b137ac1d3cbfe235b7071c313d5", 2).accessFunc(2, new Object[]{error}, this);
            return;
        }

        try {

            if (error != null) {
                // A new error starts at 1 and a repeat adds 1. Logging the same error three times
                // gives count 3 and one report on the next sendErrors.
                synchronized (errorMap) {
                    Integer count = errorMap.get(error);
                    if (count != null) {
                        errorMap.put(error, count + 1);
                    } else {
                        errorMap.put(error, 1);
                    }
                }
            }
        } catch (Throwable throwable) {

            LogCatUtil.e(LOG_TAG, throwable.getMessage(),  throwable);
        }
    }

    public void sendErrors() {
        if (ASMUtils.getInterface("fc1e9b137ac1d3cbfe235b7071c313d5", 3) != null) {
            ASMUtils.getInterface("fc1e9b137ac1d3cbfe235b7071c313d5", 3).accessFunc(3, new Object[0], this);
            return;
        }

        try {

            if (errorMap.isEmpty()) {
                return;
            }

            // Each entry becomes one sdk_error_normal malfunction, with the accumulated count
            // passed as its occurrence count.
            synchronized (errorMap) {
                Set<Map.Entry<Error, Integer>> set = errorMap.entrySet();
                for (Map.Entry<Error, Integer> entry : set) {
                    Error error = entry.getKey();
                    int count = entry.getValue();
                    if (error != null) {
                        UBTMobileAgent.getInstance().
                                sendMalfunction(MalfunctionType.Error.ordinal(),
                                        "sdk_error_normal", error.getMessage(), error.getStackString(), error.getDomain(), count, error.toUserData());
                    }
                }

                // The clear runs only after every entry has been handed on. If a send throws, the
                // catch skips it and the counts stay for the next call.
                errorMap.clear();
            }
        } catch (Throwable throwable) {

            LogCatUtil.e(LOG_TAG, throwable.getMessage(),  throwable);
        }
    }

    public void sendFatalErrors(Error error) {
        if (ASMUtils.getInterface("fc1e9b137ac1d3cbfe235b7071c313d5", 4) != null) {
            ASMUtils.getInterface("fc1e9b137ac1d3cbfe235b7071c313d5", 4).accessFunc(4, new Object[]{error}, this);
            return;
        }
        if (error == null) {
            return;
        }
        try {
            // The error is added to the set only after directlySend returns without throwing. A
            // failed send leaves it free to be tried again.
            synchronized (fatalError) {
                if (!fatalError.contains(error)) {

                    Message message = UBTMobileAgent.getInstance().directlySendMalfunction(MalfunctionType.Error.ordinal(), "sdk_error_fatal",
                            error.getMessage(), error.getStackString(), error.getDomain(), 1, error.toUserData());
                    List<Message> list = new ArrayList<>();
                    list.add(message);
                    SendDataUtils sendDataUtils = new SendDataUtils();
                    sendDataUtils.directlySend(list);
                    fatalError.add(error);
                }

                // Checked after the add: the 21st distinct fatal error empties the set.
                if (fatalError.size() > MAX_MAP_SIZE) {
                    fatalError.clear();
                }
            }
        } catch (Throwable throwable) {
            LogCatUtil.e(LOG_TAG, throwable.getMessage(),  throwable);
            throwable.printStackTrace();
        }

    }

    public static class ErrorHandlerHolder {
        private static final ErrorHandler INSTANCE = new ErrorHandler();

        private ErrorHandlerHolder() {
        }

        public static ErrorHandler getInstance6() {
            return INSTANCE;
        }
    }
}
