package ctrip.android.reactnative;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ctrip.android.pkg.util.PackageUtil;
import ctrip.crn.instance.JSExecutorType;
import ctrip.foundation.util.CtripURLUtil;

/**
 * A React Native page address such as "/rn_train/main.js?CRNModuleName=TrainCRN&CRNType=1": the
 * first path segment names the offline package (product), CRNModuleName the registered JS module,
 * and further query flags say how the container shows the page.
 */
public class CRNURL {

    /** The address as given. */
    public String urlStr;
    /** Init properties handed to the page as a JSON string (START_CRN_CONTAINER's second argument). */
    public String initParams;

    private final Uri uri;

    public CRNURL(String url) {
        this.urlStr = url;
        this.uri = TextUtils.isEmpty(url) ? null : CtripURLUtil.pageUri(url);
    }

    public static boolean isCRNURL(String url) {
        return CtripURLUtil.isCRNURL(url);
    }

    public String getUrl() {
        return urlStr;
    }

    /** The offline package the page lives in, e.g. "rn_train". */
    public String getProductName() {
        if (uri == null) {
            return "";
        }
        List<String> segments = uri.getPathSegments();
        return segments == null || segments.isEmpty() ? "" : segments.get(0);
    }

    /** The page's path in its package address, e.g. "/rn_train/main.js"; null when there is none. */
    public String getPath() {
        return uri == null ? null : uri.getPath();
    }

    public String getModuleName() {
        return query("CRNModuleName");
    }

    /** Page drawn over the previous one ("transparentBackground=1"). */
    public boolean needTransparentBackground() {
        return flag("transparentBackground");
    }

    /** Page rebuilt when the window size changes ("restartWhenSizeChange=1"). */
    public boolean restartWhenSizeChange() {
        return flag("restartWhenSizeChange");
    }

    /** Presented modally, sliding up from the bottom ("showType=present"). */
    public boolean isSlidingFromBottom() {
        return "present".equalsIgnoreCase(query("showType"));
    }

    public boolean disableAnimation() {
        return flag("disableAnimation");
    }

    /** The calling page is closed once this one is started ("closeCurrentPage=1"). */
    public boolean closeCurrentPage() {
        return flag("closeCurrentPage");
    }

    /** Performance-test launch: the common JS is fetched again before the page starts. */
    public boolean needPerfTest() {
        return flag("perfTest");
    }

    /** Other packages the page needs ("dependencyPackages=a,b"); null when none are named. */
    public List<String> getDependencyPackagesList() {
        String value = query("dependencyPackages");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(value.split(",")));
    }

    /** Where the package keeps the whole page bundle built for the given JS engine. */
    public String getCombineBundlePath(JSExecutorType type) {
        String dir = PackageUtil.getHybridModuleDirectoryPath(getProductName());
        if (TextUtils.isEmpty(dir)) {
            return "";
        }
        if (!dir.endsWith("/")) {
            dir = dir + "/";
        }
        return dir + (type == JSExecutorType.HERMES ? "_crn_combine.hbc" : "_crn_combine.js");
    }

    String query(String name) {
        if (uri == null || uri.isOpaque()) {
            return "";
        }
        for (String key : uri.getQueryParameterNames()) {
            if (key.equalsIgnoreCase(name)) {
                String value = uri.getQueryParameter(key);
                return value == null ? "" : value;
            }
        }
        return "";
    }

    private boolean flag(String name) {
        String value = query(name);
        return "1".equals(value) || "true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value);
    }
}
