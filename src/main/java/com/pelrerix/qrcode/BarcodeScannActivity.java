package com.pelrerix.qrcode;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;

import calnenix.parking.payment.R;

/**
 * QR code scanner: started for a result, with an optional String extra "title" for the title bar.
 * It decodes the camera's preview frames and returns the first code found as RESULT_OK with the
 * String extra "QRCODE".
 */
@AutoInjector.ContentLayout(R.layout.activity_barcode_scann)
public class BarcodeScannActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	@AutoInjector.ViewInject(R.id.previewSurfaceView)
	private SurfaceView previewSurfaceView;

	private Camera camera;
	private boolean hasSurface;
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		setPageTitle(title == null ? "扫一扫" : title);
		previewSurfaceView.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) {
			showShortToast("无法打开摄像头");
			return;
		}
		// Frames are decoded as they come; the preview itself starts once the surface exists.
		camera.setPreviewCallback(this);
		if (hasSurface) {
			startPreview(previewSurfaceView.getHolder());
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private void startPreview(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			showShortToast("无法打开摄像头");
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * A preview frame is YUV (NV21): its first width*height bytes are the luminance that the QR
	 * reader needs. A frame without a code is dropped and the next one is tried.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		Result result;
		try {
			result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return;
		} finally {
			reader.reset();
		}
		camera.setPreviewCallback(null);
		setResult(RESULT_OK, new Intent().putExtra("QRCODE", result.getText()));
		finish();
	}
}
