/*
 * Drives the scan loop on the caller's thread as a small state machine: PREVIEW while a frame is
 * being decoded, SUCCESS after a hit or before a restart, DONE after shutdown. Creating it starts
 * the decoding thread and camera preview, then asks for the first frame; each ID_DECODE_FAILED
 * reply asks for the next one, and ID_DECODE_SUCCEEDED stops the loop until ID_RESTART_PREVIEW.
 * Autofocus is requested again only while in PREVIEW. quitSynchronously stops the camera, ends the
 * decoding thread and clears pending messages.
 */
package com.dralero.smartzbar.qrscan.base.decode;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dralero.smartzbar.aidl.qrscan.CameraBeanZbar;
import com.dralero.smartzbar.qrscan.base.QuickScanLibraryIdZbar;
import com.dralero.smartzbar.qrscan.base.QuickScanLibraryZbar;
import com.dralero.smartzbar.qrscan.base.camera.CameraManagerZbar;

/**
 * <p/>
 * 解码的类
 * 具体解码由DecodeHandler负责
 */
public class QuickScanHandlerZbar extends Handler {

    //状态模式：
    private State state;
    //上下文对象
    private Context mContext = null;
    //快速扫描库类
    private QuickScanLibraryZbar mQuickScanLibrary = null;
    //解码线程
    private DecodeThreadZbar decodeThread = null;

    /**
     * PREVIEW means a frame request is outstanding; SUCCESS lets restartPreviewAndDecode run; DONE
     * stops both loops.
     */
    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    /**
     * 构造函数,启动解码线程及摄像头
     */
    public QuickScanHandlerZbar(Context aContext, QuickScanLibraryZbar aQuickScanLibrary, CameraBeanZbar aCameraBean) {
        mContext = aContext;
        mQuickScanLibrary = aQuickScanLibrary;
        //这里启动解码线程
        decodeThread = new DecodeThreadZbar(mContext, mQuickScanLibrary);
        decodeThread.start();
        // Set to SUCCESS so the restart just below is allowed to issue the first frame request.
        state = State.SUCCESS;
        // 启动摄像头
        CameraManagerZbar.get().startPreview(aCameraBean);
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            //预览中继续请求自动对焦
            case QuickScanLibraryIdZbar.ID_AUTO_FOCUS:
                // Each focus reply schedules the next request only while still previewing, so the
                // focus loop ends after a hit or shutdown.
                if (state == State.PREVIEW) {
                    CameraManagerZbar.get().requestAutoFocus(this, QuickScanLibraryIdZbar.ID_AUTO_FOCUS);
                }
                break;

            case QuickScanLibraryIdZbar.ID_RESTART_PREVIEW:
                // A non-null obj forces a restart; a null one restarts only if the state is
                // already SUCCESS, so a restart cannot stack a second frame request while one is
                // outstanding.
                if (message.obj != null) {
                    state = State.SUCCESS;
                }
                restartPreviewAndDecode();
                break;
            case QuickScanLibraryIdZbar.ID_DECODE_SUCCEEDED:
                // Leaving PREVIEW stops the autofocus loop and lets a later ID_RESTART_PREVIEW
                // start a new scan.
                state = State.SUCCESS;
                mQuickScanLibrary.onDecodeSuccess((String) message.obj, mContext);
                break;
            case QuickScanLibraryIdZbar.ID_DECODE_FAILED:
                // Keeps the loop going: the decoding thread reported no code, so one more frame is
                // sent to it.
                state = State.PREVIEW;
                CameraManagerZbar.get().requestPreviewFrame(decodeThread.getHandler(), QuickScanLibraryIdZbar.ID_DECODE);
                break;
        }
    }

    /**
     * 系统清理工作
     */
    public void quitSynchronously() {
        // Set first so focus replies that still arrive do not re-request autofocus.
        state = State.DONE;
        //停止camera的重新对焦以及预览功能
        CameraManagerZbar.get().stopPreview();
        //让解码线程退出并等它结束
        Message.obtain(decodeThread.getHandler(), QuickScanLibraryIdZbar.ID_QUIT).sendToTarget();
        // Blocks until the decoding thread's loop has quit; an interrupt only prints the trace and
        // the cleanup continues.
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        //取消信息队列
        removeMessages(QuickScanLibraryIdZbar.ID_AUTO_FOCUS);
        removeMessages(QuickScanLibraryIdZbar.ID_RESTART_PREVIEW);
        removeMessages(QuickScanLibraryIdZbar.ID_DECODE_SUCCEEDED);
        removeMessages(QuickScanLibraryIdZbar.ID_DECODE_FAILED);
    }

    /**
     * 重新启动扫描及摄像头自动对焦
     */
    private void restartPreviewAndDecode() {
        // Guarded by state so only one frame request and one focus loop run at a time; from
        // PREVIEW or DONE it does nothing.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManagerZbar.get().requestPreviewFrame(decodeThread.getHandler(), QuickScanLibraryIdZbar.ID_DECODE);
            CameraManagerZbar.get().requestAutoFocus(this, QuickScanLibraryIdZbar.ID_AUTO_FOCUS);
        }
    }


}
