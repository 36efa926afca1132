/*
 * Defines a Binder interface with one call, init(packageName), that returns a boolean, along with
 * its Stub and Proxy for calling it across processes. Callers get an instance through
 * Stub.asInterface. In another process this gives a Proxy, which writes the package name into a
 * Parcel and sends a transaction. On the service side the Stub subclass reads it in onTransact,
 * runs init and writes back the result. Both sides check the same descriptor string.
 */
package com.dralero.smartzbar.aidl.qrscan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlQuickScanZbar extends IInterface {


    /**
     * 初始化扫码模块服务，该方法在其他方法之前调用
     */
    boolean init(java.lang.String packageName) throws RemoteException;

    abstract class Stub extends Binder implements AidlQuickScanZbar {
        private static final java.lang.String DESCRIPTOR = "com.dralero.smartzbar.aidl.qrscan.AidlQuickScanZbar";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an AidlQuickScanZbar interface,
         * generating a proxy if needed.
         */
        public static AidlQuickScanZbar asInterface(android.os.IBinder obj) {
            // A null binder gives null. A binder from the same process returns its local object
            // directly, so calls skip Parcel marshalling; any other binder is wrapped in a Proxy.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof AidlQuickScanZbar))) {
                return ((AidlQuickScanZbar) iin);
            }
            return new AidlQuickScanZbar.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // INTERFACE_TRANSACTION answers with the descriptor. Codes this class does not handle
            // go to Binder's default handling.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_init: {
                    // This throws if the caller's interface token does not match, so foreign
                    // transactions never reach init.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.init(_arg0);
                    reply.writeNoException();
                    // The boolean travels as an int, 1 or 0, which matches the proxy's 0 !=
                    // readInt() check.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements AidlQuickScanZbar {
            private IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean init(java.lang.String packageName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    // The write order (token, then string) must match the stub's read order
                    // (enforceInterface, then readString).
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    // This rethrows locally any exception the service wrote into the reply, before
                    // the result is read.
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    // Both Parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * The code both sides use to identify init, the first code after FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_init = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }
}
