/*
 * Binder IPC contract for a memory card. It covers open and close, reset and status, single-byte
 * and block reads and writes, reads of ATR, security and protect data, a protect-data write,
 * password verification and password change. Clients get an instance from Stub.asInterface: the
 * service object itself in the same process, or a Proxy otherwise. The Proxy marshals each call
 * into a Parcel under a transaction code, and Stub.onTransact unmarshals it and calls the
 * service's implementation. The fields each Proxy method writes must match, in order and type,
 * what its onTransact case reads. Boolean results travel as ints and arrays as length-prefixed
 * byte arrays.
 */
package com.dralero.smartpos.aidl.memcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Each method can throw RemoteException when the cross-process call fails. open and close return
 * nothing, so a failure inside them reaches the caller only as an exception.
 */
public abstract interface AidlMemCard extends IInterface {

    public abstract boolean changePassword(byte[] password) throws RemoteException;

    public abstract void close() throws RemoteException;

    public abstract void open() throws RemoteException;

    /**
     * Here both address and length are single signed bytes, so a length above 127 cannot be passed
     * as a positive value.
     */
    public abstract byte[] read(byte address, byte length) throws RemoteException;

    public abstract byte[] readAtrData() throws RemoteException;

    /**
     * Returns true only when the service reports a nonzero result over the binder.
     */
    public abstract boolean writeProtectData(byte address, byte value) throws RemoteException;

    public abstract byte[] readSecurityData() throws RemoteException;

    public abstract byte[] readProtectData() throws RemoteException;

    public abstract boolean reset() throws RemoteException;

    public abstract byte status() throws RemoteException;

    /**
     * The type byte is sent ahead of the password array, and the Stub reads them back in that
     * order.
     */
    public abstract boolean verify(byte type, byte[] password) throws RemoteException;

    public abstract boolean write(byte address, byte value) throws RemoteException;

    /**
     * Unlike read, the length is an int. A length of 200 arrives as 200 here, whereas casting 200
     * to the byte that read takes yields -56.
     */
    public abstract byte[] readData(byte address, int length) throws RemoteException;

    public abstract boolean writeData(byte address, byte[] bytes) throws RemoteException;

    /**
     * Base class a service extends; it turns incoming transactions into calls on its own abstract
     * methods.
     */
    public static abstract class Stub extends Binder
            implements AidlMemCard
    {

        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.memcard.AidlMemCard";
        /**
         * Each code must be unique and identical on the Proxy and Stub sides. Their numbers do not
         * follow declaration order, for example readData is +12 and writeProtectData is +5. That
         * only matters if another client encodes the numbers itself.
         */
        static final int TRANSACTION_changePassword = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_open = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_read = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_readAtrData = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_readData = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_readProtectData = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_readSecurityData = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_status = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_verify = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_write = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_writeData = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_writeProtectData = IBinder.FIRST_CALL_TRANSACTION + 5;

        /**
         * Returns null for a null binder. It returns the local object when the binder lives in
         * this process and registered this descriptor. Otherwise it returns a new Proxy over the
         * binder.
         */
        public static AidlMemCard asInterface(IBinder binder)
        {
            AidlMemCard card;
label0:
            {
                if(binder == null)
                {
                    card = null;
                    break label0;
                }
                // This finds a match only because the Stub constructor attached itself under this
                // exact string.
                IInterface localInterface = binder.queryLocalInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                if(localInterface != null && (localInterface instanceof AidlMemCard))
                {
                    card = (AidlMemCard)localInterface;
                    break label0;
                }
                card = new Proxy(binder);
            }
            return card;
        }

        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Service-side dispatcher. Every handled case reads its arguments in the Proxy's write
         * order, calls the implementation, writes the no-exception marker, then writes the result
         * if the method has one.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            switch (code) {
                default:
                    // Codes not handled here go to Binder's own handling, which returns false for
                    // codes it does not recognise.
                    return super.onTransact(code, data, reply, flags);

                // interface descriptor query
                case INTERFACE_TRANSACTION:
                    // Replies with the descriptor only; no token is checked for this code.
                    reply.writeString("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    return true;
                case TRANSACTION_changePassword:
                    // Throws SecurityException when the incoming token is not this descriptor, so
                    // a mismatched Parcel is rejected before its arguments are read.
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    // A null array written by the Proxy arrives here as null, so changePassword
                    // implementations can receive null.
                    byte newPassword[] = data.createByteArray();
                    boolean changed = changePassword(newPassword);
                    reply.writeNoException();
                    // True is written as 1 and false as 0. The Proxy's changePassword treats only
                    // 0 as false, so any nonzero value would also read as true.
                    int changedValue = 0;
                    if (changed) {
                        changedValue = 1;
                    }
                    reply.writeInt(changedValue);
                    return true;
                case TRANSACTION_close:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    // close and open write only the no-exception marker and no result; their Proxy
                    // methods read nothing after readException.
                    close();
                    reply.writeNoException();
                    break;
                case TRANSACTION_open:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    open();
                    reply.writeNoException();
                    break;
                case TRANSACTION_read:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    // Address is read before length, each as a single byte, matching Proxy.read.
                    byte readAddress = data.readByte();
                    byte readLength = data.readByte();
                    byte[] readResult = read(readAddress, readLength);
                    reply.writeNoException();
                    reply.writeByteArray(readResult);
                    return true;
                case TRANSACTION_readAtrData:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    // Returns the array as produced by the implementation; null is passed through
                    // as null.
                    byte atrData[] = readAtrData();
                    reply.writeNoException();
                    reply.writeByteArray(atrData);
                    return true;
                case TRANSACTION_writeProtectData:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    // Address first, then value, both single bytes, mirroring
                    // Proxy.writeProtectData.
                    byte protectAddress = data.readByte();
                    byte protectValue = data.readByte();
                    boolean protectWritten = writeProtectData(protectAddress, protectValue);
                    reply.writeNoException();
                    int protectWrittenValue = 0;
                    if (protectWritten) {
                        protectWrittenValue = 1;
                    }
                    reply.writeInt(protectWrittenValue);
                    return true;
                case TRANSACTION_readSecurityData:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    byte securityData[] = readSecurityData();
                    reply.writeNoException();
                    reply.writeByteArray(securityData);
                    return true;
                case TRANSACTION_readProtectData:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    byte protectData[] = readProtectData();
                    reply.writeNoException();
                    reply.writeByteArray(protectData);
                    return true;
                case TRANSACTION_reset:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    // The reset outcome is encoded like the other booleans, 1 or 0.
                    boolean resetDone = reset();
                    reply.writeNoException();
                    int resetValue = 0;
                    if (resetDone) {
                        resetValue = 1;
                    }
                    reply.writeInt(resetValue);
                    return true;
                case TRANSACTION_status:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    // The status byte is sent unchanged; its values are defined by the
                    // implementation.
                    byte cardStatus = status();
                    reply.writeNoException();
                    reply.writeByte(cardStatus);
                    return true;
                case TRANSACTION_verify:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    // The type byte is read before the password array; swapping these reads would
                    // misparse the Parcel.
                    byte verifyType = data.readByte();
                    byte[] verifyPassword = data.createByteArray();
                    boolean verified = verify(verifyType, verifyPassword);
                    reply.writeNoException();
                    int verifiedValue = 0;
                    if (verified) {
                        verifiedValue = 1;
                    }
                    reply.writeInt(verifiedValue);
                    return true;
                case TRANSACTION_write:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    byte writeAddress = data.readByte();
                    byte writeValue = data.readByte();
                    boolean written = write(writeAddress, writeValue);
                    reply.writeNoException();
                    int writtenValue = 0;
                    if (written) {
                        writtenValue = 1;
                    }
                    reply.writeInt(writtenValue);
                    return true;
                case TRANSACTION_readData:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    byte dataAddress = data.readByte();
                    // This must be readInt to match the writeInt in Proxy.readData; reading a byte
                    // here would desynchronise the Parcel.
                    int dataLength = data.readInt();
                    byte[] dataRead = readData(dataAddress, dataLength);
                    reply.writeNoException();
                    reply.writeByteArray(dataRead);
                    return true;
                case TRANSACTION_writeData:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    // Address byte first, then the length-prefixed array, the order
                    // Proxy.writeData writes them.
                    byte dataWriteAddress = data.readByte();
                    byte[] dataBytes = data.createByteArray();
                    boolean dataWritten = writeData(dataWriteAddress, dataBytes);
                    reply.writeNoException();
                    int dataWrittenValue = 0;
                    if (dataWritten) {
                        dataWrittenValue = 1;
                    }
                    reply.writeInt(dataWrittenValue);
                    // Breaks and falls to the return true after the switch, which has the same
                    // effect as returning directly.
                    break;
            }
            return true;
        }

        /**
         * Attaching under the descriptor is what lets asInterface in the same process return this
         * object directly.
         */
        public Stub()
        {
            attachInterface(this, "com.dralero.smartpos.aidl.memcard.AidlMemCard");
        }

        /**
         * Client-side forwarder. Every method builds a Parcel starting with the interface token,
         * sends it synchronously through mRemote, checks for a remote exception, then reads the
         * result if there is one.
         */
        private static class Proxy
                implements AidlMemCard
        {

            private IBinder mRemote;

            public IBinder asBinder()
            {
                return mRemote;
            }

            public boolean changePassword(byte password[])
                    throws RemoteException
            {
                // The result starts true and turns false only for a reply int of 0, so any nonzero
                // value gives true. This is the same outcome as the nonzero checks in the other
                // boolean methods.
                boolean result = true;
                // Both Parcels are taken from a shared pool and recycled in finally, even if
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    data.writeByteArray(password);
                    mRemote.transact(Stub.TRANSACTION_changePassword, data, reply, 0);
                    // Rethrows an exception the service recorded in the reply; it must precede
                    // readInt because the exception header is written first.
                    reply.readException();
                    int resultCode = reply.readInt();
                    if(resultCode == 0)
                        result = false;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public void close()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    mRemote.transact(Stub.TRANSACTION_close, data, reply, 0);
                    // Only the exception header is read, because the Stub writes nothing more for
                    // close.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor()
            {
                return "com.dralero.smartpos.aidl.memcard.AidlMemCard";
            }

            public void open()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    mRemote.transact(Stub.TRANSACTION_open, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public byte[] read(byte address, byte length)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                byte result[];
                try {
                    data.writeInterfaceToken("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    // Address then length, each as one byte, in the order the Stub's read case
                    // expects.
                    data.writeByte(address);
                    data.writeByte(length);
                    mRemote.transact(Stub.TRANSACTION_read, data, reply, 0);
                    reply.readException();
                    result = reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public byte[] readAtrData()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                byte result[];
                try {
                    data.writeInterfaceToken("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    // No arguments follow the token; the reply carries only the exception header
                    // and the array.
                    mRemote.transact(Stub.TRANSACTION_readAtrData, data, reply, 0);
                    reply.readException();
                    result = reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public boolean writeProtectData(byte address, byte value)
                    throws RemoteException
            {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    data.writeByte(address);
                    data.writeByte(value);
                    mRemote.transact(Stub.TRANSACTION_writeProtectData, data, reply, 0);
                    reply.readException();
                    // A reply of 0 leaves the result false; any other int makes it true.
                    int resultCode = reply.readInt();
                    if(resultCode != 0)
                        result = true;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public byte[] readSecurityData()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                byte result[];
                try {
                    data.writeInterfaceToken("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    mRemote.transact(Stub.TRANSACTION_readSecurityData, data, reply, 0);
                    reply.readException();
                    result = reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public byte[] readProtectData()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                byte result[];
                try {
                    data.writeInterfaceToken("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    mRemote.transact(Stub.TRANSACTION_readProtectData, data, reply, 0);
                    reply.readException();
                    result = reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public boolean reset()
                    throws RemoteException
            {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    // Flags 0 makes the call synchronous, so reply is filled by the time transact
                    // returns.
                    mRemote.transact(Stub.TRANSACTION_reset, data, reply, 0);
                    reply.readException();
                    int resultCode = reply.readInt();
                    if(resultCode != 0)
                        result = true;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public byte status()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                byte result;
                try {
                    data.writeInterfaceToken("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    mRemote.transact(Stub.TRANSACTION_status, data, reply, 0);
                    reply.readException();
                    // The status byte is returned exactly as the Stub wrote it.
                    result = reply.readByte();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public boolean verify(byte type, byte password[])
                    throws RemoteException
            {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    // Example: verify(1, {4, 3}) writes the token, the byte 1, then the array
                    // length 2 and bytes 4 and 3. The Stub reads 1 and {4, 3} back in the same
                    // order.
                    data.writeByte(type);
                    data.writeByteArray(password);
                    mRemote.transact(Stub.TRANSACTION_verify, data, reply, 0);
                    reply.readException();
                    int resultCode = reply.readInt();
                    if(resultCode != 0)
                        result = true;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public boolean write(byte address, byte value)
                    throws RemoteException
            {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    data.writeByte(address);
                    // Value follows address; the Stub reads them in this order.
                    data.writeByte(value);
                    mRemote.transact(Stub.TRANSACTION_write, data, reply, 0);
                    reply.readException();
                    int resultCode = reply.readInt();
                    if(resultCode != 0)
                        result = true;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public byte[] readData(byte address, int length)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                byte result[];
                try {
                    data.writeInterfaceToken("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    data.writeByte(address);
                    // The length goes out as a full int, so readData(0, 300) sends 300 intact.
                    data.writeInt(length);
                    mRemote.transact(Stub.TRANSACTION_readData, data, reply, 0);
                    reply.readException();
                    result = reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public boolean writeData(byte address, byte bytes[])
                    throws RemoteException
            {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    data.writeByte(address);
                    // Example: writeData(5, {9, 8, 7}) writes the byte 5, then length 3 followed
                    // by 9, 8 and 7.
                    data.writeByteArray(bytes);
                    mRemote.transact(Stub.TRANSACTION_writeData, data, reply, 0);
                    reply.readException();
                    int resultCode = reply.readInt();
                    if(resultCode != 0)
                        result = true;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Used by asInterface, which has already ruled out a null binder before calling this.
             */
            Proxy(IBinder remote)
            {
                mRemote = remote;
            }
        }

    }

}
