/*
 * Builds the addresses of the payment H5 pages: each enum constant holds a path added to the
 * shared base address, and the int overload picks a constant by its ordinal and can add a query.
 */
package ctrip.android.pay.business.h5.url;

/** Addresses of the payment H5 pages the pay screens open. */
public class H5PayURL {

    public static final String BASE_URL = "https://secure.ctrip.com/webapp/payment2/";

    public enum eH5PayURLType {
        H5PayURLType_Credit_Security_Tip("creditsecuritytip"),
        H5PayURLType_Set_Trading_Password("setpassword"),
        H5PayURLType_Fingerprint_Agreement("fingeragreement"),
        H5PayURLType_Wechat_Real_Name("wechatrealname");

        private final String path;

        eH5PayURLType(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    public static String makeUrl(eH5PayURLType type) {
        return BASE_URL + type.getPath();
    }

    /** type: ordinal of {@link eH5PayURLType}; extra: query appended to the page's address. */
    public static String makeUrl(int type, String extra) {
        eH5PayURLType[] all = eH5PayURLType.values();
        // An ordinal out of range, such as -1 or 4, falls back to the bare base address.
        String url = type >= 0 && type < all.length ? makeUrl(all[type]) : BASE_URL;
        if (extra != null && extra.length() > 0) {
            // A "?" is added only when extra starts with neither "?" nor "&", so type 1 with "a=1"
            // gives ".../setpassword?a=1".
            url += (extra.startsWith("?") || extra.startsWith("&") ? "" : "?") + extra;
        }
        return url;
    }
}
