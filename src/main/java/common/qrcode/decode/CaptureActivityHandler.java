/*
 * Frames go round a loop between two handlers. CameraManager sends one frame to the decode
 * thread's handler as DECODE. decode posts DECODE_SUCCEEDED or DECODE_FAILED to the handler the
 * callback returns. handleMessage then either delivers the result or asks for the next frame. Each
 * frame is requested only after the previous one was answered, so frames are decoded one after
 * another. The running flag drops replies that come after a success or quit.
 */
package common.qrcode.decode;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import common.qrcode.ScanResultCallback;
import common.qrcode.camera.CameraManager;

/**
 * Runs a scan on the main thread: starts the preview, has each frame decoded by ZXing on a
 * decode thread, asks for the next frame until one decodes, then hands the result to the screen.
 * The mode picks the formats: BARCODE_MODE (one-dimensional), QRCODE_MODE (QR codes) or both.
 */
public class CaptureActivityHandler extends Handler {
    /**
     * Bit flags tested with & in the constructor: ALL_MODE is BARCODE_MODE | QRCODE_MODE and
     * enables both groups, while a mode with neither bit leaves the format set empty.
     */
    public static final int BARCODE_MODE = 0x100;
    public static final int QRCODE_MODE = 0x200;
    public static final int ALL_MODE = 0x300;

    /**
     * DECODE goes to the decode thread; the other two come back to the capture handler.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private final ScanResultCallback callback;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Gate for handleMessage: once false, no result is delivered and no further frame is
     * requested.
     */
    private boolean running;

    public CaptureActivityHandler(ScanResultCallback callback, CameraManager cameraManager, int mode) {
        super(Looper.getMainLooper());
        this.callback = callback;
        this.cameraManager = cameraManager;
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        if ((mode & BARCODE_MODE) != 0) {
            formats.addAll(EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
                    BarcodeFormat.UPC_E, BarcodeFormat.CODE_39, BarcodeFormat.CODE_128, BarcodeFormat.ITF));
        }
        if ((mode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        // Set once here; decodeWithState reuses these hints for every frame.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // Bound to the decode thread's looper, so ZXing work stays off the main thread.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == DECODE) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };
        running = true;
        // requestPreviewFrame does nothing unless the preview is running, so the preview must
        // start first; this first request starts the loop.
        cameraManager.startPreview();
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
    }

    /** On the decode thread: the frame's luminance (its first width * height bytes) through ZXing. */
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // NV21 puts the full-resolution Y plane first, so the whole width by height area is
            // luminance; false means no horizontal flip. Data too short for that area throws
            // IllegalArgumentException and counts as no code.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame
        } finally {
            // Clears the state that decodeWithState keeps between frames, whether or not this
            // frame decoded.
            reader.reset();
        }
        // When this is null the reply is dropped and no further frame is requested, so the loop
        // ends.
        Handler handler = callback.getCaptureHandler();
        if (handler != null) {
            if (result != null) {
                handler.obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
            } else {
                handler.sendEmptyMessage(DECODE_FAILED);
            }
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == DECODE_SUCCEEDED) {
            // Cleared before the callback so a reply already queued cannot deliver a second
            // result.
            running = false;
            callback.onScanResult((Result) message.obj, new Bundle());
        } else if (message.what == DECODE_FAILED) {
            // A frame without a code asks the camera for the next one; the loop goes on until a
            // success or quit.
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /** Stops the preview and the decode thread; no result arrives afterwards. */
    public void quit() {
        // Cleared first so any reply handled after this point is ignored.
        running = false;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            // Waits at most half a second for a decode in progress; the removals below drop
            // replies already queued on this handler.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
