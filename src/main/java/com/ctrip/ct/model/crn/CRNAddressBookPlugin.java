package com.ctrip.ct.model.crn;

import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * CRN plugin "AddressBook" of the corporate app, registered with the CRN host by BaseLibsInit.
 */
public class CRNAddressBookPlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "AddressBook";
    }
}
