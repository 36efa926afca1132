/*
 * Closes the given activity five minutes after construction unless shutdown cancels it first.
 */
package com.dralero.smartzbar.qrscan.base.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dralero.smartzbar.aidl.qrscan.CameraBeanZbar;

/**
 * 无操作计时：扫码界面5分钟没有扫到码就关闭，界面的Surface销毁时shutdown
 */
public class InactivityTimerZbar {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;
	/**
	 * Bound to the main Looper, so finish runs on the UI thread whichever thread builds the timer.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finisher;

	public InactivityTimerZbar(final Activity activity, CameraBeanZbar cameraBean) {
		finisher = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		// The countdown starts as soon as the timer is built: 5 * 60 * 1000 = 300000 ms.
		handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finisher);
	}
}
