/*
 * Holds one process-wide ISimLoginConfig. initSim stores it and getSimLoginConfig returns it, null
 * until the first initSim call. A later call replaces the earlier value, and both methods defer to
 * an ASMUtils dispatcher when one is present.
 */
package ctrip.android.login.manager;

import com.hotfix.patchdispatcher.ASMUtils;

public class SimLoginConfig {

    private static ISimLoginConfig mSimLoginConfig;

    public static void initSim(ISimLoginConfig config) {
        if (ASMUtils.getInterface("b9ffc773bb46349d1c796275b324014b", 1) != null) {
            ASMUtils.getInterface("b9ffc773bb46349d1c796275b324014b", 1).accessFunc(1, new Object[]{config}, null);
            return;
        }

        mSimLoginConfig = config;
    }

    public static ISimLoginConfig getSimLoginConfig() {
        if (ASMUtils.getInterface("b9ffc773bb46349d1c796275b324014b", 2) != null) {
            return (ISimLoginConfig)
                    ASMUtils.getInterface("b9ffc773bb46349d1c796275b324014b", 2).accessFunc(2, new Object[0], null);
        }

        return mSimLoginConfig;
    }

    /**
     * Supplies the app key and app ID strings through whatever implementation was registered.
     */
    public interface ISimLoginConfig {

        String simAppKey();

        String simAppId();
    }
}
