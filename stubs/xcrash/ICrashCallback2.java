/*
 * Stand-in for the xCrash library fork (see ICrashCallback): the fork's callback that also says
 * which kind of crash the tombstone holds.
 */
package xcrash;

public interface ICrashCallback2 extends ICrashCallback {
    void onCrash(String tombstonePath, String crashType, boolean isNative, boolean isAnr);
}
