package ctrip.android.pushsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The interface PushService offers through its binder: server address, log switch, app
 * registration and app reports. PushService runs in the app's process, so Stub.asInterface hands
 * back the service's own binder object.
 */
public interface PushInterface extends IInterface {

    void setServerConfig(String ip, int port) throws RemoteException;

    void enableLog(boolean enable) throws RemoteException;

    void registerApp(String servicecode, String accountid) throws RemoteException;

    void reportApp(String sourceID, String serviceID) throws RemoteException;

    abstract class Stub extends Binder implements PushInterface {
        private static final String DESCRIPTOR = "ctrip.android.pushsdk.PushInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PushInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof PushInterface ? (PushInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
