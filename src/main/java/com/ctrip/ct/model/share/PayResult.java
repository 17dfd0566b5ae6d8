/*
 * Splits the raw text on semicolons and keeps each known key's value with its braces stripped; a
 * getter returns null when its key is absent or the input is empty.
 */
package com.ctrip.ct.model.share;

import android.text.TextUtils;

/**
 * The result text of an Alipay payment, "resultStatus={9000};memo={...};result={...}", split
 * into its parts (9000 is success, 6001 cancelled).
 */
public class PayResult {

    private String resultStatus;
    private String memo;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested before result, since both start with "result" and the
            // result branch would otherwise claim it.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        if (part.startsWith(prefix) && part.endsWith("}")) {
            return part.substring(prefix.length(), part.length() - 1);
        }
        // Without braces the value is what follows the key and one more character, e.g. memo=ok
        // gives ok; Math.min turns a bare key into an empty value instead of throwing.
        return part.substring(Math.min(part.length(), key.length() + 1));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
