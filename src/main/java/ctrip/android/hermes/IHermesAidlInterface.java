/*
 * An AIDL-style Binder contract in which each of the eight calls is a numbered transaction. A
 * request parcel carries the descriptor token and the arguments, and the reply carries an
 * exception marker and any result. On the receiving side, onTransact checks the token, reads
 * arguments in the order the proxy wrote them, calls the method and writes the reply. asInterface
 * hands a caller either the local object or a proxy. Both sides must agree on codes, argument
 * order and the descriptor string, so a change to one side needs the same change to the other.
 */
package ctrip.android.hermes;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the Hermes compile service (HermesService, in its own process): queue,
 * stop and remove compile tasks, reset a package's work space, end the process, and register the
 * ICompileAidlInterface told about finished compiles. Stub is the service side and turns
 * incoming transactions into calls; Proxy is the client side for a binder of another process.
 */
public interface IHermesAidlInterface extends IInterface {
    /**
     * The callback's binder is sent so the service can call back into the client; a null callback
     * travels as a null binder and comes back out as null.
     */
    void registerCompileDone(ICompileAidlInterface doneCallback) throws RemoteException;
    void unregisterCompileDone() throws RemoteException;
    /**
     * The only call that returns a value; it crosses the process boundary as an int, where nonzero
     * means true.
     */
    boolean runCompileTask(String businessPath) throws RemoteException;
    void removeCompileTask(String businessPath) throws RemoteException;
    void stopCompileTaskAndProcess(String businessPath) throws RemoteException;
    void stopAllTaskAndProcess() throws RemoteException;
    void exitCompileProcess() throws RemoteException;
    void resetBusinessWorkSpace(String workDir) throws RemoteException;

    abstract class Stub extends Binder implements IHermesAidlInterface {

        /**
         * Written first in every request and checked by enforceInterface. It must be the same
         * string on both sides, and it is also the key that queryLocalInterface matches in
         * asInterface.
         */
        private static final String DESCRIPTOR = "ctrip.android.hermes.IHermesAidlInterface";
        /**
         * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION. Each method keeps a fixed
         * code, so the numbering is part of the wire format between processes.
         */
        static final int TRANSACTION_registerCompileDone = 1;
        static final int TRANSACTION_unregisterCompileDone = 2;
        static final int TRANSACTION_runCompileTask = 3;
        static final int TRANSACTION_removeCompileTask = 4;
        static final int TRANSACTION_stopCompileTaskAndProcess = 5;
        static final int TRANSACTION_stopAllTaskAndProcess = 6;
        static final int TRANSACTION_exitCompileProcess = 7;
        static final int TRANSACTION_resetBusinessWorkSpace = 8;

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface returns it;
            // that is how asInterface skips the proxy within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IHermesAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from the same process yields the Stub itself, so calls go direct with no
            // parceling. A binder from another process has no local interface and is wrapped in a
            // Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IHermesAidlInterface) {
                return (IHermesAidlInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query; it is answered without an
            // interface token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_registerCompileDone: {
                    // enforceInterface consumes the token written by writeInterfaceToken and
                    // throws SecurityException if it names another interface, so arguments are
                    // read only after it.
                    data.enforceInterface(DESCRIPTOR);
                    // The binder read here becomes the callback interface again; from another
                    // process it becomes that interface's proxy, so calls on it reach the client.
                    ICompileAidlInterface doneCallback = ICompileAidlInterface.Stub.asInterface(data.readStrongBinder());
                    this.registerCompileDone(doneCallback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCompileDone: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unregisterCompileDone();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_runCompileTask: {
                    data.enforceInterface(DESCRIPTOR);
                    String businessPath = data.readString();
                    boolean result = this.runCompileTask(businessPath);
                    reply.writeNoException();
                    // The boolean travels as 1 or 0. For example, true is written as 1, and Proxy
                    // reads 1 != 0 as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_removeCompileTask: {
                    data.enforceInterface(DESCRIPTOR);
                    String businessPath = data.readString();
                    this.removeCompileTask(businessPath);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopCompileTaskAndProcess: {
                    data.enforceInterface(DESCRIPTOR);
                    String businessPath = data.readString();
                    this.stopCompileTaskAndProcess(businessPath);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopAllTaskAndProcess: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopAllTaskAndProcess();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_exitCompileProcess: {
                    data.enforceInterface(DESCRIPTOR);
                    this.exitCompileProcess();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resetBusinessWorkSpace: {
                    data.enforceInterface(DESCRIPTOR);
                    String workDir = data.readString();
                    this.resetBusinessWorkSpace(workDir);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder, which handles the framework's own codes and
                    // returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IHermesAidlInterface {
            /**
             * The service's binder; every method sends its transaction through it.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void registerCompileDone(ICompileAidlInterface doneCallback) throws RemoteException {
                // Both parcels come from the pool and are returned to it in finally, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Must come first, because the Stub's enforceInterface reads this token before
                    // any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(doneCallback != null ? doneCallback.asBinder() : null);
                    // Flag 0 makes the call synchronous: the calling thread blocks until the
                    // service returns and reply is filled.
                    mRemote.transact(Stub.TRANSACTION_registerCompileDone, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply. On success it
                    // consumes the no-exception marker, so any result can be read after it.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCompileDone() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_unregisterCompileDone, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean runCompileTask(String businessPath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The single string argument is written in the same position that Stub reads
                    // it back.
                    data.writeString(businessPath);
                    mRemote.transact(Stub.TRANSACTION_runCompileTask, data, reply, 0);
                    reply.readException();
                    // Read only after readException, since the result follows the marker in the
                    // reply.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void removeCompileTask(String businessPath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(businessPath);
                    mRemote.transact(Stub.TRANSACTION_removeCompileTask, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopCompileTaskAndProcess(String businessPath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(businessPath);
                    mRemote.transact(Stub.TRANSACTION_stopCompileTaskAndProcess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopAllTaskAndProcess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopAllTaskAndProcess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void exitCompileProcess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_exitCompileProcess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void resetBusinessWorkSpace(String workDir) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(workDir);
                    mRemote.transact(Stub.TRANSACTION_resetBusinessWorkSpace, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
