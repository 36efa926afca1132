/*
 * Carries the parameters of a PIN entry request across a Binder call as a Parcelable: key index,
 * card number, amount, length limits, encryption and keypad options, and an extension map.
 * writeToParcel writes a fixed block of fields, then zero, two or three display flags depending on
 * CompactUtil.chonsePinInfo, then the map when CompactUtil.versionAtLeast("3.1.0") holds. The
 * Parcel constructor reads the same fixed block and then judges how many flags follow from the
 * number of bytes left. getCardno turns the stored card number into the form selected by
 * cardNoDealType, and may rewrite the stored value while doing so.
 */
package com.dralero.smartpos.aidl.pinpad;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.dralero.smartpos.util.CompactUtil;
import com.dralero.smartpos.util.Utility;

import java.util.HashMap;

public class PinInfo implements Parcelable {

    private byte wkIndex;
    private byte pinInputMode;
    private String cardno;
    private String amount;
    private int minLenth;
    private int maxLenth;
    private String random;
    private byte encryMode;
    private byte needCardCalc;
    private byte inputTimes;
    private boolean isShowInputBox;
    private boolean isRandomKeybord;
    private boolean isCanclable;
    private boolean isBeep;
    private byte cancleType;
    private byte wMode;
    // how getCardno formats the card number: 0, 1 or 2
    private int cardNoDealType = 1;
    private boolean isV8Mask;
    /**
     * 拓展参数
     */
    private HashMap<String, Object> map = new HashMap<String, Object>();

    public PinInfo(byte wkIndex, byte pinInputMode, String cardno, String amount,
                   int minLenth, int maxLenth, String random, byte encryMode,
                   byte needCardCalc, byte inputTimes) {
        this.wkIndex = wkIndex;
        this.pinInputMode = pinInputMode;
        this.cardno = cardno;
        this.amount = amount;
        this.minLenth = minLenth;
        this.maxLenth = maxLenth;
        this.random = random;
        this.encryMode = encryMode;
        this.needCardCalc = needCardCalc;
        this.inputTimes = inputTimes;
    }

    /**
     * The fixed block is read in the same order writeToParcel writes it. The flags written with
     * writeValue come back as boxed Boolean values and are unboxed here.
     */
    public PinInfo(Parcel source) {
        wkIndex = source.readByte();
        pinInputMode = source.readByte();
        cardno = source.readString();
        amount = source.readString();
        minLenth = source.readInt();
        maxLenth = source.readInt();
        random = source.readString();
        encryMode = source.readByte();
        needCardCalc = source.readByte();
        inputTimes = source.readByte();
        isCanclable = (boolean) source.readValue(Boolean.class.getClassLoader());
        isBeep = (boolean) source.readValue(Boolean.class.getClassLoader());
        cancleType = source.readByte();
        wMode = source.readByte();
        cardNoDealType = source.readInt();

        // the remaining size tells which optional fields the writer included
        int position = source.dataPosition();
        int size = source.dataSize();
        int dataA = size - position;
        // The thresholds compared with dataA start at 16 and become 24 when, on API 21 or later,
        // the device lists arm64-v8a among its ABIs. Example with cons 16: 12 bytes left selects
        // the defaults, 20 bytes left reads two flags, and 40 bytes left reads all three.
        int cons = 16;
        boolean mBit = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (String abi : Build.SUPPORTED_ABIS) {
                if (abi.equals("arm64-v8a"))
                    mBit = true;
            }
        }
        if (mBit)
            cons = 24;
        Log.d("lhw2", "dataA:" + dataA);
        // Too few bytes remain for the flags, so fixed defaults are used instead of reading. The
        // next branches read two flags or all three, and isV8Mask is true whenever it is not read.
        if (dataA <= cons) {
            isShowInputBox = true;
            isRandomKeybord = false;
            isV8Mask = true;
        } else if (dataA <= cons + 16) {
            isShowInputBox = (boolean) source.readValue(Boolean.class.getClassLoader());
            isRandomKeybord = (boolean) source.readValue(Boolean.class.getClassLoader());
            isV8Mask = true;
        } else {
            isShowInputBox = (boolean) source.readValue(Boolean.class.getClassLoader());
            isRandomKeybord = (boolean) source.readValue(Boolean.class.getClassLoader());
            isV8Mask = (boolean) source.readValue(Boolean.class.getClassLoader());
        }

        // The map is read after the flags, so the flag count chosen above also decides where the
        // map is taken from.
        if (Utility.isMoreParam(source)) {
            this.map = source.readHashMap(HashMap.class.getClassLoader());
        }
    }

    public boolean isShowInputBox() {
        return isShowInputBox;
    }

    public void setShowInputBox(boolean isShowInputBox) {
        this.isShowInputBox = isShowInputBox;
    }

    public boolean isRandomKeybord() {
        return isRandomKeybord;
    }

    public void setRandomKeybord(boolean isRandomKeybord) {
        this.isRandomKeybord = isRandomKeybord;
    }

    public byte getCancleType() {
        return cancleType;
    }

    public void setCancleType(byte cancleType) {
        this.cancleType = cancleType;
    }

    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This block must stay in step with the Parcel constructor field for field, since the
		// reader has no tags to tell fields apart.
		dest.writeByte(wkIndex);
		dest.writeByte(pinInputMode);
		dest.writeString(cardno);
		dest.writeString(amount);
		dest.writeInt(minLenth);
		dest.writeInt(maxLenth);
		dest.writeString(random);
		dest.writeByte(encryMode);
		dest.writeByte(needCardCalc);
		dest.writeByte(inputTimes);
		dest.writeValue(isCanclable);
		dest.writeValue(isBeep);
		dest.writeByte(cancleType);
		dest.writeByte(wMode);
		dest.writeInt(cardNoDealType);

        // Falls back to 2, which writes all three flags, when CompactUtil.chonsePinInfo throws.
        int dealtype = 2;

        try {
            dealtype = CompactUtil.instance(null).chonsePinInfo();
        } catch (Exception e) {
        }
        Log.d("Lql", dealtype + "");

        // Case 1 writes two flags, case 2 writes three, and any other value writes none. The
        // reader infers which happened from the remaining byte count.
        switch (dealtype) {
            case 1:
                dest.writeValue(isShowInputBox);
                dest.writeValue(isRandomKeybord);
                break;
            case 2:
                dest.writeValue(isShowInputBox);
                dest.writeValue(isRandomKeybord);
                dest.writeValue(isV8Mask);
                break;
        }
        // Written last, after the flags, and only for service version 3.1.0 or later.
        if (CompactUtil.instance(null).versionAtLeast("3.1.0")) {
            dest.writeMap(this.map);
        }
	}

	/**
	 * Rebuilds PinInfo on the receiving side through the Parcel constructor.
	 */
	public static final Parcelable.Creator<PinInfo> CREATOR = new Creator<PinInfo>() {

		@Override
		public PinInfo[] newArray(int size) {
			return new PinInfo[size];
		}

		@Override
		public PinInfo createFromParcel(Parcel source) {
			return new PinInfo(source);
		}

	};

	public byte getWkIndex() {
		return wkIndex;
	}

	public void setWkIndex(byte wkIndex) {
		this.wkIndex = wkIndex;
	}

	public byte getPinInputMode() {
		return pinInputMode;
	}

	public void setPinInputMode(byte pinInputMode) {
		this.pinInputMode = pinInputMode;
	}

	/**
	 * An empty or null card number gives sixteen zeros. Type 1 strips spaces, left-pads to 13
	 * characters with zeros, and returns 0000 plus the 12 characters before the last. For example,
	 * "6222021234567890123" gives "0000123456789012", and "123456789012" is padded to
	 * "0123456789012" and gives "0000012345678901". The padded, space-free value is stored back in
	 * cardno.
	 */
	public String getCardno() {
        if (TextUtils.isEmpty(cardno)) {
            return "0000000000000000";
        } else if (1 == cardNoDealType) {
            if (this.cardno.replaceAll(" ", "").trim().length() < 13) {
                this.cardno = "00000000".substring(0, 13 - this.cardno.replaceAll(" ", "").trim().length())  + this.cardno;
            }
            this.cardno = this.cardno.replaceAll(" ", "");
            // the 12 digits before the last one
            return  "0000" +
                    this.cardno.substring(this.cardno.length() - 1 - 12, this.cardno.length() - 1);
        }else if (cardNoDealType==0) {
            // Type 0 strips spaces, pads on the right with F to at least 16 characters, and
            // returns 0000 plus characters 3 to 14. For example, "123456789012" becomes
            // "123456789012FFFF" and gives "0000456789012FFF". The padded value is also stored
            // back.
            this.cardno = this.cardno.replaceAll(" ", "");
            while (this.cardno.length() < 16) {
                this.cardno = this.cardno + "F";
            }

            return "0000" + this.cardno.substring(3, 15);
        } else if (2 == cardNoDealType) {
            // Type 2 returns the stored value unchanged, spaces included, and any other type gives
            // sixteen zeros.
            return this.cardno;
        } else {
            return "0000000000000000";
        }
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public int getMinLenth() {
		return minLenth;
	}

	public void setMinLenth(int minLenth) {
		this.minLenth = minLenth;
	}

	public int getMaxLenth() {
		return maxLenth;
	}

	public void setMaxLenth(int maxLenth) {
		this.maxLenth = maxLenth;
	}

	public String getRandom() {
		return random;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	public int getCardNoDealType() {
		return cardNoDealType;
	}

	public byte getEncryMode() {
		return encryMode;
	}

	public void setEncryMode(byte encryMode) {
		this.encryMode = encryMode;
	}

	public byte getNeedCardCalc() {
		return needCardCalc;
	}

	public void setNeedCardCalc(byte needCardCalc) {
		this.needCardCalc = needCardCalc;
	}

	public byte getInputTimes() {
		return inputTimes;
	}

	public void setInputTimes(byte inputTimes) {
		this.inputTimes = inputTimes;
	}

	public void setCardNoDealType(int cardNoDealType) {
		this.cardNoDealType = cardNoDealType;
	}

	public boolean isCanclable() {
        return isCanclable;
    }

    public void setCanclable(boolean isCanclable) {
        this.isCanclable = isCanclable;
    }

    public boolean isBeep() {
        return isBeep;
    }

    public void isBeep(boolean isBeep) {
        this.isBeep = isBeep;
    }

    public byte getwMode() {
        return wMode;
    }

    public void setwMode(byte wMode) {
        this.wMode = wMode;
    }

    public boolean isV8Mask() {
        return isV8Mask;
    }

    public void setV8Mask(boolean isV8Mask) {
        this.isV8Mask = isV8Mask;
    }

    public HashMap<String, Object> getMap() {
        return map;
    }

    public void setMap(HashMap<String, Object> map) {
        this.map = map;
    }
}
