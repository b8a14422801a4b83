/*
 * Shows the camera preview on a surface and decodes each preview frame with the ZXing QR reader,
 * ending the activity with the first decoded text under the "result" extra and RESULT_OK. The
 * camera is opened in onResume and released in onPause, while the surface comes and goes through
 * the holder callbacks. The preview starts only when both exist, so whichever of onResume or
 * surfaceCreated comes second starts it. The preview callback is registered before the preview
 * starts, so every frame reaches onPreviewFrame until onPause clears it.
 */
package com.belrovel.service.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.belrovel.service.R;
import com.belrovel.service.util.AppLogger;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

public class QRScannerActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = QRScannerActivity.class.getSimpleName();
    /**
     * One reader serves every frame; onPreviewFrame resets it after each attempt so nothing from
     * one frame carries into the next.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private SurfaceHolder holder;
    /**
     * Set while the surface exists; it tells onResume whether to start the preview now or leave it
     * to surfaceCreated.
     */
    private boolean hasSurface;
    private Camera camera;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);
        holder = ((SurfaceView) findViewById(R.id.svPreview)).getHolder();
        holder.addCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        camera = Camera.open();
        camera.setPreviewCallback(this);
        if (hasSurface) {
            startPreview();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The callback is cleared before release so no frame reaches onPreviewFrame for a released
        // camera; nulling it keeps a later surfaceCreated from starting a preview on it.
        camera.setPreviewCallback(null);
        camera.release();
        camera = null;
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            AppLogger.log(TAG, "Preview failed-->" + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hasSurface = false;
    }

    //Decodes the frame's luminance plane; the first QR code found ends the scan
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames can still arrive after a successful decode has called finish(); skipping them
        // means the result is set only once.
        if (isFinishing()) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The whole frame is read with no crop: offsets 0,0 and the full preview size, such as
        // 640x480, taken as the luminance plane at the start of the data, and false means no
        // horizontal flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            setResult(RESULT_OK, new Intent().putExtra("result", text));
            finish();
        } catch (ReaderException e) {
            //No QR code in this frame: wait for the next one
        } finally {
            reader.reset();
        }
    }
}
