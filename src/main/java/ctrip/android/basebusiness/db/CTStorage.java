/*
 * Provides a domain-scoped string key-value store that sends each read, write, listing and removal
 * either to the MMKV-backed CTKVStorage or to the SQLite table CtripKeyValueStorage, chosen per
 * call by the useMMKV flag of the CTStorageConfig mobile config, which is on by default. The
 * public get, set, remove and list methods funnel into the inner...UsingMMKV methods, which fall
 * back to the table methods when the flag is off or, for reads, when MMKV lacks the key. On the
 * table path a row is keyed as domain_key, passed through MD5.hex when encrypted, with an optional
 * expiry row under __expire__ plus that key. An in-memory map caches decoded values and expiry
 * stamps in front of the table. Async variants run the same logic on a ThreadUtils background
 * thread. Every method first asks ASMUtils for a handler for its index; if one exists, the whole
 * call is delegated to it and the body is skipped.
 */
package ctrip.android.basebusiness.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.MD5;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Key Value 存储类 封装CRNKeyValueDatebaseSupplier及多线程处理封装
 */
public class CTStorage {

    /**
     * Prefix of the companion row that holds a key's expiry stamp; the stored key is this prefix
     * followed by the full wrapped data key.
     */
    private static final String EXPIRE_PREFIX = "__expire__";
    /**
     * Separator inside an expiry stamp, which is written as seconds_creationMillis, for example
     * 60_1000000.
     */
    private static final String EXPIRE_VALUE_STR = "_";
    /**
     * Domain used when the caller passes an empty one, giving table keys such as common_city.
     */
    private static final String DEFAULT_DOMAIN = "common";
    private static final String MMKV_DOMAIN_PREFIX = "_ctstorage_";
    /**
     * Created lazily by getInstance and reused afterwards.
     */
    private static CTStorage instance;
    /**
     * Process-local cache keyed by the wrapped key: data keys map to plain, already decoded values
     * and expiry keys map to their stamps, so a hit skips both the query and the decoding.
     */
    private Map<String, String> keyValueCache = new HashMap<>();
    /**
     * Gives access to the SQLite database; most table methods check ensureDatabase on it before
     * querying.
     */
    private CRNKeyValueDatebaseSupplier mReactDatabaseSupplier;

    /**
     * 结果回调
     */
    public interface ResultCallback {
        /**
         * Receives the value read by getAsync, or its default, on the background thread that did
         * the read.
         */
        void onResult(String result);
    }

    /**
     * Receives domain to (key to value) maps from getAllKeysAsync, or null when the listing
     * failed, on a background thread.
     */
    public interface ResultAllKeysCallback {
        void onResult(Map<String, Map<String, String>> result);
    }


    /**
     * Binds the supplier to FoundationContextHolder.context as it stands at the first getInstance
     * call.
     */
    private CTStorage() {
        mReactDatabaseSupplier = CRNKeyValueDatebaseSupplier.getInstance(FoundationContextHolder.context);
    }

    /**
     * Reads one table-path value by its domain-qualified key, trying the cache first, then the
     * table, and then enforcing expiry. Returns null for an empty key, a missing row or an expired
     * entry.
     */
    private synchronized String doGet(String key, boolean isEncrypted) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 18) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 18).accessFunc(18, new Object[]{key, new Byte(isEncrypted ? (byte) 1 : (byte) 0)}, this);
        }

        if (StringUtil.isEmpty(key)) {
            return null;
        }

        // The wrapping must match setKeyValue, which stores under the same wrapped key; an
        // encrypted read of a key written unencrypted looks up a different row.
        key = wrapKey(key, isEncrypted);

        String value = keyValueCache.get(key);
        String expireKey = getExpirePrefixKey(key);
        String timeStamp;
        // An empty cached value counts as a miss and goes to the table, because reads cache only
        // non-empty values. On a hit the stamp also comes from the cache, and a null stamp means
        // no expiry.
        if (!StringUtil.isEmpty(value)) {
            timeStamp = keyValueCache.get(expireKey);
        } else {
            value = getKeyValue(key);
            if (value == null) {
                // 不存在直接返回
                return null;
            }

            // Encrypted rows hold Base64 of the encoded bytes, so the value is decoded before
            // caching; this keeps the cache holding plain values, as setKeyValue puts them.
            if (isEncrypted) {
                value = translateValue(value);
            }

            // On a miss the expiry stamp is read from the table and cached along with the value.
            timeStamp = getKeyValue(expireKey);

            try {
                if (this.keyValueCache != null && !StringUtil.isEmpty(value)) {
                    this.keyValueCache.put(key, value);
                    if (timeStamp != null) {
                        this.keyValueCache.put(expireKey, timeStamp);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Expiry is checked on cache hits and table reads alike. An expired entry is dropped from
        // the cache and the table together with its stamp row, a trace is logged, and null is
        // returned so callers use their default.
        if (isDataOutOfDate(timeStamp)) {
            if (this.keyValueCache != null) {
                this.keyValueCache.remove(key);
                this.keyValueCache.remove(expireKey);
                doRemove(new String[]{key, expireKey});

                Map<String, String> param = new HashMap<>();
                param.put("expire", "1");
                UBTLogUtil.logDevTrace("o_storage_get_fail", param);
                return null;
            }
        }

        return value;
    }

    /**
     * Deletes the given wrapped keys from the cache and then, in one transaction, from the table
     * with a key IN (?, ...) clause that has one placeholder per key. A null array does nothing,
     * and table errors are only logged.
     */
    private synchronized void doRemove(String[] keys) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 28) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 28).accessFunc(28, new Object[]{keys}, this);
            return;
        }
        if (keys == null) {
            return;
        }
        // 删除对应的缓存
        for (String key : keys) {
            keyValueCache.remove(key);
        }
        // Ending the transaction in finally commits only if setTransactionSuccessful ran;
        // otherwise the delete is rolled back. Called from setKeyValue, this transaction nests
        // inside the caller's.
        try {
            mReactDatabaseSupplier.getDatabase().beginTransaction();
            mReactDatabaseSupplier.getDatabase().delete(
                    "CtripKeyValueStorage",
                    buildInClause(keys.length),
                    keys
            );

            mReactDatabaseSupplier.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("CTStorage", e.getMessage(), e);
        } finally {
            try {
                mReactDatabaseSupplier.getDatabase().endTransaction();
            } catch (Exception e) {
                LogUtil.e("CTStorage", e.getMessage(), e);
            }
        }
    }

    /**
     * Asks the supplier whether the database can be used; table readers return their empty result
     * when this is false.
     */
    private boolean ensureDatabase() {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 37) != null) {
            return (boolean) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 37).accessFunc(37, new Object[0], this);
        }
        return mReactDatabaseSupplier.ensureDatabase();
    }


    /**
     * Builds the table key domain_key, so domain hotel and key city give hotel_city. An empty
     * domain gives common_city, and an empty key gives null, which doGet and setKeyValue then
     * reject as empty.
     */
    private String generateKeyWithDomain(String key, String domain) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 38) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 38).accessFunc(38, new Object[]{key, domain}, this);
        }
        if (StringUtil.isEmpty(key)) {
            return null;
        }

        if (StringUtil.isEmpty(domain)) {
            return DEFAULT_DOMAIN + "_" + key;
        }
        return domain + "_" + key;
    }


    /**
     * The prefix already ends in an underscore and another one is added, so hotel gives
     * _ctstorage__hotel and an empty domain gives _ctstorage__common.
     */
    private String generateMMKVDomain(String domain) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 39) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 39).accessFunc(39, new Object[]{domain}, this);
        }
        if (StringUtil.isEmpty(domain)) {
            return MMKV_DOMAIN_PREFIX + "_common";
        }
        return MMKV_DOMAIN_PREFIX + "_" + domain;
    }

    /**
     * Lists up to 4000 non-expiry rows grouped by domain, splitting each key at its first
     * underscore. Values are returned as stored, so encrypted entries stay encoded. Returns null
     * when the database is unavailable or reading the cursor fails.
     */
    private Map<String, Map<String, String>> getAllKeys() {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 31) != null) {
            return (Map<String, Map<String, String>>) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 31).accessFunc(31, new Object[0], this);
        }
        if (!ensureDatabase()) {
            return null;
        }
        String[] columns = new String[]{"key", "value"};
        // In SQL LIKE an underscore matches any single character, so this filter drops every key
        // whose third to eighth characters spell expire, and the expiry rows are among them.
        Cursor c = mReactDatabaseSupplier.getDatabase().query(
                "CtripKeyValueStorage",
                columns,
                "key not like '__expire__%'",
                null,
                null,
                null,
                null,
                // 避免数据过大
                "4000"
        );

        Map<String, Map<String, String>> allKeys = null;
        try {
            allKeys = new HashMap<>();
            // Rows whose key has no underscore give a null pair and are skipped.
            while (c.moveToNext()) {
                String key = c.getString(0);
                Pair<String, String> pair = parseDomainAndKey(key);
                if (pair == null) {
                    continue;
                }
                Map<String, String> keys = allKeys.get(pair.first);
                if (keys == null) {
                    keys = new HashMap<>();
                    allKeys.put(pair.first, keys);
                }
                keys.put(pair.second, c.getString(1));
            }
        } catch (Exception e) {
            LogUtil.e("CTStorage", e.getMessage(), e);
            allKeys = null;
        } finally {
            c.close();
        }

        return allKeys;
    }

    /**
     * Wraps a single-domain listing as domain to map for the all-keys callback. When the listing
     * fails, the outer map is returned empty rather than null.
     */
    private Map<String, Map<String, String>> getAllKeysByDomainFromDB(String domain) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 17) != null) {
            return (Map<String, Map<String, String>>) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 17).accessFunc(17, new Object[]{domain}, this);
        }
        Map<String, Map<String, String>> getAllKeys = new HashMap<>();
        Map<String, String> keys = innerGetAllKeysByDomainFromDB(domain);
        if (keys != null) {
            getAllKeys.put(domain, keys);
        }

        return getAllKeys;
    }


    /**
     * For example hotel_city gives __expire__hotel_city. Callers pass the already wrapped key, so
     * a stamp row follows the same MD5 wrapping as its data row.
     */
    private String getExpirePrefixKey(String key) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 21) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 21).accessFunc(21, new Object[]{key}, this);
        }
        return EXPIRE_PREFIX + key;
    }

    /**
     * Creates the instance, which opens the supplier, on the first call and returns the same one
     * afterwards.
     */
    public static synchronized CTStorage getInstance() {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 1) != null) {
            return (CTStorage) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            instance = new CTStorage();
        }
        return instance;
    }

    /**
     * Returns the raw stored value of the first row whose key matches exactly. Returns null when
     * the database is unavailable, the key is empty, no row matches or the query throws; a thrown
     * error is also logged and reported as an o_storage_get_fail trace.
     */
    private String getKeyValue(String key) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 22) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 22).accessFunc(22, new Object[]{key}, this);
        }
        if (!ensureDatabase() || StringUtil.isEmpty(key)) {
            return null;
        }

        Cursor c = null;
        try {
            String[] columns = new String[]{"key", "value"};
            c = mReactDatabaseSupplier.getDatabase().query(
                    "CtripKeyValueStorage",
                    columns,
                    "key=?",
                    new String[]{key},
                    null,
                    null,
                    null
            );
            if (!c.moveToFirst()) {
                return null;
            }
            return c.getString(1);
        } catch (Exception e) {
            LogUtil.e("CTStorage", e.getMessage(), e);
            Map<String, String> userInfo = new HashMap<>();
            userInfo.put("exception", e.getMessage());
            UBTLogUtil.logDevTrace("o_storage_get_fail", userInfo);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * Builds a parameterised IN clause on the key column, so size 3 gives key IN (?, ?, ?). The
     * caller must supply exactly size arguments.
     */
    public static String buildInClause(int size) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 43) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 43).accessFunc(43, new Object[]{new Integer(size)}, null);
        }
        String[] arr = new String[size];
        Arrays.fill(arr, "?");
        return "key IN (" + TextUtils.join(
                ", ",
                arr
        ) + ")";
    }

    /**
     * Escapes LIKE wildcards with a backslash so the text matches literally under escape '\'.
     */
    private static String escapeLike(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    /**
     * Returns key to raw value for up to 2000 rows of one domain, with the domain prefix stripped
     * by parseDomainAndKey. Null means the database was unavailable or reading failed.
     */
    private Map<String, String> innerGetAllKeysByDomainFromDB(String domain) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 33) != null) {
            return (Map<String, String>) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 33).accessFunc(33, new Object[]{domain}, this);
        }
        if (!ensureDatabase()) {
            return null;
        }
        String[] columns = new String[]{"key", "value"};
        // The domain and the separating underscore are escaped so they match literally, which
        // selects keys that start with the domain text followed by an underscore.
        Cursor c = mReactDatabaseSupplier.getDatabase().query(
                "CtripKeyValueStorage",
                columns,
                "key not like '__expire__%' and key like ? escape '\\'",
                new String[]{escapeLike(domain) + "\\_%"},
                null,
                null,
                null,
                // 避免数据过大
                "2000"
        );

        Map<String, String> allKeys = null;
        try {
            allKeys = new HashMap<>();
            while (c.moveToNext()) {
                String key = c.getString(0);
                Pair<String, String> pair = parseDomainAndKey(key);
                if (pair == null) {
                    continue;
                }
                allKeys.put(pair.second, c.getString(1));
            }
        } catch (Exception e) {
            LogUtil.e("CTStorage", e.getMessage(), e);
            allKeys = null;
        } finally {
            c.close();
        }

        return allKeys;
    }

    /**
     * The default replaces only a null result, meaning a missing or expired entry; a stored empty
     * value comes back as the empty string.
     */
    private String innerGetFromDB(String domain, String key, String defaultValue, boolean isEncrypted) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 5) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 5).accessFunc(5, new Object[]{domain, key, defaultValue, new Byte(isEncrypted ? (byte) 1 : (byte) 0)}, this);
        }
        String value = doGet(generateKeyWithDomain(key, domain), isEncrypted);
        if (value != null) {
            return value;
        }
        return defaultValue;
    }

    /**
     * Reads MMKV only when the flag is on and MMKV already holds the key in that domain. Otherwise
     * it reads the table, so entries written while MMKV was off are still found.
     */
    private String innerGetUsingMMKV(String domain, String key, String defaultValue, boolean isEncrypted) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 4) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 4).accessFunc(4, new Object[]{domain, key, defaultValue, new Byte(isEncrypted ? (byte) 1 : (byte) 0)}, this);
        }
        if (!isUsingMMKVConfig() || !CTKVStorage.getInstance().contains(generateMMKVDomain(domain), key)) {
            return innerGetFromDB(domain, key, defaultValue, isEncrypted);
        }
        return CTKVStorage.getInstance().getStringValueFromMMKV(generateMMKVDomain(domain), key, defaultValue, isEncrypted);

    }

    /**
     * Writes through setKeyValue under the domain-qualified key. Every call logs an
     * o_storage_result trace with the key, the domain, the value truncated by wrapValueForLog, and
     * 1 or 0 for the result.
     */
    private boolean innerSetToDB(String domain, String key, String value, long expireInSeconds, boolean isEncrypted, boolean onlyMemory) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 12) != null) {
            return (boolean) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 12).accessFunc(12, new Object[]{domain, key, value, new Long(expireInSeconds), new Byte(isEncrypted ? (byte) 1 : (byte) 0), new Byte(onlyMemory ? (byte) 1 : (byte) 0)}, this);
        }
        String resultKey = generateKeyWithDomain(key, domain);
        boolean result = setKeyValue(resultKey, value, expireInSeconds, isEncrypted, onlyMemory);

        Map<String, Object> userInfo = new HashMap<>();
        userInfo.put("async", false);
        userInfo.put("key", key);
        userInfo.put("domain", domain);
        userInfo.put("value", wrapValueForLog(value));
        userInfo.put("result", result ? "1" : "0");
        UBTLogUtil.logDevTrace("o_storage_result", userInfo);
        return result;
    }


    /**
     * With the flag on, the write goes to MMKV alone and the table keeps any older row. Reads
     * still see the new value because innerGetUsingMMKV prefers MMKV whenever it contains the key.
     */
    private boolean innerSetUsingMMKV(String domain, String key, String value, long expireInSeconds, boolean isEncrypted, boolean onlyMemory) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 11) != null) {
            return (boolean) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 11).accessFunc(11, new Object[]{domain, key, value, new Long(expireInSeconds), new Byte(isEncrypted ? (byte) 1 : (byte) 0), new Byte(onlyMemory ? (byte) 1 : (byte) 0)}, this);
        }
        if (!isUsingMMKVConfig()) {
            return innerSetToDB(domain, key, value, expireInSeconds, isEncrypted, onlyMemory);
        }
        return CTKVStorage.getInstance().setString(generateMMKVDomain(domain), key, value, expireInSeconds, isEncrypted, onlyMemory);
    }

    /**
     * Parses seconds_createdMillis and reports expired when created plus seconds times 1000 is at
     * or before now; 60_1000000 expires at 1060000 ms. An empty stamp, a stamp without exactly two
     * parts or an unparsable number counts as not expired.
     */
    private boolean isDataOutOfDate(String timeStamp) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 23) != null) {
            return (boolean) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 23).accessFunc(23, new Object[]{timeStamp}, this);
        }
        if (!StringUtil.isEmpty(timeStamp)) {

            try {
                String s[] = timeStamp.split(EXPIRE_VALUE_STR);
                if (s != null && s.length == 2) {
                    long expire = Long.parseLong(s[0]) * 1000;
                    long createdTime = Long.parseLong(s[1]);
                    return createdTime + expire <= System.currentTimeMillis() ? true : false;
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    /**
     * A missing config model, a null JSON, an absent useMMKV field or an exception while reading
     * all leave the result true.
     */
    private boolean isUsingMMKVConfig() {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 45) != null) {
            return (boolean) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 45).accessFunc(45, new Object[0], this);
        }
        boolean isUsing = true;
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("CTStorageConfig");
        if (configModel == null) {
            return true;
        }
        try {
            if (configModel.configJSON() != null) {
                isUsing = configModel.configJSON().optBoolean("useMMKV", true);
            }
        } catch (Exception e) {
            LogUtil.e("CTStorage", "isUsingMMKVConfig exception", e);
        }
        return isUsing;
    }

    /**
     * Reports a failed write as an o_storage_result_exception metric carrying the key, the
     * truncated value and the reason.
     */
    private void logError(String key, String value, String errorMsg) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 19) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 19).accessFunc(19, new Object[]{key, value, errorMsg}, this);
            return;
        }
        Map<String, String> userInfo = new HashMap<>();
        userInfo.put("key", key);
        userInfo.put("value", wrapValueForLog(value));
        userInfo.put("errorMsg", errorMsg);
        UBTLogUtil.logMetric("o_storage_result_exception", 1, userInfo);
    }

    /**
     * Removes each key and its expiry row for one domain from the cache and the table. Keys are
     * qualified with generateKeyWithDomain and removed both as they are and wrapped by wrapKey, so
     * they match rows written unencrypted or encrypted.
     */
    private void multiRemoveFromDB(List<String> keys, String domain) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 27) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 27).accessFunc(27, new Object[]{keys, domain}, this);
            return;
        }
        if (keys == null) {
            return;
        }
        if (!ensureDatabase()) {
            return;
        }

        int len = keys.size();
        String[] strKeys = new String[len * 2];
        String[] hashedKeys = new String[len * 2];
        // 每个 key 占两个位置：数据 key 与其过期时间 key
        for (int i = 0; i < keys.size(); i++) {
            // Each key takes two slots: keys a and b in domain d give d_a, __expire__d_a, d_b,
            // __expire__d_b. hashedKeys holds the same slots for rows written encrypted.
            strKeys[i * 2] = generateKeyWithDomain(keys.get(i), domain);
            strKeys[i * 2 + 1] = getExpirePrefixKey(strKeys[i * 2]);
            hashedKeys[i * 2] = strKeys[i * 2] == null ? null : wrapKey(strKeys[i * 2], true);
            hashedKeys[i * 2 + 1] = getExpirePrefixKey(hashedKeys[i * 2]);
        }

        doRemove(strKeys);
        doRemove(hashedKeys);
    }

    /**
     * Splits a stored key at its first underscore, so hotel_city_name gives hotel and city_name. A
     * key with no underscore makes substring throw; the exception is caught and null is returned.
     */
    private Pair<String, String> parseDomainAndKey(String key) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 34) != null) {
            return (Pair<String, String>) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 34).accessFunc(34, new Object[]{key}, this);
        }
        try {
            int index = key.indexOf("_");
            String domain = key.substring(0, index);
            String realKey = key.substring(index + 1, key.length());
            return new Pair<>(domain, realKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Deletes every row keyed domain_ and its expiry rows in one transaction, drops them from the
     * cache and returns the number of deleted rows. Returns -1 when the database is unavailable,
     * the domain is empty or the delete throws before a count is assigned.
     */
    private int removeAllKeysByDomainFromDB(String domain) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 30) != null) {
            return (int) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 30).accessFunc(30, new Object[]{domain}, this);
        }
        int effectedRows = -1;
        if (!ensureDatabase() || TextUtils.isEmpty(domain)) {
            return effectedRows;
        }

        String[] selectionArgs = new String[]{escapeLike(domain) + "\\_%", escapeLike(EXPIRE_PREFIX + domain) + "\\_%"};
        try {
            mReactDatabaseSupplier.getDatabase().beginTransaction();
            effectedRows = mReactDatabaseSupplier.getDatabase().delete(
                    "CtripKeyValueStorage", "key like ? escape '\\' or key like ? escape '\\'", selectionArgs
            );
            mReactDatabaseSupplier.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("CTStorage", e.getMessage(), e);
        } finally {
            try {
                mReactDatabaseSupplier.getDatabase().endTransaction();
            } catch (Exception e) {
                LogUtil.e("CTStorage", e.getMessage(), e);
            }
        }

        // Drop cached values and stamps of the domain so later reads go to the table.
        String dataPrefix = domain + "_";
        String expirePrefix = EXPIRE_PREFIX + dataPrefix;
        synchronized (this) {
            Iterator<String> iterator = keyValueCache.keySet().iterator();
            while (iterator.hasNext()) {
                String cachedKey = iterator.next();
                if (cachedKey != null && (cachedKey.startsWith(dataPrefix) || cachedKey.startsWith(expirePrefix))) {
                    iterator.remove();
                }
            }
        }

        return effectedRows;
    }

    /**
     * Does nothing for a null or empty list. With the flag on, keys are removed from MMKV and also
     * from the table, because a read that misses MMKV falls back to the table and would otherwise
     * return the old row.
     */
    private void removeUsingMMKV(List<String> keys, String domain) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 26) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 26).accessFunc(26, new Object[]{keys, domain}, this);
            return;
        }
        if (keys == null || keys.isEmpty()) {
            return;
        }
        if (!isUsingMMKVConfig()) {
            // 清理 dbstorage
            multiRemoveFromDB(keys, domain);
        } else {
            // 清理 mmkvstorage
            for (int i = 0; i < keys.size(); i++) {
                CTKVStorage.getInstance().onlyRemoveKeyFromMMKV(generateMMKVDomain(domain), keys.get(i), false);
            }
            // 清理 dbstorage
            multiRemoveFromDB(keys, domain);
        }
    }

    /**
     * Synchronized on the instance so concurrent writers don't interleave cache updates and table
     * transactions. It puts the value in the cache, then, unless onlyMemory is set, writes the
     * value row and sets or deletes the expiry row in one transaction. Returns false and logs a
     * metric for an empty key, an unavailable database or a failed write.
     */
    private synchronized boolean setKeyValue(String key, String value, long expireInSeconds, boolean isEncrypted, boolean onlyMemory) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 20) != null) {
            return (boolean) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 20).accessFunc(20, new Object[]{key, value, new Long(expireInSeconds), new Byte(isEncrypted ? (byte) 1 : (byte) 0), new Byte(onlyMemory ? (byte) 1 : (byte) 0)}, this);
        }
        if (StringUtil.isEmpty(key)) {
            logError(key, value, "key is empty");
            return false;
        }
        String wrappedKey = wrapKey(key, isEncrypted);
        // The cache is updated before the table, so even when the table write fails, this process
        // reads the new value from memory.
        keyValueCache.remove(wrappedKey);
        keyValueCache.put(wrappedKey, value);

        // Memory-only writes stop here: nothing reaches the table, and any expiry stamp already
        // cached for this key stays in place.
        if (onlyMemory) {
            return true;
        }


        try {
            if (!ensureDatabase()) {
                logError(key, value, "ensureDatabase fail");
                return false;
            }

            // Encrypted values are stored as Base64 of the EncodeUtil output. An empty value, or
            // an encoding failure, is stored as the empty string.
            String content = wrapValue(value, isEncrypted);

            // Use a prepared statement for a batch insert
            SQLiteStatement insertStatement = mReactDatabaseSupplier.getDatabase().compileStatement(
                    "INSERT OR REPLACE INTO CtripKeyValueStorage VALUES (?, ?);");

            // The same statement is reused for both rows and bound by position to the key and
            // value columns, so both inserts commit or roll back together.
            mReactDatabaseSupplier.getDatabase().beginTransaction();
            insertStatement.bindString(1, wrappedKey);
            insertStatement.bindString(2, content);
            insertStatement.execute();

            // 保存过期时间字段
            String expireTimeKey = getExpirePrefixKey(wrappedKey);
            // Any value other than -1 writes a stamp, and 0 makes the entry expire at its next
            // read. -1 deletes an older stamp so an earlier expiry no longer applies to the new
            // value.
            if (expireInSeconds != -1) {
                insertStatement.clearBindings();

                // For example, 3600 seconds written at 1000000 ms gives 3600_1000000.
                String expireTimeStamp = expireInSeconds + EXPIRE_VALUE_STR + System.currentTimeMillis();
                insertStatement.bindString(1, expireTimeKey);
                insertStatement.bindString(2, expireTimeStamp);
                keyValueCache.put(expireTimeKey, expireTimeStamp);
                insertStatement.execute();
            } else {
                // doRemove opens its own transaction, nested inside this one, and also drops the
                // stamp from the cache.
                doRemove(new String[]{expireTimeKey});
            }

            mReactDatabaseSupplier.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            // The failure goes both to the metric, with the exception message, and to the log.
            logError(key, value, "save exception:" + e.getMessage());

            LogUtil.e("CTStorage", e.getMessage(), e);
            return false;
        } finally {
            // Without setTransactionSuccessful the end call rolls back, so a failure leaves
            // neither the value row nor the stamp row half-written.
            try {
                mReactDatabaseSupplier.getDatabase().endTransaction();
            } catch (Exception e) {
                LogUtil.e("CTStorage", e.getMessage(), e);
            }
        }

        return true;
    }

    /**
     * Reverses wrapValue: it Base64-decodes without line wrapping, passes the bytes to
     * EncodeUtil.Decode and builds a string with the platform default charset, matching getBytes
     * in wrapValue. Empty input or a null decode result gives the empty string.
     */
    private String translateValue(String value) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 42) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 42).accessFunc(42, new Object[]{value}, this);
        }
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        byte[] decode = EncodeUtil.Decode(Base64.decode(value, Base64.NO_WRAP));
        if (decode == null) {
            LogUtil.e("error when decode value");
            return "";
        }
        return new String(decode);
    }


    /**
     * Encrypted entries are stored under MD5.hex of the domain-qualified key and unencrypted ones
     * under that key unchanged; reads, writes and stamps must use the same flag to reach the same
     * row.
     */
    private String wrapKey(String key, boolean isEncrypted) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 40) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 40).accessFunc(40, new Object[]{key, new Byte(isEncrypted ? (byte) 1 : (byte) 0)}, this);
        }
        if (isEncrypted) {
            return MD5.hex(key);
        } else {
            return key;
        }
    }

    private String wrapValue(String value, boolean isEncrypted) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 41) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 41).accessFunc(41, new Object[]{value, new Byte(isEncrypted ? (byte) 1 : (byte) 0)}, this);
        }
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        if (isEncrypted) {
            byte[] encode = EncodeUtil.Encode(value.getBytes());
            if (encode == null) {
                LogUtil.e("error when encode encode");
                return "";
            }
            return Base64.encodeToString(encode, Base64.NO_WRAP);
        }
        return value;
    }

    /**
     * Bounds log payloads: a value longer than 512 characters is cut to its first 511, so 600
     * characters give 511. Values of 512 or fewer pass unchanged, and null stays null.
     */
    private String wrapValueForLog(String value) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 44) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 44).accessFunc(44, new Object[]{value}, this);
        }
        if (value != null && value.length() > 512) {
            return value.substring(0, 511);
        }
        return value;
    }

    /**
     * Clears the supplier's data on a background thread after checking the database, logging any
     * error. The call returns before the clearing happens, and the supplier's data and the
     * in-memory cache are cleared.
     */
    public void clear() {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 35) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 35).accessFunc(35, new Object[0], this);
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("4b2089bf9191cc78b491b0d761eabc9b", 1) != null) {
                    ASMUtils.getInterface("4b2089bf9191cc78b491b0d761eabc9b", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                if (!mReactDatabaseSupplier.ensureDatabase()) {
                    return;
                }

                // 清除当前数据库 DB
                try {
                    mReactDatabaseSupplier.clear();
                    synchronized (CTStorage.this) {
                        keyValueCache.clear();
                    }
                } catch (Exception e) {
                    LogUtil.e("CTStorage", e.getMessage(), e);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread, delegates to the supplier's clearAndCloseDatabase and then
     * empties the in-memory cache.
     */
    public void clearSensitiveData() {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 36) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 36).accessFunc(36, new Object[0], this);
            return;
        }
        mReactDatabaseSupplier.clearAndCloseDatabase();
        synchronized (this) {
            keyValueCache.clear();
        }
    }

    /**
     * Unencrypted synchronous read; see the four-argument get.
     */
    public String get(String domain, String key, String defaultValue) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 2) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 2).accessFunc(2, new Object[]{domain, key, defaultValue}, this);
        }
        return get(domain, key, defaultValue, false);
    }

    /**
     * Lists a domain on a background thread and hands the result to callback there. With the flag
     * on, a domain that MMKV knows is read from MMKV alone and any other from the table. With the
     * flag off, an empty domain lists every domain from the table and a non-empty one lists just
     * that domain.
     */
    public void getAllKeysAsync(final String domain, final ResultAllKeysCallback callback) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 16) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 16).accessFunc(16, new Object[]{domain, callback}, this);
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("a8dcc9910d9e7c9581a37014414438fe", 1) != null) {
                    ASMUtils.getInterface("a8dcc9910d9e7c9581a37014414438fe", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                if (isUsingMMKVConfig()) {
                    final Map<String, Map<String, String>> result = new HashMap<>();
                    // With the flag on, an empty domain is looked up as the common MMKV domain
                    // rather than listing everything.
                    if (!CTKVStorage.getInstance().isMMKVContainsDomain(generateMMKVDomain(domain))) {
                        callback.onResult(getAllKeysByDomainFromDB(domain));
                    } else {

                        Map<String, String> allKeyValue = CTKVStorage.getInstance().getAllStringValueFromMMKV(generateMMKVDomain(domain));
                        // A null MMKV result is reported as null and does not fall back to the
                        // table.
                        if (allKeyValue == null) {
                            callback.onResult(null);
                            return;
                        }
                        result.put(domain, allKeyValue);
                        callback.onResult(result);
                    }
                } else {
                    if (TextUtils.isEmpty(domain)) {
                        callback.onResult(getAllKeys());
                    } else {
                        callback.onResult(getAllKeysByDomainFromDB(domain));
                    }
                }
            }
        });
    }

    /**
     * Synchronous single-domain listing: it uses MMKV when the flag is on and MMKV has the domain,
     * otherwise the table. The table result can be null when the database is unavailable.
     */
    public Map<String, String> getAllKeysByDomain(String domain) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 32) != null) {
            return (Map<String, String>) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 32).accessFunc(32, new Object[]{domain}, this);
        }
        if (isUsingMMKVConfig() && CTKVStorage.getInstance().isMMKVContainsDomain(generateMMKVDomain(domain))) {
            return CTKVStorage.getInstance().getAllStringValueFromMMKV(generateMMKVDomain(domain));
        }

        return innerGetAllKeysByDomainFromDB(domain);
    }

    /**
     * Async Get
     */
    public void getAsync(String domain, final String key, final String defaultValue, final ResultCallback callback) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 6) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 6).accessFunc(6, new Object[]{domain, key, defaultValue, callback}, this);
            return;
        }
        // Unencrypted form of the five-argument getAsync.
        getAsync(domain, key, defaultValue, false, callback);
    }

    /**
     * Every removal goes through removeUsingMMKV, which clears either MMKV and the table or the
     * table alone.
     */
    public void multiRemove(final List<String> keys, final String domain) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 25) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 25).accessFunc(25, new Object[]{keys, domain}, this);
            return;
        }
        removeUsingMMKV(keys, domain);
    }

    public void remove(String domain, String key) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 24) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 24).accessFunc(24, new Object[]{domain, key}, this);
            return;
        }
        // Wraps the single key in a one-element list so it takes the multi-key path.
        List<String> keys = Arrays.asList(key);
        multiRemove(keys, domain);
    }

    public int removeAllKeysByDomain(String domain) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 29) != null) {
            return (int) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 29).accessFunc(29, new Object[]{domain}, this);
        }
        // With the flag on, MMKV and the table are both cleared for the domain and the count comes
        // from CTKVStorage. With the flag off, table rows are deleted and the count, or -1, is
        // returned.
        if (isUsingMMKVConfig()) {
            int count = CTKVStorage.getInstance().onlyRemoveAllKeyByDomainFromMMKV(generateMMKVDomain(domain));
            removeAllKeysByDomainFromDB(domain);
            return count;
        }
        return removeAllKeysByDomainFromDB(domain);
    }

    /**
     * Sync Save
     *
     * @param expireInSeconds 数据保存的时间，单位为秒，-1 为永久存储
     */
    public boolean set(String domain, String key, String value, long expireInSeconds) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 8) != null) {
            return (boolean) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 8).accessFunc(8, new Object[]{domain, key, value, new Long(expireInSeconds)}, this);
        }
        // Unencrypted, persisted write that chains through the five- and six-argument set.
        return set(domain, key, value, expireInSeconds, false);
    }

    /**
     * Async Save
     *
     * @param expireInSeconds 数据保存的时间，单位为秒，-1 为永久存储
     */
    public void setAsync(final String domain, final String key, final String value, final long expireInSeconds) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 13) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 13).accessFunc(13, new Object[]{domain, key, value, new Long(expireInSeconds)}, this);
            return;
        }
        // Unencrypted, persisted form of the six-argument setAsync.
        setAsync(domain, key, value, expireInSeconds, false);
    }

    public String get(String domain, String key, String defaultValue, boolean isEncrypted) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 3) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 3).accessFunc(3, new Object[]{domain, key, defaultValue, new Byte(isEncrypted ? (byte) 1 : (byte) 0)}, this);
        }
        // On the table path a missing or expired entry yields defaultValue, while a stored empty
        // value is returned as it is.
        return innerGetUsingMMKV(domain, key, defaultValue, isEncrypted);

    }

    public void getAsync(final String domain, final String key, final String defaultValue, boolean isEncrypted, final ResultCallback callback) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 7) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 7).accessFunc(7, new Object[]{domain, key, defaultValue, new Byte(isEncrypted ? (byte) 1 : (byte) 0), callback}, this);
            return;
        }
        // A null callback returns at once without reading.
        if (callback == null) {
            return;
        }


        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("2e98323ab71baae4722987786cb1454f", 1) != null) {
                    ASMUtils.getInterface("2e98323ab71baae4722987786cb1454f", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // innerGetUsingMMKV already substitutes the default on the table path; the null
                // check below also covers an MMKV read that returns null.
                String result = innerGetUsingMMKV(domain, key, defaultValue, isEncrypted);

                callback.onResult(result == null ? defaultValue : result);
            }
        });
    }

    public boolean set(String domain, String key, String value, long expireInSeconds, boolean isEncrypted) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 9) != null) {
            return (boolean) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 9).accessFunc(9, new Object[]{domain, key, value, new Long(expireInSeconds), new Byte(isEncrypted ? (byte) 1 : (byte) 0)}, this);
        }
        // Persisted write with the chosen encryption; onlyMemory is fixed to false.
        return set(domain, key, value, expireInSeconds, isEncrypted, false);
    }

    public void setAsync(final String domain, final String key, final String value, final long expireInSeconds, boolean isEncrypted) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 14) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 14).accessFunc(14, new Object[]{domain, key, value, new Long(expireInSeconds), new Byte(isEncrypted ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Persisted async write with the chosen encryption.
        setAsync(domain, key, value, expireInSeconds, isEncrypted, false);
    }

    public boolean set(String domain, String key, String value, long expireInSeconds, boolean isEncrypted, boolean onlyMemory) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 10) != null) {
            return (boolean) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 10).accessFunc(10, new Object[]{domain, key, value, new Long(expireInSeconds), new Byte(isEncrypted ? (byte) 1 : (byte) 0), new Byte(onlyMemory ? (byte) 1 : (byte) 0)}, this);
        }
        // On the table path the result is false for an empty key, an unavailable database or a
        // failed transaction. On the MMKV path the flags are passed on to CTKVStorage.setString.
        return innerSetUsingMMKV(domain, key, value, expireInSeconds, isEncrypted, onlyMemory);
    }

    public void setAsync(final String domain, final String key, final String value, final long expireInSeconds, boolean isEncrypted, final boolean onlyMemory) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 15) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 15).accessFunc(15, new Object[]{domain, key, value, new Long(expireInSeconds), new Byte(isEncrypted ? (byte) 1 : (byte) 0), new Byte(onlyMemory ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Fire-and-forget: nothing reports the result to the caller, and a failure only logs an
        // o_storage_save_fail trace.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("191c993dd4c5d1e678cabe45b0ec232c", 1) != null) {
                    ASMUtils.getInterface("191c993dd4c5d1e678cabe45b0ec232c", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // A null value is stored as the empty string here, whereas the synchronous set
                // passes null on to the store.
                String realValue = value == null ? "" : value;
                boolean result = innerSetUsingMMKV(domain, key, realValue, expireInSeconds, isEncrypted, onlyMemory);
                if (!result) {
                    Map<String, Object> userInfo = new HashMap<>();
                    userInfo.put("async", false);
                    UBTLogUtil.logDevTrace("o_storage_save_fail", userInfo);
                }
            }
        });
    }
}
