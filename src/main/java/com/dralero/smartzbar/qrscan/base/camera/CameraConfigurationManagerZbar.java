/*
 * Works out the preview size for the camera. initFromCameraParameters records the screen size and
 * picks the supported preview size closest to the screen in landscape. setDesiredCameraParameters
 * applies that size, or one given in CameraBeanZbar, along with autofocus when allowed. The first
 * must run before the second unless the bean supplies both width and height.
 */
package com.dralero.smartzbar.qrscan.base.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.WindowManager;

import com.dralero.smartzbar.aidl.qrscan.CameraBeanZbar;

import java.util.List;

/**
 * 预览设置管理类：屏幕分辨率、摄像头预览分辨率
 */
public class CameraConfigurationManagerZbar {

	private final Context context;
	private Point screenResolution;
	private Point cameraResolution;

	public CameraConfigurationManagerZbar(Context context) {
		this.context = context;
	}

	/**
	 * 读取屏幕分辨率，选出和屏幕（横向）最接近的预览分辨率
	 */
	public void initFromCameraParameters(Camera camera) {
		screenResolution = new Point();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screenResolution);
		// The longer side is taken as width and the shorter as height, so a portrait 720x1280
		// screen is compared as 1280x720.
		int sx = Math.max(screenResolution.x, screenResolution.y);
		int sy = Math.min(screenResolution.x, screenResolution.y);
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size best = parameters.getPreviewSize();
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes != null) {
			for (Camera.Size size : sizes) {
				// Distance is the sum of the width and height differences; for 1280x720, a
				// 1280x960 size scores 240 and beats 1024x768 at 304. The strict < keeps the
				// current preview size on ties.
				if (Math.abs(size.width - sx) + Math.abs(size.height - sy)
						< Math.abs(best.width - sx) + Math.abs(best.height - sy)) {
					best = size;
				}
			}
		}
		cameraResolution = new Point(best.width, best.height);
	}

	/**
	 * 设置预览分辨率（相机参数里给了宽高时用给的）和自动对焦
	 * @param safeMode 安全模式下只设置预览分辨率
	 */
	public void setDesiredCameraParameters(Camera camera, boolean safeMode, CameraBeanZbar param) {
		// A width or height of 0 in the bean means default, so both must be non-zero for it to
		// override.
		if (param != null && param.getWidth() != 0 && param.getHeight() != 0) {
			cameraResolution = new Point(param.getWidth(), param.getHeight());
		}
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		List<String> focusModes = parameters.getSupportedFocusModes();
		// Autofocus is requested only when the camera lists it as supported.
		if (!safeMode && focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}
		camera.setParameters(parameters);
	}

	public Point getScreenResolution() {
		return screenResolution;
	}

	public Point getCameraResolution() {
		return cameraResolution;
	}
}
