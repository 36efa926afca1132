/*
 * Runs a thread with its own Looper and hands out the decode handler bound to it. getHandler
 * blocks on a one-count latch until run has created that handler, so the thread must be started
 * first or callers wait forever.
 */
package com.dralero.smartpos.qrscan.base.decode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dralero.smartpos.qrscan.base.QuickScanLibraryZbar;

import java.util.concurrent.CountDownLatch;

/**
 * 说明：解码线程，有自己的Looper，解码消息由它的DecodeHandlerZbar处理
 */
public class DecodeThreadZbar extends Thread {

    private final Context mContext;
    private final QuickScanLibraryZbar mQuickScanLibrary;
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThreadZbar(Context context, QuickScanLibraryZbar quickScanLibrary) {
        this.mContext = context;
        this.mQuickScanLibrary = quickScanLibrary;
    }

    /**
     * 说明：等线程的Looper准备好后返回解码handler
     */
    public Handler getHandler() {
        try {
            // If the wait is interrupted, the handler returned may still be null.
            handlerInitLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return handler;
    }

    @Override
    public void run() {
        // The Looper must be prepared before the handler is built, since the handler binds to the
        // current thread's Looper; the latch is released only after the field is set, then loop
        // blocks until the Looper quits.
        Looper.prepare();
        handler = new DecodeHandlerZbar(mContext, mQuickScanLibrary);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
