/*
 * Base for activities that show web content in fragments. onCreate runs the normal setup and then
 * the subclass's setContentView, and subclasses expose their current web fragment and one by
 * index. onActivityResult turns the result for request code 105 into an OnFileSelected event on
 * the default EventBus, so any subscriber receives the chosen Uri.
 */
package com.ctrip.ct.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.model.event.OnFileSelected;
import com.hotfix.patchdispatcher.ASMUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseCorpWebActivity extends BaseCorpActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When ASMUtils.getInterface returns a handler for this key and index, the call goes to
        // its accessFunc with the arguments and this instance, and the default body is skipped.
        if (ASMUtils.getInterface("7d0977aa47cfbd6c3b60360c8c2a6be3", 1) != null) {
            ASMUtils.getInterface("7d0977aa47cfbd6c3b60360c8c2a6be3", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs only after super.onCreate, so the subclass lays out its views on a fully created
        // activity.
        setContentView();

    }

    public abstract Fragment getCurrentWebView();

    public abstract void setContentView();

    public abstract Fragment getWebViewByIndex(int index);


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("7d0977aa47cfbd6c3b60360c8c2a6be3", 2) != null) {
            ASMUtils.getInterface("7d0977aa47cfbd6c3b60360c8c2a6be3", 2).accessFunc(2, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // request code of the file chooser
        if (requestCode == 105) {
            // The event is always posted for this request code. The uri stays null when the
            // chooser was cancelled or returned no Intent, so subscribers must handle a null
            // value.
            Uri uri = null;
            if (data != null && resultCode == RESULT_OK) {
                uri = data.getData();
            }
            CorpLog.e("BaseCorpWebActivity", "onActivityResult: "+uri);
            EventBus.getDefault().post(new OnFileSelected(uri));
        }
    }
}
