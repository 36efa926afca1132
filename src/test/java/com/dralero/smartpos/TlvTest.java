/*
 * Covers TlvData parsing of hex TLV strings, the terminal parameter TLV that TLVUtil builds, and
 * FileCompareUtil. The TLV tests check one- and two-byte tags and the long length form. They also
 * check index lookups and how the IC 55 field is chosen depending on tag 57 and 9F26. Header
 * skipping by the default constructor is checked as well. The file test compares equal, different
 * and missing files.
 */
package com.dralero.smartpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dralero.smartpos.aidl.pboc.TLVUtil;
import com.dralero.smartpos.util.FileCompareUtil;
import com.dralero.smartpos.util.HexUtil;
import com.dralero.smartpos.util.TlvData;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TlvTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void findsOneAndTwoByteTagsAndLongLengths() {
        StringBuilder big = new StringBuilder();
        // 0x90 repetitions of "AB" give 144 value bytes. That is more than 127, so the length must
        // use the long form 81 90, as in "708190".
        for (int i = 0; i < 0x90; i++) big.append("AB");
        String tlv = "9F3501" + "22" + "708190" + big + "5A0462220202" + "9F2602A1B2";
        // With true, parsing starts at the first character, since the tags are found without any
        // header.
        TlvData data = new TlvData(tlv, true);
        assertEquals("22", data.getValueByTag("9F35"));
        assertEquals(big.toString(), data.getValueByTag("70"));
        assertEquals("62220202", data.getValueByTag("5A"));
        // Character offset of tag 5A: 8 for "9F350122", 6 for "708190", then the 288-character
        // value.
        assertEquals(8 + 6 + big.length(), data.getTagIndex("5A"));
        // An absent tag gives null and index -1.
        assertNull(data.getValueByTag("9F27"));
        assertEquals(-1, data.getTagIndex("9F27"));
        // 不带57标签时IC卡55域就是整个TLV
        assertEquals(tlv, data.getIc55());
        // 带57标签时从9F26取起，没有9F26时仍是整个TLV
        assertEquals("9F2602A1B2", new TlvData("5702A1B2" + "9F2602A1B2", true).getIc55());
        assertEquals("5702A1B2" + "9F350122", new TlvData("5702A1B2" + "9F350122", true).getIc55());
        // 默认构造跳过前42位报文头，短于报文头的视为空
        assertNull(new TlvData("9F350122").getValueByTag("9F35"));
        assertEquals(-1, new TlvData("9F350122").getTagIndex("9F35"));
        // Forty-two zeros make a header of exactly the skipped length, so the TLV after it is
        // read.
        String header = String.format("%042d", 0);
        assertEquals("22", new TlvData(header + "9F350122").getValueByTag("9F35"));
    }

    @Test
    public void terminalParameterTlvHoldsEveryTag() {
        // TLVUtil.getData gives bytes, and bcd2str turns them into the hex string TlvData parses.
        TlvData data = new TlvData(HexUtil.bcd2str(TLVUtil.getData(new TLVUtil())), true);
        assertEquals("22", data.getValueByTag("9F35"));
        assertEquals("36000080", data.getValueByTag("9F66"));
        assertEquals("0156", data.getValueByTag("5F2A"));
        assertEquals("00", data.getValueByTag("5F36"));
        assertEquals("0156", data.getValueByTag("9F3C"));
        // The tag's hex value is decoded back to ASCII text.
        assertEquals("BCTEST Lab", new String(HexUtil.hexStringToByte(data.getValueByTag("9F16"))));
        assertEquals("12345678", new String(HexUtil.hexStringToByte(data.getValueByTag("9F1C"))));
        // A tag present with zero length gives an empty string, unlike an absent tag, which gives
        // null.
        assertEquals("", data.getValueByTag("9F1E"));
    }

    @Test
    public void comparesFiles() throws Exception {
        File a = tmp.newFile(), b = tmp.newFile(), c = tmp.newFile();
        Files.write(a.toPath(), new byte[]{1, 2, 3});
        Files.write(b.toPath(), new byte[]{1, 2, 3});
        Files.write(c.toPath(), new byte[]{1, 2, 4});
        assertTrue(FileCompareUtil.isSameFile(a.getPath(), b.getPath()));
        // Files of the same length differing only in the last byte compare as different.
        assertFalse(FileCompareUtil.isSameFile(a.getPath(), c.getPath()));
        // A missing file compares as different instead of throwing.
        assertFalse(FileCompareUtil.isSameFile(a.getPath(), tmp.getRoot() + "/none"));
    }
}
