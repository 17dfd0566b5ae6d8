package ctrip.android.reactnative.utils;

import android.content.Intent;
import android.text.TextUtils;

import java.util.Locale;

import ctrip.android.reactnative.CRNURL;

/**
 * Small helpers of the CRN container: how a page URL travels in an intent, the debug URL
 * rewriting hook, and lenient string conversions for values coming from JS.
 */
public class RNUtils {

    public static final String CRNURL_KEY = "CRNURLKey";
    public static final String CRN_INIT_PARAMS_KEY = "CRNInitParamsKey";

    /**
     * Rewrites CRN page URLs before they load (the developer tools point modules at a local
     * bundle server with it).
     */
    public interface UrlReplaceProvider {
        String replaceUrl(String url);
    }

    private static UrlReplaceProvider urlReplaceProvider;

    public static void setUrlReplaceProvider(UrlReplaceProvider provider) {
        urlReplaceProvider = provider;
    }

    /** The URL the provider maps this one to; the URL itself without a provider or an answer. */
    public static String getReplacedUrl(String url) {
        if (urlReplaceProvider == null || TextUtils.isEmpty(url)) {
            return url;
        }
        String replaced = urlReplaceProvider.replaceUrl(url);
        return TextUtils.isEmpty(replaced) ? url : replaced;
    }

    public static void fillIntentWithCRNURL(Intent intent, CRNURL crnurl) {
        if (intent == null || crnurl == null) {
            return;
        }
        intent.putExtra(CRNURL_KEY, crnurl.getUrl());
        if (crnurl.initParams != null) {
            intent.putExtra(CRN_INIT_PARAMS_KEY, crnurl.initParams);
        }
    }

    /** The CRNURL an intent carries (with its init params), or null. */
    public static CRNURL getCRNURLFromIntent(Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra(CRNURL_KEY))) {
            return null;
        }
        CRNURL crnurl = new CRNURL(intent.getStringExtra(CRNURL_KEY));
        crnurl.initParams = intent.getStringExtra(CRN_INIT_PARAMS_KEY);
        return crnurl;
    }

    /** Lower case of the text; "" for null. */
    public static String toLowerCase(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT);
    }

    /** The number in the text (decimals are cut); 0 when there is none. */
    public static long parseLong(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(text.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }
}
