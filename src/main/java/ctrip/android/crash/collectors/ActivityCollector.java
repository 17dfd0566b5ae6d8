package ctrip.android.crash.collectors;

import ctrip.android.crash.CrashContextProvider;

/** The page the crash happened on: last activity, fragment and url. */
public class ActivityCollector {
    public static String collectActivity(CrashContextProvider provider) {
        if (provider == null) {
            return "";
        }
        return "activity: " + provider.getLastActivityName()
                + "\nfragment: " + provider.getLastFragmentName()
                + "\nurl: " + provider.getLastUrl();
    }
}
