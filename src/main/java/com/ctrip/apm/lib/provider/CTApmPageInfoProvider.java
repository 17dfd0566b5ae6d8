package com.ctrip.apm.lib.provider;

/**
 * Page-load monitor's page information (named by class in the page-load config): asks the host's
 * OnGetPageIdCallback.
 */
public class CTApmPageInfoProvider {
    public ApmPageInfo getInfoByPage(Object page) {
        return com.ctrip.apm.lib.CTApmPageInfoProvider.getOnGetPageIdCallback().getPageInfoBy(page);
    }
}
