/*
 * Lets the user pick one of four server environments, fills the address fields for that choice and
 * saves it through Env, with one shared click listener handling every button. onCreate wires the
 * buttons, then simulates a click on the button that matches the stored environment, so the fields
 * and the highlighted tab reflect it on opening. updateStatus keeps exactly one tab selected. Save
 * resets the network connections and closes the screen.
 */
package com.ctrip.ct.debug;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.common.CommonHolder;
import ctrip.business.comm.Executors;
import ctrip.foundation.FoundationContextHolder;

public class DebugEnvActivity extends BaseCorpActivity {
    /**
     * Filled in by the listener on each environment choice. This code only writes these fields and
     * never reads them back.
     */
    public EditText serverIpInput;
    public EditText serverPortInput;
    /**
     * The environment button currently highlighted. It is null until the first updateStatus call.
     */
    public TextView selectedTab;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("e6ca93bd2cb77e760018e8f63a96663e", 1) != null) {
                ASMUtils.getInterface("e6ca93bd2cb77e760018e8f63a96663e", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            FoundationContextHolder.getApplication().getSharedPreferences("ConfigSetting", MODE_PRIVATE).edit();
            // Ids are compared with if/else rather than switch, which still works where resource
            // ids are not compile-time constants.
            int id = v.getId();
            if (id == R.id.uat) {
                serverIpInput.setText("10.2.29.231");
                serverPortInput.setText("443");
                // Only UAT also stores a separate rec env value. The other choices leave that
                // value as it was.
                Env.saveNetworkEnv(Env.eNetworkEnvType.UAT);
                Env.saveRecEnvType("UAT");
                updateStatus(R.id.uat);
            } else if (id == R.id.prod) {
                serverIpInput.setText("203.0.113.1");
                serverPortInput.setText("443");
                Env.saveNetworkEnv(Env.eNetworkEnvType.PRD);
                updateStatus(R.id.prod);
            } else if (id == R.id.fat) {
                serverIpInput.setText("10.2.240.118");
                serverPortInput.setText("443");
                // Only FAT also writes the test server IP and the sub-environment into static
                // CommonHolder fields. These stay set for the rest of the process even if another
                // environment is chosen later.
                CommonHolder.SERVER_IP_TEST = "10.2.240.118";
                CommonHolder.ServerSubEnvValue = "fat103";
                Env.saveNetworkEnv(Env.eNetworkEnvType.FAT);
                updateStatus(R.id.fat);
            } else if (id == R.id.baolei) {
                serverIpInput.setText("203.0.113.2");
                serverPortInput.setText("443");
                Env.saveNetworkEnv(Env.eNetworkEnvType.BAOLEI);
                updateStatus(R.id.baolei);
            } else if (id == R.id.save) {
                // Each choice is already saved when its tab is tapped, so save only resets
                // connections and finishes.
                Executors.resetConnections();
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("c2ac285d2e2c7cc5062b58a258729637", 1) != null) {
            ASMUtils.getInterface("c2ac285d2e2c7cc5062b58a258729637", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_env);

        serverIpInput = (EditText) findViewById(R.id.serverIp);
        serverPortInput = (EditText) findViewById(R.id.serverPort);
        findViewById(R.id.uat).setOnClickListener(clickListener);
        findViewById(R.id.fat).setOnClickListener(clickListener);
        findViewById(R.id.baolei).setOnClickListener(clickListener);
        findViewById(R.id.prod).setOnClickListener(clickListener);
        findViewById(R.id.save).setOnClickListener(clickListener);

        // performClick runs the same listener, so opening the screen also saves the current
        // environment again. If the stored type is none of the four, no tab is selected and both
        // fields stay empty.
        if (Env.getNetworkEnvType() == Env.eNetworkEnvType.FAT) {
            findViewById(R.id.fat).performClick();
        } else if (Env.getNetworkEnvType() == Env.eNetworkEnvType.UAT) {
            findViewById(R.id.uat).performClick();
        } else if (Env.getNetworkEnvType() == Env.eNetworkEnvType.BAOLEI) {
            findViewById(R.id.baolei).performClick();
        } else if (Env.getNetworkEnvType() == Env.eNetworkEnvType.PRD) {
            findViewById(R.id.prod).performClick();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("c2ac285d2e2c7cc5062b58a258729637", 3) != null) {
            return (boolean) ASMUtils.getInterface("c2ac285d2e2c7cc5062b58a258729637", 3).accessFunc(3, new Object[]{keyCode, event}, this);
        }
        // Same back handling as the entry list: finish, then forward the event to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void updateStatus(int id) {
        if (ASMUtils.getInterface("c2ac285d2e2c7cc5062b58a258729637", 2) != null) {
            ASMUtils.getInterface("c2ac285d2e2c7cc5062b58a258729637", 2).accessFunc(2, new Object[]{id}, this);
            return;
        }
        // The previous tab is deselected before the new one is selected, so only one shows as
        // selected. The null check covers the first call.
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
        // The id must belong to a view in this layout, or setSelected throws on null.
        selectedTab = findViewById(id);
        selectedTab.setSelected(true);

    }
}
