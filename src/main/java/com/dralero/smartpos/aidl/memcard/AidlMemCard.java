package com.dralero.smartpos.aidl.memcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface AidlMemCard extends IInterface {

    public abstract boolean changePassword(byte[] password) throws RemoteException;

    public abstract void close() throws RemoteException;

    public abstract void open() throws RemoteException;

    public abstract byte[] read(byte address, byte length) throws RemoteException;

    public abstract byte[] readAtrData() throws RemoteException;

    public abstract boolean writeProtectData(byte address, byte value) throws RemoteException;

    public abstract byte[] readSecurityData() throws RemoteException;

    public abstract byte[] readProtectData() throws RemoteException;

    public abstract boolean reset() throws RemoteException;

    public abstract byte status() throws RemoteException;

    public abstract boolean verify(byte type, byte[] password) throws RemoteException;

    public abstract boolean write(byte address, byte value) throws RemoteException;

    public abstract byte[] readData(byte address, int length) throws RemoteException;

    public abstract boolean writeData(byte address, byte[] bytes) throws RemoteException;

    public static abstract class Stub extends Binder
            implements AidlMemCard
    {

        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.memcard.AidlMemCard";
        static final int TRANSACTION_changePassword = 1;
        static final int TRANSACTION_close = 2;
        static final int TRANSACTION_open = 3;
        static final int TRANSACTION_read = 4;
        static final int TRANSACTION_readAtrData = 5;
        static final int TRANSACTION_readData = 13;
        static final int TRANSACTION_readProtectData = 8;
        static final int TRANSACTION_readSecurityData = 7;
        static final int TRANSACTION_reset = 9;
        static final int TRANSACTION_status = 10;
        static final int TRANSACTION_verify = 11;
        static final int TRANSACTION_write = 12;
        static final int TRANSACTION_writeData = 14;
        static final int TRANSACTION_writeProtectData = 6;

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
                IInterface localInterface = binder.queryLocalInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                if(localInterface != null && (localInterface instanceof AidlMemCard))
                {
                    card = (AidlMemCard)localInterface;
                    break label0;
                }
                Proxy proxy = new Proxy(binder);
                card = proxy;
            }
            return card;
        }

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);

                // interface descriptor query
                case 1598968902:
                    reply.writeString("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    return true;
                case 1:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    byte newPassword[] = data.createByteArray();
                    boolean changed = changePassword(newPassword);
                    reply.writeNoException();
                    int changedValue = 0;
                    if (changed) {
                        changedValue = 1;
                    }
                    reply.writeInt(changedValue);
                    return true;
                case 2:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    close();
                    reply.writeNoException();
                    break;
                case 3:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    open();
                    reply.writeNoException();
                    break;
                case 4:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    byte readAddress = data.readByte();
                    byte readLength = data.readByte();
                    byte[] readResult = read(readAddress, readLength);
                    reply.writeNoException();
                    reply.writeByteArray(readResult);
                    return true;
                case 5:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    byte atrData[] = readAtrData();
                    reply.writeNoException();
                    reply.writeByteArray(atrData);
                    return true;
                case 6:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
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
                case 7:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    byte securityData[] = readSecurityData();
                    reply.writeNoException();
                    reply.writeByteArray(securityData);
                    return true;
                case 8:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    byte protectData[] = readProtectData();
                    reply.writeNoException();
                    reply.writeByteArray(protectData);
                    return true;
                case 9:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    boolean resetDone = reset();
                    reply.writeNoException();
                    int resetValue = 0;
                    if (resetDone) {
                        resetValue = 1;
                    }
                    reply.writeInt(resetValue);
                    return true;
                case 10:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    byte cardStatus = status();
                    reply.writeNoException();
                    reply.writeByte(cardStatus);
                    return true;
                case 11:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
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
                case 12:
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
                case 13:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    byte dataAddress = data.readByte();
                    int dataLength = data.readInt();
                    byte[] dataRead = readData(dataAddress, dataLength);
                    reply.writeNoException();
                    reply.writeByteArray(dataRead);
                    return true;
                case 14:
                    data.enforceInterface("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    byte dataWriteAddress = data.readByte();
                    byte[] dataBytes = data.createByteArray();
                    boolean dataWritten = writeData(dataWriteAddress, dataBytes);
                    reply.writeNoException();
                    int dataWrittenValue = 0;
                    if (dataWritten) {
                        dataWrittenValue = 1;
                    }
                    reply.writeInt(dataWrittenValue);
                    break;
            }
            return true;
        }

        public Stub()
        {
            attachInterface(this, "com.dralero.smartpos.aidl.memcard.AidlMemCard");
        }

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
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    data.writeByteArray(password);
                    mRemote.transact(1, data, reply, 0);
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
                    mRemote.transact(2, data, reply, 0);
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
                    mRemote.transact(3, data, reply, 0);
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
                    data.writeByte(address);
                    data.writeByte(length);
                    mRemote.transact(4, data, reply, 0);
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
                    mRemote.transact(5, data, reply, 0);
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
                    mRemote.transact(6, data, reply, 0);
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

            public byte[] readSecurityData()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                byte result[];
                try {
                    data.writeInterfaceToken("com.dralero.smartpos.aidl.memcard.AidlMemCard");
                    mRemote.transact(7, data, reply, 0);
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
                    mRemote.transact(8, data, reply, 0);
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
                    mRemote.transact(9, data, reply, 0);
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
                    mRemote.transact(10, data, reply, 0);
                    reply.readException();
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
                    data.writeByte(type);
                    data.writeByteArray(password);
                    mRemote.transact(11, data, reply, 0);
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
                    data.writeByte(value);
                    mRemote.transact(12, data, reply, 0);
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
                    data.writeInt(length);
                    mRemote.transact(13, data, reply, 0);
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
                    data.writeByteArray(bytes);
                    mRemote.transact(14, data, reply, 0);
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

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }
        }

    }

}
