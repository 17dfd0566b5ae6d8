/*
 * Wraps Android SharedPreferences in static helpers that read, write, remove and clear single
 * keys. Each operation can work on a given store, on a Context's default store, or on the class's
 * own default store mPref. The overloads chain downward: the key-only form passes mPref and the
 * Context form passes that context's default store to the SharedPreferences form, which does the
 * real Editor work, so each type's logic lives in one method. Every method first asks
 * ASMUtils.getInterface for a handler under a fixed string and its own index; if one is returned,
 * the method gives it the arguments in an Object array and returns its result instead of running
 * the local body. Named stores, prefixed stores, a guide image list kept as JSON and two push
 * token strings are all built on the same primitives.
 */
package com.ctrip.ct.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Set;

/**
 * All members are static, so every caller shares mPref and the same named stores.
 */
public final class SharedPrefUtils {
    /**
     * Built once at class initialization from CorpConfig.appContext, so that context must be set
     * before this class is first used. The key-only overloads, clear() and the token accessors all
     * read and write this one store.
     */
    private static SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(CorpConfig.appContext);

    /**
     * Key under which setFcmToken and getFcmToken keep their value in mPref.
     */
    private static final String KEY_FCM_TOKEN = "key.fcm.token";
    /**
     * Key for the push client token in mPref; it differs from KEY_FCM_TOKEN, so the two tokens
     * never overwrite each other.
     */
    private static final String KEY_CLIENT_TOKEN = "push_client_token";

    /**
     * Opens the private store PREF_CUSTOM_RESOURCE, which is separate from mPref, so clear() and
     * remove(String) never touch it.
     */
    public static SharedPreferences getCustomResourcePref() {
        // When getInterface returns a handler for index 9, its accessFunc result is cast and
        // returned and the local body never runs. The same check, each with its own index, heads
        // every method below.
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 9) != null) {
            return (SharedPreferences) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 9).accessFunc(9, new Object[0], null);
        }
        return CorpConfig.appContext.getSharedPreferences("PREF_CUSTOM_RESOURCE", Context.MODE_PRIVATE);
    }


    /**
     * Writes the JSON under SP_GUIDE_IMAGES in the store of the same name and returns the commit
     * outcome, which saveGuideImages discards.
     */
    private static boolean updateGuideImages(String json) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 2) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 2).accessFunc(2, new Object[]{json}, null)).booleanValue();
        }
        return putString(getSharedPreferences(SP_GUIDE_IMAGES), SP_GUIDE_IMAGES, json);
    }

    /**
     * Stores the raw string without parsing it, so a malformed value only shows up when
     * getGuideImages reads it back; the commit result is dropped.
     */
    public static void saveGuideImages(String json) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 3) != null) {
            ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 3).accessFunc(3, new Object[]{json}, null);
        } else {
            putString(getSharedPreferences(SP_GUIDE_IMAGES), SP_GUIDE_IMAGES, json);
        }
    }

    /**
     * Reads the JSON text from the guide_images store and parses it as a list of strings. With
     * nothing stored, the default "[]" gives an empty list; a stored value of ["a","b"] gives a
     * two-element list.
     */
    public static ArrayList<String> getGuideImages() {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 4) != null) {
            return (ArrayList) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 4).accessFunc(4, new Object[0], null);
        }
        // The anonymous TypeToken subclass carries the full generic type ArrayList<String>, so
        // Gson keeps String as the element type instead of losing it to erasure.
        return JsonUtils.fromJson(getString(getSharedPreferences(SP_GUIDE_IMAGES), SP_GUIDE_IMAGES, "[]"), new TypeToken<ArrayList<String>>() {
        });
    }

    /**
     * The mode is passed through unchanged, so the caller picks it; the one-argument overload
     * below always uses MODE_PRIVATE.
     */
    public static SharedPreferences getSharedPreferences(String tag, int mode) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 6) != null) {
            // The int mode is boxed into an Integer because the handler receives its arguments as
            // an Object array.
            return (SharedPreferences) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 6).accessFunc(6, new Object[]{tag, new Integer(mode)}, null);
        }
        return CorpConfig.appContext.getSharedPreferences(tag, mode);
    }

    public static SharedPreferences getSharedPreferences(String tag) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 1) != null) {
            return (SharedPreferences) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 1).accessFunc(1, new Object[]{tag}, null);
        }
        return CorpConfig.appContext.getSharedPreferences(tag, Context.MODE_PRIVATE);
    }

    /**
     * The store name is the prefix Manifest followed by the argument, so "abc" opens the store
     * Manifestabc. A null argument gives the name Manifestnull through string concatenation.
     */
    public static SharedPreferences getManifestSharedPreferences(String str) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 5) != null) {
            return (SharedPreferences) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 5).accessFunc(5, new Object[]{str}, null);
        }
        return CorpConfig.appContext.getSharedPreferences("Manifest" + str, Context.MODE_PRIVATE);
    }

    /**
     * Uses the prefix LeomaCache with the argument, so "x" opens LeomaCachex in MODE_PRIVATE. The
     * two-argument overload below opens the same name with a mode chosen by the caller.
     */
    public static SharedPreferences getLeomaSharedPreferences(String str) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 7) != null) {
            return (SharedPreferences) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 7).accessFunc(7, new Object[]{str}, null);
        }
        return CorpConfig.appContext.getSharedPreferences("LeomaCache" + str, Context.MODE_PRIVATE);
    }

    /**
     * Same name rule as the one-argument form; only the mode differs, and it is passed through as
     * given.
     */
    public static SharedPreferences getLeomaSharedPreferences(String str, int i) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 8) != null) {
            return (SharedPreferences) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 8).accessFunc(8, new Object[]{str, new Integer(i)}, null);
        }
        return CorpConfig.appContext.getSharedPreferences("LeomaCache" + str, i);
    }

    /**
     * Empties the default store of the given context by delegating to clear(SharedPreferences).
     */
    public static boolean clear(Context context) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 11) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 11).accessFunc(11, new Object[]{context}, null)).booleanValue();
        }
        return clear(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * Empties mPref, which drops every key written by the key-only setters, including both push
     * tokens.
     */
    public static boolean clear() {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 10) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 10).accessFunc(10, new Object[0], null)).booleanValue();
        }
        return clear(mPref);
    }

    /**
     * The SharedPreferences forms of clear, remove and every put end the same way: they open one
     * Editor, make one change and commit.
     */
    public static boolean clear(SharedPreferences sp) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 12) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 12).accessFunc(12, new Object[]{sp}, null)).booleanValue();
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        // commit writes synchronously and returns whether the change reached storage. That boolean
        // is what every clear, remove and put method here returns.
        return editor.commit();
    }

    /*===========================  remove  =================================*/
    public static boolean remove(SharedPreferences sp, String key) {
        // The Context overload and the key-only overload below both end up here, differing only in
        // which store they pass.
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 15) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 15).accessFunc(15, new Object[]{sp, key}, null)).booleanValue();
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        return editor.commit();
    }

    public static boolean remove(Context context, String key) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 14) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 14).accessFunc(14, new Object[]{context, key}, null)).booleanValue();
        }
        return remove(PreferenceManager.getDefaultSharedPreferences(context), key);
    }

    public static boolean remove(String key) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 13) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 13).accessFunc(13, new Object[]{key}, null)).booleanValue();
        }
        return remove(mPref, key);
    }

    /*===========================  contains  =================================*/
    public static boolean contains(SharedPreferences sp, String key) {
        // Reports whether the key is present whatever its stored type, so a key holding an int
        // counts the same as one holding a string.
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 17) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 17).accessFunc(17, new Object[]{sp, key}, null)).booleanValue();
        }
        return sp.contains(key);
    }

    public static boolean contains(String key) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 16) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 16).accessFunc(16, new Object[]{key}, null)).booleanValue();
        }
        return contains(mPref, key);
    }

    /*===========================    getXX  ==================================*/

    public static boolean getBoolean(SharedPreferences sp, String key, boolean defaultValue) {
        // The boolean default is sent to the handler as a Byte of 1 or 0 rather than a Boolean.
        // Every boolean parameter below is encoded the same way.
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 30) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 30).accessFunc(30, new Object[]{sp, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null)).booleanValue();
        }
        // Returns defaultValue when the key is absent.
        return sp.getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 29) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 29).accessFunc(29, new Object[]{context, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null)).booleanValue();
        }
        return getBoolean(PreferenceManager.getDefaultSharedPreferences(context), key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 28) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 28).accessFunc(28, new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null)).booleanValue();
        }
        return getBoolean(mPref, key, defaultValue);
    }

    public static int getInt(SharedPreferences sp, String key, int defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 20) != null) {
            return ((Integer) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 20).accessFunc(20, new Object[]{sp, key, new Integer(defaultValue)}, null)).intValue();
        }
        // A key stored under another type, such as a string written by putString, makes this
        // lookup throw ClassCastException instead of returning the default.
        return sp.getInt(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 19) != null) {
            return ((Integer) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 19).accessFunc(19, new Object[]{context, key, new Integer(defaultValue)}, null)).intValue();
        }
        return getInt(PreferenceManager.getDefaultSharedPreferences(context), key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 18) != null) {
            return ((Integer) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 18).accessFunc(18, new Object[]{key, new Integer(defaultValue)}, null)).intValue();
        }
        // Reads from mPref, so it sees only values written through the key-only putInt or through
        // the same default store.
        return getInt(mPref, key, defaultValue);
    }

    public static long getLong(SharedPreferences sp, String key, long defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 23) != null) {
            return ((Long) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 23).accessFunc(23, new Object[]{sp, key, new Long(defaultValue)}, null)).longValue();
        }
        // int and long are kept as distinct types, so a value written by putInt is not readable
        // here and raises ClassCastException, not the default.
        return sp.getLong(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 22) != null) {
            return ((Long) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 22).accessFunc(22, new Object[]{context, key, new Long(defaultValue)}, null)).longValue();
        }
        return getLong(PreferenceManager.getDefaultSharedPreferences(context), key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 21) != null) {
            return ((Long) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 21).accessFunc(21, new Object[]{key, new Long(defaultValue)}, null)).longValue();
        }
        return getLong(mPref, key, defaultValue);
    }

    public static String getString(SharedPreferences sp, String key, String defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 26) != null) {
            return (String) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 26).accessFunc(26, new Object[]{sp, key, defaultValue}, null);
        }
        // defaultValue is returned unchanged when the key is absent, so a null default yields
        // null; the token getters pass "" to avoid that.
        return sp.getString(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 25) != null) {
            return (String) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 25).accessFunc(25, new Object[]{context, key, defaultValue}, null);
        }
        return getString(PreferenceManager.getDefaultSharedPreferences(context), key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 24) != null) {
            return (String) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 24).accessFunc(24, new Object[]{key, defaultValue}, null);
        }
        return getString(mPref, key, defaultValue);
    }


    /**
     * Sets can only be read by naming the store; there is no Context or mPref overload. When the
     * key is absent, defaultValue is returned as given.
     */
    public static Set<String> getStringSet(SharedPreferences sp, String key, Set<String> defaultValue) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 27) != null) {
            return (Set) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 27).accessFunc(27, new Object[]{sp, key, defaultValue}, null);
        }
        return sp.getStringSet(key, defaultValue);
    }

    /*===========================    putXX  ==================================*/

    public static boolean putBoolean(SharedPreferences sp, String key, boolean value) {
        // Each put opens its own Editor, so two puts in a row are two separate commits. If the
        // second fails, the first stays written.
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 43) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 43).accessFunc(43, new Object[]{sp, key, new Byte(value ? (byte) 1 : (byte) 0)}, null)).booleanValue();
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 42) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 42).accessFunc(42, new Object[]{context, key, new Byte(value ? (byte) 1 : (byte) 0)}, null)).booleanValue();
        }
        return putBoolean(PreferenceManager.getDefaultSharedPreferences(context), key, value);
    }

    public static boolean putBoolean(String key, boolean value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 41) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 41).accessFunc(41, new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, null)).booleanValue();
        }
        // Targets mPref, the store that getBoolean(String, boolean) reads.
        return putBoolean(mPref, key, value);
    }

    /**
     * The only writer for sets, paired with getStringSet(SharedPreferences, ...); it likewise
     * needs an explicit store.
     */
    public static boolean putStingSet(SharedPreferences sp, String key, Set<String> value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 40) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 40).accessFunc(40, new Object[]{sp, key, value}, null)).booleanValue();
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet(key, value);
        return editor.commit();
    }

    public static boolean putInt(SharedPreferences sp, String key, int value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 33) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 33).accessFunc(33, new Object[]{sp, key, new Integer(value)}, null)).booleanValue();
        }
        SharedPreferences.Editor editor = sp.edit();
        // Replaces any earlier value under this key. If the earlier value was a string or long,
        // later reads must use getInt.
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean putInt(Context context, String key, int value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 32) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 32).accessFunc(32, new Object[]{context, key, new Integer(value)}, null)).booleanValue();
        }
        return putInt(PreferenceManager.getDefaultSharedPreferences(context), key, value);
    }

    public static boolean putInt(String key, int value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 31) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 31).accessFunc(31, new Object[]{key, new Integer(value)}, null)).booleanValue();
        }
        // Writes to mPref; the value is read back by getInt(String, int).
        return putInt(mPref, key, value);
    }

    public static boolean putLong(SharedPreferences sp, String key, long value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 36) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 36).accessFunc(36, new Object[]{sp, key, new Long(value)}, null)).booleanValue();
        }
        SharedPreferences.Editor editor = sp.edit();
        // Stored as a long, so reading it back needs getLong; getInt on this key throws
        // ClassCastException.
        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean putLong(Context context, String key, long value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 35) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 35).accessFunc(35, new Object[]{context, key, new Long(value)}, null)).booleanValue();
        }
        return putLong(PreferenceManager.getDefaultSharedPreferences(context), key, value);
    }

    public static boolean putLong(String key, long value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 34) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 34).accessFunc(34, new Object[]{key, new Long(value)}, null)).booleanValue();
        }
        // Writes to mPref; the value is read back by getLong(String, long).
        return putLong(mPref, key, value);
    }

    public static boolean putString(SharedPreferences sp, String key, String value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 39) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 39).accessFunc(39, new Object[]{sp, key, value}, null)).booleanValue();
        }
        SharedPreferences.Editor editor = sp.edit();
        // Passing null as the value removes the key, so a later getString returns its default.
        editor.putString(key, value);
        return editor.commit();
    }

    public static boolean putString(Context context, String key, String value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 38) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 38).accessFunc(38, new Object[]{context, key, value}, null)).booleanValue();
        }
        return putString(PreferenceManager.getDefaultSharedPreferences(context), key, value);
    }

    public static boolean putString(String key, String value) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 37) != null) {
            return ((Boolean) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 37).accessFunc(37, new Object[]{key, value}, null)).booleanValue();
        }
        // Writes to mPref, the store the token accessors below also use.
        return putString(mPref, key, value);
    }

    /**
     * Writes to mPref through putString(String, String) and drops the commit result.
     * setFcmToken(null) removes the key, so getFcmToken returns the empty string again.
     */
    public static void setFcmToken(String token) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 44) != null) {
            ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 44).accessFunc(44, new Object[]{token}, null);
        } else {
            putString(KEY_FCM_TOKEN, token);
        }
    }

    public static String getFcmToken() {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 45) != null) {
            return (String) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 45).accessFunc(45, new Object[0], null);
        }
        // Returns "" rather than null when no token is stored, so callers test for an empty
        // string.
        return getString(KEY_FCM_TOKEN, "");
    }

    /**
     * Same pattern as setFcmToken, but under KEY_CLIENT_TOKEN. A null token removes the key and
     * the commit outcome is discarded.
     */
    public static void setPushClientToken(String token) {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 46) != null) {
            ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 46).accessFunc(46, new Object[]{token}, null);
        } else {
            putString(KEY_CLIENT_TOKEN, token);
        }
    }

    public static String getPushClientToken() {
        if (ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 47) != null) {
            return (String) ASMUtils.getInterface("2b6ecc32f5f381dbb107f0abf64f1b53", 47).accessFunc(47, new Object[0], null);
        }
        // Returns "" when nothing was saved by setPushClientToken or after clear() has emptied
        // mPref.
        return getString(KEY_CLIENT_TOKEN, "");
    }

    /**
     * Serves both as the store name and as the key inside that store, so the guide image list is
     * the only entry in guide_images.
     */
    private static final String SP_GUIDE_IMAGES = "guide_images";
}
