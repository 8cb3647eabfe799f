/*
 * Defines a Binder IPC contract for an install request that carries two strings, an optional
 * IPackageInstalledCallback and an int. Proxy marshals the arguments, including the callback as a
 * binder, and makes a synchronous transaction. It then calls readException, so a failure the
 * service reports is rethrown to the caller. Stub unmarshals the arguments, turns the callback
 * binder back into an interface with IPackageInstalledCallback.Stub.asInterface, runs the
 * subclass's installPackage and marks the reply as successful. The callback gives the service a
 * channel for a later one-way packageInstalled notification, separate from this call's reply.
 */
package com.huawei.hsf.pm.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPackageManager extends IInterface {
    void installPackage(String str, String str2, IPackageInstalledCallback iPackageInstalledCallback, int i) throws RemoteException;

    public static abstract class Stub extends Binder implements IPackageManager {
        private static final String DESCRIPTOR = "com.huawei.hsf.pm.service.IPackageManager";
        static final int TRANSACTION_installPackage = 1;

        private static class Proxy implements IPackageManager {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.huawei.hsf.pm.service.IPackageManager
            public void installPackage(String str, String str2, IPackageInstalledCallback iPackageInstalledCallback, int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(str);
                    data.writeString(str2);
                    // A null callback is sent as a null binder. On the receiving side asInterface
                    // returns null for it, so the implementation also sees null.
                    IBinder iBinder = null;
                    if (iPackageInstalledCallback != null) {
                        iBinder = iPackageInstalledCallback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    data.writeInt(i);
                    // Flag 0 makes this a two-way call, so the thread blocks until the remote
                    // onTransact returns and the reply parcel is filled.
                    this.mRemote.transact(1, data, reply, 0);
                    // This must follow transact: it reads the exception header from the reply and
                    // rethrows anything the service reported.
                    reply.readException();
                } finally {
                    // Both pooled parcels are recycled in finally, whether or not transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPackageManager asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IPackageManager)) {
                return new Proxy(iBinder);
            }
            return (IPackageManager) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                // IBinder.INTERFACE_TRANSACTION
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            // Arguments are read left to right, in the order written: str, str2, the callback
            // binder, then the int.
            installPackage(data.readString(), data.readString(), IPackageInstalledCallback.Stub.asInterface(data.readStrongBinder()), data.readInt());
            // The reply is marked successful only after installPackage returns normally. This
            // header is what the Proxy's readException reads.
            reply.writeNoException();
            return true;
        }
    }
}
