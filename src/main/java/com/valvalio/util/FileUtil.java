/*
 * Static helpers for files: converting between file paths and Uris through the MediaStore image
 * table, and closing streams.
 */
package com.valvalio.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class FileUtil {

	/**
	 * 文件路径转为 Uri：媒体库中有这张图片时为其 content:// Uri，否则为 file:// Uri
	 */
	public static Uri convertPathToUri(Context context, String path) {
		Cursor cursor = null;
		try {
			// Exact match on the DATA column, so only an image listed in the external media store
			// with this very path is found.
			cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=?",
					new String[] { path }, null);
			if (cursor != null && cursor.moveToFirst()) {
				long id = cursor.getLong(0);
				return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
			}
		} catch (RuntimeException e) {
			// No media store to ask: the file Uri below still names the file.
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Also reached when no row matched or the cursor was null.
		return Uri.fromFile(new File(path));
	}

	/**
	 * Uri 转为文件路径：file:// 直接取路径，content:// 从媒体库查 DATA 列；查不到为 null
	 */
	public static String getRealFilePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		// A scheme-less Uri is read as a plain path, so "/sdcard/a.jpg" comes back unchanged.
		if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
			return uri.getPath();
		}
		String data = null;
		// Any scheme other than file or content, such as http, leaves data null.
		if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					// getColumnIndex gives -1 when the provider has no such column.
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return data;
	}

	/**
	 * 关闭流：null 时什么也不做，关闭出错只打印
	 */
	public static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			// The failure is only printed; callers cannot tell that close failed.
			e.printStackTrace();
		}
	}
}
