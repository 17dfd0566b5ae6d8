/*
 * Snapshots the process's live threads as a JSON array string of names and stack traces for a
 * crash report. collect climbs to the root thread group and enumerates its threads. It drops every
 * thread whose name contains one of a fixed list of substrings and renders each remaining stack
 * through getStackTraceString. Both methods first call ASMUtils.getInterface and return its
 * accessFunc result when that returns an object.
 */
package ctrip.android.crash.collectors;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreadCollector {

    /**
     * Private so the class is used only through its static methods.
     */
    private ThreadCollector() {

    }

    @NonNull
    public static String collect() {
        if (ASMUtils.getInterface("9826f89214837e000bddc11032925355", 1) != null) {
            return (String) ASMUtils.getInterface("9826f89214837e000bddc11032925355", 1).accessFunc(1, new Object[]{}, null);
        }
        // Climbs from the current thread's group to the root, so enumeration covers threads in
        // every group rather than just this one.
        ThreadGroup threadGroup = Thread.currentThread().getThreadGroup(), parentGroup;
        while ((parentGroup = threadGroup.getParent()) != null) {
            threadGroup = parentGroup;
        }
        // Sized at twice the active count because that count is only an estimate and enumerate
        // silently drops threads that don't fit. size is the number of slots actually filled, and
        // target trims the unused ones.
        Thread[] threads = new Thread[threadGroup.activeCount() * 2];
        int size = threadGroup.enumerate(threads);
        Thread[] target = new Thread[size];
        System.arraycopy(threads, 0, target, 0, size);
        JSONArray jsonArray = new JSONArray();
        // A JSONException ends the loop early; threads already added are still returned.
        try {
            for (Thread thread : target) {
                if (thread == null) {
                    continue;
                }
                String tName = thread.getName();
                if (tName == null) {
                    continue;
                }
                // Each check is a case-sensitive substring match, so a name such as Binder:1234_2
                // is left out of the report.
                if (tName.contains("Bugly")) {
                    continue;
                }
                if (tName.contains("LeakCanary")) {
                    continue;
                }
                if (tName.contains("godeye")) {
                    continue;
                }
                if (tName.contains("FrescoDecodeExecutor")) {
                    continue;
                }
                if (tName.contains("FinalizerDaemon")) {
                    continue;
                }
                if (tName.contains("FinalizerWatchdogDaemon")) {
                    continue;
                }
                if (tName.contains("Chrome")) {
                    continue;
                }
                if (tName.contains("ChromiumNet")) {
                    continue;
                }
                if (tName.contains("FrescoLightWeightBackgroundExecutor")) {
                    continue;
                }
                if (tName.contains("HeapTaskDaemon")) {
                    continue;
                }
                if (tName.contains("ReferenceQueueDaemon")) {
                    continue;
                }
                if (tName.contains("Profile Saver")) {
                    continue;
                }
                if (tName.contains("Signal Catcher")) {
                    continue;
                }
                if (tName.contains("Smack")) {
                    continue;
                }
                if (tName.contains("Binder")) {
                    continue;
                }
                if (tName.contains("JDWP")) {
                    continue;
                }
                if (tName.contains("hwuiTask")) {
                    continue;
                }
                if (tName.contains("CronetInit")) {
                    continue;
                }
                if (tName.contains("IPC_WORK")) {
                    continue;
                }
                if (tName.contains("process reaper")) {
                    continue;
                }
                JSONObject jsonObject = new JSONObject();
                // Appends the thread id to the name, for example worker(57). Stacks are read one
                // thread at a time while the threads keep running, so they come from slightly
                // different moments.
                jsonObject.put("name", String.format("%s(%d)", tName, thread.getId()));
                jsonObject.put("stacktrace", ThreadCollector.getStackTraceString(thread.getStackTrace()));
                jsonArray.put(jsonObject);
            }
        } catch (JSONException ignore) {
        }
        return jsonArray.toString();
    }

    /**
     * Returns an empty string for null or empty input. Otherwise it writes one line per frame,
     * each ending in a newline, with (empty) for a null element.
     */
    public static String getStackTraceString(StackTraceElement[] arr) {
        if (ASMUtils.getInterface("9826f89214837e000bddc11032925355", 2) != null) {
            return (String) ASMUtils.getInterface("9826f89214837e000bddc11032925355", 2).accessFunc(2, new Object[]{arr}, null);
        }
        if (arr == null || arr.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement stackTraceElement : arr) {
            if (stackTraceElement == null) {
                sb.append("(empty)");
            } else {
                sb.append(stackTraceElement);
            }
            sb.append("\n");
        }
        return sb.toString();
    }
}
