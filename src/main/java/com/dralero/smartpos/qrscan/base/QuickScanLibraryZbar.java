/*
 * Singleton facade over the camera and the decode handler. Init builds the single instance,
 * startCameraPreview opens the camera, and startDecoding creates the handler that drives frame
 * decoding. A decoded result comes back through onDecodeSuccess, which plays the optional beep and
 * tears everything down. The "isDecoding" flag in the "scanParam" preferences is shared with the
 * decode handler and allows one decode at a time.
 */
package com.dralero.smartpos.qrscan.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.dralero.smartzbar.aidl.qrscan.CameraBeanZbar;
import com.dralero.smartzbar.qrscan.base.camera.CameraManagerZbar;
import com.dralero.smartpos.qrscan.base.decode.QuickScanHandlerZbar;

import java.io.IOException;

public class QuickScanLibraryZbar {

    /**
     * Set by Init and cleared by release.
     */
    private static QuickScanLibraryZbar mQuickScanLibrary = null;
    private QuickScanHandlerZbar mQuickScanHandler = null;
    private QuickScanLibraryCallbackZbar mCallback = null;
    private Context mContext;
    private MediaPlayer mediaPlayer = null;
    private CameraType cameraType = null;

    /**
     * 解码成功提示音在sd卡的路径
     */
    private String beepResourcePath = "mnt/sdcard/draleroBeep.ogg";

    /**
     * @param context
     * @param cameraBean 摄像头参数，为空或摄像头Id为0时使用后置摄像头
     */
    public static QuickScanLibraryZbar Init(Context context, CameraBeanZbar cameraBean) {

        // This runs on every call, even when the instance already exists, so a true flag left by
        // an interrupted decode cannot block the next session.
        if (null != context) {
            // 摄像头初始化状态
            SharedPreferences sp = context.getSharedPreferences("scanParam", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isDecoding", false);
            editor.commit();
        }

        // An existing instance is returned as is, and the context and cameraBean of later calls
        // are ignored.
        if (mQuickScanLibrary == null) {
            mQuickScanLibrary = new QuickScanLibraryZbar(context, cameraBean);
        }
        return mQuickScanLibrary;
    }

    private QuickScanLibraryZbar(Context context, CameraBeanZbar cameraBean) {
        this.mContext = context;
        // A null bean or camera id 0 selects the back camera; any other id, such as 1, selects the
        // front one.
        if (cameraBean != null && cameraBean.getCameraId() != 0) {
            cameraType = CameraType.FrontFacing;
        } else {
            cameraType = CameraType.BackFacing;
        }
        initCamera(cameraBean);
    }

    private void initCamera(CameraBeanZbar cameraBean) {
        CameraManagerZbar.init(mContext, cameraBean);
    }

    public void startCameraPreview(SurfaceHolder surfaceHolder, CameraBeanZbar cameraBean) {
        try {
            // The enum is converted by constant name, so both CameraType enums must keep matching
            // names. An IOException is only logged, and then no beep is set up.
            CameraManagerZbar.get().openDriver(surfaceHolder, com.dralero.smartzbar.qrscan.base.QuickScanLibraryZbar.CameraType.valueOf(cameraType.name()), cameraBean);

            if (null != cameraBean && cameraBean.getBeep() > 0) {
                initBeep();
            }

        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public void startDecoding(Activity capture, CameraBeanZbar cameraBean) {
        if (mQuickScanHandler == null) {
            mQuickScanHandler = new QuickScanHandlerZbar(mContext, this, cameraBean);
        }
    }

    public void stopCameraPreview() {
        CameraManagerZbar.get().stopPreview();
    }

    public void stopDecoding() {
        if (mQuickScanHandler != null) {
            mQuickScanHandler.quitSynchronously();
            mQuickScanHandler = null;
        }

    }

    public void closeCamera() {
        CameraManagerZbar.get().closeDriver();
    }

    /**
     * Plays the beep once, then stops decoding, the preview and the camera, so a new scan needs
     * startCameraPreview and startDecoding again.
     */
    public void onDecodeSuccess(String barcode, Context context) {
        if (null != mediaPlayer) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mediaPlayer.start();
            // The field is cleared so that only the completion listener releases the playing
            // player, and a later initBeep cannot release it mid-sound.
            mediaPlayer = null;
        }
        stopDecoding();
        stopCameraPreview();
        closeCamera();
    }

    public void setCallback(QuickScanLibraryCallbackZbar callback) {
        this.mCallback = callback;
    }

    public QuickScanLibraryCallbackZbar getCallback() {
        return this.mCallback;
    }

    public CameraType getCameraType() {
        return cameraType;
    }

    /**
     * Takes effect at the next startCameraPreview, where the type is passed to the camera driver.
     */
    public void setCameraType(CameraType newCameraType) {
        cameraType = newCameraType;
    }

    public QuickScanHandlerZbar getQuickScanHandler() {
        return mQuickScanHandler;
    }

    /**
     * Only drops the singleton so the next Init builds a fresh instance; the camera and handler
     * are not stopped here.
     */
    public void release() {
        mQuickScanLibrary = null;
    }

    /**
     * 初始化音频
     */
    public void initBeep() {

        // Any previous player is released before it is replaced.
        if (null != mediaPlayer) {
            mediaPlayer.release();
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(beepResourcePath);
            mediaPlayer.prepare();
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
            e.printStackTrace();
            // 没准备好的播放器不留着，解码成功时就不响
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public enum CameraType {
        /*
         * 后置摄像头 BackFacing
		 */
        /*
		 * 前置摄像头 FrontFacing
		 */
        BackFacing, FrontFacing
    }
}
