package ctrip.business.schema;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ctrip.apm.uiwatch.UIWatchIgnore;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.WeChatUtil;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@UIWatchIgnore
public class IntentUriHandlerActivity extends CtripBaseActivity {
    private static final String GS_START_URL = "ctrip://wireless/destination";
    public static boolean isHotLanuch = false;
    public static final String kOutsideJumpFailedTraceName = "o_outside_url_jump_failed";
    private static final String kOutsideJumpSuccessTraceName = "o_outside_url_jump";

    /**
     * When a patch interface is registered for index 2, the arguments are forwarded to it and the
     * body below is skipped.
     */
    public static void recordMarketDataFromURLParams(HashMap<String, String> urlParams, String traceName) {
        if (ASMUtils.getInterface("7feb89fd99d97a620d944c72affcd710", 2) != null) {
            ASMUtils.getInterface("7feb89fd99d97a620d944c72affcd710", 2).accessFunc(2, new Object[]{urlParams, traceName}, null);
            return;
        }
        String adUrl = urlParams.get("adUrl");
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            if ("allianceid".equalsIgnoreCase(entry.getKey())) {
                String allianceId = entry.getValue();
            }
            if ("ouid".equalsIgnoreCase(entry.getKey())) {
                String ouid = entry.getValue();
            }
            if ("sid".equalsIgnoreCase(entry.getKey())) {
                String sid = entry.getValue();
            }
            if ("extendsourceid".equalsIgnoreCase(entry.getKey())) {
                String sourceId = entry.getValue();
            }
            if ("guid".equalsIgnoreCase(entry.getKey())) {
                String guid = entry.getValue();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A registered hot-patch replaces this method entirely.
        if (ASMUtils.getInterface("7feb89fd99d97a620d944c72affcd710", 1) != null) {
            ASMUtils.getInterface("7feb89fd99d97a620d944c72affcd710", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        boolean success = true;
        // The base activity is created before any early finish() so that every exit path finishes
        // an initialised activity.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            finish();
            return;
        }
        if ("ctrip://".equalsIgnoreCase(uri.toString())) {
            finish();
            return;
        }
        // URIs not meant for this app open the home screen instead of being dispatched.
        if (!IntentHandlerUtil.isSupportCurrentApp(uri.toString())) {
            startHomeActivity();
            finish();
            return;
        }
        LogUtil.d("alex,IntentUriHandlerActivity catched url = " + uri.toString());
        HashMap<String, String> params = CtripURLUtil.getValueMap(uri);
        String uatype = params.get("uatype");
        String isNeedGuid = params.get("needguid");
        String guidType = params.get("guidtype");
        // A uatype of "wechat", in any letter case, marks the session for WeChat and logs that
        // mark.
        if (params.containsKey("uatype") && "wechat".equalsIgnoreCase(uatype)) {
            WeChatUtil.setWeChatParam();
            CtripActionLogUtil.logCode("c_wechat_marked");
        }
        // The GUID is added only when needguid is exactly "1" and guidtype is non-empty. For
        // guidtype "wx" the URI gets "&GUID=wx_<uuid>" and params gets guid "wx_<uuid>". needguid
        // is itself a query parameter, so a query already exists and "&" extends it.
        if (!(isNeedGuid == null || guidType == null || !"1".equals(isNeedGuid) || guidType.length() <= 0)) {
            String sid = UUID.randomUUID().toString();
            String adUrl = uri.toString() + "&GUID=" + guidType + "_" + sid;
            params.put("guid", guidType + "_" + sid);
            uri = Uri.parse(adUrl);
            intent.setData(uri);
        }
        String intentStr = uri.toString();
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // adUrl is read after the GUID rewrite, so the recorded URL includes any added GUID.
        params.put("adUrl", intentStr);
        // CRN URLs go to the React Native container over the bus, and the jump is still traced as
        // failed.
        if (CtripURLUtil.isCRNURL(intentStr)) {
            Bus.callData(this, "reactnative/START_CRN_CONTAINER", intentStr);
            success = false;
        } else if ("ctrip".equals(scheme) && "wireless".equals(host)) {
            // When urlFilter returns true nothing is dispatched here and success stays true.
            if (!CtripH5Manager.urlFilter(intentStr)) {
                if (StringUtil.emptyOrNull(intentStr) || !intentStr.startsWith("ctrip://wireless/destination")) {
                    boolean handled = IntentHandlerUtil.handleUri(this, intent, true);
                    CtripSchemaURL url = new CtripSchemaURL(uri);
                    // An empty page name keeps the jump counted as successful.
                    if (url.getFormatedPageName() == null || url.getFormatedPageName().length() != 0) {
                        success = handled;
                    }
                } else {
                    // Links under the destination prefix go to the destination module over the bus
                    // and count as successful.
                    Bus.callData(this, "destination/h5_to_native_action", intentStr);
                }
            }
        } else if (StringUtil.isCtripURL(intentStr)) {
            // Other URLs that isCtripURL accepts open in the H5 container.
            CtripH5Manager.goToH5AdvContainer(this, uri.toString());
        } else {
            // Any other URI is offered to whatever app handles ACTION_VIEW. A launch exception is
            // only printed, and this branch always counts as a failed jump.
            try {
                startActivity(new Intent("android.intent.action.VIEW", uri));
            } catch (Exception e) {
                e.printStackTrace();
            }
            success = false;
        }
        if (success) {
            recordMarketDataFromURLParams(params, kOutsideJumpSuccessTraceName);
        } else {
            recordMarketDataFromURLParams(params, "o_outside_url_jump_failed");
        }
        // The activity always closes here, because it only forwards the link.
        finish();
    }

    public void startHomeActivity() {
        if (ASMUtils.getInterface("7feb89fd99d97a620d944c72affcd710", 3) != null) {
            ASMUtils.getInterface("7feb89fd99d97a620d944c72affcd710", 3).accessFunc(3, new Object[0], this);
        }
    }
}
