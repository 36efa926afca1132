/*
 * Defines six distinct int identifiers, 10000 through 10005, named for decoding, quitting, auto
 * focus, preview restart and decode outcomes.
 */
package com.dralero.smartzbar.qrscan.base;

/**
 * 类描述：封装快速扫描Id
 */
@SuppressWarnings("ALL")
public class QuickScanLibraryIdZbar {
	public static final int ID_DECODE = 10000;
	public static final int ID_QUIT = 10001;
	public static final int ID_AUTO_FOCUS = 10002;
	public static final int ID_RESTART_PREVIEW = 10003;
	public static final int ID_DECODE_SUCCEEDED = 10004;
	public static final int ID_DECODE_FAILED = 10005;
}
