package com.valvalio.ui.settings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 把 ClientUpdate 下载到应用自己缓存里的安装包交给安装程序：安装程序只得到读这一个文件的权限，
 * 别的应用换不掉它（放在公共存储上就可以）。
 */
public class UpdateFileProvider extends ContentProvider {

	/** Where ClientUpdate writes the package and this provider reads it: the "update" folder of the app's cache. */
	static File file(Context context) {
		return new File(context.getCacheDir(), "update" + File.separator + "updata.apk");
	}

	static Uri uri(Context context) {
		return Uri.parse("content://" + context.getPackageName() + ".update/updata.apk");
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/** Every URI of this provider stands for the one package file. */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(file(getContext()), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "application/vnd.android.package-archive";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
