/*
 * Declares a two-method binder interface whose calls each send a callback's binder to a remote
 * service. Stub.asInterface returns the in-process implementation when the binder holds one under
 * the interface descriptor. Otherwise it returns a Proxy2 that marshals each call into a Parcel
 * transaction. If the remote side reports a transaction as unhandled, the proxy passes the call to
 * the static default implementation when one is set.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// OAID服务接口
public interface IOaidService extends IInterface {

    void getOaid(OaidCallback oaidCallBack) throws RemoteException;

    void setOaidTracking(OaidCallback oaidTrackingCallBack) throws RemoteException;

    abstract class Stub extends Binder implements IOaidService {

        public static IOaidService asInterface(IBinder iBinder) {
            // A null binder gives null rather than a proxy.
            if (iBinder == null) {
                return null;
            }

            IInterface iInterface = iBinder.queryLocalInterface("com.hihonor.cloudservice.oaid.IOAIDService");
            if (iInterface != null && iInterface instanceof IOaidService) {
                return (IOaidService) iInterface;
            }

            return new Proxy2(iBinder);
        }

        public static IOaidService getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        public static class Proxy2 implements IOaidService {
            public static IOaidService defaultImpl;

            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void getOaid(OaidCallback oaidCallBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // The token must match the descriptor used in asInterface for the receiving
                    // side to accept the call; a null callback is written as a null binder.
                    data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");

                    IBinder binder = null;
                    if (oaidCallBack != null) {
                        binder = oaidCallBack.asBinder();
                    }
                    data.writeStrongBinder(binder);

                    // 远端未处理该调用时交给默认实现
                    if (!this.remote.transact(2, data, reply, 0) && getDefaultImpl() != null) {
                        getDefaultImpl().getOaid(oaidCallBack);
                        return;
                    }
                    // Reached when the transaction was handled or no default implementation
                    // exists; readException rethrows any exception the remote side wrote into the
                    // reply.
                    reply.readException();
                } finally {
                    // Both parcels come from Parcel.obtain's pool and are recycled on every path,
                    // including the early return through the default implementation.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setOaidTracking(OaidCallback oaidTrackingCallBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");

                    IBinder binder = null;
                    if (oaidTrackingCallBack != null) {
                        binder = oaidTrackingCallBack.asBinder();
                    }
                    data.writeStrongBinder(binder);

                    // Same sequence as getOaid, but with transaction code 3 instead of 2; the
                    // receiving side must use the same codes.
                    if (!this.remote.transact(3, data, reply, 0) && getDefaultImpl() != null) {
                        getDefaultImpl().setOaidTracking(oaidTrackingCallBack);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
