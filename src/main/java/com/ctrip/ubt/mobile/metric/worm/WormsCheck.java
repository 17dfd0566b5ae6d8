/*
 * Checks whether the device's reported model or manufacturer differs from the value saved on an
 * earlier call, or whether stored action-flow and page-view-flow records repeat unchanged, and
 * sends a debug trace when a rule fires. check asks allPolicy for a report map, and allPolicy runs
 * the rules in a fixed order, stopping at the first model or manufacturer change. The model and
 * manufacturer rules read and rewrite the shared ubt_settings store through ConfigService, so the
 * first call only seeds the stored values. The flow rules only read that store.
 */
package com.ctrip.ubt.mobile.metric.worm;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.service.ConfigService;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import java.util.HashMap;
import java.util.Map;

public class WormsCheck {

    /**
     * Created eagerly when the class loads; the private constructor makes getInstance the only way
     * to reach it.
     */
    private static WormsCheck INSTANCE = new WormsCheck();

    private final static String LOG_TAG = "UBTMobileAgent-" + WormsCheck.class.getSimpleName();

    private static final String MODEL_KEY = "info_model";
    private static final String MANUFACTURER_KEY = "info_manuf";

    private WormsCheck() {
    }

    public static WormsCheck getInstance() {
        // a hotfix patch, when present, takes over the method
        IChangeDispatcher dispatcher = ASMUtils.getInterface("d878f56f6ead22de7a009eb8c1ecb754", 1);
        if (dispatcher != null) {
            return (WormsCheck) dispatcher.accessFunc(1, new Object[]{}, null);
        }
        return INSTANCE;
    }

    public void check(Context context) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("d878f56f6ead22de7a009eb8c1ecb754", 2);
        if (dispatcher != null) {
            dispatcher.accessFunc(2, new Object[]{context}, this);
            return;
        }
        Map<String, String> report = allPolicy(context);
        // An empty report means no rule fired, so no trace is sent; the log line below then prints
        // a null reason.
        if (!report.isEmpty()) {
            UBTMobileAgent.getInstance().debugTrace("sdk_app_worm_detect", report, null);
        }

        LogCatUtil.d(LOG_TAG, "reason is:" + report.get("reason"));
    }

    /**
     * Model and manufacturer changes return at once with only "reason". If both change together,
     * only the model change is reported, and the manufacturer rule never runs, so its stored value
     * stays old; the next call then sees the model matching and reports the manufacturer change.
     */
    private Map<String, String> allPolicy(Context context) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("d878f56f6ead22de7a009eb8c1ecb754", 3);
        if (dispatcher != null) {
            return (Map<String, String>) dispatcher.accessFunc(3, new Object[]{context}, this);
        }
        Map<String, String> report = new HashMap<String, String>();
        String reason = modelCheck(context);
        if (!TextUtils.isEmpty(reason)) {
            report.put("reason", reason);
            return report;
        }

        String reason2 = manufacturerCheck(context);
        if (!TextUtils.isEmpty(reason2)) {
            report.put("reason", reason2);
            return report;
        }

        // The page-view rule runs only when the action-flow rule fired, so "pvflow" never appears
        // alone. Example: both fire on "A" and "P", giving {reason: "action flow change:A",
        // pvflow: "pv flow change:P"}.
        String reason3 = actionFlowCheck(context);
        if (!TextUtils.isEmpty(reason3)) {
            report.put("reason", reason3);
        } else {
            return report;
        }

        String reason4 = pvFlowCheck(context);
        if (!TextUtils.isEmpty(reason4)) {
            report.put("pvflow", reason4);
        } else {
            return report;
        }

        return report;
    }

    /**
     * Comparison ignores case, so a stored "pixel" against "PIXEL" is no change. On a mismatch the
     * new model is saved, so each change is reported once. If Build.MODEL is empty, updateSettings
     * writes nothing and the store stays unseeded.
     */
    private String modelCheck(Context context) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("d878f56f6ead22de7a009eb8c1ecb754", 4);
        if (dispatcher != null) {
            return (String) dispatcher.accessFunc(4, new Object[]{context}, this);
        }
        String reason = "";
        String storeModel = ConfigService.getSettings(context, MODEL_KEY, "");
        if (!TextUtils.isEmpty(storeModel)) {
            String model = Build.MODEL;
            if (!storeModel.equalsIgnoreCase(model)) {
                reason = "model change:" + storeModel + "-" + model;
                ConfigService.updateSettings(context, MODEL_KEY, model);
            }
        } else {
            ConfigService.updateSettings(context, MODEL_KEY, Build.MODEL);
        }

        return reason;
    }

    /**
     * Same rule as modelCheck, applied to Build.MANUFACTURER under its own key.
     */
    private String manufacturerCheck(Context context) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("d878f56f6ead22de7a009eb8c1ecb754", 5);
        if (dispatcher != null) {
            return (String) dispatcher.accessFunc(5, new Object[]{context}, this);
        }
        String reason = "";
        String storeManuf = ConfigService.getSettings(context, MANUFACTURER_KEY, "");
        if (!TextUtils.isEmpty(storeManuf)) {
            String manuf = Build.MANUFACTURER;
            if (!storeManuf.equalsIgnoreCase(manuf)) {
                reason = "manufacuturer change:" + storeManuf + "-" + manuf;
                ConfigService.updateSettings(context, MANUFACTURER_KEY, manuf);
            }
        } else {
            ConfigService.updateSettings(context, MANUFACTURER_KEY, Build.MANUFACTURER);
        }

        return reason;
    }

    private String actionFlowCheck(Context context) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("d878f56f6ead22de7a009eb8c1ecb754", 7);
        if (dispatcher != null) {
            return (String) dispatcher.accessFunc(7, new Object[]{context}, this);
        }
        String reason = "";
        // Skipped entirely while getCrashFlag() returns true.
        if (!UBTInitiator.getInstance().getCrashFlag()) {
            String actionFlow0 = ConfigService.getSettings(context, "actionFlow0", "");
            // Missing keys read back as "", so this test stops three empty entries from counting
            // as equal. Example: "A","A","A" gives "action flow change:A"; "A","A","B" gives "".
            if (!TextUtils.isEmpty(actionFlow0)) {
                String actionFlow1 = ConfigService.getSettings(context, "actionFlow1", "");
                if (actionFlow0.equals(actionFlow1)) {
                    String actionFlow2 = ConfigService.getSettings(context, "actionFlow2", "");
                    if (actionFlow1.equals(actionFlow2)) {
                        reason = "action flow change:" + actionFlow1;
                    }
                }
            }
        }
        return reason;
    }

    private String pvFlowCheck(Context context) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("d878f56f6ead22de7a009eb8c1ecb754", 6);
        if (dispatcher != null) {
            return (String) dispatcher.accessFunc(6, new Object[]{context}, this);
        }
        String reason = "";
        // Same rule as actionFlowCheck over the lowercase pvflow0..pvflow2 keys.
        if (!UBTInitiator.getInstance().getCrashFlag()) {
            String pvFlow0 = ConfigService.getSettings(context, "pvflow0", "");
            if (!TextUtils.isEmpty(pvFlow0)) {
                String pvFlow1 = ConfigService.getSettings(context, "pvflow1", "");
                if (pvFlow0.equals(pvFlow1)) {
                    String pvFlow2 = ConfigService.getSettings(context, "pvflow2", "");
                    if (pvFlow1.equals(pvFlow2)) {
                        reason = "pv flow change:" + pvFlow1;
                    }
                }
            }
        }
        return reason;
    }
}
