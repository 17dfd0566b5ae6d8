package com.ctrip.ct.model.crn;

import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * CRN plugin "Picker" of the corporate app, registered with the CRN host by BaseLibsInit.
 */
public class CRNPickerPlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "Picker";
    }
}
