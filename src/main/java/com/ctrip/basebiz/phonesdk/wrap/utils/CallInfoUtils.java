/*
 * Inspects a list of calls and carries text inside a call's UUI. The state checks walk a
 * PhoneCallInfoVector in index order and test each entry's CallState. encodeUUI and decodeUUI
 * frame a string as hex bytes behind a fixed prefix and a length byte, using the encodeHex and
 * decodeHex helpers. getRtpTimeoutTimes keeps two static counters between calls, so it is meant to
 * be polled repeatedly with the latest RTP packet count. Every method first asks ASMUtils for a
 * handler registered under this class's key with the method's own index, and returns that
 * handler's result when one exists.
 */
package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.text.TextUtils;

import com.ctrip.basebiz.phoneclient.CallState;
import com.ctrip.basebiz.phoneclient.PhoneCallInfo;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 通话工具类
 *
 */
public class CallInfoUtils {

    /**
     * Lowercase hex digits indexed by nibble value 0 to 15; encodeHex(String) always uses this
     * table.
     */
    private static final char[] DIGITS_LOWER = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static final char[] DIGITS_UPPER = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 获取已接通的电话
     */
    public static PhoneCallInfo getConnecttedCall(
            PhoneCallInfoVector phoneCallInfoVector) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 2) != null) {
            return (PhoneCallInfo) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 2).accessFunc(2, new Object[]{phoneCallInfoVector}, null);
        }
        // Returns the first CONFIRMED entry scanning from index 0, so with two confirmed calls
        // only the lower index is returned; a null vector, or one with no confirmed call, yields
        // null.
        if (phoneCallInfoVector != null) {
            for (int i = 0; i < phoneCallInfoVector.size(); i++) {
                PhoneCallInfo phoneCallInfo = phoneCallInfoVector.get(i);
                if (phoneCallInfo.getCallState() == CallState.CONFIRMED) {
                    return phoneCallInfo;
                }
            }
        }
        return null;
    }

    /**
     * Tests the same CONFIRMED condition as hasConnecttedCall, so the local bodies of the two
     * agree; a null or empty vector gives false.
     */
    public static boolean hasActiveCall(PhoneCallInfoVector phoneCallInfoVector) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 1) != null) {
            return (boolean) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 1).accessFunc(1, new Object[]{phoneCallInfoVector}, null);
        }
        if (phoneCallInfoVector != null) {
            for (int i = 0; i < phoneCallInfoVector.size(); i++) {
                PhoneCallInfo phoneCallInfo = phoneCallInfoVector.get(i);
                if (phoneCallInfo.getCallState() == CallState.CONFIRMED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否包含正在振铃的电话
     */
    public static boolean hasAlertCall(
            PhoneCallInfoVector phoneCallInfoVector) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 4) != null) {
            return (boolean) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 4).accessFunc(4, new Object[]{phoneCallInfoVector}, null);
        }
        if (phoneCallInfoVector != null) {
            for (int i = 0; i < phoneCallInfoVector.size(); i++) {
                PhoneCallInfo phoneCallInfo = phoneCallInfoVector.get(i);
                // EARLY and CONNECTING both count as ringing, while CONFIRMED and HELD entries are
                // skipped, so a vector holding only a held call gives false.
                if (phoneCallInfo.getCallState() == CallState.EARLY || phoneCallInfo.getCallState() == CallState.CONNECTING) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否包含接通后的电话
     */
    public static boolean hasConnecttedCall(
            PhoneCallInfoVector phoneCallInfoVector) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 3) != null) {
            return (boolean) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 3).accessFunc(3, new Object[]{phoneCallInfoVector}, null);
        }
        if (phoneCallInfoVector != null) {
            for (int i = 0; i < phoneCallInfoVector.size(); i++) {
                PhoneCallInfo phoneCallInfo = phoneCallInfoVector.get(i);
                if (phoneCallInfo.getCallState() == CallState.CONFIRMED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否包含保持的通话
     */
    public static boolean hasHoldCall(
            PhoneCallInfoVector phoneCallInfoVector) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 5) != null) {
            return (boolean) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 5).accessFunc(5, new Object[]{phoneCallInfoVector}, null);
        }
        if (phoneCallInfoVector != null) {
            for (int i = 0; i < phoneCallInfoVector.size(); i++) {
                PhoneCallInfo phoneCallInfo = phoneCallInfoVector.get(i);
                // Only the HELD state matches, whatever the state of the other entries.
                if (phoneCallInfo.getCallState() == CallState.HELD) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 对电话的UUI进行解码
     */
    public static String decodeUUI(String uui) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 7) != null) {
            return (String) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 7).accessFunc(7, new Object[]{uui}, null);
        }
        // Null and empty input give an empty string, which is also the result for any input that
        // fails the framing checks below.
        if (TextUtils.isEmpty(uui)) {
            return "";
        }
        // The frame is four prefix characters, then two hex digits giving the payload length in
        // bytes, then twice that many hex characters; for "00C8026162;encoding=hex", the field
        // "02" gives 2, 23 > 10 holds, and "6162" decodes to "ab".
        if (uui.length() >= 6) {
            String text = uui.substring(4, 6);
            if (!TextUtils.isEmpty(text)) {
                // Integer.valueOf with radix 16 throws NumberFormatException if these two
                // characters are not hex digits, and that exception propagates to the caller.
                int len = Integer.valueOf(text, 16);
                // Requires at least one character after the payload, which the ";encoding=hex"
                // suffix added by encodeUUI supplies; a string that ends exactly at the payload
                // returns empty.
                if (uui.length() > 6 + len * 2) {
                    return decodeHex(uui.substring(6, 6 + len * 2));
                }
            }
        }
        return "";
    }

    private static String decodeHex(String str) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 14) != null) {
            return (String) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 14).accessFunc(14, new Object[]{str}, null);
        }
        if (!TextUtils.isEmpty(str)) {
            // An odd-length string makes decodeHex(char[]) return null, which becomes an empty
            // result here; the bytes are turned into text with the platform default charset, the
            // same charset getBytes() uses in encodeHex(String).
            byte[] data = decodeHex(str.toCharArray());
            if (data != null) {
                return new String(data);
            }
        }
        return "";
    }

    private static char[] encodeHex(byte[] data, boolean toLowerCase) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 12) != null) {
            return (char[]) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 12).accessFunc(12, new Object[]{data, new Byte(toLowerCase ? (byte) 1 : (byte) 0)}, null);
        }
        return encodeHex(data, toLowerCase ? DIGITS_LOWER : DIGITS_UPPER);
    }

    private static char[] encodeHex(byte[] data, char[] toDigits) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 13) != null) {
            return (char[]) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 13).accessFunc(13, new Object[]{data, toDigits}, null);
        }
        int len = data.length;
        // Each byte becomes two characters, so the output is exactly twice the input length, and
        // an empty array gives an empty result.
        char[] out = new char[len << 1];
        // two characters for each byte
        for (int i = 0, j = 0; i < len; i++) {
            // Masking with 0xF0 before the unsigned shift removes the sign extension of negative
            // bytes: (byte) 0xFF is -1, -1 & 0xF0 is 0xF0, and shifting right by 4 gives 15, the
            // digit 'f'.
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }

    /**
     * Packet count seen on the previous call; it starts at 0, so a first call with pktSize 0
     * already counts as unchanged.
     */
    private static int lastPktSize = 0;
    /**
     * Number of consecutive calls that saw an unchanged packet count; both counters are static, so
     * all callers share them.
     */
    private static int rtpTimeOutTimes = 0;

    /**
     * 用于判断时候无喇叭输出声音
     * 根据rtp报文是否增长来判断
     */
    public static int getRtpTimeoutTimes(int pktSize) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 17) != null) {
            return (int) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 17).accessFunc(17, new Object[]{new Integer(pktSize)}, null);
        }
        // With an audio stream timeout of 3 and pktSize 100 repeated from the initial state,
        // successive calls return 0, 1, 2, 3 and then 1: the fourth call reaches the timeout,
        // returns 3 and resets the counter.
        if (lastPktSize != pktSize) {
            //rtp正常
            rtpTimeOutTimes = 0;
        } else {
            //rtp未更新
            rtpTimeOutTimes++;
        }
        lastPktSize = pktSize;
        int audioStreamTimeout = CommonUtils.getAudioStreamTimeout();
        int rtpTimeout = rtpTimeOutTimes;
        // The reset happens only on exact equality and after the count is captured, so the caller
        // sees the timeout value once per cycle; if getAudioStreamTimeout returns 0 or less, this
        // check never resets the counter.
        if (audioStreamTimeout == rtpTimeout) {
            rtpTimeOutTimes = 0;
        }
        return rtpTimeout;
    }

    private static String enUnicode(String sourceStr) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 9) != null) {
            return (String) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 9).accessFunc(9, new Object[]{sourceStr}, null);
        }
        // Converts each char to its hex code, upper-cased and left-padded to four digits, and
        // joins them, so "A" becomes "0041"; an empty string leaves resultStr null, so the result
        // is null, not empty.
        String resultStr = null;
        for (int i = 0; i < sourceStr.length(); i++) {
            if (i == 0) {
                resultStr = getHexString(Integer.toHexString(sourceStr.charAt(i)).toUpperCase());
            } else {
                resultStr += getHexString(Integer.toHexString(sourceStr.charAt(i)).toUpperCase());
            }
        }
        return resultStr;
    }

    private static String getHexString(String str) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 10) != null) {
            return (String) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 10).accessFunc(10, new Object[]{str}, null);
        }
        // Prepends zeros until the string has four characters: for "41" the loop runs for i = 2
        // and 3, builds "00" and gives "0041"; strings of four or more characters come back
        // unchanged.
        String zero = "";
        for (int i = str.length(); i < 4; i++) {
            if (i == str.length())
                zero = "0";
            else
                zero += "0";
        }
        str = zero + str;
        return str;
    }

    private static String deUnicode(String hexStr) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 8) != null) {
            return (String) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 8).accessFunc(8, new Object[]{hexStr}, null);
        }
        String tempHexStr = null;
        String resultStr = null;
        // Reads four characters at a time and parses each group as hex into one char, so
        // "00410042" gives "AB"; characters left over after the last full group are dropped, and
        // input shorter than four characters returns null.
        for (int i = 0; i < hexStr.length(); i++) {
            if (tempHexStr == null) {
                tempHexStr = String.valueOf(hexStr.charAt(i));
            } else {
                tempHexStr += String.valueOf(hexStr.charAt(i));
            }
            if (i % 4 == 3) {
                if (tempHexStr != null) {
                    if (resultStr == null) {
                        resultStr = String.valueOf((char) Integer.valueOf(tempHexStr, 16).intValue());
                    } else {
                        resultStr += String.valueOf((char) Integer.valueOf(tempHexStr, 16).intValue());
                    }
                }
                tempHexStr = null;
            }
        }
        return resultStr;
    }

    /**
     * 对电话的UUI进行编码
     */
    public static String encodeUUI(String uui) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 6) != null) {
            return (String) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 6).accessFunc(6, new Object[]{uui}, null);
        }
        if (TextUtils.isEmpty(uui)) {
            return "";
        }
        // Builds the frame that decodeUUI reads: the fixed "00C8" prefix, the payload length in
        // bytes as two hex digits, the lowercase hex payload, and the ";encoding=hex" suffix, so
        // "ab" becomes "00C8026162;encoding=hex".
        StringBuffer uui1Value = new StringBuffer("00C8");
        String hexUUI = encodeHex(uui);
        // The length field holds two hex digits, so the payload is cut to at most 0xFF bytes.
        if (hexUUI.length() > 0xFF * 2) {
            hexUUI = hexUUI.substring(0, 0xFF * 2);
        }
        String hexLen = Integer.toHexString(hexUUI.length() / 2);
        // Integer.toHexString adds no leading zero, so lengths below 16 bytes are padded: 5 bytes
        // gives "5", which is written as "05".
        if (hexLen.length() == 1) {
            uui1Value.append("0").append(hexLen);
        } else {
            uui1Value.append(hexLen);
        }
        uui1Value.append(hexUUI).append(";encoding=hex");
        return uui1Value.toString();
    }

    public static String encodeHex(String str) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 11) != null) {
            return (String) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 11).accessFunc(11, new Object[]{str}, null);
        }
        if (!TextUtils.isEmpty(str)) {
            // getBytes() uses the platform default charset, so a non-ASCII character may take
            // several bytes, and the frame's length counts bytes, not characters.
            char[] data = encodeHex(str.getBytes(), true);
            return new String(data);
        }
        return "";
    }

    public static byte[] decodeHex(char[] data) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 15) != null) {
            return (byte[]) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 15).accessFunc(15, new Object[]{data}, null);
        }
        int len = data.length;
        // An odd number of characters cannot form whole bytes, so null is returned instead of an
        // array.
        if ((len & 0x01) != 0) {
            return null;
        }
        byte[] out = new byte[len >> 1];
        int i = 0;
        // The loop advances j twice per pass, reading a high nibble and then a low nibble: "6" and
        // "1" give 6 << 4 | 1 = 0x61.
        for (int j = 0; j < len; j++) {
            int f = toDigit(data[j], j) << 4;
            j++;
            f = f | toDigit(data[j], j);
            out[i++] = (byte) (f & 0xFF);
        }
        return out;
    }

    public static int toDigit(char ch, int i) {
        if (ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 16) != null) {
            return (int) ASMUtils.getInterface("ac784dea989237051be5d62ff87c4bd2", 16).accessFunc(16, new Object[]{new Character(ch), new Integer(i)}, null);
        }
        // Character.digit with radix 16 accepts both upper and lower case hex letters and returns
        // -1 for any other character.
        return Character.digit(ch, 16);
    }
}
