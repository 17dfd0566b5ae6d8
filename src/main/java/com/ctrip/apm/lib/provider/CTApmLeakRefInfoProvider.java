package com.ctrip.apm.lib.provider;

/**
 * Leak detector's reference information (named by class in the leak config): the page a leaked
 * object belongs to, from the host's OnGetPageIdCallback.
 */
public class CTApmLeakRefInfoProvider {
    public ApmPageInfo getInfoByLeakRef(Object leakRef) {
        return com.ctrip.apm.lib.CTApmPageInfoProvider.getOnGetPageIdCallback().getPageInfoBy(leakRef);
    }
}
