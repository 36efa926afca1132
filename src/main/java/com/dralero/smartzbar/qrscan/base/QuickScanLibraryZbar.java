/*
 * Wraps the camera manager and a decode handler behind a single static instance. Init resets an
 * "isDecoding" flag in shared preferences and builds that instance once. Building it picks the
 * back or front camera and initializes the CameraManagerZbar singleton. The caller then starts the
 * preview, which may load a beep, and starts decoding, which creates the handler once.
 * onDecodeSuccess plays the beep, then stops decoding, stops the preview and closes the camera.
 * release drops the static reference so the next Init builds a fresh instance.
 */
package com.dralero.smartzbar.qrscan.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import com.dralero.smartzbar.aidl.qrscan.CameraBeanZbar;
import com.dralero.smartzbar.qrscan.base.camera.CameraManagerZbar;
import com.dralero.smartzbar.qrscan.base.decode.QuickScanHandlerZbar;

import java.io.IOException;

/**
 * 类描述：快速扫描库类。用法：<br>
 * 初始化摄像头：{@link #Init(Context, CameraBeanZbar)}<br>
 * 启动摄像头：{@link #startCameraPreview(SurfaceHolder, CameraBeanZbar)} <br>
 * 启动扫描解码{@link #startDecoding(Activity, CameraBeanZbar)}
 * 停止扫描：{@link #stopCameraPreview()}<br>
 * 停止扫描解码{@link #stopDecoding()} <br>
 * 关闭摄像头{@link #closeCamera()} <br>
 * 在释放当前的扫描类实例时需调用{@link #release()}
 * 当前扫描的方向枚举：{@link CameraType}
 */
public class QuickScanLibraryZbar {
	/**
	 * Non-null only after initBeep succeeds, and only until onDecodeSuccess hands the player to
	 * its completion listener.
	 */
	private MediaPlayer mediaPlayer = null;//用于播放提示音
	public enum CameraType{
		/**
		 * 后置摄像头类型
		 */
		BackFacing,
		/**
		 * 前置摄像头类型
		 */
		FrontFacing
	}
	private Context mContext;
	private static QuickScanLibraryZbar mQuickScanLibrary = null;
	private QuickScanHandlerZbar mQuickScanHandler;
	private QuickScanLibraryCallbackZbar mCallback;
	private CameraType cameraType = null;
	private String beepResourcePath = "mnt/sdcard/draleroBeep.ogg";// 声音文件路径

	/**
	 * 功能描述 类的构造方法，在init时被调用
	 */
	private QuickScanLibraryZbar(Context context,CameraBeanZbar cameraBean) {
		mContext = context;
		// A null bean or camera id 0 selects BackFacing; any other id, for example 1, selects
		// FrontFacing.
		if (cameraBean==null || cameraBean.getCameraId() ==0) cameraType = CameraType.BackFacing;
		else cameraType = CameraType.FrontFacing;
		initCamera(cameraBean);
	}
	/**
	 * 功能描述 类的初始化方法
	 * @param context 上下文
	 * @return 本类的实例对象
	 */
	public static QuickScanLibraryZbar Init(Context context,CameraBeanZbar cameraBean){
		/*将是否处理扫码结果的标志存储在SharedPreferences缓存中。*/
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences("scanParam",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			// Runs on every Init call, even when the instance already exists; commit writes
			// synchronously before returning.
			editor.putBoolean("isDecoding", false);
			editor.commit();
		}
		// Later calls return the existing instance and ignore the new context and cameraBean.
		if (mQuickScanLibrary == null)
			mQuickScanLibrary = new QuickScanLibraryZbar(context,cameraBean);
		return mQuickScanLibrary;
	}
	
	/**
	 * 功能描述 初始化摄像头
	 */
	private void initCamera(CameraBeanZbar param) {
		CameraManagerZbar.init(mContext,param);
	}
	/**
	 * 功能描述 打开相机预览
	 */
	public void startCameraPreview(SurfaceHolder holder,CameraBeanZbar param) {
		try {
			CameraManagerZbar.get().openDriver(holder,cameraType,param);
			// The beep is loaded only when getBeep() is above 0; if openDriver throws, this step
			// is skipped.
			if (param != null && param.getBeep()>0){//如果设置了提示音的话，就需要加载提示音文件到mediaplayer中。
				initBeep();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 功能描述 启动摄像头预览后,开始扫描
	 */
	public void startDecoding(Activity act,CameraBeanZbar cameraBean) {		
		// Repeated calls keep the existing handler and ignore the new bean until stopDecoding
		// clears it.
		if (mQuickScanHandler == null) {
			mQuickScanHandler = new QuickScanHandlerZbar(mContext,
					this,cameraBean);
		}
	}
	/**
	 * 功能描述 停止预览
	 */
	public void stopCameraPreview() {
		CameraManagerZbar.get().stopPreview();
	}
	
	/**
	 * 功能描述 停止扫码
	 */
	public void stopDecoding() {
		if (mQuickScanHandler != null) {
			mQuickScanHandler.quitSynchronously();
			// Clearing the field lets a later startDecoding build a new handler.
			mQuickScanHandler = null;
		}
	}
	
	/**
	 * 功能描述 关闭摄像头
	 */
	public void closeCamera() {
		CameraManagerZbar.get().closeDriver();
	}
	/**
	 * 功能描述 当解码成功后被解码线程调用
	 * @param result 解码结果
	 */
	public void onDecodeSuccess(String result,Context context) {
		Log.d("QuickScan", "onDecodeSuccess ---- " + result);
		if(mediaPlayer!=null){
			// The listener releases the player when playback ends, and nulling the field keeps
			// initBeep from releasing it a second time.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			mediaPlayer.start();
			mediaPlayer = null;
		}
		// Decoding stops first, then the preview, and only then is the camera released.
		stopDecoding();
		stopCameraPreview();
		closeCamera();
	}

	/**
	 * 功能描述 设置回调
	 * @param c 回调接口
	 */
	public void setCallback(QuickScanLibraryCallbackZbar c) {
		mCallback = c;
	}
	/**
	 * 功能描述 获取回调
	 */
	public QuickScanLibraryCallbackZbar getCallback() {
		return mCallback;
	}
	/**
	 * 功能描述 获取摄像头类型
	 */
	public CameraType getCameraType() {
		return cameraType;
	}
	/**
	 * 功能描述 设置摄像头类型
	 */
	public void setCameraType(CameraType t){
		cameraType = t;
	}
	/**
	 * 功能描述 获取快速扫描处理器
	 */
	public QuickScanHandlerZbar getQuickScanHandler() {
		return mQuickScanHandler;
	}
	
	/**
	 * 功能描述 释放实例
	 */
	public void release() {
		// Only clears the static reference; it does not stop decoding or close the camera.
		mQuickScanLibrary = null;
	}
	
	/**
	 * 功能描述 初始化提示音文件
	 */
	public void initBeep(){
		if (mediaPlayer != null) {
			// Any earlier player is released before a new one replaces it.
			mediaPlayer.release();
		}
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(beepResourcePath);
			// prepare blocks until the file at beepResourcePath is loaded.
			mediaPlayer.prepare();
		} catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
			e.printStackTrace();
			// 没准备好的播放器不留着，解码成功时就不响
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
}
