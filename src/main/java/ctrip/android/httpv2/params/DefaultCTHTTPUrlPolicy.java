package ctrip.android.httpv2.params;

import ctrip.android.basebusiness.env.Env;

/** Gateway of the environment chosen in Env (FAT, UAT or production) followed by /restapi/soa2/. */
public class DefaultCTHTTPUrlPolicy implements ICTHTTPUrlPolicy {
    private static final String PRO_HOST = "m.app.example";
    private static final String FAT_HOST = "gateway.m.fws.qa.nt.internal.example";
    private static final String UAT_HOST = "gateway.m.uat.qa.nt.internal.example";

    @Override
    public String generateUrl(String path, boolean isHttps) {
        // FAT is checked before UAT, and any other environment falls back to the production host.
        String host = Env.isFAT() ? FAT_HOST : (Env.isUAT() ? UAT_HOST : PRO_HOST);
        // Only one leading slash is dropped, so "//x" keeps one. A null path fails here.
        String p = path.startsWith("/") ? path.substring(1) : path;
        return (isHttps ? "https://" : "http://") + host + "/restapi/soa2/" + p;
    }
}
