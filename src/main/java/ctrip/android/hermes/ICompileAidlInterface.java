/*
 * Defines the listener a client passes to HermesService so finished jobs can be reported across
 * processes, using the standard AIDL pairing of a Stub that unpacks incoming calls and a Proxy
 * that packs outgoing ones. asInterface turns a received IBinder into this interface, giving back
 * the local object in the same process or a Proxy otherwise. Proxy.onHermesCompileDone writes the
 * descriptor, path, code and duration, and Stub.onTransact reads them back in that order before
 * calling the implementation. As in the service, each method first defers to ASMUtils.getInterface
 * when it returns non-null.
 */
package ctrip.android.hermes;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 编译进程的回调通知接口，父进程注册后，编译进程可以通过它回调通知编译结果。
 */
public interface ICompileAidlInterface extends IInterface {

    /**
     * 进程间回调
     *
     * @param workDir      要编译的文件的业务目录
     * @param code         编译结果代码
     * @param costDuration 编译耗时
     */
    void onHermesCompileDone(java.lang.String workDir, int code, long costDuration) throws RemoteException;

    /**
     * Subclassed by the listening side; the constructor registers this object under DESCRIPTOR so
     * queryLocalInterface can find it in the same process.
     */
    abstract class Stub extends Binder implements ICompileAidlInterface {

        /**
         * Both sides must use the same descriptor, because enforceInterface rejects a parcel whose
         * token differs.
         */
        private static final String DESCRIPTOR = "ctrip.android.hermes.ICompileAidlInterface";

        /**
         * Transaction code that Proxy sends and onTransact switches on; the two must match.
         */
        public static final int TRANSACTION_onHermesCompileDone = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ctrip.android.hermes.ICompileAidlInterface interface,
         * generating a proxy if needed.
         */
        public static ICompileAidlInterface asInterface(IBinder obj) {
            if (ASMUtils.getInterface("a0b6744098eccfdb6736e1d2f9900f12", 1) != null) {
                return (ICompileAidlInterface) ASMUtils.getInterface("a0b6744098eccfdb6736e1d2f9900f12", 1).accessFunc(1, new Object[]{obj}, null);
            }
            // A null binder gives a null listener.
            if ((obj == null)) {
                return null;
            }
            // A caller in the same process gets the object itself, so calls skip parceling; any
            // other caller goes through a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ctrip.android.hermes.ICompileAidlInterface))) {
                return ((ctrip.android.hermes.ICompileAidlInterface) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (ASMUtils.getInterface("a0b6744098eccfdb6736e1d2f9900f12", 3) != null) {
                return (Boolean) ASMUtils.getInterface("a0b6744098eccfdb6736e1d2f9900f12", 3).accessFunc(3, new Object[]{Integer.valueOf(code), data, reply, Integer.valueOf(flags)}, this);
            }
            switch (code) {
                // Answers a descriptor query with DESCRIPTOR.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onHermesCompileDone: {
                    // Throws SecurityException when the parcel's token is not DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String workDir_arg0;
                    // Reads in the order Proxy writes: string, int, long; changing one side alone
                    // mixes up the values.
                    workDir_arg0 = data.readString();
                    int code_arg1;
                    code_arg1 = data.readInt();
                    long costDuration_arg2;
                    costDuration_arg2 = data.readLong();
                    this.onHermesCompileDone(workDir_arg0, code_arg1, costDuration_arg2);
                    // Writes the no-exception header that the Proxy's readException consumes.
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            if (ASMUtils.getInterface("a0b6744098eccfdb6736e1d2f9900f12", 2) != null) {
                return (IBinder) ASMUtils.getInterface("a0b6744098eccfdb6736e1d2f9900f12", 2).accessFunc(2, new Object[0], this);
            }
            return this;
        }

        public static class Proxy implements ICompileAidlInterface {

            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                if (ASMUtils.getInterface("bb2944074686f694c293007a32cd7952", 1) != null) {
                    return (IBinder) ASMUtils.getInterface("bb2944074686f694c293007a32cd7952", 1).accessFunc(1, new Object[0], this);
                }
                // Returns the remote binder, not the proxy itself.
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                if (ASMUtils.getInterface("bb2944074686f694c293007a32cd7952", 2) != null) {
                    return (java.lang.String) ASMUtils.getInterface("bb2944074686f694c293007a32cd7952", 2).accessFunc(2, new Object[0], this);
                }
                return DESCRIPTOR;
            }

            @Override
            public void onHermesCompileDone(java.lang.String workDir, int code, long costDuration) throws RemoteException {
                if (ASMUtils.getInterface("bb2944074686f694c293007a32cd7952", 3) != null) {
                    ASMUtils.getInterface("bb2944074686f694c293007a32cd7952", 3).accessFunc(3, new Object[]{workDir, Integer.valueOf(code), Long.valueOf(costDuration)}, this);
                    return;
                }
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(workDir);
                    _data.writeInt(code);
                    _data.writeLong(costDuration);
                    // Flag 0 makes a blocking call: the sender waits until the listener returns,
                    // and readException rethrows any exception reported in the reply.
                    mRemote.transact(Stub.TRANSACTION_onHermesCompileDone, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }

}
