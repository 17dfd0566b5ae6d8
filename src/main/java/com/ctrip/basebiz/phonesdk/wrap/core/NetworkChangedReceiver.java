/*
 * Broadcast receiver that watches connectivity changes for a PhoneClient. For each connectivity
 * broadcast it records a trace event and reads the attached NetworkInfo. When a Wi-Fi or mobile
 * network is connected and available, it calls phoneClient.onNetworkChanged. The sticky broadcast
 * replayed at registration is recognised with isInitialStickyBroadcast. That replay triggers
 * neither the trace event nor the network-change callback.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;

public class NetworkChangedReceiver extends BroadcastReceiver {
    private PhoneClient phoneClient;
    /**
     * Starts true and can be changed by setFirstReceiveBroadcast. Within this class its value is
     * only included in the connection log line.
     */
    private boolean isFirstReceiveBroadcast;

    public NetworkChangedReceiver(PhoneClient phoneClient) {
        this.phoneClient = phoneClient;
        isFirstReceiveBroadcast = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogWriter.d("enter onReceive method; action = " + intent.getAction());
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // True when this is the cached sticky broadcast delivered at registration rather than
            // a new change.
            boolean isInitial = isInitialStickyBroadcast();
            LogWriter.i("aaaaa=============== = " + isInitial);
            if (!isInitial) {
                LogTraceUtils.commonLogEvent(23, null);
            }

            // No callback is made when the intent carries no NetworkInfo, or when the network is
            // disconnected, unavailable or of another type.
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if(info!=null) {
                LogWriter.i("network info = " + info.toString());
                if(NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                    LogWriter.i("info state: " + info.getState() + "   info isAvailable: "
                            + info.isAvailable() + "   info type: " + info.getType()+
                            "   isFirstReceiveBroadcast: " + isFirstReceiveBroadcast);

                    if(info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        LogWriter.i((info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi " : "mobile ") + " Connected ");

                        // The initial sticky delivery reflects the network present at
                        // registration, so it is logged but not reported as a change.
                        if (isInitial) {
                            return;
                        }

                        phoneClient.onNetworkChanged();
                    }
                }
            }
        }
    }

    public void setFirstReceiveBroadcast(boolean firstReceiveBroadcast) {
        isFirstReceiveBroadcast = firstReceiveBroadcast;
    }
}
