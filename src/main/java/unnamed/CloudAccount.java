/*
 * Declares a Binder interface with seven account operations and supplies its client side. Each
 * operation takes strings, ints or a Bundle, plus an AccountCallback. Stub.asInterface turns an
 * IBinder into a CloudAccount: it returns the in-process object when one is registered under the
 * interface descriptor, and otherwise wraps the binder in a Proxy. Each Proxy method writes its
 * arguments into a Parcel and sends a numbered transaction to the remote binder. It then rethrows
 * any exception in the reply, or, if the transaction is not handled and a default implementation
 * is set, repeats the call on that default.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The Proxy maps these methods to transaction codes: startAuth 1, verifyAccount 2, bindAccount 3,
 * cancelAuth 5, checkServiceStatus 6, updateAccountInfo 7, refreshToken 8. A receiving side must
 * use the same numbers and the same argument order.
 */
public interface CloudAccount extends IInterface {
    void startAuth(String value, Bundle bundle, AccountCallback accountCallback) throws RemoteException;

    void checkServiceStatus(String value, int intValue, Bundle bundle, AccountCallback accountCallback) throws RemoteException;

    void cancelAuth(String value, AccountCallback accountCallback) throws RemoteException;

    void bindAccount(String first, String second, Bundle bundle, AccountCallback accountCallback) throws RemoteException;

    void updateAccountInfo(String first, int intValue, String second, Bundle bundle, AccountCallback accountCallback) throws RemoteException;

    void refreshToken(String value, int intValue, Bundle bundle, AccountCallback accountCallback) throws RemoteException;

    void verifyAccount(String first, String second, String third, AccountCallback accountCallback) throws RemoteException;

    public static abstract class Stub extends Binder implements CloudAccount {
        /**
         * Returns the static fallback held in Proxy.defaultImpl, which is null until something
         * assigns it; Proxy methods consult it only when transact returns false.
         */
        public static CloudAccount getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        /**
         * A null binder gives null. queryLocalInterface returns an object only when the binder
         * lives in this process and was registered under the same descriptor; that object is
         * returned directly so calls skip parceling, while any other binder is wrapped in a Proxy.
         */
        public static CloudAccount asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.hihonor.cloudservice.ICloudAccount");
            if (localInterface == null || !(localInterface instanceof CloudAccount)) {
                return new Proxy(binder);
            }
            return (CloudAccount) localInterface;
        }

        /**
         * Client-side marshaller: remote is the binder that every call is sent to, and defaultImpl
         * is a process-wide fallback shared by all Proxy instances.
         */
        public static class Proxy implements CloudAccount {
            public IBinder remote;
            public static CloudAccount defaultImpl;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void startAuth(String value, Bundle bundle, AccountCallback accountCallback) throws RemoteException {
                // Both parcels come from the platform pool and are returned in the finally block
                // even when transact or readException throws. Layout for transaction 1: descriptor
                // token, the string, then either an int 1 followed by the bundle contents or a
                // lone 0 when the bundle is null, then the callback binder or null.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.ICloudAccount");
                    data.writeString(value);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(accountCallback != null ? accountCallback.asBinder() : null);
                    // Flag 0 makes this a blocking two-way call. transact returning false means
                    // the remote did not handle the code; only then, and only when a default is
                    // set, is the call replayed on it. Otherwise readException throws any
                    // exception the remote wrote into the reply.
                    if (!this.remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().startAuth(value, bundle, accountCallback);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void verifyAccount(String first, String second, String third, AccountCallback accountCallback) throws RemoteException {
                // Transaction 2 carries three strings in order, followed by the callback binder;
                // this layout has no bundle flag.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.ICloudAccount");
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    data.writeStrongBinder(accountCallback != null ? accountCallback.asBinder() : null);
                    if (!this.remote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().verifyAccount(first, second, third, accountCallback);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void bindAccount(String first, String second, Bundle bundle, AccountCallback accountCallback) throws RemoteException {
                // Transaction 3: two strings, then the bundle presence flag and the bundle, then
                // the callback binder.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.ICloudAccount");
                    data.writeString(first);
                    data.writeString(second);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(accountCallback != null ? accountCallback.asBinder() : null);
                    if (!this.remote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().bindAccount(first, second, bundle, accountCallback);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void refreshToken(String value, int intValue, Bundle bundle, AccountCallback accountCallback) throws RemoteException {
                // Transaction 8: string, int, bundle flag and bundle, then callback binder. The
                // int comes before the bundle, so the receiver must read in that order.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.ICloudAccount");
                    data.writeString(value);
                    data.writeInt(intValue);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(accountCallback != null ? accountCallback.asBinder() : null);
                    if (!this.remote.transact(8, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().refreshToken(value, intValue, bundle, accountCallback);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateAccountInfo(String first, int intValue, String second, Bundle bundle, AccountCallback accountCallback) throws RemoteException {
                // Transaction 7 interleaves types: string, int, a second string, then the bundle
                // flag and bundle, then the callback binder.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.ICloudAccount");
                    data.writeString(first);
                    data.writeInt(intValue);
                    data.writeString(second);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(accountCallback != null ? accountCallback.asBinder() : null);
                    if (!this.remote.transact(7, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().updateAccountInfo(first, intValue, second, bundle, accountCallback);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void cancelAuth(String value, AccountCallback accountCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.ICloudAccount");
                    data.writeString(value);
                    // Same null handling as the other methods, written out in steps: a null
                    // callback sends a null binder. Transaction 5 carries only the string and this
                    // binder.
                    IBinder callbackBinder = null;
                    if (accountCallback != null) {
                        callbackBinder = accountCallback.asBinder();
                    }
                    data.writeStrongBinder(callbackBinder);
                    if (!this.remote.transact(5, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().cancelAuth(value, accountCallback);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void checkServiceStatus(String value, int intValue, Bundle bundle, AccountCallback accountCallback) throws RemoteException {
                // Transaction 6 has the same layout as refreshToken (string, int, flagged bundle,
                // callback binder), so the receiver tells the two apart only by the code.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.ICloudAccount");
                    data.writeString(value);
                    data.writeInt(intValue);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(accountCallback != null ? accountCallback.asBinder() : null);
                    if (!this.remote.transact(6, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().checkServiceStatus(value, intValue, bundle, accountCallback);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
