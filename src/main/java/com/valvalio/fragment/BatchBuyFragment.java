/*
 * Collects a bulk-purchase request and sends it as a "ybm9070" call: the chosen brands, photos of
 * a repair list and of parts, an optional voice recording, target shops, option radio buttons and
 * free text. Each picker or recorder is a child activity started with its own request code, and
 * onActivityResult routes each result into shared fields (brandIds, mShopList, mMarkText,
 * mVoiceFile) or into the two AddPhotoView widgets through addPhoto. Submitting checks login, then
 * BatchBuyTask.go validates and builds the request from those fields plus getOtherMsg. One fixed
 * external-storage file is the voice state used by recording, playback, deletion and upload.
 */
package com.valvalio.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valvalio.data.GlobalDataStore;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.me.part.SellerCollect;
import com.valvalio.photo.AddPhotoView;
import com.valvalio.photo.PhotoTypeDialog;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.ImageViewPagerActivity;
import com.valvalio.ui.demand.DemandPublishDesActivity;
import com.valvalio.ui.goods.BrandSelectListActivity;
import com.valvalio.ui.main.MainTab;
import com.valvalio.ui.soundrecorder.RecordActivity;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.Helper;
import com.valvalio.util.ImageUtil;
import com.valvalio.util.PhotoUtils;
import com.valvalio.util.StringUtils;
import com.valvalio.util.ToastUtil;
import com.valvalio.data.CommConstant;
import com.calvaria.mapp.model.req.Ybm9070Request;
import com.calvaria.mapp.model.rsp.Ybm9070Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Both the screen's buttons and its click dispatch live here; the radio buttons use a separate
 * listener, onClickListener.
 */
public class BatchBuyFragment extends CommFragment implements View.OnClickListener {

	private Button mSubmitBtn;
	private Button carBtn;
	private ImageButton mCarButton;
	private CheckBox mCheckBox;
	private TextView mTime;
	private EditText mEditText;
	private MediaRecorder mRecorder;
	private ImageView mVoiceImageview;
	private LinearLayout carSelectLayout;
	private TextView mSelectedCarTv;

	/**
	 * Each code must differ from the others and from PHOTO_BROWS_REQEUEST_CODE plus 9 or 10,
	 * because onActivityResult tells results apart only by these values.
	 */
	private static final int REQUEST_SELLER_COLLECT = 6;
	private static final int REQUEST_RECORDER = 8;
	private static final int REQUEST_REPAIR_ADDPHOTO = 9;
	private static final int REQUEST_PART_ADDPHOTO = 10;
	private static final int REQUEST_BRAND_SELECT = 11;
	private static final int REQUEST_MARK = 9999;

	/**
	 * Shop ids returned by SellerCollect; while null or empty, go() sends sendtype "0" with no
	 * shop list.
	 */
	private List<String> mShopList;
	private AddPhotoView mRepairAddPhoto, mPartAddPhoto;
	private TextView mShopTextView;
	private AnimationDrawable anim;
	/**
	 * Whether this file exists decides what a tap on the voice icon does: play it if present,
	 * record a new one if not.
	 */
	private File mVoiceFile = new File(Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/sound_recorder/voice_submit.mp3");
	/**
	 * Replaced with a fresh player on every playback and released in onDestroy.
	 */
	private MediaPlayer mPlayer = new MediaPlayer();
	private TextView mSelectBrandTv, mMarkEt;
	/**
	 * Text returned by DemandPublishDesActivity, appended last to the comments.
	 */
	private String mMarkText;
	/**
	 * Starts empty so go() refuses to submit until the brand picker returns a list.
	 */
	private List<Integer> brandIds = new ArrayList<Integer>();
	private String brands;
	private View view;
	/**
	 * Category label for the prompts, set only when the stored catId matches one of the four
	 * constants in initView.
	 */
	private String type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The field must be assigned before initOthers runs, since initOthers looks up its views
		// through it.
		view = inflater.inflate(R.layout.fragment_batch_buy, null);
		initView(view);
		// Removes a recording left from an earlier visit so the icon starts in record mode and
		// nothing stale is uploaded.
		if (mVoiceFile.exists())
			mVoiceFile.delete();
		initOthers();
		return view;
	}

	@Override
	public void onDestroy() {
		mPlayer.release();
		super.onDestroy();
	}

	private void initView(View view) {
		mSelectBrandTv = (TextView) view.findViewById(R.id.brand_select_tv);
		mSubmitBtn = (Button) view.findViewById(R.id.submit_button);
		carBtn = (Button) view.findViewById(R.id.car_button);
		carSelectLayout = (LinearLayout) view
				.findViewById(R.id.car_select_layout);
		mSelectedCarTv = (TextView) view.findViewById(R.id.select_car_textview);
		mSubmitBtn.setOnClickListener(this);
		carBtn.setOnClickListener(this);
		mEditText = (EditText) view.findViewById(R.id.edittext);
		mMarkEt = (TextView) view.findViewById(R.id.mark_edittext);
		mMarkEt.setOnClickListener(this);
		mShopTextView = (TextView) view.findViewById(R.id.shop_textview);
		view.findViewById(R.id.store_button).setOnClickListener(this);
		mCheckBox = (CheckBox) view.findViewById(R.id.checkbox);
		mTime = (TextView) view.findViewById(R.id.time_tv);
		mVoiceImageview = (ImageView) view.findViewById(R.id.voice_imageview);
		mVoiceImageview.setOnClickListener(this);
		// Long-press acts only when a recording exists, asking before deleting it; returning false
		// otherwise leaves the event unconsumed.
		mVoiceImageview.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mVoiceFile.exists()) {
					new AlertDialog.Builder(getActivity()).setTitle("删除确认")
							.setMessage("确定要删除这段录音？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Playback is stopped before the file it reads is deleted.
									if (mPlayer.isPlaying()) {
										mPlayer.stop();
									}
									if (mVoiceFile.exists()) {
										mVoiceFile.delete();
									}
									// Restores the record icon and clears the duration, so the
									// next tap starts recording again.
									mVoiceImageview
											.setBackgroundResource(R.drawable.photo_voice);
									mTime.setText("");
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							}).create().show();
					return true;
				}
				return false;
			}
		});
		mRepairAddPhoto = (AddPhotoView) view
				.findViewById(R.id.repair_add_photo);
		// 设置requestCode和总共能添加的图片总数
		mRepairAddPhoto.setMaxCountAndCode(2, REQUEST_REPAIR_ADDPHOTO);
		// The add tile asks PhotoTypeDialog for only the remaining slots, e.g. max 2 with one
		// photo gives count 1; the tag must hold REQUEST_REPAIR_ADDPHOTO for the result to be
		// routed back here.
		mRepairAddPhoto.getmAddImageView().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								PhotoTypeDialog.class);
						intent.putExtra("count", mRepairAddPhoto.getmCount()
								- mRepairAddPhoto.getmPathList().size());
						startActivityForResult(intent,
								(Integer) mRepairAddPhoto.getmContentLayout()
										.getTag());
					}
				});

		// Parts photos follow the same scheme as repair photos, with up to 3 images and their own
		// request code.
		mPartAddPhoto = (AddPhotoView) view.findViewById(R.id.part_add_photo);
		// 设置requestCode和总共能添加的图片总数
		mPartAddPhoto.setMaxCountAndCode(3, REQUEST_PART_ADDPHOTO);
		mPartAddPhoto.getmAddImageView().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								PhotoTypeDialog.class);
						intent.putExtra("count", mPartAddPhoto.getmCount()
								- mPartAddPhoto.getmPathList().size());
						startActivityForResult(intent,
								(Integer) mPartAddPhoto.getmContentLayout()
										.getTag());
					}
				});

		// The category id is turned into a string so it can be compared with the string constants.
		if (CommConstant.FILTER.equals(GlobalDataStore.getCatId() + "")) {
			type = "滤清器";
		} else if (CommConstant.TIRE.equals(GlobalDataStore.getCatId() + "")) {
			type = "轮胎";
		} else if (CommConstant.BATTERY.equals(GlobalDataStore.getCatId() + "")) {
			type = "电瓶";
		} else if (CommConstant.REFRIGERANTS.equals(GlobalDataStore.getCatId() + "")) {
			type = "冷媒";
		}
		mSelectBrandTv.setText("请选择您需要的" + type + "品牌");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_button:
			if (GlobalDataStore.isLogin()) {
				// Validation happens in go(), so an incomplete form only shows a toast and nothing
				// is sent.
				new BatchBuyTask(new Ybm9070Response(), getActivity()).go();
			} else {
				Helper.goLogin(getActivity(), "用户未登录");
			}
			break;

		case R.id.voice_imageview:
			if (mVoiceFile.exists()) {// 当文件存在，直接播放
				// A tap during playback is ignored.
				if (!mPlayer.isPlaying()) {
					// A new player each time avoids reusing one left in a completed or failed
					// state.
					mPlayer.release();
					mPlayer = new MediaPlayer();
					mVoiceImageview.setBackgroundResource(R.anim.voice_play);
					anim = (AnimationDrawable) mVoiceImageview.getBackground();
					anim.start();
					// If the file cannot be prepared, the animation and icon are reset and
					// playback never starts.
					try {
						mPlayer.setDataSource(mVoiceFile.getAbsolutePath());
						mPlayer.prepare();
					} catch (Exception e) {
						e.printStackTrace();
						mPlayer.reset();
						anim.stop();
						mVoiceImageview
								.setBackgroundResource(R.drawable.voice_icon);
						return;
					}
					mPlayer.start();
					// When playback ends, the animation stops and the static icon is shown again.
					mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							anim.stop();
							mVoiceImageview
									.setBackgroundResource(R.drawable.voice_icon);
						}
					});
				}
			} else {// 当文件不存在，删除以前的录音，重新开始录音
				// A previous temporary voice.mp3 in the same folder is removed before
				// RecordActivity is started.
				File mVoiceTempFile = new File(Environment
						.getExternalStorageDirectory().getAbsolutePath()
						+ "/sound_recorder/voice.mp3");
				if (mVoiceTempFile.exists()) {
					mVoiceTempFile.delete();
				}
				Intent intent = new Intent(getActivity(), RecordActivity.class);
				startActivityForResult(intent, REQUEST_RECORDER);
			}
			break;
		case R.id.car_button:
			Intent brandIntent = new Intent(getActivity(),
					BrandSelectListActivity.class);
			startActivityForResult(brandIntent, REQUEST_BRAND_SELECT);
			break;
		case R.id.mark_edittext:
			Intent markIntent = new Intent(getActivity(),
					DemandPublishDesActivity.class);
			startActivityForResult(markIntent, REQUEST_MARK);
			break;
		case R.id.store_button:
			Intent intent = new Intent(getActivity(), SellerCollect.class);
			// SellerCollect is opened with enterFlag 1.
			intent.putExtra("enterFlag", 1);
			startActivityForResult(intent, REQUEST_SELLER_COLLECT);
			break;
		default:
			break;
		}
	}

	/**
	 * Each branch handles one request code; apart from the recorder cancel branch, only RESULT_OK
	 * results are used.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_RECORDER && resultCode == getActivity().RESULT_OK) {
			// The file is looked up again at the fixed path, and its existence decides whether the
			// duration or the empty record icon is shown.
			mVoiceFile = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/sound_recorder/voice_submit.mp3");
			if (mVoiceFile.exists()) {
				// A '"' character is appended to the returned time, so "12" shows as 12".
				mTime.setText(data.getStringExtra("time") + '"');
				mVoiceImageview.setBackgroundResource(R.drawable.voice_icon);
			} else {
				mVoiceImageview.setBackgroundResource(R.drawable.photo_voice);
				mTime.setText("");
			}
		} else if (requestCode == REQUEST_RECORDER && resultCode == getActivity().RESULT_CANCELED) {
			mVoiceImageview.setBackgroundResource(R.drawable.photo_voice);
		} else if (requestCode == REQUEST_BRAND_SELECT
				&& resultCode == getActivity().RESULT_OK) {
			// The returned list replaces the previous selection.
			brandIds = data.getIntegerArrayListExtra("brandIds");
			brands = data.getStringExtra("brands");
			mSelectedCarTv.setText(brands);
		} else if (requestCode == REQUEST_REPAIR_ADDPHOTO && resultCode == getActivity().RESULT_OK) {
			// Picker results are appended to the thumbnails already shown.
			addPhoto(mRepairAddPhoto,
					data.getStringArrayListExtra("path_list"),
					false, REQUEST_REPAIR_ADDPHOTO);
		} else if (requestCode == REQUEST_PART_ADDPHOTO && resultCode == getActivity().RESULT_OK) {
			addPhoto(mPartAddPhoto,
					data.getStringArrayListExtra("path_list"),
					false, REQUEST_PART_ADDPHOTO);
		} else if (requestCode == REQUEST_SELLER_COLLECT && resultCode == getActivity().RESULT_OK) {
			mShopList = data.getStringArrayListExtra("ids");
			if (mShopList != null) {
				mShopTextView.setText("已选择 " + mShopList.size() + " 家商铺");
			}
		} else if (requestCode == REQUEST_MARK
				&& resultCode == getActivity().RESULT_OK) {
			mMarkEt.setBackgroundResource(R.drawable.btn_requirement2);
			mMarkText = data.getStringExtra("data");
			mMarkEt.setText(mMarkText);
		} else if (requestCode == AddPhotoView.PHOTO_BROWS_REQEUEST_CODE + REQUEST_REPAIR_ADDPHOTO
				&& resultCode == getActivity().RESULT_OK) {
			// After browsing, the returned list replaces every thumbnail, so deletions made in the
			// viewer take effect.
			ArrayList<String> list = data.getStringArrayListExtra("paths");
			addPhoto(mRepairAddPhoto, list, true, REQUEST_REPAIR_ADDPHOTO);
		} else if (requestCode == AddPhotoView.PHOTO_BROWS_REQEUEST_CODE + REQUEST_PART_ADDPHOTO
				&& resultCode == getActivity().RESULT_OK) {
			ArrayList<String> list = data.getStringArrayListExtra("paths");
			addPhoto(mPartAddPhoto, list, true, REQUEST_PART_ADDPHOTO);
		}
	}

	/**
	 * go() builds and sends the request; after() receives the response.
	 */
	private class BatchBuyTask extends HttpAsyncTask<Ybm9070Response> {

		public BatchBuyTask(Ybm9070Response t, Context c) {
			super(t, c);
		}

		/**
		 * Shows a success message whose OK button returns to MainTab.
		 */
		@Override
		protected void after(Ybm9070Response t) {
			String msg = "需求发布成功！"
					+ "\n\n可在查看报价中查看报价及推荐商家！";
			DialogUtil.showOkAlertDialog(mContext, msg,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(getActivity(),
									MainTab.class);
							// With CLEAR_TOP, if MainTab is already in the task, the activities
							// above it are finished.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
					});
		}

		/**
		 * Checks run in order: brands first, then at least one repair photo; the first failure
		 * shows a toast and stops.
		 */
		public void go() {
			if (brandIds.size() == 0) {
				ToastUtil.show("请选择" + type + "的品牌");
				return;
			}
			List<String> repairList = mRepairAddPhoto.getPathList();
			if (repairList == null || repairList.isEmpty()) {
				ToastUtil.show("请对维修清单拍照");
				return;
			}
			Ybm9070Request request = new Ybm9070Request();
			request.setCatId(GlobalDataStore.getCatId() + "");
			request.setBrandIds(brandIds);
			// The checkbox is sent as "1" or "0".
			if (mCheckBox.isChecked())
				request.setIsbigorder("1");
			else
				request.setIsbigorder("0");
			request.setComments(getOtherMsg());

			// A non-empty shop list sends sendtype "1" with the shops; otherwise "0" with none.
			if (mShopList != null && !mShopList.isEmpty()) {
				request.setSendtype("1");
				request.setShops(mShopList);
			} else {
				request.setSendtype("0");
			}
			// Each photo is reloaded through PhotoUtils.getPhoto with 800 and true, then converted
			// to bytes; slots are filled in list order.
			if (repairList.size() >= 1)
				request.setRepairimage1(ImageUtil.Bitmap2Bytes(
						PhotoUtils.getPhoto(repairList.get(0), 800, true)));
			if (repairList.size() >= 2)
				request.setRepairimage2(ImageUtil.Bitmap2Bytes(PhotoUtils
						.getPhoto(repairList.get(1), 800, true)));

			List<String> partList = mPartAddPhoto.getPathList();
			// Part slots are filled up to the list's size, so three photos fill slots 1 to 3 and
			// leave 4 and 5 unset.
			if (partList.size() >= 1)
				request.setPartsimage1(ImageUtil.Bitmap2Bytes(PhotoUtils
						.getPhoto(partList.get(0), 800, true)));
			if (partList.size() >= 2)
				request.setPartsimage2(ImageUtil.Bitmap2Bytes(PhotoUtils
						.getPhoto(partList.get(1), 800, true)));
			if (partList.size() >= 3)
				request.setPartsimage3(ImageUtil.Bitmap2Bytes(PhotoUtils
						.getPhoto(partList.get(2), 800, true)));
			if (partList.size() >= 4)
				request.setPartsimage4(ImageUtil.Bitmap2Bytes(PhotoUtils
						.getPhoto(partList.get(3), 800, true)));
			if (partList.size() >= 5)
				request.setPartsimage5(ImageUtil.Bitmap2Bytes(PhotoUtils
						.getPhoto(partList.get(4), 800, true)));

			// The voice is attached only when the recording exists and is not empty.
			if (mVoiceFile != null && mVoiceFile.exists()
					&& mVoiceFile.length() != 0) {
				request.setVoice(Helper.file2byte(mVoiceFile));
			}
			execute(request, "ybm9070");
		}
	}

	/**
	 * With isdelete true, the path list is reset and every child of the content layout except the
	 * last is removed; e.g. 3 children lose the first 2. The new paths are then appended.
	 */
	public void addPhoto(final AddPhotoView addPhotoView, List<String> pathList,
			boolean isdelete, final int requstCode) {
		if (isdelete) {
			addPhotoView.mPathList = new ArrayList<String>();
			if (addPhotoView.getmContentLayout().getChildCount() > 1)
				addPhotoView.getmContentLayout().removeViews(0,
						addPhotoView.getmContentLayout().getChildCount() - 1);
		}

		LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
		// Each thumbnail is 60 by 45 dp with a 10 dp right margin, shown at 200 through
		// PhotoUtils.getPhoto.
		for (String path : pathList) {
			final View view = mLayoutInflater.inflate(
					R.layout.add_photo_imageview, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					DensityUtil.dip2px(getActivity(), 60), DensityUtil.dip2px(
							getActivity(), 45));
			params.setMargins(0, 0, DensityUtil.dip2px(getActivity(), 10), 0);
			view.setLayoutParams(params);
			((ImageView) view.findViewById(R.id.imageview)).setImageBitmap(PhotoUtils
					.getPhoto(path, 200));
			// The insert index is read before the path is added, so each thumbnail goes in at the
			// current path count, ahead of the last child.
			addPhotoView.getmContentLayout().addView(view,
					addPhotoView.getmPathList().size());
			addPhotoView.getmPathList().add(path);

			// Tapping a thumbnail opens the editable viewer with the whole path list, under
			// requstCode plus PHOTO_BROWS_REQEUEST_CODE so onActivityResult can tell the two
			// widgets apart.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							ImageViewPagerActivity.class);
					intent.putExtra("enterflag", 1);
					intent.putExtra("paths", addPhotoView.getmPathList());
					intent.putExtra("edit", true);
					startActivityForResult(intent, requstCode + AddPhotoView.PHOTO_BROWS_REQEUEST_CODE);
				}
			});
		}

		// The add tile is hidden once the limit is reached, e.g. max 2 with 2 paths, and shown
		// again below it.
		if (addPhotoView.getmCount() <= addPhotoView.getmPathList().size()) {
			addPhotoView.getmAddImageView().setVisibility(View.GONE);
		} else {
			addPhotoView.getmAddImageView().setVisibility(View.VISIBLE);
		}
	}

	private EditText mInvoiceEdittext;
	private TextView mPartsTypeTv;
	/**
	 * Radios 1–4 pick the parts type, 5–9 and 14 the delivery time, 11–13 the invoice; the three
	 * fields below hold the last one tapped in each group.
	 */
	private RadioButton mRadio1, mRadio2, mRadio3, mRadio4, mRadio5, mRadio6,
			mRadio7, mRadio8, mRadio9, mRadio11, mRadio12, mRadio13, mRadio14;

	private RadioButton mTypeRadio, mInvoiceRadio, mTimeRadio;

	/**
	 * The views are looked up through the view field set in onCreateView.
	 */
	private void initOthers() {
		mEditText = (EditText) view.findViewById(R.id.edittext);
		mInvoiceEdittext = (EditText) view.findViewById(R.id.invoice_edittext);
		mPartsTypeTv = (TextView) view.findViewById(R.id.parts_type_tv);
		mRadio1 = (RadioButton) view.findViewById(R.id.radio1);
		mRadio2 = (RadioButton) view.findViewById(R.id.radio2);
		mRadio3 = (RadioButton) view.findViewById(R.id.radio3);
		mRadio4 = (RadioButton) view.findViewById(R.id.radio4);
		mRadio5 = (RadioButton) view.findViewById(R.id.radio5);
		mRadio6 = (RadioButton) view.findViewById(R.id.radio6);
		mRadio7 = (RadioButton) view.findViewById(R.id.radio7);
		mRadio14 = (RadioButton) view.findViewById(R.id.radio14);
		mRadio8 = (RadioButton) view.findViewById(R.id.radio8);
		mRadio9 = (RadioButton) view.findViewById(R.id.radio9);
		mRadio11 = (RadioButton) view.findViewById(R.id.radio11);
		mRadio12 = (RadioButton) view.findViewById(R.id.radio12);
		mRadio13 = (RadioButton) view.findViewById(R.id.radio13);

		mRadio1.setOnClickListener(onClickListener);
		mRadio2.setOnClickListener(onClickListener);
		mRadio3.setOnClickListener(onClickListener);
		mRadio4.setOnClickListener(onClickListener);
		mRadio5.setOnClickListener(onClickListener);
		mRadio6.setOnClickListener(onClickListener);
		mRadio7.setOnClickListener(onClickListener);
		mRadio14.setOnClickListener(onClickListener);
		mRadio8.setOnClickListener(onClickListener);
		mRadio9.setOnClickListener(onClickListener);
		mRadio11.setOnClickListener(onClickListener);
		mRadio12.setOnClickListener(onClickListener);
		mRadio13.setOnClickListener(onClickListener);
		
		// The parts-type label and radios 1–4 are hidden, so mTypeRadio stays null and getOtherMsg
		// writes no parts-type line unless they are shown again.
		mPartsTypeTv.setVisibility(View.GONE);
		mRadio1.setVisibility(View.GONE);
		mRadio2.setVisibility(View.GONE);
		mRadio3.setVisibility(View.GONE);
		mRadio4.setVisibility(View.GONE);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each group's choice is kept by remembering which button was tapped last.
			if (v == mRadio1 || v == mRadio2 || v == mRadio3 || v == mRadio4) {
				mTypeRadio = (RadioButton) v;
			} else if (v == mRadio5 || v == mRadio6 || v == mRadio7
					|| v == mRadio8 || v == mRadio9 || v==mRadio14) {
				mTimeRadio = (RadioButton) v;
			} else if (v == mRadio11 || v == mRadio12 || v == mRadio13) {
				// Radio 11 hides and clears the invoice entry and drops the invoice choice, so
				// getOtherMsg writes no invoice line; radios 12 and 13 show the entry.
				if (v == mRadio11) {
					view.findViewById(R.id.invoice_layout).setVisibility(
							View.GONE);
					mInvoiceEdittext.setText("");
					mInvoiceRadio = null;
				} else {
					view.findViewById(R.id.invoice_layout).setVisibility(
							View.VISIBLE);
					mInvoiceRadio = (RadioButton) v;
				}
			}
		}
	};

	/**
	 * Builds the comments text with one line per chosen option, each ending in a newline, then the
	 * text returned by DemandPublishDesActivity. It returns an empty string when nothing was chosen
	 * and both descriptions are blank.
	 */
	private String getOtherMsg() {
		// For example, with only a time radio labelled X and blank descriptions, the result is
		// "送货时效：X\n".
		StringBuilder sb = new StringBuilder("");
		if (mTypeRadio != null) {
			sb.append("配件类型：" + mTypeRadio.getText() + "\n");
		}
		if (mInvoiceRadio != null) {
			// The invoice line joins the radio label and the typed text with a colon, even when
			// the text is empty.
			sb.append(mInvoiceRadio.getText() + ":"
					+ mInvoiceEdittext.getText().toString() + "\n");
		}
		if (mTimeRadio != null) {
			sb.append("送货时效：" + mTimeRadio.getText() + "\n");
		}
		String des = mEditText.getText().toString();
		if (StringUtils.isNotBlank(des)) {
			sb.append("其他说明：" + des + "\n");
		}
		if (StringUtils.isNotBlank(mMarkText)) {
			sb.append(mMarkText + "\n");
		}
		return sb.toString();
	}
}
