/*
 * Builds cache keys as MD5 hex digests. The digest is taken either of an explicit key or of the
 * request's url, method and body.
 */
package ctrip.android.httpv2.cache;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPClient;
import ctrip.foundation.util.MD5;

public class CacheKeyProvider {
    public static String getCacheKey(CTHTTPClient.RequestDetail requestDetail) {
        if (ASMUtils.getInterface("1ad41b0d2fa39b2c4c9cc43e555e0ecc", 1) != null) {
            return (String) ASMUtils.getInterface("1ad41b0d2fa39b2c4c9cc43e555e0ecc", 1).accessFunc(1, new Object[]{requestDetail}, null);
        }
        // requestDetail and its cacheConfig must both be non-null here.
        return cacheKeyWrap(requestDetail.cacheConfig.cacheKey, requestDetail);
    }

    public static String cacheKeyWrap(String CacheKey, CTHTTPClient.RequestDetail requestDetail) {
        if (ASMUtils.getInterface("1ad41b0d2fa39b2c4c9cc43e555e0ecc", 2) != null) {
            return (String) ASMUtils.getInterface("1ad41b0d2fa39b2c4c9cc43e555e0ecc", 2).accessFunc(2, new Object[]{CacheKey, requestDetail}, null);
        }
        if (TextUtils.isEmpty(CacheKey) && requestDetail == null) {
            return null;
        }
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append("_");
        // With no explicit key, the text hashed is "_" + url + "_" + method + "_" + body, with the
        // body bytes decoded in the platform charset. For example, url "/a", method "POST" and
        // body "{}" give "_/a_POST_{}". bodyBytes must be non-null.
        if (TextUtils.isEmpty(CacheKey) && requestDetail != null) {
            keyBuilder.append(requestDetail.url);
            keyBuilder.append("_");
            keyBuilder.append(requestDetail.method);
            keyBuilder.append("_");
            keyBuilder.append(new String(requestDetail.bodyBytes));
        } else {
            // An explicit key always wins and only gains the "_" prefix, so all requests that
            // share it share one cache entry.
            keyBuilder.append(CacheKey);
        }
        return MD5.hex(keyBuilder.toString());
    }
}
