package ctrip.android.view.h5v2.util;

import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import ctrip.foundation.util.CtripURLUtil;

/**
 * Old H5 links that were replaced by CRN pages carry the new page's address Base64-encoded in
 * their "crnurl" parameter; this returns that CRN URL, or null when the link has none (or it
 * doesn't decode to a CRN URL).
 */
public class URLDispatcherH5ToCRN {

    public static String getH5ToCRNByBase64Url(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return null;
        }
        String encoded = null;
        for (String name : uri.getQueryParameterNames()) {
            if ("crnurl".equalsIgnoreCase(name)) {
                encoded = uri.getQueryParameter(name);
                break;
            }
        }
        if (encoded == null || encoded.length() == 0) {
            return null;
        }
        try {
            String decoded = new String(Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
            return CtripURLUtil.isCRNURL(decoded) ? decoded : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
