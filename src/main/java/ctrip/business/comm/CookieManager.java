/*
 * Keeps one process-wide set of request cookies, sent as Extention key/value pairs, from two
 * sources. Server cookies arrive through updateServerCookies, are held in serverCookies and are
 * saved as a JSON array in SharedPreferences. Cookies set by business code are held only in memory
 * in buCookies and are tied to service codes or service-code prefixes.
 * getCookieToExtentionsForService builds the outgoing list in this order: filtered server cookies,
 * current page data read by reflection, subEnv, then the matching business cookies. The private
 * constructor reads the header switch and then loads the saved server cookies. Every method first
 * asks ASMUtils for a replacement and hands the call to it when one is returned.
 */
package ctrip.business.comm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.model.header.Extention;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.MD5;
import ctrip.foundation.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CookieManager {
    private static volatile CookieManager cookieManager;
    /**
     * These keys are never stored as server cookies and never sent from serverCookies, because
     * they are attached per request. getUBTPage reads them by index, so the first four (pageId,
     * vid, sid, pvid) must stay in this order.
     */
    private static final List<String> ubtPageKeys = Arrays.asList("pageId", "vid", "sid", "pvid", "x-service-call", "market_awake_data", "subEnv", "common_gen_spider_random", "common_gen_spider_key", "common_gen_spider_result", "common_gen_spider_md5");
    /**
     * Key prefixes that updateServerCookies drops from server responses, so the server cannot
     * store them.
     */
    private static final List<String> cookieAppKeys = Arrays.asList("flt_app", "htl_app");
    /**
     * Key prefixes that getCookieToExtentionsForService leaves out when it sends stored server
     * cookies.
     */
    private static final List<String> cookieServerKeys = Arrays.asList("flt_srv", "htl_srv");

    /**
     * Static field, so its value is shared through the singleton and survives only for the life of
     * the process.
     */
    private static String clientSourceIP;
    private static final String kBusinessCookieKey = "comm_businessCookieKey";
    private static final String kBusinessCookieJsonKey = "comm_businessCookieJsonKey";
    /**
     * Volatile because setTcpHeadEnable and getTcpHeadEnable may run on different threads. The
     * constructor overwrites the default with the switch provider's value.
     */
    private volatile boolean isEnable = true;
    /**
     * Any server key containing this substring is stored with it replaced by appSessionKey. For
     * example, "x_srv_session_" is stored as "x_app_session_".
     */
    private final static String serverSessionKey = "_srv_session_";
    private final static String appSessionKey = "_app_session_";

    /**
     * ConcurrentHashMap lets requests iterate while responses update it. It rejects null keys and
     * values, which is one reason updateServerCookies skips them.
     */
    private Map<String, String> serverCookies = new ConcurrentHashMap(); //Server返回的Cookie
    private Map<String, CTSOTPCookie> buCookies = new ConcurrentHashMap(); //BU设置的Cookie


    /**
     * A business cookie entry. The setters fill either serviceCodeList or domainList, never both,
     * and getBUCookiesForService matches it against a service code.
     */
    public static class CTSOTPCookie {
        public List<String> serviceCodeList; //需要传送key的参访码List
        public List<String> domainList;
        public String value;
        public String key;

        private CTSOTPCookie() {
        }
    }

    /**
     * Private, so the only instance is made by getInstance. The switch is read before the saved
     * cookies are loaded.
     */
    private CookieManager() {
        initTcpHeadEnable();
        load();
    }

    /**
     * 是否启用新版本 http 头
     */
    private void initTcpHeadEnable() {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 18)!=null){
            ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 18).accessFunc(18, new Object[]{}, this);
            return;
        }
        isEnable = CommConfig.getInstance().getSOTPSwitchProvider().isTcpHeadV6Enable();
    }


    /**
     * Double-checked locking. The volatile field makes the fully built instance visible to other
     * threads after the second null check.
     */
    public static CookieManager getInstance() {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 1)!=null){
            return (CookieManager) ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 1).accessFunc(1, new Object[]{}, null);
        }

        if (cookieManager == null) {
            synchronized (CookieManager.class) {
                if (cookieManager == null) {
                    cookieManager = new CookieManager();
                }
            }
        }
        return cookieManager;
    }

    private String getSubEnv() {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 17)!=null){
            return (String) ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 17).accessFunc(17, new Object[]{}, this);
        }
        return CommConfig.getInstance().getSotpTestConfig().getSubEnv();
    }

    private List<Extention> getUBTPage() {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 21)!=null){
            return (List<Extention>) ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 21).accessFunc(21, new Object[]{}, this);
        }
        // Reads the current page through reflection, so the page library is optional. Any failure,
        // including a missing class, is only printed, and whatever was collected so far is
        // returned. The value under "page" is sent under the key "pageId", and entries are added
        // in the order pageId, vid, pvid, sid.
        List<Extention> list = new ArrayList<>();
        try {
            Class ubtMobileAgent = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");
            Object obj = ubtMobileAgent.getMethod("getInstance").invoke(ubtMobileAgent);
            Map content = (Map) ubtMobileAgent.getMethod("getCurrentPage").invoke(obj);
            if (content != null) {
                String page = (String) content.get("page");
                if (page != null && page.length() > 0) {
                    Extention extention = new Extention();
                    extention.Key = ubtPageKeys.get(0);
                    extention.Value = page;
                    list.add(extention);
                }

                String vid = (String) content.get(ubtPageKeys.get(1));
                if (vid != null && vid.length() > 0) {
                    Extention extention = new Extention();
                    extention.Key = ubtPageKeys.get(1);
                    extention.Value = vid;
                    list.add(extention);
                }

                String pvid = (String) content.get(ubtPageKeys.get(3));
                if (pvid != null && pvid.length() > 0) {
                    Extention extention = new Extention();
                    extention.Key = ubtPageKeys.get(3);
                    extention.Value = pvid;
                    list.add(extention);
                }

                String sid = (String) content.get(ubtPageKeys.get(2));
                if (sid != null && sid.length() > 0) {
                    Extention extention = new Extention();
                    extention.Key = ubtPageKeys.get(2);
                    extention.Value = sid;
                    list.add(extention);
                }
            }
        } catch (Exception igo) {
            igo.printStackTrace();
        }

        return list;
    }


    /**
     * Prefix match against cookieAppKeys. For example, "flt_app_token" matches "flt_app". A null
     * key returns false.
     */
    private boolean isAppFilter(String key) {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 26)!=null){
            return (boolean) ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 26).accessFunc(26, new Object[]{key}, this);
        }
        if (null != key) {
            for (String appKey : cookieAppKeys) {
                if (key.startsWith(appKey)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Same prefix test as isAppFilter but against cookieServerKeys. A null key returns false.
     */
    private boolean isServerFilter(String key) {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 27)!=null){
            return (boolean) ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 27).accessFunc(27, new Object[]{key}, this);
        }
        if (null != key) {
            for (String appKey : cookieServerKeys) {
                if (key.startsWith(appKey)) {
                    return true;
                }
            }
        }
        return false;
    }


    private void load() {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 19)!=null){
            ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 19).accessFunc(19, new Object[]{}, this);
            return;
        }

        try {
            // An empty stored string means nothing was saved, and no parsing is attempted.
            String jsonExtentions = loadCookie();
            if (jsonExtentions != null && jsonExtentions.length() > 0) {
                JSONArray jsonArray = new JSONArray(jsonExtentions);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String key = obj.getString("key");
                    String value = obj.getString("value");
                    // Entries with an empty key or value are skipped. If parsing fails partway,
                    // the entries already put are kept and the error is only logged.
                    if (key.length() > 0 && value.length() > 0) {
                        serverCookies.put(key, value);
                    }
                }
            }
        } catch (Exception igo) {
            Log.e("CookieManager-Load", igo.toString());
        }
    }


    /**
     * Synchronized so that concurrent saves each write a whole snapshot of serverCookies,
     * replacing the stored JSON.
     */
    private synchronized void save() {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 20)!=null){
            ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 20).accessFunc(20, new Object[]{}, this);
            return;
        }

        try {

            JSONArray jsonArray = new JSONArray();

            for (Map.Entry<String, String> entry : serverCookies.entrySet()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("key", entry.getKey());
                jsonObject.put("value", entry.getValue());
                jsonArray.put(jsonObject);
            }
            saveCookie(jsonArray.toString());
        } catch (Exception igo) {
            Log.e("CookieManager-Save", igo.toString());
        }
    }

    /*
    * 获取Gen_key获取的字段
    * */
    public void appendSpiderKey(ArrayList<Extention> list, byte[] bodyData, String serviceCode) {

        if (ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 25) != null) {
            ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 25).accessFunc(25, new Object[]{list, bodyData, serviceCode}, this);
            return;
        }

        // Without a body, no extension at all is added.
        if (null == bodyData){
            return ;
        }

        long beginTime = System.currentTimeMillis();

        // The body's MD5 hex is always appended, and it is also the input for the provider's key
        // generation.
        String message = MD5.hex(bodyData);

        Extention extention = new Extention();
        extention.Key = "common_gen_spider_md5";
        extention.Value = message;
        list.add(extention);

        Map<String, String> params = new HashMap<>();
        params.put("serviceCode", serviceCode);

        // With no params provider, or a null result, only the MD5 entry is added. Otherwise the
        // provider's "ran", "key" and "result" values are appended as three more entries, and they
        // may be null if missing from the map.
        Map<String, String> map = CommConfig.getInstance().getSotpParamsProvider() == null ?  null : CommConfig.getInstance().getSotpParamsProvider().getGenKey(message, params);

        if (map != null){

            Extention ran = new Extention();
            ran.Key = "common_gen_spider_random";
            ran.Value = map.get("ran");
            list.add(ran);

            Extention key = new Extention();
            key.Key = "common_gen_spider_key";
            key.Value = map.get("key");
            list.add(key);

            Extention result = new Extention();
            result.Key = "common_gen_spider_result";
            result.Value = map.get("result");
            list.add(result);
        }

        LogUtil.d("CtripCatManager", "耗时（ms）：" + (System.currentTimeMillis() - beginTime));
    }

    /**
     * 同时获取BU（包括Hotel、Flight、火车票等）和服务端Cookie(session)
     *
     * @return
     */
    public List<Extention> getAllCookies() {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 6)!=null){
            return (List<Extention>) ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 6).accessFunc(6, new Object[]{}, this);
        }

        // A null service code turns off the business-code filter on server cookies and includes
        // every business cookie.
        return getCookieToExtentionsForService(null);
    }

    /**
     * 从BU中获取Cookie
     *
     * @param serviceCode
     * @return
     */
    public List<Extention> getBUCookiesForService(String serviceCode) {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 10)!=null){
            return (List<Extention>) ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 10).accessFunc(10, new Object[]{serviceCode}, this);
        }

        List<Extention> list = new ArrayList();

        for (Map.Entry<String, CTSOTPCookie> entry : buCookies.entrySet()) {
            CTSOTPCookie cookie = entry.getValue();
            if (cookie == null) {
                continue;
            }
            // An empty or null service code includes every business cookie. Otherwise a cookie
            // matches when its serviceCodeList has the exact code. Failing that, it matches when
            // one of its domain prefixes starts the code. For example, domain "950" matches code
            // "95001". A cookie with neither list is skipped.
            if (!TextUtils.isEmpty(serviceCode)) {
                //先判断serviceCode
                if (cookie.serviceCodeList == null || !cookie.serviceCodeList.contains(serviceCode)) {

                    //再判断domain
                    if (cookie.domainList != null) {
                        boolean flag = false;
                        for (String domain : cookie.domainList) {
                            if (serviceCode.startsWith(domain)) {
                                flag = true;
                                break;
                            }
                        }
                        if (!flag) {
                            continue;
                        }
                    } else {
                        continue;
                    }
                }
            }
            Extention extention = new Extention();
            extention.Key = entry.getKey();
            extention.Value = cookie.value;
            list.add(extention);
        }

        return list;
    }


    public String getClientSourceIP() {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 12)!=null){
            return (String) ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 12).accessFunc(12, new Object[]{}, this);
        }
        return clientSourceIP;
    }

    /**
     * 根据参访码获取Cookie，优先BU设置的Cookie
     *
     * @param serviceCode
     * @return
     */
    public ArrayList<Extention> getCookieToExtentionsForService(String serviceCode) {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 9)!=null){
            return (ArrayList<Extention>) ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 9).accessFunc(9, new Object[]{serviceCode}, this);
        }
        ArrayList list = new ArrayList();

        for (Map.Entry<String, String> entry : serverCookies.entrySet()) {

            // Page keys and keys with server-filter prefixes are never sent from the stored server
            // cookies.
            if (!ubtPageKeys.contains(entry.getKey()) && !isServerFilter(entry.getKey())) {

                if (null == serviceCode) {
                    Extention extention = new Extention();
                    extention.Key = entry.getKey();
                    extention.Value = entry.getValue();
                    list.add(extention);
                } else {
                    // With a service code, only "htl" keys go to hotel codes and only "flt" keys
                    // go to flight codes. Any other server cookie is left out.
                    if ((null != entry.getKey() && CommConfig.isHotelBusinessCode(serviceCode) && entry.getKey().startsWith("htl"))
                            || (null != entry.getKey() && entry.getKey().startsWith("flt") && CommConfig.isFlightBusinessCode(serviceCode))) {
                        Extention extention = new Extention();
                        extention.Key = entry.getKey();
                        extention.Value = entry.getValue();
                        list.add(extention);
                    }
                }
            }
        }

        List ubtExtList = getUBTPage();
        if (ubtExtList != null) {
            list.addAll(ubtExtList);
        }

        String subEnv = getSubEnv();
        if (subEnv != null && subEnv.length() > 0) {
            Extention extention = new Extention();
            extention.Key = "subEnv";
            extention.Value = subEnv;
            list.add(extention);
        }

        // Business cookies are appended last. removeAll first drops entries that Extention
        // considers equal to them, so the business values take precedence.
        List<Extention> buCookieExtList = getBUCookiesForService(serviceCode);
        if (buCookieExtList != null) {
            list.removeAll(buCookieExtList);
            list.addAll(buCookieExtList);
        }

        // Returns a new list, so callers can change it without affecting later calls.
        return new ArrayList(list);
    }

    public String getCookieValue(String cookieKey) {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 2)!=null){
            return (String) ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 2).accessFunc(2, new Object[]{cookieKey}, this);
        }

        // A business cookie with the same key wins over the server value. A null or empty key
        // returns null.
        if (!TextUtils.isEmpty(cookieKey)) {
            //先从BU中取
            CTSOTPCookie cookie = buCookies.get(cookieKey);
            if (cookie != null) {
                return cookie.value;
            }
            //在从服务端取
            return serverCookies.get(cookieKey);
        }
        return null;
    }


    /**
     * @param serviceCode
     * @return
     */
    public String getExtentionStr(String serviceCode) {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 7)!=null){
            return (String) ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 7).accessFunc(7, new Object[]{serviceCode}, this);
        }

        return getExtentionStr(getBUCookiesForService(serviceCode));
    }

    public String getExtentionStr(List<Extention> list) {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 8)!=null){
            return (String) ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 8).accessFunc(8, new Object[]{list}, this);
        }

        // A null or empty list gives an empty string rather than "{}".
        if (list == null || list.isEmpty()) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        for (Extention extention : list) {
            try {
                // putOpt skips an entry whose key or value is null. A repeated key keeps the last
                // value in the list.
                jsonObject.putOpt(extention.Key, extention.Value);
            } catch (Exception e) {
            }
        }
        return jsonObject.toString();
    }

    public String getJsonExtentions() {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 13)!=null){
            return (String) ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 13).accessFunc(13, new Object[]{}, this);
        }
        // Serializes only the server cookies, as one flat JSON object, not the array format used
        // by save.
        JSONObject jsonObject = new JSONObject(serverCookies);
        return jsonObject.toString();
    }

    /**
     * 是否启用 cookie 传给服务端，或是服务端反馈给客户端
     *
     * @return
     */
    public boolean getTcpHeadEnable() {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 16)!=null){
            return (boolean) ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 16).accessFunc(16, new Object[]{}, this);
        }

        return isEnable;
    }

    /**
     * 删除指定cookie
     *
     * @param key
     */
    public void removeCookie(String key) {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 5)!=null){
            ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 5).accessFunc(5, new Object[]{key}, this);
            return;
        }

        // Removes the key from both maps, but writes storage only when a server cookie was
        // actually removed.
        if (key != null) {
            buCookies.remove(key);
            if (serverCookies.remove(key) != null) {
                save();
            }
        }

    }

    /**
     * 接口不公开，SDK内部使用
     *
     * @param domain
     * @param body
     * @deprecated
     */
    @Deprecated
    public void setCookie(String domain, String body) {
    }

    public String loadCookie() {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 28)!=null){
            return (String) ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 28).accessFunc(28, new Object[]{}, this);
        }

        // Returns "" when nothing has been saved, which load treats as having no cookies.
        return FoundationContextHolder.getContext().getSharedPreferences(kBusinessCookieKey, Context.MODE_PRIVATE).getString(kBusinessCookieJsonKey, "");
    }

    public void saveCookie(String cookie) {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 29)!=null){
            ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 29).accessFunc(29, new Object[]{cookie}, this);
            return ;
        }

        // commit writes synchronously on the calling thread.
        FoundationContextHolder.getContext().getSharedPreferences(kBusinessCookieKey, Context.MODE_PRIVATE).edit().putString(kBusinessCookieJsonKey, cookie).commit();
    }

    /**
     * 接口不公开，SDK内部使用
     *
     * @param ip
     */
    public void setClientSourceIP(String ip) {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 11)!=null){
            ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 11).accessFunc(11, new Object[]{ip}, this);
            return ;
        }
        clientSourceIP = ip;
    }


    /**
     * 接口不公开，SDK内部使用
     *
     * @param key
     * @param value
     * @param list  需要cookie传值的参访码前缀
     */
    public void setCookieForDomainList(String key, String value, List<String> list) {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 3)!=null){
            ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 3).accessFunc(3, new Object[]{key,value,list}, this);
            return ;
        }

        // Ignored if any argument is null. Replaces any earlier business cookie with the same key,
        // in memory only.
        if (key != null && value != null && list != null) {
            CTSOTPCookie cookie = new CTSOTPCookie();
            cookie.value = value;
            cookie.key = key;
            cookie.domainList = list;
            //保存
            buCookies.put(key, cookie);
        }
    }

    /**
     * 接口不公开，SDK内部使用
     *
     * @param key
     * @param value
     * @param list  需要cookie传值的参访码
     */
    public void setCookieForServiceCodeList(String key, String value, List<String> list) {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 4)!=null){
            ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 4).accessFunc(4, new Object[]{key,value,list}, this);
            return ;
        }

        // Same rules as setCookieForDomainList, but matching uses exact service codes.
        if (key != null && value != null && list != null) {
            CTSOTPCookie cookie = new CTSOTPCookie();
            cookie.value = value;
            cookie.key = key;
            cookie.serviceCodeList = list;
            //保存
            buCookies.put(key, cookie);
        }
    }

    /**
     * 是否启用 cookie 传给服务端，或是服务端反馈给客户端
     *
     * @param isTcpHeadEnable
     */
    public void setTcpHeadEnable(boolean isTcpHeadEnable) {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 15)!=null){
            // The boolean is passed to the replacement as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 15).accessFunc(15, new Object[]{new Byte(isTcpHeadEnable?(byte)1:(byte)0)}, this);
            return ;
        }

        this.isEnable = isTcpHeadEnable;
    }

    public void trackMarketData(ArrayList<Extention> list) {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 24)!=null){
            ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 24).accessFunc(24, new Object[]{list}, this);
            return ;
        }
        // Adds "market_awake_data" only when a params provider exists and returns non-null data.
        String data = CommConfig.getInstance().getSotpParamsProvider() == null ? null : CommConfig.getInstance().getSotpParamsProvider().getMarketTrackData();
        if (data != null) {
            Extention extention = new Extention();
            extention.Key = "market_awake_data";
            extention.Value = data;
            list.add(extention);
        }
    }

    public void updateServerCookies(ArrayList<Extention> extentionArrayList) {
        if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 14)!=null){
            ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29", 14).accessFunc(14, new Object[]{extentionArrayList}, this);
            return ;
        }

        if(null != extentionArrayList) {

            boolean needSave = false;
            Map<String, String> updatedCookies = new HashMap<>();
            for (Extention extention : extentionArrayList) {
                //过滤掉ubtPage的
                if (extention.Key == null || extention.Value == null || ubtPageKeys.contains(extention.Key) || isAppFilter(extention.Key)) {
                    continue;
                }

                if (null != extention.Key && extention.Key.contains(serverSessionKey)) {
                    // Renames the key on the caller's Extention object itself, not on a copy.
                    extention.Key = extention.Key.replace(serverSessionKey, appSessionKey);
                }

                String value = serverCookies.get(extention.Key);
                // Only new or changed values are stored and counted. An unchanged batch causes no
                // write and no trace.
                if (value == null || !value.equals(extention.Value)) {
                    serverCookies.put(extention.Key, extention.Value);
                    updatedCookies.put(extention.Key, extention.Value);
                    needSave = true;
                }
            }
            // A changed batch is saved once, then the changed pairs are reported to the dev trace.
            if (needSave) {
                save();

                if (!updatedCookies.isEmpty()) {
                    UBTLogUtil.logDevTrace("o_sotpcookie_update_from_server", updatedCookies);
                }
            }
        }
    }

}
