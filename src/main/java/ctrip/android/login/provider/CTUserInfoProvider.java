/*
 * Static facade that answers user ID, name, auth token and member or non-member login state by
 * delegating to one registered ICTUserInfoProvider held in a static field. Every method first asks
 * ASMUtils for a replacement under a fixed key and its own method index. When a replacement
 * exists, the method returns that replacement's accessFunc result instead of running its own body.
 * setIctUserInfoProvider must run before the getters give real data. Until then the string getters
 * return an empty string and the boolean checks return false.
 */
package ctrip.android.login.provider;

import com.hotfix.patchdispatcher.ASMUtils;

public class CTUserInfoProvider {
    /**
     * Shared by all callers and replaced on every set call. It is null until the first set, which
     * is what the empty-string and false fallbacks guard against.
     */
    private static ICTUserInfoProvider ictUserInfoProvider;

    public static String getUserAuth() {
        // The same index goes to getInterface and to accessFunc, so each method maps to its own
        // replacement. It passes no arguments and a null receiver because the method is static.
        if (ASMUtils.getInterface("bf7f87e363ff90efd016753b3449938c", 3) != null) {
            return (String) ASMUtils.getInterface("bf7f87e363ff90efd016753b3449938c", 3)
                    .accessFunc(3, new Object[0], null);
        }
        if (null == ictUserInfoProvider) {
            return "";
        }
        return ictUserInfoProvider.getUserAuth();
    }

    public static String getUserID() {
        if (ASMUtils.getInterface("bf7f87e363ff90efd016753b3449938c", 1) != null) {
            return (String) ASMUtils.getInterface("bf7f87e363ff90efd016753b3449938c", 1)
                    .accessFunc(1, new Object[0], null);
        }
        if (null == ictUserInfoProvider) {
            return "";
        }
        return ictUserInfoProvider.getUserID();
    }

    public static String getUserName() {
        if (ASMUtils.getInterface("bf7f87e363ff90efd016753b3449938c", 2) != null) {
            return (String) ASMUtils.getInterface("bf7f87e363ff90efd016753b3449938c", 2)
                    .accessFunc(2, new Object[0], null);
        }
        if (null == ictUserInfoProvider) {
            return "";
        }
        return ictUserInfoProvider.getUserName();
    }

    public static boolean isMemberLogin() {
        if (ASMUtils.getInterface("bf7f87e363ff90efd016753b3449938c", 4) != null) {
            return (Boolean) ASMUtils.getInterface("bf7f87e363ff90efd016753b3449938c", 4)
                    .accessFunc(4, new Object[0], null);
        }
        // The short-circuit keeps an unset provider from being called, so an unregistered facade
        // reports not logged in.
        return ictUserInfoProvider != null && ictUserInfoProvider.isMemberLogin();
    }

    public static boolean isNonMemberLogin() {
        if (ASMUtils.getInterface("bf7f87e363ff90efd016753b3449938c", 5) != null) {
            return (Boolean) ASMUtils.getInterface("bf7f87e363ff90efd016753b3449938c", 5)
                    .accessFunc(5, new Object[0], null);
        }
        return ictUserInfoProvider != null && ictUserInfoProvider.isNonMemberLogin();
    }

    public static void setIctUserInfoProvider(ICTUserInfoProvider ictUserInfoProvider1) {
        if (ASMUtils.getInterface("bf7f87e363ff90efd016753b3449938c", 6) != null) {
            ASMUtils.getInterface("bf7f87e363ff90efd016753b3449938c", 6)
                    .accessFunc(6, new Object[]{ictUserInfoProvider1}, null);
            return;
        }
        // Only reached without a replacement. Passing null here clears the provider and brings
        // back the empty and false fallbacks.
        ictUserInfoProvider = ictUserInfoProvider1;
    }

    public interface ICTUserInfoProvider {
        String getUserID();

        String getUserName();

        String getUserAuth();

        boolean isMemberLogin();

        boolean isNonMemberLogin();
    }


}
