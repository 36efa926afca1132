/*
 * Defines the Binder callback that returns a pin pad encryption or decryption result, either as an
 * error code with a message or as the result bytes. Stub is the receiving side: asInterface hands
 * back the local object in the same process or wraps a remote IBinder in Proxy, and onTransact
 * unpacks the two callback calls and invokes the matching method. Proxy is the calling side: it
 * packs the arguments into a Parcel under the same transaction code and interface token that
 * onTransact checks.
 */
package com.dralero.smartpos.aidl.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * <p>
 * DESC: pinpad 加解密回调接口
 */
public interface PinPadEncryptDataCallback extends IInterface {

    /**
     * 加解密失败的返回
     *
     * @param errCode 错误码
     * @param errMsg  错误原因
     */
    void onError(int errCode, String errMsg) throws RemoteException;

    /**
     * 加解密成功的返回
     *
     * @param enCryptData 返回的加解密结果
     */
    void onSuccess(byte[] enCryptData) throws RemoteException;


    abstract class Stub extends Binder implements PinPadEncryptDataCallback {
        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.pinpad.PinPadEncryptDataCallback";
        /**
         * The transaction codes and the argument order in Proxy and onTransact must agree, since
         * the code is the only thing that selects the method on the other side.
         */
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface finds
            // it and skips the Proxy for same-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static PinPadEncryptDataCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof PinPadEncryptDataCallback))) {
                return ((PinPadEncryptDataCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query. Codes not handled here fall through to
                // Binder.onTransact.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onError: {
                    // Throws SecurityException if the caller's interface token differs from
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    this.onError(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    this.onSuccess(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements PinPadEncryptDataCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onError(int errCode, String errMsg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errCode);
                    _data.writeString(errMsg);
                    // Flags 0 makes the call synchronous, and readException rethrows on this side
                    // any exception the remote method reported through the reply.
                    mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSuccess(byte[] enCryptData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(enCryptData);
                    mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
