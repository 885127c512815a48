package com.valvalio.syncimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.valvalio.framework.business.BusinessApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 从网络加载图片。It blocks: callers (LoadImageTask, LoadAdImageTask) run it on a worker thread and
 * hand the result to the UI thread themselves.
 */
public class SyncImageLoader {

	private static final int TIMEOUT = 30000;

	/**
	 * Returns a BitmapDrawable; a bad URL, a failed download or data that is not an image throws
	 * IOException.
	 */
	public static Drawable loadImageFromUrl(String url) throws IOException {
		if (url == null || url.length() == 0) {
			throw new IOException("图片地址为空");
		}
		URLConnection conn = new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		InputStream in = conn.getInputStream();
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(in);
		} finally {
			in.close();
			if (conn instanceof HttpURLConnection) {
				((HttpURLConnection) conn).disconnect();
			}
		}
		if (bitmap == null) {
			throw new IOException("无法解码图片: " + url);
		}
		return new BitmapDrawable(BusinessApplication.applicationContext.getResources(), bitmap);
	}
}
