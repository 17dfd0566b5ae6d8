/*
 * Stand-in for the corporate site's version check (app/version2, which HttpApis.checkVersion and
 * updateSite post the device's deviceType/versionName/language/filterSites to), which can't be
 * had. It answers in the site's envelope {"Result","Response","ErrorMessage"}: the newest app
 * version it holds (setLatest) as AppUpdate when the device's versionName is older (not asked for
 * when filterSites is 1), its own address as the one home location, the H5 sites it holds
 * (addSite) as CorpSites and their catalogue version as CommonConfig.siteVer, the native home's
 * tabs it holds (setTabs) as Navigate, and its H5 sign-in page as LoginConfig.h5Login. Each site
 * names its manifest and its priority (the order it was added in): the first, the home page, is
 * the entrance a signed-in start opens when there are no tabs. A request that names no deviceType
 * is refused.
 */
package server.corp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import server.StandInServer;

public class CheckVersionService implements StandInServer.Service {
    /** The site's sign-in page, under the home location. */
    public static final String LOGIN_PAGE = "BeforeLogin/Login/Login";
    /** The site's home page, under the home location. */
    public static final String HOME_PAGE = "Home/Home/Home";
    /** The native home's first tab: the RN home page (a CRN address, as CRNType=1 marks it). */
    public static final String RN_HOME = "/rn_corp_home/main.js?CRNModuleName=CorpHome&CRNType=1";

    private final Map<String, JSONObject> sites = new ConcurrentHashMap<>();
    private final AtomicInteger siteVersion = new AtomicInteger();
    private volatile JSONObject latest;
    private volatile JSONArray tabs = new JSONArray();

    /**
     * Its home page and its H5 sign-in page (under the LoginConfig.h5Login key) are its sites (the app opens a site at
     * home location + remoteSite), with the pages of the native home's tabs: the RN home, approval, service and my.
     */
    public CheckVersionService() {
        addSite(HOME_PAGE, "Home", "Home/Index");
        addSite(LOGIN_PAGE, "Login", LOGIN_PAGE);
        addSite("Approval/Home/Home", "Approval", "Approval/Index");
        addSite("CustomerServer/Home/Home", "CustomerServer", "Service/Index");
        addSite("My/Home/Home", "My", "My/Index");
        setTabs(RN_HOME, "Approval/Home/Home", "CustomerServer/Home/Home", "My/Home/Home");
    }

    /** The native home's tabs (site keys, the first an RN page); none: a signed-in start opens the home page. */
    public CheckVersionService setTabs(String... tabs) {
        this.tabs = new JSONArray(java.util.Arrays.asList((Object[]) tabs));
        return this;
    }

    /** The newest app version and where to download it. */
    public CheckVersionService setLatest(String version, String downloadUrl, String info, boolean forceUpdate) {
        JSONObject update = new JSONObject();
        update.put("version", version);
        update.put("downloadUrl", downloadUrl);
        update.put("info", info);
        update.put("forceUpdate", forceUpdate);
        latest = update;
        return this;
    }

    /** Publishes (or replaces) an H5 site: its key, name and path under the home location. */
    public CheckVersionService addSite(String key, String siteName, String remoteSite) {
        JSONObject site = new JSONObject();
        site.put("site", key);
        site.put("siteName", siteName);
        site.put("remoteSite", remoteSite);
        site.put("manifest", remoteSite + "/manifest");
        site.put("version", String.valueOf(siteVersion.incrementAndGet()));
        site.put("priority", sites.size());
        sites.put(key, site);
        return this;
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        JSONObject body = request.json();
        JSONObject reply = new JSONObject();
        if (body.getString("deviceType") == null) {
            reply.put("Result", false);
            reply.put("ErrorMessage", "deviceType is required");
            return StandInServer.Answer.json(reply);
        }
        JSONObject response = new JSONObject();
        JSONObject update = latest;
        if (update != null && body.getIntValue("filterSites") != 1
                && compareVersions(body.getString("versionName"), update.getString("version")) < 0) {
            response.put("AppUpdate", update);
        }
        JSONObject home = new JSONObject();
        home.put("scheme", "http");
        home.put("host", "127.0.0.1:" + server.getPort());
        home.put("path", "/m/");
        home.put("query", "");
        home.put("urlString", server.baseUrl() + "/m/");
        JSONArray homeLocations = new JSONArray();
        homeLocations.add(home);
        response.put("HomeLocations", homeLocations);
        response.put("CorpSites", new JSONObject(new java.util.HashMap<>(sites)));
        response.put("Navigate", tabs);
        JSONObject common = new JSONObject();
        common.put("siteVer", String.valueOf(siteVersion.get()));
        common.put("clearAllCache", false);
        response.put("CommonConfig", common);
        JSONObject login = new JSONObject();
        login.put("h5Login", LOGIN_PAGE);
        response.put("LoginConfig", login);
        reply.put("Result", true);
        reply.put("Response", response);
        return StandInServer.Answer.json(reply);
    }

    /** Dotted versions compared part by part as numbers ("9.10" is newer than "9.9"); a missing one is oldest. */
    static int compareVersions(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? toInt(pa[i]) : 0;
            int y = i < pb.length ? toInt(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int toInt(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
