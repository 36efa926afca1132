/*
 * Small helpers for card data: take the card number out of track bytes, mask a card number, and
 * test whether a Parcel has unread bytes.
 */
package com.dralero.smartpos.util;

import android.os.Parcel;

public class Utility {

    /**
     * 从磁道数据中取卡号：分隔符"="之前的数字，没有卡号时返回""
     */
    public static String getCardNo(byte[] trackData) {
        // Decoded with the platform default charset.
        String track = new String(trackData);
        int end = track.indexOf('=');
        if (end < 0) {
            return "";
        }
        // Everything before the first '=' is returned as is, so any leading characters stay:
        // "1234=5678" gives "1234".
        return track.substring(0, end);
    }

    /**
     * 部分加密卡号：保留前6位和后4位，中间用*代替
     *
     * @throws Exception 卡号不足10位时
     */
    public static String enctryCardNo(String cardNo) throws Exception {
        if (cardNo == null || cardNo.length() < 10) {
            throw new Exception("卡号不正确: " + cardNo);
        }
        StringBuilder sb = new StringBuilder(cardNo.substring(0, 6));
        // One '*' per digit beyond ten, so 1234567890123456 becomes 123456******3456.
        for (int i = 10; i < cardNo.length(); i++) {
            sb.append('*');
        }
        return sb.append(cardNo.substring(cardNo.length() - 4)).toString();
    }

    /**
     * Parcel中是否还有拓展参数未读
     */
    public static boolean isMoreParam(Parcel source) {
        // dataAvail is the number of bytes between the current position and the end.
        return source.dataAvail() > 0;
    }
}
