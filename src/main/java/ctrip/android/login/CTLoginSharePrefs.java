/*
 * Keeps login data (client id, user id with an encrypted password, and a cached user-model string)
 * in a private SharedPreferences file, through one shared instance made by getInstance. Each
 * method first asks ASMUtils.getInterface for a fixed id and its own index; when that returns
 * non-null, the call goes to its accessFunc and the local body is skipped. Setters write through
 * commitDataToPrefs; getters read the same keys.
 */
package ctrip.android.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.hotfix.patchdispatcher.ASMUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ctrip.foundation.util.EncryptUtil;

/**
 * With no Context, loginSharePrefs stays null: getters then return null and setters store nothing.
 */
public class CTLoginSharePrefs {
    private static CTLoginSharePrefs instance;
    private SharedPreferences loginSharePrefs = null;
    private Context prefContext = null;

    private CTLoginSharePrefs(Context context) {
        this.prefContext = context;
        if (this.prefContext != null) {
            // Mode 0 is Context.MODE_PRIVATE.
            this.loginSharePrefs = context.getSharedPreferences("ctrip.business.login.cache", 0);
        }

    }

    /**
     * Only Boolean, String, Float, Integer and Long are written; a null or other-typed value puts
     * nothing, so an earlier value under that key stays. commit() still runs and writes
     * synchronously, and its result is ignored.
     */
    private void commitDataToPrefs(String key, Object value) {
        if (ASMUtils.getInterface("ad51489645bcb04e39359992cc52212a", 8) != null) {
            ASMUtils.getInterface("ad51489645bcb04e39359992cc52212a", 8).accessFunc(8, new Object[]{key, value}, this);
        } else {
            if (this.loginSharePrefs != null) {
                SharedPreferences.Editor editor = this.loginSharePrefs.edit();
                if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean)value);
                } else if (value instanceof String) {
                    editor.putString(key, (String)value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float)value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer)value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long)value);
                }

                editor.commit();
            }

        }
    }

    /**
     * The first call creates and keeps the instance, so later calls get it back and ignore their
     * Context.
     */
    public static CTLoginSharePrefs getInstance(Context context) {
        return ASMUtils.getInterface("ad51489645bcb04e39359992cc52212a", 1) != null ? (CTLoginSharePrefs)ASMUtils.getInterface("ad51489645bcb04e39359992cc52212a", 1).accessFunc(1, new Object[]{context}, (Object)null) : (instance == null ? (instance = new CTLoginSharePrefs(context)) : instance);
    }

    public String getClientID() {
        if (ASMUtils.getInterface("ad51489645bcb04e39359992cc52212a", 7) != null) {
            return (String)ASMUtils.getInterface("ad51489645bcb04e39359992cc52212a", 7).accessFunc(7, new Object[0], this);
        } else {
            // Returns "" when the key was never set, and null only when there are no prefs.
            return this.loginSharePrefs != null ? this.loginSharePrefs.getString("CLIENT_ID", "") : null;
        }
    }

    /**
     * Gives {"USER_ID": ..., "USER_PWD": ...}, with the password decrypted. It is null when there
     * are no prefs.
     */
    public JSONObject getUserInput() {
        if (ASMUtils.getInterface("ad51489645bcb04e39359992cc52212a", 5) != null) {
            return (JSONObject)ASMUtils.getInterface("ad51489645bcb04e39359992cc52212a", 5).accessFunc(5, new Object[0], this);
        } else {
            JSONObject userInput = null;
            if (this.loginSharePrefs != null) {
                try {
                    userInput = new JSONObject();
                    userInput.put("USER_ID", this.loginSharePrefs.getString("USER_ID", ""));
                    // A missing password is read as "" before decrypting; a null decrypt result
                    // becomes "" on the next line.
                    String userPwd = EncryptUtil.decrypt(this.loginSharePrefs.getString("USER_PWD", ""));
                    userInput.put("USER_PWD", userPwd != null ? userPwd : "");
                } catch (JSONException e) {
                    // If put throws, the partly filled object is still returned.
                    e.printStackTrace();
                }
            }

            return userInput;
        }
    }

    public String getUserModelCache() {
        if (ASMUtils.getInterface("ad51489645bcb04e39359992cc52212a", 3) != null) {
            return (String)ASMUtils.getInterface("ad51489645bcb04e39359992cc52212a", 3).accessFunc(3, new Object[0], this);
        } else {
            return this.loginSharePrefs != null ? this.loginSharePrefs.getString("OPTION_USERMODEL_CACHE", "") : null;
        }
    }

    public void setClientID(String clientId) {
        if (ASMUtils.getInterface("ad51489645bcb04e39359992cc52212a", 6) != null) {
            ASMUtils.getInterface("ad51489645bcb04e39359992cc52212a", 6).accessFunc(6, new Object[]{clientId}, this);
        } else {
            if (this.loginSharePrefs != null) {
                // A null clientId stores nothing (see commitDataToPrefs), so the old id remains.
                this.commitDataToPrefs("CLIENT_ID", clientId);
            }

        }
    }

    public void setUserInput(String userId, String userPwd) {
        if (ASMUtils.getInterface("ad51489645bcb04e39359992cc52212a", 4) != null) {
            ASMUtils.getInterface("ad51489645bcb04e39359992cc52212a", 4).accessFunc(4, new Object[]{userId, userPwd}, this);
        } else {
            if (this.loginSharePrefs != null) {
                // The id and the password are committed as two separate writes, so one can land
                // without the other.
                this.commitDataToPrefs("USER_ID", userId);
                this.commitDataToPrefs("USER_PWD", EncryptUtil.encrypt(userPwd));
            }

        }
    }

    public void setUserModelCache(String userModelCache) {
        if (ASMUtils.getInterface("ad51489645bcb04e39359992cc52212a", 2) != null) {
            ASMUtils.getInterface("ad51489645bcb04e39359992cc52212a", 2).accessFunc(2, new Object[]{userModelCache}, this);
        } else {
            // This skips the null check the other setters make, because commitDataToPrefs checks
            // loginSharePrefs itself.
            this.commitDataToPrefs("OPTION_USERMODEL_CACHE", userModelCache);
        }
    }
}
