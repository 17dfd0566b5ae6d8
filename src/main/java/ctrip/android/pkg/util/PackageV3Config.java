/*
 * Decides, per product and from remote config, which package download behaviours are on. Share
 * work needs the product to be in whiteList and the CTWebAppShareWork switch to agree. The new
 * download queue follows CTPackageDownloadQueueStrategy alone, and the two switches default in
 * opposite directions when their config is absent.
 */
package ctrip.android.pkg.util;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PackageV3Config {
    /**
     * Mutable public list built through an anonymous subclass; adding or removing names at run
     * time changes shouldUseShareWorkForProudct at once.
     */
    public static List<String> whiteList = new ArrayList<String>() {{
        this.add("rn_test");
        this.add("rn_test2");
        this.add("rn_ttd");
        this.add("rn_ttd_act");
        this.add("rn_message");
        this.add("rn_tour_tangram");
        this.add("rn_flight_budget_fare");
        this.add("rn_destination_poi");
        this.add("rn_search");
        this.add("rn_schedule_card");
        this.add("rn_bnb");
    }};


    /**
     * True only when productName is listed and isEnableShareWork agrees, and each true result also
     * emits a dev trace; a name not in the list, including null, yields false.
     */
    public static boolean shouldUseShareWorkForProudct(String productName) {
        if (ASMUtils.getInterface("49e8dce0a745ed8f938c8360652830eb", 1) != null) {
            return (boolean) ASMUtils.getInterface("49e8dce0a745ed8f938c8360652830eb", 1).accessFunc(1, new Object[]{productName}, null);
        }
        if (PackageV3Config.whiteList != null && PackageV3Config.whiteList.contains(productName) && isEnableShareWork()) {
            PackageLogUtil.logShareWorkEnabel();
            return true;
        }
        return false;
    }

    public static boolean isNewDownload() {
        if (ASMUtils.getInterface("49e8dce0a745ed8f938c8360652830eb", 2) != null) {
            return (boolean) ASMUtils.getInterface("49e8dce0a745ed8f938c8360652830eb", 2).accessFunc(2, new Object[]{}, null);
        }
        CtripMobileConfigManager.CtripMobileConfigModel newDownloadStatus = CtripMobileConfigManager.getMobileConfigModelByCategory("CTPackageDownloadQueueStrategy");
        if (newDownloadStatus != null) {
            JSONObject configJSON = newDownloadStatus.configJSON();
            if (configJSON != null) {
                // A present config without an "enable" entry counts as off.
                return configJSON.optBoolean("enable", false);
            }
        }
        return false;
    }

    public static boolean isEnableShareWork() {
        if (ASMUtils.getInterface("49e8dce0a745ed8f938c8360652830eb", 3) != null) {
            return (boolean) ASMUtils.getInterface("49e8dce0a745ed8f938c8360652830eb", 3).accessFunc(3, new Object[]{}, null);
        }
        CtripMobileConfigManager.CtripMobileConfigModel shareWorkStatus = CtripMobileConfigManager.getMobileConfigModelByCategory("CTWebAppShareWork");
        if (shareWorkStatus != null) {
            JSONObject configJSON = shareWorkStatus.configJSON();
            if (configJSON != null) {
                return configJSON.optBoolean("enable", false);
            }
        }
        // Unlike isNewDownload, a missing config model or JSON leaves share work on, while a
        // present JSON without "enable" turns it off.
        return true;
    }
}
