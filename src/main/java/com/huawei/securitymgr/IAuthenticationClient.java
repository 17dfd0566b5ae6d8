/*
 * Binder callback interface with a single method, onMessage, through which the authentication
 * service pushes events to a client. Stub is the receiving side: it registers under a descriptor
 * string and unpacks transaction 1 into an onMessage call. Proxy is the sending side: it writes
 * the same token and fields, in the same order, into a Parcel. asInterface returns the local
 * object when the binder lives in the same process, and wraps it in a Proxy otherwise.
 */
package com.huawei.securitymgr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAuthenticationClient extends IInterface {
    public static abstract class Stub extends Binder implements IAuthenticationClient {
        public static class Proxy implements IAuthenticationClient {

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.huawei.securitymgr.IAuthenticationClient";
            }

            /**
             * Fields are written in the order that Stub.onTransact reads them. The call is
             * synchronous (flag 0), and readException rethrows any error reported by the remote
             * side. Both parcels are always recycled.
             */
            public void onMessage(int what, int arg0, int arg1, byte abyte0[])
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.huawei.securitymgr.IAuthenticationClient");
                    _data.writeInt(what);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    _data.writeByteArray(abyte0);
                    mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }
        }

        /**
         * A null binder gives null. If the binder has no local interface under this descriptor, it
         * is remote and gets a Proxy.
         */
        public static IAuthenticationClient asInterface(IBinder binder) {
            if(binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("com.huawei.securitymgr.IAuthenticationClient");
                if(iInterface != null && iInterface instanceof IAuthenticationClient) {
                    return (IAuthenticationClient)iInterface;
                } else{
                    return new Proxy(binder);
                }
            }
        }

        /**
         * INTERFACE_TRANSACTION answers a descriptor query. Code 1 checks the interface token
         * before reading the three ints and the byte array. Other codes go to Binder's default
         * handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag )throws RemoteException {
            switch(code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("com.huawei.securitymgr.IAuthenticationClient");
                return true;
            case 1: // '\001'
                data.enforceInterface("com.huawei.securitymgr.IAuthenticationClient");
                onMessage(data.readInt(), data.readInt(), data.readInt(), data.createByteArray());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flag);
        }

        public IBinder asBinder() {
            return this;
        }

        private static final String DESCRIPTOR = "com.huawei.securitymgr.IAuthenticationClient";
        public static final int TRANSACTION_onMessage = 1;


        public Stub() {
            attachInterface(this, "com.huawei.securitymgr.IAuthenticationClient");
        }
    }

    public abstract void onMessage(int i, int j, int k, byte abyte0[]) throws RemoteException;
}
