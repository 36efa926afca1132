package com.dralero.smartpos.qrscan.base;

/**
 * 说明：定义本类库使用的Id
 */
public class QuickScanLibraryIdZbar {
    /**
     * 触发解码动作，用于触发解码线程
     */
    public static final int ID_DECODE = 10000;
    /**
     * 退出指令，用于让解码线程的Looper退出
     */
    public static final int ID_QUIT = 10001;
    /**
     * 触发自动对焦，用于触发CameraManager进行对焦
     */
    public static final int ID_AUTO_FOCUS = 10002;
    /**
     * 触发预览重新开始，解码指令一次拍照只能一次解码，所以需要重置
     */
    public static final int ID_RESTART_PREVIEW = 10003;
    /**
     * 成功解码
     */
    public static final int ID_DECODE_SUCCEEDED = 10004;
    /**
     * 解码失败
     */
    public static final int ID_DECODE_FAILED = 10005;
}
