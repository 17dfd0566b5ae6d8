/*
 * Builds parameter maps for SIM-login tracking events and sends them through UBTLogUtil. Success
 * and failure of the SIM request go to logTrace, while the show and not-show decisions and the
 * second confirmation go to logDevTrace. The success and failure events read the carrier name from
 * the SimLoginManager singleton, and the success event also reads the SIM token and phone from it.
 * That state must be filled before these events fire for those fields to carry values. Each method
 * first defers to an ASMUtils replacement when one is registered, boxing the int code for that
 * call.
 */
package ctrip.android.login.util;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.login.manager.SimLoginManager;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @说明: 统一UBT埋点方法
 */
public class LoginUBTLogUtil {

    public static void requestSimUBTSuccess(String source, int resultCode, String resultMsg) {
        if (ASMUtils.getInterface("29c20f0c14823c9964814ec51218ccff", 1) != null) {
            ASMUtils.getInterface("29c20f0c14823c9964814ec51218ccff", 1)
                    .accessFunc(1, new Object[]{source, new Integer(resultCode), resultMsg}, null);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("resultCode", resultCode);
        params.put("resultMsg", resultMsg);
        // token and maskMobile are added only when SimLoginManager holds a non-empty value. The
        // event then lacks those keys rather than carrying blank ones.
        if (!StringUtil.emptyOrNull(SimLoginManager.instance().getSimToken())) {
            params.put("token", SimLoginManager.instance().getSimToken());
        }
        if (!StringUtil.emptyOrNull(SimLoginManager.instance().getSimPhone())) {
            params.put("maskMobile", SimLoginManager.instance().getSimPhone());
        }
        // 运营商
        params.put("carrierName", SimLoginManager.instance().getCarrierName());

        // carrierName is put without an emptiness check, so it may go out null or empty.
        UBTLogUtil.logTrace("o_bbz_bst_sim_success", params);
    }

    public static void requestSimUBTFail(String source, int resultCode, String resultMsg) {
        if (ASMUtils.getInterface("29c20f0c14823c9964814ec51218ccff", 2) != null) {
            ASMUtils.getInterface("29c20f0c14823c9964814ec51218ccff", 2)
                    .accessFunc(2, new Object[]{source, new Integer(resultCode), resultMsg}, null);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("resultCode", resultCode);
        params.put("resultMsg", resultMsg);
        // 运营商
        params.put("carrierName", SimLoginManager.instance().getCarrierName());
        // Unlike the success event, this one records no token or phone, only source, code, message
        // and carrier.
        UBTLogUtil.logTrace("o_bbz_bst_sim_fail", params);
    }

    public static void allowShowSimUBT(String maskMobile, String lastMobile, String lastLoginType) {
        if (ASMUtils.getInterface("29c20f0c14823c9964814ec51218ccff", 3) != null) {
            ASMUtils.getInterface("29c20f0c14823c9964814ec51218ccff", 3)
                    .accessFunc(3, new Object[]{maskMobile, lastMobile, lastLoginType}, null);
            return;
        }


        Map<String, Object> params = new HashMap<>();
        params.put("maskMobile", maskMobile);
        params.put("lastMobile", lastMobile);
        params.put("lastLoginType", lastLoginType);

		// The three values are passed exactly as given, nulls included, with no lookup into
		// SimLoginManager.
		UBTLogUtil.logDevTrace("o_bbz_allow_show_sim", params);
    }


    // 实名Token被拦截
    public static void notAllowShowSimUBT(String maskMobile, String lastMobile, String lastLoginType) {
        if (ASMUtils.getInterface("29c20f0c14823c9964814ec51218ccff", 4) != null) {
            ASMUtils.getInterface("29c20f0c14823c9964814ec51218ccff", 4)
                    .accessFunc(4, new Object[]{maskMobile, lastMobile, lastLoginType}, null);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("maskMobile", maskMobile);
        params.put("lastMobile", lastMobile);
        params.put("lastLoginType", lastLoginType);

		// Same three keys as allowShowSimUBT under a different event name, so the two outcomes can
		// be compared on the same fields.
		UBTLogUtil.logDevTrace("o_bbz_not_allow_show_sim", params);
    }

    public static void showSimSecondConfirmUBT(String lastMobile,String currentMobile){
        if (ASMUtils.getInterface("29c20f0c14823c9964814ec51218ccff", 5) != null) {
            ASMUtils.getInterface("29c20f0c14823c9964814ec51218ccff", 5)
                    .accessFunc(5, new Object[]{lastMobile,currentMobile}, null);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("lastMobile", lastMobile);
        params.put("currentMobile", currentMobile);

        // Records both the earlier and the current mobile values, so the event shows which pair
        // was compared.
        UBTLogUtil.logDevTrace("c_login_sim_second_confirm",params);
    }


}
