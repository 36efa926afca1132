/*
 * Checks the pboc and pinpad Parcelables. The helper roundTrip writes an object to a Parcel and
 * reads it back through its CREATOR. Track data tests trace how card number, expiry, service code
 * and card type come out of raw track bytes. PinInfo and MacInfo tests install a terminal service
 * version through the Robolectric package manager first, and expect the extra map to survive a
 * round trip only for 3.1.0, not for 3.0.9 or a missing service.
 */
package com.dralero.smartpos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralero.smartpos.aidl.pboc.ParcelableTrackData;
import com.dralero.smartpos.aidl.pinpad.MacInfo;
import com.dralero.smartpos.aidl.pinpad.PinInfo;
import com.dralero.smartpos.util.CompactUtil;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    private static <T> T roundTrip(Parcelable p, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        // Rewinds the Parcel so the CREATOR reads from the first byte written. Without this, it
        // would read past the data.
        parcel.setDataPosition(0);
        T t = creator.createFromParcel(parcel);
        parcel.recycle();
        return t;
    }

    /** 终端服务的版本，null 表示没装 */
    private static void service(String version) {
        // With null nothing is installed, so the service looks absent. A later install in the same
        // test replaces the earlier one.
        if (version != null) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.dralero.smartposservice";
            info.versionName = version;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        // Runs after the optional install so CompactUtil is set up against the package state just
        // prepared.
        CompactUtil.instance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void readsTrackData() {
        // The track 2 text "6222020200012345678=25121010000" splits at '=' into the card number,
        // then 2512 as expiry, then 101 as service code. The service code begins with 1, so the
        // card type is 0.
        ParcelableTrackData track = new ParcelableTrackData(null,
                ";6222020200012345678=25121010000?".getBytes(), new byte[0], null);
        assertEquals("6222020200012345678", track.getCardNo());
        // The masked number keeps the first six and last four of the 19 digits, starring the 9
        // between.
        assertEquals("622202*********5678", track.getMaskedCardNo());
        assertEquals("2512", track.getExpireDate());
        assertEquals("101", track.getServiceCode());
        assertEquals(0, track.getCardType());
        ParcelableTrackData back = roundTrip(track, ParcelableTrackData.CREATOR);
        assertArrayEquals(track.getWholeSecondTrackData(), back.getWholeSecondTrackData());
        // A null track 1 stays null after the round trip.
        assertNull(back.getWholeFirstTrackData());
        assertEquals("6222020200012345678", back.getCardNo());

        // 二磁道太短时从三磁道取，去掉开头的99
        ParcelableTrackData third = new ParcelableTrackData(null, new byte[0],
                "+996225880112345678=1561560000".getBytes(), null);
        assertEquals("6225880112345678", third.getCardNo());
        // A null track 2 is treated like an empty one, so track 3 again supplies the number, with
        // the leading '+' and 99 gone.
        assertEquals("6225880112345678", new ParcelableTrackData(null, null, "+996225880112345678=1561560000".getBytes(), null).getCardNo());
        // 没有三磁道时按空的三磁道打包
        byte[] track2 = "6222020200012345678=25121010000".getBytes();
        assertArrayEquals(new ParcelableTrackData(null, track2, new byte[0], null).getPacket(),
                new ParcelableTrackData(null, track2, null, null).getTrackDataEncrypeData());
        // 服务码第一位是2或6时是IC卡
        assertEquals(1, new ParcelableTrackData(null, "6222020200012345678=25122010000".getBytes(),
                null, null).getCardType());
    }

    @Test
    public void trackWithoutCardNumber() throws Exception {
        // Without '=' no card number is found: getCardNo gives an empty string, the masked form is
        // null, and partial encryption throws.
        ParcelableTrackData track = new ParcelableTrackData(null, ";62220202000123?".getBytes(), new byte[0], null);
        assertEquals("", track.getCardNo());
        assertNull(track.getMaskedCardNo());
        try {
            track.getPartEncrypedCardNo();
            fail();
        } catch (Exception expected) {
        }
        // Empty tracks give a null service code.
        assertNull(new ParcelableTrackData(null, new byte[0], new byte[0], null).getServiceCode());
    }

    @Test
    public void pinAndMacInfoCarryTheMapFromService310() {
        // Service 3.1.0 is the case where the map is expected to travel.
        service("3.1.0");
        HashMap<String, Object> map = new HashMap<>();
        map.put("timeout", 30);
        PinInfo pin = new PinInfo((byte) 1, (byte) 0, "6222020200012345678", "100",
                4, 12, "1234", (byte) 2, (byte) 1, (byte) 0);
        pin.setShowInputBox(false);
        pin.setRandomKeybord(true);
        pin.setV8Mask(false);
        pin.setCanclable(true);
        pin.setMap(map);
        PinInfo back = roundTrip(pin, PinInfo.CREATOR);
        assertEquals("100", back.getAmount());
        assertEquals(12, back.getMaxLenth());
        assertTrue(back.isCanclable());
        assertFalse(back.isShowInputBox());
        assertTrue(back.isRandomKeybord());
        assertFalse(back.isV8Mask());
        assertEquals(map, back.getMap());

        MacInfo mac = new MacInfo((byte) 3, (byte) 0x80, (byte) 1, "00112233", "r");
        mac.setMap(map);
        MacInfo macBack = roundTrip(mac, MacInfo.CREATOR);
        assertEquals("00112233", macBack.getData());
        // The byte is masked with 0xFF because (byte) 0x80 reads back as -128.
        assertEquals(0x80, macBack.getMethodType() & 0xFF);
        assertEquals(map, macBack.getMap());
    }

    @Test
    public void olderOrMissingServiceGetsNoMap() {
        // Both an absent service and 3.0.9 must drop the map while keeping the other fields.
        for (String version : Arrays.asList(null, "3.0.9")) {
            service(version);
            PinInfo pin = new PinInfo((byte) 1, (byte) 0, "6222020200012345678", "100",
                    4, 12, "1234", (byte) 2, (byte) 1, (byte) 0);
            // A fresh PinInfo already has a map that accepts put.
            pin.getMap().put("timeout", 30);
            PinInfo back = roundTrip(pin, PinInfo.CREATOR);
            assertEquals("1234", back.getRandom());
            assertTrue(back.isShowInputBox());
            assertTrue(back.getMap().isEmpty());
            MacInfo mac = new MacInfo((byte) 3, (byte) 0, (byte) 1, "00112233", null);
            mac.getMap().put("timeout", 30);
            assertTrue(roundTrip(mac, MacInfo.CREATOR).getMap().isEmpty());
        }
    }

    @Test
    public void pinCardNumberForEachDealType() {
        // The spaces are removed, leaving 19 digits. The last digit is dropped, leaving 18, of
        // which the rightmost 12, 020001234567, are kept behind 0000.
        PinInfo pin = new PinInfo((byte) 1, (byte) 0, "6222 0202 0001 2345 678", "1",
                4, 12, null, (byte) 0, (byte) 1, (byte) 0);
        assertEquals("0000020001234567", pin.getCardno());
        // 622202020001 loses its last digit, becoming 11 digits, and is padded on the left to 12
        // as 062220202000.
        pin.setCardno("6222 0202 0001");
        assertEquals("0000062220202000", pin.getCardno());
        pin.setCardno("6222020200012345678");
        pin.setCardNoDealType(0);
        // With deal type 0 the expected digits after 0000 are the 4th to 15th of the card number.
        assertEquals("0000202020001234", pin.getCardno());
        pin.setCardNoDealType(2);
        assertEquals("6222020200012345678", pin.getCardno());
        pin.setCardNoDealType(3);
        assertEquals("0000000000000000", pin.getCardno());
        pin.setCardno("");
        pin.setCardNoDealType(1);
        // An empty card number with type 1 gives all zeros.
        assertEquals("0000000000000000", pin.getCardno());
    }
}
