package ctrip.android.tools.usecrash;

/** What LastPageChecker asks the app: how often memory was trimmed in this run. */
public interface UserCrashInfoProvider {
    int getTrimCount();
}
