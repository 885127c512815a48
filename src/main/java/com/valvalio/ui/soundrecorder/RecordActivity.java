/*
 * Records a voice clip while the user holds a button, then lets them play it back, discard it, or
 * submit it as the activity result. Pressing the voice button starts a MediaRecorder writing AAC
 * audio to a fixed file under external storage and starts a chronometer; releasing stops both and
 * prepares a MediaPlayer on the same file. Submit copies that file to a second fixed path and
 * returns the recorded length in seconds under the extra "time". Delete first asks for
 * confirmation, and confirming removes the file and resets the screen. A touch above the recorder
 * layout closes the activity.
 */
package com.valvalio.ui.soundrecorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.MediaRecorderUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordActivity extends UIActivity implements View.OnClickListener {

	private static final String LOG_TAG = "AudioRecordTest";
	/**
	 * Recorder output path. It must stay the same as mVoiceTempFile, which the player, copy and
	 * delete steps read.
	 */
	private static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sound_recorder/voice.mp3";
	private String mFileName = null;
	private Chronometer timer;
	private Button mBtnVoice, mBtnPlay, mBtnDelete, mBtnSubmit, mbtnCancel, mbtnConfirm;
	private RelativeLayout mRecorderLayout,mRecorderDelLayout;
	private TextView textView;

	private MediaRecorder mRecorder = null;
	private File mVoiceTempFile;
	/**
	 * Created once and reused: each recording calls reset and prepare on it, and onDestroy
	 * releases it.
	 */
	private MediaPlayer mPlayer = new MediaPlayer();

	@SuppressLint("ResourceAsColor")
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_sounder_recorder);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mVoiceTempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/sound_recorder/voice.mp3");
		MediaRecorderUtil.testVoice(RecordActivity.this);

		initView();
	}

	/**
	 * 触控事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int top = findViewById(R.id.recorder_layout).getTop();

		// Touches above the top edge of the recorder layout count as tapping outside the window.
		// Any running recording is stopped and released before the activity finishes with
		// RESULT_OK and no data.
		if (event.getY() < top) {
			setResult(RESULT_OK);

			if (mRecorder != null) {
				mRecorder.stop();
				mRecorder.release();
				mRecorder = null;
			}

			finish();
		}
		// Returning true consumes every touch, including those inside the layout that do nothing
		// here.
		return true;
	}

	/**
	 * 初始化视图,并设置触控事件.
	 */
	private void initView() {
		timer = (Chronometer) findViewById(R.id.chronometer);
		textView = (TextView) findViewById(R.id.test);
		mBtnVoice = (Button) findViewById(R.id.btn_voice);
		mBtnPlay = (Button) findViewById(R.id.btn_play);
		mBtnDelete = (Button) findViewById(R.id.btn_delete);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mbtnCancel = (Button) findViewById(R.id.cancel);
		mbtnConfirm = (Button) findViewById(R.id.confirm);
		mRecorderLayout = (RelativeLayout)findViewById(R.id.recorder_layout2);
		mRecorderDelLayout = (RelativeLayout)findViewById(R.id.delete_record_layout);

		
		mBtnVoice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:// 按下
					timer.setBase(SystemClock.elapsedRealtime());
					textView.setText("松手结束录音");
					mBtnVoice.setBackgroundResource(R.drawable.voice_b);
					timer.setVisibility(View.VISIBLE);
					startVoice();// 开始语音
					break;
				case MotionEvent.ACTION_UP:// 松开
					mBtnVoice.setBackgroundResource(R.drawable.voice_c);
					stopVoice();// 停止录音
					textView.setText("录音完毕");
					mBtnPlay.setVisibility(View.VISIBLE);
					mBtnDelete.setVisibility(View.VISIBLE);
					mBtnSubmit.setVisibility(View.VISIBLE);
					// The voice button stays disabled after a recording until the delete
					// confirmation re-enables it, so only one clip exists at a time.
					mBtnVoice.setEnabled(false);
					// Preparing here lets the play button start at once. A failure is only
					// printed, leaving the player unprepared.
					try {
						mPlayer.reset();
						mPlayer.setDataSource(mVoiceTempFile.getAbsolutePath());
						mPlayer.prepare();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					break;
				}
				// Returning false lets the button's own touch handling continue.
				return false;
			}
		});

		mBtnSubmit.setOnClickListener(this);
		mBtnPlay.setOnClickListener(this);
		mBtnDelete.setOnClickListener(this);
		mbtnConfirm.setOnClickListener(this);
		mbtnCancel.setOnClickListener(this);

		// 当音乐文件播放完毕时
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mBtnPlay.setBackgroundResource(R.drawable.voice_play_btn_big);
			}
		});
	}

	/**
	 * 复制单个文件
	 * 
	 * @param srcFileName
	 *            待复制的文件名
	 * @param dstFileName
	 *            目标文件名
	 */
	public static void copyFile(String srcFileName, String dstFileName) {
		BufferedInputStream inStream = null;
		BufferedOutputStream outStream = null;
		try {
			inStream = new BufferedInputStream(new FileInputStream(srcFileName));
			outStream = new BufferedOutputStream(new FileOutputStream(dstFileName));
			// Copies in 5 KB chunks. Exceptions are printed, not rethrown, and both streams are
			// closed separately in finally.
			byte[] buffer = new byte[5 * 1024];
			int len;
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			outStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 开始录音
	 */
	private void startVoice() {
		timer.start();

		// Every recording overwrites the same file.
		mFileName = PATH;

		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			Log.i(LOG_TAG, "SD Card is not mounted,It is  " + state + ".");
		}

		// Creates the sound_recorder folder if needed. Failures of the mount or folder checks are
		// only logged, and recording is still attempted.
		File directory = new File(mFileName).getParentFile();
		if (!directory.exists() && !directory.mkdirs()) {
			Log.i(LOG_TAG, "Path to file could not be created");
		}

		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mRecorder.setOutputFile(mFileName);

		try {
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException e) {
			Log.e(LOG_TAG, "prepare() failed");
			mRecorder.release();
			mRecorder = null;
		}
	}

	/**
	 * 停止录音
	 */
	private void stopVoice() {
		timer.stop();

		// The chronometer text is converted to whole seconds by timeTask, so any press shorter
		// than one second reads as 0.
		if (Integer.parseInt(timeTask(timer.getText().toString())) < 1) {
			try {
				Thread.sleep(1000);// 录音时间小于一秒时停一秒，防止崩溃。
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if (mRecorder != null) {
			mRecorder.stop();
			mRecorder.release();
			mRecorder = null;
		}

	}

	// 屏蔽返回键
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onDestroy() {
		mPlayer.release();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:			
			mPlayer.stop();
			Intent intent = new Intent();
			// The extra holds seconds as a string, taken from the chronometer text left when
			// recording stopped.
			intent.putExtra("time", timeTask(timer.getText().toString()));

			if (mVoiceTempFile.exists()) {
				// The clip is copied rather than moved, so the temp file stays in place.
				copyFile(mVoiceTempFile.getAbsolutePath(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/sound_recorder/voice_submit.mp3");
			}

			setResult(RESULT_OK, intent);
			finish();
			break;

		case R.id.btn_play:
			if (mPlayer.isPlaying()) {
				mPlayer.pause();
				mBtnPlay.setBackgroundResource(R.drawable.voice_play_btn_big);
			} else {
				mPlayer.start();
				mBtnPlay.setBackgroundResource(R.drawable.voice_stop_btn_big);
			}
			break;

		case R.id.btn_delete:
			if (mPlayer.isPlaying()) {
				mPlayer.pause();
				mBtnPlay.setBackgroundResource(R.drawable.voice_play_btn_big);
			}
			
			mRecorderLayout.setVisibility(View.GONE);
			mRecorderDelLayout.setVisibility(View.VISIBLE);
			break;

		// Cancel only swaps the confirmation layout back; the recording and the player are kept.
		case R.id.cancel:
			findViewById(R.id.delete_record_layout).setVisibility(View.GONE);
			findViewById(R.id.recorder_layout2).setVisibility(View.VISIBLE);
			break;
		case R.id.confirm:
			mRecorderDelLayout.setVisibility(View.GONE);
			mRecorderLayout.setVisibility(View.VISIBLE);
			// Re-enabling the voice button and hiding play, submit and delete return the screen to
			// its initial state before the file is deleted.
			mBtnVoice.setEnabled(true);
			mBtnVoice.setBackgroundResource(R.drawable.voice);
			textView.setText("按住录音");
			timer.setVisibility(View.GONE);
			mBtnSubmit.setVisibility(View.GONE);
			mBtnPlay.setVisibility(View.GONE);
			mBtnDelete.setVisibility(View.GONE);
			deleteVoiceFile();
			break;
		}

	}

	/**
	 * 把录音时间转成秒
	 */
	private String timeTask(String time) {
		// Expects the chronometer's MM:SS form. For example, "01:05" gives 1 * 60 + 5 = 65,
		// returned as text.
		String[] temp = time.split(":");
		int minutes = Integer.valueOf(temp[0]);
		int seconds = Integer.valueOf(temp[1]);
		int allSeconds = minutes * 60 + seconds;
		return allSeconds + "";
	}
	
	/**
	 *   删除录音文件
	 */
	private void deleteVoiceFile(){
		File file = mVoiceTempFile;
		   if (file.exists()) 
			   file.delete();
	}
	
}
