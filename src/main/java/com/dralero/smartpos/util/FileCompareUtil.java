/*
 * Compares two files byte by byte and returns true only when both open, report the same
 * available() length and match at every position. Any open or read failure is printed and turns
 * into false instead of being thrown.
 */
package com.dralero.smartpos.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileCompareUtil {
    /**
     * 比较两个文件是否相等
     *
     * @param fileName1 文件1地址
     * @param fileName2 文件2地址
     * @return true代表两个文件内容一致, false代表不一致，文件不存在也会返回false
     */
    public static boolean isSameFile(String fileName1, String fileName2) {
        // Both streams start null so the finally block closes only the ones that were opened, for
        // example just the first when the second file is missing.
        FileInputStream fistm1 = null;
        FileInputStream fistm2 = null;
        boolean flag = true;
        try {
            fistm1 = new FileInputStream(fileName1);
            fistm2 = new FileInputStream(fileName2);
            int length1 = fistm1.available();
            int length2 = fistm2.available();
            // The sizes come from available(); a mismatch decides false without reading either
            // file.
            if (length1 != length2) {
                flag = false;
            } else {
                byte[] image1 = new byte[length1];
                byte[] image2 = new byte[length2];
                fistm1.read(image1);
                fistm2.read(image2);
                for (int i = 0; i < length1; i++) {
                    // The first differing byte ends the scan, and the early return still runs the
                    // finally block, so both streams get closed.
                    if (image1[i] != image2[i]) {
                        flag = false;
                        return flag;
                    }
                }

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            flag = false;
        } catch (IOException e) {
            e.printStackTrace();
            flag = false;
        } finally {
            // Each close has its own try so a failure closing the first stream does not stop the
            // second from closing.
            if (fistm1 != null) {
                try {
                    fistm1.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fistm2 != null) {
                try {
                    fistm2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }
}
