/*
 * Bound service that keeps the IM connection alive while the app runs; IMConnectManager binds to
 * it and takes the XMPP manager from it.
 */
package ctrip.android.imlib.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager;

public class IMService extends Service {

    private final IMServiceBinder binder = new IMServiceBinder();

    public class IMServiceBinder extends Binder {
        public IMService getService() {
            return IMService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public IMXMPPManager getImxmppManager() {
        return IMXMPPManager.instance();
    }
}
