/*
 * Dialog-styled activity that lets the user take a photo, pick from the gallery or cancel, and
 * returns the chosen file paths to its caller as a string list under PATH_LIST. The pickPhotoType
 * extra selects the gallery route: 1 opens ChoosePhotos with the caller's COUNT extra, and 2 opens
 * the system image picker for one image. onActivityResult turns each route's result into that list
 * and finishes. Any result other than RESULT_OK finishes without setting a result.
 */
package com.valvalio.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.valvalio.shwsc.R;
import com.valvalio.util.FileUtil;
import com.valvalio.util.PhotoUtils;

import java.util.ArrayList;

/**
 * 
 * 内容：照片来源类型 对话框
 * 
 */
public class PhotoTypeDialog extends Activity implements View.OnClickListener{
	
	/**照片列表 请求码*/
	private static final int REQUEST_PICK_PHOTO = 0x02;

	/**拍照 请求码*/
	private static final int REQUEST_TAKE_PHOTO = 0x01;
    
    public static final String PATH_LIST = "path_list";
    public static final String COUNT = "count";
    
    //key:pickPhotoType 默认为1
    //value:1:支持多张照片，可多张图
    //value:2:一张照片
    private int pickPhotoType = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_type_dialog);
		pickPhotoType = getIntent().getIntExtra("pickPhotoType", 1);
		/**设置对话框宽度为满屏*/
		getWindow().setLayout(-1, -2);
		/**设置对话框空白区域点击关闭*/
		findViewById(R.id.photo_layout).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Routes through the cancel button, so a background tap ends with RESULT_CANCELED
				// just as cancel does.
				findViewById(R.id.cancel).performClick();
			}
			
		});
		findViewById(R.id.take_photo).setOnClickListener(this);
		findViewById(R.id.pick_photo).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}
	
	/**
	 * Returning true without calling super skips Activity's default touch handling, which can
	 * finish a dialog-styled window on a touch outside it.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is left unset, so the caller gets RESULT_CANCELED.
		if (resultCode!=RESULT_OK) {
			finish();
		}else {
			Intent intent = new Intent();
			switch (requestCode) {
			case REQUEST_TAKE_PHOTO:
				ArrayList<String> mResultList = new ArrayList<String>();
				// The camera's result intent is not read. The path comes from save2Dcim and is
				// wrapped in a one-item list, so callers read every route under the same key.
				mResultList.add(PhotoUtils.getPathByUri(this, PhotoUtils.save2Dcim(this)));
				intent.putStringArrayListExtra(PATH_LIST, mResultList);
				setResult(RESULT_OK, intent);
				finish();
				break;
    		case REQUEST_PICK_PHOTO:
    			if(pickPhotoType ==1){
    				intent.putStringArrayListExtra(PATH_LIST, data.getStringArrayListExtra(PATH_LIST));
    				setResult(RESULT_OK, intent);
    				finish();
    			}else if(pickPhotoType ==2){
    				ArrayList<String> mResultList2 = new ArrayList<String>();
    				// The system picker returns a content URI, which is turned into a file path
    				// here.
    				mResultList2.add(FileUtil.getRealFilePath(this,data.getData()));
    				intent.putStringArrayListExtra(PATH_LIST, mResultList2);
    				setResult(RESULT_OK, intent);
    				finish();
    			}
				
				break;

			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.take_photo:
			try {
				// If the camera fails to start, the stack trace is printed and the dialog stays
				// open.
				PhotoUtils.startCameraActivity(this,REQUEST_TAKE_PHOTO);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.pick_photo://从图库里面挑选照片
			if(pickPhotoType ==1){
				Intent intent = new Intent(this, ChoosePhotos.class);
				// Forwards the caller's limit to ChoosePhotos, or 0 when the caller gave none.
				intent.putExtra(COUNT, getIntent().getIntExtra(COUNT, 0));
				startActivityForResult(intent, REQUEST_PICK_PHOTO);
			}else if(pickPhotoType ==2){
				//通过 Action 来启动图片的选择
				Intent intent = new Intent(Intent.ACTION_PICK);
				//选择图片
				intent.setType("image/*");
				startActivityForResult(intent, REQUEST_PICK_PHOTO);
			}
			break;
		default:
			break;
		}
	}

}
