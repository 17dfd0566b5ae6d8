/*
 * Hosts a flow driven by a stored controller. onCreate reads the CLASS_NAME extra, looks up an
 * IExecuteController under that key in GlobalDataController and calls execute with this activity.
 * It finishes at once if the intent, the key or the controller is missing. onDestroy removes the
 * controller stored under the same key, and setting isGoToPasswordSet makes the next onResume
 * finish the activity.
 */
package ctrip.android.pay.foundation.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ctrip.ubt.mobile.util.StringUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.controller.IExecuteController;
import ctrip.android.pay.foundation.data.GlobalDataController;

public class CtripPayActivity2 extends CtripPayBaseActivity2 {
    public String mClassName = null;
    public boolean isGoToPasswordSet = false;

    @Override
    public void onCreate(Bundle bundle) {
        if (ASMUtils.getInterface("31b9597feb5f199253dc9bce067f47f2", 1) != null) {
            ASMUtils.getInterface("31b9597feb5f199253dc9bce067f47f2", 1).accessFunc(1, new Object[]{bundle}, this);
            return;
        }
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent == null) {
            finishCurrentActivity();
            return;
        }
        this.mClassName = intent.getStringExtra("CLASS_NAME");
        if (StringUtil.emptyOrNull(this.mClassName)) {
            finishCurrentActivity();
            return;
        }
        // The stored object is cast to IExecuteController, so an entry of another type would throw
        // ClassCastException here.
        IExecuteController iExecuteController = (IExecuteController) GlobalDataController.getPayController(this.mClassName);
        if (iExecuteController == null) {
            finishCurrentActivity();
        } else {
            iExecuteController.execute(this);
        }
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("31b9597feb5f199253dc9bce067f47f2", 3) != null) {
            ASMUtils.getInterface("31b9597feb5f199253dc9bce067f47f2", 3).accessFunc(3, new Object[0], this);
            return;
        }
        super.onDestroy();
        // This runs even when onCreate finished early, so mClassName may still be null or empty at
        // this point.
        GlobalDataController.removePayController(this.mClassName);
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("31b9597feb5f199253dc9bce067f47f2", 2) != null) {
            ASMUtils.getInterface("31b9597feb5f199253dc9bce067f47f2", 2).accessFunc(2, new Object[0], this);
            return;
        }
        super.onResume();
        // The flag is cleared before finishing, so each setting of it triggers only one finish.
        if (this.isGoToPasswordSet) {
            this.isGoToPasswordSet = false;
            finishCurrentActivity();
        }
    }
}
