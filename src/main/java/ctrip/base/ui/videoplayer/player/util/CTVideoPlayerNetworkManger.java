package ctrip.base.ui.videoplayer.player.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.Set;

import ctrip.foundation.FoundationContextHolder;

/**
 * The network as the video player sees it: getNetWorkType gives 0 on Wi-Fi (or any network that
 * is not mobile), 1 on mobile data and -1 without network. On mobile data a tip is shown once per
 * business (or every time when it asks so); a registered listener hears when the phone moves to
 * mobile data.
 */
public class CTVideoPlayerNetworkManger {

    public interface NetWorkChangListener {
        void onNetWorkChangeTo4g();
    }

    private static final Set<String> tippedBiztypes = new HashSet<>();

    private BroadcastReceiver receiver;

    private static NetworkInfo activeNetwork() {
        Context context = FoundationContextHolder.getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static int getNetWorkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 1 : 0;
    }

    public static boolean isNoneNetwork() {
        return getNetWorkType() == -1;
    }

    /**
     * Whether the mobile-data tip is due for this business.
     */
    public static boolean needShowToast(String biztype, boolean showEveryTime) {
        if (showEveryTime) {
            return true;
        }
        synchronized (tippedBiztypes) {
            return !tippedBiztypes.contains(biztype == null ? "" : biztype);
        }
    }

    public static void setToastRecord(String biztype) {
        synchronized (tippedBiztypes) {
            tippedBiztypes.add(biztype == null ? "" : biztype);
        }
    }

    public void registerReceiver(final NetWorkChangListener listener) {
        Context context = FoundationContextHolder.getContext();
        if (context == null || receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (listener != null && getNetWorkType() == 1) {
                    listener.onNetWorkChangeTo4g();
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregisterReceiver() {
        Context context = FoundationContextHolder.getContext();
        if (context != null && receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // not registered any more
            }
        }
        receiver = null;
    }
}
