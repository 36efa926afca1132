/*
 * Holds terminal parameters as public fields with preset defaults, and getData serializes a fixed
 * subset of them into one tag-length-value byte stream in a set order. The static GET_ and SET_
 * helpers test or set single bits of a byte such as those in _trans_prop, written under tag 9F66.
 * Callers change fields directly and then call getData; _status, _ics, _trans_ref_conv and
 * _default_tdol are kept but never written by it.
 */
package com.dralero.smartpos.aidl.pboc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TLVUtil {
	/**
	 * Two-byte tags as ints; getData writes its tags as byte literals instead, and 9F66 has no
	 * constant here.
	 */
	public final static int PARAM_TYPE = 0x9f35;
	public final static int PARAM_CAP = 0x9f33;
	public final static int PARAM_TERMINAL_ID = 0x9f1c;
	public final static int PARAM_MERCHANT_ID = 0x9f16;
	public final static int PARAM_MER_CATEGORY_CODE = 0x9f15;
	public final static int PARAM_TERM_COUNTRY_CODE = 0x9f1a;
	public final static int PARAM_TRANS_CURR_CODE = 0x5f2a;
	public final static int PARAM_TRANS_CURR_EXP = 0x5f36;
	public final static int PARAM_IFD_SERIAL_NUM = 0x9f1e;
	public final static int PARAM_ACQ_ID = 0x9f01;
	public final static int PARAM_TRANS_REF_CURR_CODE = 0x9f3c;
	public final static int PARAM_TRANS_REF_CURR_EXP = 0x9f3d;
	public final static int PARAM_MERCHANT_NAME_AND_LOCATION = 0x9f4e;
	public final static int PARAM_ADD_CAP = 0x9f40;


	public final static byte BCTC_TEST_ENB = (byte) 0x01;
	public final static byte PBOC2_ENB = (byte) 0x02;
	public final static byte VISA_ENB = (byte) 0x04;
	public final static byte MASTERCARD_ENB = (byte) 0x08;
	public final static byte AMEX_ENB = (byte) 0x20;
	public final static byte JCB_ENB = (byte) 0x10;
	public final static byte UICS_ENB = (byte) 0x40;

	public byte _status = (byte) 0x02;


	public byte _type = (byte) 0x22;
	public byte[] _cap = {};
	public byte[] _add_cap = {};
	/**
	 * Its first byte 0x36 has bits 0x20, 0x10, 0x04 and 0x02 set, so the QPBOC, PBOC, ONLINEPIN
	 * and SIGNATURE getters return nonzero for it and the MSD getter returns 0.
	 */
	public byte[] _trans_prop = { 0x36, 0x00, 0x00, (byte) 0x80 };
	public byte[] _term_country_code = { 0x01, 0x56 };
	public byte[] _trans_curr_code = { 0x01, 0x56 };
	public byte _trans_curr_exp = (byte) 0;
	public byte[] _trans_ref_curr_code = { 0x01, 0x56 };
	public byte _trans_ref_curr_exp = (byte) 0;
	public byte[] _acq_id = {};
	public byte[] _mer_category_code = { 0x12, 0x34 };
	public byte[] _merchant_id;
	public byte[] _merchant_name_and_location;
	public byte[] _terminal_id;
	public byte[] _ifd_serial_num;
	public byte[] _ics = { (byte) 0xf4, (byte) 0xf0, (byte) 0xf0, (byte) 0xf8,
			(byte) 0xAF, (byte) 0xFE, (byte) 0x80, 0x00 };
	public byte[] _trans_ref_conv = new byte[4];

	public byte[] _default_tdol;

	/**
	 * Text fields use the platform default charset; the serial number is empty, so 9F1E is written
	 * with length 0, as are 9F33 and 9F40 while _cap and _add_cap stay empty.
	 */
	public TLVUtil() {
		String sMID = new String("BCTEST Lab");
		String sMNAL = new String("123456789");
		String sTID = new String("12345678");
		String sISN = new String("");

		_merchant_id = sMID.getBytes();
		_merchant_name_and_location = sMNAL.getBytes();
		_terminal_id = sTID.getBytes();
		_ifd_serial_num = sISN.getBytes();
		_default_tdol = new byte[] {};
	}

	public void set_9F66_default() {
		// Assigns a fresh array, leaving any array previously obtained from _trans_prop unchanged.
		byte[] _9F66_default = { 0x36, 0x00, 0x00, (byte) 0x80 };
		_trans_prop = _9F66_default;
	}

	/**
	 * Returns the masked bit, not a boolean; for 0x80 the result is (byte)-128, so test with != 0
	 * rather than > 0.
	 */
	public static byte GET_TRANS_PROP_MSD(byte x) {
		return (byte) (x & (byte) 0x80);
	}

	public static byte GET_TRANS_PROP_PBOCCLSS(byte x) {
		return (byte) (x & (byte) 0x40);
	}

	public static byte GET_TRANS_PROP_QPBOC(byte x) {
		return (byte) (x & (byte) 0x20);
	}

	public static byte GET_TRANS_PROP_PBOC(byte x) {
		return (byte) (x & (byte) 0x10);
	}

	public static byte GET_TRANS_PROP_OFFLINE_ONLY(byte x) {
		return (byte) (x & (byte) 0x08);
	}

	public static byte GET_TRANS_PROP_ONLINEPIN(byte x) {
		return (byte) (x & (byte) 0x04);
	}

	public static byte GET_TRANS_PROP_SIGNATURE(byte x) {
		return (byte) (x & (byte) 0x02);
	}

	/**
	 * Returns x with the bit OR-ed in; x itself is not changed, so the caller must store the
	 * result.
	 */
	public static byte SET_TRANS_PROP_MSD(byte x) {
		return (byte) (x | (byte) 0x80);
	}

	public static byte SET_TRANS_PROP_PBOCCLSS(byte x) {
		return (byte) (x | (byte) 0x40);
	}

	public static byte SET_TRANS_PROP_QPBOC(byte x) {
		return (byte) (x | (byte) 0x20);
	}

	public static byte SET_TRANS_PROP_PBOC(byte x) {
		return (byte) (x | (byte) 0x10);
	}

	public static byte SET_TRANS_PROP_OFFLINE_ONLY(byte x) {
		return (byte) (x | (byte) 0x08);
	}

	public static byte SET_TRANS_PROP_ONLINEPIN(byte x) {
		return (byte) (x | (byte) 0x04);
	}

	public static byte SET_TRANS_PROP_SIGNATURE(byte x) {
		return (byte) (x | (byte) 0x02);
	}

	/**
	 * Shares the 0x80 and 0x40 masks with the MSD and PBOCCLSS setters; only the byte passed in
	 * tells them apart.
	 */
	public static byte SET_TRANS_PROP_REQUEST_ONLINEPIN(byte x) {
		return (byte) (x | (byte) 0x80);
	}

	public static byte SET_TRANS_PROP_REQUEST_CVM(byte x) {
		return (byte) (x | (byte) 0x40);
	}

	/**
	 * Writes 15 entries, each a two-byte tag, a one-byte length and the value. write(int) keeps
	 * only the low 8 bits, so values of 256 bytes or more get a wrong length byte. A null array
	 * field throws an uncaught NullPointerException; res stays null only on IOException.
	 */
	public static byte[] getData(TLVUtil tlv) {
		byte[] res = null;
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			bout.write(new byte[] { (byte) 0x9f, 0x35 });
			// 9F35, 5F36 and 9F3D hold a single byte, so their length is written as a fixed 1.
			bout.write(1);
			bout.write(tlv._type);

			bout.write(new byte[] { (byte) 0x9f, 0x33 });
			bout.write(tlv._cap.length);
			bout.write(tlv._cap);

			bout.write(new byte[] { (byte) 0x9f, 0x40 });
			bout.write(tlv._add_cap.length);
			bout.write(tlv._add_cap);

			bout.write(new byte[] { (byte) 0x9f, 0x66 });
			bout.write(tlv._trans_prop.length);
			bout.write(tlv._trans_prop);

			bout.write(new byte[] { (byte) 0x9f, 0x1a });
			bout.write(tlv._term_country_code.length);
			bout.write(tlv._term_country_code);

			bout.write(new byte[] { 0x5f, 0x2a });
			bout.write(tlv._trans_curr_code.length);
			bout.write(tlv._trans_curr_code);

			bout.write(new byte[] { 0x5f, 0x36 });
			bout.write(1);
			bout.write(tlv._trans_curr_exp);

			bout.write(new byte[] { (byte) 0x9f, 0x3c });
			bout.write(tlv._trans_ref_curr_code.length);
			bout.write(tlv._trans_ref_curr_code);

			bout.write(new byte[] { (byte) 0x9f, 0x3d });
			bout.write(1);
			bout.write(tlv._trans_ref_curr_exp);

			bout.write(new byte[] { (byte) 0x9f, 0x01 });
			bout.write(tlv._acq_id.length);
			bout.write(tlv._acq_id);

			bout.write(new byte[] { (byte) 0x9f, 0x15 });
			bout.write(tlv._mer_category_code.length);
			bout.write(tlv._mer_category_code);

			bout.write(new byte[] { (byte) 0x9f, 0x16 });
			bout.write(tlv._merchant_id.length);
			bout.write(tlv._merchant_id);

			bout.write(new byte[] { (byte) 0x9f, 0x4e });
			bout.write(tlv._merchant_name_and_location.length);
			bout.write(tlv._merchant_name_and_location);

			bout.write(new byte[] { (byte) 0x9f, 0x1c });
			bout.write(tlv._terminal_id.length);
			bout.write(tlv._terminal_id);

			bout.write(new byte[] { (byte) 0x9f, 0x1e });
			bout.write(tlv._ifd_serial_num.length);
			bout.write(tlv._ifd_serial_num);

			res = bout.toByteArray();
			bout.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}

}
