/*
 * Stand-in for the binder interface of Huawei's system "authentication_service" (fingerprint
 * authentication on Huawei ROMs), which no registry serves and which exists only on those devices.
 * Its transaction protocol is not public, so asInterface only answers a service living in this
 * process; on other devices ServiceManager has no such service, asInterface(null) answers null and
 * HwFingerprintAuth reports fingerprint as unsupported.
 */
package com.huawei.securitymgr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAuthenticationService extends IInterface {

    boolean open(IAuthenticationClient client, int authenticationType) throws RemoteException;

    void release(IAuthenticationClient client) throws RemoteException;

    void abort(IAuthenticationClient client) throws RemoteException;

    boolean getEnable(int authenticationType) throws RemoteException;

    int[] getAuthenticateSupportTypes() throws RemoteException;

    boolean getAssociation(String packageName) throws RemoteException;

    int getAuthenticationState(int stateType) throws RemoteException;

    String getDescription(IAuthenticationClient client, int id) throws RemoteException;

    byte[] getIdentifySignedData(IAuthenticationClient client) throws RemoteException;

    int[] getIds(IAuthenticationClient client) throws RemoteException;

    int[] getIdsByPrivacyMode(IAuthenticationClient client, int privacyMode) throws RemoteException;

    int getPrivacyMode(IAuthenticationClient client, int id) throws RemoteException;

    int startIdentify(IAuthenticationClient client, int[] ids, byte[] challenge) throws RemoteException;

    int startIdentifyForSign(IAuthenticationClient client, int[] ids, byte[] challenge, int keyType) throws RemoteException;

    abstract class Stub extends Binder implements IAuthenticationService {
        private static final String DESCRIPTOR = "com.huawei.securitymgr.IAuthenticationService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAuthenticationService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAuthenticationService ? (IAuthenticationService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
