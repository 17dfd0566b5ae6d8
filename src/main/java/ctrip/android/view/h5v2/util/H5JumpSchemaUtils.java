/*
 * Decides, by URL prefix, whether an H5 page may jump to another app. Both list checks go through
 * isSupportSchema, which reads the H5_Scheme_Jump mobile config on every call and parses it with
 * fastjson into H5JumpDataConfig. It then matches the URL against either the allowed or the
 * blocked prefixes, falling back to built-in lists when the chosen config list is missing or
 * empty. getH5JumpDetail reads the same config to find per-scheme dialog settings.
 */
package ctrip.android.view.h5v2.util;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class H5JumpSchemaUtils {
    /**
     * These built-in prefixes are used only when the config supplies no list for the side being
     * checked; matching is a plain startsWith, so entries are case-sensitive prefixes.
     */
    private static List<String> localWhiteList = Arrays.asList("alipay", "weixin://wap/pay?", "ctripfinanceaphone:");
    private static List<String> localBlackList = Arrays.asList("taobao", "yanxuan", "ddreader", "vipshop", "jhs", "tmall");

    public static boolean checkInBlackList(String url) {
        if (ASMUtils.getInterface("1625af991a2063c6f3dc3e020c1a349b", 1) != null)
            return (Boolean) ASMUtils.getInterface("1625af991a2063c6f3dc3e020c1a349b", 1).accessFunc(1, new Object[]{url}, null);
        return isSupportSchema(url, true);
    }

    public static boolean checkInWhiteList(String url) {
        if (ASMUtils.getInterface("1625af991a2063c6f3dc3e020c1a349b", 3) != null)
            return (Boolean) ASMUtils.getInterface("1625af991a2063c6f3dc3e020c1a349b", 3).accessFunc(3, new Object[]{url}, null);
        return isSupportSchema(url, false);
    }

    public static H5JumpDetail getH5JumpDetail(String schema) {
        if (ASMUtils.getInterface("1625af991a2063c6f3dc3e020c1a349b", 2) != null)
            return (H5JumpDetail) ASMUtils.getInterface("1625af991a2063c6f3dc3e020c1a349b", 2).accessFunc(2, new Object[]{schema}, null);
        H5JumpDataConfig h5JumpDataConfig = getSchemaJumpList();
        if (h5JumpDataConfig != null && h5JumpDataConfig.schemeDetails != null) {
            for (H5JumpDetail detail : h5JumpDataConfig.schemeDetails) {
                if (detail != null && !StringUtil.emptyOrNull(detail.schema)) {
                    if (schema.startsWith(detail.schema))
                        return detail;
                }
            }
        }
        return null;
    }

    private static H5JumpDataConfig getSchemaJumpList() {
        if (ASMUtils.getInterface("1625af991a2063c6f3dc3e020c1a349b", 5) != null)
            return (H5JumpDataConfig) ASMUtils.getInterface("1625af991a2063c6f3dc3e020c1a349b", 5).accessFunc(5, new Object[0], null);
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("H5_Scheme_Jump");
        // A null model or unparsable JSON throws inside the try and yields null, which callers
        // treat as having no config.
        try {
            return JSON.parseObject(configModel.configJSON().toString(), H5JumpDataConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isSupportSchema(String url, boolean isInBlackList) {
        if (ASMUtils.getInterface("1625af991a2063c6f3dc3e020c1a349b", 4) != null)
            return (Boolean) ASMUtils.getInterface("1625af991a2063c6f3dc3e020c1a349b", 4).accessFunc(4, new Object[]{url, new Byte(isInBlackList ? (byte) 1 : 0)}, null);
        try {
            if (StringUtil.emptyOrNull(url))
                return false;
            H5JumpDataConfig data = getSchemaJumpList();
            // Starts as an empty list, so with no config the matching loop does nothing and the
            // local fallback applies.
            List<String> methods = new ArrayList<>();
            if (data != null && data.supportSchemes != null) {
                // The swap to blackSchemes or supportSchemes happens only when supportSchemes is
                // non-null; otherwise methods stays empty and the local list is used for either
                // side.
                methods = isInBlackList ? data.blackSchemes : data.supportSchemes;
            }
            if (methods != null) {
                for (String supportMethod : methods) {
                    if (StringUtil.emptyOrNull(supportMethod))
                        continue;
                    if (url.startsWith(supportMethod)) {
                        return true;
                    }
                }
            }
            //配置项中没有对应列表时使用本地列表
            if (methods == null || methods.size() == 0) {
                List<String> localList = isInBlackList ? localBlackList : localWhiteList;

                if (localList != null) {
                    for (String supportMethod : localList) {
                        if (StringUtil.emptyOrNull(supportMethod))
                            continue;
                        if (url.startsWith(supportMethod)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @ProguardKeep
    public static class H5JumpDataConfig {
        public List<String> supportSchemes;
        public List<H5JumpDetail> schemeDetails;
        public List<String> blackSchemes;
    }

    @ProguardKeep
    public static class H5JumpDetail {
        public String appName;
        public String pkgName;
        public String schema;
        public boolean needDialog;
    }
}
