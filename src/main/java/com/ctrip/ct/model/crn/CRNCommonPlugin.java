package com.ctrip.ct.model.crn;

import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * CRN plugin "Common" of the corporate app, registered with the CRN host by BaseLibsInit.
 */
public class CRNCommonPlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "Common";
    }
}
