package com.ctrip.ct.ad;

import android.content.Context;

import com.ctrip.ct.corpfoundation.base.CorpLog;

/**
 * Reads the device's OAID through the MSA (mobile security alliance) SDK and keeps it under
 * "msa_oaid" for the ad SDK. The MSA SDK is not part of this build, so no identifier is read and
 * the ad SDK gets an empty OAID.
 */
public class MSAUtil {

    public static void initMSASDK(Context context) {
        CorpLog.i("MSAUtil", "MSA SDK not present, OAID not available");
    }
}
