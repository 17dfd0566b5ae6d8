package ctrip.android.crash;

import java.util.Map;

/**
 * What the app tells the crash SDK: ids, on/off switches, which exceptions to ignore, and the page
 * the user was on. The SDK asks each time it needs a value.
 */
public abstract class CrashContextProvider {

    /** Told after a crash has been written. */
    public interface CrashCatchedListener {
        void cathedCrashCalback();
    }

    public abstract String getSourceId();

    public abstract String getClientID();

    public abstract String getUserId();

    public abstract String getBuildId();

    public abstract boolean isMainProcess();

    public abstract boolean isAppOnForeground();

    public abstract boolean isLogOpen();

    public abstract boolean isCrashOpen();

    public abstract boolean isANROpen();

    /** True for exceptions that are not reported (known system noise). */
    public abstract boolean needFilterException(Throwable ex);

    public abstract String getLastActivityName();

    public abstract String getLastFragmentName();

    public abstract String getLastUrl();

    /** The UBT page id of the current page; empty when unknown. */
    public String getPageID() {
        return "";
    }

    /** Extra values written into every crash log. */
    public Map<String, Object> extData() {
        return null;
    }

    /** Extra device values written into every crash log. */
    public Map<String, Object> extDeviceData() {
        return null;
    }

    public CrashCatchedListener getCrashCatchedListener() {
        return null;
    }
}
