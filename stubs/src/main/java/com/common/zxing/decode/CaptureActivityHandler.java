// Stand-in for the app's local ZXing capture module (no public artifact): decodes preview frames with ZXing and
// hands a read code to the scan screen (message id "decode_succeeded"); "restart_preview" scans again.
package com.common.zxing.decode;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.zxing.camera.CameraManager;
import com.common.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public final class CaptureActivityHandler extends Handler {

    public interface Callback {
        ViewfinderView getViewfinderView();

        void handleDecode(Result result);

        void drawViewfinder();

        CameraManager getCameraManager();

        Handler getHandler();

        boolean isAutoEnlarged();
    }

    private final Callback callback;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final int decodeSucceeded;
    private final int restartPreview;
    private boolean running;

    public CaptureActivityHandler(Activity activity, Callback callback, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.callback = callback;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) hints.putAll(baseHints);
        if (decodeFormats != null && !decodeFormats.isEmpty()) hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        reader.setHints(hints);
        decodeSucceeded = activity.getResources().getIdentifier("decode_succeeded", "id", activity.getPackageName());
        restartPreview = activity.getResources().getIdentifier("restart_preview", "id", activity.getPackageName());
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == decodeSucceeded && message.obj instanceof Result) {
            running = false;
            callback.handleDecode((Result) message.obj);
        } else if (message.what == restartPreview) {
            restartPreviewAndDecode();
        }
    }

    public void restartPreviewAndDecode() {
        running = true;
        callback.drawViewfinder();
        requestFrame();
    }

    public void quitSynchronously() {
        running = false;
        cameraManager.stopPreview();
        removeMessages(decodeSucceeded);
        removeMessages(restartPreview);
    }

    private void requestFrame() {
        cameraManager.requestPreviewFrame(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                if (!running) return;
                Camera.Size size = camera.getParameters().getPreviewSize();
                Result result = decode(data, size.width, size.height);
                if (result != null) {
                    obtainMessage(decodeSucceeded, result).sendToTarget();
                } else {
                    requestFrame();
                }
            }
        });
    }

    private Result decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
