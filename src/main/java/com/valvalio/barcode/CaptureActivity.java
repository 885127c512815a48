/*
 * Decodes barcodes from the camera preview. onResume finds the subclass's views, registers the
 * surface callback, checks the camera permission, then opens the camera. The preview starts in
 * openCamera or in surfaceCreated, whichever runs once both camera and surface exist. Each preview
 * frame goes to mPreviewCallback, which stops the preview after the first successful decode and
 * passes the text to handlerResult. onPause releases the camera and unregisters the callback, so
 * every resume starts a fresh scan.
 */
package com.valvalio.barcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.valvalio.shwsc.R;

import java.io.IOException;

/**
 * 条码扫描：打开摄像头预览，逐帧用 ZXing 解码，解出后停止扫描并把结果交给 handlerResult。
 * 子类在 super.onCreate 之后才设置布局（需含 preview_view、viewfinder_view、barcodePrompt_linearLayout），
 * 所以视图在 onResume 中查找。结果 Intent 的 "SCAN_RESULT" 为解出的文字。
 */
public abstract class CaptureActivity extends Activity {

	private static final String TAG = "CaptureActivity";

	private Camera mCamera;
	private SurfaceHolder mHolder;
	/**
	 * Tracks whether the surface exists, so the preview starts at whichever comes second, camera
	 * open or surface creation.
	 */
	private boolean mHasSurface;
	/**
	 * Set after the first decode so frames already in flight are ignored; cleared in onResume to
	 * scan again.
	 */
	private boolean mDecoded;
	/**
	 * Asks for the permission at most once per activity instance; after a denial, later resumes
	 * return without a camera.
	 */
	private boolean mAskedPermission;
	private View mViewfinderView;
	private View mPromptView;
	/**
	 * One reader is reused for all frames and reset after each attempt.
	 */
	private MultiFormatReader mReader = new MultiFormatReader();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/** 解出条码后调用，rstData 的 "SCAN_RESULT" 为条码文字 */
	public abstract void handlerResult(Intent rstData);

	@Override
	protected void onResume() {
		super.onResume();
		mViewfinderView = findViewById(R.id.viewfinder_view);
		mPromptView = findViewById(R.id.barcodePrompt_linearLayout);
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		mHolder = surfaceView.getHolder();
		// Paired with removeCallback in onPause, so callbacks do not pile up across resumes.
		mHolder.addCallback(mSurfaceCallback);
		mDecoded = false;
		showScanning(true);
		// 6.0 起需运行时授予摄像头权限；授权框关闭后界面会再次 onResume
		if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			if (!mAskedPermission) {
				mAskedPermission = true;
				requestPermissions(new String[] { Manifest.permission.CAMERA }, 0);
			}
			// The camera stays closed until the permission is granted and onResume runs again.
			return;
		}
		openCamera();
	}

	@Override
	protected void onPause() {
		closeCamera();
		if (mHolder != null) {
			mHolder.removeCallback(mSurfaceCallback);
		}
		super.onPause();
	}

	private void openCamera() {
		try {
			// Camera.open() opens the first back-facing camera and returns null if there is none;
			// it throws RuntimeException when the camera is busy, and both cases leave mCamera
			// null.
			mCamera = Camera.open();
		} catch (RuntimeException e) {
			Log.e(TAG, "camera not available", e);
			mCamera = null;
		}
		if (mCamera == null) {
			return;
		}
		// The frame callback is set before the preview starts, so no early frame is missed.
		mCamera.setPreviewCallback(mPreviewCallback);
		if (mHasSurface) {
			startPreview();
		}
	}

	private void startPreview() {
		try {
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
		} catch (IOException e) {
			Log.e(TAG, "preview display failed", e);
		}
	}

	private void closeCamera() {
		if (mCamera != null) {
			// The callback is cleared before stopping and releasing, so no frame is delivered for
			// a released camera.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	private void showScanning(boolean scanning) {
		int visibility = scanning ? View.VISIBLE : View.GONE;
		if (mViewfinderView != null) {
			mViewfinderView.setVisibility(visibility);
		}
		if (mPromptView != null) {
			mPromptView.setVisibility(visibility);
		}
	}

	private Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			if (mDecoded || mCamera == null || data == null) {
				return;
			}
			Camera.Size size = mCamera.getParameters().getPreviewSize();
			// The preview frames are NV21: the first width*height bytes are the luminance plane.
			if (size == null || data.length < size.width * size.height) {
				return;
			}
			// Uses the whole frame as the crop area, unflipped.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
					size.width, size.height, false);
			Result result;
			try {
				result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException e) {
				// No code in this frame; wait for the next frame.
				return;
			} finally {
				// Reset in finally so state from a failed attempt does not carry into the next
				// frame.
				mReader.reset();
			}
			// The flag is set before the preview stops, so any further callback returns at once.
			mDecoded = true;
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			showScanning(false);
			Intent intent = new Intent();
			intent.putExtra("SCAN_RESULT", result.getText());
			handlerResult(intent);
		}
	};

	private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			mHasSurface = true;
			// The preview is not restarted after a result when the surface is recreated.
			if (mCamera != null && !mDecoded) {
				startPreview();
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			mHasSurface = false;
		}
	};
}
