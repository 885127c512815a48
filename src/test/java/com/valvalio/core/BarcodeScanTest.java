/*
 * Drives the landscape scan screen under Robolectric, from its permission request to a decoded
 * result. ScanScreen overrides handlerResult to keep the Intent it receives, so the test can read
 * the outcome. The test grants the camera permission and cycles the screen so it opens its camera.
 * It then takes the private camera by reflection and feeds it NV21 preview frames built by
 * frame(), first blank and then carrying a QR code.
 */
package com.valvalio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valvalio.AppTest;
import com.valvalio.barcode.CaptureActivity;
import com.valvalio.shwsc.R;
import com.valvalio.ui.barcode.LandscapeCaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest extends AppTest {

	/** The scan screen, keeping the result its handlerResult gets. */
	public static class ScanScreen extends LandscapeCaptureActivity {
		Intent result;

		@Override
		public void handlerResult(Intent rstData) {
			result = rstData;
		}
	}

	/** After the camera is allowed, a blank frame decodes to nothing; a frame showing a QR code reaches handlerResult and ends the scan. */
	@Test
	public void qrFrameReachesHandlerResult() throws Exception {
		// setup() runs create, start and resume, and during these the screen asks for the camera
		// permission checked on the next line.
		ActivityController<ScanScreen> screen = Robolectric.buildActivity(ScanScreen.class).setup();
		ScanScreen scan = screen.get();
		assertEquals(Manifest.permission.CAMERA, shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(scan.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// Pausing and resuming after the grant sends the screen through its resume path again with
		// the permission in hand; the camera is read only after this.
		screen.pause().resume();
		// mCamera is private to CaptureActivity, so reflection is the way to reach the Camera
		// whose preview callback the test drives.
		Field field = CaptureActivity.class.getDeclaredField("mCamera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(scan);
		// Frames are built at the camera's own preview size, so their byte count matches the size
		// the decoder works with.
		Camera.Size size = camera.getParameters().getPreviewSize();

		shadowOf(camera).invokePreviewCallback(frame(null, size.width, size.height));
		assertNull(scan.result);
		shadowOf(camera).invokePreviewCallback(frame("LSVAU2180N2183294", size.width, size.height));
		assertEquals("LSVAU2180N2183294", scan.result.getStringExtra("SCAN_RESULT"));
		assertEquals(View.GONE, scan.findViewById(R.id.viewfinder_view).getVisibility());
	}

	/** An NV21 preview frame: white, with the QR code of text (if any) in the middle of the luminance plane. */
	private static byte[] frame(String text, int width, int height) throws Exception {
		// NV21 holds a full-size luminance plane followed by chroma at 1.5 bytes per pixel in all;
		// a 640x480 preview gives 307200 + 153600 = 460800 bytes.
		byte[] data = new byte[width * height * 3 / 2];
		Arrays.fill(data, (byte) 0xff);
		// Chroma bytes of 128 carry no colour, so the frame stays grayscale and only the luminance
		// plane at the start of the array holds the picture.
		Arrays.fill(data, width * height, data.length, (byte) 128);
		if (text != null) {
			// The code takes three quarters of the shorter side and is centred: for 640x480 the
			// side is 360, left is 140 and top is 60.
			int side = Math.min(width, height) * 3 / 4;
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
			int left = (width - side) / 2, top = (height - side) / 2;
			for (int y = 0; y < side; y++) {
				for (int x = 0; x < side; x++) {
					if (code.get(x, y)) {
						// Each dark module turns its luminance byte black; row y of the code lands
						// on row top + y of the plane, and each row is width bytes long.
						data[(top + y) * width + left + x] = 0;
					}
				}
			}
		}
		return data;
	}
}
