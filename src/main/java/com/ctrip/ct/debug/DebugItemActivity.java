/*
 * Hosts one debug fragment, chosen by an integer item code taken from the NAVIGATION_DATA bundle
 * of the starting intent. onCreate reads the bundle and, when it is present, initFragment maps the
 * code to a fragment and a title, sets or hides the action bar, and places the fragment in
 * frame_content.
 */
package com.ctrip.ct.debug;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.common.BaseFragment;
import com.hotfix.patchdispatcher.ASMUtils;

public class DebugItemActivity extends BaseCorpActivity {

    /**
     * Extras bundle kept for initFragment, which reads more keys from it for some items.
     */
    private Bundle mBundle;

    private void initFragment(int item) {
        if (ASMUtils.getInterface("24eba95c09f260bccbb8cd3fd17bd457", 2) != null) {
            ASMUtils.getInterface("24eba95c09f260bccbb8cd3fd17bd457", 2).accessFunc(2, new Object[]{item}, this);
            return;
        }
        // For an unknown code both values keep these defaults, so the action bar is hidden and no
        // fragment is added.
        BaseFragment fragment = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        String title = "";
        switch (item) {
            case 1:
                fragment = new SwitchURLFragment();
                title = getResources().getString(R.string.switch_url_title);
                break;
            // Item 5 reads is_checked from the bundle, which is false when absent. It sets no
            // title, so the action bar is hidden for it.
            case 5:
                boolean checkFlag = mBundle.getBoolean("is_checked");
                fragment = CheckViewParamFragment.newInstance(checkFlag);
                break;
            case 6:
                fragment = NetworkDiagnosisFragment.newInstance();
                title = getResources().getString(R.string.network_diagnosis_title);
                break;
            case 7:
                fragment = ViewSwitchStatusFragment.newInstance();
                title = getResources().getString(R.string.view_switch_status_title);
                break;
            case 17:
                fragment = MockLocationFragment.newInstance();
                title = getResources().getString(R.string.location_title);
                break;
            default:
                break;
        }
        // An empty title hides the action bar rather than clearing its text.
        if (getActionBar() != null) {
            if (!TextUtils.isEmpty(title)) {
                getActionBar().setTitle(title);
            } else {
                getActionBar().hide();
            }
        }
        if (fragment != null) {
            // replace removes any fragment already in frame_content. commit schedules the
            // transaction rather than running it at once.
            fragmentManager.beginTransaction().replace(R.id.frame_content, fragment).commit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("24eba95c09f260bccbb8cd3fd17bd457", 1) != null) {
            ASMUtils.getInterface("24eba95c09f260bccbb8cd3fd17bd457", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_item);
        mBundle = getIntent().getBundleExtra("NAVIGATION_DATA");
        // Without the bundle only the empty layout is shown. A missing test_item_name reads as 0,
        // which matches no case.
        if (mBundle != null) {
            initFragment(mBundle.getInt("test_item_name"));
        }
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("24eba95c09f260bccbb8cd3fd17bd457", 3) != null) {
            ASMUtils.getInterface("24eba95c09f260bccbb8cd3fd17bd457", 3).accessFunc(3, new Object[0], this);
            return;
        }
        super.onDestroy();
    }
}
