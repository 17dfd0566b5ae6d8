package ctrip.android.bus;

import android.content.Context;

/** Keeps the host table of the bus; the app installs one through BusManager.init. */
public interface BusObjectProvider {
    boolean register(BusObject busObject);

    BusObject findBusObject(String host);

    void asyncFindBusObject(Context context, String host, boolean mustHaveResult, BusManager.AsyncBusObjectCallback callback);

    void asyncFindBusObject(Context context, String host, BusManager.AsyncBusObjectCallback callback);
}
