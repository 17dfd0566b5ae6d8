/*
 * Stores and reads key-value settings in one private SharedPreferences file named by FILE_NAME.
 * Every method first calls ASMUtils.getInterface with this class's key string and its own method
 * index. When that returns an object, the arguments go to its accessFunc, the local body is
 * skipped, and any result comes from that object. The Context-taking methods open the file from
 * the caller's context. The CP methods open it from BaseContextUtil's application context and do
 * nothing, or return defValue, when that context is null. A value written by put is read back by
 * get with a default of the same type.
 */
package ctrip.android.imlib.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.Map;

public class SharedPreferencesUtil {

    /**
     * Name of the one preferences file every method here reads and writes, so keys from put and
     * from putCPString share one namespace and can overwrite each other.
     */
    public static final String FILE_NAME = "chat_config";

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     */
    public static void put(Context context, String key, Object object) {
        // If ASMUtils supplies an object for index 1, it receives context, key and object, and
        // nothing is written here; the other methods follow the same pattern with their own index.
        if (ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 1) != null) {
            ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 1).accessFunc(1, new Object[]{context, key, object}, null);
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The runtime type of object picks the editor call, and get must be given a default of the
        // same type to read it back, e.g. put(ctx, "n", 5) is read with get(ctx, "n", 0).
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as a Double, is stored as its toString() text, so it can only
            // be read back through get with a String default.
            editor.putString(key, object.toString());
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get in the same process already sees the value.
        editor.apply();
    }

    /**
     * 得到保存数据的方法，我们根据默认值得到保存数据的具体类型，然后调用相对应的方法获取值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        if (ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 2) != null) {
            return ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 2).accessFunc(2, new Object[]{context, key, defaultObject}, null);
        }
        // A null context returns the caller's default without touching any file.
        if(context == null) {
            return defaultObject;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);


        // The default's type chooses the getter, and a Double or null default falls through to
        // return null without reading. If the stored value has a different type than the default,
        // the SharedPreferences getter throws ClassCastException, e.g. a String stored under "n"
        // read with default 0.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    /**
     * 移除某个key值已经对应的值
     */
    public static void remove(Context context, String key) {
        if (ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 3) != null) {
            ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 3).accessFunc(3, new Object[]{context, key}, null);
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Only this key is deleted, and removing a key that is absent leaves the file unchanged.
        editor.remove(key);
        editor.apply();
    }

    /**
     * 清除所有数据
     */
    public static void clear(Context context) {
        if (ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 4) != null) {
            ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 4).accessFunc(4, new Object[]{context}, null);
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Clears every key in the shared file, including those written by the CP methods.
        editor.clear();
        editor.apply();
    }

    /**
     * 查询某个key是否已经存在
     */
    public static boolean contains(Context context, String key) {
        if (ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 5) != null) {
            return (Boolean) ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 5).accessFunc(5, new Object[]{context, key}, null);
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Reports the key as present whatever type its value has, so a true result does not say
        // which getter will succeed.
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll(Context context) {
        if (ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 6) != null) {
            return (Map<String, ?>) ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 6).accessFunc(6, new Object[]{context}, null);
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The map covers the whole file, so it holds keys written by put as well as by the CP
        // methods.
        return sp.getAll();
    }

    /**
     * Stores a string in the application context's preferences, written synchronously with commit().
     */
    public static void putCPString(String Key, String keyValue) {
        if (ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 7) != null) {
            ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 7).accessFunc(7, new Object[]{Key, keyValue}, null);
            return;
        }
        // Without an application context nothing is stored, and the caller is not told.
        if (BaseContextUtil.getApplicationContext() == null) return;
        SharedPreferences settings = BaseContextUtil.getApplicationContext().getSharedPreferences(
                FILE_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(Key, keyValue);
        // commit() writes to disk before returning, unlike apply() in putCPStringApply; its
        // boolean success result is dropped.
        editor.commit();
    }

    /**
     * Returns defValue when there is no application context or the key is missing.
     */
    public static String getCPString(String key, String defValue) {
        if (ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 9) != null) {
            return (String) ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 9).accessFunc(9, new Object[]{key, defValue}, null);
        }
        if (BaseContextUtil.getApplicationContext() == null) return defValue;
        SharedPreferences prefs = BaseContextUtil.getApplicationContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return prefs.getString(key, defValue);
    }

    /**
     * Stores a string in the application context's preferences, written asynchronously with apply().
     */
    public static void putCPStringApply(String Key, String keyValue) {
        if (ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 8) != null) {
            ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 8).accessFunc(8, new Object[]{Key, keyValue}, null);
            return;
        }
        if (BaseContextUtil.getApplicationContext() == null) return;
        SharedPreferences settings = BaseContextUtil.getApplicationContext().getSharedPreferences(
                FILE_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(Key, keyValue);
        editor.apply();
    }

    /**
     * Stores a boolean in the application context's preferences, written synchronously with commit().
     */
    public static void putCPBoolean(String key, boolean defValue) {
        if (ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 10) != null) {
            // The boolean is handed to accessFunc as a Byte, 1 for true and 0 for false;
            // getCPBoolean passes its default the same way.
            ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 10).accessFunc(10, new Object[]{key, new Byte(defValue ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        if (BaseContextUtil.getApplicationContext() == null) return;
        SharedPreferences settings = BaseContextUtil.getApplicationContext().getSharedPreferences(
                FILE_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, defValue);
        editor.commit();
    }

    /**
     * Returns defValue when there is no application context or the key is missing.
     */
    public static boolean getCPBoolean(String key, boolean defValue) {
        if (ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 11) != null) {
            return (Boolean) ASMUtils.getInterface("99eee4768614f0a27aceb4fd79256d8b", 11).accessFunc(11, new Object[]{key, new Byte(defValue ? (byte) 1 : (byte) 0)}, null);
        }
        if (BaseContextUtil.getApplicationContext() == null) return defValue;
        SharedPreferences prefs = BaseContextUtil.getApplicationContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defValue);
    }

}
