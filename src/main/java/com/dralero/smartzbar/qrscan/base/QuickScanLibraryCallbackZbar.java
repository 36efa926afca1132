package com.dralero.smartzbar.qrscan.base;

/**
 * 类描述：快速扫描的回调接口类
 */
public interface QuickScanLibraryCallbackZbar {
	/**
	 * 当收到解码结果时该方法被调用
	 * @param result 解码结果
	 */
	void onReceivedScanResult(String result);
}
