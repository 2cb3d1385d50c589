/*
 * Scans a QR code with the camera and returns its text to the caller with RESULT_OK under the
 * "result" extra. The camera starts in onResume and is released in onPause. Opening waits until
 * the preview surface exists, tracked by hasSurface, and then creates the decode handler and the
 * framing rectangle. The decoder reaches this screen through getCameraManager, getCaptureHandler
 * and getFramingRect, and each result comes back through onScanResult. An empty result restarts
 * the camera, while a camera failure shows a toast and closes the screen.
 */
package com.selravan.kids.activities;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.google.zxing.Result;
import com.tbruyelle.rxpermissions.RxPermissions;

import common.util.AppForegroundChecker;
import common.util.DensityUtil;
import common.util.ToastUtil;
import common.qrcode.ScanResultCallback;
import common.qrcode.camera.CameraManager;
import common.qrcode.decode.CaptureActivityHandler;
import common.qrcode.decode.InactivityTimer;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_mipca_activity_capture)
public class QrCodeScanActivity extends BaseActivity implements SurfaceHolder.Callback, ScanResultCallback {

    @ViewById(R.id.capture_preview)
    SurfaceView previewView;
    @ViewById(R.id.capture_crop_view)
    View cropView;
    @ViewById(R.id.capture_scan_line)
    ImageView scanLineView;

    /**
     * Null before the camera opens and after releaseCamera, so getCaptureHandler can return null.
     */
    private CaptureActivityHandler captureHandler;
    /**
     * True between surfaceCreated and surfaceDestroyed; it decides whether startCamera opens at
     * once or waits for surfaceCreated.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private CameraManager cameraManager;
    /**
     * Null until the first successful open computes it.
     */
    private Rect framingRect;
    private ObjectAnimator scanLineAnimator;
    /**
     * 25dp in pixels, set in initViews; it sets the scan line's sweep range.
     */
    private int scanLineOffset;

    /**
     * Called from startCamera or surfaceCreated, whichever finds the surface ready; the isOpen
     * check stops a second open. IOException and RuntimeException both lead to showCameraError,
     * which finishes the activity.
     */
    private void openCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.open(surfaceHolder);
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, cameraManager, 768);
            }
            // Reads cropView's current window position, so it is recomputed on every open.
            computeFramingRect();
        } catch (IOException e) {
            showCameraError();
        } catch (RuntimeException e) {
            showCameraError();
        }
    }

    /**
     * Below API 23 there is no runtime request, since camera permission is granted at install
     * there; the result goes to QrPermissionCallback.
     */
    private void requestCameraPermission() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 检测权限
            RxPermissions.getInstance(this).request(Manifest.permission.CAMERA).subscribe(new QrPermissionCallback(this));
        }
    }

    /**
     * Undoes startCamera: stops and clears the decode handler, closes the timer and camera, and
     * cancels the animation. Without a surface it unregisters as surface callback, so a later
     * surfaceCreated cannot reopen the released camera.
     */
    private void releaseCamera() {
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        inactivityTimer.close();
        cameraManager.close();
        if (!hasSurface) {
            SurfaceView surfaceView = previewView;
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        scanLineAnimator.cancel();
    }

    /**
     * Builds a new CameraManager on each call, so getCameraManager returns a different instance
     * after every restart.
     */
    private void startCamera() {
        cameraManager = new CameraManager(getApplication());
        captureHandler = null;

        SurfaceHolder surfaceHolder = previewView.getHolder();
        if (hasSurface) {
            openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
        // Moves from scanLineOffset to seven times it and back over 4000 ms: at 25dp that is 25dp
        // down to 175dp. A repeat count of -1 means it repeats without end.
        scanLineAnimator = ObjectAnimator.ofFloat(scanLineView, "translationY", new float[]{(float) scanLineOffset, (float) (scanLineOffset * 7), (float) scanLineOffset});
        scanLineAnimator.setDuration(4000);
        scanLineAnimator.setRepeatCount(-1);
        scanLineAnimator.start();
    }

    // -----------------------------------------------------------------------------------------------
    // init
    // -----------------------------------------------------------------------------------------------
    @AfterViews
    void initViews() {
        // Runs after view injection and before the first onResume, so startCamera finds
        // inactivityTimer and scanLineOffset set.
        requestCameraPermission();
        findViewById(R.id.title_bar_left_iv).setOnClickListener(new QrCodeBackClickListener(this));
        ((TextView) findViewById(R.id.title_bar_title_tv)).setText(getString(R.string.scan_qrcode));
        // Keeps the screen on while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        inactivityTimer = new InactivityTimer(this);
        scanLineOffset = DensityUtil.dpToPx(this, 25.0f);
    }

    @Override
    public void onScanResult(Result result, Bundle bundle) {
        inactivityTimer.onActivity();
        String resultString = result.getText();
        // An empty text restarts the camera rather than finishing.
        if (TextUtils.isEmpty(resultString)) {
            ToastUtil.show(getApplicationContext(), R.string.scan_failure);
            releaseCamera();
            startCamera();
            inactivityTimer.onActivity();
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result", resultString);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Only the first callback opens the camera, until surfaceDestroyed resets hasSurface.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The camera stays open here; releaseCamera in onPause closes it.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public Handler getCaptureHandler() {
        return captureHandler;
    }

    @Override
    public Rect getFramingRect() {
        return framingRect;
    }

    /**
     * finish is called with no result set, so the caller gets RESULT_CANCELED.
     */
    private void showCameraError() {
        ToastUtil.show(getApplicationContext(), "相机打开出错，请稍后重试");
        finish();
    }

    /**
     * Example: a 200dp square is 600 px at density 3. On a 1080 px screen it spans x 240 to 840,
     * with its top at cropView's window y minus the status bar height.
     */
    private void computeFramingRect() {
        // 计算取景框
        int height3 = DensityUtil.dpToPx(this, 200.0f);
        int[] location = new int[2];
        cropView.getLocationInWindow(location);
        int topOffset = location[1] - AppForegroundChecker.getStatusBarHeight(this);
        int leftOffset = (new AppConfig().getScreenWidth() - height3) / 2;
        framingRect = new Rect(leftOffset, topOffset, leftOffset + height3, height3 + topOffset);
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCamera();
    }
}
