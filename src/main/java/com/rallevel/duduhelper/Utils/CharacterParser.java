/*
 * Turns a string into lowercase letters so text can be matched by pinyin initial, with one output
 * char for each input char. Each char is encoded in GB2312. A two-byte encoding is combined into
 * one code and looked up in the CODES ranges; every other char keeps its own lowercase form.
 */
package com.rallevel.duduhelper.Utils;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母：GB2312一级汉字按读音排列，由编码所在的区间得出首字母。用于按拼音筛选
 */
public class CharacterParser {
    private static final int[] CODES = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062, 49324,
            49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290};
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    private static final CharacterParser instance = new CharacterParser();

    public static CharacterParser getInstance() {
        return instance;
    }

    /**
     * 汉字换成拼音首字母，其它字符转小写
     */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        for (char c : chs.toCharArray()) {
            byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
            // Combines the two bytes big-endian into one unsigned value. Encodings of any other
            // length get 0, which is below every range, so the lowercase char is kept.
            int code = b.length == 2 ? (b[0] & 0xff) << 8 | (b[1] & 0xff) : 0;
            char letter = Character.toLowerCase(c);
            for (int i = 0; i < LETTERS.length(); i++) {
                // Range i runs from CODES[i] up to but not including CODES[i+1], so 24 bounds give
                // 23 letters, and only letters in LETTERS can be produced. A code outside every
                // range keeps the char.
                if (code >= CODES[i] && code < CODES[i + 1]) {
                    letter = LETTERS.charAt(i);
                }
            }
            sb.append(letter);
        }
        return sb.toString();
    }
}
