/*
 * Holds the device's client identifier behind a replaceable ClientIDStore and decides which
 * identifiers count as usable. Reads and writes go through the static clientIDStore. Unless
 * setClientIDStore swaps it, this is a DefaultClientIDStore, which caches the value in memory and
 * persists it through the shared static g_context in the CtripConfiguration SharedPreferences file
 * under the key ClientID. getClientID prefers a non-empty auto-test override over the store.
 * saveClientID writes only identifiers that pass the length and format checks and differ from the
 * stored one. Every method first asks ASMUtils.getInterface for a handler with its own index; if
 * one exists, the whole call goes to it and its result is returned instead.
 */
package ctrip.android.service.clientinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

/**
 * 
 * Description: ClientID 存储在用户手机上，由服务器生成。
 * 
 */
public class ClientID {

    /**
     * 
     * 默认的ClientID ,它的值是
     * 
     * 00000000000000000000
     * 
     */
    public static final String DEFAULT_CLIENTID = "00000000000000000000";

    /**
     * 
     * ClientID 的长度应该是 20个字符
     * 
     */
    private static final int DEFAULT_CLIENTID_LENGTH = 20;

    /**
     * Context used by every store read and write. It is filled by the first getInstance call, or
     * lazily by checkGlobalContex, and is never replaced once non-null.
     */
    private static Context g_context;

    /**
     * Created only by getInstance; the instance carries no state of its own.
     */
    private static ClientID g_clientID;

    private ClientID() {
    }

    public static void initGlobalContext() {
        checkGlobalContex();
    }

    public static Context getGlobalContext() {
        return g_context;
    }

    /**
     * Fills g_context from FoundationContextHolder only while it is still null, so a context
     * already set by getInstance is kept. Both SharedPreferences paths of the default store reach
     * this through initGlobalContext before they dereference g_context.
     */
    private static void checkGlobalContex() {
        if (ASMUtils.getInterface("8b2241aa49361d94ac0d9617c3524020", 8) != null) {
            ASMUtils.getInterface("8b2241aa49361d94ac0d9617c3524020", 8).accessFunc(8, new Object[] {}, null);
            return;
        }

        if (g_context == null) {
            g_context = FoundationContextHolder.getContext();
            LogUtil.e("g_context", "g_context is empty!!!!!!");
        }

    }

    public static String getClientID() {
        if (ASMUtils.getInterface("8b2241aa49361d94ac0d9617c3524020", 4) != null) {
            return (String) ASMUtils.getInterface("8b2241aa49361d94ac0d9617c3524020", 4).accessFunc(4, new Object[] {},
                    null);
        }

        // A non-empty auto-test value hides the stored identifier from every caller, including
        // isClientIDValid(). Setting an empty string restores the normal store lookup.
        if (!TextUtils.isEmpty(clientIDForAutoTest)) {
            return clientIDForAutoTest;
        }
        return getClientIDStore().getClientId();
    }

    public static ClientIDStore getClientIDStore() {
        if (ASMUtils.getInterface("8b2241aa49361d94ac0d9617c3524020", 2) != null) {
            return (ClientIDStore) ASMUtils.getInterface("8b2241aa49361d94ac0d9617c3524020", 2).accessFunc(2,
                    new Object[] {}, null);
        }

        return clientIDStore;
    }

    /**
     * Lazily creates the single instance. The context is stored only on the first call; later
     * calls ignore ctx and leave g_context as it is.
     */
    public static ClientID getInstance(Context ctx) {
        if (ASMUtils.getInterface("8b2241aa49361d94ac0d9617c3524020", 3) != null) {
            return (ClientID) ASMUtils.getInterface("8b2241aa49361d94ac0d9617c3524020", 3).accessFunc(3,
                    new Object[] { ctx }, null);
        }

        if (g_clientID == null) {
            g_clientID = new ClientID();
            g_context = ctx;
        }
        return g_clientID;
    }

    public static boolean isClientID20Format(String clientID) {
        if (ASMUtils.getInterface("8b2241aa49361d94ac0d9617c3524020", 5) != null) {
            return (Boolean) ASMUtils.getInterface("8b2241aa49361d94ac0d9617c3524020", 5).accessFunc(5,
                    new Object[] { clientID }, null);
        }

        // Null or empty input is never in 20-character format.
        if (StringUtil.emptyOrNull(clientID)) {
            return false;
        }
        // Only the tenth character (index 9) is examined, and length is not checked here.
        // DEFAULT_CLIENTID has '0' at index 9, so it always fails this test, while any string with
        // another character there passes.
        char c = '0';
        // 第10个字符为0时，不是20位格式的ClientID
        return !clientID.substring(9, 10).equals("" + c);

    }

    /**
     * 
     * 
     * 判断当前的 ClientID 是否是有效的
     */
    public static boolean isClientIDValid() {
        if (ASMUtils.getInterface("8b2241aa49361d94ac0d9617c3524020", 9) != null) {
            return (Boolean) ASMUtils.getInterface("8b2241aa49361d94ac0d9617c3524020", 9).accessFunc(9,
                    new Object[] {}, null);
        }

        // Validates whatever getClientID returns, so an auto-test override is judged instead of
        // the stored value.
        return isClientIDValid(getClientID());

    }

    public static void saveClientID(String clientID) {
        if (ASMUtils.getInterface("8b2241aa49361d94ac0d9617c3524020", 6) != null) {
            ASMUtils.getInterface("8b2241aa49361d94ac0d9617c3524020", 6)
                    .accessFunc(6, new Object[] { clientID }, null);
            return;
        }

        // Drops null, empty, shorter-than-20, or '0'-at-position-ten values without touching the
        // store. Strings longer than 20 characters are not rejected by this check.
        if (StringUtil.emptyOrNull(clientID) || clientID.length() < 20 || !isClientID20Format(clientID))
            return;

        // The context is ensured before locking. The comparison and write then run under the class
        // lock, so concurrent saves are serialized. The comparison ignores case, so a value that
        // differs only in letter case is not rewritten.
        checkGlobalContex();
        synchronized (ClientID.class) {
            if (!clientID.equalsIgnoreCase(getClientIDStore().getClientId()))
                clientIDStore.saveClientId(clientID);

        }
    }

    /**
     * Replaces the store for all later reads and writes. With null, the next getClientID or
     * saveClientID call throws a NullPointerException.
     */
    public static void setClientIDStore(ClientIDStore clientIDStore) {
        if (ASMUtils.getInterface("8b2241aa49361d94ac0d9617c3524020", 1) != null) {
            ASMUtils.getInterface("8b2241aa49361d94ac0d9617c3524020", 1).accessFunc(1, new Object[] { clientIDStore },
                    null);
            return;
        }

        ClientID.clientIDStore = clientIDStore;
    }

    /**
     * Shared store used until setClientIDStore replaces it.
     */
    private static ClientIDStore clientIDStore = new DefaultClientIDStore();

    // 用于自动化测试用的。
    private static String clientIDForAutoTest = "";

    /**
     * Stores the override that getClientID returns ahead of the store.
     */
    public static void setClientIdForAutoTest(String clientIDForAutoTest) {
        if (ASMUtils.getInterface("8b2241aa49361d94ac0d9617c3524020", 7) != null) {
            ASMUtils.getInterface("8b2241aa49361d94ac0d9617c3524020", 7).accessFunc(7,
                    new Object[] { clientIDForAutoTest }, null);
            return;
        }

        ClientID.clientIDForAutoTest = clientIDForAutoTest;
    }

    private static final String NameOfClientIDForSharedPreference = "CtripConfiguration";

    private static final String KeyOfClientIDForSharedPreference = "ClientID";

    /**
     * Backing storage contract: getClientId returns the current identifier, and saveClientId
     * persists a new one.
     */
    public interface ClientIDStore {
        String getClientId();

        void saveClientId(String clientID);

    }

    public static class DefaultClientIDStore implements ClientIDStore {
        /**
         * In-memory cache of the identifier; it is also written directly by
         * saveClientIDToSharedPreference.
         */
        public String clientID;

        @Override
        public String getClientId() {
            if (ASMUtils.getInterface("13384d268aefef675cfda1cdcebeafeb", 3) != null) {
                return (String) ASMUtils.getInterface("13384d268aefef675cfda1cdcebeafeb", 3).accessFunc(3,
                        new Object[] {}, this);
            }

            // Preferences are reread while the cache is null or still holds the default. A real
            // identifier is served from memory without disk access.
            if (clientID == null || TextUtils.equals(DEFAULT_CLIENTID, clientID)) {
                clientID = readClientIDFromSharedPreference();
            }

            // Values shorter than 20 characters, and the three listed identifiers, are reported
            // and cached as DEFAULT_CLIENTID. Because a cached default triggers a reread, each
            // later call goes back to preferences until a real value is saved.
            if (clientID == null || clientID.length() < 20) {
                clientID = DEFAULT_CLIENTID;
            } else if (clientID.equalsIgnoreCase("32001091610005461113")
                    || clientID.equalsIgnoreCase("32001072310243516948")
                    || clientID.equalsIgnoreCase("32001136510013672997")) {
                clientID = DEFAULT_CLIENTID;
            }
            return clientID;
        }

        @Override
        public void saveClientId(String clientID) {
            if (ASMUtils.getInterface("13384d268aefef675cfda1cdcebeafeb", 4) != null) {
                ASMUtils.getInterface("13384d268aefef675cfda1cdcebeafeb", 4).accessFunc(4, new Object[] { clientID },
                        this);
                return;
            }

            saveClientIDToSharedPreference(clientID);
        }

        private String readClientIDFromSharedPreference() {
            if (ASMUtils.getInterface("13384d268aefef675cfda1cdcebeafeb", 2) != null) {
                return (String) ASMUtils.getInterface("13384d268aefef675cfda1cdcebeafeb", 2).accessFunc(2,
                        new Object[] {}, this);
            }

            initGlobalContext();
            SharedPreferences sp = g_context.getSharedPreferences(NameOfClientIDForSharedPreference, Context.MODE_PRIVATE);

            // A missing key yields DEFAULT_CLIENTID rather than null.
            return sp.getString(KeyOfClientIDForSharedPreference, DEFAULT_CLIENTID);
        }

        private synchronized void saveClientIDToSharedPreference(String clientID) {
            if (ASMUtils.getInterface("13384d268aefef675cfda1cdcebeafeb", 1) != null) {
                ASMUtils.getInterface("13384d268aefef675cfda1cdcebeafeb", 1).accessFunc(1, new Object[] { clientID },
                        this);
                return;
            }

            // The cache is updated before persisting. commit() writes synchronously, so the value
            // is on disk when this returns. The method lock serializes writes on this store
            // instance.
            this.clientID = clientID;
            initGlobalContext();
            SharedPreferences sp = g_context.getSharedPreferences(NameOfClientIDForSharedPreference, Context.MODE_PRIVATE);
            sp.edit().putString(KeyOfClientIDForSharedPreference, clientID).commit();

        }
    }

    /**
     * Valid means non-empty, exactly 20 characters, and not equal to DEFAULT_CLIENTID ignoring
     * case. For example, a 21-character string fails. The position-ten rule of isClientID20Format
     * is not applied here.
     */
    public static boolean isClientIDValid(String clientID) {
        if (ASMUtils.getInterface("8b2241aa49361d94ac0d9617c3524020", 10) != null) {
            return (Boolean) ASMUtils.getInterface("8b2241aa49361d94ac0d9617c3524020", 10).accessFunc(10,
                    new Object[] { clientID }, null);
        }

        if (StringUtil.isEmpty(clientID)) {
            return false;
        }

        if (clientID.length() != DEFAULT_CLIENTID_LENGTH) {
            return false;
        }

        if (StringUtil.equalsIgnoreCase(clientID, DEFAULT_CLIENTID)) {
            return false;
        }

        return true;

    }

}
