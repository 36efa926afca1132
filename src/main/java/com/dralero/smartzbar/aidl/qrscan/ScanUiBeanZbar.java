/*
 * Holds the look of a scanning screen and carries it across process boundaries as a Parcelable. It
 * stores the scan area's offset and size, a flash-icon flag, the scan line's step value and
 * colours, and the upper and lower hint texts with their offsets, colour, size and boldness. It
 * also holds an open map of extra parameters. Values come in through the 14-argument constructor
 * or the setters. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, with the map last.
 */
package com.dralero.smartzbar.aidl.qrscan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class ScanUiBeanZbar implements Parcelable {

    private int scanToTop;
    private int scanWidth;
    private int scanHeight;
    private boolean lightIcon;
    private int runFrequence;
    private int scanLineColor;

    private int scanSquareColor;

    private String textStringUp;
    private String textStringDown;
    private int upTextToTop;
    private int downTextToScan;
    private int textColor;
    private int textSize;
    private boolean textBold;

    /**
     * Starts as an empty map, so instances built with the 14-argument constructor, which never
     * assigns it, still return a non-null map until setExternalMap replaces it.
     */
    private HashMap<String,Object> externalMap = new HashMap<>();

    public int getScanToTop() {
        return scanToTop;
    }

    /**
     * 功能describe:设置截屏区域距离顶部的值
     */
    public void setScanToTop(int scanToTop) {
        this.scanToTop = scanToTop;
    }

    /**
     * 获取截屏的宽度
     */
    public int getScanWidth() {
        return scanWidth;
    }

    /**
     * 功能describe:设置截屏区域的宽度
     */
    public void setScanWidth(int scanWidth) {
        this.scanWidth = scanWidth;
    }

    /**
     * 获取截屏的高度
     */
    public int getScanHeight() {
        return scanHeight;
    }

    /**
     * 功能describe:设置截屏区域的高度
     */
    public void setScanHeight(int scanHeight) {
        this.scanHeight = scanHeight;
    }

    /**
     * 功能describe: 是否显示闪光灯图标
     */
    public boolean isLightIcon() {
        return lightIcon;
    }

    /**
     * 功能describe: 设置是否显示闪光灯图标
     */
    public void setLightIcon(boolean lightIcon) {
        this.lightIcon = lightIcon;
    }

    /**
     * 功能describe: 返回扫描线每次动画的频率
     */
    public int getRunFrequence() {
        return runFrequence;
    }

    /**
     * 功能describe: 设置扫描线每次动画的像素值
     */
    public void setRunFrequence(int runFrequence) {
        this.runFrequence = runFrequence;
    }

    /**
     * 功能describe:返回扫描线的颜色
     */
    public int getScanLineColor() {
        return scanLineColor;
    }

    /**
     * 功能describe: 设置扫描线的颜色
     */
    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }

    /**
     * 功能describe: 返回扫描边框的颜色
     */
    public int getScanSquareColor() {
        return scanSquareColor;
    }

    /**
     * 功能describe: 设置扫描框的颜色
     */
    public void setScanSquareColor(int scanSquareColor) {
        this.scanSquareColor = scanSquareColor;
    }

    /**
     * 功能describe: 返回上部位置的提示
     */
    public String getTextStringUp() {
        return textStringUp;
    }

    /**
     * 功能describe: 设置上部位置的提示
     */
    public void setTextStringUp(String textStringUp) {
        this.textStringUp = textStringUp;
    }

    /**
     * 功能describe:返回底部的提示字样
     */
    public String getTextStringDown() {
        return textStringDown;
    }

    /**
     * 功能describe: 设置底部的提示字样
     */
    public void setTextStringDown(String textStringDown) {
        this.textStringDown = textStringDown;
    }

    /**
     * 功能describe: 返回字样和顶部的距离
     */
    public int getUpTextToTop() {
        return upTextToTop;
    }

    /**
     * 功能describe: 设置字样和顶部的距离
     */
    public void setUpTextToTop(int upTextToTop) {
        this.upTextToTop = upTextToTop;
    }

    /**
     * 功能describe: 返回底部字样和截屏区域的距离
     */
    public int getDownTextToScan() {
        return downTextToScan;
    }

    /**
     * 功能describe: 设置底部字样和截屏区域的距离
     */
    public void setDownTextToScan(int downTextToScan) {
        this.downTextToScan = downTextToScan;
    }

    /**
     * 功能describe: 返回字样的颜色
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * 功能describe: 设置字样的颜色
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 功能describe: 返回字体的大小
     */
    public int getTextSize() {
        return textSize;
    }

    /**
     * 功能describe: 设置字样的大小
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 功能describe:字体是否加粗
     */
    public boolean getTextBold() {
        return textBold;
    }

    /**
     * 功能describle: 设置字体是否加粗
     */
    public void setTextBold(boolean textBold) {
        this.textBold = textBold;
    }

    /**
     * 获取存储外部扩展的参数的Map
     */
    public HashMap<String, Object> getExternalMap() {
        // Returns the stored map itself rather than a copy, so entries a caller puts into it
        // change this bean and are written by the next writeToParcel.
        return externalMap;
    }

    /**
     * 设置外部参数扩展
     */
    public void setExternalMap(HashMap<String, Object> externalMap) {
        // Keeps the given reference as is, so later changes the caller makes to that map show up
        // here.
        this.externalMap = externalMap;
    }

    /**
     * Android looks up this static field by name to rebuild instances. createFromParcel delegates
     * to the Parcel constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<ScanUiBeanZbar> CREATOR = new Creator<ScanUiBeanZbar>() {

        @Override
        public ScanUiBeanZbar createFromParcel(Parcel source) {

            return new ScanUiBeanZbar(source);
        }

        @Override
        public ScanUiBeanZbar[] newArray(int size) {
            return new ScanUiBeanZbar[size];
        }
    };


    /**
     * Assigns every field except externalMap, which keeps the empty map from its initializer.
     */
    public ScanUiBeanZbar(int scanToTop, int scanWidth,
                          int scanHeight , boolean lightIcon
            , int runFrequence, int scanLineColor,
                       int scanSquareColor, String textStringUp,
                       String textStringDown, int upTextToTop,
                       int downTextToScan, int textColor,
                       int textSize, boolean textBold) {
        this.scanToTop = scanToTop;
        this.scanWidth = scanWidth;
        this.scanHeight = scanHeight;
        this.lightIcon = lightIcon;
        this.runFrequence = runFrequence;
        this.scanLineColor = scanLineColor;
        this.scanSquareColor = scanSquareColor;
        this.textStringUp = textStringUp;
        this.textStringDown = textStringDown;
        this.upTextToTop = upTextToTop;
        this.downTextToScan = downTextToScan;
        this.textColor = textColor;
        this.textSize = textSize;
        this.textBold = textBold;
    }

    /**
     * Reads in exactly the order writeToParcel writes: three ints, a boxed boolean, three ints,
     * two strings, four ints, a boxed boolean, then the map. Any change to one method must be
     * mirrored in the other, or later fields will read shifted data.
     */
    public ScanUiBeanZbar(Parcel source) {
        scanToTop = source.readInt();
        scanWidth = source.readInt();
        scanHeight = source.readInt();
        // The boolean was written with writeValue as a boxed Boolean carrying a type tag, so it
        // must be read back with readValue and then unboxed by the cast.
        lightIcon = (boolean)source.readValue(Boolean.class.getClassLoader());
        runFrequence = source.readInt();
        scanLineColor = source.readInt();
        scanSquareColor = source.readInt();
        textStringUp = source.readString();
        textStringDown = source.readString();
        upTextToTop = source.readInt();
        downTextToScan = source.readInt();
        textColor = source.readInt();
        textSize = source.readInt();
        textBold = (boolean) source.readValue(Boolean.class.getClassLoader());
        // Replaces the initializer's empty map with the one read from the parcel; keys and values
        // are restored using the HashMap class loader.
        externalMap = source.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scanToTop);
        dest.writeInt(scanWidth);
        dest.writeInt(scanHeight);
        dest.writeValue(lightIcon);
        dest.writeInt(runFrequence);
        dest.writeInt(scanLineColor);
        dest.writeInt(scanSquareColor);
        // writeString accepts null, and readString in the constructor returns null for it, so
        // unset hint texts survive the round trip.
        dest.writeString(textStringUp);
        dest.writeString(textStringDown);
        dest.writeInt(upTextToTop);
        dest.writeInt(downTextToScan);
        dest.writeInt(textColor);
        dest.writeInt(textSize);
        dest.writeValue(textBold);
        // writeMap writes each key and value through writeValue, so the map may only hold types
        // that Parcel can write.
        dest.writeMap(externalMap);
    }

}
