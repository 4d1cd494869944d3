/*
 * Shows a camera preview in a SurfaceView and hands each preview frame to a ZXing multi-format
 * reader that runs on its own HandlerThread. The preview starts only once the camera is open
 * (startCamera) and the surface exists (surfaceCreated), so whichever of the two comes second
 * starts it. onPreviewFrame passes at most one frame at a time to the decode thread. decodeFrame
 * tries the frame as given and then turned a quarter turn, and posts a hit to the main thread.
 * setFormats and the decode thread share the reader under the reader's own lock, while the result
 * handler slot is guarded by the view's monitor.
 */
package com.leaf.burma.scan.view;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Camera preview that decodes each preview frame with ZXing and hands a result to the
 * ResultHandler on the main thread, once until it is re-armed.
 */
public class ZXingScannerView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {

	/**
	 * Every ZXing format, unmodifiable; the constructor passes it to setFormats, so a new view
	 * tries all of them.
	 */
	public static final List<BarcodeFormat> ALL_FORMATS = Collections.unmodifiableList(Arrays.asList(BarcodeFormat.values()));

	public interface ResultHandler {
		void handleResult(Result rawResult);
	}

	/**
	 * Used by setFormats on the caller's thread and by decode on the decode thread, so every use
	 * locks on the reader itself.
	 */
	private final MultiFormatReader mReader = new MultiFormatReader();
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final SurfaceView mPreview;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; startPreview does nothing while it is
	 * false.
	 */
	private boolean mSurfaceReady;
	private Camera mCamera;
	private Camera.Size mPreviewSize;
	private HandlerThread mDecodeThread;
	/**
	 * Created in startCamera and nulled in stopCamera; while it is null, onPreviewFrame drops
	 * every frame.
	 */
	private Handler mDecodeHandler;
	/**
	 * Set in onPreviewFrame and cleared on the decode thread, hence volatile.
	 */
	private volatile boolean mDecoding;
	/**
	 * Guarded by this; null means nothing will be delivered, and decodeFrame returns before
	 * decoding.
	 */
	private ResultHandler mResultHandler;

	public ZXingScannerView(Context context) {
		super(context);
		this.setFormats(ALL_FORMATS);
		this.mPreview = new SurfaceView(context);
		this.mPreview.getHolder().addCallback(this);
		this.addView(this.mPreview);
	}

	public synchronized void setResultHandler(ResultHandler resultHandler) {
		this.mResultHandler = resultHandler;
	}

	public void resumeResultHandler(ResultHandler resultHandler) {
		this.setResultHandler(resultHandler);
	}

	/**
	 * Unlike resumeResultHandler, this also restarts the preview, which does nothing unless a
	 * camera is open and the surface is ready.
	 */
	public void resumeCameraPreview(ResultHandler resultHandler) {
		this.setResultHandler(resultHandler);
		this.startPreview();
	}

	public void setFormats(List<BarcodeFormat> formats) {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		// The lock keeps a decode running on the decode thread from seeing the hints change
		// partway through.
		synchronized (this.mReader) {
			this.mReader.setHints(hints);
		}
	}

	/** Opens the camera (-1: the first back camera) and starts decoding its preview frames. */
	public void startCamera(int cameraId) {
		// Releases any previous camera and decode thread first, so repeated calls leave only one
		// of each.
		this.stopCamera();
		int count = Camera.getNumberOfCameras();
		if (count == 0) {
			return;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		int id = cameraId;
		// The search runs only for a negative cameraId and stops at the first back-facing camera;
		// with camera 0 facing front and camera 1 facing back, id becomes 1.
		for (int i = 0; id < 0 && i < count; i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				id = i;
			}
		}
		if (id < 0) {
			id = 0;
		}
		try {
			// Re-reads info for the chosen id, because the search may have left another camera's
			// info in it.
			Camera.getCameraInfo(id, info);
			// Camera.open throws a RuntimeException when the camera is busy or unavailable, which
			// is logged and ends the call with no camera.
			this.mCamera = Camera.open(id);
		} catch (RuntimeException e) {
			Log.w("ZXingScannerView", "camera " + id + " can't be opened", e);
			return;
		}
		if (this.mCamera == null) {
			return;
		}
		// getRotation gives 0 to 3 quarter turns, so degrees is 0, 90, 180 or 270.
		int degrees = 90 * ((WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		// Front cameras are mirrored, hence the separate formula: a back camera mounted at 90 with
		// the display at 0 gives (90 - 0 + 360) % 360 = 90; a front camera at 270 gives (360 -
		// 270) % 360 = 90.
		this.mCamera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
				? (360 - (info.orientation + degrees) % 360) % 360 : (info.orientation - degrees + 360) % 360);
		this.mDecodeThread = new HandlerThread("ZXingScannerView");
		this.mDecodeThread.start();
		this.mDecodeHandler = new Handler(this.mDecodeThread.getLooper());
		this.startPreview();
	}

	public void stopCamera() {
		if (this.mCamera != null) {
			// The callback is detached first, so no frame arrives for a camera that is being
			// released.
			this.mCamera.setPreviewCallback(null);
			this.mCamera.stopPreview();
			this.mCamera.release();
			this.mCamera = null;
		}
		if (this.mDecodeThread != null) {
			this.mDecodeThread.quit();
			this.mDecodeThread = null;
			this.mDecodeHandler = null;
		}
		// Reset so that frames from the next camera are accepted even if a decode was cut short.
		this.mDecoding = false;
	}

	public void setFlash(boolean flag) {
		this.setParameter(true, flag ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
	}

	public void setAutoFocus(boolean state) {
		this.setParameter(false, state ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : Camera.Parameters.FOCUS_MODE_AUTO);
	}

	/**
	 * flash decides which supported-mode list is checked and which setter is used; a mode the
	 * camera lacks is silently skipped.
	 */
	private void setParameter(boolean flash, String mode) {
		if (this.mCamera == null) {
			return;
		}
		Camera.Parameters parameters = this.mCamera.getParameters();
		List<String> supported = flash ? parameters.getSupportedFlashModes() : parameters.getSupportedFocusModes();
		if (supported != null && supported.contains(mode)) {
			if (flash) {
				parameters.setFlashMode(mode);
			} else {
				parameters.setFocusMode(mode);
			}
			this.mCamera.setParameters(parameters);
		}
	}

	private void startPreview() {
		if (this.mCamera == null || !this.mSurfaceReady) {
			return;
		}
		try {
			this.mCamera.setPreviewDisplay(this.mPreview.getHolder());
			// Read here so onPreviewFrame knows the dimensions of each buffer it receives.
			this.mPreviewSize = this.mCamera.getParameters().getPreviewSize();
			this.mCamera.setPreviewCallback(this);
			this.mCamera.startPreview();
		} catch (Exception e) {
			Log.w("ZXingScannerView", "preview can't be started", e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.mSurfaceReady = true;
		this.startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera stays open; the next surfaceCreated starts the preview again on the new
		// surface.
		this.mSurfaceReady = false;
		if (this.mCamera != null) {
			this.mCamera.stopPreview();
		}
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera camera) {
		// One frame is decoded at a time on the decode thread; frames arriving meanwhile are dropped.
		final Handler decodeHandler = this.mDecodeHandler;
		final Camera.Size size = this.mPreviewSize;
		// Drops frames that come before startPreview has read a size, after stopCamera, or while a
		// decode is still pending.
		if (data == null || decodeHandler == null || size == null || this.mDecoding) {
			return;
		}
		this.mDecoding = true;
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				ZXingScannerView.this.decodeFrame(data, size.width, size.height);
				// Cleared only after decodeFrame returns, so no second frame is queued meanwhile.
				ZXingScannerView.this.mDecoding = false;
			}
		});
	}

	/**
	 * Decodes one NV21 frame as the camera gives it. A result goes to the armed ResultHandler on
	 * the main thread, which is then disarmed until setResultHandler/resume* is called again.
	 */
	public void decodeFrame(byte[] nv21, int width, int height) {
		synchronized (this) {
			// Skips decoding while no handler is armed, for example after a result was delivered.
			if (this.mResultHandler == null) {
				return;
			}
		}
		Result result = this.decode(nv21, width, height);
		if (result == null) {
			// A phone held upright sees a 1D code across the frame's rows turned by 90 degrees.
			byte[] rotated = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Copies only the first width*height bytes (the luminance plane) turned
					// clockwise: source pixel (x, y) goes to row x, column height-1-y of an image
					// height wide; with width 4 and height 2, pixel (0, 0) lands at index 1.
					rotated[x * height + height - y - 1] = nv21[y * width + x];
				}
			}
			// The turned image is height wide and width tall.
			result = this.decode(rotated, height, width);
		}
		if (result == null) {
			return;
		}
		final ResultHandler handler;
		synchronized (this) {
			// Reading and clearing in one locked step means only one result is delivered per
			// arming, whatever other threads do.
			handler = this.mResultHandler;
			this.mResultHandler = null;
		}
		if (handler == null) {
			return;
		}
		final Result rawResult = result;
		this.mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				handler.handleResult(rawResult);
			}
		});
	}

	private Result decode(byte[] data, int width, int height) {
		synchronized (this.mReader) {
			try {
				// Treats the whole buffer as a luminance plane, without cropping or mirroring, and
				// uses the hints last given to setFormats.
				return this.mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
						new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
			} catch (ReaderException e) {
				return null;
			} finally {
				// Runs after every attempt, whether it succeeds or fails.
				this.mReader.reset();
			}
		}
	}
}
