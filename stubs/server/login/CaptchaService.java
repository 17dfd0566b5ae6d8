/*
 * Stand-in for the sign-in risk service (m.service.example's restapi/infosec/captcha, which CheckLoginManager calls
 * before the sign-in): risk_inspect_app answers a risk level for the request's business site, "1" with the slider
 * (process type "slider") for a site that a test marked risky (slider), else "0" with a token; verify_slider_app
 * decrypts the slide (verify_msg, AES with the keys the app and this service share: the string resources
 * slide_aes_salt, slide_aes_iv, slide_aes_key) and passes it with a token when the thumb went right over time, else
 * answers level "1" again. A request whose sign is not the MD5 of its parameters is refused (code 1).
 */
package server.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import ctrip.android.view.slideviewlib.util.AESEncrypt;
import ctrip.android.view.slideviewlib.util.MD5Util;
import ctrip.foundation.FoundationContextHolder;
import server.StandInServer;

public class CaptchaService implements StandInServer.Service {
    public static final String RISK_INSPECT = "infosec/captcha/risk_inspect_app";
    public static final String VERIFY_SLIDER = "infosec/captcha/verify_slider_app";

    private final Set<String> riskySites = ConcurrentHashMap.newKeySet();
    /** Each token handed out, to the business site it passed. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();

    /** Registers the service for its paths. */
    public CaptchaService register(StandInServer server) {
        server.route(RISK_INSPECT, this);
        server.route(VERIFY_SLIDER, this);
        return this;
    }

    /** The site's sign-ins must pass the slider first. */
    public CaptchaService slider(String businessSite) {
        riskySites.add(businessSite);
        return this;
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) throws Exception {
        JSONObject body = request.json();
        boolean verify = request.path.endsWith(VERIFY_SLIDER);
        LinkedHashMap<String, String> signed = new LinkedHashMap<>();
        for (String key : new String[]{"appid", "business_site", "version", "verify_msg", "dimensions", "extend_param"}) {
            if (!key.equals("verify_msg") || verify) {
                signed.put(key, body.getString(key));
            }
        }
        JSONObject reply = new JSONObject();
        if (!MD5Util.getMD5(MD5Util.appendString(signed)).equals(body.getString("sign"))) {
            reply.put("code", 1);
            reply.put("message", "bad sign");
            return StandInServer.Answer.json(reply);
        }
        String site = body.getString("business_site");
        boolean passed = verify ? slid(body.getString("verify_msg")) : !riskySites.contains(site);
        JSONObject riskInfo = new JSONObject();
        riskInfo.put("risk_level", passed ? "0" : "1");
        riskInfo.put("process_type", passed ? "" : "slider");
        JSONObject result = new JSONObject();
        result.put("risk_info", riskInfo);
        result.put("rid", UUID.randomUUID().toString());
        if (passed) {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, site);
            result.put("token", token);
        }
        reply.put("code", 0);
        reply.put("result", result.toJSONString());
        return StandInServer.Answer.json(reply);
    }

    /** Whether the decrypted slide moved the thumb to the right and took some time. */
    private static boolean slid(String verifyMsg) {
        Context context = FoundationContextHolder.getContext();
        AESEncrypt aes = new AESEncrypt(128, 1000, string(context, "slide_aes_salt"), string(context, "slide_aes_iv"), string(context, "slide_aes_key"));
        String message = aes.decrypt(verifyMsg);
        if (message.isEmpty()) {
            return false;
        }
        JSONObject slide = JSON.parseObject(message);
        JSONArray track = JSON.parseArray(slide.getString("sliding_track"));
        return track != null && track.size() >= 2 && Long.parseLong(slide.getString("sliding_time")) > 0
                && track.getJSONObject(track.size() - 1).getIntValue("x") > track.getJSONObject(0).getIntValue("x");
    }

    private static String string(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
