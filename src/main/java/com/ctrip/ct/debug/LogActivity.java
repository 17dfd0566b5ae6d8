/*
 * Shows the text gathered in CorpLog's builder in a single TextView; a handler returned by
 * ASMUtils.getInterface takes over onCreate and skips the layout setup.
 */
package com.ctrip.ct.debug;

import android.os.Bundle;
import android.widget.TextView;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.hotfix.patchdispatcher.ASMUtils;

public class LogActivity extends BaseCorpActivity {

    private TextView tvLog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("9558593bf694a3d20a56ce84c9ee5df3", 1) != null) {
            ASMUtils.getInterface("9558593bf694a3d20a56ce84c9ee5df3", 1)
                    .accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.max_log_view);
        tvLog = (TextView) findViewById(R.id.tv_log);
        // The text is copied once at creation, so lines logged later show only when the activity
        // is created again.
        tvLog.setText(CorpLog.getSb().toString());
    }
}
