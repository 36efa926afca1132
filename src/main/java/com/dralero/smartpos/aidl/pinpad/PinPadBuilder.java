/*
 * Groups the byte and int codes used for pin pad requests, such as PIN and MAC modes, algorithms,
 * key types and keyboard kinds, as constants in nested interfaces and one nested class. Fields
 * declared in the interfaces are implicitly public static final.
 */
package com.dralero.smartpos.aidl.pinpad;

public interface PinPadBuilder {

	public static class PinpadId {
		/* 金属键盘 */
		public static final int METAL = 0x01;
		/* 内置键盘 */
		public static final int BUILTIN = 0x02;
		/* 外部键盘 */
		public static final int EXTERNAL = 0x03;

	}

	// 取密码键盘的取PIN模式：
	interface GETPIN_MODE {

		byte PROCESS = 0x01;
		byte DEFAULT = 0x00;

	}

	// 取MAC类型：
	interface MAC_MODE {

		byte SM4_SNK = 0x00000002;
		byte SM4_DEFAULT = (byte) 0x00000000;
		/**
		 * Values above 0x7F need the byte cast and wrap to negatives, so PROCESS is -127, DEFAULT
		 * is -128 and PROCESS_SR is -63 when compared or printed.
		 */
		byte PROCESS = (byte) 0x00000081;
		byte DEFAULT = (byte) 0x00000080;

		byte PROCESS_SR = (byte) 0x000000C1;
	}

	// 取PIN加密算法类型：
	interface PIN_ENCRYPT_MODE {

		byte MODE_THREE = (byte) 0x00000003;
		byte MODE_TWO = (byte) 0x00000002;
		byte MODE_ONE = (byte) 0x00000001;
		byte MODE_ZERO = (byte) 0x00000000;
	}

	// MACTYPE加密算法类型：
	interface MACMETHOD_TYPE {

		byte TYPE_BOC_EXTENED = (byte) 0x00000001;
		byte TYPE_CUP_ECB = (byte) 0x00000002;
		byte TYPE_X919 = (byte) 0x00000003;
		byte TYPE_X919_00 = (byte) 0x00000004;
		byte TYPE_X919_MP = (byte) 0x00000005;
		byte TYPE_XOR_3DES = (byte) 0x00000006;
		byte TYPE_CUP_SM4 = (byte) 0x00000008;
		byte TYPE_X9_9 = (byte) 0x00000000;
		byte TYPE_CUP_ECB_16 = (byte) 0x00000009;
		byte TYPE_SM4_CPU_ECB = (byte) 0x0000000b;
	}

	// 是否需要卡号参与运算：
	interface PIN_CARDCAL {

		byte NEED_CARD = (byte) 0x00000001;
		byte NO_NEED_CARD = (byte) 0x00000000;
	}

	// 算法模式：
	interface DATAENCRYPT_MODE {
		/**
		 * Several names here share a value: BIT1_ECB, BIT1_TDKKEY, DEFAULT and SM4_BIT1_CBC are
		 * all 0, and BIT1_CBC and SM4_BIT1_ECB are both 2. A received byte alone cannot tell which
		 * name was meant.
		 */
		byte BIT1_CBC = 0x02;
		byte BIT1_ECB = 0x0;

		byte PROCESS = 0x01;
		byte BIT1_TDKKEY = 0x00;
		byte BIT6_MACKEY = 0x40;

		byte DEFAULT = 0x00;

		byte SM4_DEFAULT = (byte) 0x80;
		byte SM4_BIT1_CBC = 0x00;
		byte SM4_BIT1_ECB = 0x02;
	}

	// PIN取消类型：
	interface PIN_CANCEL_MODE {
		byte NORMAL = (byte) 0x00000082;
		byte DEFAULT = (byte) 0x00000081;
	}

	// PIN输入的次数：
	interface PIN_INPUT_TIMES {
		byte TIMES_ONCE = (byte) 0x00000000;
		byte TIMES_TWICE = (byte) 0x00000001;
	}

	// PIN码长度
	interface PIN_LENGTH {
		int MIN_LENGTH = 0x04;
		int MAX_LENGTH = 0x0C;
	}

	// 密钥类型
	interface WORKKEYTYPE {
		byte PIK = (byte) 0x0000;
		byte TDK = (byte) 0x0001;
		byte MAK = (byte) 0x0002;
		byte SMPIK = (byte) 0x0003;
		byte SMTDK = (byte) 0x0004;
		byte SMMAK = (byte) 0x0005;
	}

	/**
	 * Numbers the SM key types differently from WORKKEYTYPE, where SMPIK is 3 rather than 1, so
	 * the two sets must not be mixed.
	 */
	interface MAINKEYTYPE {
		byte SMPIK = (byte) 0x0001;
		byte SMMAK = (byte) 0x0002;
		byte SMTDK = (byte) 0x0003;
	}

	// 密码键盘类型：
	interface KEYBOARDTYPE {

		byte INNERKEYBOARD = 0x11;
		byte EXKEYBOARD = 0x12;
	}

	// 项目代号：
	interface PROJECT {
		byte ZJNX = 0x00;
		byte TL = 0x01;
	}

}
