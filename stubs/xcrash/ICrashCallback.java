/*
 * Stand-in for the xCrash library fork (com.iqiyi xcrash with the maker's additions), which no
 * registry serves in this form: only the members the app calls. Java crashes are caught and
 * written to a tombstone file; native and ANR capture needs xCrash's native library and is not
 * available here.
 */
package xcrash;

/** Told about a crash with the path of its log file. */
public interface ICrashCallback {
    void onCrash(String logPath, String emergency) throws Exception;
}
