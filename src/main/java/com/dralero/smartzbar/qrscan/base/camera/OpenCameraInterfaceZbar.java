/*
 * Opens a camera by explicit id, or by facing when the id is negative.
 */
package com.dralero.smartzbar.qrscan.base.camera;

import android.hardware.Camera;

import com.dralero.smartzbar.qrscan.base.QuickScanLibraryZbar;

/**
 * 打开摄像头
 */
public class OpenCameraInterfaceZbar {

	/**
	 * @param cameraId   要打开的摄像头id，小于0时按摄像头类型找前置或后置摄像头
	 * @param cameraType 摄像头类型
	 * @return 打开的摄像头，没有摄像头时返回null
	 */
	public static Camera open(int cameraId, QuickScanLibraryZbar.CameraType cameraType) {
		int numCameras = Camera.getNumberOfCameras();
		if (cameraId < 0) {
			int facing = cameraType == QuickScanLibraryZbar.CameraType.FrontFacing ?
					Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
			Camera.CameraInfo info = new Camera.CameraInfo();
			// 找不到该类型时用0号摄像头
			for (cameraId = numCameras - 1; cameraId > 0; cameraId--) {
				Camera.getCameraInfo(cameraId, info);
				if (info.facing == facing) break;
			}
		}
		// Also rejects explicit ids past the last camera.
		if (cameraId < 0 || cameraId >= numCameras) {
			return null;
		}
		return Camera.open(cameraId);
	}
}
