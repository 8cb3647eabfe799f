/*
 * Client side of a Binder interface whose three calls each send strings, two of them a Bundle, and
 * a callback binder. Stub.asInterface turns an IBinder into an implementation: the local object
 * when it lives in the same process, otherwise a Proxy. The Proxy packs the arguments into a
 * Parcel and calls transact with a fixed transaction code. When the remote side does not handle
 * the code and a default implementation has been set, the Proxy hands the call to it.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICloudAccountService extends IInterface {
    void callWithBundle(String str, Bundle bundle, IHwIDCallback iHwIDCallback) throws RemoteException;

    void callWithExtras(String str, String str2, Bundle bundle, IHwIDCallback iHwIDCallback) throws RemoteException;

    void callWithThreeStrings(String str, String str2, String str3, IHwIDCallback iHwIDCallback) throws RemoteException;

    abstract class Stub extends Binder implements ICloudAccountService {

        /**
         * A null binder gives null. queryLocalInterface returns an object only for a same-process
         * binder attached under this descriptor, and in that case calls skip marshalling.
         */
        public static ICloudAccountService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.huawei.cloudservice.ICloudAccount");
            if (iin == null || !(iin instanceof ICloudAccountService)) {
                return new Proxy(obj);
            }
            return (ICloudAccountService) iin;
        }

        public static ICloudAccountService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        public static class Proxy implements ICloudAccountService {
            /**
             * Static and shared by every proxy. While it is null, a call the remote side does not
             * handle just falls through to readException.
             */
            public static ICloudAccountService defaultImpl;
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void callWithBundle(String method, Bundle args, IHwIDCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The descriptor token must match the one the receiving side expects, and the
                    // order of the writes must mirror its reads.
                    _data.writeInterfaceToken("com.huawei.cloudservice.ICloudAccount");
                    _data.writeString(method);
                    // A 1 or 0 marker tells the receiver whether a Bundle follows, which is how a
                    // null Bundle is sent.
                    if (args != null) {
                        _data.writeInt(1);
                        args.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // transact returns false when the remote side did not handle this code. Only
                    // then, and only with a default set, is the call redirected. Otherwise
                    // readException rethrows any exception the remote side wrote to the reply.
                    if (this.remote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().callWithBundle(method, args, callback);
                } finally {
                    // Both Parcels come from a pool and go back to it on every path, including
                    // when an exception is thrown.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void callWithThreeStrings(String packageName, String action, String device, IHwIDCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.huawei.cloudservice.ICloudAccount");
                    _data.writeString(packageName);
                    _data.writeString(action);
                    _data.writeString(device);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 2 belongs to this three-string call and code 3 to callWithExtras,
                    // whatever the declaration order. The codes must match the receiving side.
                    if (this.remote.transact(2, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().callWithThreeStrings(packageName, action, device, callback);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void callWithExtras(String setName, String subUrl, Bundle args, IHwIDCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.huawei.cloudservice.ICloudAccount");
                    _data.writeString(setName);
                    _data.writeString(subUrl);
                    if (args != null) {
                        _data.writeInt(1);
                        args.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (this.remote.transact(3, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().callWithExtras(setName, subUrl, args, callback);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
