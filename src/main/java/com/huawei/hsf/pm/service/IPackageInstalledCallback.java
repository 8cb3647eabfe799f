/*
 * Defines a Binder IPC contract with one call that carries a string and an int. On the calling
 * side, Proxy writes the interface token and then the arguments into a Parcel and sends them as a
 * one-way transaction, so the caller does not wait and gets no reply or remote exception back. On
 * the receiving side, Stub checks the token, reads the arguments in the same order and passes them
 * to the subclass's packageInstalled. asInterface returns the local object when the binder lives
 * in the same process and wraps it in a Proxy otherwise.
 */
package com.huawei.hsf.pm.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPackageInstalledCallback extends IInterface {
    void packageInstalled(String str, int i) throws RemoteException;

    /**
     * A subclass supplies packageInstalled. The constructor's attachInterface registers this
     * object under DESCRIPTOR, which is what lets asInterface hand it back directly instead of
     * building a Proxy.
     */
    public static abstract class Stub extends Binder implements IPackageInstalledCallback {
        private static final String DESCRIPTOR = "com.huawei.hsf.pm.service.IPackageInstalledCallback";
        static final int TRANSACTION_packageInstalled = 1;

        private static class Proxy implements IPackageInstalledCallback {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.huawei.hsf.pm.service.IPackageInstalledCallback
            public void packageInstalled(String str, int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    // The token must come first because onTransact's enforceInterface checks it
                    // before reading anything. The string-then-int order must match the reads in
                    // onTransact.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(str);
                    data.writeInt(i);
                    // one-way call, no reply parcel
                    this.mRemote.transact(1, data, null, 1);
                } finally {
                    // Recycling happens in finally, so the parcel goes back to the pool even when
                    // transact throws.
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

        public static IPackageInstalledCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process has no local interface, so the null result is wrapped
            // in a Proxy that marshals each call.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IPackageInstalledCallback)) {
                return new Proxy(iBinder);
            }
            return (IPackageInstalledCallback) queryLocalInterface;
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
                // Answers the framework's interface-descriptor query with the same string that
                // writeInterfaceToken sends.
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            // Java evaluates arguments left to right, so the string is read before the int, which
            // matches the order the Proxy wrote them.
            packageInstalled(data.readString(), data.readInt());
            return true;
        }
    }
}
