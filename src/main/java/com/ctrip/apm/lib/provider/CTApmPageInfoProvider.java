package com.ctrip.apm.lib.provider;

import cn.hikyson.godeye.core.internal.modules.pageload.PageInfoProvider;

/**
 * Page-load monitor's page information (named by class in the page-load config): asks the host's
 * OnGetPageIdCallback.
 */
public class CTApmPageInfoProvider implements PageInfoProvider {
    @Override
    public ApmPageInfo getInfoByPage(Object page) {
        return com.ctrip.apm.lib.CTApmPageInfoProvider.getOnGetPageIdCallback().getPageInfoBy(page);
    }
}
