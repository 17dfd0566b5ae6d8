/*
 * Decides whether an H5 page may open a URL scheme by prefix matching against the mobile config
 * category "H5_Scheme_Jump", parsed with fastjson into H5JumpDataConfig. checkInWhiteList and
 * checkInBlackList both go through isSupportSchema, which falls back to the built-in lists when
 * the remote list is missing or empty. getH5JumpDetail returns the first matching entry of
 * schemeDetails. The config is fetched and parsed again on every call, with nothing cached.
 */
package ctrip.android.view.h5.util;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class H5JumpSchemaUtils {
    private static List<String> localWhiteList = Arrays.asList(
            "alipay",    //支付宝
            "weixin://wap/pay?",   //微信
            "ctripfinanceaphone:" //金融卡
    );
    /**
     * Built-in prefixes for the black check, used on the same fallback terms as the white list.
     */
    private static List<String> localBlackList = Arrays.asList(
            "taobao",   // 淘宝
            "yanxuan",  //严选
            "ddreader", //当当
            "vipshop",  //唯品会
            "jhs",      //聚划算
            "tmall"
    );

    @ProguardKeep
    public static class H5JumpDataConfig {
        /**
         * fastjson fills these fields by name, so the JSON keys in the config must equal
         * schemeDetails, supportSchemes and blackSchemes.
         */
        public List<H5JumpDetail> schemeDetails;
        public List<String> supportSchemes;
        public List<String> blackSchemes;
    }


    @ProguardKeep
    public static class H5JumpDetail {
        public boolean needDialog;
        public String schema;
        public String appName;
        public String pkgName;
    }

    public static boolean checkInWhiteList(String schema) {
        if (ASMUtils.getInterface("248c835c0b2b64eed867a258a13f0df2", 3) != null) {
            return (boolean) ASMUtils.getInterface("248c835c0b2b64eed867a258a13f0df2", 3).accessFunc(3, new Object[]{schema}, null);
        }
        return isSupportSchema(schema, false);
    }

    public static boolean checkInBlackList(String schema) {
        if (ASMUtils.getInterface("248c835c0b2b64eed867a258a13f0df2", 1) != null) {
            return (boolean) ASMUtils.getInterface("248c835c0b2b64eed867a258a13f0df2", 1).accessFunc(1, new Object[]{schema}, null);
        }
        return isSupportSchema(schema, true);
    }

    public static H5JumpDetail getH5JumpDetail(String schema){
        if (ASMUtils.getInterface("248c835c0b2b64eed867a258a13f0df2", 2) != null) {
            return (H5JumpDetail) ASMUtils.getInterface("248c835c0b2b64eed867a258a13f0df2", 2).accessFunc(2, new Object[]{schema}, null);
        }
        H5JumpDataConfig config = getSchemaJumpList();
        if(config != null && config.schemeDetails != null){
            List<H5JumpDetail> details = config.schemeDetails;
            // The first entry whose schema is a prefix of the given one wins, so a longer prefix
            // must come before a shorter one it starts with. Entries with an empty schema are
            // skipped, and no match gives null.
            for(H5JumpDetail detail : details){
                if(detail != null && !StringUtil.emptyOrNull(detail.schema)){
                    String h5JumpSchema = detail.schema;
                    if(schema.startsWith(h5JumpSchema)){
                        return detail;
                    }
                }
            }
        }
        return null;
    }

    private static boolean isSupportSchema(String schema, boolean isBlack) {
        if (ASMUtils.getInterface("248c835c0b2b64eed867a258a13f0df2", 4) != null) {
            // The boolean is passed to the handler as a Byte, 1 for black and 0 for white.
            return (boolean) ASMUtils.getInterface("248c835c0b2b64eed867a258a13f0df2", 4).accessFunc(4, new Object[]{schema, new Byte(isBlack ? (byte) 1 : (byte) 0)}, null);
        }
        try {
            if(!StringUtil.emptyOrNull(schema)) {
                H5JumpDataConfig config = getSchemaJumpList();
                List<String> schemas = new ArrayList<>();
                // Remote lists are read only when supportSchemes is present; if it is null, both
                // modes start from an empty list and fall through to the local lists. With
                // supportSchemes present but blackSchemes null, the black check also falls back.
                if(config != null && config.supportSchemes != null){
                    if(isBlack){
                        schemas = config.blackSchemes;
                    }else{
                        schemas = config.supportSchemes;
                    }
                }

                // a remote list may be absent; then the local list below is used
                if(schemas != null){
                    for(String h5JumpSchema : schemas) {
                        if (!StringUtil.emptyOrNull(h5JumpSchema) && schema.startsWith(h5JumpSchema)) {
                            return true;
                        }
                    }
                }

                if(schemas == null || schemas.size() == 0){
                    if(isBlack){
                        schemas = localBlackList;
                    }else{
                        schemas = localWhiteList;
                    }
                    if(schemas != null){
                        for(String h5JumpSchema : schemas) {
                            if (!StringUtil.emptyOrNull(h5JumpSchema) && schema.startsWith(h5JumpSchema)) {
                                return true;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static H5JumpDataConfig getSchemaJumpList() {
        if (ASMUtils.getInterface("248c835c0b2b64eed867a258a13f0df2", 5) != null) {
            return (H5JumpDataConfig) ASMUtils.getInterface("248c835c0b2b64eed867a258a13f0df2", 5).accessFunc(5, new Object[0], null);
        }
        String mobileConfigKey = "H5_Scheme_Jump";
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory(mobileConfigKey);
        try {
            // A null config model, or JSON that fails to parse, throws here; it is caught and null
            // is returned, which callers here treat as no remote config.
            String jsonString = mobileConfigModel.configJSON().toString();
            H5JumpDataConfig config = JSON.parseObject(jsonString, H5JumpDataConfig.class);
            return config;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
