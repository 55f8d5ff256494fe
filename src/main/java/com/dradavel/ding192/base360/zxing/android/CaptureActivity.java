/*
 * Runs the camera preview and decodes it frame by frame until a code is read. openCamera() is
 * called from onResume, surfaceCreated and a granted permission result, and only the call that
 * finds a surface, the permission and no open camera actually opens it. Each opened preview asks
 * for one frame. onPreviewFrame either finishes with the decoded text or asks for the next frame.
 * onPause releases the camera, so the next onResume opens it again.
 */
package com.dradavel.ding192.base360.zxing.android;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dradavel.ding192.base360.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.List;

/**
 * Scans a code with the camera. Each preview frame is decoded with ZXing; the first code found
 * goes back to the caller as the "codedContent" extra of a RESULT_OK result.
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        Camera.PreviewCallback {

    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final int REQUEST_CAMERA = 1;

    private SurfaceView mSurfaceView;
    private ImageView mIvBack;
    private Camera mCamera;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. openCamera waits for it because
     * setPreviewDisplay needs a live surface.
     */
    private boolean mHasSurface;
    /**
     * One reader serves every frame; onPreviewFrame resets it after each attempt so no state
     * carries over.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    /**
     * Size of the NV21 frames the preview delivers, set when the camera opens.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        mSurfaceView = (SurfaceView) findViewById(R.id.surface_view);
        mSurfaceView.getHolder().addCallback(this);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only asks here. If the permission is already granted, the onResume and surfaceCreated
        // calls open the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as from a cancelled request, counts as a denial and closes the
        // screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            Toast.makeText(this, "请开启相机权限", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    /**
     * Starts the preview once there is a surface and the camera may be used.
     */
    private void openCamera() {
        // These guards make repeated calls harmless. A camera already open is kept, and without a
        // surface or permission a later caller will try again.
        if (mCamera != null || !mHasSurface || ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            mCamera = Camera.open();
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // getSupportedFocusModes may give null, so it is checked before contains.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            // Read after setParameters so the stored size matches the frames onPreviewFrame
            // receives.
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mPreviewWidth = size.width;
            mPreviewHeight = size.height;
            // Rotates only what is shown. Frames still arrive in sensor orientation, which is why
            // decoding uses the unrotated width and height.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
            // A one-shot callback delivers a single frame, so frames do not pile up while one is
            // being decoded; onPreviewFrame re-arms it.
            mCamera.setOneShotPreviewCallback(this);
        } catch (IOException | RuntimeException e) {
            // Releases a half-opened camera and sets mCamera back to null, so a later openCamera
            // can retry.
            closeCamera();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Decodes one NV21 frame of mPreviewWidth x mPreviewHeight. Without a code in it, the next
     * frame is asked for.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Crops nothing: the window is the whole frame. The luminance plane is the first
        // width*height bytes of NV21, so a 1280x720 frame uses its first 921600 bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, mPreviewWidth,
                mPreviewHeight, 0, 0, mPreviewWidth, mPreviewHeight, false);
        try {
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            handleDecode(result.getText());
            // Returning here skips the re-arm below, so no frame arrives after a result.
            return;
        } catch (ReaderException e) {
            // No code in this frame.
        } finally {
            // Runs on success and on failure alike, before the next frame.
            mReader.reset();
        }
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    private void handleDecode(String content) {
        Intent intent = new Intent();
        intent.putExtra(DECODED_CONTENT_KEY, content);
        // Only this path sets a result. The back button finishes without one, so the caller gets
        // RESULT_CANCELED.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Does not close the camera; that is onPause's job.
        mHasSurface = false;
    }
}
