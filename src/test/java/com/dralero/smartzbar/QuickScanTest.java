/*
 * Robolectric tests for QuickScannerZbar and QuickScanLibraryZbar. The synthetic NV21 frames carry
 * a ZXing-drawn QR code and are fed through a shadow camera's preview callback until the decode
 * thread hands a result to the main looper. Other tests check the intent startScan sends, whose
 * extras are read back after a Parcel round trip. They also check the SecurityException thrown
 * without the scan permission and the single case where the terminal service skips it. setUp gives
 * each test a started activity, a scanner initialised with it, one back camera and a
 * system-flagged service package.
 */
package com.dralero.smartzbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.view.SurfaceHolder;

import com.dralero.smartpos.qrscan.base.QuickScanLibraryZbar;
import com.dralero.smartzbar.aidl.qrscan.CameraBeanZbar;
import com.dralero.smartzbar.aidl.qrscan.QuickScannerZbar;
import com.dralero.smartzbar.aidl.qrscan.ScanUiBeanZbar;
import com.dralero.smartzbar.qrscan.base.camera.CameraManagerZbar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QuickScanTest {
    private static final String PERMISSION = "android.permission.CPAYSDK_QUICK_SCAN";
    private static final String TEXT = "https://pay.example/order?id=20240001";
    private final QuickScannerZbar scanner = new QuickScannerZbar();
    /**
     * AtomicReference because the result is set from the decode path while the test thread polls
     * it.
     */
    private final AtomicReference<String> result = new AtomicReference<>();
    private final CameraBeanZbar bean = new CameraBeanZbar(0, 0, 0, 0, 0, 0);
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Initialises the scanner with the activity. A scanner created without this is expected to
        // refuse to decode, as the last test shows.
        scanner.libInit(activity);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // 一个后置摄像头
        // Installed under the system uid, which differs from the test process's uid. Because of
        // that, this package alone does not lift the permission check, and most tests call grant.
        PackageInfo service = new PackageInfo(); // 终端服务，运行在系统 uid
        service.packageName = "com.dralero.smartposservice";
        service.applicationInfo = new ApplicationInfo();
        service.applicationInfo.uid = Process.SYSTEM_UID;
        service.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(activity.getPackageManager()).installPackage(service);
    }

    /** app 声明了扫码权限，终端授予它 */
    private static void grant() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is both declared in the app's own package info and granted, so both are
        // in place for the check.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .requestedPermissions = new String[]{PERMISSION};
        shadowOf(app).grantPermissions(PERMISSION);
    }

    /** NV21 预览帧：Y 平面白底上画 ZXing 生成的二维码，text 为 null 时没有码 */
    static byte[] frame(String text, int width, int height) throws Exception {
        // NV21 has a full Y plane plus an interleaved VU plane of half that size. For 320 by 240
        // that is 76800 plus 38400, which is 115200 bytes.
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, (byte) 255);
        // The code is drawn as a square in the top-left corner, as large as the shorter side.
        int size = Math.min(width, height);
        // An empty BitMatrix leaves the frame all white, so nothing can decode.
        BitMatrix code = text == null ? new BitMatrix(size) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        for (int y = 0; y < size; y++)
            for (int x = 0; x < size; x++)
                if (code.get(x, y)) data[y * width + x] = 0;
        return data;
    }

    /** 先送一帧没有码的预览，再送有码的，直到解码线程交回结果 */
    private String feedPreview(Camera camera) throws Exception {
        // Frames must match the preview size the camera manager chose, or they would not match
        // what the decoder expects.
        Point size = CameraManagerZbar.get().getCameraResolution();
        // The blank frame comes first, so decoding has to pass over a frame without a result
        // before the real one.
        shadowOf(camera).invokePreviewCallback(frame(null, size.x, size.y));
        byte[] code = frame(TEXT, size.x, size.y);
        // Up to 500 rounds of 10 ms. Each round runs pending main-looper messages, so a posted
        // result reaches the callback, then delivers the frame again.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(camera).invokePreviewCallback(code);
            Thread.sleep(10);
        }
        // A final idle delivers a result posted after the last frame.
        shadowOf(Looper.getMainLooper()).idle();
        return result.get();
    }

    private static Camera openedCamera() {
        // Reads the manager's private camera field to reach the camera it opened.
        return ReflectionHelpers.getField(CameraManagerZbar.get(), "camera");
    }

    @Test
    public void quickDecodeReadsTheCodeInAGreyFrame() throws Exception {
        grant();
        // Both overloads must decode the same frame, with or without the extra library path
        // argument.
        assertEquals(TEXT, scanner.quickDecode(frame(TEXT, 320, 240), 320, 240, null));
        assertEquals(TEXT, scanner.quickDecode(frame(TEXT, 320, 240), 320, 240, "data/ct/libbc-jni.so", null));
        assertNull(scanner.quickDecode(frame(null, 320, 240), 320, 240, null));
    }

    @Test
    public void quickScanDecodesPreviewFramesUntilTheSurfaceGoes() throws Exception {
        grant();
        FakeSurfaceHolder holder = new FakeSurfaceHolder();
        scanner.quickScan(activity, bean, result::set, holder, null);
        // The fake holder does not fire callbacks itself. The list is copied because the callbacks
        // can remove themselves while being called.
        for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) c.surfaceCreated(holder);
        Camera camera = openedCamera();
        assertTrue(shadowOf(camera).isPreviewing());
        // Taken before decoding so the thread can be checked after the result arrives.
        Thread decoding = ReflectionHelpers.getField(scanner.mQuickScanLibrary.getQuickScanHandler(), "decodeThread");
        assertEquals(TEXT, feedPreview(camera));
        assertFalse(decoding.isAlive()); // 扫到码后解码线程已结束
        for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) c.surfaceDestroyed(holder);
        // Destroying the surface must release the camera and unregister every holder callback.
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(holder.getCallbacks().isEmpty());
    }

    @Test
    public void smartposQuickScanLibraryScansWithTheSameCamera() throws Exception {
        grant();
        QuickScanLibraryZbar library = QuickScanLibraryZbar.Init(activity, bean);
        library.setCallback(result::set);
        // The calls follow a fixed order: the callback first, then the preview on the surface,
        // then decoding with the same camera bean.
        library.startCameraPreview(new FakeSurfaceHolder(), bean);
        library.startDecoding(activity, bean);
        Camera camera = openedCamera();
        Thread decoding = ReflectionHelpers.getField(library.getQuickScanHandler(), "decodeThread");
        assertEquals(TEXT, feedPreview(camera));
        // Here the camera is expected to be released once a code is found, without any surface
        // callback.
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(decoding.isAlive());
        library.release();
    }

    @Test
    public void startScanSendsBothBeansToTheServiceCaptureScreen() throws Exception {
        grant();
        ScanUiBeanZbar ui = new ScanUiBeanZbar(100, 300, 300, true, 5, 0xFF00FF00, -1,
                "扫一扫", "将二维码放入框内", 60, 20, -1, 16, false);
        // Camera id 1, height 480 and rotation 90 are the values read back below.
        scanner.startScan(activity, new CameraBeanZbar(1, 640, 480, 1, 90, 1), ui);
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        // The capture screen is started for result with request code 8.
        assertEquals(8, sent.requestCode);
        assertEquals("com.dralero.quickscan.start", sent.intent.getAction());
        assertEquals(new ComponentName("com.dralero.smartposservice", "com.dralero.zbar.CaptureActivity"),
                sent.intent.getComponent());
        // 终端服务在另一个进程：Intent 经 Parcel 到达
        Parcel parcel = Parcel.obtain();
        sent.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent got = Intent.CREATOR.createFromParcel(parcel);
        // Without the test's class loader, the Parcelable extras could not be recreated from the
        // Parcel.
        got.setExtrasClassLoader(getClass().getClassLoader());
        // libChoose tells the service which decoder to use, and here it must be useZbar.
        assertEquals(QuickScannerZbar.useZbar, got.getIntExtra(QuickScannerZbar.libChoose, 0));
        CameraBeanZbar camera = got.getParcelableExtra(QuickScannerZbar.CameraBeanFlag);
        assertEquals(1, camera.getCameraId());
        assertEquals(90, camera.getSpinDegree());
        assertEquals(480, camera.getHeight());
        ScanUiBeanZbar gotUi = got.getParcelableExtra(QuickScannerZbar.ScanUiBeanFlag);
        assertEquals("将二维码放入框内", gotUi.getTextStringDown());
    }

    @Test
    public void withoutThePermissionEveryCallThrows() throws Exception {
        byte[] code = frame(TEXT, 320, 240);
        // Without grant, each entry point throws, including startScan, so no activity is started.
        assertThrows(SecurityException.class, () -> scanner.quickDecode(code, 320, 240, null));
        assertThrows(SecurityException.class, () -> scanner.quickDecode(code, 320, 240, null, null));
        assertThrows(SecurityException.class, () -> scanner.quickScan(activity, bean, result::set, new FakeSurfaceHolder(), null));
        assertThrows(SecurityException.class, () -> scanner.startScan(activity, bean, null));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void onlyTheSystemServiceUnderItsNameSkipsThePermission() throws Exception {
        byte[] code = frame(TEXT, 320, 240);
        // This replaces setUp's service package with one that has the caller's uid but no system
        // flag, which is still refused. Adding FLAG_SYSTEM to the same install lets the call
        // through, so the exemption needs both the caller's uid and the system flag.
        PackageInfo app = new PackageInfo(); // 普通 app 用了终端服务的包名，和调用方同一个 uid
        app.packageName = "com.dralero.smartposservice";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.uid = Binder.getCallingUid();
        shadowOf(activity.getPackageManager()).installPackage(app);
        assertThrows(SecurityException.class, () -> scanner.quickDecode(code, 320, 240, null));
        app.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(activity.getPackageManager()).installPackage(app);
        assertEquals(TEXT, scanner.quickDecode(code, 320, 240, null));
    }

    @Test
    public void withoutAContextAndAProjectIdNothingDecodes() throws Exception {
        grant();
        byte[] code = frame(TEXT, 320, 240);
        // A scanner that never had libInit refuses to decode even with the permission granted.
        assertThrows(SecurityException.class, () -> new QuickScannerZbar().quickDecode(code, 320, 240, null));
    }
}
