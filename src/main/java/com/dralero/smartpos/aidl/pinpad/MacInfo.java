/*
 * Carries the inputs for a MAC calculation across a Binder call as a Parcelable: the work key
 * index, two mode bytes, the data, a random value and an extension map. The Parcel constructor and
 * writeToParcel must keep the same field order. The trailing map is optional on both sides, so
 * readers and writers of different versions still line up.
 */
package com.dralero.smartpos.aidl.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralero.smartpos.util.CompactUtil;
import com.dralero.smartpos.util.Utility;

import java.util.HashMap;

/**
 * Mac值封装类
 */
public class MacInfo implements Parcelable {

    /**
     * 工作密钥索引
     */
    private byte wkIndex;
    /**
     * MAC取密钥方式
     *
     * @see MAC_MODE
     */
    private byte methodType;
    /**
     * MAC算法类型
     *
     * @see MACMETHOD_TYPE
     */
    private byte encryptMode;
    /**
     * 要计算mac的数据
     */
    private String data = null;
    private String random = null;
    /**
     * 拓展参数
     */
    private HashMap<String, Object> map = new HashMap<String, Object>();

    public MacInfo(byte wkeyIndex, byte modeMethodType, byte modeEntype, String data, String random) {
        this.wkIndex = wkeyIndex;
        this.methodType = modeMethodType;
        this.encryptMode = modeEntype;
        this.data = data;
        this.random = random;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The extension map is read only
     * when Utility.isMoreParam says the Parcel holds more; otherwise the empty default stays.
     */
    public MacInfo(Parcel souce) {
        this.wkIndex = souce.readByte();
        this.methodType = souce.readByte();
        this.encryptMode = souce.readByte();
        this.data = souce.readString();
        this.random = souce.readString();
        if (Utility.isMoreParam(souce)) {
            this.map = souce.readHashMap(HashMap.class.getClassLoader());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order or to the field types must also be made in the Parcel
        // constructor, or every later field is read from the wrong offset.
        dest.writeByte(this.wkIndex);
        dest.writeByte(this.methodType);
        dest.writeByte(this.encryptMode);
        dest.writeString(this.data);
        dest.writeString(this.random);
        // the map is only written for service version 3.1.0 and later
        if (CompactUtil.instance(null).versionAtLeast("3.1.0")) {
            dest.writeMap(this.map);
        }
    }

    /**
     * Used by the Binder framework to rebuild MacInfo objects on the receiving side through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<MacInfo> CREATOR = new Creator<MacInfo>() {

        public MacInfo[] newArray(int size) {
            return new MacInfo[size];
        }

        public MacInfo createFromParcel(Parcel source) {

            return new MacInfo(source);
        }
    };

    public byte getWkIndex() {
        return wkIndex;
    }

    public void setWkIndex(byte wkIndex) {
        this.wkIndex = wkIndex;
    }

    public byte getMethodType() {
        return methodType;
    }

    public void setMethodType(byte methodType) {
        this.methodType = methodType;
    }

    public byte getEncryptMode() {
        return encryptMode;
    }

    public void setEncryptMode(byte encryptMode) {
        this.encryptMode = encryptMode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public HashMap<String, Object> getMap() {
        return map;
    }

    public void setMap(HashMap<String, Object> map) {
        this.map = map;
    }

}
