package com.dralero.smartpos.example;

import android.os.Parcel;

import com.dralero.smartpos.aidl.memcard.AidlMemCard;
import com.dralero.smartpos.aidl.pboc.ParcelableTrackData;
import com.dralero.smartpos.aidl.pboc.TLVUtil;
import com.dralero.smartpos.aidl.pinpad.PinInfo;
import com.dralero.smartpos.device.MemCardDevice;
import com.dralero.smartpos.util.HexUtil;
import com.dralero.smartpos.util.TlvData;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SDK 的例子：在 Robolectric 里调用 SDK，打印返回的结果。
 * 运行: mvn -q test-compile exec:java -Dexec.mainClass=com.dralero.smartpos.example.SdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(SdkExample.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String tlv = HexUtil.bcd2str(TLVUtil.getData(new TLVUtil()));
        System.out.println("终端参数TLV: " + tlv);
        System.out.println("5F2A(交易货币代码): " + new TlvData(tlv, true).getValueByTag("5F2A"));

        ParcelableTrackData track = new ParcelableTrackData(null,
                ";6222020200012345678=25121010000?".getBytes(), new byte[0], null);
        System.out.println("卡号: " + track.getCardNo() + " 掩码: " + track.getMaskedCardNo()
                + " 有效期: " + track.getExpireDate() + " 服务码: " + track.getServiceCode()
                + " IC卡: " + track.getCardType());

        PinInfo pin = new PinInfo((byte) 1, (byte) 0, track.getCardNo(), "100", 4, 12, null,
                (byte) 0, (byte) 1, (byte) 0);
        Parcel parcel = Parcel.obtain();
        pin.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        System.out.println("PinInfo 经 Parcel 后的 PIN 卡号域: " + PinInfo.CREATOR.createFromParcel(parcel).getCardno());

        AidlMemCard card = AidlMemCard.Stub.asInterface(MemCardDevice.remote(new MemCardDevice()));
        card.open();
        boolean verified = card.verify((byte) 0, new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF});
        card.writeData((byte) 0x40, "dudu".getBytes());
        System.out.println("存储卡: 校验 " + verified + " 状态 " + card.status()
                + " 读出 " + new String(card.readData((byte) 0x40, 4)));
        card.close();
    }
}
