/*
 * Rewrites an outgoing URL into a mapped target URL, using rule tables loaded from a remote
 * mobile-config category and from a bundled asset JSON. getMappingUrl is the only public entry. It
 * checks an escape parameter and a result cache, fills the remote and local tables on first need,
 * then hands off to handleUrlMapping. handleUrlMapping picks a branch by the URL's mapping_group
 * parameter (the oldH5 group, a named group, or none with a keycode lookup) and always tries
 * remote rules before local ones. Within a rule list the first matching rule wins; its result is
 * cached and reported as a timing metric. All state is static and shared: the four rule maps, the
 * result cache and the isMatch flag that handleUrlMapping sets and getMappingUrl reads and clears.
 */
package ctrip.android.view.h5v2.util;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every method begins the same way: if ASMUtils.getInterface returns a handler for that method's
 * index, the call goes to accessFunc with the arguments boxed in an Object array (booleans as a
 * Byte of 1 or 0). In that case the rest of the body never runs.
 */
public class URLMappingUtil {

    private static final String TAG = "URLMappingUtil";

    /**
     * Group name that routes a URL to handleOldH5Url; it is also the key under which those rules
     * are looked up in both the remote and the local table.
     */
    private static final String OLD_URL = "oldH5";

    /**
     * Maps an original URL to the final URL produced by a matching rule. Only the handle methods
     * add entries, and only on a match; nothing in this class removes them, so a URL keeps its
     * first result for as long as the process lives.
     */
    private static Map<String, String> handledUrlMap = new HashMap<>();//过滤已经处理过的url

    //服务端配置
    private static Map<String, List<UrlMappingModel>> urlMappingRemote = new HashMap<>();

    //本地兜底
    private static Map<String, List<UrlMappingModel>> urlMappingLocal = new HashMap<>();

    //keycode 本地配置
    private static Map<String, List<UrlMappingModel>> urlKeycodeMappingLocal = new HashMap<>();

    //keycode 服务端配置
    private static Map<String, List<UrlMappingModel>> urlKeycodeMappingRemote = new HashMap<>();

    /**
     * Outcome of the most recent handleUrlMapping call. Each branch there assigns it,
     * getMappingUrl passes it to metricTotalTime and then resets it to false.
     */
    private static boolean isMatch = false;

    /**
     * Fills urlMappingLocal from the asset new_url_mapping.json and then rebuilds the local
     * keycode index from the whole table. If the asset is missing or yields no groups, the table
     * stays empty and getMappingUrl calls this again on its next call.
     */
    private static void generateLocalUrlMapping() {
        if (ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 14) != null) {
            ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 14).accessFunc(14, new Object[0], null);
            return;
        }
        // getUrlMappingFromLocal returns null when the asset can't be read;
        // parseUrlMappingFromJson then returns null and nothing is added.
        String urlMappingStrFromLocal = getUrlMappingFromLocal("new_url_mapping.json");
        LogUtil.e(TAG, "urlMappingStrFromLocal:" + (!StringUtil.isEmpty(urlMappingStrFromLocal) ? urlMappingStrFromLocal : ""));
        Map<String, List<UrlMappingModel>> urlMap = parseUrlMappingFromJson(urlMappingStrFromLocal);
        if (urlMap != null) {
            urlMappingLocal.putAll(urlMap);
        }
        // Built from the full local table, so a rule that has a keycode is reachable both through
        // its group name and through its keycode.
        Map<String, List<UrlMappingModel>> keycodeMap = getKeyCodeMapping(urlMappingLocal);
        if (keycodeMap != null && !keycodeMap.isEmpty()) {
            urlKeycodeMappingLocal.putAll(keycodeMap);
        }
    }

    /**
     * Same flow as generateLocalUrlMapping, but the JSON text comes from the URL_Redirect config
     * category. The remote table and the remote keycode index are filled separately from the local
     * ones.
     */
    private static void generateRemoteUrlMapping() {
        if (ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 13) != null) {
            ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 13).accessFunc(13, new Object[0], null);
            return;
        }
        String urlMappingStrFromServer = getUrlMappingFromServer();
        LogUtil.e(TAG, "urlMappingStrFromServer:" + (!StringUtil.isEmpty(urlMappingStrFromServer) ? urlMappingStrFromServer : ""));
        Map<String, List<UrlMappingModel>> urlMap = parseUrlMappingFromJson(urlMappingStrFromServer);
        if (urlMap != null) {
            urlMappingRemote.putAll(urlMap);
        }
        Map<String, List<UrlMappingModel>> keycodeMap = getKeyCodeMapping(urlMappingRemote);
        if (keycodeMap != null && !keycodeMap.isEmpty()) {
            urlKeycodeMappingRemote.putAll(keycodeMap);
        }
    }

    /**
     * Converts milliseconds to seconds, rounded up to six decimals, then back through double. So
     * 1234 ms becomes "1.234" and 5 ms becomes "0.005"; trailing zeros from the scale disappear.
     */
    private static String getCostStr(long cost) {
        if (ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 4) != null) {
            return (String) ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 4).accessFunc(4, new Object[]{new Long(cost)}, null);
        }
        return String.valueOf(BigDecimal.valueOf((cost / 1000.0)).setScale(6, BigDecimal.ROUND_UP).doubleValue());
    }

    /**
     * 提取KeyCode Mapping列表
     */
    private static Map<String, List<UrlMappingModel>> getKeyCodeMapping(Map<String, List<UrlMappingModel>> originUrlMapping) {
        if (ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 15) != null) {
            return (Map<String, List<UrlMappingModel>>) ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 15).accessFunc(15, new Object[]{originUrlMapping}, null);
        }
        // Regroups every rule that has a non-empty keycode, from all groups, under that keycode.
        // Rules keep their order within each source list, but the order across groups follows
        // HashMap iteration. Returns null for null or empty input, and an empty map when no rule
        // carries a keycode.
        if (originUrlMapping != null && !originUrlMapping.isEmpty()) {
            Map<String, List<UrlMappingModel>> keycodeUrlMap = new HashMap<>();
            Collection<List<UrlMappingModel>> mappingLists = originUrlMapping.values();
            for (List<UrlMappingModel> mappingList : mappingLists) {
                if (mappingList != null && mappingList.size() > 0) {
                    for (int i = 0; i < mappingList.size(); i++) {
                        UrlMappingModel mappingModel = mappingList.get(i);
                        // Null entries and rules without a keycode are left out of the index; they
                        // stay reachable through their group only.
                        if (mappingModel != null && !StringUtil.isEmpty(mappingModel.getKeycode())) {
                            List<UrlMappingModel> list = keycodeUrlMap.get(mappingModel.getKeycode());
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            list.add(mappingModel);
                            keycodeUrlMap.put(mappingModel.getKeycode(), list);
                        }
                    }
                }
            }
            return keycodeUrlMap;
        }
        return null;
    }

    /**
     * url与key_code匹配的urlMapping列表
     * Mapping表中统一key_code中相应的键值对按顺序进行匹配。
     *
     * @param urlMapping Mapping表
     * @param url        原始Url
     * @return keyCodeMap Mapping表Model List
     */
    private static List<UrlMappingModel> getKeycodeMappingLists(Map<String, List<UrlMappingModel>> urlMapping, String url) {
        if (ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 9) != null) {
            return (List<UrlMappingModel>) ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 9).accessFunc(9, new Object[]{urlMapping, url}, null);
        }
        // Returns the list of the first keycode that occurs as a substring of url. The map is a
        // HashMap, so when a URL contains several keycodes, iteration order decides which list is
        // used. Returns null for empty input or when no keycode occurs.
        if (urlMapping != null && !urlMapping.isEmpty() && !StringUtil.isEmpty(url)) {
            Set<Map.Entry<String, List<UrlMappingModel>>> entries = urlMapping.entrySet();
            for (Map.Entry<String, List<UrlMappingModel>> entry : entries) {
                if (url.contains(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    /******************************url转换逻辑**************************************/
    public static String getMappingUrl(String url) {
        if (ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 1) != null) {
            return (String) ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 1).accessFunc(1, new Object[]{url}, null);
        }
        // The timer also covers lazy table loading below, so the first call's total-time metric
        // includes reading and parsing the configuration.
        long startTime = System.currentTimeMillis();
        String mappingUrl = null;
        // Empty or null input returns null, not the input.
        if (StringUtil.isEmpty(url)) {
            return mappingUrl;
        }

        //穿透逃生开关
        if (url.contains("__ignoremapping=1")) {
            // The escape parameter anywhere in the URL returns it unchanged, with no caching and
            // no metric.
            return url;
        }

        // A cache hit returns the stored result directly and records no metric; only matched
        // results are ever stored.
        if (handledUrlMap.containsKey(url)) {
            return handledUrlMap.get(url);
        }

        //从url解析mapping_group参数，放入mappingGroup
        String mappingGroup = parseMappingGroup(url);
        // parseMappingGroup returns null when the parameter is absent; normalizing it to "" keeps
        // the @NonNull contract of handleUrlMapping and selects its no-group branch.
        if (StringUtil.isEmpty(mappingGroup)) {
            mappingGroup = "";
        }
        LogUtil.e(TAG, "mappingGroup:" + mappingGroup);


        // Each table loads only while it is empty, so a source that yields no groups is fetched
        // and parsed again on every call. The order of loading doesn't decide precedence; the
        // handle methods try remote before local.
        if (urlMappingRemote.size() == 0) {
            generateRemoteUrlMapping();
        }
        if (urlMappingLocal.size() == 0) {
            generateLocalUrlMapping();
        }

        //区分mappingGroup,tagURL&handle URL
        mappingUrl = handleUrlMapping(mappingGroup, url);
        // mappingUrl can be null here when a mapping_group or keycode was present but no rule
        // matched. Only the branch with no group and no keycode falls back to returning the input
        // URL.
        metricTotalTime(System.currentTimeMillis() - startTime, isMatch);
        isMatch = false;
        return mappingUrl;
    }

    private static String getUrlMappingFromLocal(String jsonName) {
        if (ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 18) != null) {
            return (String) ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 18).accessFunc(18, new Object[]{jsonName}, null);
        }
        // Lines are appended without separators, so line breaks are dropped. That suits JSON,
        // whose whitespace between tokens carries no meaning.
        StringBuilder builder = new StringBuilder();
        InputStreamReader inputStreamReader = null;
        BufferedReader bufReader = null;
        try {
            inputStreamReader =
                    new InputStreamReader(FoundationContextHolder.context.getAssets().open(jsonName));
            bufReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufReader.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception ignored) {
            // Any failure while opening or reading the asset returns null; the finally block still
            // runs and closes both readers.
            return null;
        } finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (bufReader != null) {
                    bufReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Surrounding whitespace is trimmed, so an empty or blank asset yields "", which
        // parseUrlMappingFromJson treats as empty.
        return builder.toString().trim();
    }

    private static String getUrlMappingFromServer() {
        if (ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 17) != null) {
            return (String) ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 17).accessFunc(17, new Object[0], null);
        }
        String urlMapping = null;
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModelByCategory =
                CtripMobileConfigManager.getMobileConfigModelByCategory("URL_Redirect");
        // With no model for the category the method returns null, and generateRemoteUrlMapping
        // adds nothing.
        if (mobileConfigModelByCategory != null) {
            urlMapping = mobileConfigModelByCategory.configContent;
        }
        LogUtil.d("getMobileConfigUrlMapping :" + urlMapping);
        return urlMapping;
    }

    private static boolean isUrlContainsKeyCode(Set<String> allKeycodes, String url) {
        if (ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 6) != null) {
            return (Boolean) ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 6).accessFunc(6, new Object[]{allKeycodes, url}, null);
        }
        // True as soon as any keycode is a substring of url; a null or empty set or an empty url
        // gives false.
        if (allKeycodes != null && allKeycodes.size() != 0 && !StringUtil.emptyOrNull(url)) {
            for (String keycode : allKeycodes) {
                if (url.contains(keycode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param mappingGroup 串上的mappingGroup
     * @param url          待跳转的URl
     * @return 命中转换过产物
     */
    private static String handleUrlMapping(@NonNull String mappingGroup, @NonNull String url) {
        if (ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 5) != null) {
            return (String) ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 5).accessFunc(5, new Object[]{mappingGroup, url}, null);
        }
        String mappedUrl;
        // Remote oldH5 rules are tried first; local ones run only when the remote pass returns
        // null, so a matching remote rule always shadows a local one.
        if (OLD_URL.equals(mappingGroup)) {
            LogUtil.e(TAG, "handle oldH5");
            mappedUrl = handleOldH5Url(url, true);
            if (mappedUrl != null) {
                isMatch = true;
            } else {
                mappedUrl = handleOldH5Url(url, false);
                isMatch = mappedUrl != null;
            }
        } else {
            LogUtil.e(TAG, "handle " + mappingGroup);
            // With no group, the keycode path is taken when a keycode from either index occurs in
            // the URL. The check spans both indexes, but each handleKeycodeUrl pass searches only
            // its own index.
            if (StringUtil.isEmpty(mappingGroup)) {
                //URL中的key_code
                if (isUrlContainsKeyCode(urlKeycodeMappingRemote.keySet(), url) || isUrlContainsKeyCode(urlKeycodeMappingLocal.keySet(), url)) {
                    mappedUrl = handleKeycodeUrl(url, true);
                    if (mappedUrl != null) {
                        isMatch = true;
                    } else {
                        mappedUrl = handleKeycodeUrl(url, false);
                        isMatch = mappedUrl != null;
                    }
                } else {
                    //历史URL转换
                    String crnURL = URLDispatcherH5ToCRN.getH5ToCRNByBase64Url(url);
                    // Neither a group nor a keycode: the URL goes to URLDispatcherH5ToCRN. isMatch
                    // is true for any non-null result, but an empty result is replaced by the
                    // original URL. This branch never writes to handledUrlMap, so the lookup
                    // repeats on every call.
                    isMatch = crnURL != null;
                    mappedUrl = !StringUtil.isEmpty(crnURL) ? crnURL : url;
                }
            } else {
                // Looks up rules under the exact group string. A group present in neither table
                // gives null from both passes, and getMappingUrl then returns null.
                mappedUrl = handleNewUrl(mappingGroup, url, true);
                if (mappedUrl != null) {
                    isMatch = true;
                } else {
                    mappedUrl = handleNewUrl(mappingGroup, url, false);
                    isMatch = mappedUrl != null;
                }
            }

        }

        return mappedUrl;
    }

    /**
     * keycode Url的处理逻辑
     *
     * @param originUrl 原始URL
     */
    private static String handleKeycodeUrl(String originUrl, boolean isRemote) {
        if (ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 10) != null) {
            return (String) ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 10).accessFunc(10, new Object[]{originUrl, new Byte(isRemote ? (byte) 1 : (byte) 0)}, null);
        }
        // Chooses the keycode index by isRemote, then walks that keycode's rules in order and
        // returns the first rewrite that applies, or null.
        List<UrlMappingModel> list;
        if (isRemote) {
            list = getKeycodeMappingLists(urlKeycodeMappingRemote, originUrl);
        } else {
            list = getKeycodeMappingLists(urlKeycodeMappingLocal, originUrl);
        }
        if (list != null && !list.isEmpty()) {
            String matchedUrl;
            long startTime = System.currentTimeMillis();
            for (UrlMappingModel mappingModel : list) {
                LogUtil.e(TAG, mappingModel.toString());
                // The app version is read for every rule. If it is empty, the whole lookup ends
                // with null instead of skipping just this rule.
                String currentVersion = DeviceUtil.getAppVersion();
                String beginVersion = mappingModel.beginVersion;
                if (StringUtil.isEmpty(currentVersion)) {
                    return null;
                } else if (!StringUtil.isEmpty(beginVersion)) {
                    // Versions are compared by deleting the dots and parsing the rest as an int.
                    // For example, beginVersion 8.20.0 gives 8200 and a current 8.19.2 gives 8192;
                    // 8200 > 8192, so the rule is skipped. A rule without beginVersion applies to
                    // any version.
                    int supportIntVersion = Integer.valueOf(beginVersion.replaceAll("\\.", ""));
                    int currentIntVersion = Integer.valueOf(currentVersion.replaceAll("\\.", ""));
                    if (supportIntVersion > currentIntVersion) {
                        LogUtil.e(TAG, "handleKeycodeUrl supportVersion is beyond currentVersion");
                        continue;
                    }
                }
                // isUrlMatching uses find, so the pattern only needs to match part of the URL.
                // replaceAll then rewrites every match with the template, where $n references come
                // from the pattern's groups.
                if (isUrlMatching(originUrl, mappingModel.pattern)) {
                    matchedUrl = originUrl.replaceAll(mappingModel.pattern, mappingModel.template);
                    // Encodes the original URL, not the rewritten one. NO_WRAP keeps the Base64 on
                    // one line. Percent-encoding is applied only when the rule sets
                    // urlEncodeOriginUrl, which matters because Base64 can contain +, / and =.
                    String base64Url = Base64.encodeToString(originUrl.getBytes(), Base64.NO_WRAP);
                    String finalUrl = String.format("%s&cmapping_origin_url=%s", matchedUrl, mappingModel.isUrlEncodeOriginUrl() ? URLEncoder.encode(base64Url) : base64Url);
                    LogUtil.e(TAG, "handleKeycodeUrl mappingUrl:" + finalUrl);
                    handledUrlMap.put(originUrl, finalUrl);
                    // startTime was taken before the loop, so the reported time includes rules
                    // that were tried and rejected.
                    metricPatternTime(System.currentTimeMillis() - startTime, originUrl, finalUrl, mappingModel.pattern);
                    return finalUrl;
                } else {
                    LogUtil.e(TAG, "handleKeycodeUrl pattern not match!\n" + "original url:" + originUrl + "\n" + "pattern:" + mappingModel.pattern);
                }
            }
        }
        return null;
    }

    private static boolean isUrlMatching(String url, String pattern) {
        if (ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 11) != null) {
            return (Boolean) ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 11).accessFunc(11, new Object[]{url, pattern}, null);
        }
        // A null or empty url or pattern never matches. The pattern is compiled again on each
        // call.
        if (!StringUtil.isEmpty(url) && !StringUtil.isEmpty(pattern)) {
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(url);
            return m.find();
        }
        return false;
    }

    private static String handleNewUrl(@NonNull String mappingGroup, @NonNull String originUrl, boolean isRemote) {
        if (ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 8) != null) {
            return (String) ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 8).accessFunc(8, new Object[]{mappingGroup, originUrl, new Byte(isRemote ? (byte) 1 : (byte) 0)}, null);
        }
        List<UrlMappingModel> list;
        if (isRemote) {
            // Rules come from the group's list in the chosen table; a missing group gives null and
            // the method returns null.
            list = urlMappingRemote.get(mappingGroup);
        } else {
            list = urlMappingLocal.get(mappingGroup);
        }
        if (list != null && !list.isEmpty()) {
            String matchedUrl;
            long startTime = System.currentTimeMillis();
            for (UrlMappingModel mappingModel : list) {
                LogUtil.e(TAG, mappingModel.toString());
                String currentVersion = DeviceUtil.getAppVersion();
                String beginVersion = mappingModel.beginVersion;
                if (StringUtil.isEmpty(currentVersion)) {
                    return null;
                } else if (!StringUtil.isEmpty(beginVersion)) {
                    int supportIntVersion = Integer.valueOf(beginVersion.replaceAll("\\.", ""));
                    int currentIntVersion = Integer.valueOf(currentVersion.replaceAll("\\.", ""));
                    if (supportIntVersion > currentIntVersion) {
                        LogUtil.e(TAG, "supportVersion is beyond currentVersion");
                        continue;
                    }
                }
                if (isUrlMatching(originUrl, mappingModel.pattern)) {
                    matchedUrl = originUrl.replaceAll("&mapping_group=" + mappingGroup, "").replaceAll(mappingModel.pattern, mappingModel.template);
                    String base64Url = Base64.encodeToString(originUrl.getBytes(), Base64.NO_WRAP);
                    String finalUrl = String.format("%s&cmapping_origin_url=%s", matchedUrl, mappingModel.isUrlEncodeOriginUrl() ? URLEncoder.encode(base64Url) : base64Url);
                    LogUtil.e(TAG, "mappingUrl:" + finalUrl);
                    handledUrlMap.put(originUrl, finalUrl);
                    metricPatternTime(System.currentTimeMillis() - startTime, originUrl, finalUrl, mappingModel.pattern);
                    return finalUrl;
                } else {
                    LogUtil.e(TAG, "pattern not match!\n" + "original url:" + originUrl + "\n" + "pattern:" + mappingModel.pattern);
                }
            }
        }
        return null;
    }

    private static String handleOldH5Url(@NonNull String originUrl, boolean isRemote) {
        if (ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 7) != null) {
            return (String) ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 7).accessFunc(7, new Object[]{originUrl, new Byte(isRemote ? (byte) 1 : (byte) 0)}, null);
        }
        List<UrlMappingModel> list;
        if (isRemote) {
            list = urlMappingRemote.get(OLD_URL);
        } else {
            list = urlMappingLocal.get(OLD_URL);
        }
        if (list != null && !list.isEmpty()) {
            String matchedUrl;
            String base64Url;
            String finalUrl;
            long startTime = System.currentTimeMillis();
            for (UrlMappingModel mappingModel : list) {
                // New-style rules are regexes. The URL is rewritten, and the rewritten URL, not
                // the original, is Base64-encoded and wrapped in the fixed h5 scheme URL with
                // type=5. Unlike the other paths, oldH5 rules have no version check.
                if (mappingModel.isNewRule()) {
                    if (isUrlMatching(originUrl, mappingModel.pattern)) {
                        matchedUrl = originUrl.replaceAll(mappingModel.pattern, mappingModel.template);
                        base64Url = Base64.encodeToString(matchedUrl.getBytes(), Base64.NO_WRAP);
                        finalUrl = String.format("example://wireless/h5?url=%s&type=5", mappingModel.isUrlEncodeOriginUrl() ? URLEncoder.encode(base64Url) : base64Url);
                        handledUrlMap.put(originUrl, finalUrl);
                        metricPatternTime(System.currentTimeMillis() - startTime, originUrl, finalUrl, mappingModel.pattern);
                        return finalUrl;
                    }
                } else {
                    // Old-style rules treat the pattern as a plain substring. The template is
                    // returned verbatim with the original URL appended as Base64, which is never
                    // percent-encoded on this path.
                    if (originUrl.contains(mappingModel.pattern)) {
                        base64Url = Base64.encodeToString(originUrl.getBytes(), Base64.NO_WRAP);
                        String mappingUrl = String.format("%s&cmapping_origin_url=%s", mappingModel.template, base64Url);
                        handledUrlMap.put(originUrl, mappingUrl);
                        metricPatternTime(System.currentTimeMillis() - startTime, originUrl, mappingUrl, mappingModel.pattern);
                        return mappingUrl;
                    }
                }
            }
        }

        return null;
    }

    private static String parseMappingGroup(@NonNull String originUrl) {
        if (ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 12) != null) {
            return (String) ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 12).accessFunc(12, new Object[]{originUrl}, null);
        }
        String[] queryArray = originUrl.split("&");
        if (queryArray.length > 0) {
            for (String param : queryArray) {
                if (param.startsWith("mapping_group=")) {
                    return param.substring(param.indexOf("=") + 1);
                }
            }
        }
        return null;
    }

    /**
     * 解析配置数据
     */
    private static Map<String, List<UrlMappingModel>> parseUrlMappingFromJson(String urlMappingString) {
        if (ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 16) != null) {
            return (Map<String, List<UrlMappingModel>>) ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 16).accessFunc(16, new Object[]{urlMappingString}, null);
        }
        if (StringUtil.isEmpty(urlMappingString)) {
            return null;
        }

        // Each top-level key is a group name, and its value is a JSON array of rules parsed into
        // UrlMappingModel. Keys with empty values or empty arrays are skipped.
        Map<String, List<UrlMappingModel>> urlMappingModelMap = new HashMap<>();
        try {
            JSONObject jsonObject = JSON.parseObject(urlMappingString);
            Set<String> keySet = jsonObject.keySet();
            if (keySet.size() > 0) {
                for (String key : keySet) {
                    String value = jsonObject.getString(key);
                    if (!StringUtil.isEmpty(value)) {
                        List<UrlMappingModel> list = JSON.parseArray(value, UrlMappingModel.class);
                        if (list == null || list.isEmpty()) {
                            continue;
                        }
                        urlMappingModelMap.put(key, list);
                    }
                }
            }
        } catch (JSONException ex) {
            // On a JSONException the map built so far is returned, which may be empty, and never
            // null. Callers then add whatever groups parsed before the failure.
            ex.printStackTrace();
        }
        return urlMappingModelMap;
    }

    private static void metricPatternTime(long time, String h5Url, String toCrnUrl, String pattern) {
        if (ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 3) != null) {
            ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 3).accessFunc(3, new Object[]{new Long(time), h5Url, toCrnUrl, pattern}, null);
            return;
        }
        // Tags record the cost as a seconds string, plus the original URL, the result and the
        // matching pattern.
        Map<String, String> tags = new HashMap<>();
        tags.put("costTime", getCostStr(time));
        tags.put("h5Url", h5Url);
        tags.put("toCRNUrl", toCrnUrl);
        tags.put("pattern", pattern);
        // The metric value is the same duration in seconds, as a float.
        UBTLogUtil.logMetric("o_common_urlredierect", time / 1000.0F, tags);
    }

    private static void metricTotalTime(long time, boolean isMatch) {
        if (ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 2) != null) {
            ASMUtils.getInterface("b3b77cd99f5d81a3fb04591bdd352812", 2).accessFunc(2, new Object[]{new Long(time), new Byte(isMatch ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Unlike the per-pattern metric, this one carries only the cost and whether any mapping
        // matched.
        Map<String, String> tags = new HashMap<>();
        tags.put("costTime", getCostStr(time));
        tags.put("match", "" + isMatch);
        UBTLogUtil.logMetric("o_common_urlredierect_totaltime", time / 1000.0F, tags);
    }

    /**
     * One mapping rule, filled from the JSON arrays. The handle methods use pattern as a regex (or
     * as a substring for old-style oldH5 rules) and template as its replacement. keycode puts the
     * rule into the keycode index, beginVersion is the minimum app version, and isNewRule chooses
     * between the two oldH5 modes.
     */
    public static class UrlMappingModel {
        public String pattern;
        public String template;
        public boolean isNewRule;
        public String beginVersion;
        public String keycode;
        public boolean urlEncodeOriginUrl;//使用新规则判断是否UrlEncode

        private UrlMappingModel() {
        }

        public String getPattern() {
            if (ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 3) != null) {
                return (String) ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 3).accessFunc(3, new Object[0], this);
            }
            return pattern;
        }

        public String getTemplate() {
            if (ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 5) != null) {
                return (String) ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 5).accessFunc(5, new Object[0], this);
            }
            return template;
        }

        public boolean isNewRule() {
            if (ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 7) != null) {
                return (Boolean) ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 7).accessFunc(7, new Object[0], this);
            }
            return isNewRule;
        }

        public void setPattern(String pattern) {
            if (ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 4) != null) {
                ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 4).accessFunc(4, new Object[]{pattern}, this);
                return;
            }
            this.pattern = pattern;
        }

        public void setTemplate(String template) {
            if (ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 6) != null) {
                ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 6).accessFunc(6, new Object[]{template}, this);
                return;
            }
            this.template = template;
        }

        public void setNewRule(boolean newRule) {
            if (ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 8) != null) {
                ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 8).accessFunc(8, new Object[]{new Byte(newRule ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            isNewRule = newRule;
        }

        public String getBeginVersion() {
            if (ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 9) != null) {
                return (String) ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 9).accessFunc(9, new Object[0], this);
            }
            return beginVersion;
        }

        public void setBeginVersion(String beginVersion) {
            if (ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 10) != null) {
                ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 10).accessFunc(10, new Object[]{beginVersion}, this);
                return;
            }
            this.beginVersion = beginVersion;
        }

        public String getKeycode() {
            if (ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 11) != null) {
                return (String) ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 11).accessFunc(11, new Object[0], this);
            }
            return keycode;
        }

        public void setKeycode(String keycode) {
            if (ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 12) != null) {
                ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 12).accessFunc(12, new Object[]{keycode}, this);
                return;
            }
            this.keycode = keycode;
        }

        /**
         * Decides whether the Base64 origin URL is percent-encoded; the old-style oldH5 path
         * doesn't consult it.
         */
        public boolean isUrlEncodeOriginUrl() {
            if (ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 2) != null) {
                return (Boolean) ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 2).accessFunc(2, new Object[0], this);
            }
            return urlEncodeOriginUrl;
        }

        public void setUrlEncodeOriginUrl(boolean urlEncodeOriginUrl) {
            if (ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 1) != null) {
                ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 1).accessFunc(1, new Object[]{new Byte(urlEncodeOriginUrl ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            this.urlEncodeOriginUrl = urlEncodeOriginUrl;
        }

        @Override
        public String toString() {
            if (ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 13) != null) {
                return (String) ASMUtils.getInterface("2f41a6f59801748209054e8d5b631fd6", 13).accessFunc(13, new Object[0], this);
            }
            // Used for the per-rule log lines. urlEncodeOriginUrl is not part of the output.
            return "UrlMappingModel{" +
                    "pattern='" + pattern + '\'' +
                    ", template='" + template + '\'' +
                    ", isNewRule=" + isNewRule +
                    ", beginVersion='" + beginVersion + '\'' +
                    ", keycode='" + keycode + '\'' +
                    '}';
        }
    }
}
