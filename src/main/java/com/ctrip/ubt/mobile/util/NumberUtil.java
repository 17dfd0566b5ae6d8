/*
 * Lenient conversions from arbitrary objects to Integer, Long, Short and String return a
 * caller-chosen default instead of throwing. The class also writes and reads a 4-byte big-endian
 * int inside a byte array and concatenates two arrays. Each one-argument filter forwards to its
 * two-argument form with a null default, so an input that cannot be converted yields null. Every
 * method first checks ASMUtils.getInterface for a handler under this class's key and its own index
 * and, if one exists, returns through its accessFunc instead.
 */
package com.ctrip.ubt.mobile.util;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.Date;

public class NumberUtil {
    private NumberUtil() {
    }
    
    /**
     * 转换成int型，不抛异常
     *
     * @param obj          source object
     * @param defaultInt   default value to return if failed to parse
     */
    public static Integer filterInt(Object obj, Integer defaultInt) {
        if (ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 2) != null) {
            return (Integer) ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 2).accessFunc(2, new Object[]{obj, defaultInt}, null);
        }
        if (obj == null) {
            return defaultInt;
        }

        // Number inputs are narrowed with intValue, so 3.9 becomes 3 and out-of-range longs wrap;
        // String inputs must parse exactly, so " 12" or "1.5" throw, are swallowed, and fall
        // through to defaultInt. Any other type also returns defaultInt.
        try {
            if (obj instanceof Number) {
                return ((Number) obj).intValue();
            } else if (obj instanceof String) {
                return Integer.parseInt(String.valueOf(obj));
            }
        } catch (Throwable e) {
        }
        return defaultInt;
    }

    public static Integer filterInt(Object obj) {
        if (ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 1) != null) {
            return (Integer) ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 1).accessFunc(1, new Object[]{obj}, null);
        }
        // A null default means a failed conversion returns null, so callers unboxing the result
        // must check for it first.
        return filterInt(obj, null);
    }

    /**
     * 转换成long型
     */
    public static Long filterLong(Object obj, Long defaultLong) {
        if (ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 6) != null) {
            return (Long) ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 6).accessFunc(6, new Object[]{obj, defaultLong}, null);
        }
        if (obj == null) {
            return defaultLong;
        }

        try {
            if (obj instanceof Number) {
                return ((Number) obj).longValue();
            } else if (obj instanceof String) {
                return Long.parseLong((String)obj);
            } else if (obj instanceof Date) {
                return ((Date) obj).getTime();
            }
        } catch (Throwable e) {
        }
        return defaultLong;
    }

    public static Long filterLong(Object obj) {
        if (ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 5) != null) {
            return (Long) ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 5).accessFunc(5, new Object[]{obj}, null);
        }
        return filterLong(obj, null);
    }

    /**
     * 转换成short型
     */
    public static Short filterShort(Object obj, Short defaultShort) {
        if (ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 3) != null) {
            return (Short) ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 3).accessFunc(3, new Object[]{obj, defaultShort}, null);
        }
        if (obj == null) {
            return defaultShort;
        }

        // The two paths treat overflow differently: the Integer 70000 narrows through shortValue
        // to 4464 (70000 minus 65536), while the String "70000" fails parseShort and returns
        // defaultShort.
        try {
            if (obj instanceof Number) {
                return ((Number) obj).shortValue();
            } else if (obj instanceof String) {
                return Short.parseShort(String.valueOf(obj));
            }
        } catch (Throwable e) {

        }
        return defaultShort;
    }

    public static Short filterShort(Object obj) {
        if (ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 4) != null) {
            return (Short) ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 4).accessFunc(4, new Object[]{obj}, null);
        }
        return filterShort(obj, null);
    }

    /**
     * 转换成string型
     */
    public static String filterString(Object obj, String defaultString) {
        if (ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 8) != null) {
            return (String) ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 8).accessFunc(8, new Object[]{obj, defaultString}, null);
        }
        if (obj == null) {
            return defaultString;
        }

        // Any object is accepted through toString; only a Throwable from that call falls back to
        // defaultString.
        try {
            if (obj instanceof String) {
                return (String) obj;
            } else {
                return obj.toString();
            }
        } catch (Throwable e) {
            return defaultString;
        }
    }

    public static String filterString(Object obj) {
        if (ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 7) != null) {
            return (String) ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 7).accessFunc(7, new Object[]{obj}, null);
        }
        return filterString(obj, null);
    }

    /**
     * 十进制整数转four-bytes长度的big-endian byte数组
     */
    public static void encodeBigEndian(int value, byte[] bytes, int offset) {
        if (ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 9) != null) {
            ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 9).accessFunc(9, new Object[]{new Integer(value), bytes, new Integer(offset)}, null);
            return;
        }
        // Writes the most significant byte first, so 0x01020304 at offset 0 fills bytes[0..3] with
        // 1, 2, 3, 4. The array needs room for offset through offset + 3; an out-of-range index is
        // caught and logged, leaving any bytes already written in place.
        try {
            bytes[offset] = (byte) ((value >> 24) & 0xff);
            bytes[offset + 1] = (byte) ((value >> 16) & 0xff);
            bytes[offset + 2] = (byte) ((value >>8) & 0xff);
            bytes[offset + 3] = (byte) ((value >> 0) & 0xff);
        } catch (Throwable e) {
            LogCatUtil.e("NumberUtil--encodeBigEndian Exception." ,e.getMessage() ,e);
        }
    }

    /**
     * ４byte长度的big-endian byte数组转化为整数
     */
    public static int decodeIntBigEndian(byte[] bytes, int offset) {
        if (ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 10) != null) {
            return (Integer) ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 10).accessFunc(10, new Object[]{bytes, new Integer(offset)}, null);
        }
        // Each byte is masked with 0xff before shifting so a negative byte is not sign-extended;
        // without it, bytes {0,0,0,(byte)0xFF} would decode to -1 instead of 255. Unlike the
        // encoder, nothing is caught, so a short array or bad offset throws.
        return ((bytes[offset] & 0xff) << 24) | ((bytes[offset + 1] & 0xff) << 16)
                | ((bytes[offset + 2] & 0xff) << 8) | (bytes[offset + 3] & 0xff);
    }

    /**
     * 两个bytes数组合并成一个，具体规则见实例
     * byte[] src = new byte[]{1,2,3};
     * byte[] dest = new byte[]{4,5};
     * byte[] merge = byteMerge(src, dest);
     * 新数组为：merge = new byte[]{1,2,3,4,5};
     */
    public static byte[] byteMerge(byte[] bt1, byte[] bt2){
        if (ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 11) != null) {
            return (byte[]) ASMUtils.getInterface("2c4b6ecd72b0cddfa69c2154c74de01d", 11).accessFunc(11, new Object[]{bt1, bt2}, null);
        }
        // Neither array may be null; the result is always a new array holding bt1 followed by bt2,
        // even when one input is empty.
        byte[] bt3 = new byte[bt1.length+bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return  bt3;
    }
}
