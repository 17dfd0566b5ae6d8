/*
 * Each domain's values live in the SharedPreferences file "ctkv_" + domain. A per-domain map in
 * memory sits in front of it for strings: contains, string reads and getAll check it first.
 * Encrypted strings sit under a prefixed key and expiry times under a suffixed key in the same
 * file, as absolute epoch milliseconds. Each disk write also flags its domain in the index file,
 * which clearAll reads together with the memory domains. Without a Context, disk reads give their
 * defaults and disk writes return false, but memory-only writes still work.
 */
package ctrip.foundation.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.EncryptUtil;

/**
 * Key-value storage split into domains, one SharedPreferences file per domain (the "MMKV" side
 * of CTStorage). String values may carry an expiry time, be stored encrypted (EncryptUtil), or be
 * kept in memory only. Domains with any value are listed in a small index file.
 */
public class CTKVStorage {

    /**
     * Domain "user" is stored in the file "ctkv_user".
     */
    private static final String FILE_PREFIX = "ctkv_";
    private static final String INDEX_FILE = "ctkv_domains";
    /**
     * The expiry of "token" is a long under "token__expire", in the same file.
     */
    private static final String EXPIRE_SUFFIX = "__expire";
    /**
     * An encrypted "token" is stored as "__enc_token", so a plain and an encrypted value of the
     * same key can exist side by side.
     */
    private static final String ENCRYPT_PREFIX = "__enc_";

    private static final CTKVStorage INSTANCE = new CTKVStorage();

    /**
     * Domain to key to value, strings only; it lasts for the life of the process.
     */
    private final Map<String, Map<String, String>> memory = new ConcurrentHashMap<>();

    public static CTKVStorage getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp(String name) {
        Context context = FoundationContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SharedPreferences domain(String domain) {
        return sp(FILE_PREFIX + domain);
    }

    private void markDomain(String domain) {
        SharedPreferences index = sp(INDEX_FILE);
        // The index is written only when the flag is not already set, so repeated sets do not each
        // start an edit.
        if (index != null && !index.getBoolean(domain, false)) {
            index.edit().putBoolean(domain, true).apply();
        }
    }

    public boolean contains(String domain, String key) {
        Map<String, String> mem = memory.get(domain);
        if (mem != null && mem.containsKey(key)) {
            return true;
        }
        SharedPreferences sp = domain(domain);
        // True for a plain or an encrypted copy. Expiry is not checked here, so an expired value
        // still counts until a read removes it.
        return sp != null && (sp.contains(key) || sp.contains(ENCRYPT_PREFIX + key));
    }

    public boolean isMMKVContainsDomain(String domain) {
        // A domain that ever had a memory map counts, even after its entries are removed.
        if (memory.containsKey(domain)) {
            return true;
        }
        SharedPreferences index = sp(INDEX_FILE);
        return index != null && index.getBoolean(domain, false);
    }

    public String getString(String domain, String key, String defValue) {
        return getStringValueFromMMKV(domain, key, defValue, false);
    }

    public boolean setString(String domain, String key, String value) {
        return setString(domain, key, value, -1, false, false);
    }

    /**
     * Gives the stored value, or defValue when there is none or it has expired (an expired value
     * is removed).
     */
    public String getStringValueFromMMKV(String domain, String key, String defValue, boolean isEncrypted) {
        Map<String, String> mem = memory.get(domain);
        // A memory value is returned as it is, with no expiry check or decryption, whatever
        // isEncrypted says.
        if (mem != null && mem.containsKey(key)) {
            return mem.get(key);
        }
        SharedPreferences sp = domain(domain);
        if (sp == null) {
            return defValue;
        }
        long expireAt = sp.getLong(key + EXPIRE_SUFFIX, -1);
        // An expiry set at 1,000,000 ms for 60 s is 1,060,000; a read at 1,060,001 removes the
        // key, its encrypted copy and its expiry, then gives defValue. Without an expiry record
        // the value is -1 and never expires.
        if (expireAt > 0 && System.currentTimeMillis() > expireAt) {
            onlyRemoveKeyFromMMKV(domain, key, isEncrypted);
            return defValue;
        }
        if (isEncrypted) {
            String stored = sp.getString(ENCRYPT_PREFIX + key, null);
            if (stored == null) {
                return defValue;
            }
            // A value that cannot be decrypted (null) gives defValue.
            String plain = EncryptUtil.decrypt(stored);
            return plain == null ? defValue : plain;
        }
        return sp.getString(key, defValue);
    }

    /**
     * Stores a string. expireInSeconds of -1 (or less than 1) keeps it with no expiry; onlyMemory
     * keeps it in this process only.
     */
    public boolean setString(String domain, String key, String value, long expireInSeconds, boolean isEncrypted, boolean onlyMemory) {
        if (key == null) {
            return false;
        }
        if (onlyMemory) {
            Map<String, String> mem;
            // Locked so that two threads making the same domain's map cannot each put their own
            // and lose the other's values.
            synchronized (memory) {
                mem = memory.get(domain);
                if (mem == null) {
                    mem = new ConcurrentHashMap<>();
                    memory.put(domain, mem);
                }
            }
            // A null value removes the key, because ConcurrentHashMap does not accept null values.
            if (value == null) {
                mem.remove(key);
            } else {
                mem.put(key, value);
            }
            // Memory-only writes ignore expiry and encryption and touch neither the disk nor the
            // index.
            return true;
        }
        SharedPreferences sp = domain(domain);
        if (sp == null) {
            return false;
        }
        SharedPreferences.Editor editor = sp.edit();
        if (isEncrypted) {
            String encrypted = EncryptUtil.encrypt(value);
            if (encrypted == null) {
                // A failed encryption returns false before anything is written.
                return false;
            }
            editor.putString(ENCRYPT_PREFIX + key, encrypted);
        } else {
            editor.putString(key, value);
        }
        // 3600 seconds gives now + 3,600,000 ms. Otherwise any earlier expiry is removed, so
        // rewriting without one does not inherit the old deadline.
        if (expireInSeconds > 0) {
            editor.putLong(key + EXPIRE_SUFFIX, System.currentTimeMillis() + expireInSeconds * 1000);
        } else {
            editor.remove(key + EXPIRE_SUFFIX);
        }
        editor.apply();
        // The domain is flagged in the index only after a disk write.
        markDomain(domain);
        return true;
    }

    /**
     * The boolean, int and long accessors use the disk file only: no memory layer, expiry or
     * encryption.
     */
    public boolean getBoolean(String domain, String key, boolean defValue) {
        SharedPreferences sp = domain(domain);
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public boolean setBoolean(String domain, String key, boolean value) {
        SharedPreferences sp = domain(domain);
        if (sp == null) {
            return false;
        }
        sp.edit().putBoolean(key, value).apply();
        markDomain(domain);
        return true;
    }

    public int getInt(String domain, String key, int defValue) {
        SharedPreferences sp = domain(domain);
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public boolean setInt(String domain, String key, int value) {
        SharedPreferences sp = domain(domain);
        if (sp == null) {
            return false;
        }
        sp.edit().putInt(key, value).apply();
        markDomain(domain);
        return true;
    }

    public long getLong(String domain, String key, long defValue) {
        SharedPreferences sp = domain(domain);
        return sp == null ? defValue : sp.getLong(key, defValue);
    }

    public boolean setLong(String domain, String key, long value) {
        SharedPreferences sp = domain(domain);
        if (sp == null) {
            return false;
        }
        sp.edit().putLong(key, value).apply();
        markDomain(domain);
        return true;
    }

    /** All plain string values of the domain (memory-only values included), or null without a context. */
    public Map<String, String> getAllStringValueFromMMKV(String domain) {
        SharedPreferences sp = domain(domain);
        if (sp == null) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            String key = entry.getKey();
            // Only String values are kept and encrypted keys are skipped; expiry entries are
            // longs, so instanceof already excludes them.
            if (entry.getValue() instanceof String && !key.startsWith(ENCRYPT_PREFIX)) {
                result.put(key, (String) entry.getValue());
            }
        }
        Map<String, String> mem = memory.get(domain);
        if (mem != null) {
            // Memory values are added last, so they replace disk values with the same key.
            result.putAll(mem);
        }
        return result;
    }

    /**
     * The memory entry and all three disk keys are removed, whatever isEncrypted says.
     */
    public void onlyRemoveKeyFromMMKV(String domain, String key, boolean isEncrypted) {
        Map<String, String> mem = memory.get(domain);
        if (mem != null) {
            mem.remove(key);
        }
        SharedPreferences sp = domain(domain);
        if (sp != null) {
            sp.edit().remove(key).remove(ENCRYPT_PREFIX + key).remove(key + EXPIRE_SUFFIX).apply();
        }
    }

    /** Removes the whole domain and gives the number of values it held. */
    public int onlyRemoveAllKeyByDomainFromMMKV(String domain) {
        // The count is the memory entries plus every disk key except expiry ones. Memory {a} and
        // disk {b, b__expire, __enc_c} give 1 + 2 = 3.
        int count = 0;
        Map<String, String> mem = memory.remove(domain);
        if (mem != null) {
            count += mem.size();
        }
        SharedPreferences sp = domain(domain);
        if (sp != null) {
            for (String key : sp.getAll().keySet()) {
                if (!key.endsWith(EXPIRE_SUFFIX)) {
                    count++;
                }
            }
            // The domain's whole file is cleared, including its expiry entries.
            sp.edit().clear().apply();
        }
        SharedPreferences index = sp(INDEX_FILE);
        if (index != null) {
            // The index flag is dropped so that isMMKVContainsDomain and later clearAll calls no
            // longer see the domain.
            index.edit().remove(domain).apply();
        }
        return count;
    }

    public void remove(String domain, String key) {
        onlyRemoveKeyFromMMKV(domain, key, false);
    }

    /** Removes every domain this storage has written. */
    public void clearAll() {
        SharedPreferences index = sp(INDEX_FILE);
        // The domain names are copied into a new set first, because removing a domain also removes
        // it from memory and from the index.
        java.util.Set<String> domains = new java.util.HashSet<>(memory.keySet());
        if (index != null) {
            domains.addAll(index.getAll().keySet());
        }
        for (String domain : domains) {
            onlyRemoveAllKeyByDomainFromMMKV(domain);
        }
    }
}
