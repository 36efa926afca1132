/*
 * Drives a sequence of SDK calls inside Robolectric and prints each result. The sequence covers
 * terminal TLV parameters and one tag, a magnetic track parsed into card fields, a PinInfo round
 * trip through a Parcel, a memory-card open/verify/write/read/close cycle, and a scan of a
 * synthetic QR frame. Later steps reuse earlier results: the card number taken from the track goes
 * into PinInfo. The scan step first registers a package with the system uid and grants the scan
 * permission in the shadow package manager, then initializes the scanner before decoding.
 */
package com.dralero.smartpos.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Process;

import com.dralero.smartpos.aidl.memcard.AidlMemCard;
import com.dralero.smartpos.aidl.pboc.ParcelableTrackData;
import com.dralero.smartpos.aidl.pboc.TLVUtil;
import com.dralero.smartpos.aidl.pinpad.PinInfo;
import com.dralero.smartpos.device.MemCardDevice;
import com.dralero.smartpos.util.HexUtil;
import com.dralero.smartpos.util.TlvData;
import com.dralero.smartzbar.aidl.qrscan.QuickScannerZbar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SDK 的例子：在 Robolectric 里调用 SDK，打印返回的结果。
 * 运行: mvn -q test-compile exec:java -Dexec.mainClass=com.dralero.smartpos.example.SdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    /**
     * Runs the test class through JUnit so it can start as a plain program; the exit status is 0
     * on success and 1 on any failure.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(SdkExample.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The raw TLV bytes are rendered as uppercase hex, two characters per byte, before TlvData
        // parses them.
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
        // The same Parcel is written and then read; resetting the position to 0 is needed because
        // writing leaves it at the end, where reading would find no data.
        Parcel parcel = Parcel.obtain();
        pin.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        System.out.println("PinInfo 经 Parcel 后的 PIN 卡号域: " + PinInfo.CREATOR.createFromParcel(parcel).getCardno());

        AidlMemCard card = AidlMemCard.Stub.asInterface(MemCardDevice.remote(new MemCardDevice()));
        // open comes before verify, write and read, and close ends the cycle.
        card.open();
        boolean verified = card.verify((byte) 0, new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF});
        // Writes four bytes at offset 0x40; the readData call below asks for four bytes at the
        // same offset.
        card.writeData((byte) 0x40, "dudu".getBytes());
        System.out.println("存储卡: 校验 " + verified + " 状态 " + card.status()
                + " 读出 " + new String(card.readData((byte) 0x40, 4)));
        card.close();

        // 终端：装着服务（系统 uid），给 app 授予扫码权限
        Application app = RuntimeEnvironment.getApplication();
        // Registers a package record under the terminal service's name with the system uid in
        // Robolectric's package manager, and grants the app the scan permission, before the
        // scanner is created.
        PackageInfo service = new PackageInfo();
        service.packageName = "com.dralero.smartposservice";
        service.applicationInfo = new ApplicationInfo();
        service.applicationInfo.uid = Process.SYSTEM_UID;
        shadowOf(app.getPackageManager()).installPackage(service);
        shadowOf(app).grantPermissions("android.permission.CPAYSDK_QUICK_SCAN");
        // 一帧 320x240 的灰度图，左边是 ZXing 生成的二维码
        BitMatrix code = new QRCodeWriter().encode("dudu:order:20240001", BarcodeFormat.QR_CODE, 240, 240);
        // One byte of luminance per pixel, row-major: pixel (x, y) sits at y * 320 + x.
        byte[] frame = new byte[320 * 240];
        for (int y = 0; y < 240; y++)
            for (int x = 0; x < 320; x++)
                frame[y * 320 + x] = (byte) (x < 240 && code.get(x, y) ? 0 : 255);
        QuickScannerZbar scanner = new QuickScannerZbar();
        // libInit runs before quickDecode, which gets the frame with its width and height.
        scanner.libInit(app);
        System.out.println("扫码解出: " + scanner.quickDecode(frame, 320, 240, null));
    }
}
