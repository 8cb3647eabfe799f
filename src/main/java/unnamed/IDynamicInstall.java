/*
 * Binder IPC contract for a remote module install service: six one-call operations, each taking a
 * package name and an InstallCallback binder through which results come back. Stub is the
 * receiving side: onTransact checks the interface token, reads arguments in exactly the order
 * Proxy writes them, and dispatches to the matching abstract method. Proxy is the calling side,
 * marshalling arguments into a Parcel and waiting on a synchronous transact until the reply's
 * exception status is read. asInterface picks between a same-process object and a new Proxy. Both
 * sides must agree on DESCRIPTOR, the transaction codes and each method's field order.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IDynamicInstall extends IInterface {
  void getModuleInfo(String packName, InstallCallback callback) throws RemoteException;

  void installBatch(String packName, List<Bundle> moduleNames, Bundle userID,
      InstallCallback callback) throws RemoteException;

  void installModules(String packName, List<Bundle> moduleNames, Bundle userID,
      InstallCallback callback) throws RemoteException;

  void cancelInstall(String packName, int sessionId, InstallCallback callback) throws RemoteException;

  void install(String packName, int userId, Bundle moduleName, InstallCallback callback) throws RemoteException;

  void uninstallModules(String packName, List<Bundle> moduleNames, Bundle userID,
      InstallCallback callback) throws RemoteException;

  abstract class Stub extends Binder implements IDynamicInstall {
    /**
     * Interface token that every Proxy call writes first and every Stub branch checks with
     * enforceInterface; a mismatch makes the receiving side throw before any argument is read.
     */
    public static final String DESCRIPTOR = "com.huawei.android.feature.IDynamicInstall";

    /**
     * Transaction codes select the branch in onTransact; both sides must use the same number per
     * method, or a call lands in the wrong branch and misreads its Parcel.
     */
    public static final int TRANSACTION_install = 1;

    public static final int TRANSACTION_installModules = 2;

    public static final int TRANSACTION_uninstallModules = 3;

    public static final int TRANSACTION_cancelInstall = 4;

    public static final int TRANSACTION_getModuleInfo = 5;

    public static final int TRANSACTION_installBatch = 6;

    /**
     * attachInterface registers this object under DESCRIPTOR, so queryLocalInterface on it returns
     * the object itself and asInterface can skip the Proxy in the same process.
     */
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder yields null; a binder whose local interface is an IDynamicInstall is cast and
     * called directly; any other binder is wrapped in a Proxy so calls go through transact.
     */
    public static IDynamicInstall asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
      if (iInterface != null && iInterface instanceof IDynamicInstall) {
          return (IDynamicInstall) iInterface;
      }
      return new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    /**
     * Every handled branch reads fields in the same sequence the matching Proxy method writes
     * them, calls the implementation, writes a no-exception marker and returns true.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        // Answers interface-descriptor queries from the binder framework with DESCRIPTOR.
        case INTERFACE_TRANSACTION:
          reply.writeString(DESCRIPTOR);
          return true;
        case TRANSACTION_install: {
          data.enforceInterface(DESCRIPTOR);
          String string = data.readString();
          int _arg1 = data.readInt();
          Bundle _arg2;
          // Presence flag: 0 means the Bundle was null, any other value means a Bundle follows;
          // this mirrors the 1/0 the Proxy writes before the Bundle.
          if (data.readInt() != 0) {
            _arg2 = Bundle.CREATOR.createFromParcel(data);
          } else {
            _arg2 = null;
          }
          // A null binder in the Parcel becomes a null callback, so implementations may receive
          // null here.
          InstallCallback _arg3 = InstallCallback.Stub.asInterface(data.readStrongBinder());
          install(string, _arg1, _arg2, _arg3);
          // Marks success in the reply; the Proxy's readException consumes this marker.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_installModules: {
          data.enforceInterface(DESCRIPTOR);
          String string = data.readString();
          // Reads the list written by writeTypedList on the Proxy side; a list written as null
          // comes back as null.
          List<Bundle> _arg1 = data.createTypedArrayList(Bundle.CREATOR);
          Bundle _arg2;
          if (data.readInt() != 0) {
            _arg2 = Bundle.CREATOR.createFromParcel(data);
          } else {
            _arg2 = null;
          }
          InstallCallback _arg3 = InstallCallback.Stub.asInterface(data.readStrongBinder());
          installModules(string, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_uninstallModules: {
          data.enforceInterface(DESCRIPTOR);
          String string = data.readString();
          List<Bundle> _arg1 = data.createTypedArrayList(Bundle.CREATOR);
          Bundle _arg2;
          if (data.readInt() != 0) {
            _arg2 = Bundle.CREATOR.createFromParcel(data);
          } else {
            _arg2 = null;
          }
          InstallCallback _arg3 = InstallCallback.Stub.asInterface(data.readStrongBinder());
          uninstallModules(string, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_cancelInstall: {
          data.enforceInterface(DESCRIPTOR);
          String string = data.readString();
          // cancelInstall carries no Bundle, so the session id follows the package name directly
          // as an int.
          int _arg1 = data.readInt();
          InstallCallback _arg2 = InstallCallback.Stub.asInterface(data.readStrongBinder());
          cancelInstall(string, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getModuleInfo: {
          data.enforceInterface(DESCRIPTOR);
          String string = data.readString();
          InstallCallback _arg1 = InstallCallback.Stub.asInterface(data.readStrongBinder());
          getModuleInfo(string, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_installBatch: {
          data.enforceInterface(DESCRIPTOR);
          String string = data.readString();
          List<Bundle> _arg1 = data.createTypedArrayList(Bundle.CREATOR);
          Bundle _arg2;
          if (data.readInt() != 0) {
            _arg2 = Bundle.CREATOR.createFromParcel(data);
          } else {
            _arg2 = null;
          }
          InstallCallback _arg3 = InstallCallback.Stub.asInterface(data.readStrongBinder());
          installBatch(string, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        // Unknown codes fall back to Binder's own handling.
        default:
          return super.onTransact(code, data, reply, flags);
      }
    }

    /**
     * Calling-side implementation around the remote binder; each method obtains two pooled
     * Parcels, writes the token and fields, calls transact with flags 0, rethrows any exception
     * reported in the reply and recycles both Parcels.
     */
    public static class Proxy implements IDynamicInstall {
      public IBinder remote;

      public Proxy(IBinder iBinder) {
        remote = iBinder;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      /**
       * Answered locally from the constant, with no IPC.
       */
      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public void install(String packName, int userId, Bundle moduleName, InstallCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packName);
          _data.writeInt(userId);
          // Writes 1 and then the Bundle, or just 0 for null, matching the flag Stub reads before
          // createFromParcel.
          if (moduleName != null) {
            _data.writeInt(1);
            moduleName.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          // A null callback travels as a null binder.
          _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          remote.transact(Stub.TRANSACTION_install, _data, _reply, 0);
          // Rethrows an exception that the remote implementation reported in the reply.
          _reply.readException();
        } finally {
          // Recycling in finally returns both Parcels to the pool even when transact or
          // readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void installModules(String packName, List<Bundle> moduleNames, Bundle userID, InstallCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packName);
          // The list is written before the Bundle flag; Stub reads them in the same order, so
          // swapping either side breaks decoding.
          _data.writeTypedList(moduleNames);
          if (userID != null) {
            _data.writeInt(1);
            userID.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          remote.transact(Stub.TRANSACTION_installModules, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void uninstallModules(String packName, List<Bundle> moduleNames, Bundle userID, InstallCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packName);
          _data.writeTypedList(moduleNames);
          if (userID != null) {
            _data.writeInt(1);
            userID.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          remote.transact(Stub.TRANSACTION_uninstallModules, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void cancelInstall(String packName, int sessionId, InstallCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packName);
          // Written right after the package name, where Stub's cancelInstall branch reads it with
          // readInt.
          _data.writeInt(sessionId);
          _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          remote.transact(Stub.TRANSACTION_cancelInstall, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void getModuleInfo(String packName, InstallCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packName);
          _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          remote.transact(Stub.TRANSACTION_getModuleInfo, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void installBatch(String packName, List<Bundle> moduleNames, Bundle userID, InstallCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packName);
          _data.writeTypedList(moduleNames);
          if (userID != null) {
            _data.writeInt(1);
            userID.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          remote.transact(Stub.TRANSACTION_installBatch, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }
}
