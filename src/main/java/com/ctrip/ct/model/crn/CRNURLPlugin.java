package com.ctrip.ct.model.crn;

import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * CRN plugin "URL" of the corporate app, registered with the CRN host by BaseLibsInit.
 */
public class CRNURLPlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "URL";
    }
}
