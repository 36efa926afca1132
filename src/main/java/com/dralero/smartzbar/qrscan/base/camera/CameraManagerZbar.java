/*
 * Keeps one process-wide wrapper around android.hardware.Camera. init builds it once with a
 * configuration manager and the preview and autofocus callbacks. openDriver opens the camera,
 * binds the surface and applies the desired parameters. startPreview applies light, preview size,
 * rotation and exposure from the bean. requestPreviewFrame and requestAutoFocus route results to a
 * Handler message. stopPreview and closeDriver undo these steps. The previewing flag makes start
 * and stop act only from the matching state, and lets frame and focus requests run only while
 * previewing.
 */
package com.dralero.smartzbar.qrscan.base.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.dralero.smartzbar.aidl.qrscan.CameraBeanZbar;
import com.dralero.smartzbar.qrscan.base.QuickScanLibraryZbar;

import java.io.IOException;
import java.util.Set;

/**
 * 摄像头管理类
 */
public class CameraManagerZbar {

	private static CameraManagerZbar cameraManager;
	private final CameraConfigurationManagerZbar configManager;// 预览设置管理类
	private Camera camera;
	private Camera.Parameters parameter;
	private boolean initialized;
	private boolean previewing;
	private boolean AutoExposureLock = false;
	/**
	 * Defaults used by startPreview. Once a bean sets either flag to true it stays true for later
	 * previews, because nothing resets it.
	 */
	private int ExposureValue = 12;
	private boolean setExposureValue = false;
	private AutoFocusCallbackZbar autoFocusCallback;


	static final int SDK_INT;
	static {
		int sdkInt = 10000;
		try {
			sdkInt = Build.VERSION.SDK_INT;
		} catch (NumberFormatException nfe) {
		}
		// Captured once at class load into a final field.
		SDK_INT = sdkInt;
	}
	/**
	 * Preview frames are delivered here, which we pass on to the registered
	 * handler. Make sure to clear the handler so it will only receive one
	 * message.
	 */
	private final PreviewCallbackZbar previewCallback;

	private final boolean useOneShotPreviewCallback;
	private CameraManagerZbar(Context context,CameraBeanZbar param) {
		configManager = new CameraConfigurationManagerZbar(context);
		// On any SDK above Cupcake the one-shot callback is used, so each requestPreviewFrame
		// delivers at most one frame.
		useOneShotPreviewCallback = SDK_INT > Build.VERSION_CODES.CUPCAKE;
		previewCallback = new PreviewCallbackZbar(context, configManager,useOneShotPreviewCallback);
		autoFocusCallback = new AutoFocusCallbackZbar();
	}

	//@param context 当前activity上线文
	public static void init(Context context,CameraBeanZbar param) {
		// Only the first call creates the manager; later context and param values are ignored, and
		// the constructor does not read param.
		if (cameraManager == null) {
			cameraManager = new CameraManagerZbar(context,param);
		}
	}

	public static CameraManagerZbar get() {
		// Returns null until init has run.
		return cameraManager;
	}
	private int requestedFramingRectWidth;
	private int requestedFramingRectHeight;
	public void openDriver(SurfaceHolder holder, QuickScanLibraryZbar.CameraType cameraType, CameraBeanZbar param)
			throws IOException {
		Camera theCamera = camera;
		if (param!=null) {
			// A nonzero camera id maps to 1 and zero maps to 0; a null param keeps the previous
			// value, initially -1.
			if (param.getCameraId() != 0) {
				requestedCameraId = 1;
				System.out.println("requestedCameraId = 1");
			} else {
				requestedCameraId = 0;
				System.out.println("requestedCameraId = 0");
			}
		} else {
			System.out.println("requestedCameraId = null");
		}
		// The camera is opened only once and later calls reuse it and just rebind the surface; a
		// null result from open becomes an IOException.
		if (theCamera == null) {
			theCamera = requestedCameraId >= 0 ?
					OpenCameraInterfaceZbar.open(requestedCameraId, cameraType) :
					OpenCameraInterfaceZbar.open(requestedCameraId, cameraType);
			if (theCamera == null) {
				throw new IOException();
			}
			camera = theCamera;
		}
		theCamera.setPreviewDisplay(holder);
		// Reading the camera's parameters happens on the first open only; a framing size requested
		// before then is applied here and cleared.
		if (!initialized) {
			initialized = true;
			configManager.initFromCameraParameters(theCamera);
			if (requestedFramingRectWidth > 0 && requestedFramingRectHeight > 0) {
				setManualFramingRect(requestedFramingRectWidth,
						requestedFramingRectHeight);
				requestedFramingRectWidth = 0;
				requestedFramingRectHeight = 0;
			}
		}
		Camera.Parameters parameters = theCamera.getParameters();
		// This snapshot lets the parameters be restored if applying the desired ones throws. A
		// second attempt then passes true, and if that also fails the restored parameters stay.
		String parametersFlattened = parameters == null ? null : parameters
				.flatten(); // Save these, temporarily
		try {
			configManager.setDesiredCameraParameters(theCamera, false, param);
		} catch (RuntimeException re) {
			// Reset:
			if (parametersFlattened != null) {
				parameters = theCamera.getParameters();
				parameters.unflatten(parametersFlattened);
				try {
					theCamera.setParameters(parameters);
					configManager.setDesiredCameraParameters(theCamera, true, param);
				} catch (RuntimeException re2) {
					// Well, darn. Give up
				}
			}
		}
	}

	private int requestedCameraId = -1;

	/**
	 * Before the first openDriver the size is saved so openDriver can apply it later.
	 */
	public synchronized void setManualFramingRect(int width, int height) {
		if (initialized) {
			Point screenResolution = configManager.getScreenResolution();
			if (width > screenResolution.x) {
				width = screenResolution.x;
			}
			if (height > screenResolution.y) {
				height = screenResolution.y;
			}

		} else {
			requestedFramingRectWidth = width;
			requestedFramingRectHeight = height;
		}
	}
	public Point getCameraResolution() {
		return configManager.getCameraResolution();
	}

	public void closeDriver() {
		if (camera != null) {
			// The preview callback is cleared before release so no frame reaches it afterwards.
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}
	public void startPreview(CameraBeanZbar param) {
		if (camera != null && !previewing) {
			camera.startPreview();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (param!=null) {
				// Any nonzero mode below 5 turns the torch on, including negatives; 0 or 5 and
				// above leave it as is.
				if (param.getLightMode() != 0) {
					if (param.getLightMode() < 5) {
						openLight();
					}
				}

				// The preview size is changed only when both width and height are nonzero.
				if (param.getWidth() != 0 && param.getHeight() != 0) {
					Camera.Parameters parameters = camera.getParameters();
					parameters.setPreviewSize(param.getWidth(), param.getHeight());
					camera.setParameters(parameters);
				}

				if (param.getSpinDegree() != 0) {
					int setDegree = param.getSpinDegree();
					// The absolute value is snapped down to 0, 90, 180 or 270: -100 becomes 100
					// and then 90, 45 becomes 0, and 400 becomes 270.
					if (setDegree < 0) {
						setDegree = -setDegree;
					}
					int rotateDegree = 0;
					if (setDegree >= 270) {
						rotateDegree = 270;
					} else if (setDegree >= 180) {
						rotateDegree = 180;
					} else if (setDegree >= 90) {
						rotateDegree = 90;
					}

					camera.setDisplayOrientation(rotateDegree);
				}
				if (param.getExternalMap() != null) {
					if (param.getExternalMap().size() != 0) {
						Set<String> keySet = param.getExternalMap().keySet();
						for (String key : keySet) {
							// The two boolean keys can only switch their flags on. ExposureValue
							// is clamped to the range -12 to 12, so 20 becomes 12.
							if (key.equals("AutoExposureLock")) {
								if ((Boolean) param.getExternalMap().get(key)) {
									AutoExposureLock = true;
								}
							}
							if (key.equals("setExposureValue")) {
								if ((Boolean) param.getExternalMap().get(key)) {
									setExposureValue = true;
								}
							}
							if (key.equals("ExposureValue")) {
								ExposureValue = (int) param.getExternalMap().get(key);
								if (ExposureValue < -12) {
									ExposureValue = -12;
									Log.d("CameraConfiguration", "ExposureValue must more than -12");
								} else if (ExposureValue > 12) {
									ExposureValue = 12;
									Log.d("CameraConfiguration", "ExposureValue must less than 12");
								}
							}
						}
					}
				}
			}
			// Applied on every start, even with a null param, from whatever the exposure fields
			// currently hold.
			Camera.Parameters parameters = camera.getParameters();
			parameters.setAutoExposureLock(AutoExposureLock);
			if (setExposureValue)
				parameters.setExposureCompensation(ExposureValue);
			camera.setParameters(parameters);
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// A repeating callback must be cleared explicitly; a one-shot callback unregisters
			// itself after one frame.
			if (!useOneShotPreviewCallback) {
				camera.setPreviewCallback(null);
			}
			camera.stopPreview();
			offLight();
			// Clearing the handlers keeps a late frame or focus result from posting a stale
			// message.
			previewCallback.setHandler(null, 0);
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			// The handler is set before the callback is registered, so the delivered frame goes to
			// this message.
			previewCallback.setHandler(handler, message);
				if (useOneShotPreviewCallback) {
					camera.setOneShotPreviewCallback(previewCallback);
				} else {
					camera.setPreviewCallback(previewCallback);
				}
		}
	}

	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, message);
			camera.autoFocus(autoFocusCallback);
		}
	}

	public void openLight() {
		if (camera != null) {
			parameter = camera.getParameters();
			// Torch mode keeps the flash lit continuously until offLight sets it off.
			parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameter);
		}
	}

	public void offLight() {
		if (camera != null) {
			parameter = camera.getParameters();
			parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameter);
		}
	}

}
