/*
 * Runs as a routing screen: it shows the splash layout, builds a navigation Bundle from the
 * launching Intent, and at once hands control to CorpActivityNavigator with a tab-type
 * ActNavigationModel that reorders activities and finishes this one. Each method first asks
 * ASMUtils for a replacement registered under its index; when one exists, the method passes its
 * arguments on and returns that result instead of running its own body.
 */
package com.ctrip.ct.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.util.ActivityUtils;
import com.ctrip.ct.util.AppUtils;
import com.hotfix.patchdispatcher.ASMUtils;

@Route(path = "/Business/SplashActivity")
public class SplashActivity extends BaseCorpActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("9cb0d980eb374f88beaed9a7a3beb128", 1) != null) {
            ASMUtils.getInterface("9cb0d980eb374f88beaed9a7a3beb128", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        CorpLog.e("SplashActivity", "onCreate: SplashActivity");
        String action = null;
        Intent intent = getIntent();
        if (intent != null) {
            action = intent.getAction();
        }
        Bundle bundle = null;
        Bundle b = new Bundle();
        // URL被打开
        if (Intent.ACTION_VIEW.equals(action)) {
            final Uri uri = intent.getData();
            // A VIEW intent with no data leaves bundle null, while any other action (or a null
            // intent) passes an empty Bundle; only a VIEW intent with data gets the INTENT_URL_TAB
            // action.
            if (uri != null) {
                    b.putString("action", "INTENT_URL_TAB");
                    String url = uri.getQueryParameter("url");
                    // The url query parameter is forwarded only when it is non-empty and
                    // AppUtils.isValid accepts it; otherwise the tab opens with the action key
                    // alone.
                    if (!TextUtils.isEmpty(url) && AppUtils.isValid(this,url)) {
                        b.putString("url", url);
                    }
                bundle = b;
            }
        } else {
            bundle = b;
        }
        // With exactly one entry in the navigator's stack, the target is BusinessActivity.
        if (CorpActivityNavigator.getInstance().getActivityStackSize() == 1) {
            final ActNavigationModel model = new ActNavigationModel(BusinessActivity.class,bundle,NavigationType.tab);
            model.setNeedActivityReorder(true);
            model.setFinishSelf(true);
            CorpActivityNavigator.getInstance().dispatchNavigation(model);
        }else {
            // Otherwise the target is the class of the second-from-last ActivityStack entry; for a
            // size of 3 that is index 1.
            final ActNavigationModel model = new ActNavigationModel(ActivityStack.Instance().get(ActivityStack.Instance().getSize()-2).getClass(),bundle,NavigationType.tab);
            model.setNeedActivityReorder(true);
            model.setFinishSelf(true);
            CorpActivityNavigator.getInstance().dispatchNavigation(model);
        }

    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (ASMUtils.getInterface("9cb0d980eb374f88beaed9a7a3beb128", 2) != null) {
            return (boolean) ASMUtils.getInterface("9cb0d980eb374f88beaed9a7a3beb128", 2).accessFunc(2, new Object[]{new Integer(i), keyEvent}, this);
        }
        // Back is consumed here and exits the whole app instead of finishing only this screen;
        // every other key goes to the base class.
        if (i == KeyEvent.KEYCODE_BACK) {
            ActivityUtils.exitApp();
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public String generatePageCode() {
        if (ASMUtils.getInterface("9cb0d980eb374f88beaed9a7a3beb128", 3) != null) {
            return (String) ASMUtils.getInterface("9cb0d980eb374f88beaed9a7a3beb128", 3).accessFunc(3, new Object[0], this);
        }
        // Fixed page code returned for this screen.
        return "10650066516";
    }
}
