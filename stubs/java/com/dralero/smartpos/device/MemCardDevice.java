/*
 * 替身(stand-in): 终端服务里的逻辑加密存储卡(SLE4442 类)设备，卡在内存中。
 * 实现 AidlMemCard.Stub，供 SDK 的例子和测试调用，不是真实设备。
 */
package com.dralero.smartpos.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.smartpos.aidl.memcard.AidlMemCard;

import java.util.Arrays;

public class MemCardDevice extends AidlMemCard.Stub {
    private final byte[] main = new byte[256];
    private final byte[] protect = new byte[4];
    private byte[] password = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
    private int errorCount = 3;
    private boolean opened;
    private boolean verified;

    public MemCardDevice() {
        Arrays.fill(main, (byte) 0xFF);
        Arrays.fill(protect, (byte) 0xFF);
    }

    /**
     * 跨进程拿到的 binder：不在本地注册接口，asInterface 得到 Proxy，调用经 transact 到 onTransact
     */
    public static IBinder remote(final Binder service) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };
    }

    public void open() {
        opened = true;
    }

    public void close() {
        opened = false;
        verified = false;
    }

    /** 0 未打开, 1 已打开, 2 已校验密码 */
    public byte status() {
        return (byte) (!opened ? 0 : verified ? 2 : 1);
    }

    public boolean reset() {
        verified = false;
        return opened;
    }

    public byte[] readAtrData() {
        return opened ? Arrays.copyOf(main, 4) : null;
    }

    public boolean verify(byte type, byte[] pwd) {
        if (!opened || errorCount == 0) {
            return false;
        }
        verified = Arrays.equals(password, pwd);
        errorCount = verified ? 3 : errorCount - 1;
        return verified;
    }

    public boolean changePassword(byte[] pwd) {
        if (!verified || pwd == null || pwd.length != password.length) {
            return false;
        }
        password = pwd.clone();
        return true;
    }

    public byte[] read(byte address, byte length) {
        return readData(address, length & 0xFF);
    }

    public byte[] readData(byte address, int length) {
        int from = address & 0xFF;
        if (!opened || from + length > main.length) {
            return null;
        }
        return Arrays.copyOfRange(main, from, from + length);
    }

    public boolean write(byte address, byte value) {
        return writeData(address, new byte[]{value});
    }

    public boolean writeData(byte address, byte[] bytes) {
        int from = address & 0xFF;
        if (!verified || from + bytes.length > main.length) {
            return false;
        }
        for (int i = 0; i < bytes.length; i++) {
            int at = from + i;
            // 前32字节中保护位为0的字节不能再写
            if (at < 32 && (protect[at / 8] & (1 << (at % 8))) == 0) {
                return false;
            }
        }
        System.arraycopy(bytes, 0, main, from, bytes.length);
        return true;
    }

    public boolean writeProtectData(byte address, byte value) {
        int at = address & 0xFF;
        if (!verified || at >= 32 || main[at] != value) {
            return false;
        }
        protect[at / 8] &= (byte) ~(1 << (at % 8));
        return true;
    }

    public byte[] readProtectData() {
        return opened ? protect.clone() : null;
    }

    public byte[] readSecurityData() {
        if (!opened) {
            return null;
        }
        byte[] security = new byte[4];
        security[0] = (byte) ((1 << errorCount) - 1);
        if (verified) {
            System.arraycopy(password, 0, security, 1, 3);
        }
        return security;
    }
}
