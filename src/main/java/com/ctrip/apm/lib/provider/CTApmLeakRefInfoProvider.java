package com.ctrip.apm.lib.provider;

import cn.hikyson.godeye.core.internal.modules.leakdetector.LeakRefInfoProvider;

/**
 * Leak detector's reference information (named by class in the leak config): the page a leaked
 * object belongs to, from the host's OnGetPageIdCallback.
 */
public class CTApmLeakRefInfoProvider implements LeakRefInfoProvider {
    @Override
    public ApmPageInfo getInfoByLeakRef(Object leakRef) {
        return com.ctrip.apm.lib.CTApmPageInfoProvider.getOnGetPageIdCallback().getPageInfoBy(leakRef);
    }
}
