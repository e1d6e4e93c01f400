/*
 * Camera screen that scans barcodes. onResume opens the camera once CAMERA permission is held, and
 * preview starts only when both camera and surface exist: whichever arrives last calls
 * startPreview. Each preview frame is turned into luminance and decoded by one reused
 * MultiFormatReader. The first success detaches the frame callback and returns to MainActivity
 * with the text and format. The courier choice from the starting intent is passed back unchanged,
 * and onPause releases the camera so a later resume can open it again.
 */
package com.mj.express.zxing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mj.express.R;
import com.mj.express.activity.MainActivity;

import java.io.IOException;

/**
 * 扫描条码：相机预览帧交给 zxing 解码，解出后带着结果回到主页面
 *
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = CaptureActivity.class.getSimpleName();

    /**
     * Reused for every frame and reset after each attempt, so no decoding state carries into the
     * next frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private SurfaceHolder surfaceHolder;
    /**
     * Set by the surface callbacks; it tells onResume whether to start the preview now or leave it
     * to surfaceCreated.
     */
    private boolean hasSurface = false;
    private Camera camera;
    private Camera.Size previewSize;
    /**
     * Read from the selectedCompanytype extra and sent back in backToMain, so the courier
     * selection survives the trip; MainActivityTest checks this via the spinner position.
     */
    private String selectedCompanyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        selectedCompanyType = getIntent().getStringExtra("selectedCompanytype");
        surfaceHolder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 授权框关闭后会再次回到 onResume
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
            return;
        }
        // Camera.open() takes the first back-facing camera and returns null on a device without
        // one, a case startPreview tolerates.
        camera = Camera.open();
        if (hasSurface) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // Clearing the callback before stopping keeps frames from reaching onPreviewFrame
            // after release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            // Without a display the preview does not start; a later surfaceCreated or onResume
            // tries again.
            e.printStackTrace();
            return;
        }
        // The size is stored for onPreviewFrame, which needs the frame width and height to read
        // the byte array.
        previewSize = camera.getParameters().getPreviewSize();
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera stays open until onPause.
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The crop is the whole frame with no horizontal flip. Only the first width*height
        // luminance bytes are read, which is 307200 for a 640x480 preview.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                0, 0, previewSize.width, previewSize.height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // Detaching first keeps later frames from decoding again and starting MainActivity a
            // second time.
            camera.setPreviewCallback(null);
            backToMain(result.getText(), result.getBarcodeFormat().name());
        } catch (ReaderException e) {
            // 这一帧没有条码，等下一帧
        } finally {
            // Runs on both success and failure.
            reader.reset();
        }
    }

    @Override
    public void onBackPressed() {
        // Back press also goes through backToMain, so MainActivity is started again with null
        // result and format instead of this screen just closing.
        backToMain(null, null);
    }

    private void backToMain(String result, String format) {
        Intent intent = new Intent(this, MainActivity.class);
        // referer tells MainActivity the intent comes from the scanner; result and format are null
        // when the user backed out.
        intent.putExtra("referer", "CaptureActivity");
        intent.putExtra("result", result);
        intent.putExtra("format", format);
        intent.putExtra("selectedCompanytype", selectedCompanyType);
        startActivity(intent);
        finish();
    }

}
