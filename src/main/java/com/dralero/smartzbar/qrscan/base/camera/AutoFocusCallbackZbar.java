/*
 * Relays the result of each armed autofocus to a handler after a 1.5-second delay; each setHandler
 * call arms it for exactly one relay.
 */
package com.dralero.smartzbar.qrscan.base.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * 自动对焦结束后，隔一段时间把对焦结果（obj）以给定的消息交给handler，由它再次请求对焦
 */
public class AutoFocusCallbackZbar implements Camera.AutoFocusCallback {

	private static final long AUTOFOCUS_INTERVAL_MS = 1500L;
	private Handler autoFocusHandler;
	private int autoFocusMessage;

	void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
		this.autoFocusHandler = autoFocusHandler;
		this.autoFocusMessage = autoFocusMessage;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (autoFocusHandler != null) {
			// success is boxed into a Boolean as the message obj.
			autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, success), AUTOFOCUS_INTERVAL_MS);
			// Clearing the handler makes later callbacks do nothing until setHandler is called
			// again.
			autoFocusHandler = null;
		}
	}
}
