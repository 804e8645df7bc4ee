/*
 * Reads a QR code from the camera preview. The surface callbacks open the camera and release it.
 * Each preview frame goes to onPreviewFrame, which decodes it with ZXing. On the first success it
 * sets done, releases the camera and finishes with the text. Pausing the screen or losing the
 * surface also releases the camera through releaseCamera.
 */
package com.tech.zkai.ui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tech.zkai.R;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.Utils;

/**
 * Scans a QR code from the camera preview. The first code read is returned with result code
 * 1002 and the extras "result" (the text) and "title"; the caller opens it as a web page.
 */
public class CaptureActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback, View.OnClickListener {

    /**
     * The caller compares its resultCode with this value.
     */
    public static final int RESULT_SCAN = 1002;

    private Camera camera;
    /*预览帧尺寸（NV21），相机打开后取其实际值*/
    private int previewWidth = 640;
    /**
     * These defaults are replaced in surfaceCreated by the preview size the camera reports, before
     * any frame is delivered.
     */
    private int previewHeight = 480;
    /**
     * Set on the first decoded code, so frames still queued are ignored and the result is sent
     * once.
     */
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.statusBarColor(this);
        setContentView(R.layout.activity_capture);
        ((TextView) findViewById(R.id.title_name)).setText("扫一扫");
        findViewById(R.id.left_btn).setOnClickListener(this);
        ((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            // The size is read before setPreviewCallback, so the very first frame is decoded with
            // the right dimensions.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            camera.setPreviewDisplay(holder);
            // Rotates only the on-screen preview for portrait; frames passed to onPreviewFrame
            // keep the sensor orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // Releases whatever was opened so the camera is not held after a failure, such as
            // Camera.open throwing when the camera is in use.
            releaseCamera();
            Utils.makeEventToast(this, "无法打开相机！", false);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Decodes one NV21 preview frame of previewWidth x previewHeight; a frame without a code is
     * skipped.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // An NV21 frame holds width*height luminance bytes first, then half as many chroma bytes:
        // 640x480 gives 307200 + 153600 = 460800. Only the luminance part is read, so a frame
        // shorter than width*height is skipped.
        if (done || data == null || data.length < previewWidth * previewHeight) {
            return;
        }
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewWidth, previewHeight,
                    0, 0, previewWidth, previewHeight, false);
            // QRCodeReader throws when the frame holds no readable code; the catch below turns
            // that into a skipped frame.
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            // Set before releasing, so a frame already on its way returns at the first check.
            done = true;
            releaseCamera();
            Intent intent = new Intent();
            intent.putExtra("result", result.getText());
            intent.putExtra("title", "扫一扫");
            setResult(RESULT_SCAN, intent);
            finish();
        } catch (Exception e) {
            // no code in this frame
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping so no frame arrives for a released camera;
            // nulling the field turns the later calls from onPause and surfaceDestroyed into
            // no-ops.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, so any click here closes the scanner without a
        // result.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the camera whenever the screen leaves the foreground, so other apps can open it.
        releaseCamera();
    }
}
