/*
 * Binder IPC contract for a card device with open, close, status, and byte-array read and write at
 * a pair of byte addresses. A client gets an implementation from Stub.asInterface. Inside the same
 * process it receives the Stub subclass itself; otherwise it gets a Proxy that packs each call
 * into a Parcel and sends it under a transaction code. On the service side Stub.onTransact unpacks
 * the Parcel, calls the abstract method the service implements, and writes the result back. Proxy
 * and Stub must agree on the descriptor string, the codes and the order of every field, or calls
 * are rejected or read wrong values.
 */
package com.dralero.smartpos.aidl.memcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method can throw RemoteException when the call crosses processes and the binder
 * transaction fails.
 */
public abstract interface AidlMemAT24C02 extends IInterface
{
    public abstract boolean close()
            throws RemoteException;

    public abstract boolean open()
            throws RemoteException;

    /**
     * The returned array crosses the binder unchanged, and a null array arrives as null.
     */
    public abstract byte[] read(byte deviceAddress, byte dataAddress)
            throws RemoteException;

    public abstract byte status()
            throws RemoteException;

    /**
     * The boolean result travels as an int, 1 for true and 0 for false.
     */
    public abstract boolean write(byte deviceAddress, byte dataAddress, byte[] bytes)
            throws RemoteException;

    /**
     * Base class a service extends to implement the methods; it receives incoming transactions and
     * dispatches each one to the matching method.
     */
    public static abstract class Stub extends Binder
            implements AidlMemAT24C02
    {

        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.memcard.AidlMemAT24C02";
        /**
         * A Proxy sends these codes and onTransact switches on them, so each must be unique and
         * identical on both ends. Their numbers need not follow declaration order: status is +4
         * and write is +3.
         */
        static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_open = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_read = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_status = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_write = IBinder.FIRST_CALL_TRANSACTION + 3;

        /**
         * Returns null for a null binder. If the binder lives in this process and registered this
         * descriptor, it returns that local object. Otherwise it wraps the binder in a new Proxy.
         */
        public static AidlMemAT24C02 asInterface(IBinder binder)
        {
            AidlMemAT24C02 card;
label0:
            {
                if(binder == null)
                {
                    card = null;
                    break label0;
                }
                // This finds a match only because the Stub constructor called attachInterface with
                // this same string.
                IInterface localInterface = binder.queryLocalInterface("com.dralero.smartpos.aidl.memcard.AidlMemAT24C02");
                if(localInterface != null && (localInterface instanceof AidlMemAT24C02))
                {
                    card = (AidlMemAT24C02)localInterface;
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
         * Runs on the service side for each incoming call. Each case reads the arguments, invokes
         * the service method, then writes a no-exception marker followed by the result, which the
         * Proxy reads back in that same order.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            switch (code) {
                default:
                    // Codes not handled here fall back to Binder's own handling, which returns
                    // false for codes it does not recognise.
                    return super.onTransact(code, data, reply, flags);

                // interface descriptor query
                case INTERFACE_TRANSACTION:
                    // Answers with the descriptor only; no interface token is read for this code.
                    reply.writeString("com.dralero.smartpos.aidl.memcard.AidlMemAT24C02");
                    return true;
                case TRANSACTION_close:
                    // Throws SecurityException if the caller's token is not this descriptor, so a
                    // Parcel built for another interface is rejected before any argument is read.
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemAT24C02");
                    boolean closed = close();
                    reply.writeNoException();
                    // Booleans go out as ints, true as 1 and false as 0; Proxy.close maps any
                    // nonzero value back to true.
                    int closedValue = 0;
                    if (closed) {
                        closedValue = 1;
                    }
                    reply.writeInt(closedValue);
                    return true;
                case TRANSACTION_open:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemAT24C02");
                    boolean opened = open();
                    reply.writeNoException();
                    int openedValue = 0;
                    if (opened) {
                        openedValue = 1;
                    }
                    reply.writeInt(openedValue);
                    return true;
                case TRANSACTION_read:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemAT24C02");
                    // The read order must match Proxy.read: device address first, then data
                    // address.
                    byte readDeviceAddress = data.readByte();
                    byte readDataAddress = data.readByte();
                    byte[] readResult = read(readDeviceAddress, readDataAddress);
                    reply.writeNoException();
                    reply.writeByteArray(readResult);
                    return true;
                case TRANSACTION_write:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemAT24C02");
                    byte writeDeviceAddress = data.readByte();
                    byte writeDataAddress = data.readByte();
                    // Reads a length-prefixed array; a null array written by the Proxy comes back
                    // as null, so write implementations can receive null.
                    byte[] writeBytes = data.createByteArray();
                    boolean written = write(writeDeviceAddress, writeDataAddress, writeBytes);
                    reply.writeNoException();
                    int writtenValue = 0;
                    if (written) {
                        writtenValue = 1;
                    }
                    reply.writeInt(writtenValue);
                    return true;
                case TRANSACTION_status:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemAT24C02");
                    byte cardStatus = status();
                    reply.writeNoException();
                    reply.writeByte(cardStatus);
                    // This case breaks instead of returning, then reaches the return true after
                    // the switch, which has the same effect as the other cases.
                    break;
            }
            return true;
        }

        /**
         * Registers this object under the descriptor so that asInterface in the same process hands
         * it back directly, with no Parcels involved.
         */
        public Stub()
        {
            attachInterface(this, "com.dralero.smartpos.aidl.memcard.AidlMemAT24C02");
        }

        /**
         * Client-side implementation that forwards every call to the remote binder held in
         * mRemote, which is set once by the constructor.
         */
        private static class Proxy
                implements AidlMemAT24C02
        {

            private IBinder mRemote;

            public IBinder asBinder()
            {
                return mRemote;
            }

            public boolean close()
                    throws RemoteException
            {
                // The result starts true and becomes false only when the reply int is 0, so any
                // nonzero value reads as true. This is the same rule open applies from the other
                // direction.
                boolean result = true;
                // Parcels come from a shared pool and are returned in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.dralero.smartpos.aidl.memcard.AidlMemAT24C02");
                    mRemote.transact(Stub.TRANSACTION_close, data, reply, 0);
                    // Rethrows an exception the service reported in the reply; it must run before
                    // readInt, because the exception header comes first in the reply.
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

            public String getInterfaceDescriptor()
            {
                return "com.dralero.smartpos.aidl.memcard.AidlMemAT24C02";
            }

            public boolean open()
                    throws RemoteException
            {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.dralero.smartpos.aidl.memcard.AidlMemAT24C02");
                    // Flags 0 makes the call synchronous, so reply is already filled when transact
                    // returns.
                    mRemote.transact(Stub.TRANSACTION_open, data, reply, 0);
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

            public byte[] read(byte deviceAddress, byte dataAddress)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                byte result[];
                try {
                    data.writeInterfaceToken("com.dralero.smartpos.aidl.memcard.AidlMemAT24C02");
                    data.writeByte(deviceAddress);
                    data.writeByte(dataAddress);
                    mRemote.transact(Stub.TRANSACTION_read, data, reply, 0);
                    reply.readException();
                    // The array arrives exactly as Stub wrote it, and a null result arrives as
                    // null.
                    result = reply.createByteArray();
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
                    data.writeInterfaceToken("com.dralero.smartpos.aidl.memcard.AidlMemAT24C02");
                    mRemote.transact(Stub.TRANSACTION_status, data, reply, 0);
                    reply.readException();
                    // The status byte is passed through unchanged; its meaning is defined by the
                    // service.
                    result = reply.readByte();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public boolean write(byte deviceAddress, byte dataAddress, byte bytes[])
                    throws RemoteException
            {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.dralero.smartpos.aidl.memcard.AidlMemAT24C02");
                    data.writeByte(deviceAddress);
                    data.writeByte(dataAddress);
                    // Example: write(3, 16, {1, 2}) packs the token, 3, 16, then the array length
                    // 2 and its two bytes. Stub reads 3, 16 and {1, 2} back in that same order.
                    data.writeByteArray(bytes);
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
