/*
 * Loads one demand record by the id passed in the intent and shows its VIN, vehicle type,
 * description, repair and part photos, and an optional voice note. onCreate starts
 * DemandDetailTask, whose after callback fills the text views and adds one image per photo URL. If
 * a voice URL is present, after also starts LoadVoiceTask, which downloads it into mVoiceFile;
 * only a successful download shows the voice icon, and tapping it plays that file with a frame
 * animation. mVoiceFile is a fixed path on external storage shared by the download, the playback
 * and the deletes.
 */
package com.valvalio.ui.demand;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.FileUtil;
import com.valvalio.util.StringUtils;
import com.calvaria.mapp.model.req.Ybm9047Request;
import com.calvaria.mapp.model.rsp.Ybm9047Response;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class DemandDetailActivity extends UIActivity {
	private TextView mVinTv;// VIN码
	private TextView mCarTv;// 车型
	private TextView mMarkTv;// 描述
	private ImageView mVoiceImageView;// 语音
	private LinearLayout mRepairLayout;// 需修照片
	private LinearLayout mPartLayout;// 需配件照片
	/**
	 * Fixed temp path; every instance writes and reads this same file, so a file left by an
	 * earlier visit is removed in onCreate.
	 */
	private File mVoiceFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/sound_recorder/temp.mp3");
	private MediaPlayer mPlayer;
	private AnimationDrawable anim;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demand_detail);
		initTitle();
		initView();
		// The record id comes from the "id" extra; a missing extra passes null on to the request.
		new DemandDetailTask(new Ybm9047Response(), DemandDetailActivity.this).go(getIntent().getStringExtra("id"));
		// 删除之前的语音文件
		if (mVoiceFile.exists())
			mVoiceFile.delete();
	}

	@Override
	public void onDestroy() {
		// Frees the player left from the last tap; onCompletion does not release it, so a finished
		// player stays held until here or the next tap.
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		super.onDestroy();
	}

	private void initTitle() {
		mTitleBar = (TitleBar) this.findViewById(R.id.title_bar);
		mTitleBar.setTitle("需求详情");
	}

	private void initView() {
		mVinTv = (TextView) findViewById(R.id.vin_textview);
		mCarTv = (TextView) findViewById(R.id.car_textview);
		mMarkTv = (TextView) findViewById(R.id.mark_textview);
		mVoiceImageView = (ImageView) findViewById(R.id.voice_imageview);
		mRepairLayout = (LinearLayout) findViewById(R.id.repair_layout);
		mPartLayout = (LinearLayout) findViewById(R.id.part_layout);
		mVoiceImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The background must be an animation-list for the cast below to succeed;
				// voice_icon is put back when playback ends or fails.
				mVoiceImageView.setBackgroundResource(R.anim.voice_play);
				anim = (AnimationDrawable) mVoiceImageView.getBackground();
				anim.start();
				// Only one player exists at a time; the previous one is released before a new tap
				// replaces it.
				if (mPlayer != null)
					mPlayer.release();
				mPlayer = new MediaPlayer();
				// prepare() is synchronous and reads the local file; if it throws, the catch stops
				// the animation, restores the icon and drops the player so the next tap starts
				// fresh.
				try {
					mPlayer.setDataSource(mVoiceFile.getAbsolutePath());
					mPlayer.prepare();
				} catch (Exception e) {
					e.printStackTrace();
					anim.stop();
					mVoiceImageView.setBackgroundResource(R.drawable.voice_icon);
					mPlayer.release();
					mPlayer = null;
					return;
				}
				// Playback end restores the static icon but keeps the player until the next tap or
				// onDestroy.
				mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						anim.stop();
						mVoiceImageView.setBackgroundResource(R.drawable.voice_icon);
					}
				});
				mPlayer.start();
			}
		});
	}

	private class DemandDetailTask extends HttpAsyncTask<Ybm9047Response> {
		public DemandDetailTask(Ybm9047Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9047Response response) {
			// TextView shows a null value as empty text.
			mVinTv.setText(response.getVin());
			mCarTv.setText(response.getVechiletype());
			mMarkTv.setText(response.getComments());
			String voice = response.getVoice();
			// A blank or null voice URL skips the download, so the voice icon keeps the visibility
			// the layout gives it.
			if (StringUtils.isNotBlank(voice))
				new LoadVoiceTask().execute(voice);
			setContent(mRepairLayout, response.getRepairimages());
			setContent(mPartLayout, response.getPartsimages());
		}

		/**
		 * Wraps the record id in a Ybm9047Request and passes it with the "ybm9047" key to the base
		 * class's execute.
		 */
		public void go(String reqid) {
			Ybm9047Request request = new Ybm9047Request();
			request.setReqid(reqid);
			super.execute(request, "ybm9047");
		}
	}

	private class LoadVoiceTask extends AsyncTask<String, Void, Void> {
		/**
		 * Set only after the whole stream has been copied and all three streams closed without an
		 * exception; onPostExecute reads it on the UI thread.
		 */
		private boolean mLoaded;
		@Override
		protected Void doInBackground(String... params) {
			InputStream inputStream = null;
			DataInputStream in = null;
			FileOutputStream out = null;
			String url = params[0];
			try {
				URL remote = new URL(url);
				inputStream = (InputStream) remote.getContent();
				in = new DataInputStream(inputStream);
				out = new FileOutputStream(mVoiceFile);
				// Copies in 1 KB chunks; e.g. a 2,500-byte file is written as 1024 + 1024 + 452
				// bytes, and read returning -1 ends the loop.
				byte[] buffer = new byte[1024];
				int byteread = 0;
				while ((byteread = in.read(buffer)) != -1) {
					out.write(buffer, 0, byteread);
				}
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
				mLoaded = true;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// When an exception skips the closes above, these release whatever streams were
				// opened.
				FileUtil.closeQuietly(out);
				FileUtil.closeQuietly(in);
				FileUtil.closeQuietly(inputStream);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A failed download may leave a partial file, which is deleted so a tap cannot play
			// it.
			if (!mLoaded) {
				if (mVoiceFile.exists())
					mVoiceFile.delete();
				return;
			}
			mVoiceImageView.setVisibility(View.VISIBLE);
			mVoiceImageView.setBackgroundResource(R.drawable.voice_icon);
		}
	}

	/**
	 * Adds one ImageView per URL to parent, with a placeholder picked by comparing parent to
	 * mPartLayout, and a LoadImageTask to load the real image into it; a null list adds nothing.
	 * Each view gets 10 dp left and right margins, so neighbours sit 20 dp apart.
	 */
	private void setContent(LinearLayout parent, List<String> list) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10), 0);
		params.gravity = Gravity.CENTER_VERTICAL;
		LayoutInflater inflater = LayoutInflater.from(DemandDetailActivity.this);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				ImageView imageview = (ImageView) inflater.inflate(R.layout.activity_demand_image_item, null);
				if (parent == mPartLayout)
					imageview.setBackgroundResource(R.drawable.photo_part);
				else
					imageview.setBackgroundResource(R.drawable.photo_repair);
				// Each image starts its own task, so three URLs start three tasks.
				new LoadImageTask(imageview).execute(list.get(i));
				parent.addView(imageview, params);
			}
		}
	}
}
