package ctrip.android.pay.business.h5;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import ctrip.android.pay.business.h5.url.H5PayURL;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.crouter.CTRouter;

/** Opens the payment pages that live outside the native pay screens (H5 and RN). */
public class PayJumpUtil {

    public static void jumpToSetTradingPasswordPage(Activity activity) {
        goToH5Container(activity, H5PayURL.eH5PayURLType.H5PayURLType_Set_Trading_Password);
    }

    public static void jumpToFingerprintAgreementPage(Activity activity) {
        goToH5Container(activity, H5PayURL.eH5PayURLType.H5PayURLType_Fingerprint_Agreement);
    }

    public static String buildWechatRealNameUrl() {
        return H5PayURL.makeUrl(H5PayURL.eH5PayURLType.H5PayURLType_Wechat_Real_Name);
    }

    public static void goToH5AdvContainer(Context context, H5PayURL.eH5PayURLType type) {
        if (context == null) {
            return;
        }
        CtripH5Manager.goToH5AdvContainer(context, H5PayURL.makeUrl(type));
    }

    private static void goToH5Container(Context context, H5PayURL.eH5PayURLType type) {
        if (context == null) {
            return;
        }
        CtripH5Manager.goToH5Container(context, H5PayURL.makeUrl(type), "");
    }

    public static boolean jumpToRNPage(Context context, String rnUrl) {
        return jumpToRNPage(context, rnUrl, null);
    }

    /** rnUrl: bundle address ("/rn_payment/index.android.bundle?..."); params: JSON handed to the page. */
    public static boolean jumpToRNPage(Context context, String rnUrl, String params) {
        if (context == null || rnUrl == null) {
            return false;
        }
        String url = rnUrl;
        if (params != null && params.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + "params=" + Uri.encode(params);
        }
        return CTRouter.openUri(context, url);
    }
}
