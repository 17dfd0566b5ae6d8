/*
 * Rewrites image URLs on a fixed set of image hosts so that they request a webp version, and adds
 * a Host header to connections. getWebpUrl asks isWebpUrl whether to rewrite, then inserts
 * WEBP_URL_SUFFIX before any query string. isWebpUrl matches host substrings and a png, jpeg or
 * jpg extension, and for dimg hosts it also checks a two-digit number from 01 to 20. Every method
 * first offers its call to an ASMUtils handler under its own index and returns that handler's
 * result when one exists.
 */
package ctrip.business.imageloader.util;

import android.os.Build;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.StringUtil;

import java.net.HttpURLConnection;
import java.net.URL;

public class WebpSupportUtils {
    public static final String WEBP_SUPPORT_POSTFIX_PNG = "PNG";
    public static final String WEBP_SUPPORT_POSTFIX_JPEG = "JPEG";
    public static final String WEBP_SUPPORT_POSTFIX_JPG = "JPG";
    public static final String WEBP_URL_SUFFIX = "_.webp";
    public static final String NEW_URL_SUPPORT = "?proc=aicp";
    public static final String IMAGES4_IP_HOST = "images4.imgcdn.example";
    public static final String DIMG04_IP_HOST = "dimg04.imgcdn.example";
    public static final String YOUIMG1_IP_HOST = "youimg1.imgcdn.example";
    public static final String WEBP_URL_KEY1 = "images4.imgcdn.example";

    public static final String WEBP_URL_KEY2_HEAD = "dimg";
    public static final String WEBP_URL_KEY2_TAIL = ".imgcdn.example";
    public static final String WEBP_URL_KEY3 = "youimg1.imgcdn.example";

    // Overseas image hosts that also serve webp
    public static final String WEBP_OVERSEA_URL_KEY1 = "ak-d.overseacdn.example";
    public static final String WEBP_OVERSEA_URL_KEY2 = "youimg1.overseacdn.example";

    public static HttpURLConnection getHostIpConnection(HttpURLConnection conn, URL url) {
        if (ASMUtils.getInterface("b81591825dd3aaa2347b5a2c2d71b373", 2) != null) {
            return (HttpURLConnection) ASMUtils.getInterface("b81591825dd3aaa2347b5a2c2d71b373", 2)
                    .accessFunc(2, new Object[]{conn, url}, null);
        }

        // The connection is returned in every case: when the url has a host, its Host request
        // property is set to that host, and otherwise it is left untouched.
        String host = url.getHost();
        if (TextUtils.isEmpty(host)) {
            return conn;
        }
        conn.setRequestProperty("Host", host);
        return conn;
    }

    public static String getWebpUrl(String url) {
        if (ASMUtils.getInterface("b81591825dd3aaa2347b5a2c2d71b373", 1) != null) {
            return (String) ASMUtils.getInterface("b81591825dd3aaa2347b5a2c2d71b373", 1)
                    .accessFunc(1, new Object[]{url}, null);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && isWebpUrl(url)) {
            String params = "";
            if (!StringUtil.isEmpty(url) && url.contains("?")) {
                // Only the text before the first '?' and the text between the first and second '?'
                // are kept, so anything after a second '?' is dropped from the result.
                String urlStrings[] = url.split("\\?");
                if (urlStrings.length >= 2) {
                    url = urlStrings[0];
                    params = urlStrings[1];
                }
            }
            url = url + WEBP_URL_SUFFIX;
            if (params.length() > 0) {
                url = url + "?" + params;
            }
        }
        return url;
    }

    /**
     * Whether the url can be served as webp: it must be on a known image host and end in png, jpeg or jpg;
     * dimg hosts must be numbered 01 to 20.
     */
    public static boolean isWebpUrl(String url) {
        if (ASMUtils.getInterface("b81591825dd3aaa2347b5a2c2d71b373", 3) != null) {
            return (boolean) ASMUtils.getInterface("b81591825dd3aaa2347b5a2c2d71b373", 3)
                    .accessFunc(3, new Object[]{url}, null);
        }

        if ((url.contains(WEBP_URL_KEY2_HEAD) && url.contains(WEBP_URL_KEY2_TAIL))
                || url.contains(WEBP_URL_KEY1)
                || url.contains(WEBP_URL_KEY3)
                || url.contains(WEBP_OVERSEA_URL_KEY1)
                || url.contains(WEBP_OVERSEA_URL_KEY2)) {

            // file extension
            String[] match = (url.indexOf('?') >= 0 ? url.substring(0, url.indexOf('?')) : url).split("\\.");
            if (match != null && match.length >= 1) {
                // The extension is taken as the text after the last dot before any '?', so a dot
                // inside the query string, as in p.jpg?v=1.2, is ignored.
                String endOfUrl = match[match.length - 1];

                // drop the query part after '?'
                if (endOfUrl.contains("?")) {
                    String endOfUrls[] = endOfUrl.split("\\?");
                    if (endOfUrls.length >= 2) {
                        endOfUrl = endOfUrls[0];
                    }
                }

                // The comparison ignores case, so .PNG and .Jpg pass, while any other extension
                // returns false.
                if (endOfUrl.equalsIgnoreCase(WEBP_SUPPORT_POSTFIX_PNG) || endOfUrl.equalsIgnoreCase(WEBP_SUPPORT_POSTFIX_JPEG) || endOfUrl.equalsIgnoreCase(WEBP_SUPPORT_POSTFIX_JPG)) {
                    // dimg hosts: check the two-digit host number
                    if (url.contains(WEBP_URL_KEY2_HEAD) && url.contains(WEBP_URL_KEY2_TAIL)) {
                        String dimgUrl[] = url.split(WEBP_URL_KEY2_HEAD);
                        if (dimgUrl != null && dimgUrl.length >= 2) {
                            String numberOfUrl = dimgUrl[1];
                            int numberIndex = 0;
                            try {
                                // A piece shorter than two characters or not numeric throws here;
                                // the catch leaves numberIndex at 0, which the range check then
                                // rejects.
                                numberIndex = Integer.valueOf(numberOfUrl.substring(0, 2));
                            } catch (Exception e) {

                            }
                            // only dimg01 to dimg20
                            if (numberIndex >= 1 && numberIndex <= 20) {
                                // the number must belong to the host itself
                                if (!url.contains(WEBP_URL_KEY2_HEAD + numberOfUrl.substring(0, 2) + WEBP_URL_KEY2_TAIL)) {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

}
