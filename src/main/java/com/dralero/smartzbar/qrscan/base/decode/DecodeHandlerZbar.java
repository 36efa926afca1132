/*
 * Runs on the decoding thread: it takes a camera frame sent with ID_DECODE, rotates it a quarter
 * turn, decodes it with QuickScannerZbar and reports the outcome to the scan handler and callback
 * held by the QuickScanLibraryZbar. A boolean stored as "isDecoding" in the "scanParam"
 * preferences is set before each decode and cleared after it, so frames arriving meanwhile are
 * dropped.
 */
package com.dralero.smartzbar.qrscan.base.decode;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dralero.smartzbar.aidl.qrscan.QuickScannerZbar;
import com.dralero.smartzbar.qrscan.base.QuickScanLibraryCallbackZbar;
import com.dralero.smartzbar.qrscan.base.QuickScanLibraryIdZbar;
import com.dralero.smartzbar.qrscan.base.QuickScanLibraryZbar;

/**
 * <p/>
 * 解码的核心类
 */
public class DecodeHandlerZbar extends Handler {

	private QuickScanLibraryZbar mQuickScanLibrary = null;

	private Context mContext = null;

	/**
	 * Reloaded from preferences on every ID_DECODE, so the stored flag, not this field, decides
	 * whether a frame is taken.
	 */
	private boolean isDecoding = false;
	
	/**
	 * Sized to the incoming frame on every decode; holds the rotated image passed to the decoder.
	 */
	private byte[] rotatedData;

	DecodeHandlerZbar(Context aContext, QuickScanLibraryZbar aQuickScanLibrary){
		mContext = aContext;
		mQuickScanLibrary = aQuickScanLibrary;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// msg.obj carries the frame bytes, arg1 its width and arg2 its height.
		case QuickScanLibraryIdZbar.ID_DECODE:
			if (mContext != null) {
				SharedPreferences shared = mContext.getSharedPreferences("scanParam", Context.MODE_PRIVATE);
				isDecoding = shared.getBoolean("isDecoding", false);
			}
			// A dropped frame gets no reply, so neither success nor failure reaches the scan
			// handler for it.
			if (!isDecoding) {
				SharedPreferences shared = mContext.getSharedPreferences("scanParam", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = shared.edit();
				editor.putBoolean("isDecoding", true);
				editor.commit();
				decode((byte[]) msg.obj, msg.arg1, msg.arg2);
			}
			break;
		case QuickScanLibraryIdZbar.ID_QUIT:
			// Ends this thread's message loop; quitSynchronously waits for that exit.
			Looper.myLooper().quit();
			break;
		}
	}



	/** 将图像数据旋转后解码 */
	private void decode(byte[] data, int width, int height) {
		if (data != null) {
			rotatedData = new byte[data.length];
			// Rotates clockwise: pixel (x, y) goes to row x, column height-1-y of a frame height
			// wide. With width 4 and height 2, (0,0) lands at index 1 and (0,1) at index 0. Only
			// the first width*height bytes are written; any bytes past them stay zero.
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++)
					rotatedData[x * height + height - y - 1] = data[x
																   + y * width];
			}
			// After rotating, the image is height wide and width tall, so the sizes given to the
			// decoder are swapped.
			int tmp = width;
			width = height;
			height = tmp;

			QuickScannerZbar quickScan = new QuickScannerZbar();
			if (mContext == null) {
				System.out.println("mContext is null");
			}
			quickScan.libInit(mContext);
			String result = quickScan.quickDecode(rotatedData, width, height, null, null);
			// The flag is cleared before reporting, so the next frame can be taken even while the
			// result is handled.
			if (mContext != null) {
				SharedPreferences shared = mContext.getSharedPreferences("scanParam", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = shared.edit();
				editor.putBoolean("isDecoding", false);
				editor.commit();				
			}

			if (result != null) {
				if (mQuickScanLibrary.getQuickScanHandler() != null) {
					Message message = new Message();
					message.obj = result;
					message.what = QuickScanLibraryIdZbar.ID_DECODE_SUCCEEDED;
					mQuickScanLibrary.getQuickScanHandler().sendMessage(message);
				}

				QuickScanLibraryCallbackZbar quickScanCallback = mQuickScanLibrary.getCallback();
				if (quickScanCallback != null) {
					quickScanCallback.onReceivedScanResult(result);
				}
			} else {
				// A null result is a failure; the scan handler answers it by asking the camera for
				// another frame.
				if (mQuickScanLibrary.getQuickScanHandler() != null) {
					mQuickScanLibrary.getQuickScanHandler().sendEmptyMessage(QuickScanLibraryIdZbar.ID_DECODE_FAILED);
				}
			}

		}
	}



}
