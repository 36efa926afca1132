/*
 * 替身(stand-in): 终端服务里的 AT24C02 存储卡(256 字节 EEPROM)设备，卡在内存中。
 * 实现 AidlMemAT24C02.Stub，供 SDK 的例子和测试调用，不是真实设备。
 */
package com.dralero.smartpos.device;

import com.dralero.smartpos.aidl.memcard.AidlMemAT24C02;

import java.util.Arrays;

public class MemAT24C02Device extends AidlMemAT24C02.Stub {
    /** AT24C02 的器件地址 */
    public static final byte DEVICE_ADDRESS = (byte) 0xA0;
    private final byte[] memory = new byte[256];
    private boolean opened;

    public boolean open() {
        opened = true;
        return true;
    }

    public boolean close() {
        boolean was = opened;
        opened = false;
        return was;
    }

    /** 0 未打开, 1 已打开 */
    public byte status() {
        return (byte) (opened ? 1 : 0);
    }

    /** 从 dataAddress 读到卡尾 */
    public byte[] read(byte deviceAddress, byte dataAddress) {
        if (!opened || deviceAddress != DEVICE_ADDRESS) {
            return null;
        }
        return Arrays.copyOfRange(memory, dataAddress & 0xFF, memory.length);
    }

    public boolean write(byte deviceAddress, byte dataAddress, byte[] bytes) {
        int from = dataAddress & 0xFF;
        if (!opened || deviceAddress != DEVICE_ADDRESS || from + bytes.length > memory.length) {
            return false;
        }
        System.arraycopy(bytes, 0, memory, from, bytes.length);
        return true;
    }
}
