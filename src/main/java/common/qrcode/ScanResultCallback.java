package common.qrcode;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import com.google.zxing.Result;

import common.qrcode.camera.CameraManager;

/**
 * The screen a scan runs in: it hands out its camera and the handler decoded results go to, and
 * receives each result.
 */
public interface ScanResultCallback {
    void onScanResult(Result result, Bundle bundle);

    CameraManager getCameraManager();

    Handler getCaptureHandler();

    Rect getFramingRect();
}
