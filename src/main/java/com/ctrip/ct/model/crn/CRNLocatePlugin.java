package com.ctrip.ct.model.crn;

import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * CRN plugin "Locate" of the corporate app, registered with the CRN host by BaseLibsInit.
 */
public class CRNLocatePlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "Locate";
    }
}
