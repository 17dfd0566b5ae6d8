/*
 * Builds the Shark service URLs from the environment in the current configuration. host picks a
 * base address per SharkEnvType, and each URL method appends a fixed path under the service code.
 * The environment is read again on every call, so a changed configuration applies to the next URL
 * built.
 */
package com.ctrip.ibu.localization.network;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.cfg.SharkEnvType;

/**
 * Addresses and gateway keys of the Shark service for the configured environment.
 */
public class SharkUrls {
    private static final String SERVICE_CODE = "12616";
    private static final String TRANSLATION_PATH = "/restapi/soa2/" + SERVICE_CODE + "/getTranslation";
    private static final String REPORT_PATH = "/restapi/soa2/" + SERVICE_CODE + "/reportUsage";

    private static String host() {
        SharkEnvType env = Shark.getConfiguration().getSharkEnv();
        // Any value other than FAT or UAT, including PROD and null, falls through to the
        // production host.
        if (env == SharkEnvType.FAT) {
            return "https://shark.fat.example";
        } else if (env == SharkEnvType.UAT) {
            return "https://shark.uat.example";
        }
        return "https://shark.example";
    }

    public static String getGetTranslationUrl() {
        return host() + TRANSLATION_PATH;
    }

    public static String getReportUrl() {
        return host() + REPORT_PATH;
    }

    public static String getSharkServiceCode() {
        return SERVICE_CODE;
    }

    public static String getGetTranslationBusinessKey() {
        return "getTranslation";
    }

    public static String getReportBusinessKey() {
        return "reportUsage";
    }
}
