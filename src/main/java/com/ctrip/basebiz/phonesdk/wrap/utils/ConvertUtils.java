package com.ctrip.basebiz.phonesdk.wrap.utils;

import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the SDK's call dump text into a CallQuality. The dump lists "name=value" (or
 * "name: value") pairs; rxPackages, rxSpeed, rxMissed, rxLost, rxAvgLossPeriod, rxAvgJitter and
 * txSpeed are read, missing ones stay 0.
 */
public class ConvertUtils {
    public static CallQuality dumpInfo2CallQuality(String callId, String dump) {
        CallQuality quality = new CallQuality();
        quality.setCallId(callId);
        quality.setRxPackages((long) number(dump, "rxPackages"));
        quality.setRxSpeed((float) number(dump, "rxSpeed"));
        quality.setRxMissed((long) number(dump, "rxMissed"));
        quality.setRxLost((float) number(dump, "rxLost"));
        quality.setRxAvgLossPeriod((float) number(dump, "rxAvgLossPeriod"));
        quality.setRxAvgJitter((float) number(dump, "rxAvgJitter"));
        quality.setTxSpeed((float) number(dump, "txSpeed"));
        return quality;
    }

    private static double number(String dump, String name) {
        if (dump == null) {
            return 0;
        }
        Matcher m = Pattern.compile("\\b" + name + "\\s*[=:]\\s*(-?[0-9.]+)").matcher(dump);
        if (m.find()) {
            try {
                return Double.parseDouble(m.group(1));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
