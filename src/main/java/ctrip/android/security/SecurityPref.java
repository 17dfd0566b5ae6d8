/*
 * Keeps per-process counters and strings in a private SharedPreferences file named by the MD5 hex
 * of the current process name plus "_crash_count". getInstance lazily builds one shared instance,
 * and the constructor asks SecurityUtil.getNameByPid for the process name, so SecurityUtil's
 * native library must load first. Event counters live under "bn_" + name: writeEvent increments,
 * readEvent returns and resets to zero, and readEventNoClear only returns. Every method first asks
 * ASMUtils for a handler at its own index; when one exists, the call is forwarded to it and the
 * local body is skipped.
 */
package ctrip.android.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class SecurityPref {

    /**
     * Read side of the per-process file; every counter and string lookup goes through it.
     */
    private SharedPreferences pref;
    /**
     * One editor is reused for every write, and each write ends with apply.
     */
    private SharedPreferences.Editor edit;


    // instance
    private static volatile SecurityPref singleton;

    private SecurityPref(Context context) {

        int pid = android.os.Process.myPid();
        SecurityUtil util = SecurityUtil.getInstance();
        String name = util.getNameByPid(pid);

        // A null or empty process name falls back to "000", so the hash and file name are still
        // defined.
        if (TextUtils.isEmpty(name)) {
            name = "000";
        }

        // Hashing gives a fixed 32-character hex file name whatever characters the process name
        // holds.
        name = md5Encrypt(name);

        pref = context.getSharedPreferences(name + "_crash_count", Context.MODE_PRIVATE);
        edit = pref.edit();
    }

    public static SecurityPref getInstance(Context context) {

        if (ASMUtils.getInterface("ccc78616b7f6e3db783b3872d7bae9df", 2) != null) {
            return (SecurityPref) ASMUtils.getInterface("ccc78616b7f6e3db783b3872d7bae9df", 2).accessFunc(2, new Object[]{context}, null);
        }

        if (singleton == null) {
            // Locks on SecurityUtil.class, the same lock SecurityUtil holds around its counter
            // updates. Only the first caller's context is used; later contexts are ignored.
            synchronized (SecurityUtil.class) {
                if (singleton == null) {
                    singleton = new SecurityPref(context);
                }
            }
        }
        return singleton;
    }

    private static String md5Encrypt(String text) {

        if (ASMUtils.getInterface("ccc78616b7f6e3db783b3872d7bae9df", 1) != null) {
            return (String) ASMUtils.getInterface("ccc78616b7f6e3db783b3872d7bae9df", 1).accessFunc(1, new Object[]{text}, null);
        }

        try {
            MessageDigest md5;
            md5 = MessageDigest.getInstance("MD5");

            md5.update(text.getBytes());

            // Signum 1 makes the digest a non-negative number, so toString(16) never yields a
            // minus sign.
            BigInteger md5Hash = new BigInteger(1, md5.digest());
            String md5String = md5Hash.toString(16);
            // toString drops leading zeros: a digest whose first byte is 0x0a gives 31 characters
            // and is padded back to 32.
            while (md5String.length() < 32) {
                md5String = "0" + md5String;
            }

            return md5String;
        } catch (Exception e) {
            // On failure the name becomes empty, so the file is just "_crash_count".
            return "";
        }
    }

    public String readContent(String key) {

        if (ASMUtils.getInterface("ccc78616b7f6e3db783b3872d7bae9df", 6) != null) {
            return (String) ASMUtils.getInterface("ccc78616b7f6e3db783b3872d7bae9df", 6).accessFunc(6, new Object[]{key}, this);
        }

        // A missing key yields "".
        return pref.getString(key, "");
    }

    public int readEvent(String name) {

        if (ASMUtils.getInterface("ccc78616b7f6e3db783b3872d7bae9df", 4) != null) {
            return (int) ASMUtils.getInterface("ccc78616b7f6e3db783b3872d7bae9df", 4).accessFunc(4, new Object[]{name}, this);
        }

        // Read-then-reset: after three writeEvent calls this returns 3, and the next call returns
        // 0.
        int value = pref.getInt("bn_" + name, 0);
        edit.putInt("bn_" + name, 0);
        edit.apply();
        return value;
    }

    public int readEventNoClear(String name) {

        if (ASMUtils.getInterface("ccc78616b7f6e3db783b3872d7bae9df", 7) != null) {
            return (int) ASMUtils.getInterface("ccc78616b7f6e3db783b3872d7bae9df", 7).accessFunc(7, new Object[]{name}, this);
        }

        return pref.getInt("bn_" + name, 0);
    }

    public void writeContent(String key, String value) {

        if (ASMUtils.getInterface("ccc78616b7f6e3db783b3872d7bae9df", 5) != null) {
            ASMUtils.getInterface("ccc78616b7f6e3db783b3872d7bae9df", 5).accessFunc(5, new Object[]{key, value}, this);
            return;
        }

        edit.putString(key, value);
        edit.apply();
    }

    public void writeEvent(String name) {

        if (ASMUtils.getInterface("ccc78616b7f6e3db783b3872d7bae9df", 3) != null) {
            ASMUtils.getInterface("ccc78616b7f6e3db783b3872d7bae9df", 3).accessFunc(3, new Object[]{name}, this);
            return;
        }

        // Read-modify-write is not atomic by itself; SecurityUtil calls it while holding the
        // SecurityUtil.class lock.
        int value = pref.getInt("bn_" + name, 0);
        value += 1;
        edit.putInt("bn_" + name, value);
        edit.apply();
    }

}
