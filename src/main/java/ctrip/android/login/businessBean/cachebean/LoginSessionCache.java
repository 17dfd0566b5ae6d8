/*
 * Keeps one process-wide, in-memory key/value store for login session data. It is created lazily
 * by getInstance and seeded with a LogOUT status under CTLoginConfig.LOGIN_STATUS_FLAG. Every
 * access to the backing map is synchronized on the map itself, so get, put, remove, contains and
 * clear are each atomic with respect to one another. getLoginStatus and setLoginStatus are typed
 * wrappers that read and write that one flag through the same static instance. Each public method
 * first asks ASMUtils for a patch interface under its own index; when one is returned, the whole
 * call goes to it and the local body is skipped.
 */
package ctrip.android.login.businessBean.cachebean;

import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;

import ctrip.android.login.config.CTLoginConfig;

public class LoginSessionCache {

    /**
     * Login states stored under LOGIN_STATUS_FLAG. A fresh instance starts at LogOUT, and
     * getLoginStatus also reports LogOUT when the flag is absent.
     */
    public enum LoginStatusEnum {
        /**
         * 登录中
         */
        Logging,

        /**
         * 会员登录
         */
        MemberLogin,

        /**
         * 非会员登录(快速登录)
         */
        NonMemberLogin,
        /**
         * 退出登录
         */
        LogOUT
    }

    private Context __prefContext = null;

    /**
     * Lazily created singleton. The context argument of getInstance matters only on the call that
     * creates it; later arguments are ignored.
     */
    private static LoginSessionCache instance = null;

    /**
     * Backing store, and also the lock object for every read and write. It lives only in memory,
     * so nothing survives a process restart.
     */
    private HashMap<String, Object> attributeMap = null;

    private LoginSessionCache(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to an Activity.
        this.__prefContext = context.getApplicationContext();
        this.attributeMap = new HashMap<>();
    }

    public static LoginSessionCache getInstance(Context context) {
        if (ASMUtils.getInterface("db089c02a032c91c02b218b8976879e9", 1) != null) {
            return (LoginSessionCache) ASMUtils.getInterface("db089c02a032c91c02b218b8976879e9", 1).accessFunc(1, new Object[]{context}, null);
        }

        synchronized (LoginSessionCache.class) {
            if (instance == null) {
                instance = new LoginSessionCache(context);
                // Seeds the status flag so that getLoginStatus has a stored value from the very first
                // call.
                instance.put(CTLoginConfig.LOGIN_STATUS_FLAG, LoginStatusEnum.LogOUT);

            }
            return instance;
        }
    }

    public void clear() {
        if (ASMUtils.getInterface("db089c02a032c91c02b218b8976879e9", 4) != null) {
            ASMUtils.getInterface("db089c02a032c91c02b218b8976879e9", 4).accessFunc(4, new Object[]{}, this);
            return;
        }

        // This also drops LOGIN_STATUS_FLAG, after which getLoginStatus falls back to LogOUT until
        // setLoginStatus runs again.
        synchronized (attributeMap) {
            attributeMap.clear();
        }
    }

    public boolean contains(String key) {
        if (ASMUtils.getInterface("db089c02a032c91c02b218b8976879e9", 5) != null) {
            return (boolean) ASMUtils.getInterface("db089c02a032c91c02b218b8976879e9", 5).accessFunc(5, new Object[]{key}, this);
        }

        synchronized (attributeMap) {
            return attributeMap.containsKey(key);
        }
    }

    public Object get(String key) {
        if (ASMUtils.getInterface("db089c02a032c91c02b218b8976879e9", 3) != null) {
            return ASMUtils.getInterface("db089c02a032c91c02b218b8976879e9", 3).accessFunc(3, new Object[]{key}, this);
        }

        synchronized (attributeMap) {
            // Returns null both for an absent key and for a key stored with a null value; contains
            // tells the two cases apart.
            if (attributeMap.containsKey(key)) {
                return attributeMap.get(key);
            } else {
                return null;
            }
        }
    }


    public LoginStatusEnum getLoginStatus() {
        if (ASMUtils.getInterface("db089c02a032c91c02b218b8976879e9", 8) != null) {
            return (LoginStatusEnum) ASMUtils.getInterface("db089c02a032c91c02b218b8976879e9", 8).accessFunc(8, new Object[]{}, this);
        }

        // Reads through the static instance, not this. If anything other than a LoginStatusEnum
        // were put under this key, the cast would throw ClassCastException.
        if (instance != null && instance.contains(CTLoginConfig.LOGIN_STATUS_FLAG)) {
            return (LoginStatusEnum) LoginSessionCache.instance.get(CTLoginConfig.LOGIN_STATUS_FLAG);
        }
        return LoginStatusEnum.LogOUT;
    }

    public void put(String key, Object value) {
        if (ASMUtils.getInterface("db089c02a032c91c02b218b8976879e9", 2) != null) {
            ASMUtils.getInterface("db089c02a032c91c02b218b8976879e9", 2).accessFunc(2, new Object[]{key, value}, this);
            return;
        }

        synchronized (attributeMap) {
            attributeMap.put(key, value);
        }
    }

    public void remove(String key) {
        if (ASMUtils.getInterface("db089c02a032c91c02b218b8976879e9", 6) != null) {
            ASMUtils.getInterface("db089c02a032c91c02b218b8976879e9", 6).accessFunc(6, new Object[]{key}, this);
            return;
        }

        synchronized (attributeMap) {
            // Removing an absent key does nothing.
            if (attributeMap.containsKey(key)) {
                attributeMap.remove(key);
            }
        }
    }

    public void setLoginStatus(LoginStatusEnum loginStatus) {
        if (ASMUtils.getInterface("db089c02a032c91c02b218b8976879e9", 7) != null) {
            ASMUtils.getInterface("db089c02a032c91c02b218b8976879e9", 7).accessFunc(7, new Object[]{loginStatus}, this);
            return;
        }

        // Writes through the shared static instance. When no instance has been created yet, the
        // status is not stored anywhere.
        if (instance != null) {
            instance.put(CTLoginConfig.LOGIN_STATUS_FLAG, loginStatus);
        }
    }

}
