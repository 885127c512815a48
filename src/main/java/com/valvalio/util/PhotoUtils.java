/*
 * Manages one cached camera image on external storage. Static setup builds the imagecache path,
 * startCameraActivity has the camera app write into that file, getPhoto decodes it downsampled,
 * and save2Dcim copies its bytes into the media store. Other methods decode a gallery pick by URI,
 * rescale bitmaps, and list extSdCard mount points. IMAGE_PATH and imageFile are shared static
 * state that stays null if storage was not mounted when the class loaded.
 */
package com.valvalio.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;

import com.valvalio.shwsc.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PhotoUtils {

	/**
	 * Root of external storage, read once at class load; getDirectoryPath returns its absolute
	 * path.
	 */
	public static File IMAGE_DIRECTORY = Environment.getExternalStorageDirectory();

	/**
	 * Null when storage was unmounted at class load, which startCameraActivity checks before
	 * launching the camera.
	 */
	public static File imageFile;

	/**
	 * Path read by getPhoto() and save2Dcim; it is set only in the static block.
	 */
	private static String IMAGE_PATH;

	/**
	 * DCIM/Camera path ending in a separator; save2Dcim records it as the DATA column of the
	 * images it saves.
	 */
	public static final String PIC_PATH = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

	static {
		// Runs once, on first use of the class. If storage is unmounted it only shows a toast and
		// leaves the path fields null.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			if (!IMAGE_DIRECTORY.exists()) {
				IMAGE_DIRECTORY.mkdirs();
			}
			IMAGE_PATH = IMAGE_DIRECTORY.getAbsolutePath() + "/imagecache/imagecache.jpg";
			imageFile = new File(IMAGE_PATH);
			if (!imageFile.exists()) {
				// Creates only the parent folder; the image file itself is written later by the
				// camera app.
				imageFile.getParentFile().mkdirs();
			}

		} else {
			ToastUtil.show(R.string.check_sd);
		}
	}

	/**
	 * 把图片保存到系统相册
	 *
	 * @param context
	 */
	public static Uri save2Dcim(Context context){
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			Uri url = null;
			DateFormat df = new DateFormat();
			// The file name has second precision, so two saves within the same second get the same
			// display name.
			String fileName = df.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
			try {
				// Reads the cached camera image's bytes; any exception here leaves url null, so
				// the caller gets null.
				url = insertMediaStore(context.getContentResolver(), PIC_PATH, fileName,ImageUtil.getBytes(IMAGE_PATH));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return url;
		}else{
			Log.i("TestFile", "SD card is not avaiable/writeable right now.");
			return null;
		}
	}

	/**
	 * Inserts a media-store row, then writes the JPEG bytes through the returned content URI. Any
	 * failure on either step returns null.
	 */
	private static Uri insertMediaStore(ContentResolver cr, String dirPath,String filename, byte[] jpegByteArray) {
		String filePath = dirPath + "/" + filename;
		Uri uri = null;

		try {

			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, new Date().getTime());
			values.put(MediaStore.Images.ImageColumns.ORIENTATION, "0");
			String name = filename.replace(".jpg", "");
			values.put(MediaStore.Images.ImageColumns.TITLE, name);
			values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, filename);
			values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
			// SIZE is taken from the byte array, so it matches exactly what is written below.
			values.put(MediaStore.Images.ImageColumns.SIZE,jpegByteArray.length);
			values.put(MediaStore.Images.ImageColumns.DATA, filePath);
			// The URI returned by insert is the target that openOutputStream writes to next.
			uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

			// 将图像的实际副本写到EXTERNAL_CONTENT_URI
			OutputStream stream = cr.openOutputStream(uri);
			stream.write(jpegByteArray);
			stream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			uri = null;
		}
		return uri;
	}
	/**
	 * 由uri获取图片存放路径
	 *
	 * @param context
	 * @param uri
	 * @return
	 */
	public static String getPathByUri(Context context, Uri uri) {
		// The media store's DATA column of the first row; null when nothing is found.
		return FileUtil.getRealFilePath(context, uri);

	}
	/**
	 * 向系统更新路径
	 * @param context
	 * @param fileName
	 */
    private static void sendBroadcast(Context context, String fileName){
        // Asks the media scanner to index the file at the given path, so gallery apps can see it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(fileName));
        intent.setData(uri);
        context.sendBroadcast(intent);
    }
	/**
	 * 得到压缩后的图片
	 *
	 * @return
	 */
	public static Bitmap getPhoto() {
		// Uses the cached camera file and the 800-pixel default size.
		return getPhoto(IMAGE_PATH, DEFAULT_SIZE);
	}

	/**
	 * 得到压缩后的图片
	 *
	 * @param size
	 *            图片mBitmap要缩放的正常宽（高）
	 * @return
	 */
	public static Bitmap getPhoto(int size) {
		return getPhoto(IMAGE_PATH, size);
	}

	public static final int DEFAULT_SIZE = 800;

	public static Bitmap getPhoto(String photoPath, int size) {
		// Always applies zoomBmp after decoding.
		return getPhoto(photoPath, size, true);
	}
    /**
     * 通过图片路径得到压缩后的图片
     *
     * @param size
     *            图片mBitmap要缩放的正常宽（高）
     * @return
     */
    public static Bitmap getPhoto(String photoPath, int size, boolean isZoom) {
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        // The first decode reads only the dimensions into outWidth and outHeight; it allocates no
        // pixels.
        bmpFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, bmpFactoryOptions);
        Log.d("out image:", bmpFactoryOptions.outHeight + "-" + bmpFactoryOptions.outWidth);
        // The longer side sets the sample ratio. For 3000x2000 and size 800: ceil(3000/800) =
        // ceil(3.75) = 4, so the image decodes at about 750x500. Images that already fit keep
        // inSampleSize at its default.
        if (bmpFactoryOptions.outWidth >= bmpFactoryOptions.outHeight) {
            if (bmpFactoryOptions.outWidth > size) {
                int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth / (float) size);
                bmpFactoryOptions.inSampleSize = widthRatio;
            }
        } else {
            if (bmpFactoryOptions.outHeight > size) {
                int widthRatio = (int) Math.ceil(bmpFactoryOptions.outHeight / (float) size);
                bmpFactoryOptions.inSampleSize = widthRatio;
            }

        }

        // The second decode loads the pixels, using the sample size chosen above.
        bmpFactoryOptions.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, bmpFactoryOptions);
        // Null when the path cannot be read or is not an image.
        if (bitmap == null) {
            return null;
        }
        Log.d("bitmap", bitmap.getWidth() + "-" + bitmap.getHeight());
        if (isZoom) {
            // Rescales against DEFAULT_SIZE, whatever size was passed in.
            bitmap = zoomBmp(bitmap);
        }
        return bitmap;
    }

    /**
     * 启动照相的activity
     *
     * @param context
     * @param requestCode
     */
    public static void startCameraActivity(Activity context, int requestCode) {

		// Null means storage was unavailable when the class loaded, so there is nowhere for the
		// camera to write.
		if (imageFile == null) {
			ToastUtil.show(R.string.check_sd);
			return;
		}
		// The delete() call inside this log message removes any earlier cached image before the
		// camera runs.
		Log.i("IMAGE FILE",imageFile + "---" + imageFile.exists() + "-" + imageFile.delete());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to imageFile, which getPhoto() then
        // reads.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动相册的activity
     *
     * @param context
     * @param requestCode
     */
    public static void startPhotoActivity(Activity context, int requestCode) {
        // The picked image's URI comes back in onActivityResult and suits getPicture(Context,
        // Uri).
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        context.startActivityForResult(i, requestCode);
    }

	public static String getDirectoryPath() {
		return IMAGE_DIRECTORY.getAbsolutePath();
	}

	/**
	 * 得到压缩后的图片
	 *
	 * @param context
	 * @return
	 */
	public static Bitmap getPicture(Context context, Uri uri) {
		return getPicture(context, uri, DEFAULT_SIZE);
	}
	/**
	 * 得到压缩后的图片
	 *
	 * @param context
	 * @param size
	 *            图片mBitmap要缩放的正常宽（高）
	 * @return
	 */
	public static Bitmap getPicture(Context context, Uri uri, int size) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		// Reads the DATA column of the first row and expects a non-null cursor with at least one
		// row.
		Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
		cursor.moveToFirst();
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor.getString(columnIndex);
		cursor.close();
		// Downsamples through getPhoto, which then zooms the result.
		return getPhoto(picturePath, size);
	}

    /**
     * 得到比较小的图片
     *
     * @param mBitmap
     * @return
     */
    private static Bitmap zoomBmp(Bitmap mBitmap) {
        // Leaves bitmaps within 800 pixels as they are. For a portrait 600x1200 the value passed
        // is 600*800/1200 = 400. The source is recycled only when a new bitmap replaces it.
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        Bitmap smallBmp;
        if (width >= height) {
            if (width > DEFAULT_SIZE) {
                smallBmp = ImageUtil.resizeBitmap(mBitmap, DEFAULT_SIZE);
                mBitmap.recycle();
            } else {
                smallBmp = mBitmap;
            }
        } else {
            if (height > DEFAULT_SIZE) {
                smallBmp = ImageUtil.resizeBitmap(mBitmap, width * DEFAULT_SIZE / height);
                mBitmap.recycle();
            } else {
                smallBmp = mBitmap;
            }
        }
        Log.d("small bmp", smallBmp.getWidth() + "-" + smallBmp.getHeight());
        return smallBmp;
    }

	/**
	 * Runs the mount command and keeps the second space-separated field of each line containing
	 * extSdCard, if it names a directory. Errors are swallowed and the paths gathered so far are
	 * returned, possibly none.
	 */
	public static List<String> getExtSDCardPath()
	{
	    List<String> lResult = new ArrayList<String>();
	    try {
	        Runtime rt = Runtime.getRuntime();
	        Process proc = rt.exec("mount");
	        InputStream is = proc.getInputStream();
	        InputStreamReader isr = new InputStreamReader(is);
	        BufferedReader br = new BufferedReader(isr);
	        String line;
	        while ((line = br.readLine()) != null) {
	            if (line.contains("extSdCard")) {
	                String [] arr = line.split(" ");
	                String path = arr[1];
	                File file = new File(path);
	                if (file.isDirectory()) {
	                    lResult.add(path);
	                }
	            }
	        }
	        isr.close();
	    } catch (Exception e) {
	    }
	    return lResult;
	}

	public static Bitmap getPicture(String picturePath, int size) {
		// Decodes at full size with no sampling, then scales down to fit within size.
		Bitmap mBitmap = BitmapFactory.decodeFile(picturePath);
		if (mBitmap == null) {
			return null;
		}
		int width = mBitmap.getWidth();
		int height = mBitmap.getHeight();
		Bitmap smallBmp ;
		// Keeps the aspect ratio with integer math: 1600x1200 with size 800 gives 800 and
		// 800*1200/1600 = 600, so 800x600.
		if (width >= height) {
			if (width > size) {
				smallBmp = ImageUtil.resizeBitmap(mBitmap, size, size*height/width);
				mBitmap.recycle();

			} else {
				smallBmp = mBitmap;
			}
		} else {
			if (height > size) {
				smallBmp = ImageUtil.resizeBitmap(mBitmap, size*width/height, size);
				mBitmap.recycle();
			} else {
				smallBmp = mBitmap;
			}
		}
		return smallBmp;
	}

}
