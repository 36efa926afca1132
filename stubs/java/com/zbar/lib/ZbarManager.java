/*
 * 替身：代替 ZBar 的 native 解码库 com.zbar.lib.ZbarManager（终端上的 libzbar.so，没有仓库提供）。
 * 只有项目调用的成员；解码交给 ZXing core。
 */
package com.zbar.lib;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class ZbarManager {

    /** 加载解码库；ZXing 就在 classpath 上，总是成功 */
    public boolean load() {
        return true;
    }

    /** 按配置文件加载解码库；替身不需要配置 */
    public boolean load(String config) {
        return load();
    }

    /** 解码灰度(Y)图像，返回码的内容，图里没有码时返回 null */
    public String decodeNew(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
