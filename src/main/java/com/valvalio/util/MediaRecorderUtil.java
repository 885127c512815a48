/*
 * Records half a second from the microphone to check that audio recording works, and stores a
 * success flag in shared preferences so later calls skip the check. The recorder, preferences and
 * editor are static fields that each call to testVoice overwrites.
 */
package com.valvalio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;

public class MediaRecorderUtil {
	
	/**
	 * Non-null only while a check is running; both the success path and the catch block release it
	 * and set it back to null.
	 */
	private static MediaRecorder mRecorder = null;
	private static SharedPreferences sp;
	private static SharedPreferences.Editor edit;

	
	public static void testVoice(Context c){
		sp = c.getSharedPreferences("permissin", 0);
		edit = sp.edit();
		
		// The flag defaults to false, so the first call always records. It is set to true only
		// after stop succeeds, so a failed check runs again on the next call.
		boolean recorderpermissin = sp.getBoolean("recorder_permissin", false);
		if(!recorderpermissin){
			 String mFileName = Environment.getExternalStorageDirectory().getAbsolutePath();
		     mFileName += "/sound_recorder/voice\t.mp3";
		     String state = Environment.getExternalStorageState();
		     File file = new File(mFileName).getParentFile();
		     // Creates the sound_recorder directory first, so the output path's parent exists
		     // before prepare opens the file.
		     if (file != null && !file.exists()) file.mkdirs();
		     
		        mRecorder = new MediaRecorder();
		        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		        mRecorder.setOutputFile(mFileName);

		        try {
		            mRecorder.prepare();
		            mRecorder.start();
		            // Records for 500 ms before stopping. MediaRecorder.stop throws if no valid
		            // data was captured, which leads to the catch block and leaves the flag false.
		            Thread.sleep(500);
		            mRecorder.stop();
		            mRecorder.release();
		            mRecorder = null;
		            edit.putBoolean("recorder_permissin", true).commit();
		        } catch (Exception e) {
		            // Failure is only logged; the recorder is released so the microphone is freed.
		            e.printStackTrace();
		            if (mRecorder != null) {
		                mRecorder.release();
		                mRecorder = null;
		            }

		        }
		
		}
		
	        
	    }
	}
