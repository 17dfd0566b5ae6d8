/*
 * The IM connection as a service (IMSDK.getService): connect and log in over XMPP, disconnect,
 * state and listeners. IMConnectManager implements it.
 */
package ctrip.android.imlib.sdk.socket;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.listener.IMConnectionStatusListener;

public interface IMConnectionService {

    void connect(boolean forcePull, IMResultCallBack callBack);

    void disconnect();

    boolean isConnected();

    boolean isConnectionInited();

    void addConnectionListener(IMConnectionStatusListener listener);

    void removeConnectionListener(IMConnectionStatusListener listener);
}
