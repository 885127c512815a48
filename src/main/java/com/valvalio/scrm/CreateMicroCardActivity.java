/*
 * Collects the details for a new micro card and submits them. Tapping the avatar button opens
 * PhotoTypeDialog for a result, and onActivityResult stores the chosen path in headImgPath and
 * shows a round preview. Tapping the create button checks that all six text fields are filled. It
 * then builds a Ybm9077Request from them plus the avatar bytes and sends it under the code ybm9077
 * through CreateMicroCardTask. That task's after step reports success and finishes with RESULT_OK.
 */
package com.valvalio.scrm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.photo.PhotoTypeDialog;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.ImageUtil;
import com.valvalio.util.PhotoUtils;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9077Request;
import com.calvaria.mapp.model.rsp.Ybm9077Response;

/**
 * @ClassName: CreateMicroCardActivity
 * @Description: 创建微名片
 */
public class CreateMicroCardActivity extends UIActivity {

	private ImageButton headImgBtn;//头像按钮

	private EditText firstNameEt;//姓
	private EditText lastNameEt;//名
	private EditText companyEt;//公司
	private EditText positionEt;//职位
	private EditText weichartEt;//微信号
	private EditText emailEt;//邮箱
	
	private Button createBtn;//创建按钮
	
	/**
	 * Set only in onActivityResult, and read by the create handler to build the avatar bytes.
	 */
	private String headImgPath;//头像图片路径
	
	/**
	 * Request code matched in onActivityResult to pick out the photo result.
	 */
	private int REQUEST_PHOTO = 1;//获取相片请求

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_micro_card);
		initTitle();
		initView();
	}

	/**     
	 * @Title: initTitle
	 * @Description: 初始化标题
	 */
	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("创建微名片");
	}

	/**     
	 * @Title: initView
	 * @Description: 初始化View
	 */
	private void initView() {
		headImgBtn = (ImageButton) findViewById(R.id.head_img_btn);
		
		firstNameEt = (EditText) findViewById(R.id.firstname_et);
		lastNameEt = (EditText) findViewById(R.id.lastname_et);
		companyEt = (EditText) findViewById(R.id.company_et);
		positionEt = (EditText) findViewById(R.id.position_et);
		weichartEt = (EditText) findViewById(R.id.weichart_et);
		emailEt = (EditText) findViewById(R.id.email_et);
		
		createBtn = (Button) findViewById(R.id.create_submit);
		
		headImgBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CreateMicroCardActivity.this, PhotoTypeDialog.class);
				// Asks the dialog for a count of 1, and only the first entry of the returned
				// path_list is used.
				intent.putExtra("count", 1);
				startActivityForResult(intent, REQUEST_PHOTO);
			}
		});
		
		createBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Compares the raw text with the empty string, so a field holding only spaces
				// counts as filled. If any one of the six is empty, a toast is shown and nothing
				// is sent.
				if(firstNameEt.getText().toString().equals("") || lastNameEt.getText().toString().equals("")
						|| companyEt.getText().toString().equals("") || positionEt.getText().toString().equals("")
						|| weichartEt.getText().toString().equals("") || emailEt.getText().toString().equals("")) {
					ToastUtil.show("请完善信息");
				}else {
					Ybm9077Request req = new Ybm9077Request();
					req.setCorpName(companyEt.getText().toString());
					req.setMailAddress(emailEt.getText().toString());
					// The avatar is loaded from headImgPath with the arguments 800 and true, then
					// turned into a byte array for the request. The preview in onActivityResult
					// loads the same file with 200 instead.
					req.setSignPic(ImageUtil.Bitmap2Bytes(PhotoUtils.getPhoto(headImgPath, 800, true)));
					req.setSurName(firstNameEt.getText().toString());
					req.setName(lastNameEt.getText().toString());
					req.setPosition(positionEt.getText().toString());
					req.setWxNum(weichartEt.getText().toString());
					// The task gets a fresh response object to fill and this activity as its
					// context, while the request and the code ybm9077 go to execute.
					new CreateMicroCardTask(new Ybm9077Response(),
					        CreateMicroCardActivity.this).execute(req, "ybm9077");
				}
			}
		});
	}
	
    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the stored path and the preview
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PHOTO) {
            headImgPath = data.getStringArrayListExtra("path_list").get(0);
            
            // The loaded bitmap is cut to a round shape and set as the button background.
            headImgBtn.setBackgroundDrawable(new BitmapDrawable(ImageUtil.toRoundBitmap(PhotoUtils.getPhoto(headImgPath, 200))));
        }
    }
    
    
	private class CreateMicroCardTask extends HttpAsyncTask<Ybm9077Response> {

		public CreateMicroCardTask(Ybm9077Response t, Context c) {
			super(t, c);
		}
		
        @Override
        protected void after(Ybm9077Response rsp) {
        	// Runs with the server response once the request completes. RESULT_OK tells any caller
        	// that started this screen for a result that the card was created.
        	ToastUtil.show("微名片已创建");
        	setResult(RESULT_OK);
        	finish();
        }
        
	}
	
	
}
