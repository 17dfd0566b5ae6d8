/*
 * Holds custom request headers for HTTP and SOTP traffic as two lazily loaded maps on one shared
 * instance. Each getter returns its in-memory map when it is non-empty. Otherwise it reads a
 * string from the network_customer_header_config preferences under its own key and parses it with
 * formatHeaderMap. Setters replace the in-memory map without persisting it, while
 * saveHeaderInfoToSP writes each map entry under its own preference key. Every method first calls
 * ASMUtils.getInterface with a fixed string and its own index; when that returns non-null, it
 * hands the call to accessFunc and returns that result instead of running the body.
 */
package ctrip.android.basebusiness.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;

import java.util.HashMap;
import java.util.Map;

public class CustomerHeaderManager {
    // 自定义网络请求header的数据存储SP
    public static final String NetworkDebugSPNAME = "network_customer_header_config";

    // 自定义header存储key
    public static final String HTTPHeaderInfoSPKey = "HTTPHeaderInfo";
    public static final String SOTPHeaderInfoSPKey = "SOTPHeaderInfo";
    public static final String LocationSPKey = "Location";
    public static final String CloseTag = "关闭堡垒测试";
    /**
     * Created only in getInstance under double-checked locking; volatile so another thread never
     * sees a partly constructed object.
     */
    private static volatile CustomerHeaderManager instance;

    /**
     * Both maps start empty, so the first getter call always reads preferences. An empty map
     * counts as not loaded, so an empty stored value is re-read on every call.
     */
    private Map<String, String> targetHttpHeaderMap = new HashMap<>();
    private Map<String, String> targetSotpHeaderMap = new HashMap<>();

    public Map<String, String> getTargetHttpHeaderMap() {
        if (ASMUtils.getInterface("198e92237375ac433969262a23c84061", 2) != null)
            return (Map<String, String>) ASMUtils.getInterface("198e92237375ac433969262a23c84061", 2).accessFunc(2, new Object[0], this);
        if (targetHttpHeaderMap != null && !targetHttpHeaderMap.isEmpty()) {
            return targetHttpHeaderMap;
        }
        // The parsed map is kept even when empty; formatHeaderMap never returns null, so after
        // this line the field is non-null.
        targetHttpHeaderMap = formatHeaderMap(getCustomerHeaderSP().getString(HTTPHeaderInfoSPKey, ""));
        return targetHttpHeaderMap;
    }

    public Map<String, String> getTargetSotpHeaderMap() {
        if (ASMUtils.getInterface("198e92237375ac433969262a23c84061", 4) != null)
            return (Map<String, String>) ASMUtils.getInterface("198e92237375ac433969262a23c84061", 4).accessFunc(4, new Object[0], this);
        if (targetSotpHeaderMap != null && !targetSotpHeaderMap.isEmpty()) {
            return targetSotpHeaderMap;
        }
        targetSotpHeaderMap = formatHeaderMap(getCustomerHeaderSP().getString(SOTPHeaderInfoSPKey, ""));
        return targetSotpHeaderMap;
    }

    /**
     * Only the in-memory map changes. Passing null or an empty map makes the next getter call
     * reload from preferences.
     */
    public void setTargetHttpHeaderMap(Map<String, String> headerMap) {
        if (ASMUtils.getInterface("198e92237375ac433969262a23c84061", 3) != null) {
            ASMUtils.getInterface("198e92237375ac433969262a23c84061", 3).accessFunc(3, new Object[]{headerMap}, this);
            return;
        }
        this.targetHttpHeaderMap = headerMap;
    }

    public void setTargetSotpHeaderMap(Map<String, String> headerMap) {
        if (ASMUtils.getInterface("198e92237375ac433969262a23c84061", 5) != null) {
            ASMUtils.getInterface("198e92237375ac433969262a23c84061", 5).accessFunc(5, new Object[]{headerMap}, this);
            return;
        }
        this.targetSotpHeaderMap = headerMap;
    }

    /**
     * 构造Header头的Map对
     * name1^value1|name2^value2|name3^value3
     */
    private Map<String, String> formatHeaderMap(String info) {
        if (ASMUtils.getInterface("198e92237375ac433969262a23c84061", 6) != null)
            return (Map<String, String>) ASMUtils.getInterface("198e92237375ac433969262a23c84061", 6).accessFunc(6, new Object[]{info}, this);
        Map<String, String> map = new HashMap<>();
        // Null or empty input yields a new empty map, never null.
        if (TextUtils.isEmpty(info)) {
            return map;
        }

        // Worked example: "a^1| b ^ 2 |c|x^y^z" gives {a=1, b=2}. "c" splits into one part and
        // "x^y^z" into three, so both are skipped. "a^" is also skipped because split drops
        // trailing empty strings, leaving one part. A repeated name keeps the later value.
        String[] headerStr = info.split("\\|");
        for (int i = 0; i < headerStr.length; i++) {
            String[] pair = headerStr[i].split("\\^");
            if (pair != null && pair.length == 2) {
                map.put(pair[0].trim(), pair[1].trim());
            }
        }
        return map;
    }

    public static CustomerHeaderManager getInstance() {
        if (ASMUtils.getInterface("198e92237375ac433969262a23c84061", 1) != null)
            return (CustomerHeaderManager) ASMUtils.getInterface("198e92237375ac433969262a23c84061", 1).accessFunc(1, new Object[0], null);
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (CustomerHeaderManager.class) {
                if (instance == null) {
                    instance = new CustomerHeaderManager();
                }
            }
        }
        return instance;
    }

    public SharedPreferences getCustomerHeaderSP() {
        if (ASMUtils.getInterface("198e92237375ac433969262a23c84061", 7) != null)
            return (SharedPreferences) ASMUtils.getInterface("198e92237375ac433969262a23c84061", 7).accessFunc(7, new Object[0], this);
        // Looked up on every call rather than cached; the file is private to the app.
        return FoundationContextHolder.getContext().getSharedPreferences(NetworkDebugSPNAME, Context.MODE_PRIVATE);
    }

    public void saveHeaderInfoToSP(Map<String, String> headerMap) {
        if (ASMUtils.getInterface("198e92237375ac433969262a23c84061", 8) != null) {
            ASMUtils.getInterface("198e92237375ac433969262a23c84061", 8).accessFunc(8, new Object[]{headerMap}, this);
            return;
        }
        // A null or empty map writes nothing.
        if (headerMap == null || headerMap.isEmpty()) {
            return;
        }
        SharedPreferences sp = getCustomerHeaderSP();
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            // Each entry becomes its own preference key. The getters read only HTTPHeaderInfo and
            // SOTPHeaderInfo, so an entry reaches them only under those keys with a name^value|...
            // string as its value.
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                editor.putString(entry.getKey(), entry.getValue());
            }
            // commit writes synchronously on the calling thread; its success flag is ignored.
            editor.commit();
        }
    }
}
