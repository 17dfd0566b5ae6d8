package ctrip.base.ui.gallery.util;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

import ctrip.business.share.util.CTUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.crouter.CTRouter;

/**
 * What a QR code scanned in the gallery points to, and how it is opened: the app's own scheme
 * (ctrip://, or a link carrying app_open_url), a CRN page or an H5 page of the app's domains
 * (opened in the app), another web page (the user is asked first), or nothing usable.
 */
public class UriUtis {

    public enum UriType {
        INNER, INNER_HTTP, CRN, EXTERNAL_HTTP, ILLEGAL
    }

    public static UriType obtainUriTypeFromQrcode(String url) {
        if (TextUtils.isEmpty(url)) {
            return UriType.ILLEGAL;
        }
        String lower = url.trim().toLowerCase(Locale.US);
        if (lower.startsWith("ctrip://")) {
            return UriType.INNER;
        }
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            return UriType.ILLEGAL;
        }
        Uri uri = Uri.parse(url.trim());
        if (uri.getQueryParameter("app_open_url") != null) {
            return UriType.INNER;
        }
        if (!CTUtil.isCtripURL(url)) {
            return UriType.EXTERNAL_HTTP;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (path.contains("/rn_") || uri.getQueryParameter("CRNModuleName") != null) {
            return UriType.CRN;
        }
        return UriType.INNER_HTTP;
    }

    public static void jump4SchemeCtrip(String url) {
        CTRouter.openUri(FoundationContextHolder.getContext(), url);
    }

    public static void jump4SchemeHTTP(Activity activity, String url) {
        CTRouter.openUri(activity, url);
    }

    public static void jump4CRN(Activity activity, String url) {
        CTRouter.openUri(activity, url);
    }
}
