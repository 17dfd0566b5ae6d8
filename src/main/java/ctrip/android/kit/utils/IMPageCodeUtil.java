package ctrip.android.kit.utils;

/** Page codes of the IM pages, as sent in the UBT page logs and compared as "from page". */
public class IMPageCodeUtil {
    public static final String IM_LIST_PAGE_CODE = "im_message_list";

    public static String getIMListPageCode() {
        return IM_LIST_PAGE_CODE;
    }
}
