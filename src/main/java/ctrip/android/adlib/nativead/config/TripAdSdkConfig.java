/*
 * Base settings shared by the dialog and splash ad configs: a private page id behind a getter and
 * setter, plus public siteId and siteType fields that subclass constructors assign directly.
 */
package ctrip.android.adlib.nativead.config;

import com.hotfix.patchdispatcher.ASMUtils;

public class TripAdSdkConfig {
    // 页面ID
    private String pageId;

    public String siteId;
    public String siteType;

    public String getPageId() {
        // When ASMUtils returns a handler for this class key and index, the handler's result is
        // returned instead of the field.
        if (ASMUtils.getInterface("53d4f02534806fb2521f8dbf8b6d2383", 2) != null) {
            return (String) ASMUtils.getInterface("53d4f02534806fb2521f8dbf8b6d2383", 2).accessFunc(2, new Object[0], this);
        }
        return pageId;
    }

    public void setPageId(String pageId) {
        if (ASMUtils.getInterface("53d4f02534806fb2521f8dbf8b6d2383", 1) != null) {
            ASMUtils.getInterface("53d4f02534806fb2521f8dbf8b6d2383", 1).accessFunc(1, new Object[]{pageId}, this);
            return;
        }
        this.pageId = pageId;
    }
}
