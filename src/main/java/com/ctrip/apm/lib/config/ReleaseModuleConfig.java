/*
 * A ModuleConfig preset whose constructor fills only four modules (leak, page load, sm and app
 * size) and leaves the others null. The leak and page load settings name provider classes by fully
 * qualified class name rather than by instance. Each disable method clears one of these four
 * fields, and each one can be taken over by an ASMUtils handler, in the same way as the parent's
 * getters, under this class's own key with indexes 1 to 4.
 */
package com.ctrip.apm.lib.config;

import androidx.annotation.Keep;

import cn.hikyson.godeye.core.GodEyeConfig;

import com.ctrip.apm.lib.provider.CTApmLeakRefInfoProvider;
import com.ctrip.apm.lib.provider.CTApmPageInfoProvider;
import com.hotfix.patchdispatcher.ASMUtils;

@Keep
public class ReleaseModuleConfig extends ModuleConfig {

    /**
     * The constructor never dispatches to a handler, so these defaults always apply to a freshly
     * built object.
     */
    public ReleaseModuleConfig() {
        leakConfig = new GodEyeConfig.LeakConfig();
        leakConfig.debug = false;
        leakConfig.debugNotification = false;
        leakConfig.leakRefInfoProvider = CTApmLeakRefInfoProvider.class.getName();

        pageloadConfig = new GodEyeConfig.PageloadConfig();
        pageloadConfig.pageInfoProvider = CTApmPageInfoProvider.class.getName();

        smConfig = new GodEyeConfig.SmConfig();
        smConfig.debugNotification = false;
        // Both block thresholds are 3000 ms, so the long and short limits are equal.
        smConfig.longBlockThresholdMillis = 3000L;
        smConfig.shortBlockThresholdMillis = 3000L;

        appSizeConfig = new GodEyeConfig.AppSizeConfig();
    }

    public void disableLeakConfig() {
        if (ASMUtils.getInterface("8d1a887d4e84c1f6ecb966629eae25ae", 1) != null) {
            ASMUtils.getInterface("8d1a887d4e84c1f6ecb966629eae25ae", 1).accessFunc(1, new Object[0], this);
            return;
        }

        // After this, getLeakConfig returns null unless a handler answers. Calling it twice is
        // harmless, and nothing here restores the field.
        leakConfig = null;
    }

    public void disablePageloadConfig() {
        if (ASMUtils.getInterface("8d1a887d4e84c1f6ecb966629eae25ae", 2) != null) {
            ASMUtils.getInterface("8d1a887d4e84c1f6ecb966629eae25ae", 2).accessFunc(2, new Object[0], this);
            return;
        }

        pageloadConfig = null;
    }

    public void disableSmConfig() {
        if (ASMUtils.getInterface("8d1a887d4e84c1f6ecb966629eae25ae", 3) != null) {
            ASMUtils.getInterface("8d1a887d4e84c1f6ecb966629eae25ae", 3).accessFunc(3, new Object[0], this);
            return;
        }

        smConfig = null;
    }

    public void disableAppSize() {
        if (ASMUtils.getInterface("8d1a887d4e84c1f6ecb966629eae25ae", 4) != null) {
            ASMUtils.getInterface("8d1a887d4e84c1f6ecb966629eae25ae", 4).accessFunc(4, new Object[0], this);
            return;
        }

        appSizeConfig = null;
    }
}
