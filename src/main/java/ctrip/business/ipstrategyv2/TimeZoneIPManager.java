/*
 * Keeps candidate server lists keyed by time zone ID and by mobile carrier name, plus an override
 * map keyed per IDC. It picks one server at random from the list that applies, skipping servers
 * reported as failing. The constructor loads built-in defaults, then replaces them with any maps
 * saved in the timezone_sotp_sp preferences; updateTimeZoneAndIPS swaps in new maps and can
 * persist them on a background thread. Override IPs are set in memory, persisted only by
 * saveSpecIP, and resolved by getSpecIPIfNeed against the list given to setCurrentIDCList. Each
 * public method first defers to an ASMUtils handler when one exists.
 */
package ctrip.business.ipstrategyv2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.comm.Task;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class TimeZoneIPManager {

    /**
     * Keys are either full zone IDs such as "Asia/Tokyo" or bare region prefixes such as "Europe",
     * which getIPByCurrentTimeZone uses as a fallback.
     */
    private Map<String, List<String>> currentTimeZoneMap = new ConcurrentHashMap<>();
    /**
     * Keys must be spelled exactly "ChinaMobile", "ChinaUnicom" and "ChinaTelcom", because the
     * carrier lookups below read them under those names.
     */
    private Map<String, List<String>> currentISPMap = new ConcurrentHashMap<>();

    /**
     * Shared by every lookup through filterIP; entries stay until resetErrorIPS clears the whole
     * set.
     */
    private Set<String> usedErrorIPs = new HashSet<String>();

    /**
     * Null until setCurrentIDCList is called; while it is null or empty, getSpecIPIfNeed always
     * returns null.
     */
    private List<String> currentIDCList;
    /**
     * Keys are built as idc + "__" + business code, or idc + "__" + URL path; values are the
     * override IPs.
     */
    private Map<String, String> specIPMap = new HashMap<>();

    /**
     * Initialised with the instance, so FoundationContextHolder.getContext() must already return a
     * context when INSTANCE() is first called.
     */
    private SharedPreferences userdIPSSP = FoundationContextHolder.getContext().getSharedPreferences("timezone_sotp_sp", Context.MODE_PRIVATE);

    private Random random = new Random();

    private static final String KEY_ISP_MAP           = "KEY_ISP_MAP";
    private static final String KEY_TIMEZONE_MAP      = "KEY_TIMEZONE_MAP";
    private static final String KEY_IDC_SERVICE_MAP   = "KEY_IDC_SERVICE_MAP";

    /**
     * The holder class defers construction, including the preference reads, until the first call
     * and builds the instance only once.
     */
    public static TimeZoneIPManager INSTANCE(){

        if (ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 1) != null) {

            return (TimeZoneIPManager) ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 1)
                    .accessFunc(1, new Object[]{}, null);
        }

        return InstanceHolder.instance;
    }

    public static class InstanceHolder{
        public static final TimeZoneIPManager instance = new TimeZoneIPManager();

        private InstanceHolder(){}
    }

    /**
     * Defaults go in first, then saved maps pass through updateTimeZoneAndIPS, which replaces a
     * map only when its saved copy is non-empty; passing false avoids writing back what was just
     * read.
     */
    private TimeZoneIPManager(){
        InitDefaultTimeZoneMap();
        InitDefaultIPSMap();
        String timezoneMap  = userdIPSSP.getString(KEY_TIMEZONE_MAP,"");
        String ispMap       = userdIPSSP.getString(KEY_ISP_MAP,"");
        Map<String, List<String>> timezoneMapMap  = !TextUtils.isEmpty(timezoneMap) ? JSON.parseObject(timezoneMap,new TypeReference<Map<String, List<String>>>(){}) : null;
        Map<String, List<String>> ispMapMap  = !TextUtils.isEmpty(ispMap) ? JSON.parseObject(ispMap,new TypeReference<Map<String, List<String>>>(){}) : null;
        updateTimeZoneAndIPS(timezoneMapMap,ispMapMap,false);

        // A saved override map replaces the empty one wholesale; the empty string that resetSpecIP
        // stores is treated as absent.
        String specIpString = userdIPSSP.getString(KEY_IDC_SERVICE_MAP,"");
        if(!TextUtils.isEmpty(specIpString)){
            specIPMap = JSON.parseObject(specIpString,new TypeReference<Map<String, String>>(){});
        }
    }

    /**
     * Keeps the caller's list reference; the order of its entries is the priority order that
     * getSpecIPIfNeed searches.
     */
    public void setCurrentIDCList(List<String> idcList){

        if (ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 6) != null) {

            ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 6)
                    .accessFunc(6, new Object[]{idcList}, this);

            return;
        }

        this.currentIDCList = idcList;
    }

    /**
     * Clears both the memory map and the stored copy, so the next construction also starts with no
     * overrides.
     */
    public void resetSpecIP(){

        if (ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 8) != null) {

            ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 8)
                    .accessFunc(8, new Object[]{}, this);

            return;
        }

        specIPMap.clear();
        userdIPSSP.edit().putString(KEY_IDC_SERVICE_MAP,"").apply();
    }

    /**
     * In memory only until saveSpecIP runs; setting the same idc and appID again replaces the
     * previous IP.
     */
    public void setSpecIPForSOTP(String idc,String appID, String ip){

        if (ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 10) != null) {

            ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 10)
                    .accessFunc(10, new Object[]{idc, appID, ip}, this);

            return;
        }

        String key = idc+"__"+appID;
        specIPMap.put(key,ip);
    }

    /**
     * The url should match one of the "/restapi/soa2/..." forms that getSpecIPIfNeed builds, or it
     * is never looked up.
     */
    public void setSpecIPForHTTP(String idc,String url, String ip){

        if (ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 11) != null) {

            ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 11)
                    .accessFunc(11, new Object[]{idc, url, ip}, this);

            return;
        }

        String key = idc+"__"+url;
        specIPMap.put(key,ip);
    }

    public void saveSpecIP(){

        if (ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 9) != null) {

            ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 9)
                    .accessFunc(9, new Object[]{}, this);

            return;
        }

        userdIPSSP.edit().putString(KEY_IDC_SERVICE_MAP,JSON.toJSONString(specIPMap)).apply();
    }

    /**
     * Each IDC is tried in list order, and the first one with any match wins. Its business-code
     * key is checked first. Only if that misses, and both the HTTP service code and the operation
     * are non-empty, are the service-level path and then the service-plus-operation path checked.
     * Example: idc "A", service "123", operation "get" tries "A__" + business code, then
     * "A__/restapi/soa2/123", then "A__/restapi/soa2/123/get". The method returns null when
     * nothing matches.
     */
    public String getSpecIPIfNeed(Task task) {

        if (ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 7) != null) {

            return (String) ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 7)
                    .accessFunc(7, new Object[]{task}, this);
        }

        if(task != null && currentIDCList != null && !currentIDCList.isEmpty()){
            for(String idc : currentIDCList){
                String key = idc+"__"+task.getBusinessCode();
                if(specIPMap.containsKey(key)){
                    return specIPMap.get(key);
                }else if(!TextUtils.isEmpty(task.getHttpServiceCode()) && !TextUtils.isEmpty(task.getHttpOperation())){
                    String url1 = idc+"__"+ "/restapi/soa2/"+task.getHttpServiceCode();
                    if(specIPMap.containsKey(url1)){
                        return  specIPMap.get(url1);
                    }
                    String url2 = idc+"__"+ "/restapi/soa2/"+task.getHttpServiceCode()+"/"+task.getHttpOperation();
                    if(specIPMap.containsKey(url2)){
                        return  specIPMap.get(url2);
                    }
                }
            }
        }
        return null;
    }

    public String getIPByCurrentTimeZone(){

        if (ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 3) != null) {

            return (String) ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 3)
                    .accessFunc(3, new Object[]{
            }, this);
        }

        // The exact zone ID is tried first; the region-prefix fallback below runs only when there
        // is no entry for it.
        List<String> serverList = currentTimeZoneMap.get(TimeZone.getDefault().getID());
        if(serverList == null){
            // fall back to the region part of the zone id, e.g. "Europe" for "Europe/Rome"
            String TZID = TimeZone.getDefault().getID();
            if(!TextUtils.isEmpty(TZID) && TZID.contains("/")){
                String[] parts = TZID.split("/");
                if(parts != null && parts.length > 1){
                    serverList = currentTimeZoneMap.get(parts[0]);
                }
            }
        }
        // A zone with no entry, even after the region fallback, gets an empty list, so filterIP
        // returns an empty string.
        if(serverList == null || serverList.isEmpty()){
            serverList = new ArrayList<>();
        }
        if(!serverList.contains("fallback-gateway.example")){
            serverList.contains("fallback-gateway.example");
        }
        return filterIP(serverList);
    }


    public String getIPByCurrentCarrier(){

        if (ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 5) != null) {

            return (String) ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 5)
                    .accessFunc(5, new Object[]{}, this);
        }

        // Provider indexes 1, 2 and 3 map to the carrier keys; any other index leaves carriers
        // empty, which matches none of the built-in keys, so the result is normally an empty
        // string.
        int carriersInt = NetworkStateUtil.getNetworkProviderIndex();
        String carriers = "";
        if(carriersInt == 1){
            carriers =  "ChinaMobile";
        }else if(carriersInt == 2){
            carriers =  "ChinaUnicom";
        }else if(carriersInt == 3){
            carriers =  "ChinaTelcom";
        }
        List<String> serverList = currentISPMap.get(carriers);
        return filterIP(serverList);
    }

    /**
     * Always reads the ChinaTelcom list, whatever the device's actual carrier is.
     */
    public String getIPChinaTelecom(){

        if (ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 4) != null) {

            return (String) ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 4)
                    .accessFunc(4, new Object[]{}, this);
        }

        List<String> serverList = currentISPMap.get("ChinaTelcom");
        return filterIP(serverList);
    }

    // picks a random server that has not been reported as failing
    private String filterIP(List<String> serverList){

        if (ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 12) != null) {

            return (String) ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 12)
                    .accessFunc(12, new Object[]{serverList}, this);
        }

        // A missing list yields "" rather than null, so callers get the same empty string for "no
        // list" and for "every server failing".
        if(serverList == null) {
            return "";
        }
        // Filtering into a new list leaves the source untouched; the built-in lists come from
        // Arrays.asList and are fixed-size.
        List<String> filterServerList = new ArrayList<>();

        for (String temp: serverList) {
            if (!usedErrorIPs.contains(temp)) {
                filterServerList.add(temp);
            }
        }

        try {
            if (!filterServerList.isEmpty()) {
                // Uniform pick among the survivors. Example: with ["x","y"] and "x" reported as
                // failing, only "y" can be returned. A server listed twice is twice as likely to
                // be chosen.
                return filterServerList.get(random.nextInt(filterServerList.size()));
            }
        }catch (Exception e){ }
        return "";
    }

    public void updateTimeZoneAndIPS(Map<String, List<String>> timeZoneMap, Map<String, List<String>> ipsMap,boolean needSave){

        if (ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 2) != null) {

            ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 2)
                    .accessFunc(2, new Object[]{timeZoneMap, ipsMap, new Byte(needSave ? (byte) 1 : (byte) 0)}, this);

            return;
        }

        // Each map is cleared and refilled only when its argument is non-null and non-empty, so
        // passing null or an empty map keeps the current entries for that side.
        if(timeZoneMap != null && !timeZoneMap.isEmpty()){
            currentTimeZoneMap.clear();
            currentTimeZoneMap.putAll(timeZoneMap);
        }
        if(ipsMap != null && !ipsMap.isEmpty()){
            currentISPMap.clear();
            currentISPMap.putAll(ipsMap);
        }
        // Saving writes the arguments exactly as passed, not the merged current maps; apply() then
        // commits the preferences asynchronously.
        if(needSave){
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {

                    if (ASMUtils.getInterface("16341c7d08b6679b62d8f05bcd16635f", 1) != null) {

                        ASMUtils.getInterface("16341c7d08b6679b62d8f05bcd16635f", 1)
                                .accessFunc(1, new Object[]{}, this);

                        return;
                    }

                    // Inside the anonymous Runnable, the outer instance's private preferences are
                    // reached through the static getIPSharedPreferences.
                    SharedPreferences.Editor editor = getIPSharedPreferences(TimeZoneIPManager.this).edit();
                    editor.putString(KEY_TIMEZONE_MAP,JSON.toJSONString(timeZoneMap));
                    editor.putString(KEY_ISP_MAP,JSON.toJSONString(ipsMap));
                    editor.apply();
                }
            });
        }
    }

    public void resetErrorIPS(){

        if (ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 14) != null) {

            ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 14)
                    .accessFunc(14, new Object[]{}, this);

            return;
        }

        // Makes every previously reported server eligible again for all lookups.
        this.usedErrorIPs.clear();
    }

    public void reportIPError(String ip){

        if (ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 13) != null) {

            ASMUtils.getInterface("761d52b4c7adcd1fb708783fd4d67eb1", 13)
                    .accessFunc(13, new Object[]{ip}, this);

            return;
        }

        // Repeat reports of the same IP collapse into one set entry; the IP stays excluded until
        // resetErrorIPS.
        usedErrorIPs.add(ip);
    }


    /**
     * Any non-empty ISP map loaded later clears all three defaults, instead of merging with them.
     */
    private void InitDefaultIPSMap(){
        List<String> ChinaUnicomList = Arrays.asList("203.0.113.5","203.0.113.4");
        currentISPMap.put("ChinaUnicom",ChinaUnicomList);

        List<String> ChinaTelcomList = Arrays.asList("203.0.113.6","203.0.113.7");
        currentISPMap.put("ChinaTelcom",ChinaTelcomList);

        List<String> ChinaMobileList = Arrays.asList("203.0.113.8","203.0.113.9");
        currentISPMap.put("ChinaMobile",ChinaMobileList);
    }


    /**
     * Bare keys such as "America", "Europe", "Asia", "Australia", "Africa" and "Pacific" serve
     * zones without their own entry. For example, "Europe/Rome" has no entry of its own, so it
     * resolves through "Europe".
     */
    private void InitDefaultTimeZoneMap(){
        List<String> list = Arrays.asList("203.0.113.1","fallback-gateway.example");
        currentTimeZoneMap.put("Asia/Taipei",list);

        list = Arrays.asList("203.0.113.2","fallback-gateway.example");
        currentTimeZoneMap.put("Asia/Hong_Kong",list);

        list = Arrays.asList("eu-gateway.example","fallback-gateway.example");
        currentTimeZoneMap.put("Europe/Berlin",list);

        list = Arrays.asList("203.0.113.2","fallback-gateway.example");
        currentTimeZoneMap.put("Asia/Manila",list);

        list = Arrays.asList("fallback-gateway.example");
        currentTimeZoneMap.put("Australia/Melbourne",list);

        list = Arrays.asList("203.0.113.2");
        currentTimeZoneMap.put("Asia/Bangkok",list);

        list = Arrays.asList("203.0.113.1","fallback-gateway.example");
        currentTimeZoneMap.put("America",list);

        list = Arrays.asList("203.0.113.3","eu-gateway.example");
        currentTimeZoneMap.put("Europe/London",list);

        list = Arrays.asList("fallback-gateway.example");
        currentTimeZoneMap.put("Asia/Kuala_Lumpur",list);

        list = Arrays.asList("203.0.113.2","fallback-gateway.example");
        currentTimeZoneMap.put("US",list);

        list = Arrays.asList("203.0.113.1","203.0.113.4");
        currentTimeZoneMap.put("Asia/Seoul",list);

        list = Arrays.asList("fallback-gateway.example");
        currentTimeZoneMap.put("Australia/Sydney",list);

        list = Arrays.asList("203.0.113.2","fallback-gateway.example");
        currentTimeZoneMap.put("Asia/Tokyo",list);

        list = Arrays.asList("203.0.113.2","fallback-gateway.example");
        currentTimeZoneMap.put("Asia/Ho_Chi_Minh",list);

        list = Arrays.asList("203.0.113.2","eu-gateway.example","fallback-gateway.example");
        currentTimeZoneMap.put("Europe",list);

        list = Arrays.asList("203.0.113.2","fallback-gateway.example");
        currentTimeZoneMap.put("Asia/Macau",list);

        list = Arrays.asList("203.0.113.3","fallback-gateway.example");
        currentTimeZoneMap.put("Africa",list);

        list = Arrays.asList("203.0.113.2","fallback-gateway.example");
        currentTimeZoneMap.put("America/New_York",list);

        list = Arrays.asList("fallback-gateway.example");
        currentTimeZoneMap.put("America/Toronto",list);

        list = Arrays.asList("203.0.113.2");
        currentTimeZoneMap.put("Asia/Singapore",list);

        list = Arrays.asList("203.0.113.2","fallback-gateway.example");
        currentTimeZoneMap.put("America/Los_Angeles",list);

        list = Arrays.asList("203.0.113.2","fallback-gateway.example");
        currentTimeZoneMap.put("Pacific",list);

        list = Arrays.asList("fallback-gateway.example");
        currentTimeZoneMap.put("Asia",list);

        list = Arrays.asList("eu-gateway.example","fallback-gateway.example");
        currentTimeZoneMap.put("Europe/Paris",list);

        list = Arrays.asList("fallback-gateway.example");
        currentTimeZoneMap.put("America/Vancouver",list);

        list = Arrays.asList("fallback-gateway.example");
        currentTimeZoneMap.put("Australia",list);

    }

    /**
     * A static accessor for the private preferences field, used by the background save in
     * updateTimeZoneAndIPS.
     */
    public static SharedPreferences getIPSharedPreferences(TimeZoneIPManager timeZoneIPMap){

        return timeZoneIPMap.userdIPSSP;
    }
}
