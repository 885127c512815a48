/*
 * Downloads an update package from a URL passed in the launching intent, then hands it to the
 * system installer. onCreate reads the URL and latest-version extras, shows the current version
 * from Helper.getPhoneInfo, and starts a background thread that runs downLoadFile. downLoadFile
 * streams the response into the file given by UpdateFileProvider. While reading, it advances a
 * progress bar by bytes and posts a percentage to mHandler, which writes it into a text view.
 * After a complete read it opens the installer through UpdateFileProvider's URI and finishes the
 * activity.
 */
package com.valvalio.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.FileUtil;
import com.valvalio.util.Helper;
import com.valvalio.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ClientUpdate extends UIActivity {

	private int mTotalSize;
	private ProgressBar mDownloadProgressBar;
	private TextView mVersionTextView;
	private TextView mLastestVersionTextView;
	private TextView mProgressTextView;
	private String mUrl;
	
	/**
	 * Intent extra keys that callers must set: URL holds the download address and LASTEST_VERSION
	 * holds the text shown as the newest version.
	 */
	public static final String URL = "url";
	public static final String LASTEST_VERSION = "lastest_version";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.client_update);
        
    	mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle(getString(R.string.client_update));        
        
		mUrl = getIntent().getStringExtra(URL);
		mVersionTextView = (TextView)findViewById(R.id.version_textview);
		mProgressTextView = (TextView)findViewById(R.id.progress_textview);
		mLastestVersionTextView = (TextView)findViewById(R.id.lastest_version_textview);
		mVersionTextView.setText(Helper.getPhoneInfo(this)[2]);
		mLastestVersionTextView.setText(getIntent().getStringExtra(LASTEST_VERSION));
		mDownloadProgressBar = (ProgressBar)findViewById(R.id.download_progressbar);
		
        new Thread(runnable).start();
    }
	
	
    Runnable runnable = new Runnable(){

		@Override
		public void run() {
			downLoadFile(mUrl);
		}
    	
    };
    
	/**
	 * 将下载的文件写到应用自己的缓存（UpdateFileProvider 从那里交给安装程序）
	 */
	protected File downLoadFile(String httpUrl) {
		
		File tmpFile = null;
		File file = null;
		FileOutputStream fos = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		
		// Nothing is downloaded unless external storage reports mounted, even though the target
		// lives under the app's cache. Otherwise only a toast is shown, and the returned file is
		// null.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			
			File sd = getCacheDir();
			tmpFile = new File(sd.getAbsolutePath() + File.separator + "update");
			if (!tmpFile.exists()) {
				tmpFile.mkdirs();
			}
			file = UpdateFileProvider.file(this);
			try {
				fos = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				file = new File(sd.getAbsolutePath() + File.separator + "updata.apk");
				e.printStackTrace();
			}
			
			try {
				if (file.exists()) {
					file.delete();
				}

				URL url = new URL(httpUrl);
				conn = (HttpURLConnection) url.openConnection();
				// The stream opened above is closed and reopened after any old file is deleted, so
				// writing starts on a fresh file.
				if (fos != null) {
					fos.close();
				}
				fos = new FileOutputStream(file);
				byte[] data = new byte[1024];
				int len;
				int processCount = 0;
				
				conn.connect();
				// getContentLength returns -1 when the server sends no length; the progress bar
				// max then gets that value, and the percentage falls back to 0.
				mTotalSize = conn.getContentLength();
				mDownloadProgressBar.setMax(mTotalSize);
				
				if (conn.getResponseCode() >= 400) {
					ToastUtil.show("连接超时");
					return file;
				} else {
					is = conn.getInputStream();
					if (is != null) {
						while ((len = is.read(data)) != -1) {
							processCount += len;
							// The percentage travels in Message.what, and multiplying as a long
							// avoids int overflow. For example, 512000 of 1024000 bytes gives
							// 51200000 / 1024000 = 50.
							mHandler.sendEmptyMessage(mTotalSize > 0 ? (int) (processCount * 100L / mTotalSize) : 0);
							mDownloadProgressBar.incrementProgressBy(len);
							fos.write(data, 0, len);
						}
					}
				}
				conn.disconnect();
				fos.close();
				is.close();
				
				// Reached only when the whole body was read without an exception. Any failure goes
				// to the catch, shows a download-failure toast and skips installing.
				openFile(file);//安装APK
				finish();
				
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.show(R.string.download_failure);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
				FileUtil.closeQuietly(fos);
				FileUtil.closeQuietly(is);
			}
		} else {
			ToastUtil.show(R.string.toast_input_sdcard);
		}
		return file;
	}
	
	/**
	 * 打开下载文件
	 */
	private void openFile(File file) {
		Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The installer reads the package through the provider URI, which is why read permission
		// is granted on the intent.
		intent.setDataAndType(UpdateFileProvider.uri(this), "application/vnd.android.package-archive");
        startActivity(intent);
	}
	
	/**
	 * 刷新下载进度
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			mProgressTextView.setText(msg.what + "");
		}

	};
}
