/*
 * Static facade that answers user queries by passing them to the one ICTUserInfoProvider
 * registered through setIctUserInfoProvider. Until a provider is set, the string getters return an
 * empty string and the two login checks return false, so callers need no null check. Each method
 * first asks ASMUtils for a dispatcher under its own index and returns that dispatcher's result
 * instead when one exists.
 */
package ctrip.android.basebusiness.login;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 获取用户信息的类
 *
 */

public class CTUserInfoProvider  {
    /**
     * Single shared slot: a later set call replaces the earlier provider, and setting null brings
     * back the empty defaults.
     */
    static private ICTUserInfoProvider ictUserInfoProvider;
    public static void setIctUserInfoProvider(ICTUserInfoProvider infoProvider){
        if (ASMUtils.getInterface("a9368094368443c6ca01164c5e779d64", 6) != null) {
            ASMUtils.getInterface("a9368094368443c6ca01164c5e779d64", 6).accessFunc(6, new Object[]{infoProvider}, null);
            return;
        }

        ictUserInfoProvider = infoProvider;
    }

    public static String getUserID(){
        if (ASMUtils.getInterface("a9368094368443c6ca01164c5e779d64", 1) != null)
            return (String) ASMUtils.getInterface("a9368094368443c6ca01164c5e779d64", 1).accessFunc(1, new Object[]{}, null);

        // Values from the provider are returned unchanged, so a provider that itself returns null
        // still yields null here.
        if (ictUserInfoProvider == null) return "";
        return ictUserInfoProvider.getUserID();
    }

    public static String getUserName(){
        if (ASMUtils.getInterface("a9368094368443c6ca01164c5e779d64", 2) != null)
            return (String) ASMUtils.getInterface("a9368094368443c6ca01164c5e779d64", 2).accessFunc(2, new Object[]{}, null);

        if (ictUserInfoProvider == null) return "";
        return ictUserInfoProvider.getUserName();
    }

    public static String getUserAuth(){
        if (ASMUtils.getInterface("a9368094368443c6ca01164c5e779d64", 3) != null)
            return (String) ASMUtils.getInterface("a9368094368443c6ca01164c5e779d64", 3).accessFunc(3, new Object[]{}, null);

        if (ictUserInfoProvider == null) return "";
        return ictUserInfoProvider.getUserAuth();
    }

    public static boolean isMemberLogin(){
        if (ASMUtils.getInterface("a9368094368443c6ca01164c5e779d64", 4) != null)
            return (Boolean) ASMUtils.getInterface("a9368094368443c6ca01164c5e779d64", 4).accessFunc(4, new Object[]{}, null);

        // Member and non-member login are asked separately; both give false when no provider is
        // registered, so false alone does not tell which state applies.
        if (ictUserInfoProvider != null) {
            return ictUserInfoProvider.isMemberLogin();
        }
        return false;
    }

    public static boolean isNonMemberLogin(){
        if (ASMUtils.getInterface("a9368094368443c6ca01164c5e779d64", 5) != null)
            return (Boolean) ASMUtils.getInterface("a9368094368443c6ca01164c5e779d64", 5).accessFunc(5, new Object[]{}, null);

        if (ictUserInfoProvider != null) {
            return ictUserInfoProvider.isNonMemberLogin();
        }
        return false;
    }

    /**
     * Implemented outside this class and registered once through setIctUserInfoProvider; each
     * static getter forwards to the method of the same name.
     */
    public interface ICTUserInfoProvider {
        String getUserID();
        String getUserName();
        String getUserAuth();
        String getDUID();
        boolean isMemberLogin();
        boolean isNonMemberLogin();
    }

}
