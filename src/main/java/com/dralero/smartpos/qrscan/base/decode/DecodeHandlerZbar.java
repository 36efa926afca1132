/*
 * Decodes camera frames on the Looper this handler is bound to. Each ID_DECODE message carries a
 * frame as byte[], with the width in arg1 and the height in arg2; the frame is rotated and handed
 * to the native scanner. The result goes back as ID_DECODE_SUCCEEDED or ID_DECODE_FAILED to the
 * library's QuickScanHandlerZbar, and on success also to the callback.
 */
package com.dralero.smartpos.qrscan.base.decode;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dralero.smartzbar.aidl.qrscan.QuickScannerZbar;
import com.dralero.smartpos.qrscan.base.QuickScanLibraryCallbackZbar;
import com.dralero.smartpos.qrscan.base.QuickScanLibraryIdZbar;
import com.dralero.smartpos.qrscan.base.QuickScanLibraryZbar;

public class DecodeHandlerZbar extends Handler {

    private QuickScanLibraryZbar mQuickScanLibrary = null;

    /**
     * Local copy of the preferences flag, refreshed on each ID_DECODE.
     */
    private boolean isDecoding = false;

    private Context mContext;
    private byte[] rotatedData;

    DecodeHandlerZbar(Context context, QuickScanLibraryZbar quickScanLibrary) {
        this.mContext = context;
        this.mQuickScanLibrary = quickScanLibrary;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case QuickScanLibraryIdZbar.ID_DECODE:
                if (null != mContext) {
                    SharedPreferences sp = mContext.getSharedPreferences("scanParam", Context.MODE_PRIVATE);
                    isDecoding = sp.getBoolean("isDecoding", false);
                }
                // When the flag is already true the frame is dropped, and no success or failure
                // message is sent for it.
                if (!isDecoding) {
                    SharedPreferences sp = mContext.getSharedPreferences("scanParam", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("isDecoding", true);
                    editor.commit();

                    decode((byte[]) message.obj, message.arg1, message.arg2);
                }
                break;
            case QuickScanLibraryIdZbar.ID_QUIT:
                // Ends the loop of the thread running this handler, which lets the join in
                // quitSynchronously return.
                Looper.myLooper().quit();
                break;
        }
    }

    /**
     * 说明：解码函数，先将图像数据旋转90度再解码
     */
    private void decode(byte[] data, int width, int height) {

        if (data == null) {
            return;
        }
        // Rotates by 90 degrees clockwise: row y, column x moves to row x, column height-1-y. With
        // width 4 and height 2, index 1 (x=1, y=0) lands at 1*2+2-0-1 = 3. Only the first
        // width*height bytes are written.
        rotatedData = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];
        }
        QuickScannerZbar scan = new QuickScannerZbar();
        String ret = null;
        int code = scan.libInit(mContext);

        // Only a return of 1 leads to a decode, with height and width swapped to match the rotated
        // image.
        if (code == 1) {

            ret = scan.quickDecode(rotatedData, height, width, "data/ct/libbc-jni.so", null);
        } else {
            Log.d("Scan Lib Error", "ErrorCode:" + code);
        }


        SharedPreferences sp;

        // The flag is cleared before reporting so the next requested frame can be decoded.
        if (null != mContext) {
            sp = mContext.getSharedPreferences("scanParam", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isDecoding", false);
            editor.commit();
        }

        if (ret != null) {
            if (mQuickScanLibrary.getQuickScanHandler() != null) {
                Message message = new Message();
                message.obj = ret;
                message.what = QuickScanLibraryIdZbar.ID_DECODE_SUCCEEDED;
                mQuickScanLibrary.getQuickScanHandler().sendMessage(message);
            }
            QuickScanLibraryCallbackZbar qsCallback = mQuickScanLibrary.getCallback();

            if (qsCallback != null) {
                // This runs on this handler's thread, after the success message has been posted.
                qsCallback.onReceivedScanResult(ret);
            }
        } else {
            if (mQuickScanLibrary.getQuickScanHandler() != null) {
                mQuickScanLibrary.getQuickScanHandler().sendEmptyMessage(QuickScanLibraryIdZbar.ID_DECODE_FAILED);
            }
        }

    }


}
