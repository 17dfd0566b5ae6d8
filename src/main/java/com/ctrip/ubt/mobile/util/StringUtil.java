/*
 * Provides null-tolerant string helpers: emptiness tests, null-to-empty conversion, integer
 * parsing with a fallback, a digits-only test, and String.format with a switchable locale. The
 * only shared state is the static usingUSString flag, which setUsingUSString writes and
 * formatToUSString reads. Each method first hands the call to a patch interface from ASMUtils when
 * one is present and returns that interface's result.
 */
package com.ctrip.ubt.mobile.util;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Defaults to true, so formatting uses Locale.US until setUsingUSString(false) is called; it
     * is a plain static field shared by every caller.
     */
    private static boolean usingUSString = true;

    public static boolean emptyOrNull(String str) {
        if ( ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87", 1)!=null ) {
            return (Boolean) ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87", 1).accessFunc(1, new Object[]{str}, null);
        }
        return str == null || str.length() == 0;
    }

    /**
     * Returns true as soon as any argument is null or empty, so ("a", "", null) gives true; with
     * no arguments the loop never runs and the result is false.
     */
    public static boolean emptyOrNull(String... strs) {
        if ( ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87", 2)!=null ) {
            return (Boolean) ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87", 2).accessFunc(2, new Object[]{strs}, null);
        }
        for (String string : strs) {
            if (emptyOrNull(string)) {
                return true;
            }
        }
        return false;
    }

    public static String formatNullString(String str){
        if ( ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87", 3)!=null ) {
            return (String) ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87", 3).accessFunc(3, new Object[]{str}, null);
        }
        if(str == null){
            return "";
        }
        return str;
    }

    /**
     * Unlike formatNullString, this takes any object and returns its toString, so only a null
     * reference maps to the empty string.
     */
    public static String formatNullObjToString(Object obj){
        if ( ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87", 4)!=null ) {
            return (String) ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87", 4).accessFunc(4, new Object[]{obj}, null);
        }
        if(obj == null){
            return "";
        }
        return obj.toString();
    }

    public static int toInt(String str){
        if ( ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87", 5)!=null ) {
            return (Integer) ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87", 5).accessFunc(5, new Object[]{str}, null);
        }
        // The result is -1 for null, empty or non-numeric text and for values outside int range,
        // which is the same value a parsed "-1" yields.
        int result = -1;
        try {
            result = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return result;
    }

    public static int toInt(String str, int defaultValue){
        if ( ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87", 6)!=null ) {
            return (Integer) ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87", 6).accessFunc(6, new Object[]{str, defaultValue}, null);
        }
        // Same rule with a caller-chosen fallback, e.g. toInt("12a", 0) and toInt(" 7", 0) both
        // return 0, because parseInt does not trim or skip characters.
        int result = defaultValue;
        try{
            result = Integer.parseInt(str);
        }catch (Exception e){
        }
        return result;
    }

    public static boolean isNumString(String str){
        if ( ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87", 7)!=null ) {
            return (Boolean) ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87", 7).accessFunc(7, new Object[]{str}, null);
        }
        // The pattern must match the whole string and * allows zero digits, so "" returns true
        // while "-1" or "1.5" return false; the pattern is compiled on every call.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static void setUsingUSString(boolean bUSString){
        if ( ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87", 8)!=null ) {
            // The boolean is passed to the patch interface boxed as a Byte of 1 or 0.
            ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87", 8).accessFunc(8, new Object[]{new Byte(bUSString ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        usingUSString = bUSString;
    }

    public static String formatToUSString(String format, Object... args) {
        if ( ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87", 9)!=null ) {
            return (String) ASMUtils.getInterface("2fdd15f04016c9f1fa77b68138e29d87", 9).accessFunc(9, new Object[]{format, args}, null);
        }
        // With the flag on, formatToUSString("%.2f", 1.5) gives "1.50" on any device; with it off
        // the default locale applies, which may give "1,50".
        return usingUSString ? String.format(Locale.US, format, args) : String.format(format, args);
    }
}
