/*
 * Delivers one preview frame per setHandler call to the handler that asked for it, then stays
 * disarmed until setHandler is called again.
 */
package com.dralero.smartzbar.qrscan.base.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/**
 * 把一帧预览数据交给请求它的handler：what为给定的消息，obj为数据，arg1/arg2为预览宽高
 */
public class PreviewCallbackZbar implements Camera.PreviewCallback {

	private final CameraConfigurationManagerZbar configManager;
	private final boolean useOneShotPreviewCallback;
	private Handler previewHandler;
	private int previewMessage;

	PreviewCallbackZbar(Context context, CameraConfigurationManagerZbar configManager, boolean useOneShotPreviewCallback) {
		this.configManager = configManager;
		this.useOneShotPreviewCallback = useOneShotPreviewCallback;
	}

	void setHandler(Handler previewHandler, int previewMessage) {
		this.previewHandler = previewHandler;
		this.previewMessage = previewMessage;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point cameraResolution = configManager.getCameraResolution();
		// Without one-shot mode the repeating callback is removed here, so frames stop arriving
		// until a callback is set again.
		if (!useOneShotPreviewCallback) {
			camera.setPreviewCallback(null);
		}
		// 每次请求只送一帧
		if (previewHandler != null) {
			// Width and height come from the configured camera resolution rather than from the
			// frame; clearing the handler afterwards limits each request to one frame.
			previewHandler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
			previewHandler = null;
		}
	}
}
