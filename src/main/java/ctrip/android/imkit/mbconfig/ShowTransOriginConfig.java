/*
 * Display names of the translation engines shown under a translated message (mobile config
 * IM_Trans_Origin, {"sources":{"<engine>":"<name>"}}).
 */
package ctrip.android.imkit.mbconfig;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class ShowTransOriginConfig {

    /**
     * The configured name of the engine, or the engine key itself when none is configured.
     */
    public static String getTransSourceName(String from) {
        if (TextUtils.isEmpty(from)) {
            return "";
        }
        JSONObject config = MBConfigReader.read("IM_Trans_Origin");
        JSONObject sources = config == null ? null : config.getJSONObject("sources");
        String name = sources == null ? null : sources.getString(from);
        return TextUtils.isEmpty(name) ? from : name;
    }
}
