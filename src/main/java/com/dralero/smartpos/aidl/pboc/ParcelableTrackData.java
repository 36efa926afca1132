/*
 * Carries magnetic-stripe data for tracks 1 to 3 plus an optional packed track block across
 * process boundaries, and derives card details from it. Getters without "Whole" strip sentinel
 * characters through formatTrackData, while the Whole getters return the stored arrays untouched.
 * Packing, card number, expiry, service code and the IC check all read formatted track 2, with
 * track 3 as a fallback or second part. Parceling uses a length-prefixed byte-array pair whose
 * field order must stay identical on both sides.
 */
package com.dralero.smartpos.aidl.pboc;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralero.smartpos.util.HexUtil;
import com.dralero.smartpos.util.Utility;

public class ParcelableTrackData implements Parcelable {

	/**
	 * Stores the caller's arrays by reference, so later changes to them show through the getters.
	 */
	public ParcelableTrackData(byte[] firstTrackData, byte[] secondTrackData,
			byte[] thirdTrackData, byte[] trackDataEncrypeData) {
		this.firstTrackData = firstTrackData;
		this.secondTrackData = secondTrackData;
		this.thirdTrackData = thirdTrackData;
		this.trackDataEncrypeData = trackDataEncrypeData;
	}

	public ParcelableTrackData() {

	}

	/**
	 * A negative length prefix, written as -1 by writeByteArray, restores a null field, while 0
	 * gives an empty array.
	 */
	private byte[] readByteArray(Parcel in) {
		byte[] data = null;
		int len = in.readInt();
		if (len >= 0) {
			data = new byte[len];
			in.readByteArray(data);
		}
		return data;
	}

	/**
	 * Field order must match writeToParcel exactly: first, second, third, then the packed block.
	 */
	public ParcelableTrackData(Parcel in) {
		firstTrackData = readByteArray(in);
		secondTrackData = readByteArray(in);
		thirdTrackData = readByteArray(in);
		trackDataEncrypeData = readByteArray(in);
	}

	/**
	 * 2磁道信息
	 */
	private byte[] secondTrackData;

	public byte[] getSecondTrackData() {
		return formatTrackData(secondTrackData);
	}

	public byte[] getWholeSecondTrackData() {
		return secondTrackData;
	}

	public void setSecondTrackData(byte[] secondTrackData) {
		this.secondTrackData = secondTrackData;
	}

	private byte[] firstTrackData;

	/**
	 * 设置1磁道信息
	 * 
	 * @param firstTrackData
	 */
	public void setFirstTrackData(byte[] firstTrackData) {
		this.firstTrackData = firstTrackData;
	}

	/**
	 * 获取1磁道信息
	 */
	public byte[] getFirstTrackData() {
		return formatTrackData(firstTrackData);
	}

	public byte[] getWholeFirstTrackData() {
		return firstTrackData;
	}

	/**
	 * 第三磁道数据
	 */
	private byte[] thirdTrackData;

	public byte[] getThirdTrackData() {
		return formatTrackData(thirdTrackData);
	}

	public byte[] getWholeThirdTrackData() {
		return thirdTrackData;
	}

	public void setThirdTrackData(byte[] thirdTrackData) {
		this.thirdTrackData = thirdTrackData;
	}

	/**
	 * 加密后的磁道信息
	 */
	private byte[] trackDataEncrypeData;

	/**
	 * 获取加密后的磁道数据，未设置时由第2,3磁道数据生成并转换成BCD码
	 */
	public byte[] getTrackDataEncrypeData() {
		// Builds the block from tracks 2 and 3 on first access and caches it, so later track
		// changes are not reflected; getPacket instead rebuilds on every call.
		if (this.trackDataEncrypeData == null) {
			this.trackDataEncrypeData = encrypTrackData();
		}
		return this.trackDataEncrypeData;
	}

	public byte[] getPacket() {
		return encrypTrackData();
	}

	public void setTrackDataEncrypeData(byte[] trackDataEncrypeData) {
		this.trackDataEncrypeData = trackDataEncrypeData;
	}

	/**
	 * 获取银行卡号
	 */
	public String getCardNo() {
		String cardNo;
		// The length test uses raw track 2, sentinels included, so under 10 bytes sends the lookup
		// to track 3, where a leading "99" is dropped.
		if (secondTrackData == null || secondTrackData.length < 10) {
			cardNo = Utility.getCardNo(getThirdTrackData());
			if (cardNo.startsWith("99")) {
				cardNo = cardNo.substring(2);
			}
		} else {
			cardNo = Utility.getCardNo(getSecondTrackData());
		}
		return cardNo;
	}

	/**
	 * 获取部分加密的卡号，失败时返回null
	 */
	public String getMaskedCardNo() {
		String maskedCardNo = null;
		try {
			// Any exception is printed and turns into null; getPartEncrypedCardNo below lets it
			// propagate instead.
			maskedCardNo = Utility.enctryCardNo(getCardNo());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return maskedCardNo;
	}

	/**
	 * 获取部分加密的卡号
	 * 
	 * @throws Exception
	 */
	public String getPartEncrypedCardNo() throws Exception {
		return Utility.enctryCardNo(getCardNo());
	}

	private byte[] encrypTrackData() {

		// Every '=' is removed before packing; a null track becomes an empty string through
		// formatTrackData rather than throwing.
		String firstln = new String(getSecondTrackData()).replace("=", "");
		String secondln = new String(getThirdTrackData()).replace("=", "");

		int slen = firstln.length();
		int tlen = secondln.length();

		// Each length is written as hex padded to an even digit count, e.g. 36 becomes "24" and 0
		// becomes "00".
		String slenStr = Integer.toHexString(slen);
		String tlenStr = Integer.toHexString(tlen);

		if (slenStr.length() % 2 == 1) {
			slenStr = "0" + slenStr;
		}

		if (tlenStr.length() % 2 == 1) {
			tlenStr = "0" + tlenStr;
		}

		if (slen % 2 != 0) {
			firstln = firstln + "";
		}

		if (tlen % 2 != 0) {
			secondln = secondln + "";
		}

		firstln = slenStr + firstln;
		secondln = tlenStr + secondln;

		String alldata = firstln + secondln;

		int len = alldata.length();

		// Appends 8 - (len % 16)/2 bytes, the first 0x90 and the rest 0x00. Example: 36 track-2
		// digits and an empty track 3 give "24" + 36 digits + "00" = 40; 40 % 16 = 8, so 4 bytes
		// "90000000" are added, making 48. Because buwei is always 1 to 8, a full 8-byte block is
		// added when len % 16 is 0.
		int buwei = len % 16;

		buwei = 8 - (buwei / 2);

		if (buwei > 0) {
			alldata = alldata + "90";
			for (int i = 0; i < buwei - 1; i++) {
				alldata = alldata + "00";
			}
		}

		return HexUtil.hexStringToByte(alldata.toUpperCase());
	}

	/**
	 * 转换磁道格式
	 * 
	 * @param src
	 */
	private String convertTrack(String src) {

		// Drops one trailing '=', then splitting on '=' and joining the pieces with nothing
		// between them removes the rest, e.g. "12=34=" becomes "1234".
		String dst = "";

		// 如果以“=”结尾，则去掉末尾的“=”
		if (src.endsWith("=")) {
			src = src.substring(0, src.length() - 1);
			src = src + "";
		}

		String[] srcSplit = src.split("=");

		int len = srcSplit.length;

		for (int i = 0; i < len; i++) {
			if (i != len - 1) {
				dst = dst + srcSplit[i] + "";
			} else {
				dst = dst + srcSplit[i];
			}
		}

		return dst;
	}

	/**
	 * 返回处理过的磁道数据 首尾过滤字符
	 * 
	 * @param src
	 */
	private byte[] formatTrackData(byte[] src) {
		// Null yields an empty array, so formatted getters never return null. At most one leading
		// '%', ';', '+' and a second ';' are stripped in that order, then one trailing '?', e.g.
		// ";1234=5678?" becomes "1234=5678".
		String srcStr = src == null ? "" : new String(src);
		// 首为%
		if (srcStr.startsWith("%")) {
			srcStr = srcStr.substring(1, srcStr.length());
		}
		// 首为;
		if (srcStr.startsWith(";")) {
			srcStr = srcStr.substring(1, srcStr.length());
		}
		// 首为+
		if (srcStr.startsWith("+")) {
			srcStr = srcStr.substring(1, srcStr.length());
		}
		// 首为;
		if (srcStr.startsWith(";")) {
			srcStr = srcStr.substring(1, srcStr.length());
		}
		// 尾为?
		if (srcStr.endsWith("?")) {
			srcStr = srcStr.substring(0, srcStr.length() - 1);
		}
		return srcStr.getBytes();
	}

	public static final Parcelable.Creator<ParcelableTrackData> CREATOR = new Parcelable.Creator<ParcelableTrackData>() {

		@Override
		public ParcelableTrackData createFromParcel(Parcel source) {
			return new ParcelableTrackData(source);
		}

		@Override
		public ParcelableTrackData[] newArray(int size) {

			return new ParcelableTrackData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	private void writeByteArray(Parcel dest, byte[] data) {
		if (data == null) {
			dest.writeInt(-1);
		} else {
			dest.writeInt(data.length);
			dest.writeByteArray(data);
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		writeByteArray(dest, firstTrackData);
		writeByteArray(dest, secondTrackData);
		writeByteArray(dest, thirdTrackData);
		writeByteArray(dest, trackDataEncrypeData);
	}

	public String getServiceCode() {
		byte[] track2 = getSecondTrackData();
		if (track2 == null || track2.length == 0) {
			return null;
		}
		try {
			String track2hex = HexUtil.bcd2str(track2);
			// Offsets count characters from the first "D" in the bcd2str output; the 6 starting 9
			// past it are decoded by hexStringToByte to 3 bytes, and a string too short for the
			// slice throws, which gives null.
			int ind = track2hex.indexOf("D");

			String serviceCodehex = track2hex.substring(ind + 9, ind + 9 + 6);
			return new String(HexUtil.hexStringToByte(serviceCodehex));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getExpireDate() {
		byte[] track2 = getSecondTrackData();
		if (track2 == null || track2.length == 0) {
			return null;
		}
		try {
			String track2hex = HexUtil.bcd2str(track2);
			int ind = track2hex.indexOf("D");

			// Takes the 8 characters right after the first "D", decoded to 4 bytes, with the same
			// null-on-exception handling.
			String serviceCodehex = track2hex.substring(ind + 1, ind + 1 + 8);
			return new String(HexUtil.hexStringToByte(serviceCodehex));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 判断卡的类型，确认是否为IC卡
	 * 
	 * @return 1 如果是IC卡，0 不是IC卡
	 */
	public int getCardType() {
		// Reports 1 when the character five places after the first '=' in formatted track 2 is '2'
		// or '6'; with no '=' or too little data after it the result is 0.
		boolean iscard = false;
		byte[] track2 = getSecondTrackData();

		out: {
			for (int i = 0; i < track2.length; i++) {
				if (track2[i] == ('=')) {
					iscard = i + 5 < track2.length && (track2[i + 5] == '2' | track2[i + 5] == '6');
					break out;
				}
			}
		}
		return iscard ? 1 : 0;
	}

}
