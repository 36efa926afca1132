/*
 * Drives the scan loop on the thread that creates it. It starts the decode thread and the camera
 * preview, requests one frame at a time for that thread, and reacts to its success and failure
 * messages. The state moves from SUCCESS to PREVIEW when a frame is requested, back to SUCCESS on
 * a result, and to DONE when quitSynchronously tears the loop down.
 */
package com.dralero.smartpos.qrscan.base.decode;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dralero.smartzbar.aidl.qrscan.CameraBeanZbar;
import com.dralero.smartpos.qrscan.base.QuickScanLibraryIdZbar;
import com.dralero.smartpos.qrscan.base.QuickScanLibraryZbar;
import com.dralero.smartzbar.qrscan.base.camera.CameraManagerZbar;

public class QuickScanHandlerZbar extends Handler {
    private Context mContext;
    private DecodeThreadZbar decodeThread = null;
    private QuickScanLibraryZbar mQuickScanLibrary = null;

    private State state;

    public QuickScanHandlerZbar(Context context, QuickScanLibraryZbar quickScanLibrary, CameraBeanZbar cameraBean) {
        this.mContext = context;
        this.mQuickScanLibrary = quickScanLibrary;
        decodeThread = new DecodeThreadZbar(mContext, mQuickScanLibrary);
        decodeThread.start();

        // Starting in SUCCESS lets the restartPreviewAndDecode call below request the first frame.
        state = State.SUCCESS;
        CameraManagerZbar.get().startPreview(cameraBean);

        restartPreviewAndDecode();

    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case QuickScanLibraryIdZbar.ID_AUTO_FOCUS:
                // The focus request re-arms itself only while previewing, so it stops after a
                // result or a quit.
                if (state == State.PREVIEW) {
                    CameraManagerZbar.get().requestAutoFocus(this, QuickScanLibraryIdZbar.ID_AUTO_FOCUS);
                }
                break;
            case QuickScanLibraryIdZbar.ID_RESTART_PREVIEW:

                // A non-null obj forces a restart; otherwise a restart happens only if the state
                // is already SUCCESS.
                if (message.obj != null) {
                    state = State.SUCCESS;
                }
                restartPreviewAndDecode();
                break;
            case QuickScanLibraryIdZbar.ID_DECODE_SUCCEEDED:
                state = State.SUCCESS;
                // This tears down decoding, which calls quitSynchronously on this handler and
                // waits for the decode thread.
                mQuickScanLibrary.onDecodeSuccess((String) message.obj, mContext);
                break;
            case QuickScanLibraryIdZbar.ID_DECODE_FAILED:
                state = State.PREVIEW;
                // A failed frame at once asks for the next one, so one frame is always in flight.
                CameraManagerZbar.get().requestPreviewFrame(decodeThread.getHandler(), QuickScanLibraryIdZbar.ID_DECODE);
                break;
        }
    }

    /**
     * 说明：结束解码线程，清空预览过程中的残留消息
     */
    public void quitSynchronously() {
        // DONE is set first so that a pending auto-focus message no longer re-arms focus.
        state = State.DONE;
        CameraManagerZbar.get().stopPreview();
        // 让解码线程退出并等它结束
        Message.obtain(decodeThread.getHandler(), QuickScanLibraryIdZbar.ID_QUIT).sendToTarget();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Messages posted before the decode thread ended are dropped, so no stale result restarts
        // or reports the scan again.
        removeMessages(QuickScanLibraryIdZbar.ID_AUTO_FOCUS);
        removeMessages(QuickScanLibraryIdZbar.ID_RESTART_PREVIEW);
        removeMessages(QuickScanLibraryIdZbar.ID_DECODE_SUCCEEDED);
        removeMessages(QuickScanLibraryIdZbar.ID_DECODE_FAILED);
    }

    /**
     * 说明：继续预览并发送解码请求
     */
    private void restartPreviewAndDecode() {

        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManagerZbar.get().requestPreviewFrame(decodeThread.getHandler(),
                    QuickScanLibraryIdZbar.ID_DECODE);
            CameraManagerZbar.get().requestAutoFocus(this, QuickScanLibraryIdZbar.ID_AUTO_FOCUS);
        }
    }

    private enum State {
        /**
         * 预览状态
         */
        PREVIEW,
        /**
         * 成功状态，可重新开始预览
         */
        SUCCESS,
        /**
         * 已退出
         */
        DONE
    }
}
