/*
 * Declares a Binder callback with six events and a Stub that decodes incoming transactions into
 * calls on them. Transaction codes 1 to 6 each map to one method: 1 onLoginResult, 2 onRedirect, 3
 * onError, 4 onInfo, 5 onTokenReceived, 6 onProgress. For each code the stub checks the interface
 * token, reads the arguments in the sender's write order, calls the method and writes an empty
 * success reply. Implementations subclass Stub and supply the six methods.
 */
package unnamed;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHwIDCallback extends IInterface {
    void onError(int errorStatus);

    void onInfo(int requestCode, Bundle info);

    void onLoginResult(int loginResultCode, Bundle loginResult);

    void onProgress(int progress, Bundle extras);

    void onRedirect(int requestCode, Intent intent);

    void onTokenReceived(int loginResultCode, String token);

    public static abstract class Stub extends Binder implements IHwIDCallback {
        /**
         * Registers this object under the descriptor string, so that queryLocalInterface with the
         * same string returns it to callers in the same process.
         */
        public Stub() {
            attachInterface(this, "com.huawei.cloudservice.IHwIDCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Intent _arg1;
            Bundle _arg1_1;
            // For this code the stub writes only its descriptor string into the reply and returns
            // true, before any enforceInterface check and without calling any callback.
            if (code == 1598968902) {
                reply.writeString("com.huawei.cloudservice.IHwIDCallback");
                return true;
            }
            // Shared null default for codes 4 and 6, which assign it only when the presence flag
            // is non-zero.
            Bundle _arg1_11 = null;
            switch (code) {
                case 1:
                    data.enforceInterface("com.huawei.cloudservice.IHwIDCallback");
                    int _arg0 = data.readInt();
                    // Each Bundle or Intent argument is preceded by an int flag; zero means null
                    // and no object data follows, so nothing more is read.
                    if (data.readInt() != 0) {
                        _arg1_1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1_1 = null;
                    }
                    onLoginResult(_arg0, _arg1_1);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.huawei.cloudservice.IHwIDCallback");
                    int _arg02 = data.readInt();
                    if (data.readInt() != 0) {
                        _arg1 = Intent.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    onRedirect(_arg02, _arg1);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.huawei.cloudservice.IHwIDCallback");
                    // Code 3 carries a single int and no presence flag.
                    onError(data.readInt());
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.huawei.cloudservice.IHwIDCallback");
                    int _arg03 = data.readInt();
                    if (data.readInt() != 0) {
                        _arg1_11 = Bundle.CREATOR.createFromParcel(data);
                    }
                    onInfo(_arg03, _arg1_11);
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.huawei.cloudservice.IHwIDCallback");
                    // Java evaluates arguments left to right, so the int is read before the
                    // string; the string has no presence flag.
                    onTokenReceived(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.huawei.cloudservice.IHwIDCallback");
                    int _arg04 = data.readInt();
                    if (data.readInt() != 0) {
                        _arg1_11 = Bundle.CREATOR.createFromParcel(data);
                    }
                    onProgress(_arg04, _arg1_11);
                    reply.writeNoException();
                    return true;
                default:
                    // Codes not handled above are passed to Binder's own onTransact.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
