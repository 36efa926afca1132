/*
 * Drives the memory card and PIN pad AIDL interfaces the way a client app would. Each test wraps
 * an object with MemCardDevice.remote and gets a proxy from Stub.asInterface, so every argument
 * and result crosses transact and onTransact. The memory card tests walk the status values 0
 * closed, 1 opened and 2 verified, together with the password and protection rules. The AT24C02
 * test checks open, bounds and device address. The callback test sends calls the other way, into a
 * caller-side Stub.
 */
package com.dralero.smartpos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.RemoteException;

import com.dralero.smartpos.aidl.memcard.AidlMemAT24C02;
import com.dralero.smartpos.aidl.memcard.AidlMemCard;
import com.dralero.smartpos.aidl.pinpad.PinPadEncryptDataCallback;
import com.dralero.smartpos.device.MemAT24C02Device;
import com.dralero.smartpos.device.MemCardDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 像终端上的 app 那样调用：asInterface 拿到 Proxy，经 transact 到设备替身的 onTransact */
@RunWith(RobolectricTestRunner.class)
public class BinderTest {
    /**
     * The password a new MemCardDevice accepts, as the first verify in each test shows.
     */
    private static final byte[] PSC = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF};

    @Test
    public void memCardOpenVerifyWriteRead() throws RemoteException {
        AidlMemCard card = AidlMemCard.Stub.asInterface(MemCardDevice.remote(new MemCardDevice()));
        // Proves asInterface returned a proxy rather than the device object, so the calls below
        // really are marshalled.
        assertFalse(card instanceof MemCardDevice);
        assertEquals(0, card.status());
        card.open();
        assertEquals(1, card.status());
        // Writing is refused while the card is only opened and not yet verified.
        assertFalse(card.write((byte) 0x40, (byte) 0x12));
        assertTrue(card.verify((byte) 0, PSC));
        assertEquals(2, card.status());
        // Three bytes at 0x40 and one byte at 0x43 fill 0x40 to 0x43, so both read paths below
        // must see 1, 2, 3, 4.
        assertTrue(card.writeData((byte) 0x40, new byte[]{1, 2, 3}));
        assertTrue(card.write((byte) 0x43, (byte) 4));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, card.read((byte) 0x40, (byte) 4));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, card.readData((byte) 0x40, 4));
        card.close();
        assertEquals(0, card.status());
        // Once closed, read gives null instead of data.
        assertNull(card.read((byte) 0x40, (byte) 4));
    }

    @Test
    public void memCardRules() throws RemoteException {
        AidlMemCard card = AidlMemCard.Stub.asInterface(MemCardDevice.remote(new MemCardDevice()));
        card.open();
        // 三次密码错误后卡被锁
        assertFalse(card.verify((byte) 0, new byte[]{1, 2, 3}));
        // After one failed verify the first security byte is expected to read 3.
        assertEquals(3, card.readSecurityData()[0]);
        assertFalse(card.verify((byte) 0, new byte[]{1, 2, 3}));
        assertFalse(card.verify((byte) 0, new byte[]{1, 2, 3}));
        // Even the right password is refused after the three failures.
        assertFalse(card.verify((byte) 0, PSC));

        // A fresh device is needed because the previous one is now locked.
        card = AidlMemCard.Stub.asInterface(MemCardDevice.remote(new MemCardDevice()));
        card.open();
        assertTrue(card.verify((byte) 0, PSC));
        // 保护后的字节不能再写
        assertTrue(card.write((byte) 5, (byte) 9));
        // The protect call is given the same value that was just written to address 5.
        assertTrue(card.writeProtectData((byte) 5, (byte) 9));
        // The test expects the first protection byte to become 0xDF.
        assertEquals((byte) 0xDF, card.readProtectData()[0]);
        assertFalse(card.write((byte) 5, (byte) 1));
        // Three bytes starting at 0xFE would run past address 0xFF, so the write is refused.
        assertFalse(card.writeData((byte) 0xFE, new byte[]{1, 2, 3}));
        // The changed password survives reset: afterwards the old one fails and the new one
        // verifies.
        assertTrue(card.changePassword(new byte[]{1, 2, 3}));
        assertTrue(card.reset());
        assertFalse(card.verify((byte) 0, PSC));
        assertTrue(card.verify((byte) 0, new byte[]{1, 2, 3}));
    }

    @Test
    public void at24c02OpenWriteReadClose() throws RemoteException {
        AidlMemAT24C02 card = AidlMemAT24C02.Stub.asInterface(MemCardDevice.remote(new MemAT24C02Device()));
        byte dev = MemAT24C02Device.DEVICE_ADDRESS;
        // Writes are refused before open.
        assertFalse(card.write(dev, (byte) 0, new byte[]{1}));
        assertTrue(card.open());
        assertEquals(1, card.status());
        assertTrue(card.write(dev, (byte) 0xFC, new byte[]{7, 8}));
        // Reading from 0xFC is expected to return four bytes: the two written, then two zeros.
        assertArrayEquals(new byte[]{7, 8, 0, 0}, card.read(dev, (byte) 0xFC));
        // Two bytes at 0xFF would overrun the last address, so the write is refused.
        assertFalse(card.write(dev, (byte) 0xFF, new byte[]{1, 2}));
        // A device address other than DEVICE_ADDRESS gives null.
        assertNull(card.read((byte) 0xA2, (byte) 0));
        assertTrue(card.close());
        assertEquals(0, card.status());
    }

    @Test
    public void pinPadCallbackReachesCaller() throws RemoteException {
        // An array lets the anonymous Stub store values the test can read afterwards.
        final Object[] got = new Object[2];
        PinPadEncryptDataCallback.Stub caller = new PinPadEncryptDataCallback.Stub() {
            public void onError(int errCode, String errMsg) {
                got[0] = errCode + ":" + errMsg;
            }

            public void onSuccess(byte[] data) {
                got[1] = data;
            }
        };
        // The caller's own Stub is wrapped the same way, so onError and onSuccess reach it through
        // onTransact.
        PinPadEncryptDataCallback proxy = PinPadEncryptDataCallback.Stub.asInterface(MemCardDevice.remote(caller));
        assertFalse(proxy instanceof PinPadEncryptDataCallback.Stub);
        proxy.onError(-2, "密钥不存在");
        proxy.onSuccess(new byte[]{0x12, 0x34});
        assertEquals("-2:密钥不存在", got[0]);
        assertArrayEquals(new byte[]{0x12, 0x34}, (byte[]) got[1]);
    }
}
