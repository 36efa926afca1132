/*
 * Callback contract through which a decoded barcode string is delivered.
 */
package com.dralero.smartpos.qrscan.base;

public interface QuickScanLibraryCallbackZbar {
	public void onReceivedScanResult(String barcode);
}
