/*
 * Converts between hex strings and byte arrays, two characters per byte.
 */
package com.dralero.smartpos.util;

public class HexUtil {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 十六进制字符串转字节数组，如"0156"转为{0x01,0x56}
     */
    public static byte[] hexStringToByte(String hex) {
        // An odd length drops the last character; a non-hex pair makes parseInt throw
        // NumberFormatException.
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    /**
     * 字节数组转十六进制字符串(每个字节两位，大写)
     */
    public static String bcd2str(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask removes sign extension: byte 0xFF shifted right is -1, and & 0x0F turns it
            // into 15, so it prints FF.
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }
}
