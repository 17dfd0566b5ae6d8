/*
 * Supplies the logged-in user's ID, name, auth token and login state, mostly by querying the Bus
 * under login/ paths. The static getters route through one lazily created UserInfoPrivder from
 * get(). That instance reads the user model from getUserModel() or asks the Bus for the login
 * flags. getCachedUserID goes through getCachedUserModel instead. A secondary auth value, sauth,
 * is stored separately in the default SharedPreferences. Each method first checks ASMUtils for a
 * replacement keyed by its index and returns that replacement's result when present.
 */
package ctrip.android.login.provider;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.bus.Bus;
import ctrip.foundation.FoundationContextHolder;

/**
 * 登录用户信息提供类
 */
public class User {
    /**
     * Only built through get(), since the constructor is private, so every static getter shares
     * one instance. Missing data maps to an empty string for text and to false for the login
     * flags.
     */
    public static class UserInfoPrivder implements ctrip.android.basebusiness.login.CTUserInfoProvider.ICTUserInfoProvider {
        private UserInfoPrivder() {
        }

        @Override
        public String getUserID() {
            if (ASMUtils.getInterface("c2cacc084e14e36bf1e84c3cea166ab1", 2) != null) {
                return (String) ASMUtils.getInterface("c2cacc084e14e36bf1e84c3cea166ab1", 2)
                        .accessFunc(2, new Object[0], this);
            }
            // getUserModel's own body never returns null, so this null check only matters when a
            // replacement returns null. With no login data, the fields of a newly created
            // LoginUserInfoViewModel are returned, whatever they default to.
            LoginUserInfoViewModel userViewModel = getUserModel();
            return null != userViewModel ? userViewModel.userID : "";
        }

        @Override
        public String getUserName() {
            if (ASMUtils.getInterface("c2cacc084e14e36bf1e84c3cea166ab1", 3) != null) {
                return (String) ASMUtils.getInterface("c2cacc084e14e36bf1e84c3cea166ab1", 3)
                        .accessFunc(3, new Object[0], this);
            }
            LoginUserInfoViewModel userViewModel = getUserModel();
            return null != userViewModel ? userViewModel.userName : "";
        }

        @Override
        public String getUserAuth() {
            if (ASMUtils.getInterface("c2cacc084e14e36bf1e84c3cea166ab1", 4) != null) {
                return (String) ASMUtils.getInterface("c2cacc084e14e36bf1e84c3cea166ab1", 4)
                        .accessFunc(4, new Object[0], this);
            }
            LoginUserInfoViewModel userViewModel = getUserModel();
            return null != userViewModel ? userViewModel.authentication : "";
        }

        @Override
        public boolean isMemberLogin() {
            if (ASMUtils.getInterface("c2cacc084e14e36bf1e84c3cea166ab1", 5) != null) {
                return (Boolean) ASMUtils.getInterface("c2cacc084e14e36bf1e84c3cea166ab1", 5)
                        .accessFunc(5, new Object[0], this);
            }
            // Called with no context. A null result counts as not logged in, and any non-null
            // result must be a Boolean because it is cast directly.
            Object result = Bus.callData(null, "login/isMemberLogin");
            if (result != null) {
                return (Boolean) result;
            }
            return false;
        }

        @Override
        public boolean isNonMemberLogin() {
            if (ASMUtils.getInterface("c2cacc084e14e36bf1e84c3cea166ab1", 6) != null) {
                return (Boolean) ASMUtils.getInterface("c2cacc084e14e36bf1e84c3cea166ab1", 6)
                        .accessFunc(6, new Object[0], this);
            }
            // Same pattern as isMemberLogin, on its own Bus path. The two flags are queried
            // separately, so both can come back false when nobody is logged in.
            Object result = Bus.callData(null, "login/isNonMemberLogin");
            if (result != null) {
                return (Boolean) result;
            }
            return false;
        }

        @Override
        public String getDUID() {
            if (ASMUtils.getInterface("c2cacc084e14e36bf1e84c3cea166ab1", 1) != null) {
                return (String) ASMUtils.getInterface("c2cacc084e14e36bf1e84c3cea166ab1", 1)
                        .accessFunc(1, new Object[0], this);
            }
            // Without a replacement this body has no DUID source, so callers get null rather than
            // an empty string.
            return null;
        }
    }


    /**
     * Synchronized on the User class, so threads racing at first use still create only one
     * UserInfoPrivder. The replacement check also runs inside the lock.
     */
    public synchronized static UserInfoPrivder get() {
        if (ASMUtils.getInterface("ec2d64e40f7f47ec7fa2bfd0a8300a68", 1) != null) {
            return (UserInfoPrivder) ASMUtils.getInterface("ec2d64e40f7f47ec7fa2bfd0a8300a68", 1)
                    .accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            instance = new UserInfoPrivder();
        }
        return instance;
    }

    /**
     * 获取用户信息，取不到时返回空的用户信息
     */
    public static LoginUserInfoViewModel getUserModel() {
        if (ASMUtils.getInterface("ec2d64e40f7f47ec7fa2bfd0a8300a68", 2) != null) {
            return (LoginUserInfoViewModel) ASMUtils.getInterface("ec2d64e40f7f47ec7fa2bfd0a8300a68", 2)
                    .accessFunc(2, new Object[0], null);
        }

        // Any non-null Bus answer is cast to the model. A null answer yields a fresh empty model,
        // so this body never hands back null.
        Object userModel = Bus.callData(null, "login/safeGetUserModel");
        if (userModel != null) {
            return (LoginUserInfoViewModel) userModel;
        } else
            return new LoginUserInfoViewModel();
    }

    /**
     * 获取缓存的用户信息，取不到时返回空的用户信息
     */
    public static LoginUserInfoViewModel getCachedUserModel() {
        if (ASMUtils.getInterface("ec2d64e40f7f47ec7fa2bfd0a8300a68", 3) != null) {
            return (LoginUserInfoViewModel) ASMUtils.getInterface("ec2d64e40f7f47ec7fa2bfd0a8300a68", 3)
                    .accessFunc(3, new Object[0], null);
        }
        // Same as getUserModel but on the login/getCachedUserModel path, which is the one
        // getCachedUserID reads.
        Object cachedUserModel = Bus.callData(null, "login/getCachedUserModel");
        if (cachedUserModel != null) {
            return (LoginUserInfoViewModel) cachedUserModel;
        } else
            return new LoginUserInfoViewModel();
    }

    /**
     * 获取userId
     *
     * @return 用户ID
     */
    public static String getCachedUserID() {
        if (ASMUtils.getInterface("ec2d64e40f7f47ec7fa2bfd0a8300a68", 5) != null) {
            return (String) ASMUtils.getInterface("ec2d64e40f7f47ec7fa2bfd0a8300a68", 5)
                    .accessFunc(5, new Object[0], null);
        }


        // Reads the cached model rather than going through get(). The result can therefore differ
        // from getUserID, which uses login/safeGetUserModel.
        LoginUserInfoViewModel userViewModel = getCachedUserModel();
        return null != userViewModel ? userViewModel.userID : "";

    }

    /**
     * 获取userId
     *
     * @return 用户ID
     */
    public static String getUserID() {
        if (ASMUtils.getInterface("ec2d64e40f7f47ec7fa2bfd0a8300a68", 4) != null) {
            return (String) ASMUtils.getInterface("ec2d64e40f7f47ec7fa2bfd0a8300a68", 4)
                    .accessFunc(4, new Object[0], null);
        }


        // Creates the shared instance on first use. The ID then comes from getUserModel via
        // UserInfoPrivder.
        return get().getUserID();
    }

    /**
     * 获取用户姓名
     */
    public static String getUserName() {
        if (ASMUtils.getInterface("ec2d64e40f7f47ec7fa2bfd0a8300a68", 6) != null) {
            return (String) ASMUtils.getInterface("ec2d64e40f7f47ec7fa2bfd0a8300a68", 6)
                    .accessFunc(6, new Object[0], null);
        }
        return get().getUserName();
    }

    /**
     * 获取authentication
     *
     * @return authentication
     */
    public static String getUserAuth() {
        if (ASMUtils.getInterface("ec2d64e40f7f47ec7fa2bfd0a8300a68", 7) != null) {
            return (String) ASMUtils.getInterface("ec2d64e40f7f47ec7fa2bfd0a8300a68", 7)
                    .accessFunc(7, new Object[0], null);
        }
        return get().getUserAuth();
    }

    public static boolean isMemberLogin() {
        if (ASMUtils.getInterface("ec2d64e40f7f47ec7fa2bfd0a8300a68", 8) != null) {
            return (Boolean) ASMUtils.getInterface("ec2d64e40f7f47ec7fa2bfd0a8300a68", 8)
                    .accessFunc(8, new Object[0], null);
        }
        return get().isMemberLogin();
    }

    public static boolean isNonMemberLogin() {
        if (ASMUtils.getInterface("ec2d64e40f7f47ec7fa2bfd0a8300a68", 9) != null) {
            return (Boolean) ASMUtils.getInterface("ec2d64e40f7f47ec7fa2bfd0a8300a68", 9)
                    .accessFunc(9, new Object[0], null);
        }
        return get().isNonMemberLogin();
    }

    /**
     * 获取登录态二次认证sauth
     */
    public static String getSecondUserAuth() {
        if (ASMUtils.getInterface("ec2d64e40f7f47ec7fa2bfd0a8300a68", 10) != null) {
            return (String) ASMUtils.getInterface("ec2d64e40f7f47ec7fa2bfd0a8300a68", 10)
                    .accessFunc(10, new Object[0], null);
        }
        // Reads the sauth key from the application's default preferences, and an empty string
        // means nothing was stored. FoundationContextHolder must already hold the application.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FoundationContextHolder.getApplication());
        return preferences.getString("sauth", "");

    }


    /**
     * 设置登录态二次认证sauth
     */
    public static void setSecondUserAuth(String sauth) {
        if (ASMUtils.getInterface("ec2d64e40f7f47ec7fa2bfd0a8300a68", 11) != null) {
            ASMUtils.getInterface("ec2d64e40f7f47ec7fa2bfd0a8300a68", 11)
                    .accessFunc(11, new Object[]{sauth}, null);
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(FoundationContextHolder.getApplication());
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("sauth", sauth);
        // commit writes synchronously before returning, so a following getSecondUserAuth sees the
        // new value.
        editor.commit();
    }

    /**
     * Backs get(). Although declared last, as a static field it is initialized when the class
     * loads, before any method uses it.
     */
    private static UserInfoPrivder instance = null;
}
