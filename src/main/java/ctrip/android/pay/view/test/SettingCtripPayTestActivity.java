/*
 * Test activity that creates a SettingCtripPayTestFragment and installs it with
 * CtripFragmentExchangeController, using a tag obtained through Bus.
 */
package ctrip.android.pay.view.test;

import android.os.Bundle;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.bus.Bus;

public class SettingCtripPayTestActivity extends CtripBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("8f7806f430dff0853fda353ed088b607", 1) != null) {
            ASMUtils.getInterface("8f7806f430dff0853fda353ed088b607", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);

        SettingCtripPayTestFragment fragment = new SettingCtripPayTestFragment();

        // The tag is whatever Bus.callData returns for "debug/getSettingFragmentTag", cast to
        // String. The fragment is installed only when a support fragment manager is available.
        if (getSupportFragmentManager() != null) {
            CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), fragment, (String) Bus.callData(this, "debug/getSettingFragmentTag"));
        }
    }
}
