/*
 * Hosts the RemittanceInfo fragment in a plain container activity reached through its ARouter
 * route. onCreate sets the layout, runs ARouter injection, finds fragment_container and adds a new
 * fragment only on a fresh start. Each method first forwards to an ASMUtils replacement when one
 * is registered.
 */
package com.ctrip.ct.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.ui.fragment.RemittanceInfo;
import com.hotfix.patchdispatcher.ASMUtils;

@Route(path = "/Business/RemittanceInfoActivity")
public class RemittanceInfoActivity extends BaseCorpActivity {
    /**
     * Set in onCreate before loadFragment reads its id.
     */
    private FrameLayout container;

    private void loadFragment() {
        if (ASMUtils.getInterface("e4d7bdc9dc19356017c1451957ca3c50", 2) != null) {
            ASMUtils.getInterface("e4d7bdc9dc19356017c1451957ca3c50", 2).accessFunc(2, new Object[0], this);
            return;
        }
        RemittanceInfo rf = RemittanceInfo.Companion.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(container.getId(), rf, rf.getClass().getSimpleName());
        // commitAllowingStateLoss lets the add go through even after state was saved, at the cost
        // that such a commit may be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("e4d7bdc9dc19356017c1451957ca3c50", 1) != null) {
            ASMUtils.getInterface("e4d7bdc9dc19356017c1451957ca3c50", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        ARouter.getInstance().inject(this);
        container = findViewById(R.id.fragment_container);
        // On recreation the FragmentManager restores the fragment itself, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            loadFragment();
        }
    }

    @Override
    public String generatePageCode() {
        if (ASMUtils.getInterface("e4d7bdc9dc19356017c1451957ca3c50", 3) != null) {
            return (String) ASMUtils.getInterface("e4d7bdc9dc19356017c1451957ca3c50", 3).accessFunc(3, new Object[0], this);
        }
        return "10650066558";
    }
}
