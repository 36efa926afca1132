/*
 * Carries camera settings across processes as a Parcelable: six ints in fixed order followed by a
 * map of extra values. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them. CREATOR feeds that constructor when the receiver unmarshals the object.
 */
package com.dralero.smartzbar.aidl.qrscan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * 相机参数，随 Intent 传给终端服务的扫码界面
 */
public class CameraBeanZbar implements Parcelable {

    private int cameraId;
    private int width;
    private int height;
    private int lightMode;
    private int spinDegree;
    private int beep;

    /**
     * Starts empty so objects built with the six-argument constructor still write a valid map; the
     * Parcel constructor replaces it with the map read back.
     */
    private HashMap<String, Object> externalMap = new HashMap<>();

    /**
     * @param cameraId   摄像头id，0为后置，其他为前置
     * @param width      预览宽度，0为默认
     * @param height     预览高度，0为默认
     * @param lightMode  闪光灯模式，1~4打开闪光灯，0不打开
     * @param spinDegree 预览旋转角度（90、180、270）
     * @param beep       大于0时扫码成功播放提示音
     */
    public CameraBeanZbar(int cameraId, int width, int height, int lightMode, int spinDegree, int beep) {
        this.cameraId = cameraId;
        this.width = width;
        this.height = height;
        this.lightMode = lightMode;
        this.spinDegree = spinDegree;
        this.beep = beep;
    }

    public CameraBeanZbar(Parcel source) {
        cameraId = source.readInt();
        width = source.readInt();
        height = source.readInt();
        lightMode = source.readInt();
        spinDegree = source.readInt();
        beep = source.readInt();
        // Must stay last, matching writeMap in writeToParcel; the class loader is used to recreate
        // the map's values.
        externalMap = source.readHashMap(HashMap.class.getClassLoader());
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLightMode() {
        return lightMode;
    }

    public int getSpinDegree() {
        return spinDegree;
    }

    public int getBeep() {
        return beep;
    }

    /**
     * 存储外部扩展参数的Map（AutoExposureLock、setExposureValue、ExposureValue）
     */
    public HashMap<String, Object> getExternalMap() {
        // Returns the live map, so entries put into it before parceling are written with the
        // object.
        return externalMap;
    }

    public static final Creator<CameraBeanZbar> CREATOR = new Creator<CameraBeanZbar>() {

        @Override
        public CameraBeanZbar createFromParcel(Parcel source) {
            return new CameraBeanZbar(source);
        }

        @Override
        public CameraBeanZbar[] newArray(int size) {
            return new CameraBeanZbar[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format; changing it needs the same change in the Parcel
        // constructor.
        dest.writeInt(cameraId);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(lightMode);
        dest.writeInt(spinDegree);
        dest.writeInt(beep);
        // Every map value must be a type Parcel can write, or writeMap throws a RuntimeException.
        dest.writeMap(externalMap);
    }
}
