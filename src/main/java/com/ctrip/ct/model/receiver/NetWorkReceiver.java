package com.ctrip.ct.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ctrip.ct.util.CorpNetworkUtils;

/**
 * Connectivity changes (registered at start-up): refreshes the network state, which shows or
 * hides the no-network alert and tells the pages.
 */
public class NetWorkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            CorpNetworkUtils.updateNetStatus();
        }
    }
}
