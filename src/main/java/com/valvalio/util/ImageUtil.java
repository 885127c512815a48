/*
 * Static image helpers: Bitmap to PNG or JPEG bytes and back, reading whole files or streams into
 * byte arrays, proportional or fixed scaling, and cropping to a circle. Each scaling or cropping
 * method returns a new Bitmap and leaves the input unchanged.
 */
package com.valvalio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

	/** Bitmap 转为 PNG 字节；null 得 null */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		if (bm == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/** Bitmap 转为指定质量（0-100）的 JPEG 字节；null 得 null */
	public static byte[] Bitmap2Bytes(Bitmap bm, int quality) {
		if (bm == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		return baos.toByteArray();
	}

	/** 字节转为 Bitmap；空或无法解码时为 null */
	public static Bitmap Bytes2Bimap(byte[] b) {
		if (b == null || b.length == 0) {
			return null;
		}
		// decodeByteArray returns null for bytes that are not an image.
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}

	/** 读文件全部字节 */
	public static byte[] getBytes(String filePath) throws IOException {
		// A missing file throws FileNotFoundException to the caller; the stream is closed only
		// once it has opened.
		InputStream in = new FileInputStream(filePath);
		try {
			return readStream(in);
		} finally {
			in.close();
		}
	}

	/** 读完输入流；流由调用者关闭 */
	public static byte[] readStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = inStream.read(buffer)) != -1) {
			// Only the len bytes actually read are copied, so a short final read adds no stale
			// buffer data.
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	/** 按宽度等比缩放 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int newWidth) {
		// Example: 800x600 scaled to width 300 gives 600*300/800 = 225; the floor of 1 keeps very
		// wide images from a zero height, which createScaledBitmap rejects.
		int newHeight = Math.max(1, Math.round((float) bitmap.getHeight() * newWidth / bitmap.getWidth()));
		return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
	}

	/** 缩放到指定宽高 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		// Zero or negative sizes are raised to 1 for the same reason.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, newWidth), Math.max(1, newHeight), true);
	}

	/** 取中间的正方形裁成圆形（圆外透明） */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int d = Math.min(width, height);
		int left = (width - d) / 2;
		// Example 400x300: d = 300, left = 50, top = 0, so the middle 300x300 square is used.
		int top = (height - d) / 2;

		// ARGB_8888 has an alpha channel, so the area outside the circle can stay transparent.
		Bitmap output = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawCircle(d / 2f, d / 2f, d / 2f, paint);
		// With SRC_IN the bitmap keeps only the pixels where the circle drawn before it has alpha;
		// everything else stays transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(left, top, left + d, top + d), new Rect(0, 0, d, d), paint);
		return output;
	}
}
